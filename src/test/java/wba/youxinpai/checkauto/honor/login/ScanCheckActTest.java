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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.TaskStore;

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
        ScanCheckAct scan = Robolectric.buildActivity(ScanCheckAct.class).setup().get();
        Intent camera = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("vin", task.vin.substring(task.vin.length() - 6)));
        Dialog vinDialog = ShadowDialog.getLatestDialog();
        vinDialog.findViewById(R.id.btn_confirm).performClick();

        ListView list = scan.findViewById(R.id.scan_check_lv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(task.car_name, ((TextView) row.findViewById(R.id.car_name_tv)).getText().toString());
        assertEquals("检测中", ((TextView) row.findViewById(R.id.chake_status_tv)).getText().toString());
        assertEquals(task.assigned_time, ((TextView) row.findViewById(R.id.distribution_time_tv)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.complete_time_tv)).getText().toString());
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
