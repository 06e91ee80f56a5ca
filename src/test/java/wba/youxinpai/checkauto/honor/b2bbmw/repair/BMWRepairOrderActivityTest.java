/*
 * Drives the BMW repair-order screen against the test backend, opened by its ARouter route for a
 * car whose BMW record setUp creates. One test passes the order, waits for the screen to close,
 * and checks the status kept in BMWDatabaseHelper and the label shown on reopening. One fails the
 * order through the confirm dialog and checks that the task is cancelled and the home screen
 * started. One checks that the appointment time wheels return the preset 23:30.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class BMWRepairOrderActivityTest {
    private BackendServer backend;
    private int tester;
    private TaskStore.Task task;
    private int infoId;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.start();
        tester = TaskTestSupport.signIn(backend);
        task = TaskTestSupport.task(tester, 45, "宝马 3系 2019款 325Li");
        infoId = TaskTestSupport.car(tester, task);
        // the BMW record the task list makes for a BMW car
        BMWDatabaseHelper.getInstance().initBMWInfo(tester, infoId);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Each call builds a new activity from the route's started intent, so a second call reads
     * whatever the first one stored.
     */
    private BMWRepairOrderActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/b2bcondition/b2b_bwm_repair_order").withInt("information_id", infoId).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BMWRepairOrderActivity.class, intent).setup().get();
    }

    /** "通过" sends the module; once the server takes it the result is kept and shown on the next visit. */
    @Test
    public void passesTheRepairOrder() {
        BMWRepairOrderActivity act = open();
        TextView description = act.findViewById(R.id.tv_description);
        assertTrue(description.getText().toString().contains("请向经销商索取初检维修明细"));

        act.findViewById(R.id.condition_normal_ll).performClick();
        // The pass goes to the backend before the screen closes, so the test polls for finishing
        // instead of asserting at once.
        TaskTestSupport.waitFor(act::isFinishing);
        // 1 is the stored status after a pass, and the reopened screen shows it as the 维修单检查通过
        // label.
        assertEquals(1, BMWDatabaseHelper.getInstance().getRepairOrderStatus(tester, infoId));
        TextView status = open().findViewById(R.id.tv_selection);
        assertEquals("维修单检查通过", status.getText().toString());
    }

    /** "不通过" is confirmed in a dialog; the report is then confirmed as it stands and the task goes back. */
    @Test
    public void failingReturnsTheTask() {
        BMWRepairOrderActivity act = open();
        act.findViewById(R.id.condition_abnormal_ll).performClick();
        // The 不通过 tap only raises a dialog, and confirming that dialog is what sends the failure.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TaskTestSupport.waitFor(act::isFinishing);
        // task is the same TaskStore object setUp created, so the backend's status change can be
        // read from it directly.
        assertEquals(TaskStore.CANCELLED, task.status);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("wba.youxinpai.checkauto.honor.login.UiHomeAct", home.getComponent().getClassName());
    }

    /** The appointment's time wheels take the row that shows, so every hour and the half hour can be had. */
    @Test
    public void timeWheelsGiveTheTimeShown() {
        BMWRepairOrderActivity act = open();
        AtomicReference<String> picked = new AtomicReference<>();
        new BMWRepairOrderTimePickerDialog(act, "23:30").showTimePickerDialog(picked::set);
        // Idling the main looper lets the dialog and its wheels finish laying out before the
        // confirm tap.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("23:30", picked.get());
    }
}
