/*
 * Supplies a device identifier, cached in the singleton after the first successful lookup.
 * Settings.Secure ANDROID_ID is preferred. If it is empty, a saved id is read from the device_info
 * preferences; if none is saved, a random one is created and stored, so the fallback stays the
 * same across launches.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import wba.youxinpai.chake.library.utils.Utils;

/**
 * 简    述：DeviceInfo 本机信息：设备唯一标识（ANDROID_ID；取不到时生成一个并存在本地，之后不变）
 */
public class DeviceInfo {

    private static final String SP_NAME = "device_info";
    private static final String KEY_UNIQUE_ID = "unique_id";
    private static volatile DeviceInfo sInstance;
    private String mUniqueId;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        if (sInstance == null) {
            synchronized (DeviceInfo.class) {
                if (sInstance == null) {
                    sInstance = new DeviceInfo();
                }
            }
        }
        return sInstance;
    }

    @SuppressLint("HardwareIds")
    public synchronized String getUniqueId() {
        // The method is synchronized so two concurrent first calls cannot generate and save
        // different fallback ids.
        if (!TextUtils.isEmpty(mUniqueId)) {
            return mUniqueId;
        }
        Context context = Utils.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            id = sp.getString(KEY_UNIQUE_ID, null);
            if (TextUtils.isEmpty(id)) {
                // Removing the four hyphens from the 36-character UUID string leaves 32 hex
                // characters.
                id = UUID.randomUUID().toString().replace("-", "");
                // apply writes in the background; in this process the cached mUniqueId answers
                // later calls anyway.
                sp.edit().putString(KEY_UNIQUE_ID, id).apply();
            }
        }
        mUniqueId = id;
        return mUniqueId;
    }
}
