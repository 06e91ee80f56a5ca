/*
 * Answers module requests from locally dispatched tasks rather than from the network.
 * ModuleTaskManager picks the IModuleTask that matches the request, and loading, saving and
 * version lookup all delegate to that task. When no task matches, every path navigates to the
 * "/login/home" route; load and save also show a short toast. In that case the listener is never
 * called. request wraps the object that the task returns in a Rep before handing it to the
 * registry listener.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.module;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.core.IModuleTask;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.core.ModuleTaskManager;

/***
 * 描述：
 * 1:模块检测，配置表的获取 任务模块 2：模块检测，模块结果存储 任务模块
 */
public class LocalModuleLoader implements ModuleLoader<ModuleConfigurePar.Req> {
    private static final int CarMembraneNone = 1;
    private static final int CarMembraneChane = 2;
    private static final int CarMembraneAll = 3;
    private static int curCarMembrane;

    @Override
    public void request(Context context, ModuleConfigurePar.Req request, final ModuleRegistryListener listener) {
        // Only the result field of the Rep is set, so code and response keep their defaults of 0
        // and the empty string.
        autoLoad(request, result -> {
            final ModuleConfigurePar.Rep response = new ModuleConfigurePar.Rep();
            response.setResult(result);
            listener.onLoad(response);
        });
    }

    public void save(ModuleConfigurePar.Req request, String content, ModuleLoader.LoaderLoad<Boolean> listener) {
        IModuleTask iModuleTask = ModuleTaskManager.get().dispatch(request);
        if (iModuleTask == null) {
            ToastUtils.showShort("重新获取配置表中～");
            ARouter.getInstance().build("/login/home").navigation();
            return;
        }
        iModuleTask.save(content, listener);
    }

    private void autoLoad(ModuleConfigurePar.Req request, ModuleLoader.LoaderLoad<Object> listener) {
        IModuleTask iModuleTask = ModuleTaskManager.get().dispatch(request);
        if (iModuleTask == null) {
            ToastUtils.showShort("重新获取配置表中～");
            ARouter.getInstance().build("/login/home").navigation();
            return;
        }
        iModuleTask.result(request, listener::onLoad);
    }

    public String getVersion(ModuleConfigurePar.Req request) {
        IModuleTask iModuleTask = ModuleTaskManager.get().dispatch(request);
        if (iModuleTask == null) {
            ARouter.getInstance().build("/login/home").navigation();
            // The empty string means no task was found; otherwise the task's numeric version is
            // returned as text, so 3 becomes "3".
            return "";
        }
        return String.valueOf(iModuleTask.getVersion());
    }
}
