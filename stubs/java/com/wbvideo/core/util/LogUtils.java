/*
 * Stand-in for the WBVideo recorder SDK (com.wbvideo.*, a closed video recording/editing engine that is
 * not served on Maven Central).
 * The SDK's logger, handing on to android.util.Log.
 */
package com.wbvideo.core.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "WBVideo";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
