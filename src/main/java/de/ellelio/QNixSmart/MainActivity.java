/*
 * Demo screen for the Bluetooth helper: it initialises the singleton, registers a listener that
 * writes each connect, disconnect and data event into a status TextView, and wires three buttons
 * to show the device dialog, reconnect to the saved address and disconnect. onDestroy tears the
 * helper down, which also clears the listener list.
 */
package de.ellelio.QNixSmart;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * 显示 "蓝牙连接所需的对话框 "的 Activity
 */
public class MainActivity extends FragmentActivity {
    Context mContext;
    String TAG="MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.qnix_activity_main);
        final TextView tvState = this.findViewById(R.id.tvState);
        Button btnShow = this.findViewById(R.id.btn_show);

        Button breckConnect = this.findViewById(R.id.breckConnect);
        Button autoConnect = this.findViewById(R.id.autoConnect);

        BluetoothHelper helper = BluetoothHelper.getInstance();
        // The application context keeps the singleton from holding on to this activity.
        helper.init(getApplicationContext());
        // The listener updates tvState directly because LocalBroadcastManager delivers these
        // events on the main thread; destroy clears the list so this listener is dropped along
        // with the activity.
        helper.addConnectCallBack(new BluetoothHelper.ConnectCallBack() {
            @Override
            public void connect() {
                tvState.setText("蓝牙设备已连接上");
            }

            @Override
            public void disconnect(BluetoothDevice device) {
                tvState.setText("蓝牙连接已断开");
            }

            @Override
            public void onData(String s) {
                tvState.setText("收到蓝牙数据："+s);
            }
        });

        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BluetoothHelper.getInstance().showBlueToothDialog(getSupportFragmentManager());
            }
        });

        autoConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BluetoothHelper.getInstance().autoConnect();
            }
        });

        breckConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only asks the service to disconnect; the status text changes when the disconnect
                // broadcast arrives.
                BluetoothHelper.getInstance().disconnect();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is a singleton, so destroying it here also unbinds the service for any other
        // user of it.
        BluetoothHelper.getInstance().destroy();
    }
}
