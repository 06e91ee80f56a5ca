/*
 * Checks the store pending list for the signed-in tester. Each test opens it through the router,
 * expects two waiting store tasks from the backend, and filters them by plate with the header's
 * search popup. The first test follows a row's cancel button to the cancel screen. The second
 * checks that the popup keeps the typed plate and that the list keeps the filter when it reloads
 * after pause and resume.
 */
package wba.checktask.b2b.pendingtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.row;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.checktask.b2b.R;

@RunWith(RobolectricTestRunner.class)
public class StorePendingDetectionActTest {
    private BackendServer backend;
    private int tester;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.startBackend();
        tester = TaskTestSupport.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The tester's store tasks are listed; a plate search narrows the list; cancel opens the cancel screen. */
    @Test
    public void listsSearchesAndCancels() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/check/b2b_storepending").navigation(app);
        StorePendingDetectionAct act = Robolectric.buildActivity(StorePendingDetectionAct.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = act.findViewById(R.id.lmrv);
        // Two rows are expected: the waiting store tasks the backend holds for this tester.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<TaskStore.Task> mine = TaskStore.select(TaskStore.held(tester, TaskStore.STORE, TaskStore.WAITING));
        // The order of the two tasks is not relied on. The one with is_new equal to 2 is picked by
        // checking the first task and falling back to the second.
        TaskStore.Task used = mine.get(0).is_new == 2 ? mine.get(0) : mine.get(1);
        assertNotNull(row(list, used.license_car));

        act.findViewById(R.id.base_headnext_btn).performClick();
        // The header button opens the filter popup, and its content view holds the plate field and
        // the search button.
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.pop_et_platenumber)).setText(used.license_car);
        pop.findViewById(R.id.pop_btn_search).performClick();
        // A search reloads from the backend, so the test waits until only the searched plate is
        // listed.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && row(list, used.license_car) != null);

        // The cancel button on a row starts the cancel screen. The test checks that the task id
        // passed with it is that row's task id.
        row(list, used.license_car).findViewById(R.id.checktask_cancel_tv).performClick();
        Intent cancel = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckTaskCancelB2BAct.class.getName(), cancel.getComponent().getClassName());
        assertEquals(used.task_id, cancel.getIntExtra("task_id", -1));
    }

    /** A plate search still holds when the filter is opened again and the list reloads on coming back to it. */
    @Test
    public void searchHoldsAfterReopeningTheFilter() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/check/b2b_storepending").navigation(app);
        ActivityController<StorePendingDetectionAct> controller = Robolectric.buildActivity(StorePendingDetectionAct.class,
                shadowOf(app).getNextStartedActivity()).setup();
        StorePendingDetectionAct act = controller.get();
        RecyclerView list = act.findViewById(R.id.lmrv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Picks the plate by filtering for is_new equal to 2 rather than by position.
        // findFirst().get() throws if no such task exists.
        String plate = TaskStore.select(TaskStore.held(tester, TaskStore.STORE, TaskStore.WAITING)).stream()
                .filter(t -> t.is_new == 2).findFirst().get().license_car;

        act.findViewById(R.id.base_headnext_btn).performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.pop_et_platenumber)).setText(plate);
        pop.findViewById(R.id.pop_btn_search).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        act.findViewById(R.id.base_headnext_btn).performClick();
        // Reopening the popup gives a fresh latest popup window, so its content is looked up
        // again.
        pop = shadowOf(app).getLatestPopupWindow().getContentView();
        // The plate field still holds the earlier search, so the filter outlives closing and
        // reopening the popup.
        assertEquals(plate, ((EditText) pop.findViewById(R.id.pop_et_platenumber)).getText().toString());
        act.findViewById(R.id.base_headnext_btn).performClick();
        // Pause then resume makes the list load again.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The wait above only waits for a non-empty list. Exactly one row here shows the reload
        // kept the plate filter instead of showing both tasks.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(row(list, plate));
    }
}
