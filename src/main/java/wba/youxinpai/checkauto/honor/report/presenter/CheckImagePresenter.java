/*
 * 图片查看的 presenter：只处理错误回调，将消息以短 Toast 显示。The result, completion and token callbacks do nothing. It
 * implements BaseView, so UiCheckImageAct forwards its own callbacks here.
 */
package wba.youxinpai.checkauto.honor.report.presenter;

import android.content.Context;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.report.view.ICheckImageView;

/**
 * @description: 图片查看
 */
public class CheckImagePresenter extends BasePresenter<ICheckImageView> implements BaseView {

    public CheckImagePresenter(Context context, ICheckImageView iView) {
        super(context, iView);
    }

    @Override
    public void onResult(Object tData, int requestCode) {
    }

    @Override
    public void onError(String message, int requestCode) {
        // showShortSafe shows the error message as a short toast.
        ToastUtils.showShortSafe(message);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onTokenInvalid() {
    }

}
