/*
 * Converts dp to whole pixels using the system display's density, rounding to the nearest pixel.
 */
package wba.youxinpai.chake.library.utils;

import android.content.res.Resources;

/**
 * Unit conversion.
 */
public class ConvertUtils {

    private ConvertUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
