/*
 * A bound service that holds one GATT connection at a time for the UART link. Clients bind through
 * LocalBinder, call initialize and then connect. The GATT callback then discovers services,
 * enables notifications on the TX characteristic and sends each state change and each TX value as
 * a local broadcast. connectDevices lists devices whose notifications have been set up, and it
 * shrinks on disconnect or close. Unbinding closes the connection.
 */
package de.ellelio.QNixSmart;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 漆膜仪的蓝牙串口（Nordic UART）服务：连接设备、打开数据通知，
 * 把连接、断开和收到的数据以本地广播发给 BluetoothHelper
 */
public class UartService extends Service {
    private static final String TAG = "UartService";

    /**
     * Receivers tell events apart by these action strings and read the device from KEY_DEVICE and
     * the bytes from EXTRA_DATA, so changing a value breaks the receivers that match on it.
     */
    public static final String ACTION_QNIX_CONNECT = "qnix_connect";
    public static final String ACTION_GATT_CONNECTED = "com.automation.nrfUART.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.automation.nrfUART.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_DATA_AVAILABLE = "com.automation.nrfUART.ACTION_DATA_AVAILABLE";
    public static final String DEVICE_DOES_NOT_SUPPORT_UART = "com.automation.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART";
    public static final String EXTRA_DATA = "com.automation.nrfUART.EXTRA_DATA";
    public static final String KEY_DEVICE = "KEY_device";

    /**
     * enableTXNotification writes ENABLE_NOTIFICATION_VALUE to this descriptor so that the device
     * starts pushing TX values.
     */
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Values sent by the device arrive on this characteristic, and only its changes are broadcast.
     */
    public static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    /** 已连接的设备 */
    public final List<BluetoothDevice> connectDevices = new ArrayList<>();

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * The address of the last connect that produced a GATT object. Together with mBluetoothGatt it
     * decides whether connect reuses that object.
     */
    private String mBluetoothDeviceAddress;
    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public UartService getService() {
            return UartService.this;
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            // ACTION_GATT_CONNECTED goes out before services are known; the device counts as ready
            // only when enableTXNotification sends qnix_connect.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG, "Connected to GATT server.");
                broadcastUpdate(ACTION_GATT_CONNECTED, device);
                // The result comes back in onServicesDiscovered, and a failed status there leads
                // to no further broadcast.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "Disconnected from GATT server.");
                // Removed before the broadcast so that receivers see the updated list.
                connectDevices.remove(device);
                broadcastUpdate(ACTION_GATT_DISCONNECTED, device);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                enableTXNotification(gatt);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications from other characteristics are dropped. The intent carries the
            // characteristic's current byte value.
            if (TX_CHAR_UUID.equals(characteristic.getUuid())) {
                Intent intent = new Intent(ACTION_DATA_AVAILABLE);
                intent.putExtra(EXTRA_DATA, characteristic.getValue());
                LocalBroadcastManager.getInstance(UartService.this).sendBroadcast(intent);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The GATT is released on unbind, so a client that binds again must call connect again.
        close();
        return super.onUnbind(intent);
    }

    /** 取得蓝牙适配器，设备不支持蓝牙时返回 false */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Log.e(TAG, "Unable to initialize BluetoothManager.");
            return false;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * 连接设备，结果在 BluetoothGattCallback 中以广播发出
     *
     * @return 连接请求是否发出
     */
    public boolean connect(String address, boolean auto) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Reconnecting to the same address reuses the existing GATT object instead of creating a
        // new one. The return value says whether the reconnect request was started.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        final BluetoothDevice device;
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, one not in
            // the XX:XX:XX:XX:XX:XX form.
            device = mBluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // auto is passed as autoConnect: true waits until the device is in range, while false
        // tries a direct connection.
        mBluetoothGatt = device.connectGatt(this, auto, mGattCallback);
        if (mBluetoothGatt == null) {
            return false;
        }
        mBluetoothDeviceAddress = address;
        return true;
    }

    /** 当前连接的设备地址，没有连接时为空 */
    public String getConnectedAddress() {
        // close clears both fields, so after close this returns null.
        return mBluetoothGatt == null ? null : mBluetoothDeviceAddress;
    }

    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        // This only starts the disconnect. The result arrives as ACTION_GATT_DISCONNECTED, and the
        // GATT object remains for a later connect until close.
        mBluetoothGatt.disconnect();
    }

    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        // No disconnect callback follows close, so the device is removed from connectDevices here
        // and no broadcast is sent.
        connectDevices.remove(mBluetoothGatt.getDevice());
        mBluetoothDeviceAddress = null;
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * 打开数据通知；设备没有串口服务时发出 DEVICE_DOES_NOT_SUPPORT_UART，
     * 打开后设备算作已连接，发出 qnix_connect
     */
    private void enableTXNotification(BluetoothGatt gatt) {
        BluetoothGattService rxService = gatt.getService(RX_SERVICE_UUID);
        BluetoothGattCharacteristic txChar = rxService == null ? null : rxService.getCharacteristic(TX_CHAR_UUID);
        if (txChar == null) {
            broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART, gatt.getDevice());
            return;
        }
        // This turns on local delivery of notifications, and the CCCD write below asks the device
        // to send them. If the descriptor is missing, only the local switch is set.
        gatt.setCharacteristicNotification(txChar, true);
        BluetoothGattDescriptor descriptor = txChar.getDescriptor(CCCD);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
        BluetoothDevice device = gatt.getDevice();
        // The contains check keeps the list free of duplicates when services are discovered again.
        if (!connectDevices.contains(device)) {
            connectDevices.add(device);
        }
        // Sent as soon as the descriptor write is queued, before the device has confirmed it.
        broadcastUpdate(ACTION_QNIX_CONNECT, device);
    }

    private void broadcastUpdate(String action, BluetoothDevice device) {
        Intent intent = new Intent(action);
        // BluetoothDevice is Parcelable, so receivers read it back with
        // getParcelableExtra(KEY_DEVICE).
        intent.putExtra(KEY_DEVICE, device);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
