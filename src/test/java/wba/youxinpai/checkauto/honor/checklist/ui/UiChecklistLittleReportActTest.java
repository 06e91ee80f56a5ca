package wba.youxinpai.checkauto.honor.checklist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.texts;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bchecklist.R;
import wba.youxinpai.checkauto.honor.b2brate.B2BCarRateActivity;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;

@RunWith(RobolectricTestRunner.class)
public class UiChecklistLittleReportActTest {
    private BackendServer backend;
    private int tester;

    @Before
    public void setUp() throws Exception {
        backend = InspectionSupport.start();
        tester = TaskTestSupport.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A little report (source type 25) lists its six modules; the rating module opens the rating screen. */
    @Test
    public void listsItsModules() {
        int id = InspectionSupport.checkingTask(tester);
        UiChecklistLittleReportAct act = InspectionSupport.open(UiChecklistLittleReportAct.class, "/checklistb2b/checklistB2BLittleReport", id);
        RecyclerView modules = act.findViewById(R.id.recyclerview);
        assertEquals(6, modules.getAdapter().getItemCount());
        assertTrue(texts(modules).toString(), texts(modules).contains("1.维保记录"));

        InspectionSupport.row(modules, "车辆评级").findViewById(R.id.checklist_check_item_rl).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(B2BCarRateActivity.class.getName(), next.getComponent().getClassName());
    }
}
