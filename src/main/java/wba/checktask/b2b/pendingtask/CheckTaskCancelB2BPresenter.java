/*
 * Presenter for the cancel screen. It posts the cancel request and the appointment-time update
 * through executePost, tags each with a request code, and proxyOnResult routes replies back to the
 * view by that code: 60008 for the cancel and 10101 for the time update. The activity must set
 * taskId before a time is posted, or -1 is sent. The requested time is kept in a field so the
 * reply can report which time was accepted.
 */
package wba.checktask.b2b.pendingtask;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class CheckTaskCancelB2BPresenter extends BasePresenter<ICheckTaskCancelB2BView> {

    int taskId = -1;

    protected CheckTaskCancelB2BPresenter(Context context, ICheckTaskCancelB2BView baseView) {
        super(context, baseView);
    }

    void cancelCheck(ArrayMap<String, String> params) {
        // The reply is parsed as BaseResponseVo<CheckCarInfoC2B>, and the code 60008 must match
        // its case in proxyOnResult.
        executePost(C.taskUrl.PENDINGDETECTIONLIST_CANCEL_POST_URL, 60008, params, new TypeToken<BaseResponseVo<CheckCarInfoC2B>>() {
        });
    }

    /**
     * A null reply is ignored for both request codes.
     */
    void proxyOnResult(Object object, int what) {
        if (object == null) {
            return;
        }
        switch (what) {
            case 60008:
                BaseResponseVo<CheckCarInfoC2B> baseResponseVo = (BaseResponseVo<CheckCarInfoC2B>) object;
                // Only response code 1 counts as success; any other code shows a failure toast and
                // leaves the screen open.
                if (baseResponseVo == null || baseResponseVo.getCode() != 1) {
                    ToastUtils.showShort("取消检测 请求失败");
                    break;
                }
                ToastUtils.showShort("取消检测 请求成功");
                mBaseView.onDeleteSuccessOnServer();
                break;
            // For any non-null reply to the time update, the view is given the time stored by
            // updateAppointmentTime.
            case TASK_BMW_UPDATE_APPOINTMENT_TIME:
                mBaseView.onSelectTimeSuccess(time);
                break;
            default:
                break;
        }
    }

    /**
     * Errors from either request only show their message, and the view is left as it was.
     */
    void proxyOnError(String msg, int what) {
        ToastUtils.showShort(msg);
    }

    /**
     * 是否baoma预约检测类型
     *
     * @param customerType 车辆类型
     * @return 是=true 否=false
     */
    boolean isBMWAppointment(int customerType) {
        return VehicleType.isBMWAppointment(customerType);
    }

    private String time;
    private final int TASK_BMW_UPDATE_APPOINTMENT_TIME = 10101;

    void updateAppointmentTime(String time) {
        // A null or empty time sends nothing and leaves the stored time unchanged.
        if (TextUtils.isEmpty(time)){
            return;
        }
        // Stored before posting so proxyOnResult can pass this exact value to the view when the
        // reply arrives.
        this.time = time;

            String url = "task/bmw_submit_pre_inspection_time";
        final HashMap<String, String> params = new HashMap<>();
        params.put("task_id", String.valueOf(taskId));
        params.put("pre_inspection_time", time);
        executePost(url, TASK_BMW_UPDATE_APPOINTMENT_TIME, params, new TypeToken<BaseResponseVo<Object>>() {
        });
    }

    String appointmentTime() {
        return "";
    }

}
