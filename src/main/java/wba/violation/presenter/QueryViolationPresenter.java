/*
 * Sends a violation query as a POST request and shows any error message as a short toast. The
 * presenter is built from a context and its view, and also implements the BaseView callbacks
 * itself.
 */
package wba.violation.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.violation.resp.ViolationBean;
import wba.violation.view.IQueryViolationView;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class QueryViolationPresenter extends BasePresenter<IQueryViolationView> implements BaseView {
    public QueryViolationPresenter(Context context, IQueryViolationView view) {
        super(context, view);
    }

    public void doQueryViolation(Map<String, Object> params) {
        // The empty braces create an anonymous TypeToken subclass. This is the Gson idiom that
        // keeps the generic type BaseResponseVo<ViolationBean> available at runtime despite type
        // erasure.
        executePost(C.taskUrl.QUERY_VIOLATION_URL, 20000, params, new TypeToken<BaseResponseVo<ViolationBean>>() {
        });
    }

    @Override public void onResult(Object bean, int requestCode) {
    }

    @Override public void onError(String msg, int requestCode) {
        ToastUtils.showShortSafe(msg);
    }

    @Override public void onComplete() {

    }

    @Override public void onTokenInvalid() {

    }
}
