/*
 * Bridges the host app to the separate authenticator app. On creation it checks that the
 * authenticator package is installed and offers a download dialog if it is not. Otherwise it makes
 * sure the device-ID SDK has a session value, then launches the authenticator's AuthActivity with
 * AES-encrypted identifiers. The reply comes back in onActivityResult, where it is decrypted,
 * parsed and passed on through AuthCallbacks as a result, an error or a cancel. The handler,
 * timeoutTask and updateListener work together so that the SDK update and the 3-second timeout
 * each unregister or cancel the other.
 */
package com.dortefen.authenticator.opensdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dortefen.authenticator.opensdk.core.AuthCallbacks;
import com.dortefen.authenticator.opensdk.core.SdkConfig;
import com.dortefen.authenticator.opensdk.crypto.CipherUtils;
import com.dortefen.authenticator.opensdk.crypto.DeviceIds;
import com.dortefen.xxzl.deviceid.DeviceIdSDK;
import com.dortefen.xxzl.deviceid.UpdateListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentActivity extends Activity {

    private Handler handler = new Handler();
    /**
     * Runs when DeviceIdSDK has not reported within the delay. It unregisters the listener so a
     * late update cannot start authentication, then reports error 901 (request timeout) and closes
     * the activity.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            DeviceIdSDK.removeUpdateListener(AgentActivity.this, updateListener);
            AuthCallbacks.notifyError(new Error(901, "请求超时"));
            finish();
        }
    };

    /**
     * Called by DeviceIdSDK when its identifiers update. The pending timeout is removed first so
     * that error 901 is not also reported after authentication has started.
     */
    private UpdateListener updateListener = new UpdateListener() {
        @Override
        public void onUpdate(String s, String s1) {
            handler.removeCallbacks(timeoutTask);
            launchAuth(DeviceIds.getDeviceId(AgentActivity.this));
        }
    };

    private void startAuth() {
        // An empty session ID means the device-ID SDK has not produced one yet. In that case the
        // launch waits for the update callback, bounded by a 3000 ms timeout; otherwise the
        // authenticator starts at once.
        if (TextUtils.isEmpty(DeviceIdSDK.getXxxzlSId(this))) {
            //定义定时器，等侍SDK返回数据
            handler.postDelayed(timeoutTask, 3000);
            //注册监听接口
            DeviceIdSDK.addUpdateListener(this, updateListener);
            //授权信息
            DeviceIdSDK.init(this, "YOUR_APP_ID", "");
        } else {
            launchAuth(DeviceIds.getDeviceId(this));
        }
    }

    /**
     * Both extras are AES-encrypted with SdkConfig's key, so the authenticator needs the same key
     * to read them. The request code 10001 is what onActivityResult matches.
     */
    private void launchAuth(String reid) {
        Intent intent = new Intent();
        intent.setClassName("com.dortefen.authenticator", "com.dortefen.authenticator.AuthActivity");
        intent.putExtra("reid", CipherUtils.encryptAes(reid, SdkConfig.getKey()));
        intent.putExtra("xxzl", CipherUtils.encryptAes(DeviceIdSDK.getXxxzlSId(this), SdkConfig.getKey()));
        startActivityForResult(intent, 10001);
    }

    /**
     * Detection relies on getApplicationLogo throwing NameNotFoundException for an absent package.
     * Any installed package returns true, whether or not it has a logo.
     */
    private boolean isAuthInstalled() {
        try {
            getPackageManager().getApplicationLogo("com.dortefen.authenticator");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void showInstallDialog() {
        new AlertDialog.Builder(this)
                .setMessage("您尚未安装认证器，是否现在下载安装")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://download.example/not_found.html"));
                        startActivity(intent);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AuthCallbacks.notifyError(new Error(902, "认证器尚未安装"));
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            // finish only schedules the close, so the callbacks below still run.
            finish();
            if (resultCode == Activity.RESULT_OK) {
                // These defaults make a reply that fails JSON parsing surface as error 200 with
                // the 'abnormal result' message. A parsed reply such as {"code":3,"msg":"x"} gives
                // notifyError(3, "x"). A reply with code 0, or with no code at all (optInt returns
                // 0), goes to notifyResult.
                String msg = "返回结果异常";
                int code = 200;
                try {
                    String decode = CipherUtils.decryptAes(data.getStringExtra("result"), SdkConfig.getKey());
                    JSONObject json = new JSONObject(decode);
                    code = json.optInt("code");
                    msg = json.optString("msg");
                    if (code == 0) {
                        AuthCallbacks.notifyResult(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code != 0) {
                    AuthCallbacks.notifyError(new Error(code, msg));
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                AuthCallbacks.notifyCancel();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A back press before the authenticator replies is reported as a cancel.
        AuthCallbacks.notifyCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuba_agent);
        if (!isAuthInstalled()) {
            showInstallDialog();
        } else {
            startAuth();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener in case the activity closes while it is still waiting for the SDK
        // update.
        DeviceIdSDK.removeUpdateListener(this, updateListener);
        super.onDestroy();
    }

}
