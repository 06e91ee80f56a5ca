/*
 * Single callback that receives a loader's Rep; RemoteModuleLoader passes null on every failure.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.module;

public interface ModuleRegistryListener {
    /**
     * 加载完成回调
     */
    void onLoad(ModuleConfigurePar.Rep result);
}
