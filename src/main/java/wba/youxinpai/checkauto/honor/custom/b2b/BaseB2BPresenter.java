/*
 * Holds the context, view and bean a presenter works on; subclasses validate a bean in
 * checkDataIntegrity and write user choices into the shared bean.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;

public abstract class BaseB2BPresenter<V, B> {

    protected Context context;
    protected V view;
    protected B bean;

    public BaseB2BPresenter(Context context, V view, B bean) {
        this.context = context;
        this.view = view;
        this.bean = bean;
    }

    public B getBean() {
        return bean;
    }

    public void setBean(B bean) {
        this.bean = bean;
    }

    protected abstract boolean checkDataIntegrity(B curB);
}
