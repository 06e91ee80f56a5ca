package com.dortefen.authenticator.opensdk.log;

import android.util.Log;

import com.dortefen.authenticator.opensdk.BuildConfig;

/**
 * The SDK's log: lines go to logcat in debug builds only.
 */
public class Logger {

    private static final String TAG = "DunSdk";

    public static void log(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, tag + ": " + msg);
        }
    }
}
