/*
 * Sends the two OBD entrance requests with parameter maps built by the caller. doTaskPushMsg posts
 * to the send-VIN endpoint under request code 10037 and expects a bare BaseResponseVo;
 * doTaskGetObdEntrance posts to the entrance endpoint under 10038 and expects an ObdEntranceInfo
 * payload. This class defines no result or error handling of its own.
 */
package wba.youxinpai.checkauto.honor.obd.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.obd.bean.ObdEntranceInfo;
import wba.youxinpai.checkauto.honor.obd.view.IObdView;

public class ObdPresenter extends BasePresenter<IObdView> {

    public ObdPresenter(Context context, IObdView iObdView) {
        super(context, iObdView);
    }


    public void doTaskPushMsg(Map<String,Object> params){
        executePost(C.taskUrl.OBD_SEND_VIN, 10037, params, new TypeToken<BaseResponseVo>() {
        });
    }

    public void doTaskGetObdEntrance(Map<String,Object> params){
        executePost(C.taskUrl.OBD_OBD_ENTRANCE, 10038, params, new TypeToken<BaseResponseVo<ObdEntranceInfo>>() {
        });
    }


}
