package wba.youxinpai.checkauto.honor.checklist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.texts;
import static wba.checktask.TaskTestSupport.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcheckremarks.B2BCKSMActivity;
import wba.youxinpai.checkauto.honor.b2bchecklist.R;
import wba.youxinpai.checkauto.honor.b2breport.B2BUiReportH5Act;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.web.H5Activity;
import wba.youxinpai.checkauto.honor.checklist.resp.CheckModuleBean;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;

@RunWith(RobolectricTestRunner.class)
public class UiChecklistB2BActTest {
    private BackendServer backend;
    /**
     * Tester id from signIn; each test passes it to checkingTask so the car record belongs to the
     * signed-in user.
     */
    private int tester;

    @Before
    public void setUp() throws Exception {
        backend = InspectionSupport.start();
        tester = TaskTestSupport.signIn();
        // The checklist's modules come from the configuration tables, so they are loaded before
        // any test opens the screen.
        InspectionSupport.loadModuleConfig();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The checklist of the car, once it lists its modules. */
    private static UiChecklistB2BAct openChecklist(int id) {
        UiChecklistB2BAct act = InspectionSupport.open(UiChecklistB2BAct.class, "/checklistb2b/checklistB2B", id);
        RecyclerView modules = act.findViewById(R.id.recyclerview);
        // The module list fills in the background; callers of openChecklist rely on it already
        // having rows.
        waitFor(() -> modules.getAdapter().getItemCount() > 0);
        return act;
    }

    /** A task being checked opens on its modules; tapping one opens that module's screen. */
    @Test
    public void opensModulesAndAModule() {
        int id = InspectionSupport.checkingTask(tester);
        UiChecklistB2BAct act = openChecklist(id);
        RecyclerView modules = act.findViewById(R.id.recyclerview);
        // Module rows carry a number prefix such as "1."; the whole text list is the failure
        // message.
        assertTrue(texts(modules).toString(), texts(modules).contains("1.车头"));
        // row scrolls each position into view because only laid-out rows have view holders; it
        // returns null when no text ends with the given one.
        View remark = InspectionSupport.row(modules, "车况说明");
        assertNotNull(remark);
        assertTrue(texts(remark).contains("开始检测"));

        remark.findViewById(R.id.checklist_check_item_rl).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(B2BCKSMActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the comparison rather than match by chance.
        assertEquals(id, next.getIntExtra("information_id", -1));
    }

    /** 维保记录 of a car that is not a BMW asks the backend for the records' page and opens it. */
    @Test
    public void maintenanceRecordsOpenTheirPage() {
        int id = InspectionSupport.checkingTask(tester);
        UiChecklistB2BAct act = openChecklist(id);
        RecyclerView modules = act.findViewById(R.id.recyclerview);
        InspectionSupport.row(modules, "维保记录").findViewById(R.id.checklist_check_item_rl).performClick();
        // A one-element array lets the lambda below store the intent it polls for.
        Intent[] page = new Intent[1];
        // The page starts only after the backend answers, so the test polls. The intent is kept as
        // it is read because getNextStartedActivity removes it from the queue.
        waitFor(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(H5Activity.class.getName(), page[0].getComponent().getClassName());
        int taskId = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id).getTask_id();
        // The url carries the task id from the car row, not the record id the screen was opened
        // with.
        assertTrue(page[0].getStringExtra("url"), page[0].getStringExtra("url").contains("h5/bmw_repair?task_id=" + taskId));
    }

    /** Finishing with a module not yet checked names that module and stays on the list. */
    @Test
    public void finishingNeedsEveryModule() {
        int id = InspectionSupport.checkingTask(tester);
        UiChecklistB2BAct act = openChecklist(id);
        act.findViewById(R.id.base_headnext_btn).performClick();
        // Only the first unfinished module is named, here the first in the list.
        assertEquals("车头未完成检测", ShadowToast.getTextOfLatestToast());
        // The screen stays open, so the tester can go back to the named module.
        assertTrue(!act.isFinishing());
    }

    /** With every module done, finishing hands the task to its report. */
    @Test
    public void finishedChecklistOpensTheReport() {
        int id = InspectionSupport.checkingTask(tester);
        UiChecklistB2BAct act = openChecklist(id);
        RecyclerView modules = act.findViewById(R.id.recyclerview);
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id);
        // The adapter's data supplies the alias names, so every listed module gets marked without
        // hard-coding their keys.
        for (Object module : ((wba.youxinpai.checkauto.honor.checklist.CommonAdapter2<?>) modules.getAdapter()).getDatas()) {
            String key = ((CheckModuleBean) module).getAlias_name();
            // Status 2 is the value set for each module before the list no longer shows "开始检测" and
            // finishing opens the report.
            MUtils.setStatus(car, key, 2);
            CarInformationHelper.getInstance().updateCarInfoModuleStatus(key, car);
        }
        // The screen opened first loaded its statuses before they were changed, so a fresh one is
        // opened to read them.
        UiChecklistB2BAct again = openChecklist(id);
        RecyclerView reloaded = again.findViewById(R.id.recyclerview);
        assertTrue(texts(reloaded).toString(), !texts(reloaded).contains("开始检测"));
        again.findViewById(R.id.base_headnext_btn).performClick();

        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(B2BUiReportH5Act.class.getName(), report.getComponent().getClassName());
        // The report gets the car's task id, not the record id.
        assertEquals(car.getTask_id(), report.getIntExtra("task_id", -1));
    }
}
