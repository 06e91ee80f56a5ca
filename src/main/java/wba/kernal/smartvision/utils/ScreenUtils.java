/*
 * Reads the display size in pixels from the context's resources; width and height follow the
 * current orientation, which is why CameraPreview uses their larger and smaller values instead of
 * assuming portrait.
 */
package wba.kernal.smartvision.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
