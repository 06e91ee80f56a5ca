/*
 * Yields an identifier for the installation: the storage volume UUID on API 26 and later,
 * otherwise a random UUID generated once and then reread from the default shared preferences.
 */
package com.dortefen.authenticator.opensdk.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.UUID;

public class DeviceIds {

    /**
     * Returns the UUID of the storage volume the app is installed on, or else
     * a random ID kept in the default shared preferences.
     */
    public static String getDeviceId(Context context) {
        String id = getStorageUuid(context);
        if (id == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The "dunid" entry makes later calls return the same fallback instead of a new random
            // UUID.
            id = preferences.getString("dunid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply() writes asynchronously, and the new id is returned at once without
                // waiting for the write.
                preferences.edit().putString("dunid", id).apply();
            }
        }
        return id;
    }

    @TargetApi(26)
    private static String getStorageUuid(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return null;
        }

        try {
            android.content.pm.PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    android.content.pm.PackageManager.GET_ACTIVITIES);
            return packageInfo.applicationInfo.storageUuid.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
