package wba.youxinpai.checkauto.honor.base.util;

import android.view.View;

/**
 * 防止快速点击工具类
 * 用法:
 *      在onClick判断时直接使用判断是否连续快速重复点击 XClickUtil.isFastDoubleClick(v)
 *      <code>
 *      if (!XClickUtil.isFastDoubleClick(v)) {
 *          ...your code...
 *      }
 *      </code>
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class XClickUtil {
    public static final long MIN_CLICK_DELAY_TIME_DEFAULT = 1000L;
    // This state is static and shared by every view. A click on a different id replaces it, so
    // only repeats on the same view are blocked.
    private static long mLastClickTime;
    private static int  mLastClickViewId;

    /**
     * 是否是快速双击事件 (判断指定快点间隔[毫秒], 返回真假)
     * @param delayMillis 指定快点时间间隔 [毫秒]
     * @return 是否是快速双击事件
     */
    public static boolean isFastDoubleClick(View view, long delayMillis) {
        int viewId = view.getId();
        long time = System.currentTimeMillis();
        long timeDiff = time - mLastClickTime;
        // Blocked clicks leave mLastClickTime unchanged, so the window counts from the last
        // accepted click. With clicks at 0, 600 and 1100 ms, 600 is blocked and 1100 passes. abs
        // also blocks a clock that moved back by less than delayMillis.
        if (Math.abs(timeDiff) < delayMillis && viewId == mLastClickViewId) {
            return true;
        }
        mLastClickTime = time;
        mLastClickViewId = viewId;
        return false;
    }

    /**
     * 是否是快速双击事件 (使用默认快点间隔判断, 返回真假)
     * @return 是否是快速双击事件
     */
    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, MIN_CLICK_DELAY_TIME_DEFAULT);
    }
}
