/*
 * Stand-in for LogUtils of the logutils library (com.apkfuns.logutils), which is not served on Maven
 * Central. Only the calls the app makes: d/e/i with a message and optional arguments, written to
 * android.util.Log under the tag "LogUtils". A message with '%' is formatted with the arguments;
 * otherwise the arguments are appended; a Throwable as last argument is logged with its stack.
 */
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object message, Object... args) {
        log(Log.DEBUG, message, args);
    }

    public static void i(Object message, Object... args) {
        log(Log.INFO, message, args);
    }

    public static void e(Object message, Object... args) {
        log(Log.ERROR, message, args);
    }

    private static void log(int priority, Object message, Object... args) {
        Throwable error = null;
        int count = args == null ? 0 : args.length;
        if (count > 0 && args[count - 1] instanceof Throwable) {
            error = (Throwable) args[count - 1];
            count--;
        }
        String text = String.valueOf(message);
        if (count > 0) {
            StringBuilder sb = new StringBuilder();
            if (text.contains("%")) {
                try {
                    sb.append(String.format(text, args));
                } catch (RuntimeException e) {
                    sb.append(text);
                }
            } else {
                sb.append(text);
                for (int i = 0; i < count; i++) {
                    sb.append(' ').append(args[i]);
                }
            }
            text = sb.toString();
        }
        if (error != null) {
            text = text + '\n' + Log.getStackTraceString(error);
        }
        Log.println(priority, TAG, text);
    }
}
