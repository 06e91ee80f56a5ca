/*
 * Stand-in for com.kernal.smartvisionocr.utils.Utils of the Kernal SmartVision OCR SDK (a commercial
 * engine, not served on Maven Central). Only the member the VIN scanner calls: a time-stamped name for
 * the photo it uploads.
 */
package com.kernal.smartvisionocr.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static String pictureName() {
        return "VIN_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }
}
