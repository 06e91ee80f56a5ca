/*
 * Presenter for the login-choice view, built from a context and an ILoginChooseView. All four
 * BaseView callbacks are empty, so results, errors, completion and token expiry are ignored.
 */
package wba.youxinpai.checkauto.honor.login.presenter;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.login.view.ILoginChooseView;

public class LoginChoosePresenter extends BasePresenter<ILoginChooseView> implements BaseView {
    public LoginChoosePresenter(Context ctx, ILoginChooseView loginActivity) {
        super(ctx, loginActivity);
    }

    @Override
    public void onResult(Object data, int reqId) {

    }

    @Override
    public void onError(String errorMsg, int errorCode) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }
}
