/*
 * Presenter for the media view, built from a context and an IMediaView. It sends no requests, and
 * its four BaseView callbacks are empty, so nothing happens on result, error, completion or token
 * expiry.
 */
package wba.youxinpai.checkauto.honor.login.presenter;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.login.view.IMediaView;

public class MediaPresenter extends BasePresenter<IMediaView> implements BaseView {
    public MediaPresenter(Context ctx, IMediaView mediaActivity) {
        super(ctx, mediaActivity);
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
