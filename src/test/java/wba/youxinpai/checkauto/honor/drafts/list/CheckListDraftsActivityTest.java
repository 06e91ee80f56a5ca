/*
 * Walks the drafts list from empty through a new report and back. The list is reached by its
 * ARouter path, and the new-report dialog opens the drafts screen for a fresh task. Both the store
 * and the local car-information table are then checked for that task. Each pause and resume of the
 * controller makes the list load again: first it shows the one draft, then, once the task's device
 * changes in the store, the local record is marked for reloading.
 */
package wba.youxinpai.checkauto.honor.drafts.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Application;
import android.content.Intent;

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

import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.drafts.R;
import wba.youxinpai.checkauto.honor.drafts.master.DraftsActivity;

@RunWith(RobolectricTestRunner.class)
public class CheckListDraftsActivityTest {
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

    /**
     * "新建报告" adds a drafts-box task, keeps it on the phone, opens it, and the drafts list shows it; once
     * another phone has uploaded to it, the list has it fetched from the backend when it is continued.
     */
    @Test
    public void newReportIsKeptAndListed() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/module_drafts/draftsList").navigation(app);
        ActivityController<CheckListDraftsActivity> controller =
                Robolectric.buildActivity(CheckListDraftsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView list = controller.get().findViewById(R.id.lmrecyclerview);
        // Waiting for an empty list first means the later count of one can only come from the
        // report created here.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 0);

        controller.get().findViewById(R.id.base_headnext_btn).performClick();
        // The dialog button chosen here decides the values asserted below: fuel type "2" in the
        // store and detect report type 1 locally.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_newcar_electric).performClick();

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DraftsActivity.class.getName(), opened.getComponent().getClassName());
        // -1 is only the default for a missing extra. A positive value shows the screen was opened
        // with a real information id.
        assertTrue(opened.getIntExtra("information_id", -1) > 0);
        // Selects this tester's drafts-box tasks in the checking state. Exactly one must exist,
        // and it must be flagged as new.
        List<TaskStore.Task> drafts = TaskStore.select(TaskStore.held(tester, TaskStore.DRAFT, TaskStore.CHECKING));
        assertEquals(1, drafts.size());
        assertEquals(1, drafts.get(0).is_new);
        assertEquals("2", drafts.get(0).check_fuel_type);
        assertEquals(1, CarInformationHelper.getInstance().queryCarInfoByTaskId(tester, drafts.get(0).task_id).getDetectReportType());

        // A pause and resume makes the list load again, so the new draft appears without
        // rebuilding the activity.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Changing the stored task's device makes the next load see it as touched by another
        // phone.
        drafts.get(0).device = "another-phone"; // as another phone's upload of a module leaves it
        controller.pause().resume();
        // The wait ends only when the local record's reload type becomes 1 after that second
        // resume.
        waitFor(() -> CarInformationHelper.getInstance().queryCarInfoByTaskId(tester, drafts.get(0).task_id).getReloadType() == 1);
    }
}
