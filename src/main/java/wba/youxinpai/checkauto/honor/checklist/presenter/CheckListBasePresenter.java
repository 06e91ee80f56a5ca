/*
 * Shared base for the checklist presenters. It works out which area a captured image belongs to
 * from the image's file name. It also sends two vehicle-damage info requests through the inherited
 * POST helper. Subclasses supply the concrete view type and add their own module handling.
 */
package wba.youxinpai.checkauto.honor.checklist.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.check.AreaBean;
import wba.youxinpai.checkauto.honor.base.check.ModuleBean;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.checklist.resp.BrokenVehiclebean;
import wba.youxinpai.checkauto.honor.checklist.resp.TotalLossBean;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public abstract class CheckListBasePresenter<T extends BaseView> extends BasePresenter<T> {

    protected CheckListBasePresenter(Context mContext, T mBaseView) {
        super(mContext, mBaseView);
    }

    /**
     * @return 返回检测项目上级部位名称
     */
    public String changeModuleStatus(String path, String selectedModuleKey, List<ModuleBean> moduleBeans) {

        // First it finds the module whose key equals selectedModuleKey. It then matches the text
        // before the first underscore of the image file name against that module's area keys.
        // Example: /x/y/AB_01.jpg gives the file name AB_01.jpg, which splits into AB and 01.jpg,
        // so the area with key AB supplies the name. Empty input, no matching module or area, a
        // non-image extension or a name without an underscore all give an empty string.
        if (moduleBeans == null || moduleBeans.isEmpty() || TextUtils.isEmpty(selectedModuleKey)) {
            return "";
        }
        List<AreaBean> areaList = null;
        for (ModuleBean moduleBean : moduleBeans) {
            if (moduleBean.getModule_key().equals(selectedModuleKey)) {
                areaList = moduleBean.getArea_list();
                break;
            }
        }
        if (TextUtils.isEmpty(path) || areaList == null || areaList.size() <= 0) {
            return "";
        }
        //只关联.jpg_.jpeg_.png
        if (!path.endsWith(".jpg") && !path.endsWith(".jpeg") && !path.endsWith(".png")) {
            return "";
        }
        // A path with no slash makes substring(-1) throw, and the catch turns that into the
        // empty-string result.
        try {
            String strHead = path.substring(path.lastIndexOf("/")).substring(1);
            String[] strings = strHead.split("_");
            if (strings.length < 2) {
                return "";
            }
            String areaKey = strings[0];
            for (AreaBean a : areaList) {
                String key = a.getArea_key();
                if (areaKey.equals(key)) {
                    return a.getArea_name();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Posts the given parameters under request code 80012 and parses the response as a
     * BrokenVehiclebean payload. checkNewBrokenInfo works the same way with code 80013 and a
     * TotalLossBean payload.
     */
    public void checkBrokenInfo(Map<String, String> taskId) {
        String url = C.taskUrl.TASK_BROKEN_VEHICLE_INFO;
        executePost(url, 80012, taskId, new TypeToken<BaseResponseVo<BrokenVehiclebean>>() {
        });
    }

    public void checkNewBrokenInfo(Map<String, String> taskId) {
        String url = C.taskUrl.TASK_BROKEN_VEHICLE_NEW_INFO;
        executePost(url, 80013, taskId, new TypeToken<BaseResponseVo<TotalLossBean>>() {
        });
    }
}
