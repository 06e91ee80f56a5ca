package wba.youxinpai.chake.library.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user that this version of the app is no longer served and must be updated.
 */
public class UpdateManager {

    private UpdateManager() {
    }

    public static void checkAppUpdate(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage("当前版本（" + DeviceUtils.getVersionName(activity) + "）过低，请更新到最新版本后再使用")
                .setPositiveButton("确定", null)
                .show();
    }
}
