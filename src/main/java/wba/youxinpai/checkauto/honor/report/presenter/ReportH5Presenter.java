/*
 * H5 报告页的 presenter：提交确认请求，并通过本地广播触发日志上传。doTaskConfirm posts through BasePresenter with request
 * code 80001, and the response type is given by a TypeToken. The result, completion and token
 * callbacks are empty, so no result is handled here. Errors are shown as a short toast.
 */
package wba.youxinpai.checkauto.honor.report.presenter;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.RespVideoConfigBean;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class ReportH5Presenter extends BasePresenter<BaseView> implements BaseView{
    public ReportH5Presenter(Context context, BaseView iView) {
        super(context, iView);
    }

    @Override
    public void onResult(Object tData, int requestCode) {

    }


    /**
     * The caller supplies the URL. The anonymous TypeToken subclass keeps the generic type
     * BaseResponseVo<RespVideoConfigBean>, which a plain class literal would lose to erasure.
     */
    public void doTaskConfirm(String tastUrl, Map<String, Object> map) {
        final int TASK_CODE = 80001;
        executePost(tastUrl, TASK_CODE, map,
                new TypeToken<BaseResponseVo<RespVideoConfigBean>>() {
                });
    }

    /**
     * LocalBroadcastManager delivers only inside this app's process, to receivers registered for
     * "action_upload_log". The testId argument travels under the key "task_id".
     */
    public void startUploadLog(int testId) {
        Intent intentTask = new Intent("action_upload_log");
        intentTask.putExtra("task_id", testId);
        LocalBroadcastManager.getInstance(Utils.getContext()).sendBroadcast(intentTask);
    }

    @Override
    public void onError(String message, int requestCode) {
        ToastUtils.showShortSafe(message);

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }
}
