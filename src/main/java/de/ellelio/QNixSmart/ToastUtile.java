/*
 * Shows short toasts through one shared instance, cancelling the previous toast first so rapid
 * messages replace each other instead of queueing.
 */
package de.ellelio.QNixSmart;

import android.content.Context;
import android.widget.Toast;

class ToastUtile {
    private static Toast sToast;

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }


    public static void showToast(Context context, int resId) {
        // Resolves the resource text with the given context, then uses the same replace-and-show
        // path.
        final CharSequence text = context.getResources().getText(resId);
        show(context, text.toString());
    }

    /**
     * you can't instantiate me...
     */
    private ToastUtile() {
        // Throws so the class can only be used through its static methods.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    private static void show( final Context context, final CharSequence text) {
        // Cancelling first keeps at most one toast from this class on screen.
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
        sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        sToast.show();
    }

}
