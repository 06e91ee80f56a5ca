/*
 * Reads the host app's manifest meta-data in init and keeps the context and three credential
 * strings in static fields, which the rest of the SDK reads through the getters. Until init runs,
 * getContext returns null and the credentials are empty strings. A later init replaces the
 * context, and it overwrites the credentials only when meta-data is present.
 */
package com.dortefen.authenticator.opensdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's settings: the host app's context and the credentials it was issued, which the host
 * declares as meta-data in its manifest (none declared: empty).
 */
public class SdkConfig {

    /**
     * The host must declare its manifest meta-data values under exactly these names.
     */
    static final String META_KEY = "com.dortefen.authenticator.KEY";
    static final String META_SECRET = "com.dortefen.authenticator.SECRET";
    static final String META_APP_KEY = "com.dortefen.authenticator.APP_KEY";

    private static Context context;
    private static String key = "";
    private static String secret = "";
    private static String appKey = "";

    public static void init(Context applicationContext) {
        context = applicationContext;
        try {
            ApplicationInfo info = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // With no meta-data block the fields keep their previous values, which are the empty
            // defaults on a first call.
            if (meta != null) {
                key = meta.getString(META_KEY, "");
                secret = meta.getString(META_SECRET, "");
                appKey = meta.getString(META_APP_KEY, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only printed, and init still returns normally with the context
            // already set.
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getKey() {
        return key;
    }

    public static String getSecret() {
        return secret;
    }

    public static String getAppKey() {
        return appKey;
    }
}
