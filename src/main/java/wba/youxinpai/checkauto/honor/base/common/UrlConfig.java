/*
 * Holds the addresses of the remote services as static strings, most of them reassignable at
 * runtime. When the class is initialized, it also turns off debug model in the recognition
 * library's Constants.
 */
package wba.youxinpai.checkauto.honor.base.common;

import com.valvato.checkautodiscernlib.config.Constants;

public class UrlConfig {

    public static String NET_URL = "http://app.alpha.example/";
    public static String C_PREFIX_J = "http://api.alpha.example/";
    public static String C_PREFIX = "http://www.alpha.example/";
    public static String C_MAINTAINRESULT = "http://svc1.beta.example:8003/query_da_sheng/check_dasheng";
    /**
     * Ends in a question mark so that a query string can be appended directly.
     */
    public static final String GET_ISACCIDENT_CAR = "http://10.160.220.33:8003/query_da_sheng/check_dasheng?";
    public static String C_CHECK_CARHISTORY = "http://svc1.beta.example:8003/da_sheng_proj/check_carhistory";
    public static String C_CHECK_QCJLWEIBAO = "https://resume.qichejianli.com/resume/queryData/queryCarInfo?";
    public static String C_CHECK_QCJLWEIBAOJG = "https://resume.qichejianli.com/resume/queryData/getWbCarInfo?";

    public static final String C_CHECK_QCJLWEIBAOHD = "http://api.alpha.example/api/SetCallBackMaintenance";

    public static String OBD_CHECK_ID = "http://svc3.beta.example/obd/";
    public static String OBD_UPLOAD_BASE = " http://svc4.beta.example/";

    public static String WOS_URL = "https://svc.delta.example/";
    public static String Carcomplex = "http://svc2.beta.example?carId=";

    public static String G_STATISTICTIME = "http://svc.gamma.example/";

    public static String C_voiceUploadPath = "http://svc.epsilon.example/upload_file.php";

    /**
     * Built once at class initialization from the WOS_URL value at that moment, so reassigning
     * WOS_URL later does not change it.
     */
    public static String WOS_TOKEN = WOS_URL + "wos/get_token";
    static {

        // Runs only when UrlConfig is first initialized, so debug model is switched off only after
        // some code has used this class.
        Constants.setDebugModel(false);

    }
}
