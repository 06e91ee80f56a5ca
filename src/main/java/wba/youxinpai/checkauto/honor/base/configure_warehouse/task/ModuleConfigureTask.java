/*
 * Serves the module configuration for module type 1, choosing the fuel or electric table file from
 * the request's fuel type. The parsed list is cached in a static field and dropped when the fuel
 * type changes. hitTest stores the request, which getFileName and the membrane adjustment read, so
 * it must run before result. On a cache miss, a background thread parses the chosen file. The UI
 * thread then rewrites each area's defects for the membrane status and calls back, and cache hits
 * get the same rewrite.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.task;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.check.AreaBean;
import wba.youxinpai.checkauto.honor.base.check.ModuleBean;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.data.ModuleCheckConfigBean;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleCommonConfig;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.core.IModuleTask;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.core.ModuleTaskBase;

/**
 * 模块配置 板块 任务实现
 */
public class ModuleConfigureTask extends ModuleTaskBase {


    /**
     * Fuel type the cached table belongs to, shared across instances; -1 ensures the first
     * positive fuel type triggers a load.
     */
    static int currentFuelType = -1;
    /**
     * Holds the live beans that the membrane rewrite changes in place; null until loaded, after a
     * fuel-type change, or after clearAllConfigureMemory.
     */
    public static List<ModuleBean> moduleMemory = null;

    private ModuleConfigurePar.Req req;


    @Override
    public boolean hitTest(ModuleConfigurePar.Req req) {
        // Storing req here is what later calls rely on; result's membrane logic uses this field,
        // not its own argument.
        this.req = req;
        return req.getModuleType() == 1;
    }

    @Override
    public void result(ModuleConfigurePar.Req req, IModuleTask.ResultCallback<Object> cb) {
        // 先从内存加载
        List<ModuleBean> dataBeanList = loadMemoryModule(req);
        // Null or empty both mean a reload; if parsing fails, the callback can receive null.
        if (dataBeanList != null && !dataBeanList.isEmpty()) {
            cb.callback(dataBeanList);
            return;
        }
        // 启动子线程加载本地文件
        ExecutorUtils.runInSubThred(() -> {
            // 从本地表获得最新版
            moduleMemory = loadLocalModule();
            // 回调到UI线程
            ExecutorUtils.runOnUI(() -> {
                // 根据膜片状态改变表数据
                changeModuleByMembraneStatus(moduleMemory);
                cb.callback(moduleMemory);
            });
        });
    }

    @Override
    protected String getFilePath() {
        return ModuleCommonConfig.MODULE_CONFIGURE_TABLE_DIR;
    }

    @Override
    protected String getFileName() {
        if (req == null) {
            return "";
        } else {
            // Example: fuel type 2 selects the electric table, and 1, 0, or any other value
            // selects the fuel table.
            int fuelType = req.getFuelType();

            if (fuelType == 1) {
                return "module_configure_fuel.txt"; // 燃油车
            } else if (fuelType == 2) {
                return "module_configure_electric.txt"; // 电动车
            } else {
                return "module_configure_fuel.txt"; // 默认返回燃油车配置
            }
        }
    }

    /**
     * 从本地内存获取
     *
     * @param req -
     * @return -
     */
    private List<ModuleBean> loadMemoryModule(ModuleConfigurePar.Req req) {

        // 当车型类型发生了变化也要重新加载表
        if (req.getFuelType() > 0 && req.getFuelType() != currentFuelType) {
            // Example: the fuel table is cached for type 1 and a request has type 2, so the cache
            // is cleared, currentFuelType becomes 2, and result reloads from the electric file.
            // Types of 0 or below never clear it.
            moduleMemory = null;
            currentFuelType = req.getFuelType();
        }

        List<ModuleBean> result = moduleMemory != null ? moduleMemory : null;
        // Rewriting the cached beans on each read keeps their area defects in step with the
        // request's current membrane status.
        changeModuleByMembraneStatus(result);
        return result;
    }

    // -------------------膜片状态-----start-----------------------------------------
    private int currentCarMembrane = -1;

    private void changeModuleByMembraneStatus(List<ModuleBean> result) {
        // req is dereferenced before result is checked for null, so this needs a prior hitTest
        // even on an empty cache.
        int carMembrane = req.getCarMembrane();
        if (result == null) {
            return;
        }
        for (ModuleBean moduleBean : result) {
            List<AreaBean> area_list = moduleBean.getArea_list();
            if (area_list == null) {
                continue;
            }
            for (AreaBean areaBean : area_list) {
                // Membranes 2 and 3 take the gsm defects when the string is non-empty and
                // otherwise fall back to normal; every other membrane value uses normal.
                if (carMembrane == 3 || carMembrane == 2) {
                    if (!TextUtils.isEmpty(areaBean.getArea_defects_gsm())) {
                        areaBean.setArea_defects(areaBean.getArea_defects_gsm());
                    } else {
                        areaBean.setArea_defects(areaBean.getArea_defects_normal());
                    }
                } else {
                    areaBean.setArea_defects(areaBean.getArea_defects_normal());
                }
            }
        }
        currentCarMembrane = carMembrane;
    }

    // -------------------膜片状态-----end-----------------------------------------

    /**
     * 从本地表加载模块配置数据
     *
     * @return -
     */
    private List<ModuleBean> loadLocalModule() {
        String res_data = "";
        try {
            res_data = new JSONObject(loadLocalResource()).get("res_data").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ModuleCheckConfigBean configBean = GsonUtil.fromJsonObject(res_data, ModuleCheckConfigBean.class);
        // A null bean gives a null list, which the caller caches and passes to the callback.
        return configBean != null ? configBean.getData() : null;

    }

    /**
     * 提供外部清除内存数据接口
     */
    public static void clearAllConfigureMemory() {
        moduleMemory = null;
    }
}
