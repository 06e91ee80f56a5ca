package wba.youxinpai.chake.library.utils;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand; the Application sets it at start.
 */
public class Utils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
