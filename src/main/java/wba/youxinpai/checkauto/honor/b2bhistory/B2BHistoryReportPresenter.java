/*
 * Sends two POST requests through BasePresenter.executePost: one loads a B2B history report, and
 * one marks a quoted draft as finished. Each request passes its own integer code and a TypeToken,
 * so the response body is parsed into the matching BaseResponseVo type.
 */
package wba.youxinpai.checkauto.honor.b2bhistory;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class B2BHistoryReportPresenter extends BasePresenter<BaseView> {

     protected B2BHistoryReportPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadHistoryData(ArrayMap<String, String> params) {
         // The caller builds the request parameters; the response body is parsed as a
         // HistoryB2BReportDataBean.
         executePost(C.taskUrl.CHECKED_TASK_B2B_URL_GET_SUBMIT, 60017, params, new TypeToken<BaseResponseVo<HistoryB2BReportDataBean>>() {});
    }

    public void deleteDraftReport(int taskId) {
        // Sends the current tester's id and name, the task id, and a fixed return_reason; the
        // response body is parsed as a plain Object.
        android.util.ArrayMap<String, String> params = new android.util.ArrayMap<>();
        params.put("tester_id", Master.getMasterId() + "");
        params.put("tester_name", Master.getName());
        params.put("task_id", String.valueOf(taskId));
        params.put("return_reason", "引用完成");
        executePost(C.taskUrl.DRAFTS_QUOTE_FINISH_POST_URL, 60009, params, new TypeToken<BaseResponseVo<Object>>() {});
    }
}
