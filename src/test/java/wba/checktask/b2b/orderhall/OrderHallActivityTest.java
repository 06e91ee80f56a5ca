/*
 * Drives the order hall screen end to end against a backend started for each test and a signed-in
 * tester. Each test opens the hall through its router path, waits for the backend's rows to
 * appear, and then clicks the way a user would. The task objects built in a test are the ones the
 * backend changes, so the test reads their fields to see what the screen did. Taking an order has
 * to produce three things: the backend record, a local car information record and the checklist
 * screen opened on that record.
 */
package wba.checktask.b2b.orderhall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.row;
import static wba.checktask.TaskTestSupport.texts;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.util.Arrays;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.checktask.b2b.R;
import wba.checktask.b2b.checkingtask.CheckingB2BAct;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.checklist.ui.UiChecklistB2BAct;

@RunWith(RobolectricTestRunner.class)
public class OrderHallActivityTest {
    /**
     * Started before each test and stopped after it, so no test sees another's server.
     */
    private BackendServer backend;
    private int tester;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.startBackend();
        // The tester id returned here is the value the assertions expect the backend to record as
        // the task's holder.
        tester = TaskTestSupport.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Goes through the router rather than building the intent by hand, so the test also checks
     * that this path leads to OrderHallActivity. The router only records the start on the
     * application's shadow, and the activity is then built from that recorded intent.
     */
    private ActivityController<OrderHallActivity> openFromHome() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/check/b2b_orderHall").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderHallActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(OrderHallActivity.class, started).setup();
    }

    /** Taking an order (start, then the fuel type) gives the task to the tester and takes it out of the hall. */
    @Test
    public void takingAnOrderMovesItOutOfTheHall() {
        TaskStore.Task task = TaskStore.newTask(102, TaskStore.HALL, 2);
        // Appending the task id makes each plate unique, so a row lookup by plate finds this
        // task's row and no other.
        task.license_car = "沪H" + task.task_id;
        TaskStore.Task other = TaskStore.newTask(101, TaskStore.HALL, 2);
        other.license_car = "京M" + other.task_id;
        ActivityController<OrderHallActivity> controller = openFromHome();
        RecyclerView list = controller.get().findViewById(R.id.lmrv);
        // The list fills from the backend after setup, so the test polls until the row shows
        // instead of asserting at once.
        waitFor(() -> row(list, task.license_car) != null);

        row(list, task.license_car).findViewById(R.id.checktask_begin_tv).performClick();
        // The fuel and age choice dialog's layout comes from the common module, so its id is taken
        // from that module's R class.
        ViewGroup choices = ShadowDialog.getLatestDialog().findViewById(wba.youxinpai.checkauto.honor.common.R.id.ll_root);
        assertTrue(texts(choices).containsAll(Arrays.asList("燃油-二手", "电动-二手")));
        choice(choices, "电动-二手").performClick();

        // The backend changes this same task object, so waiting on its status shows when the take
        // request has gone through. The test then expects choosing "电动-二手" to be stored as fuel
        // type "2".
        waitFor(() -> task.status == TaskStore.CHECKING);
        assertEquals(tester, task.testerId);
        assertEquals("2", task.check_fuel_type);
        // The local car record is written separately from the backend change, so it gets its own
        // wait. Its id must match the "information_id" extra that the checklist screen is started
        // with.
        waitFor(() -> CarInformationHelper.getInstance().queryCarInfoByTaskId(tester, task.task_id) != null);
        Intent checklist = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UiChecklistB2BAct.class.getName(), checklist.getComponent().getClassName());
        assertEquals(CarInformationHelper.getInstance().queryCarInfoByTaskId(tester, task.task_id).getId(),
                checklist.getIntExtra("information_id", -1));

        // Pausing and resuming makes the screen load the list again, and the next steps depend on
        // that.
        controller.pause().resume();
        // Waiting for the other task's row first shows that the reload has finished. Without it,
        // the null check below could pass on a list that is still empty.
        waitFor(() -> row(list, other.license_car) != null);
        assertNull(row(list, task.license_car));

        // and it is now among the tester's tasks being checked
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/check/b2b_checking").navigation(app);
        // The checking screen is opened through its own route, the same way the hall is, and built
        // from the intent the router recorded.
        CheckingB2BAct checking = Robolectric.buildActivity(CheckingB2BAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertNotNull(row(checking.findViewById(R.id.lmrecyclerview), task.license_car));
    }

    /** A hall task that does not yet say new or used offers the four check types. */
    @Test
    public void unknownAgeOffersFourTypes() {
        // This task is made the same way as the one above except for a 0 instead of a 2 as the
        // third argument, and the dialog here offers all four choices instead of two.
        TaskStore.Task task = TaskStore.newTask(101, TaskStore.HALL, 0);
        task.label = "车况待定" + task.task_id;
        ActivityController<OrderHallActivity> controller = openFromHome();
        RecyclerView list = controller.get().findViewById(R.id.lmrv);
        waitFor(() -> row(list, task.label) != null);

        row(list, task.label).findViewById(R.id.checktask_begin_tv).performClick();
        ViewGroup choices = ShadowDialog.getLatestDialog().findViewById(wba.youxinpai.checkauto.honor.common.R.id.ll_root);
        assertTrue(texts(choices).containsAll(Arrays.asList("燃油-新车", "电动-新车", "燃油-二手", "电动-二手")));
    }

    /**
     * Returns the first direct child whose texts contain the label. If none matches it throws
     * AssertionError, so a missing choice fails with its name rather than a NullPointerException
     * on the click.
     */
    private static View choice(ViewGroup choices, String label) {
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (texts(choices.getChildAt(i)).contains(label)) {
                return choices.getChildAt(i);
            }
        }
        throw new AssertionError("no choice " + label);
    }

    /** Searching with every field empty sends nothing and shows the code's own message. */
    @Test
    public void emptySearchShowsMessage() {
        ActivityController<OrderHallActivity> controller = openFromHome();
        // The header's next button opens the search popup, and Robolectric records it as the
        // latest popup window.
        controller.get().findViewById(R.id.base_headnext_btn).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        View content = pop.getContentView();
        ((EditText) content.findViewById(R.id.pop_et_vin)).setText("");
        // Only the VIN field is cleared explicitly. The test expects the search to stop at the
        // empty check and show a toast without making a request.
        content.findViewById(R.id.pop_btn_search).performClick();
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
    }
}
