package wba.youxinpai.checkauto.honor.carmodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.carmodel.bean.CarBrandAllBean;
import wba.youxinpai.checkauto.honor.carmodel.bean.CarModeAllBean;
import wba.youxinpai.checkauto.honor.carmodel.bean.CarSeriesAllBean;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;
import wba.youxinpai.checkauto.honor.common.R;

@RunWith(RobolectricTestRunner.class)
public class B2BCarModelSelectActTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = InspectionSupport.start();
        TaskTestSupport.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Brand, then series, then model from the backend's catalogue, each list beside the last on the landscape screen: the choice goes back with its ids. */
    @Test
    @Config(qualifiers = "w720dp-h360dp")
    public void choosesBrandSeriesAndModel() {
        B2BCarModelSelectAct act = Robolectric.buildActivity(B2BCarModelSelectAct.class).setup().get();
        ListView brands = act.findViewById(R.id.lv_carbrand);
        // Each list gets its adapter only when the backend's answer arrives, so a null adapter
        // means it is still loading.
        waitFor(() -> brands.getAdapter() != null);
        tap(brands, indexOf(brands.getAdapter(), "大众"));

        ListView series = act.findViewById(R.id.lv_carseries);
        waitFor(() -> series.getAdapter() != null);
        // Idling runs pending layout, so the visibility check below sees the list placed on
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        // A true result means part of the series list is visible; at 720dp wide it stands beside
        // the brand list rather than replacing it.
        assertTrue(series.getGlobalVisibleRect(new Rect()));
        tap(series, indexOf(series.getAdapter(), "速腾"));

        ListView models = act.findViewById(R.id.lv_carType);
        waitFor(() -> models.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(models.getGlobalVisibleRect(new Rect()));
        // the list opens with its year headers: "2019 款" comes before the 2019 models
        assertEquals("2019 款", name(models.getAdapter().getItem(0)));
        tap(models, indexOf(models.getAdapter(), "2019款 280TSI DSG舒适型"));

        // Tapping a model ends the screen straight away, with no confirm step.
        assertTrue(act.isFinishing());
        Intent result = shadowOf(act).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The name extra joins brand, series and model with "/".
        assertEquals("大众/速腾/2019款 280TSI DSG舒适型", result.getStringExtra("name"));
        // The ids come back as strings, so they are compared with "4", "401" and "40101", not
        // ints.
        assertEquals("4", result.getStringExtra("brand_id"));
        assertEquals("401", result.getStringExtra("series_id"));
        assertEquals("40101", result.getStringExtra("modele_id"));
    }

    /**
     * getView builds a row from a null convertView, so the row need not be on screen.
     * performItemClick passes position as both position and id to the list's click listener.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Scans the adapter in order and returns the first row whose name matches exactly.
     */
    private static int indexOf(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(name(adapter.getItem(i)))) {
                return i;
            }
        }
        // Failing here names the missing entry, rather than returning -1 and tapping a wrong row.
        throw new AssertionError(name + " not listed");
    }

    /**
     * Brand and series beans are recognised by type; any other item is cast to the model bean. The
     * "2019 款" year header read at item 0 therefore passes the same cast, so it is a CarModeBean
     * as well.
     */
    private static String name(Object item) {
        if (item instanceof CarBrandAllBean.CarBrandBean) {
            return ((CarBrandAllBean.CarBrandBean) item).getBrand_name();
        } else if (item instanceof CarSeriesAllBean.CarSeriesBean) {
            return ((CarSeriesAllBean.CarSeriesBean) item).getSeries_name();
        }
        return ((CarModeAllBean.CarModeBean) item).getMode_name();
    }
}
