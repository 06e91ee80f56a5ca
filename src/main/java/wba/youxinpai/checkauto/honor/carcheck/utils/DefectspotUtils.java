package wba.youxinpai.checkauto.honor.carcheck.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.check.AreaBean;
import wba.youxinpai.checkauto.honor.base.check.ModuleBean;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.carcheck.mask.Region;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

/**
 * Defect-check data of the car being checked: holds its information id for the condition screens
 * and turns a module's configured areas into the rows of the item list.
 */
public class DefectspotUtils {

    private static DefectspotUtils instance;

    private int information_id;

    public static synchronized DefectspotUtils getInstance() {
        if (instance == null) {
            instance = new DefectspotUtils();
        }
        return instance;
    }

    private DefectspotUtils() {
    }

    public int getInformation_id() {
        return information_id;
    }

    public void setInformation_id(int information_id) {
        this.information_id = information_id;
    }

    /**
     * One row per configured area, in config order, all of the given row type. The module key and
     * name come from the module whose area list this is.
     */
    public List<AreaDefectsBean> getInitData(int type, List<AreaBean> areas) {
        List<AreaDefectsBean> list = new ArrayList<>();
        if (areas == null) {
            return list;
        }
        ModuleBean module = findModule(areas);
        for (AreaBean area : areas) {
            AreaDefectsBean bean = new AreaDefectsBean();
            bean.setType(type);
            bean.setTitle(area.getArea_name());
            bean.setDetectitemid(area.getArea_key());
            bean.setArea_type(area.getArea_type());
            bean.setDefects(area.getArea_defects());
            bean.setDetectareatype(area.getDetectareatype());
            bean.setIshave_area(area.getIshave_area());
            bean.setKill_direct(area.getKill_direct());
            bean.setKill_score(area.getKill_score());
            bean.setKill_score_type(area.getKill_score_type());
            bean.setSilver_direct(area.getSilver_direct());
            if (module != null) {
                bean.setModule_key(module.getModule_key());
                bean.setModuleName(module.getModule_name());
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * Hot regions by module key: one region per configured area of each module.
     */
    public HashMap<String, List<Region>> initHotRegionData() {
        HashMap<String, List<Region>> data = new HashMap<>();
        for (ModuleBean module : loadModules()) {
            List<Region> regions = new ArrayList<>();
            if (module.getArea_list() != null) {
                for (AreaBean area : module.getArea_list()) {
                    regions.add(new Region(area.getArea_key(), area.getArea_name()));
                }
            }
            data.put(module.getModule_key(), regions);
        }
        return data;
    }

    private ModuleBean findModule(List<AreaBean> areas) {
        for (ModuleBean module : loadModules()) {
            List<AreaBean> moduleAreas = module.getArea_list();
            if (moduleAreas == areas || (moduleAreas != null && moduleAreas.equals(areas))) {
                return module;
            }
        }
        return null;
    }

    /**
     * The module config of the current car, as the check screens load it (it is cached by then,
     * so the answer comes at once; an answer that comes later is not waited for).
     */
    private List<ModuleBean> loadModules() {
        final List<ModuleBean> modules = new ArrayList<>();
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
        if (carInfo == null) {
            return modules;
        }
        MUtils.getModuleList(Utils.getContext(), Master.getBusinessType(carInfo.getCarid() + ""), -1,
                carInfo.getCheckFuelType(), carInfo.getWhole_car_membrane(), new MUtils.ModuleListCallback() {
                    @Override
                    public void onLoad(List<ModuleBean> listData) {
                        if (listData != null) {
                            modules.addAll(listData);
                        }
                    }
                });
        return modules;
    }
}
