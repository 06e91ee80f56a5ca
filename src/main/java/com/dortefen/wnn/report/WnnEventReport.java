/*
 * Sends analytics events with common tags attached. trackEvent lazily builds one shared analysis
 * client with double-checked locking. It then adds bundle id, app version, SDK version and scene
 * id tags before handing the map to the client. The app version is looked up from the package
 * manager and cached in a static field, while the package name is read on every call.
 */
package com.dortefen.wnn.report;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dortefen.wblog.WLog;
import com.dortefen.wmda.analysis.DataAnalysisApi;
import com.dortefen.wmda.analysis.api.IDataAnalysisClient;
import com.dortefen.wnn.WnnConstant;

import java.util.HashMap;

public class WnnEventReport {
    public static volatile IDataAnalysisClient analysisClient;
    public static volatile String appVersion = "";

    public static void fillCommonParams(HashMap<String, String> tags) {
        if(tags == null){
            tags = new HashMap<>();
        }
        // Falls back to an empty string when no Context is set, so the bundle_id tag is always
        // written.
        String bundleId = "";
        if (WnnConstant.applicationContext != null) {
            bundleId = WnnConstant.applicationContext.getPackageName();
        }
        tags.put("bundle_id", bundleId);

        //应用版本
        if (appVersion.isEmpty() && WnnConstant.applicationContext != null) {
            try {
                PackageInfo pInfo = WnnConstant.applicationContext.getPackageManager().getPackageInfo(WnnConstant.applicationContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                appVersion = pInfo.versionName;
            } catch (Throwable e) {
            }
        }
        tags.put("app_version", appVersion);
        //sdk版本
        tags.put("sdk_version", "1.0.0.3");
    }

    public static void trackEvent(long eventId, String sceneId, HashMap<String, String> tags) {
        String tagName = "WnnEventReport";

        // Zero is not a valid event id: the call is logged at debug level and nothing is sent.
        if (eventId == 0) {
            String methodName = "trackEvent";
            String logContent = tagName + "#" + methodName + ": " + "eventId is 0";
            WLog.d(WnnConstant.SDK_TAG, 12, logContent);
            return;
        }

        // The volatile field lets other threads see the client once one thread has created it
        // under the class lock.
        if (analysisClient == null) {
            synchronized (WnnEventReport.class) {
                if (analysisClient == null) {
                    analysisClient = DataAnalysisApi.create(WnnConstant.applicationContext, "YOUR_APP_ID", "YOUR_APP_KEY");
                }
            }
        }

        // If creation gave no client, the event is dropped without a log entry.
        if (analysisClient != null) {
            try {
                if (tags == null) {
                    tags = new HashMap<>();
                }
                // Common tags are written first, then sceneId, so any caller entries under those
                // keys are overwritten.
                fillCommonParams(tags);
                tags.put("sceneId", sceneId);
                analysisClient.trackEvent(eventId, tags);
            } catch (Exception e) {
                String methodName = "trackEvent";
                String stackTrace = Log.getStackTraceString(e);
                String logContent = tagName + "#" + methodName + ":\n" + stackTrace;
                WLog.e(WnnConstant.SDK_TAG, 12, logContent);
            }
        }
    }
}
