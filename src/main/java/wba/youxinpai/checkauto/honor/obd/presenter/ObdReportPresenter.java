/*
 * Fetches the OBD entrance information for one task and VIN, posting to the same entrance endpoint
 * and request code 10038 as ObdPresenter and expecting an ObdEntranceInfo payload. This class
 * handles only errors, by request code.
 */
package wba.youxinpai.checkauto.honor.obd.presenter;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.obd.bean.ObdEntranceInfo;
import wba.youxinpai.checkauto.honor.obd.view.IObdReportView;

public class ObdReportPresenter extends BasePresenter<IObdReportView> {
    public ObdReportPresenter(Context context, IObdReportView iObdReportView) {
        super(context, iObdReportView);
    }

    /**
     * 获取报告地址
     */
    public void getReportUrl(int taskId,String vin){

        ArrayMap<String, String> params = new ArrayMap<>();
        // The int task id is sent as its decimal string, so 42 becomes "42"; the VIN is put in
        // unchanged.
        params.put("task_id",""+taskId);
        params.put("vin",vin);

        executePost(C.taskUrl.OBD_OBD_ENTRANCE, 10038, params, new TypeToken<BaseResponseVo<ObdEntranceInfo>> () {
        });
    }


    /**
     * Only code 10031 goes to the view's error screen; every other code, this class's own 10038
     * among them, is shown as a toast.
     */
    public void proxyOnError(String errorMessage, int requestCode) {
        if (requestCode == 10031) {
            mBaseView.showNetWorkErrorView(errorMessage);
        } else {
            ToastUtils.showShort(errorMessage);
        }
    }
}
