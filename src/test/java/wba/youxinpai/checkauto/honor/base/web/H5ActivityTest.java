/*
 * Tests H5Activity under Robolectric, with the stub backend running for each test. The first test
 * navigates with ARouter to /base/h5 with url and title extras and checks that the started intent
 * names H5Activity. It then builds the activity from that intent and checks the header title, the
 * WebView's last loaded URL, and that the header back button finishes the screen. The second test
 * starts the screen directly, gives the WebView a history entry with going back allowed, and
 * expects onBackPressed to go back once in the page without finishing.
 */
package wba.youxinpai.checkauto.honor.base.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.R;

/** The /base/h5 web screen, opened by its route as the other screens open it. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void routeOpensThePageWithItsTitle_backClosesIt() {
        String url = backend.baseUrl() + "h5/weibao?vin=LSVAM4187C2184321";
        ARouter.getInstance().build("/base/h5").withString("url", url).withString("title", "维保记录").navigation();

        // Under Robolectric the navigation only records the start, so the test builds the activity
        // itself from that intent, letting the extras reach it as they would in the app.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, started).setup().get();

        assertEquals("维保记录", ((TextView) activity.findViewById(R.id.base_headtop_tv)).getText().toString());
        WebView web = activity.findViewById(R.id.base_web_view);
        // The shadow records the loaded URL without fetching it, so only the URL is checked and
        // not the page content.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.base_headback_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInThePageBeforeClosing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("url", backend.baseUrl() + "h5/detect").putExtra("title", "检测说明");
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.base_web_view);
        shadowOf(web).pushEntryToHistory(backend.baseUrl() + "h5/detect?key=HH");
        // Makes canGoBack report true, the state in which a back press should step back in the
        // page history.
        shadowOf(web).setCanGoBack(true);

        activity.onBackPressed();

        // One goBack call and a screen that is not finishing show that the page history consumed
        // the back press.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!activity.isFinishing());
    }
}
