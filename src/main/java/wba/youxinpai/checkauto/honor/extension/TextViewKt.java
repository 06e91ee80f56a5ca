package wba.youxinpai.checkauto.honor.extension;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The TextView helper of TextViewKt.kt under the name the Java callers use (Kotlin names that
 * file's class TextViewKtKt).
 */
public final class TextViewKt {
    private TextViewKt() {
    }

    public static void replaceEndEllipsis(TextView textView, String endSymbol, Function1<? super Boolean, Unit> isReplaced) {
        TextViewKtKt.replaceEndEllipsis(textView, endSymbol, isReplaced);
    }
}
