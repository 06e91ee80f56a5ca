package wba.youxinpai.chake.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts on the application context. The plain forms are called on the main thread; the "Safe" forms
 * may be called from any thread and post to the main thread when needed. A new toast replaces the one
 * still showing.
 */
public class ToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(Utils.getContext().getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(Utils.getContext().getResources().getText(resId), Toast.LENGTH_LONG);
    }

    public static void showShortSafe(final CharSequence text) {
        showSafe(text, Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(int resId) {
        showSafe(Utils.getContext().getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongSafe(final CharSequence text) {
        showSafe(text, Toast.LENGTH_LONG);
    }

    public static void showLongSafe(int resId) {
        showSafe(Utils.getContext().getResources().getText(resId), Toast.LENGTH_LONG);
    }

    /** Hides the toast that is showing, if any. */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static void showSafe(final CharSequence text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text, duration);
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
        }
    }

    private static void show(CharSequence text, int duration) {
        if (text == null || Utils.getContext() == null) {
            return;
        }
        cancel();
        sToast = Toast.makeText(Utils.getContext(), text, duration);
        sToast.show();
    }
}
