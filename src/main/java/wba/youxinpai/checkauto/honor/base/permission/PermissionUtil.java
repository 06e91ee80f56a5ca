/*
 * Runs a runtime permission request in two steps. requestPermissions asks only for the permissions
 * not yet granted. The activity must then pass the system's result back into
 * onRequestPermissionsResult with the same permission list. Both steps re-check the current grant
 * state through findDenied instead of reading the result arrays, and report through
 * IPermissionResultListener. When prompts are blocked, showToSettDialog offers to open the app's
 * system settings page, with a message chosen by request code.
 */
package wba.youxinpai.checkauto.honor.base.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 简    述：PermissionUtil 运行时权限：申请、处理申请结果、引导去系统设置打开
 * <p>
 * 结果经 {@link IPermissionResultListener} 回调：全部已授权 onPermissionGranted；有被拒的且勾选了“不再提示”
 * onPermissionDeniedAndNotHint；其余被拒 onPermissionDenied。
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * If everything is already granted, the listener is called at once and no system dialog
     * appears. Otherwise only the missing ones are requested: asking for camera and microphone
     * with camera already granted requests only microphone.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, IPermissionResultListener listener) {
        String[] denied = findDenied(activity, permissions);
        if (denied.length == 0) {
            listener.onPermissionGranted(requestCode);
            return;
        }
        ActivityCompat.requestPermissions(activity, denied, requestCode);
    }

    /**
     * Grant state is read again here rather than taken from the system's grantResults, so pass the
     * original permissions array; a null or empty array counts as fully granted.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, IPermissionResultListener listener) {
        String[] denied = findDenied(activity, permissions);
        if (denied.length == 0) {
            listener.onPermissionGranted(requestCode);
            return;
        }
        for (String permission : denied) {
            // After a request, a still-denied permission whose rationale check returns false will
            // not be prompted again by the system. One such permission is enough to take the
            // not-hint path, which receives the full denied list.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                listener.onPermissionDeniedAndNotHint(requestCode, denied);
                return;
            }
        }
        listener.onPermissionDenied(requestCode, denied);
    }

    /** 提示缺少权限，可去系统设置里打开 */
    public static void showToSettDialog(final Activity activity, int requestCode) {
        // A null or finishing activity gets no dialog, and the method simply returns.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(messageOf(requestCode))
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI built from this app's package name opens its own details
                        // page in system settings, where permissions can be switched on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Codes 2 to 5 each map to a specific message; any other code, for example 1, falls back to
     * the generic text.
     */
    private static String messageOf(int requestCode) {
        switch (requestCode) {
            case 2:
                return "拍照和录像需要相机和麦克风权限，请在设置中打开";
            case 3:
                return "拍照需要相机和定位权限，请在设置中打开";
            case 4:
                return "签名需要相机、麦克风和存储权限，请在设置中打开";
            case 5:
                return "需要定位权限，请在设置中打开";
            default:
                return "应用缺少必要的权限，请在设置中打开";
        }
    }

    /**
     * A null permissions array yields an empty result, which both callers treat as all granted.
     */
    private static String[] findDenied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied.toArray(new String[0]);
    }
}
