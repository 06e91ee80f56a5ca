/*
 * Presenter whose view is a CustomDialog2; it sends the logout request through the base class's
 * POST flow.
 */
package wba.youxinpai.checkauto.honor.base.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog2;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * It also implements BaseView with empty callbacks, but the base class sends results to the
 * CustomDialog2 passed in, not to these methods.
 */
public class UpdatePresenter extends BasePresenter<CustomDialog2> implements BaseView {

    public UpdatePresenter(Context mContext, CustomDialog2 baseView) {
        super(mContext, baseView);
    }

    //退出登录
    public void doExitTask(Map<String, Object> maps){
        // Posts the given map with task code 10000, so the dialog's onResult gets a
        // BaseResponseVo<Object> tagged 10000; a 402 reply starts the login-expired flow instead.
        executePost(C.taskUrl.LOGIN_TASK_URL,10000,maps,new TypeToken<BaseResponseVo<Object>>(){});
    }
    @Override
    public void onResult(Object data, int taskID) {

    }

    @Override
    public void onError(String errorMsg, int taskID) {

    }

    @Override
    public void onTokenInvalid() {
    }

    @Override
    public void onComplete() {
    }
}
