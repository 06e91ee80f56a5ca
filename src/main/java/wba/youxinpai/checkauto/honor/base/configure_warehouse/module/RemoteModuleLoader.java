/*
 * Fetches configuration tables from the server and reports them as JSON strings. request first
 * applies the version that VersionController holds for the request and then picks a table by
 * module type. Types 1 and 10 post to the check-config endpoint with one of two business type
 * strings, type 2 posts to the all-defects endpoint, and any other type reports null at once. Each
 * reply is serialized back to JSON, and its res_data is parsed to read the new version, which is
 * stored through VersionController before the callback receives a Rep holding the JSON. Request or
 * parse failures reach the callback as null, and loadData maps that result onto a LoadListener.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.module;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.data.ModuleCheckConfigBean;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.data.ModuleDefectsConfigBean;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.VersionController;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.mock.ApiRxWrapper;

public class RemoteModuleLoader implements ModuleLoader<ModuleConfigurePar.Req>, ModuleLoader.ModuleLocalLoader {
    public final String TAG = "RemoteModuleLoader";

    @Override
    public void request(Context context, ModuleConfigurePar.Req par,
                        final ModuleRegistryListener callback) {
        // The stored version replaces whatever the caller put on par, so a version set by the
        // caller never reaches the server.
        par.setVersion(VersionController.getTaskVersion(par));
        if (par.getModuleType() == 1) {
            moduleTable(par, callback, "B2B");
        } else if (par.getModuleType() == 10) {
            moduleTable(par, callback, "SHANGQI");
        } else if (par.getModuleType() == 2) {
            allDefectsTable(par, callback);
        } else {
            // Unknown module types, including the -1 default, get a null response synchronously
            // and without any network call.
            callback.onLoad(null);
        }
    }

    private void moduleTable(ModuleConfigurePar.Req par,
                             final ModuleRegistryListener callback,
                             String business_type) {
        // The Rep is created before the call and filled only in onNext, so the callback sees
        // either this filled Rep or null.
        final ModuleConfigurePar.Rep response = new ModuleConfigurePar.Rep();
        String url = C.taskUrl.COMMON_CHECK_CONFIG_FILE;
        Map params = new HashMap();
        // The fuel type is always sent, so an unset fuel type reaches the server as "-1".
        params.put("check_fuel_type", String.valueOf(par.getFuelType()));
        // A negative version, such as the -1 default, leaves the parameter out; 0 or more is sent
        // as text, so 5 is sent as "5".
        if (par.getVersion() >= 0) {
            params.put("version", String.valueOf(par.getVersion()));
        }
        params.put("business_type", business_type);
        params.put("is_rn", "1");
        // Passed to excutePost as the reply type; its type argument is BaseResponseVo wrapping
        // ModuleCheckConfigBean.
        TypeToken mType = new TypeToken<BaseResponseVo<ModuleCheckConfigBean>>() {
        };

        ApiRxWrapper.getInstances()
                .excutePost(url, params, mType)
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object response2) {
                        // The reply is serialized back to JSON so that res_data can be edited with
                        // org.json before it is stored as the response string.
                        String json = ((BaseResponseVo) response2).toJson();
                        String resData = "";
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            resData = jsonObject.get("res_data").toString();
                            // getJSONObject throws JSONException when res_data is missing or is
                            // not an object, which takes the catch path and reports null.
                            resData = replaceModuleKey(jsonObject.getJSONObject("res_data"));
                            // res_data is put back as a String, so the final JSON holds it as a
                            // quoted, escaped string rather than a nested object, and readers of
                            // getResponse must parse it a second time.
                            jsonObject.put( "res_data",resData);
                            json = jsonObject.toString();
                        } catch (JSONException e) {
                            // The toast shows the parse error, and the callback gets null before
                            // any version is recorded.
                            ToastUtils.showLong("moduleTable JSONException  111" + e.getLocalizedMessage());
                            e.printStackTrace();
                            callback.onLoad(null);
                            return;
                        }
                        // resData now holds the rewritten text, so the bean is parsed after the
                        // module keys have been replaced.
                        ModuleCheckConfigBean data = GsonUtil.fromJsonObject(resData, ModuleCheckConfigBean.class);
                        FileUtils.saveCarLog(0, "下载服务器端口的配置" + "成功");
                        // The version from the parsed reply is handed to VersionController
                        // together with par; request reads it back through getTaskVersion.
                        VersionController.putTaskVersion(par, data.getVersion());
                        // The response holds the whole rewritten envelope, not just res_data.
                        response.setResponse(json);
                        callback.onLoad(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error emitted by the observable ends here: a toast shows it, the
                        // failure is logged with code -1, and the callback gets null.
                        ToastUtils.showLong("moduleTable onError" + " 222" + " e =" + e.getLocalizedMessage());
                        FileUtils.saveCarLog(-1, "下载服务器端口的配置" + "失败");
                        callback.onLoad(null);
                    }

                    // Completion adds nothing here; the callback is reached only from onNext or
                    // onError.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 将服务端返回的模块编号 P01~P14 替换为本地使用的模块 key
     *
     * @param json res_data 对象
     * @return 替换后的 json 字符串
     */
    private String replaceModuleKey(JSONObject json) {
        try {
            // Entries in the "data" array are edited in place, so the changes appear in
            // json.toString(); if "data" is missing, the catch returns the object unchanged.
            JSONArray jsonArray = json.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // For example, an entry whose module_key is "P07" leaves with "CW", and keys
                // outside P01 to P14 are left as they are. A missing module_key makes getString
                // throw, which stops the loop.
                if (jsonObject.getString("module_key").equals("P01")) {
                    jsonObject.put("module_key", "CT");
                } else if (jsonObject.getString("module_key").equals("P02")) {
                    jsonObject.put("module_key", "FDJC");
                } else if (jsonObject.getString("module_key").equals("P03")) {
                    jsonObject.put("module_key", "YQCS");
                } else if (jsonObject.getString("module_key").equals("P04")) {
                    jsonObject.put("module_key", "YQNS");
                } else if (jsonObject.getString("module_key").equals("P05")) {
                    jsonObject.put("module_key", "YHCS");
                } else if (jsonObject.getString("module_key").equals("P06")) {
                    jsonObject.put("module_key", "YHNS");
                } else if (jsonObject.getString("module_key").equals("P07")) {
                    jsonObject.put("module_key", "CW");
                } else if (jsonObject.getString("module_key").equals("P08")) {
                    jsonObject.put("module_key", "HBX");
                } else if (jsonObject.getString("module_key").equals("P09")) {
                    jsonObject.put("module_key", "ZHCS");
                } else if (jsonObject.getString("module_key").equals("P10")) {
                    jsonObject.put("module_key", "ZHNS");
                } else if (jsonObject.getString("module_key").equals("P11")) {
                    jsonObject.put("module_key", "ZQCS");
                } else if (jsonObject.getString("module_key").equals("P12")) {
                    jsonObject.put("module_key", "ZQNS");
                } else if (jsonObject.getString("module_key").equals("P13")) {
                    jsonObject.put("module_key", "HSCJC");
                } else if (jsonObject.getString("module_key").equals("P14")) {
                    jsonObject.put("module_key", "FWZZ");
                }
            }
            return json.toString();
        } catch (Exception e) {
            // Returns the object as it stands, so entries before the failing one keep their new
            // keys while the later ones keep the server's keys.
            return json.toString();
        }
    }

    private void allDefectsTable(ModuleConfigurePar.Req par,
                                 final ModuleRegistryListener callback) {
        String url = C.taskUrl.COMMON_ALL_DEFECTS_CONFIG_FILE;
        final ModuleConfigurePar.Rep response = new ModuleConfigurePar.Rep();
        Map params = new HashMap();
        // Only the version is sent for this table; fuel type and business type are not used.
        if (par.getVersion() >= 0) {
            params.put("version", String.valueOf(par.getVersion()));
        }
        // The type argument is Object, so res_data takes no bean shape until
        // ModuleDefectsConfigBean is parsed below.
        TypeToken mType = new TypeToken<BaseResponseVo<Object>>() {
        };

        ApiRxWrapper.getInstances().excutePost(url, params, mType)
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object response2) {
                        // Success is logged before parsing, so a parse failure that follows still
                        // leaves a success entry in the log.
                        FileUtils.saveCarLog(0, "下载服务器端口的配置" + "成功");
                        BaseResponseVo baseResponseVo = (BaseResponseVo) response2;
                        String json = baseResponseVo.toJson();
                        String resData = "";
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // res_data is taken as text whatever its JSON type, and only this copy
                            // is parsed; the envelope itself is not edited.
                            resData =
                                    jsonObject.get("res_data").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onLoad(null);
                            return;
                        }
                        ModuleDefectsConfigBean data = GsonUtil.fromJsonObject(resData, ModuleDefectsConfigBean.class);
                        // Records the version in the same way as moduleTable, through
                        // VersionController.putTaskVersion keyed by par.
                        VersionController.putTaskVersion(par, data.getVersion());
                        // Unlike moduleTable, the response is the unedited envelope, so here
                        // res_data stays a nested JSON value.
                        response.setResponse(baseResponseVo.toJson());
                        callback.onLoad(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        FileUtils.saveCarLog(-1, "下载服务器端口的配置" + "失败");
                        callback.onLoad(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void loadData(LoadListener<String> listener) {
        // Module type ALL equals 10, so this fetches the same table as
        // MODULE_CONFIGURE_SHANGQI_TABLE, with the fuel type left at -1.
        ModuleConfigurePar.Req par = new ModuleConfigurePar.Req();
        par.setModuleType(ModuleConfigurePar.Req.ALL);
        loadData(par, listener);
    }

    @Override
    public void loadData(ModuleConfigurePar.Req par, final LoadListener<String> listener) {
        // The context is passed as null; request never reads it.
        request(null, par, new ModuleRegistryListener() {
            @Override
            public void onLoad(ModuleConfigurePar.Rep response) {
                // A null Rep, from any failure path or an unknown module type, becomes
                // loadFailure(null); otherwise the JSON string goes to loadSuccess.
                if (response != null) {
                    listener.loadSuccess(response.getResponse());
                } else {
                    listener.loadFailure(null);
                }
            }
        });
    }

    private void downloadFile(String url, StringCallback listener) {
        OkHttpUtils.get().url(url).build().execute(listener);
    }
}
