/*
 * Serves the module configuration for module type 10, caching the parsed list in a static field
 * that is dropped whenever the request's fuel type changes. hitTest stores the request, and
 * getFileName and the membrane adjustment both read it, so hitTest must run before result. result
 * first tries the cache. On a miss it parses the table on a background thread, then rewrites each
 * area's defects for the current membrane status on the UI thread before calling back. The same
 * membrane rewrite also runs on every cache read, so cached beans always reflect the latest
 * request.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.task;

import android.text.TextUtils;

import java.util.List;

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
 * 商企 板块 任务实现
 */
public class ModuleConfigureShangQiTask extends ModuleTaskBase {


    /**
     * Fuel type of the cached table, shared by all instances; it starts at -1, so the first
     * positive fuel type always counts as a change.
     */
    static int currentFuelType = -1;
    /**
     * Null until loaded, after a fuel-type change, or after clearAllConfigureMemory; it holds the
     * live beans whose area defects are rewritten in place.
     */
    public static List<ModuleBean> moduleMemory = null;

    private ModuleConfigurePar.Req req;


    @Override
    public boolean hitTest(ModuleConfigurePar.Req req) {
        // This is the only place req is assigned; later calls use this stored request rather than
        // the one passed to result.
        this.req = req;
        // module_type=10 -> 商企
        return req.getModuleType() == 10;
    }

    @Override
    public void result(ModuleConfigurePar.Req req, IModuleTask.ResultCallback<Object> cb) {
        // 先从内存加载
        List<ModuleBean> dataBeanList = loadMemoryModule(req);
        // A null or empty cache triggers a reload; the reload's result may itself be null if
        // parsing produced no bean.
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
            // Before any hitTest, req is null and no file name is given; after that the name does
            // not depend on fuel type.
            return "";
        } else {
            return "module_configure_shangqi.txt";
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
            // Example: the table is cached for fuel type 1 and a request arrives with fuel type 2,
            // so the cache is dropped and currentFuelType becomes 2. A fuel type of 0 or below
            // keeps whatever is cached.
            moduleMemory = null;
            currentFuelType = req.getFuelType();
        }

        List<ModuleBean> result = moduleMemory != null ? moduleMemory : null;
        // Applying the membrane status on each cache hit rewrites the shared beans to match the
        // current request before they are returned.
        changeModuleByMembraneStatus(result);
        return result;
    }

    // -------------------膜片状态-----start-----------------------------------------
    private int currentCarMembrane = -1;

    private void changeModuleByMembraneStatus(List<ModuleBean> result) {
        // This reads the stored req before the null check on result, so it needs hitTest to have
        // run even when there is nothing to change.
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
                // Membrane 2 or 3 uses the gsm defects when they are non-empty, else the normal
                // ones. For example, membrane 3 with an empty gsm string falls back to normal, and
                // membrane 1 always gets normal.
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
        } catch (Exception e) {
            e.printStackTrace();
        }

        ModuleCheckConfigBean configBean = GsonUtil.fromJsonObject(res_data, ModuleCheckConfigBean.class);
        return configBean != null ? configBean.getData() : null;

    }

    /**
     * 提供外部清除内存数据接口
     */
    public static void clearAllConfigureMemory() {
        moduleMemory = null;
    }
}
