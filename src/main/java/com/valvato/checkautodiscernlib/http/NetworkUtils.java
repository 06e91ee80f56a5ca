package com.valvato.checkautodiscernlib.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the phone has a network connection, for the recognition library's requests.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when a network is connected. */
    public static boolean checkNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The same as checkNetworkAvailable. */
    public static boolean isNetworkAvailable(Context context) {
        return checkNetworkAvailable(context);
    }
}
