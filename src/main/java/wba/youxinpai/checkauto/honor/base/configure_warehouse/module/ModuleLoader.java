/*
 * Declares the generic loader contract and the callback shapes it uses. LoaderLoad delivers a
 * single value, and LoadListener splits success from failure. ModuleLocalLoader loads a table as a
 * string, either with an explicit request or without one.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.module;

import android.content.Context;

/***
 * 描述：带泛型参数的请求框架
 */
public interface ModuleLoader<T extends ModuleConfigurePar.Req> {
    void request(Context context, T par, ModuleRegistryListener callback);

    interface LoaderLoad<R> {
        void onLoad(R result);
    }

    interface LoadListener<R> {
        void loadSuccess(R result);

        void loadFailure(R result);
    }

    interface ModuleLocalLoader {
        void loadData(ModuleConfigurePar.Req par, LoadListener<String> listener);

        void loadData(LoadListener<String> listener);
    }
}
