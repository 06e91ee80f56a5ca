/*
 * Host part (Robolectric), not app code: the phone's Bluetooth and one paint meter within its reach, a
 * stand-in for the film-thickness gauge whose readings the app's QNixSmart part takes. The phone has
 * Bluetooth LE, switched on, and runs the app's UartService when the app binds it. The meter, while
 * switched on, advertises under a name with "QNix" in it; a connection to it offers the Nordic UART
 * service that UartService asks for, and a reading is notified on its TX characteristic once the app
 * has enabled notifications. Switching it off drops its connections and stops its advertising.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import de.ellelio.QNixSmart.UartService;

public final class PaintMeter {
    public static final String ADDRESS = "00:11:22:AA:BB:CC";

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
    private final ScanResult advertisement = new ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos());
    private final BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UartService.TX_CHAR_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private boolean on;

    public PaintMeter(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        UartService service = Robolectric.buildService(UartService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UartService.class), service.onBind(new Intent(app, UartService.class)));
        shadowOf(adapter).setEnabled(true);

        shadowOf(device).setName("QNix 8500");
        BluetoothGattService uart = new BluetoothGattService(UartService.RX_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        tx.addDescriptor(new BluetoothGattDescriptor(UartService.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(tx);
        // the meter answers a connection a moment after the phone has asked for it
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(uart);
            shadowOf(gatt).allowCharacteristicNotification(tx);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (on) {
                    shadowOf(gatt).notifyConnection(ADDRESS);
                }
            });
        });
        power(true);
    }

    /** Switches the meter on (it advertises, and scans running now find it) or off (its links drop). */
    public void power(boolean on) {
        this.on = on;
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        if (on) {
            scanner.addScanResult(advertisement);
            for (ScanCallback scan : new ArrayList<>(scanner.getScanCallbacks())) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        } else {
            ReflectionHelpers.<Set<ScanResult>>getField(scanner, "scanResults").remove(advertisement);
            for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
                shadowOf(gatt).notifyDisconnection(ADDRESS);
            }
        }
    }

    /** The meter measures: the reading, a line, goes to each connection that enabled notifications. */
    public void send(String reading) {
        tx.setValue((reading + "\n").getBytes(StandardCharsets.UTF_8));
        boolean notifying = Arrays.equals(tx.getDescriptor(UartService.CCCD).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
            if (on && notifying && shadowOf(gatt).isConnected()) {
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx);
            }
        }
    }
}
