/*
 * Supplies the full defect list for requests whose module type is 2, keeping it in one static list
 * shared by every instance. A call returns that list at once if it already holds items. Otherwise
 * a background thread parses the table text from the base class's loadLocalResource, replaces the
 * list's contents, and delivers it on the UI thread. A parse failure leaves the list empty, so the
 * next request reads the file again.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.check.DefectItemBean;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.data.ModuleDefectsConfigBean;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleCommonConfig;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.core.IModuleTask;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.core.ModuleTaskBase;

public class ModuleAllDefectsTask extends ModuleTaskBase {
    /**
     * Final and created once, so it is never null and only its contents change; the callback
     * receives this same list object.
     */
    private static final List<DefectItemBean> moduleMemory = new ArrayList<>();

    /**
     * 匹配module_type=2  获取所有缺陷的接口
     *
     * @param req -
     * @return -
     */
    @Override
    public boolean hitTest(ModuleConfigurePar.Req req) {
        return req.getModuleType() == 2;
    }

    /**
     * 匹配module_type=2  获取所有缺陷的接口
     *
     * @param req parameter
     * @param cb  回调结果
     */
    @Override
    public void result(ModuleConfigurePar.Req req, IModuleTask.ResultCallback<Object> cb) {
        // 先从内存加载
        List<DefectItemBean> dataBeanList = loadMemoryModule();
        // An empty cache counts as unloaded, so the file is re-read on every call until it yields
        // at least one item.
        if (dataBeanList != null && !dataBeanList.isEmpty()) {
            cb.callback(dataBeanList);
            return;
        }
        // 启动子线程加载本地文件
        ExecutorUtils.runInSubThred(() -> {
            List<DefectItemBean> localModule = loadLocalModule();
            // Clearing before adding keeps repeated loads from stacking duplicate entries in the
            // shared list.
            moduleMemory.clear();
            moduleMemory.addAll(localModule);
            // 回调到UI线程
            ExecutorUtils.runOnUI(() -> cb.callback(moduleMemory));
        });
    }

    /**
     * 从本地内存获取
     *
     * @return -
     */
    private List<DefectItemBean> loadMemoryModule() {
        return moduleMemory;
    }

    /**
     * 从本地表加载 缺陷列表
     *
     * @return -
     */
    private List<DefectItemBean> loadLocalModule() {
        String res_data = "";
        try {
            res_data = new JSONObject(loadLocalResource()).get("res_data").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On malformed JSON or a missing res_data key, the user sees a long toast and gets an
            // empty list, which leaves the cache empty.
            ToastUtils.showLong("loadLocalModule  444 e=" + e.getLocalizedMessage());
            return new ArrayList<>();
        }
        ModuleDefectsConfigBean bean = GsonUtil.fromJsonObject(res_data, ModuleDefectsConfigBean.class);
        // A null bean or a null data list from Gson also becomes an empty list, so addAll never
        // receives null.
        if (bean == null || bean.getData() == null) {
            return new ArrayList<>();
        }
        return bean.getData();
    }

    @Override
    protected String getFilePath() {
        return ModuleCommonConfig.MODULE_CONFIGURE_TABLE_DIR;
    }

    @Override
    protected String getFileName() {
        return "all_defects_table.txt";
    }
}
