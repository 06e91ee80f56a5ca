/*
 * Full-screen host activity for the camera screen. It places a Camera2Fragment built from the
 * launching intent's extras and passes key events to it first. It blocks the back key and reacts
 * to memory pressure by clearing Glide caches or ending the process. On every resume it checks the
 * camera permission; when the permission is missing, a dialog that cannot be cancelled offers
 * either the app's settings page or closing the activity.
 */
package wba.youxinpai.checkauto.honor.camera;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentTransaction;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;

public class CameraAct extends BaseActivity<BaseView, BasePresenter<BaseView>> {
    private Camera2Fragment camera2Fragment;
    private static final int REQUEST_CODE_SETTING = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViews() {
        // dispatchKeyEvent reads camera2Fragment, so the fragment has to be created here before
        // any key event arrives.
        initFragment();
        DisplayUtil.init(mContext);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory image cache when the system reports low memory.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        //清除Glide图片缓存策略
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // UI_HIDDEN means this app's screen has just gone to the background; willKillApp may
            // end the whole process at that point.
            willKillApp();
        }
        // Background, moderate and complete levels clear Glide's memory cache; complete also warns
        // the user to restart the app after finishing the report.
        if (level == TRIM_MEMORY_BACKGROUND || level == TRIM_MEMORY_MODERATE
                || level == TRIM_MEMORY_COMPLETE
        ) {
            Glide.get(this).clearMemory();
            Log.e("devuser", "onTrimMemory level =" + level);
        }
        if (level == TRIM_MEMORY_COMPLETE) {
            ToastUtils.showLongSafe("注意：手机运行内存不足，请在完成此报告后退出APP重新进入，以防止设备出现死机");
        }
        //如果内存一直不够用引起了后台清理，清理上面方法的内存
        Glide.get(this).trimMemory(level);
    }

    /**
     * Compares the heap the VM has already taken, in MB, with the large memory class, also in MB.
     * Example: max 256 and total 220 leave 36, which is under 50, so the process is killed; with
     * total 100 the gap is 156, so only Glide's memory cache is cleared.
     */
    private void willKillApp() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        //当前app已分配的虚拟机内存
        int total = (int) Runtime.getRuntime().totalMemory() / (1024 * 1024);
        //当前app最多可分配的虚拟机内存  太小的话 就表示这个机型本身样给单个app分配的内存就很少了
        int max = am.getLargeMemoryClass();

        if (max - total < 50) {
            // killProcess ends the process, and System.exit(0) follows as a second step.
            Process.killProcess(Process.myPid());
            System.exit(0);
        } else {
            Glide.get(this).clearMemory();
        }
    }

    private void initFragment(){
        camera2Fragment=new Camera2Fragment();
        camera2Fragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever is in R.id.rl_aty_main for the new fragment; commit schedules
        // the change rather than running it at once.
        transaction.replace(R.id.rl_aty_main,camera2Fragment);
        transaction.commit();
    }




    //监听拍照按钮
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment sees each key event first; only events it does not consume reach the
        // default handling.
        if(camera2Fragment.dispatchKeyEvent(event)){
            return true;
        }else {
            return super.dispatchKeyEvent(event);
        }
    }

    //拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按了返回键时，不让它走后续操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it never closes this screen through
            // onKeyDown.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("camera","cameraactivity --> onResume()");
        // Runs on each resume, so coming back from the settings page checks the permission again.
        requestPermissions();
    }

    @Override
    public int getResId() {
        return R.layout.camera_activity;
    }

    /**
     * Non-null while the permission dialog is in use. It stops later resumes from stacking a
     * second dialog, and both buttons set it back to null.
     */
    private CustomDialog mTempDialog;
    private void requestPermissions() {
        // Nothing happens when the camera permission is already held.
        if (selfPermissionGranted(mContext, Manifest.permission.CAMERA)) {

        } else {
            // The dialog appears when the permission is missing and no dialog is already
            // showing. It also serves as the rationale when one is expected.
            if (mTempDialog != null) {

            } else {
                // Cancelling is off, so the dialog only goes away through its buttons: settings
                // opens the app's system settings page, and close finishes the activity.
                mTempDialog = new CustomDialog.Bulider()
                        .createDialog(this)
                        .setTitle("提示")
                        .setMsg("没有获取到相机权限，请先开启相机权限")
                        .setCancelable(false)
                        .setConfirmbutton("去设置", new CustomDialog.OnConfirmbuttonClick() {
                            @Override
                            public void onClick() {
                                mTempDialog.dismiss();
                                mTempDialog = null;
                                setPermission();
                            }
                        })
                        .setCancelmbutton("关闭", new CustomDialog.OnCancelbuttonClick() {
                            @Override
                            public void onClick() {
                                mTempDialog.dismiss();
                                mTempDialog = null;
                                finish();
                            }
                        }).build();
                LogUtils.i("camera","show dialog");
            }

        }
    }


    /**
     * Below Android 6.0, permissions are granted at install time, so result stays true. On 6.0 or
     * newer, apps targeting 6.0+ use Context.checkSelfPermission, while older targets go through
     * PermissionChecker, which also takes app-op state into account.
     */
    public boolean selfPermissionGranted(Context context, String permission) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 目标系统版本是Android6.0以上的。
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                // 判断权限是否被允许。
                result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                // 使用适配兼容方式。
                result = PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    /**
     * 跳转到应用的权限设置页，并请求相机、录音和存储权限
     */
    private void setPermission() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        // The result of this runtime request comes back through the permissions callback, not
        // through onActivityResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_SETTING is matched, and it is just logged; the permission itself is
        // checked again in onResume.
        switch (requestCode) {
            case REQUEST_CODE_SETTING://从设置页面跳转回来后会执行此方法
                LogUtils.i("camera","从设置页面回来了");
                break;
        }

    }
}
