/*
 * Supplies module configuration for a request. It prefers the locally cached copy, falls back to
 * the remote loader, and applies the BMWHelper brand adjustments before answering. One shared
 * instance, kept in a nested holder class, owns a local loader, a replaceable remote loader and an
 * optional mock that bypasses both. loadTask runs a list of requests one at a time through the
 * same fetch-then-save path.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.check.ModuleBean;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.LocalModuleLoader;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar.Rep;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar.Req;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleLoader;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleRegistryListener;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.RemoteModuleLoader;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.ModuleConfigureTask;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.core.IModuleTask;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.core.ModuleTaskManager;

public class ModuleConfigure implements ModuleLoader<Req> {

    /**
     * When set, request hands everything to this loader and skips both local and remote loading.
     */
    private ModuleLoader<Req> mMockRegistry;

    private final LocalModuleLoader mLocalLoader = new LocalModuleLoader();

    private RemoteModuleLoader mRemoteLoader;

    static class Instance {
        public static final ModuleConfigure mModuleConfigure = new ModuleConfigure();
    }

    private ModuleConfigure() {
    }

    /**
     * Creates a RemoteModuleLoader on first use if neither init nor defaultInit has set one.
     */
    public static ModuleConfigure get() {
        if (null == Instance.mModuleConfigure.mRemoteLoader) {
            Instance.mModuleConfigure.mRemoteLoader = new RemoteModuleLoader();
        }
        return Instance.mModuleConfigure;
    }

    /**
     * A null argument falls back to a new RemoteModuleLoader; any other loader must be a
     * RemoteModuleLoader, or the cast throws ClassCastException.
     */
    public static void init(ModuleLoader<Req> remote) {
        if (remote == null) remote = new RemoteModuleLoader();
        Instance.mModuleConfigure.mRemoteLoader = (RemoteModuleLoader) remote;
    }

    /**
     * req, resultCallback and currentIndex track one loadTask run on the shared instance, so a new
     * run must wait until the previous one has called back.
     */
    private List<Req> req;

    private LoaderLoad<Boolean> resultCallback;

    /**
     * A null or empty list reports true at once and leaves the stored run state untouched.
     */
    public void loadTask(List<Req> req, LoaderLoad<Boolean> loaderLoad) {
        if (req == null || req.isEmpty()) {
            loaderLoad.onLoad(true);
            return;
        }

        this.resultCallback = loaderLoad;
        this.req = req;
        next();
    }

    private int currentIndex = 0;

    // 依次加载每个请求的配置，任一失败即结束并回调 false
    private void next() {
        if (currentIndex >= req.size()) {
            currentIndex = 0;
            resultCallback.onLoad(true);
            return;
        }

        // An empty string means the fetch or the save failed. With three requests where the second
        // fails, loads run for indexes 0 and 1, the callback gets false and the third request is
        // never made.
        load(req.get(currentIndex), result -> {
            if (TextUtils.isEmpty(result)) {
                currentIndex = 0;
                resultCallback.onLoad(false);
                return;
            }
            currentIndex++;
            next();
        });
    }

    /**
     * Passes on the fetched text only after the local save answers TRUE; a save answering false or
     * null, or a remote failure, is reported as an empty string.
     */
    final void load(Req req, LoaderLoad<String> loaderLoad) {
        mRemoteLoader.loadData(req, new LoadListener<String>() {
            @Override
            public void loadSuccess(String result) {
                mLocalLoader.save(req, result, new LoaderLoad<Boolean>() {
                    @Override
                    public void onLoad(Boolean saved) {
                        if (loaderLoad != null) {
                            loaderLoad.onLoad(Boolean.TRUE.equals(saved) ? result : "");
                        }
                    }
                });
            }

            @Override
            public void loadFailure(String err) {
                if (loaderLoad != null) loaderLoad.onLoad("");
            }
        });
    }

    public static ModuleConfigure defaultInit() {
        Instance.mModuleConfigure.mRemoteLoader = new RemoteModuleLoader();
        return Instance.mModuleConfigure;
    }

    public ModuleConfigure mockRegistry(ModuleLoader<Req> mockRegistry) {
        this.mMockRegistry = mockRegistry;
        return this;
    }

    @Override
    public void request(Context context, final Req req, final ModuleRegistryListener listener) {
        if (mMockRegistry != null) {
            mMockRegistry.request(context, req, listener);
        } else {
            try {
                mLocalLoader.request(context, req, new ModuleRegistryListener() {
                    @Override
                    public void onLoad(Rep rep) {
                        if (rep != null) {
                            // Cached responses get the same brand adjustment as remote ones, so
                            // both paths answer alike.
                            BMWHelper.customizedSetting(req, rep);
                            listener.onLoad(rep);
                        } else {
                            // 本地无缓存时从远端加载
                            load(req, s -> {
                                Rep loadedRep = new Rep();
                                // If the text is not valid JSON, the new Rep keeps its default
                                // result and the listener is still called.
                                try {
                                    loadedRep.setResult((List) GsonUtil.getGson().fromJson(s, new TypeToken<List<ModuleBean>>() {
                                    }.getType()));
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                BMWHelper.customizedSetting(req, loadedRep);
                                listener.onLoad(loadedRep);
                            });
                        }
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
                ToastUtils.showLong("配置失效了,重新获取配置信息中～");
                ARouter.getInstance().build("/login/home").navigation();
            }
        }
    }

    /**
     * A null array is ignored, and tasks are added in argument order.
     */
    public void registerModuleTask(IModuleTask... tasks) {
        if (tasks == null) return;
        for (IModuleTask task : tasks) {
            ModuleTaskManager.get().add(task);
        }
    }

    public void clearModuleTask() {
        ModuleTaskManager.get().clear();
    }


    public void clearAllDefectModuleData() {
        ModuleConfigureTask.clearAllConfigureMemory();
    }
}
