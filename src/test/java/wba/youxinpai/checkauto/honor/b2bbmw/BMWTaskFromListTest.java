/*
 * Follows a pre-check task of customer type 47 from the store pending list to its module list. The
 * test waits for the task's row and answers the ownership dialog with a transfer date. It then
 * chooses the fuel used-car check type and verifies the server task's state, the UiChecklistB2BAct
 * launch and the BMWRepairOrderActivity started right away for the same car record. Module rows
 * then start B2bBMWConditionActivity with alias BMWJC and, after a pause and resume,
 * B2bBMWWeiBaoActivity. setUp loads the module configuration that the home screen would otherwise
 * fetch.
 */
package wba.youxinpai.checkauto.honor.b2bbmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.row;
import static wba.checktask.TaskTestSupport.texts;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.checktask.b2b.pendingtask.StorePendingDetectionAct;
import wba.youxinpai.checkauto.honor.b2bbmw.page.B2bBMWConditionActivity;
import wba.youxinpai.checkauto.honor.b2bbmw.page.B2bBMWWeiBaoActivity;
import wba.youxinpai.checkauto.honor.b2bbmw.repair.BMWRepairOrderActivity;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWDatabaseHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;
import wba.youxinpai.checkauto.honor.checklist.ui.UiChecklistB2BAct;

@RunWith(RobolectricTestRunner.class)
public class BMWTaskFromListTest {
    private BackendServer backend;
    private int tester;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.start();
        tester = TaskTestSupport.signIn(backend);
        // the module configuration, as the home screen's start task fetches it
        InspectionSupport.loadModuleConfig();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The tester's BMW pre-check, started from the store list, opens on its repair order (with the BMW
     * record a pass is kept in) and shows the BMW modules; they open the BMW check and the maintenance records.
     */
    @Test
    public void storeTaskOpensTheBMWCheck() {
        // Takes the first of the signed-in tester's stub tasks with customer type 47; get(0) fails
        // if the store holds none.
        TaskStore.Task bmw = TaskStore.select(t -> t.testerId == tester && t.customer_type == 47).get(0);
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/check/b2b_storepending").navigation(app);
        StorePendingDetectionAct store = Robolectric.buildActivity(StorePendingDetectionAct.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = store.findViewById(wba.checktask.b2b.R.id.lmrv);
        // Rows load asynchronously, so the test polls until a row showing the task's plate exists.
        waitFor(() -> row(list, bmw.license_car) != null);

        // start: the BMW dealer asks whether the car is the dealer's ("是", with the last transfer date), then the check type
        row(list, bmw.license_car).findViewById(wba.checktask.b2b.R.id.checktask_begin_tv).performClick();
        Dialog owner = ShadowDialog.getLatestDialog();
        // btn_cancel is pressed twice: the first press makes the date field appear, the second,
        // after a date is set, leads to the check-type choice.
        owner.findViewById(wba.youxinpai.checkauto.honor.common.R.id.btn_cancel).performClick();
        // The date field has no height until the first press has taken effect, so the test waits
        // for a laid-out field before clicking it.
        waitFor(() -> owner.findViewById(wba.youxinpai.checkauto.honor.common.R.id.tv_select_date).getHeight() > 0);
        owner.findViewById(wba.youxinpai.checkauto.honor.common.R.id.tv_select_date).performClick();
        // The date picker is a new dialog; waiting until the latest dialog differs from the owner
        // dialog keeps the test from clicking inside the wrong one.
        waitFor(() -> ShadowDialog.getLatestDialog() != owner);
        ShadowDialog.getLatestDialog().findViewById(wba.youxinpai.checkauto.honor.common.R.id.tv_confirm).performClick();
        owner.findViewById(wba.youxinpai.checkauto.honor.common.R.id.btn_cancel).performClick();
        ViewGroup choices = ShadowDialog.getLatestDialog().findViewById(wba.youxinpai.checkauto.honor.common.R.id.ll_root);
        View fuel = null;
        // Scans the check-type rows for text containing the fuel used-car label; if several match,
        // the last one wins.
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (texts(choices.getChildAt(i)).contains("燃油-二手")) {
                fuel = choices.getChildAt(i);
            }
        }
        // On failure the message lists every row text, showing which types were offered.
        assertNotNull(texts(choices).toString(), fuel);
        fuel.performClick();
        // The car record is written in the background after the type is chosen, so the test waits
        // for it before reading the task and the started intent.
        waitFor(() -> CarInformationHelper.getInstance().queryCarInfoByTaskId(tester, bmw.task_id) != null);
        // The stub task now holds the effects of the start: checking status, dealer-owned flag "1"
        // and a transfer date.
        assertEquals(TaskStore.CHECKING, bmw.status);
        assertEquals("1", bmw.dealer_owned);
        assertNotNull(bmw.last_transfer_date);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UiChecklistB2BAct.class.getName(), started.getComponent().getClassName());

        ActivityController<UiChecklistB2BAct> controller = Robolectric.buildActivity(UiChecklistB2BAct.class, started).setup();
        UiChecklistB2BAct checklist = controller.get();
        // The defaults -1 here and -2 below differ, so a missing extra on either side can never
        // compare equal.
        int infoId = started.getIntExtra("information_id", -1);
        // Setting up the checklist starts the repair order screen at once, so it is the next
        // started intent before any module is clicked.
        Intent repair = shadowOf(app).getNextStartedActivity();
        assertEquals(BMWRepairOrderActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals(infoId, repair.getIntExtra("information_id", -2));
        // The repair order status reads 0 for the new car record.
        assertEquals(0, BMWDatabaseHelper.getInstance().getRepairOrderStatus(tester, infoId));
        RecyclerView modules = checklist.findViewById(wba.youxinpai.checkauto.honor.b2bchecklist.R.id.recyclerview);
        waitFor(() -> modules.getAdapter().getItemCount() > 0);
        // the module rows read "N.name"
        assertNotNull(InspectionSupport.row(modules, ".宝马主图"));
        assertNotNull(InspectionSupport.row(modules, ".宝马维修单"));
        View check = InspectionSupport.row(modules, ".宝马检测");
        assertNotNull(check);
        assertTrue(texts(check).contains("开始检测"));
        check.findViewById(wba.youxinpai.checkauto.honor.b2bchecklist.R.id.checklist_check_item_rl).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(B2bBMWConditionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(infoId, next.getIntExtra("information_id", -2));
        assertEquals("BMWJC", next.getStringExtra("module_alias"));

        // back on the list
        controller.pause().resume();
        // After resume the list is waited for again before the maintenance-record row is looked
        // up.
        waitFor(() -> modules.getAdapter().getItemCount() > 0);
        InspectionSupport.row(modules, ".维保记录").findViewById(wba.youxinpai.checkauto.honor.b2bchecklist.R.id.checklist_check_item_rl).performClick();
        Intent records = shadowOf(app).getNextStartedActivity();
        assertEquals(B2bBMWWeiBaoActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(infoId, records.getIntExtra("information_id", -2));
    }
}
