/*
 * Runs the B2B checklist screen. It builds the list of check modules for a car record, with icon
 * and position lookups, and clears a module's locally stored data. It also decides on and requests
 * the repair-record and payment features. setInfoId stores the record id and business type that
 * the later queries read, so it must run before getWeiBaoUrl, the canOpen checks, initCheckModules
 * and getBMWRepairStatus. The module list arrives through a callback from MUtils.getModuleList,
 * and the two lookup maps are synchronized so that callback can fill them while the view reads
 * them.
 */
package wba.youxinpai.checkauto.honor.checklist.presenter;

import android.content.Context;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bchecklist.R;
import wba.youxinpai.checkauto.honor.base.check.ModuleBean;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWDatabaseHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.FilmHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoTagHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.BMWWeibaoInfoBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.M;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;
import wba.youxinpai.checkauto.honor.checklist.resp.CheckModuleBean;
import wba.youxinpai.checkauto.honor.checklist.resp.RespTaskStatusBean;
import wba.youxinpai.checkauto.honor.checklist.view.IChecklistviewB2B;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class ChecklistB2BPresenter extends CheckListBasePresenter<IChecklistviewB2B> {
    /**
     * Parallel to moduleIcons: the key at each index takes the icon at the same index, so both
     * arrays must keep the same length and order.
     */
    private final String[] moduleKeys = {"CT", "FDJC", "YQCS", "YQNS", "YHCS", "YHNS", "CW", "HBX", "ZHCS", "ZHNS", "ZQCS", "ZQNS",
            "HSCJC", "maintenance_record", "video_manager", "FWZZ", "ZJSX", "CXXX", "CSZT", "ZHPJ", "OBD", "JDJC", "ZBZ", "GKSPPS", "CKSM"};
    private final int[] moduleIcons = {R.drawable.base_checklist_ic_ct, R.drawable.base_checklist_ic_fdjc,
            R.drawable.base_checklist_ic_yqcs, R.drawable.base_checklist_ic_yqns, R.drawable.base_checklist_ic_yhcs,
            R.drawable.base_checklist_ic_yhns, R.drawable.base_checklist_ic_cw, R.drawable.base_checklist_ic_hbx,
            R.drawable.base_checklist_ic_zhcs, R.drawable.base_checklist_ic_zhns, R.drawable.base_checklist_ic_zqcs,
            R.drawable.base_checklist_ic_zqns, R.drawable.base_checklist_ic_hscjc, R.drawable.base_checklist_ic_weibao,
            R.drawable.base_checklist_ic_shipin, R.drawable.base_checklist_ic_fwzz, R.drawable.base_checklist_ic_zjsx,
            R.drawable.base_checklist_ic_cxxx, R.drawable.base_checklist_ic_cszt, R.drawable.base_checklist_ic_zhpj,
            R.drawable.base_checklist_ic_obd, R.drawable.base_checklist_ic_jd, R.drawable.base_checklist_ic_zbz,
            R.drawable.base_checklist_ic_zbz, R.drawable.base_checklist_ic_cksm};

    /**
     * Both maps are created lazily and wrapped with Collections.synchronizedMap. volatile makes a
     * newly created map visible to other threads.
     */
    private volatile Map<String, Integer> iconMap;
    private volatile Map<String, Integer> indexMap;

    /**
     * Kept by getWeiBaoUrl; each call replaces the previous one.
     */
    private Callback<String> callback;
    /**
     * Set by setInfoId and used with the master id to look up the car record in the database.
     */
    private int informationId;
    private String businessType;

    public ChecklistB2BPresenter(Context mContext, IChecklistviewB2B mBaseView) {
        super(mContext, mBaseView);
    }

    public void checkTaskStatus(Map<String, String> taskId) {
        String url = C.taskUrl.TASK_STATUS_URL;
        executeGet(url, 100304, taskId, new TypeToken<BaseResponseVo<RespTaskStatusBean>>() {
        });
    }


    public void onResult(Object tag, int what) {

    }

    public void initCheckModules(final CarInformationBean carInfo, final CheckListB2BModuleListener callback) {
        // Icons are refilled on every call; putting the same keys again just overwrites the
        // entries.
        initIconMap();
        if (indexMap == null) {
            indexMap = Collections.synchronizedMap(new ArrayMap<String, Integer>());
        }
        // Stays -1 when the stored C2B JSON is missing or malformed, because the failed parse or
        // null result throws inside the try and is only logged.
        int customerType = -1;
        String checkCarC2B = carInfo.getCheckCarInfoC2B();
        try {
            Gson gson = new Gson();
            CheckCarInfoC2B carinfo = gson.fromJson(checkCarC2B, CheckCarInfoC2B.class);
            customerType = carinfo.getCustomer_type();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MUtils.getModuleList(mContext, businessType, customerType, carInfo.getCheckFuelType(),
                carInfo.getWhole_car_membrane(), new MUtils.ModuleListCallback() {
                    @Override
                    public void onLoad(List<ModuleBean> moduleList) {
                        List<CheckModuleBean> modules = new ArrayList<>();
                        // A null list counts as empty, so the listener still receives an empty
                        // list.
                        int size = (moduleList == null ? 0 : moduleList.size());
                        for (int i = 0; i < size; i++) {
                            CheckModuleBean checkModuleBean = new CheckModuleBean();
                            checkModuleBean.setName(moduleList.get(i).getModule_name());
                            checkModuleBean.setAlias_name(moduleList.get(i).getModule_key());
                            checkModuleBean.setStatus(MUtils.getStatus(carInfo, moduleList.get(i).getModule_key()));
                            modules.add(checkModuleBean);
                            // The position is stored under the car's upload key for the module,
                            // not the plain module key, so getIndex must be given that upload key.
                            indexMap.put(carInfo.getUpLoadKey(checkModuleBean.getAlias_name()), i);
                        }
                        // The listener is optional; with none, the call only fills indexMap.
                        if (callback != null)
                            callback.onLoad(modules);
                    }
                });

    }


    private void initIconMap() {
        if (iconMap == null) {
            iconMap = Collections.synchronizedMap(new ArrayMap<String, Integer>());
        }
        for (int i = 0; i < moduleKeys.length; i++) {
            iconMap.put(moduleKeys[i], moduleIcons[i]);
        }
    }

    /**
     * Returns -1 for a key without an icon, or before initCheckModules has filled the map.
     */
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
        if (indexMap == null) {
            return -1;
        }
        // Returns -1 for a null key, before the first module load, or for a key absent from that
        // load; otherwise it returns the module's position in the loaded list.
        Integer index = indexMap.get(module_key);
        if (index == null) {
            return -1;
        }
        return index;
    }

    /**
     * True when moduleKey is one of the video module keys in M.ModuleAlias. moduleKey must be
     * non-null, since equals is called on it.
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
     * Resets the module's check step in the car record and deletes its video info, pictures,
     * defect spots, video tags and films. A missing record makes this do nothing.
     */
    public void clearModuleData(int infoId, String moduleKey) {
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), infoId);
        if (carInfo == null)
            return;
        // The step is recomputed in memory first so that updateCarInfoCheckStep below saves the
        // reset value.
        carInfo.setCheck_step(MUtils.getCheckStep(carInfo.getCheck_step(), moduleKey, 0, true));
        VideoInfoHelper.getInstance().deleteVideoInfo(infoId, moduleKey);
        CarInformationHelper.getInstance().updateCarInfoCheckStep(carInfo);
        CarPictureHelper.getInstance().deleteCarpicByModuleKey(Master.getMasterId(), infoId, moduleKey);
        DefectspotHelper.getInstance().deleteDefectspotByModuleKey(Master.getMasterId(), infoId, moduleKey);
        VideoTagHelper.getInstance().deleteVideoTag(infoId, moduleKey);
        FilmHelper.getInstance().deleteFilmByModulKey(infoId, moduleKey);
    }

    /**
     * Needs informationId from setInfoId. Without a stored record it shows a toast and sends
     * nothing. Otherwise it shows the progress dialog, then sends a GET with the record's task id
     * under request code 0x0a.
     */
    public void getWeiBaoUrl(Callback<String> callback) {
        this.callback = callback;
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        if (carInfo == null) {
            ToastUtils.showShort("暂时无法查询，请稍后重试");
            return;
        }
        mBaseView.showDialog();
        Map<String, String> data = new HashMap<>();
        data.put("task_id", String.valueOf(carInfo.getTask_id()));
        executeGet("task/bmw_repair_report", 0x0a, data,
                new TypeToken<BaseResponseVo<BMWWeibaoInfoBean>>() {
                });
    }

    /**
     * True only for BMW customer types, and a missing record gives false. Unreadable C2B JSON
     * leaves the type at -1, which is passed to VehicleType.isBMW unchanged.
     */
    public boolean canOpenWeiBaoPage() {
        int customerType = -1;
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        if (carInfo == null)
            return false;
        String checkCarC2B = carInfo.getCheckCarInfoC2B();
        try {
            Gson gson = new Gson();
            CheckCarInfoC2B carinfo = gson.fromJson(checkCarC2B, CheckCarInfoC2B.class);
            customerType = carinfo.getCustomer_type();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return VehicleType.isBMW(customerType);
    }

    /**
     * Decided only by the record's source type, either 14 or 15; a missing record gives false.
     */
    public boolean canOpenWBPay() {
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        if (carInfo == null)
            return false;
        return carInfo.getSource_type() == 14 || carInfo.getSource_type() == 15;
    }

    /**
     * Same record lookup as canOpenWBPay, but it accepts only source type 23.
     */
    public boolean canOpenShangqiPay() {
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        if (carInfo == null)
            return false;
        return carInfo.getSource_type() == 23;
    }


    /**
     * Generic one-method callback; getWeiBaoUrl keeps one typed with String.
     */
    public interface Callback<T> {
        void call(T t);
    }

    /**
     * informationId selects the car record for the record-based methods, and businessType selects
     * the module set that initCheckModules loads.
     */
    public void setInfoId(int informationId, String businessType) {
        this.informationId = informationId;
        this.businessType = businessType;
    }


    /**
     * Receives the module list that initCheckModules builds.
     */
    public interface CheckListB2BModuleListener {
        void onLoad(List<CheckModuleBean> modules);
    }

    /**
     * Acts only for BMW pre-check or appointment customer types, and carInfo must be non-null. The
     * type comes from the passed record's C2B JSON, but the repair status is read for
     * informationId. Status 1 or 2 does nothing. Any other status calls bmwRepair on the view, and
     * -1 first initializes the BMW info. Example: -1 initializes and then calls bmwRepair, 0 only
     * calls bmwRepair, and 2 leaves the view untouched.
     */
    public void getBMWRepairStatus(CarInformationBean carInfo) {

        //判断车源类型，获取宝马维保状态
        int customerType = -1;
        String checkCarC2B = carInfo.getCheckCarInfoC2B();
        try {
            Gson gson = new Gson();
            CheckCarInfoC2B carinfo = gson.fromJson(checkCarC2B, CheckCarInfoC2B.class);
            customerType = carinfo.getCustomer_type();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (VehicleType.isBMWPreCheck(customerType) || VehicleType.isBMWAppointment(customerType)) {
            int status = BMWDatabaseHelper.getInstance().getRepairOrderStatus(Master.getMasterId(), informationId);
            if (status == -1) {
                // 初始化
                BMWDatabaseHelper.getInstance().initBMWInfo(Master.getMasterId(), informationId);
            }
            if (status == 1 || status == 2) {


            } else {
                mBaseView.bmwRepair();
            }
        }
    }
}
