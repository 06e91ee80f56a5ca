/*
 * Posts a scan request for the scan-check view and reports failures as a short toast. onResult is
 * empty, so a successful scan response is not passed to the view here.
 */
package wba.youxinpai.checkauto.honor.login.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.login.resp.RespScanBean;
import wba.youxinpai.checkauto.honor.login.view.IScanCheckView;

public class ScanCheckPresenter extends BasePresenter<IScanCheckView> implements BaseView {
    public ScanCheckPresenter(Context ctx, IScanCheckView scanCheckActivity) {
        super(ctx, scanCheckActivity);
    }

    /**
     * Posts params to SCAN_TASK_URL with 80002 as executePost's second argument. The reply is
     * parsed as BaseResponseVo<RespScanBean> through the anonymous TypeToken.
     */
    public void doTaskScan(Map<String, Object> params) {
        String url = C.taskUrl.SCAN_TASK_URL;
        TypeToken<BaseResponseVo<RespScanBean>> respType
                = new TypeToken<BaseResponseVo<RespScanBean>>() {
        };
        executePost(url, 80002, params, respType);
    }

    @Override
    public void onResult(Object data, int reqId) {

    }

    /**
     * Only failures reach the user, as errorMsg in a short toast.
     */
    @Override
    public void onError(String errorMsg, int errorCode) {
        ToastUtils.showShortSafe(errorMsg);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }
}
