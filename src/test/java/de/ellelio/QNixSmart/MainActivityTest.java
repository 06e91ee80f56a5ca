/*
 * Robolectric tests of MainActivity's Bluetooth screen. The first walks the full flow: open the
 * device dialog, pick the single listed device, then follow the state text and BluetoothHelper's
 * connection flag as the meter sends a reading and powers off. The second sends a zero reading
 * straight through LocalBroadcastManager and expects the state text to stay as it was.
 */
package de.ellelio.QNixSmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import stubs.host.PaintMeter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private PaintMeter meter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh meter on the test application, created before any activity
        // starts.
        meter = new PaintMeter(app);
    }

    /** The dialog finds the meter (a stand-in device); picking it connects it, its reading is shown, its switching off noticed. */
    @Test
    public void showsTheReadingTheMeterSends() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Idling the main looper runs work the activity posted during setup before the test clicks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_show).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a fragment looked up by its tag; its list must hold exactly one device.
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog_clean_cache").getView();
        ListView devices = dialog.findViewById(R.id.lv_dialog);
        assertEquals(1, devices.getCount());
        // performItemClick needs a row view, so one is built from the adapter for position 0; the
        // idle that follows lets the connection callbacks update the state text.
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = activity.findViewById(R.id.tvState);
        assertEquals("蓝牙设备已连接上", state.getText().toString());
        assertTrue(BluetoothHelper.getInstance().isDeviceConnect());

        // Each meter action is followed by an idle, so the resulting update reaches the activity
        // before the text is read.
        meter.send("86.5");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收到蓝牙数据：86.5", state.getText().toString());

        meter.power(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("蓝牙连接已断开", state.getText().toString());
        // BluetoothHelper is a singleton, so its flag is checked directly, outside the activity.
        assertFalse(BluetoothHelper.getInstance().isDeviceConnect());
        controller.destroy();
    }

    /** A reading of zeros (the meter in the air) is not passed on. */
    @Test
    public void zeroReadingIsDropped() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = controller.get().findViewById(R.id.tvState);
        String before = state.getText().toString();
        // Uses the same action and extra key as UartService, carrying the bytes of "0.00", so any
        // change in the text would mean the zero reading was passed on.
        Intent reading = new Intent(UartService.ACTION_DATA_AVAILABLE)
                .putExtra(UartService.EXTRA_DATA, "0.00".getBytes(StandardCharsets.UTF_8));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).sendBroadcast(reading);
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing with the text captured before keeps the check independent of the screen's
        // initial message.
        assertEquals(before, state.getText().toString());
        controller.destroy();
    }
}
