/*
 * Stores the signed-in user's profile, session token, camera and hand-mode settings, and cached
 * login lists in shared preferences through the SharedPreferencesUtil singleton. Each value has a
 * static getter and setter keyed by a fixed string. Getters without a context argument use
 * Utils.getContext(), while most setters write through the context passed in. Lists are saved as
 * one JSON array string built with Gson and read back field by field with org.json. The high-level
 * keys are prefixed with the stored master id, so setUserId has to run before those values are
 * written or read for a user.
 */
package wba.youxinpai.checkauto.honor.base.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.SharedPreferencesUtil;
import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.resp.RespLoginFunctionsBean;
import wba.youxinpai.checkauto.honor.base.resp.RespLoginModulesBean;
import wba.youxinpai.checkauto.honor.base.resp.SelectDealerInfo;

public class Master {

    /**
     * Integer business type codes; this class only declares them and never compares them with the
     * stored business_type value.
     */
    public static final int BUSSINESS_TYPE_B2C = 1;
    public static final int BUSSINESS_TYPE_C2B = 2;
    public static final int BUSSINESS_TYPE_B2B = 3;

    /**
     * Plain static field that is not persisted: it lasts only as long as the process and any code
     * can overwrite it.
     */
    public static int sTaskId;

    /**
     * One ICallManager instance is created when Master is loaded, and getCallManager hands out
     * that same object on every call.
     */
    private static ICallManager callManager = new CallManager();

    public static ICallManager getCallManager() {
        return callManager;
    }

    /**
     * setScreenOrientationToIntentMode reads this stored flag to choose landscape for true and
     * reverse landscape for false.
     */
    public static boolean getHandMode() {
        return SharedPreferencesUtil.getinstance().GetBooleanrSharedPreferences(Utils.getContext(), "hand_mode");
    }

    public static void setHandMode(boolean mode) {
        // Every setter builds a one-entry map because the preference utility's setters take a map
        // of keys to values rather than a single pair.
        Map<String, Boolean> map = new ArrayMap<>(1);
        map.put("hand_mode", mode);
        SharedPreferencesUtil.getinstance().SetBooleanSharedPreferences(Utils.getContext(), map);
    }

    public static boolean getHandModeLogin() {
        // Uses a key separate from hand_mode, so this flag has no effect on the orientation logic.
        return SharedPreferencesUtil.getinstance().GetBooleanrSharedPreferences(Utils.getContext(), "hand_mode_login");
    }

    public static void setHandModeLogin(boolean mode) {
        Map<String, Boolean> map = new ArrayMap<>(1);
        map.put("hand_mode_login", mode);
        SharedPreferencesUtil.getinstance().SetBooleanSharedPreferences(Utils.getContext(), map);
    }

    public static boolean getHandModeCustom() {
        return SharedPreferencesUtil.getinstance().GetBooleanrSharedPreferences(Utils.getContext(), "hand_mode_custom");
    }

    public static void setHandModeCustom(boolean mode) {
        Map<String, Boolean> map = new ArrayMap<>(1);
        map.put("hand_mode_custom", mode);
        SharedPreferencesUtil.getinstance().SetBooleanSharedPreferences(Utils.getContext(), map);
    }

    public static String getBusinessType(String name) {
        // Reads a string under a key the caller supplies; this is separate storage from the
        // integer business_type that getBussinessType reads.
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(Utils.getContext(), name);
    }

    public static void setBusinessType(String key, String value) {
        Map<String, String> map = new ArrayMap<>(1);
        map.put(key, value);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(Utils.getContext(), map);
    }


