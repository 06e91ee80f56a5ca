/*
 * Pairs the remark screen's view contract with a presenter that only passes the context and view
 * to BasePresenter and adds no behaviour.
 */
package wba.youxinpai.checkauto.honor.b2bcheckremarks;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

public class B2BRemarkPV {
    public interface B2BRemarkView extends BaseView {
    }

    public static class B2BRemarkBasePresenter extends BasePresenter<B2BRemarkView> {

        protected B2BRemarkBasePresenter(Context context, B2BRemarkView view) {
            super(context, view);
        }
    }
}
