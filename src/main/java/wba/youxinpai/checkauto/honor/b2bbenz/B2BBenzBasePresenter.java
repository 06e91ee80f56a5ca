/*
 * Shared base for Benz presenters that posts one module's inspection data to the upload endpoint.
 * Subclasses supply the car, tfid and task ids. uploadSignModule combines these with the logged-in
 * tester's id, name and session token, the app version code, the module name and the data string.
 * It then sends them through executePost with the caller's task code and response type.
 */
package wba.youxinpai.checkauto.honor.b2bbenz;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

public abstract class B2BBenzBasePresenter<T extends BaseView> extends BasePresenter<T> {

    protected B2BBenzBasePresenter(Context context, T baseView) {
        super(context, baseView);
    }

    public abstract int getCarId();

    public abstract int getTFid();

    public abstract int getTaskId();

    public <T1> void uploadSignModule(String benzData, String moduleName, int taskCode, TypeToken<T1> type) {

        Map<String, Object> map = new HashMap<String, Object>();
        // car_id and tfid are sent only when positive, so a subclass that returns 0 leaves them
        // out.
        if (getCarId() > 0) {
            map.put("car_id", getCarId());
        }
        if (getTFid() > 0) {
            map.put("tfid", getTFid());
        }
        map.put("tester_id", Master.getMasterId() + "");
        map.put("tester_name", Master.getName());
        map.put("PHPSESSID", Master.getToken());
        map.put("version_code", DeviceUtils.getVersionCode(null));
        map.put("module_name", moduleName);
        map.put("task_id", getTaskId());
        map.put("detectinfo", benzData);
        executePost(C.taskUrl.UPLOAD_MODULE, taskCode, map, type);

    }
}
