package wba.youxinpai.checkauto.honor.extension;

import android.view.View;

/**
 * The View helpers of ViewKt.kt under the name the Java callers use (Kotlin names that file's class
 * ViewKtKt).
 */
public final class ViewKt {
    private ViewKt() {
    }

    public static void gone(View view) {
        ViewKtKt.gone(view);
    }

    public static void visible(View view) {
        ViewKtKt.visible(view);
    }

    public static void visibility(View view, boolean isVisibility) {
        ViewKtKt.visibility(view, isVisibility);
    }

    public static void enable(View view, boolean enabled) {
        ViewKtKt.enable(view, enabled);
    }
}
