package de.ellelio.QNixSmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String METER = "00:11:22:AA:BB:CC";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // binding UartService hands out the service's own binder
        UartService service = Robolectric.buildService(UartService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UartService.class), service.onBind(new Intent(app, UartService.class)));
    }

    /** The meter (a stand-in device) connects, offers its UART service and sends a reading: the screen shows it. */
    @Test
    public void showsTheReadingTheMeterSends() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_show).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_clean_cache"));

        // what picking the meter in the dialog's list does
        assertTrue(BluetoothHelper.getInstance().connect(METER, false));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(METER);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService uart = new BluetoothGattService(UartService.RX_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UartService.TX_CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        tx.addDescriptor(new BluetoothGattDescriptor(UartService.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(tx);
        shadowOf(gatt).addDiscoverableService(uart);

        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = activity.findViewById(R.id.tvState);
        assertEquals("蓝牙设备已连接上", state.getText().toString());
        assertTrue(BluetoothHelper.getInstance().isDeviceConnect());

        tx.setValue("86.5\n".getBytes(StandardCharsets.UTF_8));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收到蓝牙数据：86.5", state.getText().toString());
        controller.destroy();
    }

    /** A reading of zeros (the meter in the air) is not passed on. */
    @Test
    public void zeroReadingIsDropped() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = controller.get().findViewById(R.id.tvState);
        String before = state.getText().toString();
        Intent reading = new Intent(UartService.ACTION_DATA_AVAILABLE)
                .putExtra(UartService.EXTRA_DATA, "0.00".getBytes(StandardCharsets.UTF_8));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).sendBroadcast(reading);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, state.getText().toString());
        controller.destroy();
    }
}
