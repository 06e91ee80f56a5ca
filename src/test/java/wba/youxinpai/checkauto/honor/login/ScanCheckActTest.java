package wba.youxinpai.checkauto.honor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.youxinpai.checkauto.honor.login.SignInSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.TaskStore;
import wba.checktask.b2b.pendingtask.CheckTaskCancelB2BAct;

@RunWith(RobolectricTestRunner.class)
public class ScanCheckActTest {

    @Before
    public void setUp() throws Exception {
        SignInSupport.startBackend();
        SignInSupport.signIn("zhangsan", "123456");
    }

    /** The scanned VIN (its last 6 characters are enough) finds the tester's car and shows it, being checked. */
    @Test
    public void scannedVinShowsTheCar() {
        TaskStore.Task task = TaskStore.select(TaskStore.held(1001, TaskStore.STORE, TaskStore.WAITING)).get(0);
        task.status = TaskStore.CHECKING;
        task.started_time = "2026-03-02 10:00:00";
        View row = scan(task);
        assertEquals(task.car_name, ((TextView) row.findViewById(R.id.car_name_tv)).getText().toString());
        assertEquals("检测中", ((TextView) row.findViewById(R.id.chake_status_tv)).getText().toString());
        assertEquals(task.assigned_time, ((TextView) row.findViewById(R.id.distribution_time_tv)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.complete_time_tv)).getText().toString());
    }

    /** A task cancelled on the cancel screen shows with its reason and the time it was cancelled. */
    @Test
    public void cancelledTaskShowsWhenItWasCancelled() {
        TaskStore.Task task = TaskStore.select(TaskStore.held(1001, TaskStore.SITE, TaskStore.WAITING)).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckTaskCancelB2BAct.class)
                .putExtra("task_id", task.task_id).putExtra("tester_name", "zhangsan").putExtra("tfid", task.tfid + "");
        CheckTaskCancelB2BAct cancel = Robolectric.buildActivity(CheckTaskCancelB2BAct.class, intent).setup().get();
        cancel.findViewById(R.id.cb_reason2_cancel).performClick();
        cancel.findViewById(R.id.btn_confirm).performClick();
        waitFor(cancel::isFinishing);

        View row = scan(task);
        assertEquals("卖家不卖", ((TextView) row.findViewById(R.id.car_reason_tv)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.cancel_time_tv)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    /** After a VIN that finds nothing (查无结果), a VIN that finds the car shows the list with it again. */
    @Test
    public void carShowsAfterNoResult() {
        TaskStore.Task task = TaskStore.select(TaskStore.held(1001, TaskStore.STORE, TaskStore.WAITING)).get(0);
        ScanCheckAct scan = Robolectric.buildActivity(ScanCheckAct.class).setup().get();
        confirm(scan, "LSVAM4187C2000001");
        View noResult = scan.findViewById(R.id.llNoNet);
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);

        scan.findViewById(R.id.base_headnext_btn).performClick();
        View row = row(scan, task.vin);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.scan_check_lv).getVisibility());
        assertEquals(View.GONE, noResult.getVisibility());
        assertEquals(task.car_name, ((TextView) row.findViewById(R.id.car_name_tv)).getText().toString());
    }

    /** The look-up's only row for the last 6 characters of the task's VIN, scanned and confirmed. */
    private static View scan(TaskStore.Task task) {
        ScanCheckAct scan = Robolectric.buildActivity(ScanCheckAct.class).setup().get();
        return row(scan, task.vin.substring(task.vin.length() - 6));
    }

    /** The VIN given by the scanner that the look-up opened last, confirmed in its dialog. */
    private static void confirm(ScanCheckAct scan, String vin) {
        Intent camera = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("vin", vin));
        Dialog vinDialog = ShadowDialog.getLatestDialog();
        vinDialog.findViewById(R.id.btn_confirm).performClick();
    }

    /** The look-up's only row for the VIN, scanned and confirmed. */
    private static View row(ScanCheckAct scan, String vin) {
        confirm(scan, vin);
        ListView list = scan.findViewById(R.id.scan_check_lv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        return list.getAdapter().getView(0, null, list);
    }

    /** A VIN of another length is refused before anything is asked. */
    @Test
    public void vinOfWrongLengthIsRefused() {
        ScanCheckAct scan = Robolectric.buildActivity(ScanCheckAct.class).setup().get();
        Intent camera = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("vin", "LSV12"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("vin只能填写6位、16位或者17位", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
