/*
 * Builds the module list for the little-report checklist. The module definitions are read once
 * from the app's assets and cached in a static list. The presenter also offers icon and position
 * lookups and clears a module's data. initCheckModules creates and fills the index map, so it must
 * run before getIndex. Both maps here are plain ArrayMaps with no synchronization of their own.
 */
package wba.youxinpai.checkauto.honor.checklist.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ListCheckUtil;
import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.b2bchecklist.R;
import wba.youxinpai.checkauto.honor.base.check.ModuleBean;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.FilmHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoTagHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.M;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.checklist.resp.CheckModuleBean;
import wba.youxinpai.checkauto.honor.checklist.resp.RespTaskStatusBean;
import wba.youxinpai.checkauto.honor.checklist.view.IChecklistviewB2B;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class ChecklistLittleReportPresenter extends CheckListBasePresenter<IChecklistviewB2B> {
    /**
     * Only these keys get icons; a module from the asset list with any other key makes getIcon
     * return -1. Each key pairs with the icon at the same index, so both arrays must keep equal
     * length and order.
     */
    private final String[] moduleKeys = {"maintenance_record", "ZJSX", "CXXX", "CSZT", "CLPJ", "CKSM"};
    private final int[] moduleIcons = {R.drawable.base_checklist_ic_weibao,
            R.drawable.base_checklist_ic_zjsx, R.drawable.base_checklist_ic_cxxx, R.drawable.base_checklist_ic_cszt,
            R.drawable.base_checklist_ic_zhpj, R.drawable.base_checklist_ic_cksm};

    private ArrayMap<String, Integer> iconMap;

    /**
     * Shared by all instances. getModuleList fills it on first demand and reuses it afterwards.
     */
    public static List<ModuleBean> moduleList;
    private ArrayMap<String, Integer> indexMap;

    public ChecklistLittleReportPresenter(Context mContext, IChecklistviewB2B mBaseView) {
        super(mContext, mBaseView);
    }

    public void checkTaskStatus(Map<String, String> taskId) {
        String url = C.taskUrl.TASK_STATUS_URL;
        executeGet(url, 100304, taskId, new TypeToken<BaseResponseVo<RespTaskStatusBean>>() {
        });
    }

    public List<CheckModuleBean> initCheckModules(CarInformationBean carInfo) {
        initIconMap();
        if (indexMap == null) {
            indexMap = new ArrayMap<>();
        }

        // Uses the application context from Utils, not mContext. The local variable hides the
        // static field but holds the same cached list.
        List<ModuleBean> moduleList = getModuleList(Utils.getContext());
        List<CheckModuleBean> modules = new ArrayList<>();
        int size = (moduleList == null ? 0 : moduleList.size());
        for (int i = 0; i < size; i++) {
            CheckModuleBean checkModuleBean = new CheckModuleBean();
            checkModuleBean.setName(moduleList.get(i).getModule_name());
            checkModuleBean.setAlias_name(moduleList.get(i).getModule_key());
            checkModuleBean.setStatus(MUtils.getStatus(carInfo, moduleList.get(i).getModule_key()));
            modules.add(checkModuleBean);
            // Stored under the car's upload key for the module, so getIndex must be called with
            // that key.
            indexMap.put(carInfo.getUpLoadKey(checkModuleBean.getAlias_name()), i);
        }
        return modules;
    }


    private void initIconMap() {
        if (iconMap == null) {
            iconMap = new ArrayMap<>();
        }
        for (int i = 0; i < moduleKeys.length; i++) {
            iconMap.put(moduleKeys[i], moduleIcons[i]);
        }
    }

    public int getIcon(String module_key) {
        if (iconMap != null && iconMap.containsKey(module_key)) {
            return iconMap.get(module_key);
        }
        return -1;
    }

    public int getIndex(String module_key) {
        if (module_key == null) {
            return -1;
        }
        // Requires an earlier initCheckModules call, since that call creates indexMap.
        Integer index = indexMap.get(module_key);
        if (index == null) {
            return -1;
        }
        return index;
    }

    /**
     * Same video-module check as the B2B presenter; moduleKey must be non-null.
     */
    public boolean isConditionModule(String moduleKey) {

        for (int i = 0; i < M.ModuleAlias.VIDEO_MODULE_KEYS_B2C.length; i++) {
            if (moduleKey.equals(M.ModuleAlias.VIDEO_MODULE_KEYS_B2C[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Clears one module's stored work for the record. The check step is reset in memory and then
     * saved, and the module's video info, pictures, defect spots, video tags and films are
     * deleted. An absent record makes it return at once.
     */
    public void clearModuleData(int infoId, String moduleKey) {
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), infoId);
        if (carInfo == null)
            return;
        carInfo.setCheck_step(MUtils.getCheckStep(carInfo.getCheck_step(), moduleKey, 0, true));
        VideoInfoHelper.getInstance().deleteVideoInfo(infoId, moduleKey);
        CarInformationHelper.getInstance().updateCarInfoCheckStep(carInfo);
        CarPictureHelper.getInstance().deleteCarpicByModuleKey(Master.getMasterId(), infoId, moduleKey);
        DefectspotHelper.getInstance().deleteDefectspotByModuleKey(Master.getMasterId(), infoId, moduleKey);
        VideoTagHelper.getInstance().deleteVideoTag(infoId, moduleKey);
        FilmHelper.getInstance().deleteFilmByModulKey(infoId, moduleKey);
    }

    /**
     * Reads the modules_c2b asset and parses it with Gson only while the cache is null or empty.
     * An empty parse result therefore causes a re-read on the next call. An empty asset string
     * leaves the cache unchanged and returns it, which may be null.
     */
    public static List<ModuleBean> getModuleList(Context context) {
        if (ListCheckUtil.isEmpty(moduleList)) {
            final String moduleStr = FileUtils.readAssetsTxt(context, "modules_c2b");
            if (!TextUtils.isEmpty(moduleStr)) {
                moduleList = (List<ModuleBean>) GsonUtil.getGson().fromJson(moduleStr, new TypeToken<List<ModuleBean>>() {
                }.getType());
            }
        }
        return moduleList;
    }
}
