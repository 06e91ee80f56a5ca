/*
 * Stand-in for android.support.v4.app.ActivityCompat of the Android support library (support-v4),
 * which ARouter (arouter-api 1.5.2) calls to start the activity of a route. The support library of
 * that time is not served on Maven Central (the support-v4 r7 there, for Glide, has an ActivityCompat
 * without these calls, and this class takes its place), and this app uses AndroidX instead: each call
 * is handed on to AndroidX.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