    /**
     * Applies the stored hand mode: landscape when set, reverse landscape otherwise.
     */
    public static void setScreenOrientationToIntentMode(Activity activity) {
        // Compares the stored side with the orientation the activity currently requests and
        // changes the request only when needed.
        boolean isPendingToRight = Master.getHandMode();
        int currentOri = activity.getRequestedOrientation();
        // Only exact LANDSCAPE counts as the right side; reverse landscape, portrait, unspecified
        // and USER_LANDSCAPE all count as not right.
        boolean currentIsRightMode = currentOri == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Log.e("hand", "master set isPendingToRight=" + isPendingToRight + ",currentIsRightMode=" + currentIsRightMode+", requestedOri="+currentOri);

        //user landscape: always apply the stored side
        if (currentOri == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE){
            activity.setRequestedOrientation(isPendingToRight ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            // The early return is needed because USER_LANDSCAPE counts as not right: with a stored
            // false the mismatch check below would see no difference and leave the sensor-driven
            // request in place.
            return;
        }

        // For example, a current LANDSCAPE with a stored false switches to REVERSE_LANDSCAPE,
        // while a current REVERSE_LANDSCAPE with a stored false is left unchanged. A portrait
        // request with a stored false is also left as it is, since it already counts as not right.
        if (isPendingToRight != currentIsRightMode) {
            activity.setRequestedOrientation(isPendingToRight ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }


    public static int getHighLevelId() {
        // The key is the master id followed by high_level_id, so id 42 reads 42high_level_id. Each
        // user keeps a separate value, and the key changes as soon as setUserId stores a different
        // id.
        return SharedPreferencesUtil.getinstance().GetIntegerSharedPreferences(Utils.getContext(), getMasterId() + "high_level_id");
    }

    public static void setLocalHighLevelId(Context context, int localHighLevelId) {
        Map<String, Integer> map = new ArrayMap<>();
        // Writes under the master id plus high_level_task, a different key from setHighLevelId's;
        // getLocalHighLevelId reads it back.
        map.put(getMasterId() + "high_level_task", localHighLevelId);
        SharedPreferencesUtil.getinstance().SetIntegerSharedPreferences(context, map);
    }

    public static int getLocalHighLevelId() {
        return SharedPreferencesUtil.getinstance().GetIntegerSharedPreferences(Utils.getContext(), getMasterId() + "high_level_task");
    }

    public static void setHighLevelId(Context context, int businessTypeConfig) {
        Map<String, Integer> map = new ArrayMap<>();
        // The argument is stored under the master-id-prefixed high_level_id key, which is the key
        // getHighLevelId reads.
        map.put(getMasterId() + "high_level_id", businessTypeConfig);
        SharedPreferencesUtil.getinstance().SetIntegerSharedPreferences(context, map);
    }

    public static String getQiniuToken() {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(Utils.getContext(), "qiniu_token");
    }

    public static void setQiniuToken(Context context, String qiniuToken) {
        Map<String, String> map = new ArrayMap<>();
        map.put("qiniu_token", qiniuToken);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }

    public static int getMasterId() {
        // The high-level getters and setters use this value as their key prefix.
        return SharedPreferencesUtil.getinstance().GetIntegerSharedPreferences(Utils.getContext(), "master_id");
    }

    public static void setUserId(Context context, int masterId) {
        Map<String, Integer> map = new ArrayMap<>();
        // Writes master_id, the key getMasterId reads, so this call determines the prefix of all
        // later high-level keys.
        map.put("master_id", masterId);
        SharedPreferencesUtil.getinstance().SetIntegerSharedPreferences(context, map);
    }

    public static String getMobile() {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(Utils.getContext(), "mobile");
    }

    public static void setMobile(Context context, String mobile) {
        Map<String, String> map = new ArrayMap<>();
        map.put("mobile", mobile);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }

    public static String getGroupId() {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(Utils.getContext(), "group_id");
    }

    public static void setGroupId(Context context, String groupId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("group_id", groupId);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }

    public static String getClassId() {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(Utils.getContext(), "class_id");
    }

    public static void setClassId(Context context, String classId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("class_id", classId);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }

    public static String getMasterName() {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(Utils.getContext(), "mastername");
    }

    public static void setMasterName(Context context, String masterName) {
        Map<String, String> map = new ArrayMap<>();
        map.put("mastername", masterName);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }

    public static int getCoach() {
        return SharedPreferencesUtil.getinstance().GetIntegerSharedPreferences(Utils.getContext(), "coach");
    }
    public static void setCoach(Context context, int coach) {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("coach", coach);
        SharedPreferencesUtil.getinstance().SetIntegerSharedPreferences(context, map);
    }
    public static int getBussinessType() {
        return SharedPreferencesUtil.getinstance().GetIntegerSharedPreferences(Utils.getContext(), "business_type");
    }

    public static void setBussinessType(Context context, int businessType) {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("business_type", businessType);
        SharedPreferencesUtil.getinstance().SetIntegerSharedPreferences(context, map);
    }

    public static int getCameraFlash() {
        return SharedPreferencesUtil.getinstance().GetIntegerSharedPreferences(Utils.getContext(), "camera_flash");
    }
    public static void setCameraFlash(Context context, int cameraFlash) {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("camera_flash", cameraFlash);
        SharedPreferencesUtil.getinstance().SetIntegerSharedPreferences(context, map);
    }

    public static int getCameraButton() {
        return SharedPreferencesUtil.getinstance().GetIntegerSharedPreferences(Utils.getContext(), "camera_button");
    }
    public static void setCameraButton(Context context, int cameraButton) {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("camera_button", cameraButton);
        SharedPreferencesUtil.getinstance().SetIntegerSharedPreferences(context, map);
    }

    public static int getCameraQuality() {
        return SharedPreferencesUtil.getinstance().GetIntegerSharedPreferences(Utils.getContext(), "camera_quality");
    }

    public static void setCameraQuality(Context context, int cameraQuality) {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("camera_quality", cameraQuality);
        SharedPreferencesUtil.getinstance().SetIntegerSharedPreferences(context, map);
    }

    public static int getCameraButtonStyle() {
        return SharedPreferencesUtil.getinstance().GetIntegerSharedPreferences(Utils.getContext(), "camera_button_style");
    }

    public static void setCameraButtonStyle(Context context, int cameraButtonStyle) {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("camera_button_style", cameraButtonStyle);
        SharedPreferencesUtil.getinstance().SetIntegerSharedPreferences(context, map);
    }

    public static int getCameraBrightNess() {
        return SharedPreferencesUtil.getinstance().GetIntegerSharedPreferences(Utils.getContext(), "camera_brightness");
    }

    public static void setCameraBrightNess(Context context, int brightness) {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("camera_brightness", brightness);
        SharedPreferencesUtil.getinstance().SetIntegerSharedPreferences(context, map);
    }

    public static int getBusinessTypeConfig() {
        return SharedPreferencesUtil.getinstance().GetIntegerSharedPreferences(Utils.getContext(), "business_type_config");
    }

    public static void setBusinessTypeConfig(Context context, int businessTypeConfig) {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("business_type_config", businessTypeConfig);
        SharedPreferencesUtil.getinstance().SetIntegerSharedPreferences(context, map);
    }

    public static String getName() {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(Utils.getContext(), "name");
    }

    public static void setName(Context context, String name) {
        Map<String, String> map = new ArrayMap<>();
        map.put("name", name);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }

    public static String getEmail() {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(Utils.getContext(), "email");
    }

    public static void setEmail(Context context, String email) {
        Map<String, String> map = new ArrayMap<>();
        map.put("email", email);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }

    public static String getLoginName() {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(Utils.getContext(), "login_name");
    }

    public static void setLoginName(Context context, String loginName) {
        Map<String, String> map = new ArrayMap<>();
        map.put("login_name", loginName);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }

    public static String getLoginPsw() {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(Utils.getContext(), "login_psw");
    }

    public static void setLoginPsw(Context context, String loginPsw) {
        Map<String, String> map = new ArrayMap<>();
        map.put("login_psw", loginPsw);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }

    public static String getUserAvater() {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(Utils.getContext(), "avater");
    }

    public static void setUserAvater(Context context, String path) {
        Map<String, String> map = new ArrayMap<>();
        map.put("avater", path);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }

    public static boolean getNewsIsView() {
        return SharedPreferencesUtil.getinstance().GetBooleanrSharedPreferences(Utils.getContext(), "news_is_view");
    }

    public static void setNewsIsView(Context context, boolean isView) {
        Map<String, Boolean> map = new ArrayMap<>();
        map.put("news_is_view", isView);
        SharedPreferencesUtil.getinstance().SetBooleanSharedPreferences(context, map);
    }

    public static String getCheckVersion(Context context) {
        // Reads through the context passed in rather than Utils.getContext(), as do the city,
        // weather and tvaid methods below.
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(context, "ck_version");
    }

    public static String getCityId(Context context) {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(context, "city_id");
    }

    public static void setCityId(Context context, String value) {
        Map<String, String> map = new ArrayMap<>();
        map.put("city_id", value);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }


    public static String getWeatherCityId(Context context) {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(context, "weather_city_id");
    }

    public static void setWeatherCityId(Context context, String value) {
        Map<String, String> map = new ArrayMap<>();
        map.put("weather_city_id", value);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }


    public static String getWeatherCityName(Context context) {
        return SharedPreferencesUtil.getinstance().GetStringSharedPreferences(context, "weather_city_name");
    }

    public static void setWeatherCityName(Context context, String value) {
        Map<String, String> map = new ArrayMap<>();
        map.put("weather_city_name", value);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }




    public static int getTvaid(Context context) {
        return SharedPreferencesUtil.getinstance().GetIntegerSharedPreferences(context, "tvaid");
    }

    public static void setTvaid(Context context, int value) {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("tvaid", value);
        SharedPreferencesUtil.getinstance().SetIntegerSharedPreferences(context, map);
    }

  /*
    * 方法描述：保存功能列表
    * @param context 上下文
    * @param list 功能列表
    */

    public static void setFunctionList(Context context, List<RespLoginFunctionsBean> list) {

        // Gson turns each bean into JSON text, which is then parsed into a JSONObject. The saved
        // array therefore holds objects rather than quoted strings.
        SharedPreferencesUtil sps = SharedPreferencesUtil.getinstance();
        JSONArray array = new JSONArray();
        RespLoginFunctionsBean bean;
        Gson gson = new Gson();
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            try {
                // A bean whose JSON fails to parse is dropped with a stack trace, and the
                // remaining beans are still saved.
                array.put(new JSONObject(gson.toJson(bean)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> map = new ArrayMap<>();
        // The whole list goes under function_list as one string and replaces whatever list was
        // saved before.
        map.put("function_list", array.toString());
        sps.SetStringSharedPreferences(context, map);
    }

    /**
     * 方法描述：得到功能列表信息
     * @param mContext 上下文
     */

    public static List<RespLoginFunctionsBean> getFunctionList(Context mContext) {

        SharedPreferencesUtil sps = SharedPreferencesUtil.getinstance();
        String str = sps.GetStringSharedPreferences(mContext, "function_list");

        RespLoginFunctionsBean bean;

        // This method returns either the parsed list or, on a JSONException, a new empty list, so
        // it does not return null.
        try {
            List<RespLoginFunctionsBean> list = new ArrayList<>();

            JSONArray array = new JSONArray(str);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    bean = new RespLoginFunctionsBean();
                    // Only actionid, name and function_id are restored, and other fields Gson
                    // wrote are ignored. A missing key yields 0 from optInt or an empty string
                    // from optString.
                    JSONObject obj = array.getJSONObject(i);
                    bean.setActionid(obj.optInt("actionid"));
                    bean.setName(obj.optString("name"));
                    bean.setFunction_id(obj.optInt("function_id"));
                    list.add(bean);
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /***
     * 保存权限列表
     */
    public static void setModuleList(Context context, List<RespLoginModulesBean> list) {
        SharedPreferencesUtil sps = SharedPreferencesUtil.getinstance();
        JSONArray array = new JSONArray();
        RespLoginModulesBean user;
        Gson gson = new Gson();
        for (int i = 0; i < list.size(); i++) {
            user = list.get(i);
            try {
                // As in setFunctionList, a bean that fails to convert is skipped and the rest are
                // written.
                array.put(new JSONObject(gson.toJson(user)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> map = new ArrayMap<>();
        // Saved under moduleList, a separate key from function_list, replacing any previous module
        // list.
        map.put("moduleList", array.toString());
        sps.SetStringSharedPreferences(context, map);
    }

    /**
     * 方法描述：得到权限列表
     *
     * @param mContext 上下文
     *
     */

    public static List<RespLoginModulesBean> getModuleList(Context mContext) {
        SharedPreferencesUtil sps = SharedPreferencesUtil.getinstance();
        String moduleListStr = sps.GetStringSharedPreferences(mContext, "moduleList");

        RespLoginModulesBean bean;


        // Unlike getFunctionList, a JSONException here leads to a null return, so callers must
        // check for null.
        try {
            List<RespLoginModulesBean> list = new ArrayList<>();
            JSONArray array = new JSONArray(moduleListStr);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    bean = new RespLoginModulesBean();
                    JSONObject obj = array.getJSONObject(i);
                    // Restores alias_name, name and module_id, all read as strings, with optString
                    // giving an empty string for any missing key.
                    bean.setAlias_name(obj.optString("alias_name"));
                    bean.setName(obj.optString("name"));
                    bean.setModule_id(obj.optString("module_id"));

                    list.add(bean);
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * In-memory copy of the token, so getToken normally avoids reading storage.
     */
    private static String mToken;

    public static String getToken() {
        // Storage is read only while the cache is null or empty. If the stored token is itself
        // empty, every call reads storage again.
        if (TextUtils.isEmpty(mToken)) {
            mToken = SharedPreferencesUtil.getinstance().GetStringSharedPreferences(Utils.getContext(), "token");
        }
        return mToken;
    }

    public static void setToken(Context context, String mToken) {
        // The cache is updated before storage, so a getToken call that follows returns the new
        // value without a read.
        Master.mToken = mToken;
        Map<String, String> map = new ArrayMap<>(1);
        map.put("token", mToken);
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(context, map);
    }

    /**
     * The caller chooses the preference key, so several dealer lists can be kept side by side
     * under different keys.
     */
    public static void setSelectDealerInfoList(Context context, List<SelectDealerInfo> selectDealerInfos,String dealerKey) {

        SharedPreferencesUtil sps = SharedPreferencesUtil.getinstance();
        JSONArray array = new JSONArray();
        SelectDealerInfo bean;
        Gson gson = new Gson();
        for (int i = 0; i < selectDealerInfos.size(); i++) {
            bean = selectDealerInfos.get(i);
            try {
                // A dealer whose Gson output fails to parse is skipped with a stack trace and the
                // others are still stored.
                array.put(new JSONObject(gson.toJson(bean)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> map = new ArrayMap<>();
        map.put(dealerKey, array.toString());
        sps.SetStringSharedPreferences(context, map);
    }

    public static List<SelectDealerInfo> getSelectDealerInfoList(Context mContext,String dealerKey) {

        SharedPreferencesUtil sps = SharedPreferencesUtil.getinstance();
        String str = sps.GetStringSharedPreferences(mContext, dealerKey);

        SelectDealerInfo bean;

        // Returns null on a JSONException, including when any array element is not a JSON object.
        // In that case the entire list is lost, not just the bad entry.
        try {
            List<SelectDealerInfo> list = new ArrayList<>();

            JSONArray array = new JSONArray(str);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    bean = new SelectDealerInfo();
                    // Four fields are restored per dealer. optString gives an empty string and
                    // optInt gives 0 for a missing or non-numeric key.
                    bean.setAddress(array.getJSONObject(i).optString("address"));
                    bean.setVendorfullname(array.getJSONObject(i).optString("vendorfullname"));
                    bean.setVendorid(array.getJSONObject(i).optInt("vendorid"));
                    bean.setCityid(array.getJSONObject(i).optInt("cityid"));
                    list.add(bean);
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
