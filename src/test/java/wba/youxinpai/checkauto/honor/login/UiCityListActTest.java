/*
 * Checks that the city picker fills its indexable list from the BackendServer and that tapping a
 * city finishes the picker with a result. The list loads asynchronously, so the test polls with
 * waitFor until the city's label can be found. find forces a measure and layout pass at a fixed
 * 1080×4000 size so the list creates its rows, then findIn walks the view tree depth-first for a
 * TextView with exactly that text.
 */
package wba.youxinpai.checkauto.honor.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static wba.youxinpai.checkauto.honor.login.SignInSupport.waitFor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UiCityListActTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend is started for each test and stopped in tearDown, so no server outlives
        // its test.
        backend = SignInSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The city picker lists the stand-in's cities; a tap returns the city. */
    @Test
    public void pickingACityReturnsIt() {
        UiCityListAct cities = Robolectric.buildActivity(UiCityListAct.class).setup().get();
        View layout = cities.findViewById(R.id.indexablelayout);
        waitFor(() -> find(layout, "上海") != null);
        find(layout, "上海").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        // The result carries the city's id and name as string extras; "202" is the id the backend
        // gives 上海.
        assertEquals("202", shadowOf(cities).getResultIntent().getStringExtra("city_id"));
        assertEquals("上海", shadowOf(cities).getResultIntent().getStringExtra("city_name"));
    }

    private static View find(View root, String text) {
        // Without a layout pass the list has no row views to search, so every call measures and
        // lays out at a fixed size before it searches.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return findIn(root, text);
    }

    private static View findIn(View view, String text) {
        // contentEquals compares the label's CharSequence by content, so non-String text still
        // matches; the first match in depth-first order wins, and null means no view carries the
        // text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
