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
import wba.youxinpai.checkauto.honor.b2breport.B2BUiReportH5Act;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;

@RunWith(RobolectricTestRunner.class)
public class UiChecklistLittleReportActTest {
    private BackendServer backend;
    private int tester;

    @Before
    public void setUp() throws Exception {
        backend = InspectionSupport.start();
        // Unlike the other checklist tests, no module configuration is loaded here before the
        // screen is opened.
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
        // Six rows are expected once the screen is set up, with no wait.
        assertEquals(6, modules.getAdapter().getItemCount());
        assertTrue(texts(modules).toString(), texts(modules).contains("1.维保记录"));

        InspectionSupport.row(modules, "车辆评级").findViewById(R.id.checklist_check_item_rl).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(B2BCarRateActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opened while its modules upload, the list follows the uploads: once the last is done, 完成检测 opens the report. */
    @Test
    public void finishesOnceTheUploadsAreDone() {
        int id = InspectionSupport.checkingTask(tester);
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id);
        // Five module keys marked in the car row; status 1 is what shows as "上传中" on the list.
        String[] uploaded = {"ZJSX", "CXXX", "CSZT", "CLPJ", "CKSM"};
        for (String key : uploaded) {
            MUtils.setStatus(car, key, 1);
            CarInformationHelper.getInstance().updateCarInfoModuleStatus(key, car);
        }
        UiChecklistLittleReportAct act = InspectionSupport.open(UiChecklistLittleReportAct.class, "/checklistb2b/checklistB2BLittleReport", id);
        RecyclerView modules = act.findViewById(R.id.recyclerview);
        // row finds the module by its text ending, so the number prefix does not matter.
        assertTrue(texts(InspectionSupport.row(modules, "车况说明")).contains("上传中"));

        // each module's upload ends as the upload task ends it: its state saved, then told to the listeners
        for (String key : uploaded) {
            MUtils.setStatus(car, key, 2);
            CarInformationHelper.getInstance().updateCarInfoModuleStatus(key, car);
            // The key sent is the upload key the car bean gives for each module, not the bare
            // module key.
            Master.getCallManager().getUploadDataManagerB2B().notifyUploadState(car.getUpLoadKey(key), 2, 3, 3, null);
        }
        // The screen opened before the uploads ended is used as it is, not reopened, so finishing
        // relies on the statuses it picked up from the notifications.
        act.findViewById(R.id.base_headnext_btn).performClick();
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(B2BUiReportH5Act.class.getName(), report.getComponent().getClassName());
    }
}
