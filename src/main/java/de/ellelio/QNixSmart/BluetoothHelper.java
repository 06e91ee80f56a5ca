/*
 * Process-wide singleton that binds UartService, turns its local broadcasts into connect,
 * disconnect and data events for registered ConnectCallBack listeners, and saves the last
 * connected address for reconnecting. init must run first: it stores the application context and,
 * when the device has BLE, binds the service and registers one local receiver for service
 * broadcasts and one system receiver for adapter on/off changes. mService is set only once binding
 * completes, and most methods return early or report failure while it is null. autoConnect scans
 * for the saved address and calls connect, which retries through the service; destroy undoes the
 * setup and empties the listener list.
 */
package de.ellelio.QNixSmart;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class BluetoothHelper {
    private static final String TAG = "BluetoothHelper";
    /**
     * Values for mState, which starts at 21 (disconnected); only the local receiver changes it.
     */
    private static final int UART_PROFILE_CONNECTED = 20;
    private static final int UART_PROFILE_DISCONNECTED = 21;
    /**
     * Set from the binder in onServiceConnected and cleared on unbind or destroy, so it is null
     * until binding finishes.
     */
    private UartService mService = null;
    private int mState = 21;
    private BroadcastReceiver UARTStatusChangeReceiver;
    private ServiceConnection mServiceConnection;
    /**
     * Static, so every method reads the context passed to init; null means init has not run yet.
     */
    private static Context mAPPContext;
    private BroadcastReceiver mStatusReceive;
    private Timer timer;
    private List<ConnectCallBack> calbacks;
    /**
     * Seconds since the epoch of the last connect or data broadcast; filterData measures its gap
     * from this.
     */
    private long lastDataCallTime;
    /**
     * Raw text of the latest data broadcast, kept even when that data was not delivered to
     * listeners.
     */
    private String lastDataString;

    /**
     * Private so the only instance comes from SingletonHolder; it builds the connection object
     * that service_init later passes to bindService.
     */
    private BluetoothHelper() {
        mServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder rawBinder) {
                BluetoothHelper.this.mService = ((UartService.LocalBinder) rawBinder).getService();
                Log.d(TAG, "onServiceConnected mService= " + mService);
                // A failed initialize is only logged; mService stays set, so later calls still
                // reach the service.
                if (!BluetoothHelper.this.mService.initialize()) {
                    Log.e(TAG, "Unable to initialize Bluetooth");
                }

            }

            public void onServiceDisconnected(ComponentName classname) {
                BluetoothHelper.this.mService = null;
            }
        };
    }

    /**
     * The holder class is loaded on the first call, so the JVM creates the instance lazily and
     * only once.
     */
    public static BluetoothHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }


    static class SingletonHolder {
        static final BluetoothHelper INSTANCE = new BluetoothHelper();
    }

    /**
     * 使用应用上下文进行初始化
     */
    public void init(Context applicationContext) {
        mAPPContext = applicationContext;
        // Without BLE nothing is bound or registered, so mService stays null and
        // showBlueToothDialog later shows the disabled message.
        boolean bleAble = checkBlueToothIsAble();
        if (bleAble) {
            service_init();
        } else {
            Log.d(TAG, "该设备不支持 BLE 也就没必要初始化 服务了...");
        }
    }

    /**
     * The list is created on first add and duplicates are not checked, so a listener added twice
     * receives each event twice.
     */
    public void addConnectCallBack(ConnectCallBack calback){
        if(calbacks==null){
            calbacks=new ArrayList<>(6);
        }
        calbacks.add(calback);
    }


    /**
     * Removes one occurrence; a listener that was never added is simply ignored.
     */
    public void removeConnectCallBack(ConnectCallBack calback){
        if(calbacks!=null){
            calbacks.remove(calback);
        }
    }


    /**
     * 初始化BLE 间传递信息的服务
     * 并注册需要的广播接收者
     */
    private void service_init() {

        // Skips rebinding when a service is already connected; the receivers are not registered
        // again either.
        if (mService != null) {
            return;
        }

        Intent bindIntent = new Intent(mAPPContext, UartService.class);
        mAPPContext.bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

        // Dispatches the service's local broadcasts by action; each check is independent, so an
        // action matching none of them is ignored.
        UARTStatusChangeReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equals("qnix_connect")) {
                    // Resets the clock used by filterData, so data in the first 9 seconds after
                    // connecting is never treated as a repeat.
                    lastDataCallTime = System.currentTimeMillis() / 1000;
                    Log.d("zhao2", "receive-qnixconnected,time:" + System.currentTimeMillis() / 1000);
                    BluetoothDevice device = intent.getParcelableExtra("KEY_device");

                    CharSequence charSequence = TextUtils.concat(TextUtils.isEmpty(device.getName()) ? "蓝牙设备" : device.getName().trim(), "(", device.getAddress(), ")已连接");
                    // The saved address is what autoConnect reads later, including after Bluetooth
                    // is switched back on.
                    SPUtiles.saveString(mAPPContext, device.getAddress());
                    ToastUtile.showToast(mAPPContext, charSequence);
                    Log.d(TAG, charSequence.toString());

                    mState = UART_PROFILE_CONNECTED;

                    if (calbacks != null) {
                        for (ConnectCallBack calback : calbacks) {
                            calback.connect();
                        }
                    }
                }

                if (action.equals("com.automation.nrfUART.ACTION_GATT_CONNECTED")) {
                    Log.d("zhao2", "receive-connected");
                }

                if (action.equals("com.automation.nrfUART.ACTION_GATT_DISCONNECTED")) {
                    Log.d("zhao2", "receive-disconnect,time:" + System.currentTimeMillis() / 1000);
                    BluetoothDevice device = intent.getParcelableExtra("KEY_device");
                    CharSequence charSequence = TextUtils.concat(TextUtils.isEmpty(device.getName()) ? "蓝牙设备" : device.getName().trim(), "(", device.getAddress(), ")已断开");

                    Log.d(TAG, charSequence.toString());
                    ToastUtile.showToast(mAPPContext, charSequence);
                    mState = UART_PROFILE_DISCONNECTED;
                    // Service resources are released on every disconnect broadcast, before
                    // listeners are told.
                    mService.close();

                    if (calbacks != null) {
                        for (ConnectCallBack calback : calbacks) {
                            calback.disconnect(device);
                        }
                    }
                }

                if (action.equals("com.automation.nrfUART.ACTION_DATA_AVAILABLE")) {

                    Log.d(TAG, "UART_CONNECT ACTION_DATA_AVAILABLE——1");
                    final byte[] txValue = intent.getByteArrayExtra("com.automation.nrfUART.EXTRA_DATA");
                    String rawData = "";

                    try {
                        // Newlines are removed after decoding; for example the bytes of "12.5\n"
                        // become "12.5".
                        rawData = new String(txValue, "UTF-8");
                        rawData = rawData.replaceAll("\n", "");
                        // Data reaches listeners only if some are registered, the text is not
                        // blank and it contains a digit above zero; for example "0.0" is dropped
                        // here.
                        if (calbacks != null && !TextUtils.isEmpty(rawData.trim()) && !isEmptyValue(rawData)) {

                            boolean bol = filterData(rawData);
                            if (!bol) {
                                ToastUtile.showToast(mAPPContext,TextUtils.concat("收到漆膜仪数据：",rawData));
                                Log.d(TAG, "UART_CONNECT ACTION_DATA_AVAILABLE——2  == " + rawData);
                                for (ConnectCallBack calback : calbacks) {
                                    calback.onData(rawData);
                                }
                            }else{
                                Log.d(TAG, "UART_CONNECT ACTION_DATA_AVAILABLE——3  == " + rawData);
                            }
                        }

                        // Stored for every packet, even dropped ones, so the next duplicate check
                        // compares with whatever arrived last.
                        lastDataString = rawData;

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Updated for every packet, so readings that repeat steadily keep the gap
                    // under 9 seconds and keep passing filterData.
                    lastDataCallTime = System.currentTimeMillis() / 1000;

                }

                if (action.equals("com.automation.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART")) {
                    Log.d(TAG, "Device doesn't support UART. Disconnecting");
                    // Drops the link through the service; mState and the listeners are not touched
                    // here.
                    disconnect();
                }


            }

            /**
             * 数据中没有大于 0 的数字时返回 true
             */
            private boolean isEmptyValue(String rawData) {
                // Keeps only the digits and returns false at the first one above '0'; "-0.00 um"
                // gives "000" and returns true, "0.15" returns false at '1'. Text with no digits
                // also returns true.
                char[] chars = rawData.trim().replaceAll("[^\\d]", "").toCharArray();
                for (char c : chars) {
                    if (c > '0') {
                        return false;
                    }
                }

                return true;
            }
        };

        LocalBroadcastManager.getInstance(mAPPContext).registerReceiver(UARTStatusChangeReceiver, makeGattUpdateIntentFilter());


        // System receiver for adapter changes: switching Bluetooth on starts a reconnect to the
        // saved address, switching it off disconnects.
        mStatusReceive=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:  //状态改变的广播
                        // The default 0 is neither STATE_ON nor STATE_OFF, so a missing extra does
                        // nothing.
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0); //得到改变后的状态
                        switch (state) {
                            case BluetoothAdapter.STATE_ON:  //蓝牙已重新打开
                                    autoConnect();
                                break;
                            case BluetoothAdapter.STATE_OFF://蓝牙已关闭
                                disconnect();
                                break;
                        }
                        break;
                }
            }
        };

        IntentFilter filterStatus = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filterStatus.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
        // Registered on the application context rather than through LocalBroadcastManager, because
        // ACTION_STATE_CHANGED is a system broadcast.
        mAPPContext.registerReceiver(mStatusReceive,filterStatus);


    }


    /**
     * Returns true, meaning drop, only when more than 9 seconds have passed since the previous
     * connect or packet and the text equals the previous text. Example: "12.5" arrived at 100 s
     * and the same text comes at 112 s, so t = 12 and it is dropped; if it comes at 105 s, t = 5
     * and it is delivered.
     */
    private boolean filterData(String data) {
        long time = System.currentTimeMillis() / 1000;
        long t = time - lastDataCallTime;
        if (t > 9) {
            return TextUtils.equals(lastDataString, data);
        }
        return false;
    }


    /**
     * 未连接设备时弹出蓝牙列表
     *
     * @param fragmentManager
     */
    public void autoShowBlueToothDialog(FragmentManager fragmentManager) {
        // Relies on the service's connected list, so while mService is null this always opens the
        // dialog path, which then reports Bluetooth unavailable.
        if (!isDeviceConnect()) {
            showBlueToothDialog(fragmentManager);
        }
    }


    /**
     * 在activity中调用弹出蓝牙列表
     *
     * @param fragmentManager
     */
    public void showBlueToothDialog(FragmentManager fragmentManager) {

        if (mAPPContext == null) {
            Log.e("BlueToothHelper", "BluetoothHelper未init()");
            return;
        }

        // mService is still null between init and the binding callback, so an early call also ends
        // here.
        if (mService == null || !checkBlueToothIsAble()) {// 服务未就绪或设备不支持 BLE
            ToastUtile.showToast(mAPPContext, R.string.qnix_bluetooth_disable);
            return;
        }


        // The fixed tag lets a repeated call show the existing fragment instead of adding a second
        // one.
        BluetoothDialogFragment dialog = (BluetoothDialogFragment) fragmentManager.findFragmentByTag("dialog_clean_cache");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (dialog == null) {
            transaction.add(new BluetoothDialogFragment(), "dialog_clean_cache");
        } else {
            transaction.show(dialog);
        }
        // Allowing state loss avoids the exception a normal commit throws once the activity has
        // saved its state.
        transaction.commitAllowingStateLoss();


    }


    /**
     * UART 服务发出的本地广播
     *
     * @return
     */
    private static IntentFilter makeGattUpdateIntentFilter() {

        // Must list every action the local receiver checks; an action left out here never reaches
        // it.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("qnix_connect");
        intentFilter.addAction("com.automation.nrfUART.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.automation.nrfUART.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.automation.nrfUART.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.automation.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");


        return intentFilter;
    }


    public void destroy() {
        Log.d(TAG, "destroy()");
        // Disconnect runs first, while mService is still set.
        disconnect();
        // Any exception from unregistering or unbinding is logged, and stopping the service and
        // clearing listeners below still run.
        try {
            LocalBroadcastManager.getInstance(mAPPContext).unregisterReceiver(UARTStatusChangeReceiver);
            mAPPContext.unregisterReceiver(mStatusReceive);
            mAPPContext.unbindService(mServiceConnection);

        } catch (Exception ignore) {
            Log.e(TAG, ignore.toString());
        }
        if (mService != null) {
            mService.stopSelf();
        }
        mService = null;

        if (calbacks != null) {
            calbacks.clear();
        }
    }


    /**
     * [description]判断当前设备是否支持 ble
     *
     * @return true 有 BLE 特性且有蓝牙适配器
     */
    private boolean checkBlueToothIsAble() {

        // Needs mAPPContext from init; both the BLE system feature and a default adapter are
        // required.
        PackageManager packageManager = mAPPContext.getPackageManager();
        boolean feature = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        if (!feature) {
            return false;
        }
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            return false;
        }
        return true;
    }


    private boolean isBluetoothConnected() {

        // mState is changed only by the connect and disconnect broadcasts.
        return mState == UART_PROFILE_CONNECTED;

    }


    /**
     * 自动重连功能
     */
    public void autoConnect() {

        // The address comes from the last qnix_connect broadcast and is empty if none was saved.
        Context mAPPContext = BluetoothHelper.mAPPContext;
        if (mAPPContext == null) {
            Log.e("BlueToothHelper", "BluetoothHelper未init()");
            return;
        }
        String address = SPUtiles.getString(mAPPContext);
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Reconnecting needs a saved address and an enabled adapter; otherwise only a log line is
        // written.
        if (!TextUtils.isEmpty(address) && bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
            // Checks the service's connected list; with mService null this is false and a scan
            // starts.
            boolean bol = isDeviceConnect(device);
            if (!bol) {
                final BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    // Kept in the field so the scan callback can cancel the 30-second stop once
                    // the target is found.
                    timer = new Timer();
                    final ScanCallback scanCallback = new ScanCallback() {
                        @Override
                        public void onScanResult(int callbackType, ScanResult result) {
                            // Only per-advertisement results are handled; other callback types are
                            // logged and ignored.
                            if (callbackType != ScanSettings.CALLBACK_TYPE_ALL_MATCHES) {
                                Log.e(TAG, "LE Scan has already started");
                                return;
                            }

                            BluetoothDevice device = result.getDevice();
                            final BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(address);

                            // Results for other devices are ignored, so the scan keeps running
                            // until the saved address appears or the timer fires.
                            if (address.equals(device.getAddress())) {
                                // Passes false for auto; connect itself retries up to 20 times
                                // before reporting failure.
                                boolean bol = connect(address, false);
                                CharSequence charSequence = TextUtils.concat("启动连接", TextUtils.isEmpty(remoteDevice.getName()) ? "蓝牙设备" : remoteDevice.getName().trim(), "(", remoteDevice.getAddress(), ")");

                                if (bol) {

                                    ToastUtile.showToast(mAPPContext, charSequence);
                                } else {
                                    charSequence=TextUtils.concat(charSequence,"失败");
                                    ToastUtile.showToast(mAPPContext, charSequence);
                                }

                                // The scan stops and the timer is cancelled after the first match,
                                // whether or not the connect succeeded.
                                bluetoothLeScanner.stopScan(this);
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }

                            }
                        }
                    };


                    bluetoothLeScanner.startScan(scanCallback);

                    // 扫描回调可能已清空 timer
                    Timer scanTimer = timer;
                    if (scanTimer != null) {
                        scanTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // stopScan is called only while the adapter is on; the timer field
                                // is cleared either way.
                                if (bluetoothAdapter.isEnabled()) {
                                    bluetoothLeScanner.stopScan(scanCallback);
                                }
                                timer = null;
                            }
                        }, 1000 * 30);
                    }

                } else {
                    Log.e(TAG, "startLeScan: cannot get BluetoothLeScanner");
                }

            } else {
                CharSequence charSequence = TextUtils.concat(TextUtils.isEmpty(device.getName()) ? "蓝牙设备" : device.getName().trim(), "(", device.getAddress(), ")已连接");
                ToastUtile.showToast(mAPPContext, charSequence);
            }


        } else {
            Log.i(TAG, "自动重连未触发,sp获取的address为null或者蓝牙未开启");
        }


    }


    /**
     * Returns false at once when there is no service. If the service holds a different address,
     * that link is closed and disconnected first; then up to 20 connect attempts run back to back,
     * closing after each failure. Example: success on the third try returns true after two closes.
     */
    protected boolean connect(String address, boolean auto) {
        if (mService == null) {
            return false;
        }

        String address1 = mService.getConnectedAddress();
        if (!TextUtils.isEmpty(address1) && !TextUtils.equals(address, address1)) {
            mService.close();
            disconnect();
        }
        for (int i = 0; i < 20; i++) {
            boolean result = mService.connect(address, auto);
            if (result) {
                return true;
            } else {
                mService.close();
            }
        }
        return false;
    }


    /**
     * Does nothing without a service; mState and listeners change only when a disconnect broadcast
     * reaches the local receiver.
     */
    public void disconnect() {
        Log.d("zhao2", "helper-disconnect()");
        if (mService != null) {
            mService.disconnect();
        }
    }


    @Deprecated
    protected List<BluetoothDevice> gotConnectedDevices() {

        List<BluetoothDevice> deviceList = new ArrayList<>();

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {

            // Reads hidden adapter and device methods by reflection; any failure is printed and
            // the devices gathered so far are returned.
            Method method = BluetoothAdapter.class.getDeclaredMethod(
                    "getConnectionState", (Class[]) null);
            //打开权限
            method.setAccessible(true);
            int state = (int) method.invoke(mBluetoothAdapter, (Object[]) null);


            if (state == BluetoothAdapter.STATE_CONNECTED) {
                Log.i("BLUETOOTH", "BluetoothAdapter.STATE_CONNECTED");
                // Only bonded devices are checked, so a connected device that is not bonded is not
                // listed.
                Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
                Log.i("BLUETOOTH", "devices:" + devices.size());
                for (BluetoothDevice device : devices) {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    method.setAccessible(true);
                    boolean isConnected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
                    if (isConnected) {
                        Log.i("BLUETOOTH", "connected:" + device.getName());
                        deviceList.add(device);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return deviceList;


    }


    @Deprecated
    protected List<BluetoothDevice> gotConnectedDevices2() {

        BluetoothManager bluetoothManager =
                (BluetoothManager) mAPPContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // Lists the devices the system reports as connected over the GATT profile.
        return bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
    }


    protected List<BluetoothDevice> gotConnectedDevices3() {
        if (mService == null) {
            return new ArrayList<>();
        }

        // Returns the service's own list object, so later changes by the service show through.
        return mService.connectDevices;
    }


    protected boolean isDeviceConnect(BluetoothDevice device) {
        if (mService == null) {
            return false;
        }
        // BluetoothDevice.equals compares addresses, so a device from getRemoteDevice matches the
        // service's entry for the same address.
        return mService.connectDevices.contains(device);
    }

    public boolean isDeviceConnect() {
        if (mService == null) {
            return false;
        }
        // True when the service lists at least one device, whichever device that is.
        return mService.connectDevices.size() > 0 ? true : false;
    }


    /**
     * Methods are called from the local receiver, which LocalBroadcastManager runs on the main
     * thread.
     */
    public interface ConnectCallBack {


        void connect();

        void disconnect(BluetoothDevice device);

        void onData(String data);


    }
}
