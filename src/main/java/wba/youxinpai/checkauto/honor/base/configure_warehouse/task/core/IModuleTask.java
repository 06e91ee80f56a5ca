package wba.youxinpai.checkauto.honor.base.configure_warehouse.task.core;

import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleLoader;

/**
 * 该接口用于处理 配置的规则，并执行
 */
public interface IModuleTask {
    /**
     * 需持久化的额外数据
     */
    void save(String data, ModuleLoader.LoaderLoad<Boolean> load);

    /**
     * 每一条数据的版本号
     */
    int getVersion();

    /**
     * 判断请求入参 和 task 中配置的入参是否匹配,匹配上了就执行 result 函数
     * 否则 走 下面的匹配
     *
     * @param req 入参
     * @return true 表示命中，false 未命中
     */
    boolean hitTest(ModuleConfigurePar.Req req);

    /**
     * 对外的输出结果
     *
     * @param req 入参
     */
    void result(ModuleConfigurePar.Req req, ResultCallback<Object> callback);

    /**
     * Receives the output of result(); the value type is decided by each task.
     */
    interface ResultCallback<T> {
        void callback(T t);
    }
}
