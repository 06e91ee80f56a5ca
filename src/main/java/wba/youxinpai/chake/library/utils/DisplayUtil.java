package wba.youxinpai.chake.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion. init() stores the screen's size in pixels as the display reports
 * it at that moment.
 */
public class DisplayUtil {

    public static int SCREEN_WIDTH_PIXELS;
    public static int SCREEN_HEIGHT_PIXELS;

    private DisplayUtil() {
    }

    /** Reads the screen's size in pixels into the fields above. */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH_PIXELS = metrics.widthPixels;
        SCREEN_HEIGHT_PIXELS = metrics.heightPixels;
    }

    /**
     * Turns the screen to the hand mode's landscape side, as Master.setScreenOrientationToIntentMode does:
     * landscape (true) or reverse landscape (false); only an Activity can turn.
     */
    public static void setScreenLandscape(Context context, boolean landscape) {
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(landscape
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
