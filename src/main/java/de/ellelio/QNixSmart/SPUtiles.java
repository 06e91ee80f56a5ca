/*
 * Stores one device address in a private preferences file under a single key, so each save
 * replaces the previous value.
 */
package de.ellelio.QNixSmart;

import android.content.Context;
import android.content.SharedPreferences;

class SPUtiles {

    public static void saveString(Context mContext, String key) {
        SharedPreferences preferences = mContext.getSharedPreferences("qnix_address", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("address", key);
        // commit writes synchronously before returning.
        edit.commit();
    }


    public static String getString(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences("qnix_address", Context.MODE_PRIVATE);
        // Returns "" when nothing is saved, which autoConnect treats as having no address.
        return preferences.getString("address", "");
    }






}
