/*
 * Sends one debug log line, built from the message plus date and user, to the APP_DEBUG_LOG
 * endpoint. The tag constants are prefixes that callers append a value to.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.valvato.checkautodiscernlib.utils.DateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;

/**
 * 说明: 上传调试日志
 */
public class UploadLogUtils {
    public static final String TAG_GPS_VIDEO_PLAYABLE = "gps_video_error,msg=";
    public static final String TAG_VIDEOTASK_GPS_ERROR = "gps_error,msg=";
    public static final String TAG_VIDEOTASK_B2C_ERROR = "b2c_error,msg=";
    public static final String TAG_BGFH_ACT = "bgfhact_error,tag=";
    public static final String TAG_B2C_ACT = "b2cact_error,tag=";
    public static final String TAG_JD_ACT = "jdact_error,tag=";

    public static void uploadLog(String msg) {
        try {
            // Result looks like "chakehonor:gps_error,msg=x/<date>/<login name>/<name>": the
            // prefix, then msg, date, login name and name, joined by slashes.
            String log = TextUtils.concat("chakehonor:", msg, "/", DateUtils.getDateEN() + "/", Master.getLoginName() + "/", Master.getName()).toString();
            ArrayMap<String, String> params = new ArrayMap<>(2);
            params.put("PHPSESSID", Master.getToken());
            params.put("log",log);
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(C.taskUrl.APP_DEBUG_LOG).params(params);
            // Sent with a null callback, so the reply is ignored. Any exception while building or
            // sending is printed and swallowed, so logging never interrupts the caller.
            postFormBuilder.build().execute(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
