/*
 * Sets up Bugly crash reporting and posts caught exceptions to it. Config.IS_DEBUG sets
 * development-device mode and the debug flag passed with every report.
 */
package wba.youxinpai.checkauto.honor.base.util;

import androidx.collection.ArrayMap;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

import wba.youxinpai.chake.library.imageloader.CommonUtils;
import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.common.Config;

public class AnalyticsUtils {

  /**
   * 构造函数
   */
  public AnalyticsUtils() {
  }


  // bugly
  public static void initCrashUploadCLient() {
    initBugly();
  }

  private static void initBugly() {
    final String packageName = Utils.getContext().getPackageName();
    final String processName = DeviceUtils.getProcessName(android.os.Process.myPid());
    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(Utils.getContext());
    // Only the main process, whose name equals the package name, uploads reports; other processes
    // such as ":remote" do not. A null process name counts as the main process.
    if (processName == null || processName.equals(packageName)) {
      strategy.setUploadProcess(true);
    } else {
      strategy.setUploadProcess(false);
    }
    strategy.setAppPackageName(Utils.getContext().getPackageName());
    // The channel is read from the manifest meta-data key UMENG_CHANNEL.
    strategy.setAppChannel(CommonUtils.getMetaData(Utils.getContext(), "UMENG_CHANNEL"));
    // The delay is in milliseconds: 10 * 1000 = 10 seconds.
    strategy.setAppReportDelay(10 * 1000);
    CrashReport.setIsDevelopmentDevice(Utils.getContext(), Config.IS_DEBUG);
    CrashReport.initCrashReport(Utils.getContext(), "YOUR_BUGLY_APP_ID", Config.IS_DEBUG, strategy);
  }

  /**
   * 上传cached到bugly
   */
  public static void upLoadCachedException(Throwable throwable, Thread thread) {
    CrashReport.postCatchedException(throwable, thread, Config.IS_DEBUG);
  }

  /**
   * Wraps a plain message in a new Throwable, so the report carries the stack trace of this call
   * site.
   */
  public static void upLoadCachedException(String string, Thread thread) {
    Throwable throwable = new Throwable(string);
    CrashReport.postCatchedException(throwable, thread, Config.IS_DEBUG);
  }


  //埋点

  /**
   * 自定义事件
   *
   * @param pageId 所在页面标识
   */
  public static void onShot(String eventId, HashMap<String, String> map, String pageId) {
    ArrayMap<String, String> ums = new ArrayMap<>(1);
    ums.put("tag", eventId);
  }


}
