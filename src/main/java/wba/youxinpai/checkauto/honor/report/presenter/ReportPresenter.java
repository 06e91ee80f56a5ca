/*
 * 已废弃的报告 presenter：通过 BasePresenter 发起报告详情（请求码 80000）和报告确认（请求码 80001）两个 POST 请求。The request codes
 * let callbacks tell the two apart. The only callback that acts here is onError, which shows a
 * toast; results go nowhere in this class.
 */
package wba.youxinpai.checkauto.honor.report.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.report.resp.RespReportBean;
import wba.youxinpai.checkauto.honor.report.view.IReportView;

@Deprecated
public class ReportPresenter extends BasePresenter<IReportView> implements BaseView {

    public ReportPresenter(Context context, IReportView iView) {
        super(context, iView);
    }

    public void doTaskReportInfo(Map<String, Object> map) {
        final int TASK_CODE = 80000;
        // The response is parsed as BaseResponseVo<RespReportBean>, and the anonymous TypeToken
        // subclass keeps that generic type at runtime.
        executePost(C.taskUrl.REPORT_INFO_TASK_URL, TASK_CODE, map,
                new TypeToken<BaseResponseVo<RespReportBean>>() {
                });
    }

    public void doTaskConfirm(Map<String, Object> map) {
        final int TASK_CODE = 80001;
        // This uses the raw BaseResponseVo, so no typed payload is declared for the confirm
        // response.
        executePost(C.taskUrl.REPORT_CONFIRM_TASK_URL, TASK_CODE, map,
                new TypeToken<BaseResponseVo>() {
                });
    }

    @Override
    public void onError(String message, int requestCode) {
        // The error message is shown as a short toast.
        ToastUtils.showShortSafe(message);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onResult(Object tData, int requestCode) {
    }

    @Override
    public void onTokenInvalid() {

    }


}
