/*
 * Robolectric tests of the car-rating screen against a stub backend. setUp starts the backend and
 * creates a checking task; each test opens the screen for that task and waits for the backend's
 * rating table to fill the list; tearDown stops the server. One test picks a rating, saves, and
 * then checks the result intent, the stored rating and the selection on a reopened screen. The
 * other saves with nothing picked.
 */
package wba.youxinpai.checkauto.honor.b2brate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.waitFor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;

@RunWith(RobolectricTestRunner.class)
public class B2BCarRateActivityTest {
    private BackendServer backend;
    private int id;

    @Before
    public void setUp() throws Exception {
        backend = InspectionSupport.start();
        id = InspectionSupport.checkingTask(TaskTestSupport.signIn());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private B2BCarRateActivity openLoaded() {
        B2BCarRateActivity act = InspectionSupport.open(B2BCarRateActivity.class, "/b2bcondition/b2b_car_rate", id);
        RecyclerView rates = act.findViewById(R.id.rv_car_rate);
        // The ratings arrive from the backend after the screen opens, so rows are looked up only
        // once the adapter holds at least one item.
        waitFor(() -> rates.getAdapter().getItemCount() > 0);
        return act;
    }

    /** The rating picked from the backend's table is saved with the car, handed back as CLPJ and shown chosen again. */
    @Test
    public void savesTheRating() {
        B2BCarRateActivity act = openLoaded();
        RecyclerView rates = act.findViewById(R.id.rv_car_rate);
        View b = InspectionSupport.row(rates, "车况良好，无事故，存在少量外观修复");
        // The row is found by its description text. The backend's table pairs this text with
        // rating B, which is what the car record must hold after saving.
        b.performClick();
        act.findViewById(R.id.right_btn).performClick();

        assertTrue(act.isFinishing());
        assertEquals("CLPJ", shadowOf(act).getResultIntent().getStringExtra("module_key"));
        assertEquals("B", CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id).getCar_rating());

        B2BCarRateActivity again = openLoaded();
        // A fresh screen, built from the stored rating, must mark the same row selected through
        // its name view.
        RecyclerView rates2 = again.findViewById(R.id.rv_car_rate);
        View chosen = InspectionSupport.row(rates2, "车况良好，无事故，存在少量外观修复");
        assertTrue(chosen.findViewById(R.id.tv_rate_name).isSelected());
    }

    /** Saving without a rating keeps the screen open with its message. */
    @Test
    public void needsARating() {
        B2BCarRateActivity act = openLoaded();
        act.findViewById(R.id.right_btn).performClick();
        assertEquals("请选择车辆评级", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
    }
}
