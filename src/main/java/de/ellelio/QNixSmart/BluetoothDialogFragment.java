/*
 * Shows a dialog that scans for Bluetooth LE devices, keeps only those whose name matches a fixed
 * token, lists them, and connects to the one the user taps through the shared BluetoothHelper
 * singleton. Scanning starts on resume when the adapter is on. It stops on pause, on an item tap,
 * on the right button, or when a delayed runnable fires ten seconds later. A broadcast receiver
 * restarts scanning or clears the list when the adapter turns on or off. Scan results and
 * already-connected devices both pass through addDevice into a list shared with DeviceAdapter, and
 * adapterNotify chooses which of three layouts showView applies.
 */
package de.ellelio.QNixSmart;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog fragment that registers itself as a BluetoothHelper connect callback, so a connection
 * finishing after a tap can dismiss it.
 */
public class BluetoothDialogFragment extends BaseDialogFragment implements BluetoothHelper.ConnectCallBack {


    public final static String TAG = "BluetoothHelper";

    /**
     * Created in initView and set to null in onDestroy; it schedules the automatic scan stop.
     */
    private Handler mHandler;

    /**
     * Handles a tap on a listed device. If the adapter is missing it shows a toast, and if the
     * adapter is off it switches to the enable prompt instead of connecting.
     */
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BluetoothAdapter bluetoothAdapter = gotBluetoothAdapter();
            if (bluetoothAdapter == null) {
                ToastUtile.showToast(getContext(), R.string.qnix_bluetooth_disable);
                return;
            }
            if (!bluetoothAdapter.isEnabled()) {
                showView(0);
                return;
            }

