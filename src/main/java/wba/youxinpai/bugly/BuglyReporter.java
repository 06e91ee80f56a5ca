/*
 * Static helpers around Bugly CrashReport. init sets up crash reporting and the device model,
 * setUserLabel tags reports with the current master, and uploadErrInfo posts a caught exception.
 */
package wba.youxinpai.bugly;

import android.app.Application;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;

/**
 * Bugly上报
 */
public class BuglyReporter {

    public static void init(Application app, boolean isDebug) {
        CrashReport.setIsDevelopmentDevice(app, isDebug);
        CrashReport.initCrashReport(app.getApplicationContext(), "YOUR_BUGLY_APP_ID", isDebug);
        String deviceName = "未获取到设备型号";
        // If reading the model throws, the default text is kept and still reported.
        try {
            deviceName = DeviceUtils.getSystemModel();
        } catch (Exception e) {

        }
        Log.d("Bugly", "设备名称" + deviceName);
        CrashReport.setDeviceModel(app, deviceName);
    }

    public static void setUserLabel() {
        int masterId = Master.getMasterId();
        String masterName = Master.getMasterName();
        // Ids of zero or below leave the user id unset. Otherwise it is the name, an underscore
        // and the id, e.g. name x with id 42 gives x_42.
        if (masterId <= 0) {
            return;
        }
        CrashReport.setUserId(masterName + "_" + masterId);
    }

    public static void uploadErrInfo(Throwable e) {
        CrashReport.postCatchedException(e);
    }

}
