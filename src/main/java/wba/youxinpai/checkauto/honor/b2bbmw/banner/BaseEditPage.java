/*
 * Gives edit pages shortcut access to resources, colors and drawables through whatever Context the
 * subclass returns, resolved again on every call.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public abstract class BaseEditPage {

    protected abstract Context getContext();

    protected Resources getResources() {
        return getContext().getResources();
    }

    protected int getColor(@ColorRes int id) {
        return getResources().getColor(id);
    }

    protected Drawable getDrawable(@DrawableRes int id) {
        return getResources().getDrawable(id);
    }

}
