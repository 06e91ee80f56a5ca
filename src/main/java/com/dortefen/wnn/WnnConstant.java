/*
 * Shared log tag and application Context, read by event reporting when set.
 */
package com.dortefen.wnn;

import android.content.Context;

public class WnnConstant {
    public static final String SDK_TAG = "WNN_SDK";
    public static Context applicationContext;
}
