/*
 * Stand-in for the device-id SDK (com.dortefen.xxzl.deviceid), a closed cloud SDK that is not
 * served on Maven Central and whose service can't be reached here. Instead of asking the service for
 * a device id, init() makes one on this device (a random id kept in the app's preferences) and
 * tells the registered listeners, as the SDK does when its answer arrives.
 */
package com.dortefen.xxzl.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceIdSDK {

    private static final String PREFS = "xxzl_deviceid";
    private static final List<UpdateListener> LISTENERS = new ArrayList<>();

    public static String getXxxzlSId(Context context) {
        return prefs(context).getString("sid", "");
    }

    public static void init(Context context, String appId, String channel) {
        String sid = getXxxzlSId(context);
        if (sid.isEmpty()) {
            sid = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("sid", sid).apply();
        }
        List<UpdateListener> listeners;
        synchronized (LISTENERS) {
            listeners = new ArrayList<>(LISTENERS);
        }
        for (UpdateListener listener : listeners) {
            listener.onUpdate(sid, appId);
        }
    }

    public static void addUpdateListener(Context context, UpdateListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.add(listener);
        }
    }

    public static void removeUpdateListener(Context context, UpdateListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