            // Scanning is stopped before connecting, which also cancels the pending auto-stop and
            // resets the right button label.
            scanLeDevice(false);
            BluetoothDevice device = deviceList.get(position);
            // A device with no name is shown in the toast with an empty name before the address.
            String deviceName = TextUtils.isEmpty(device.getName()) ? "" : device.getName();
            String address = device.getAddress();
            // An already-connected device is not connected again; the dialog just closes.
            if (BluetoothHelper.getInstance().isDeviceConnect(device)) {
                ToastUtile.showToast(getContext(), "已经连接到:" + deviceName + "(" + address + ")");
                dismissSafe();
            } else {
                // Records whether the connect request was accepted; connect() reads this flag to
                // dismiss the dialog once the connection completes.
                hasClickItem = BluetoothHelper.getInstance().connect(address, false);
                // Edits the tapped row's view directly, so the label lasts only until the row is
                // rebound, because getView hides tv_state on every bind.
                TextView tv_state = view.findViewById(R.id.tv_state);
                tv_state.setVisibility(View.VISIBLE);
                if (hasClickItem) {
                    tv_state.setText("正在连接");
                } else {
                    tv_state.setText("连接失败");
                }


            }


        }
    };

    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qnix_dialog_bind_bluetooth, container, true);
        initView(view);
        // Paired with removeConnectCallBack in onDestroy.
        BluetoothHelper.getInstance().addConnectCallBack(this);
        return view;
    }


    /**
     * Scan window in milliseconds, so 10000 stops a scan after ten seconds unless it is restarted
     * first.
     */
    private final static long SCAN_PERIOD = 10000;

    /**
     * Posted to mHandler by scanLeDevice(true) and removed whenever scanning stops or restarts.
     */
    private Runnable calcleRun;
    private void initView(View view) {
        // The no-argument Handler binds to the looper of the calling thread, which is the UI
        // thread during view creation.
        mHandler = new Handler();
        calcleRun = new Runnable() {
            @Override
            public void run() {
                scanLeDevice(false);
            }
        };
        lv_devices_list = view.findViewById(R.id.lv_dialog);
        tv_button_left = view.findViewById(R.id.btn_negative);
        line = view.findViewById(R.id.line);
        tv_button_right = view.findViewById(R.id.btn_positive);
        tv_title = view.findViewById(R.id.tv_title);
        tv_empty_hint = view.findViewById(R.id.tv_empty_hint);
        // The hint asks the system to enable Bluetooth, and the answer arrives in onActivityResult
        // under REQUEST_ENABLE_BT.
        tv_empty_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        });
        // Toggles scanning based on mScanning, or shows the enable prompt if the adapter is off.
        tv_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothAdapter bluetoothAdapter = gotBluetoothAdapter();
                if (bluetoothAdapter == null) {
                    ToastUtile.showToast(getContext(), R.string.qnix_bluetooth_disable);
                    return;
                }
                if (!bluetoothAdapter.isEnabled()) {
                    showView(0);
                } else {
                    if (mScanning) {
                        scanLeDevice(false);
                    } else {
                        scanLeDevice(true);
                    }
                }
            }
        });
        tv_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafe();
            }
        });
        // The adapter holds this same list instance, so additions and clears here show up after
        // notifyDataSetChanged.
        deviceList = new ArrayList<>();
        mDeviceAdapter = new DeviceAdapter(getContext(), deviceList);
        lv_devices_list.setAdapter(mDeviceAdapter);
        lv_devices_list.setOnItemClickListener(mDeviceClickListener);

        // Reacts to adapter power changes while the dialog exists; it is unregistered in
        // onDestroy.
        mStatusReceive = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        // A missing extra yields 0, which matches neither case below, so nothing
                        // changes.
                        int status = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        switch (status) {
                            case BluetoothAdapter.STATE_ON:
                                // Stopping before starting cancels any running scan and its timer,
                                // so the ten-second window starts fresh.
                                showView(2);
                                // restart scanning
                                scanLeDevice(false);
                                scanLeDevice(true);
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                // Devices found earlier are dropped when the adapter turns off, so
                                // the list is rebuilt from new scans.
                                deviceList.clear();
                                showView(0);
                                break;
                        }
                        break;
                }
            }
        };
        IntentFilter statusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        statusFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        getContext().registerReceiver(mStatusReceive, statusFilter);

    }

    private TextView tv_title, tv_empty_hint, tv_button_left, tv_button_right;

    private View line;

    private ListView lv_devices_list;

    List<BluetoothDevice> deviceList;
    private DeviceAdapter mDeviceAdapter;


    /**
     * True between scanLeDevice(true) and scanLeDevice(false); the right button uses it to decide
     * between start and stop.
     */
    private boolean mScanning;

    // Device scan callback.
    private ScanCallback mLeScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Only CALLBACK_TYPE_ALL_MATCHES results add devices; any other callback type is just
            // logged.
            switch (callbackType) {
                case ScanSettings.CALLBACK_TYPE_ALL_MATCHES:
                    BluetoothDevice device = result.getDevice();
                    addDevice(device);
                    break;
                default:
                    Log.e(TAG, "LE Scan has already started");
                    break;
            }
        }
    };

    /**
     * Adds a device at most once, since contains relies on BluetoothDevice equality, which
     * compares addresses. Non-matching names are filtered out, and the UI refresh always runs on
     * the main thread.
     */
    private void addDevice(BluetoothDevice device) {
        if (deviceList.contains(device)) {
            return;
        }
        if (!isSpecialDevice(device)) return;
        deviceList.add(device);


        // Scan callbacks may arrive off the main thread, while views may only be touched on it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 如果在主线程,则直接更新

            adapterNotify();
        } else {
            // 子线程切换到主线程刷新
            FragmentActivity activity = getActivity();
            // With no attached activity the device stays in the list but the refresh is skipped
            // until the next adapterNotify.
            if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterNotify();
                    }
                });
        }
    }

    /**
     * A device matches only if its name is non-null and, once lowercased, contains the fixed
     * token. For example, a name with that token in upper case matches, and a null name does not.
     */
    private boolean isSpecialDevice(BluetoothDevice device) {
        String name = device.getName();
        return name != null && name.toLowerCase().contains("qnix");
    }

    /**
     * Starts or stops the LE scan with mLeScanCallback. Each start removes any pending auto-stop
     * before posting a new one, so only one stop is ever queued, and every stop clears it.
     */
    private void scanLeDevice(final boolean enable) {
        BluetoothLeScanner bluetoothLeScanner = gotBluetoothAdapter().getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            Log.e(TAG, "startLeScan: cannot get BluetoothLeScanner");
            return;
        }

        if (enable) {
            mHandler.removeCallbacks(calcleRun);
            mHandler.postDelayed(calcleRun, SCAN_PERIOD);

            mScanning = true;
            bluetoothLeScanner.startScan(mLeScanCallback);
            tv_button_right.setText("取消扫描");

        } else {
            mScanning = false;
            tv_button_right.setText("扫描");
            mHandler.removeCallbacks(calcleRun);
            bluetoothLeScanner.stopScan(mLeScanCallback);
        }
    }


    private boolean hasClickItem;



    /**
     * 0 shows the tap-to-enable hint with an icon and hides the list. 1 shows the list and scan
     * button. 2 shows a plain hint with no list but keeps the scan button. Any other value leaves
     * the views unchanged.
     */
    private void showView(int visibility) {
        if (visibility == 0) {
            tv_empty_hint.setText("点击打开手机蓝牙");
            tv_empty_hint.setTextColor(Color.parseColor("#2486D6"));
            tv_empty_hint.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getDrawable(R.drawable.qnix_bluetooth), null, null);
            tv_empty_hint.setVisibility(View.VISIBLE);
            lv_devices_list.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tv_button_right.setVisibility(View.GONE);
            tv_title.setText(R.string.qnix_bind_qnix);
        } else if (visibility == 1) {
            tv_empty_hint.setVisibility(View.GONE);
            lv_devices_list.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tv_button_right.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.qnix_find_qnix);
        } else if (visibility == 2) {
            tv_empty_hint.setText("请先激活漆膜仪");
            tv_empty_hint.setTextColor(Color.parseColor("#222222"));
            tv_empty_hint.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_empty_hint.setVisibility(View.VISIBLE);
            lv_devices_list.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            tv_button_right.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.qnix_find_qnix);
        }
    }


    /**
     * Connected devices go through addDevice too, so they are deduplicated and must also pass the
     * name filter to appear.
     */
    private void addConnectedDevices() {
        for (BluetoothDevice device : BluetoothHelper.getInstance().gotConnectedDevices3()) {
            addDevice(device);
        }
    }

    /**
     * Called by BluetoothHelper when a connection is made. The dialog closes only if the
     * connection followed a tap that was accepted, and the flag is cleared first so a later
     * connection does not close it again.
     */
    @Override
    public void connect() {
        addConnectedDevices();
        adapterNotify();
        if (hasClickItem) {
            hasClickItem = false;
            dismissSafe();
        }

    }

    /**
     * Picks the layout from adapter state and list size. For example, with the adapter on and
     * three devices it shows the list and redraws rows; with the adapter on and an empty list it
     * shows hint 2.
     */
    private void adapterNotify() {

        if (!gotBluetoothAdapter().isEnabled()) {
            showView(0);
        } else {
            if (deviceList == null || deviceList.size() == 0) {
                showView(2);
            } else {
                showView(1);
                if (mDeviceAdapter != null) {
                    mDeviceAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Refreshes so the disconnected device's row loses its connected icon.
     */
    @Override
    public void disconnect(BluetoothDevice bluetoothDevice) {
        adapterNotify();
    }

    @Override
    public void onData(String event) {

    }

    /**
     * Row adapter over the fragment's device list; it reads connection state from BluetoothHelper
     * on every bind.
     */
    static final class DeviceAdapter extends BaseAdapter {

        List<BluetoothDevice> devices;
        Context context;
        LayoutInflater inflater;

        public DeviceAdapter(Context context, List<BluetoothDevice> devices) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.devices = devices;
        }

        @Override
        public int getCount() {
            // A null list counts as empty instead of failing.
            return devices == null ? 0 : devices.size();
        }

        @Override
        public Object getItem(int i) {
            return devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id, matching the index used by the click listener.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewGroup vg;
            // Reuses a recycled row, so every field set below must be reset on each bind to avoid
            // showing stale data.
            if (view != null) {
                vg = (ViewGroup) view;
            } else {
                vg = (ViewGroup) inflater.inflate(R.layout.qnix_device_element, null);
            }
            BluetoothDevice device = devices.get(i);
            TextView tv = ((TextView) vg.findViewById(R.id.name));
            TextView tv_state = ((TextView) vg.findViewById(R.id.tv_state));
            ImageView iv_state = ((ImageView) vg.findViewById(R.id.iv_state));
            tv_state.setVisibility(View.GONE);
            // Rows for unnamed devices hide the name view and show only the address.
            if (TextUtils.isEmpty(device.getName())) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(device.getName());
            }
            ((TextView) vg.findViewById(R.id.address)).setText(device.getAddress());
            if (BluetoothHelper.getInstance().isDeviceConnect(device)) {
                iv_state.setImageResource(R.drawable.qnix_connected);
            } else {
                // Resource 0 clears the image, so a recycled row from a connected device loses its
                // icon.
                iv_state.setImageResource(0);
            }

            return vg;
        }
    }


    private BroadcastReceiver mStatusReceive;

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Caches the default adapter on first use; the result is null on hardware without Bluetooth.
     */
    private BluetoothAdapter gotBluetoothAdapter() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter;
    }

    /**
     * Each resume shows the empty-hint layout, adds already-connected devices, and starts a new
     * scan if the adapter is on. Otherwise it shows the enable prompt.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        BluetoothAdapter adapter = gotBluetoothAdapter();
        if (adapter.isEnabled()) {
            Log.i(TAG, "onResume - BT is enabled yet");
            showView(2);
            addConnectedDevices();
            scanLeDevice(true);
        } else {
            showView(0);

        }


    }

    /**
     * Stops scanning whenever the dialog is no longer in the foreground, which also cancels the
     * auto-stop.
     */
    @Override
    public void onPause() {
        super.onPause();
        scanLeDevice(false);
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removing all callbacks keeps the pending auto-stop from running after destruction. The
     * receiver registered in initView is unregistered here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        Log.d(TAG, "onDestroy");
        BluetoothHelper.getInstance().removeConnectCallBack(this);
        getContext().unregisterReceiver(mStatusReceive);
    }


    // -------------------------------------------------------------------------
    // BT adapter management
    // -------------------------------------------------------------------------
    private final static int REQUEST_ENABLE_BT = 2;



    /**
     * RESULT_OK needs no work here, because the ACTION_STATE_CHANGED receiver updates the view and
     * starts scanning once the adapter reports STATE_ON.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    ToastUtile.showToast(getContext(), "您拒绝了打开蓝牙,请点击允许");
                } else {
                    // bluetooth not enabled successful
                    Log.d(TAG, "BT not enabled");
                    ToastUtile.showToast(getContext(),R.string.qnix_bluetooth_disable);
                }
                break;
            default:
                Log.e(TAG, "wrong request code");
                break;
        }
    }
}
