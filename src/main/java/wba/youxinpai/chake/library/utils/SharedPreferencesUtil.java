/*
 * Reads and writes the "config" SharedPreferences file through one shared instance. Every method
 * takes a Context but falls back to the application context held by Utils when it is null, so
 * callers without a Context can pass null. The three Set methods write a whole map through one
 * editor and one apply, so all of its keys are stored together.
 */
package wba.youxinpai.chake.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The signed-in master's settings (token, ids, camera and screen modes...), in one SharedPreferences
 * file ("config"). Unset values read as "", 0 and false.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "config";
    private static SharedPreferencesUtil sInstance;

    private SharedPreferencesUtil() {
    }

    public static synchronized SharedPreferencesUtil getinstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtil();
        }
        return sInstance;
    }

    /**
     * With a null context this depends on Utils.init having run, or context is still null below.
     */
    private SharedPreferences sp(Context context) {
        if (context == null) {
            context = Utils.getContext();
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void SetStringSharedPreferences(Context context, Map<String, String> map) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // A null value in the map removes the key, as SharedPreferences.Editor.putString does
            // with null.
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    /**
     * Each value is unboxed for putInt, so a null value in the map throws NullPointerException
     * before apply runs and nothing from the map is stored; the boolean setter behaves the same
     * way.
     */
    public void SetIntegerSharedPreferences(Context context, Map<String, Integer> map) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (Map.Entry<String, Integer> e : map.entrySet()) {
            editor.putInt(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    public void SetBooleanSharedPreferences(Context context, Map<String, Boolean> map) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (Map.Entry<String, Boolean> e : map.entrySet()) {
            editor.putBoolean(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    public String GetStringSharedPreferences(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public int GetIntegerSharedPreferences(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public boolean GetBooleanrSharedPreferences(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
