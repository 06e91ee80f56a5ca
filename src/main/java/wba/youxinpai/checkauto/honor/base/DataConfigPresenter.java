/*
 * Builds the form parameters for one data-config request and posts them through executePost,
 * tagged with TASK_DATA_CONFIG. The caller's TypeToken decides the type the reply is parsed into.
 */
package wba.youxinpai.checkauto.honor.base;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

/**
 * 简    述：DataConfigPresenter 取某任务某模块的检测项配置，结果交给 view 的 onResult
 */
public class DataConfigPresenter extends BasePresenter<BaseView> {

    /**
     * Request code passed to executePost together with the reply type for each getDataConfig call.
     */
    public static final int TASK_DATA_CONFIG = 70001;

    public DataConfigPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * @param taskId   任务id
     * @param v4       之前保存的该模块数据（没有时为空串）
     * @param moduleId 模块id
     * @param type     0 本地没有已选项，1 本地有已选项，2 带 v4 取
     */
    public <T> void getDataConfig(String taskId, String v4, String moduleId, int type, TypeToken<T> token) {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        params.put("v4", v4);
        params.put("module_id", moduleId);
        // type is sent as decimal text, for example 2 becomes "2". All four values travel as
        // strings, and a null taskId or v4 goes into the HashMap as is.
        params.put("type", String.valueOf(type));
        executePost(C.taskUrl.DATA_CONFIG_URL, TASK_DATA_CONFIG, params, token);
    }
}
