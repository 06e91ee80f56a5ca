/*
 * Drives B2BBenzActivity through its three pages against the stub backend. setUp starts the
 * server, signs a tester in and creates a task and its car record, whose id the screen is opened
 * with through ARouter. The test waits for the server's maintenance count to fill the first page,
 * checks that an empty required field blocks Next with a toast, and fills the later pages by radio
 * buttons and selection dialogs. It then reads the record BenzDBHelper stored and accepts the
 * closing confirmation. tearDown stops the server, so each test runs against a fresh one.
 */
package wba.youxinpai.checkauto.honor.b2bbenz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.helper.BenzDBHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;

@RunWith(RobolectricTestRunner.class)
public class B2BBenzActivityTest {
    private BackendServer backend;
    private int tester;
    private TaskStore.Task task;
    /**
     * Car record id, used both as the route extra and as the key, with tester, for the
     * BenzDBHelper lookup.
     */
    private int infoId;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.start();
        tester = TaskTestSupport.signIn(backend);
        task = TaskTestSupport.task(tester, 42, "奔驰 E级 2020款 E300L");
        infoId = TaskTestSupport.car(tester, task);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Picks the first entry of the selection dialog a field opens. */
    private void pickFirst(B2BBenzActivity act, int field) {
        // The dialog is found as the latest one shown, so no other dialog may open between the
        // click and this lookup.
        act.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_container);
        // The list is measured with an unspecified spec and laid out to 600x800 explicitly, so the
        // adapter binds rows and getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        list.getChildAt(0).performClick();
        // The pick is only applied once the dialog's confirm button is pressed.
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /** The three pages are filled from the server's data and by hand; an empty required field keeps the page. */
    @Test
    public void fillsThePagesAndKeepsThem() {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric navigation(app) only records the intent; it is taken back from the
        // shadow application and handed to buildActivity, whose setup() runs create, start and
        // resume.
        ARouter.getInstance().build("/b2bcondition/b2b_benz").withInt("information_id", infoId).navigation(app);
        B2BBenzActivity act = Robolectric.buildActivity(B2BBenzActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        EditText count = act.findViewById(R.id.maintenance_num_edit);
        // the service history the server keeps for this car
        int visits = 1 + task.task_id % 4;
        // The count arrives from a request made after setup, so the test polls until the field is
        // non-empty instead of asserting at once.
        TaskTestSupport.waitFor(() -> count.getText().length() > 0);
        assertEquals(String.valueOf(visits), count.getText().toString());

        count.setText("");
        // With the required count cleared, Next must show the fill-in toast and the first page's
        // field must still be there.
        act.findViewById(R.id.btn_next).performClick();
        assertEquals("请完成信息填写", ShadowToast.getTextOfLatestToast());
        assertNotNull(act.findViewById(R.id.maintenance_num_edit));

        count.setText("5");
        act.findViewById(R.id.btn_next).performClick();
        // The second page is recognised by its annual insurance radio group being present.
        assertNotNull(act.findViewById(R.id.annual_insurance_rg));
        act.findViewById(R.id.annual_insurance_yes_rb).performClick();
        act.findViewById(R.id.owner_manual_yes_rb).performClick();
        pickFirst(act, R.id.tool_check_spinner);
        pickFirst(act, R.id.accessories_spinner);
        act.findViewById(R.id.btn_next).performClick();

        assertNotNull(act.findViewById(R.id.structural_damage_rg));
        act.findViewById(R.id.structural_damage_no_rb).performClick();
        act.findViewById(R.id.leaking_oil_no_rb).performClick();
        // Both radio questions are answered but the battery field is still unpicked, so Next is
        // refused again with the same toast.
        act.findViewById(R.id.btn_next).performClick();
        assertEquals("请完成信息填写", ShadowToast.getTextOfLatestToast());
        pickFirst(act, R.id.tv_battery);
        assertEquals("有", ((TextView) act.findViewById(R.id.tv_battery)).getText().toString());
        act.findViewById(R.id.btn_next).performClick();
        // Runs pending main-thread work before the stored record and the confirmation dialog are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        BenzDataBean stored = BenzDBHelper.getInstance().queryBenzInfo(tester, infoId).getBenzDataBean();
        assertEquals("5", stored.getBenzMaintenanceCount());
        // Yes answers are stored as "1", the oil-leak "no" as "2", the first tool entry by its
        // text and the battery pick as the int 1.
        assertEquals("1", stored.getBenzExistDrivingLicense());
        assertEquals("1", stored.getBenzExistInspectAnnually());
        assertEquals("千斤顶", stored.getBenzToolInspection());
        assertEquals("2", stored.getBenzIsEngineOilLeakage());
        assertEquals(1, stored.getBatteryCheck());
        // the last page asks to confirm the upload
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView message = confirm.findViewById(R.id.tv_msg);
        assertTrue(message.getText().toString().contains("请确认本部位已完成"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Confirming the upload finishes the activity.
        assertTrue(act.isFinishing());
    }
}
