/*
 * Holds the server root and every endpoint address as mutable static strings. Each taskUrl field
 * joins baseurl.URL_ROOT and a path when taskUrl is first initialised. Changing URL_ROOT
 * afterwards therefore does not change those fields by itself. WuBaContext.setBaseUrl reads the
 * current root, rewrites every taskUrl value that starts with it onto the new root, and then sets
 * URL_SOCKET_ADDR and URL_ROOT. Reading any taskUrl field first initialises baseurl, so the root
 * always exists before the addresses are built from it.
 */
package wba.youxinpai.checkauto.honor.base.common;

/**
 * 包    名：wba.youxinpai.checkauto.honor.base.common ;
 * 简    述：C 常量：服务器地址与接口地址
 * <p>
 * 接口地址都以 {@link baseurl#URL_ROOT} 开头；切换服务器（UiChangeBaseUrlAct）时按字段逐个替换前缀，
 * 所以 {@link taskUrl} 里只放可改写的 String 字段。
 * 默认地址取系统属性 "checkauto.baseurl"，没有时为本机的后台服务。
 */
public class C {

    public static class baseurl {
        /** 服务器根地址，以 "/" 结尾 */
        public static String URL_ROOT = System.getProperty("checkauto.baseurl", "http://127.0.0.1:8080/");
        /** 长连接地址 */
        public static String URL_SOCKET_ADDR = URL_ROOT.replaceFirst("^http", "ws") + "socket";
    }

    /**
     * Each field reads baseurl.URL_ROOT once, when this class is initialised. setBaseUrl moves a
     * field only if its value still starts with the current root, so a field that does not start
     * with it keeps its value.
     */
    public static class taskUrl {
        // 登录 / 首页
        public static String LOGIN_TASK_URL = baseurl.URL_ROOT + "api/login/login";
        public static String HOME_TASK_URL = baseurl.URL_ROOT + "api/home/index";
        public static String HOME_BIND_OBD_URL = baseurl.URL_ROOT + "api/home/bind_obd";
        public static String HOME_TASK_UPLOAD_LOG_DIRECT = baseurl.URL_ROOT + "api/home/upload_log";
        public static String APP_DEBUG_LOG = baseurl.URL_ROOT + "api/app/debug_log";
        public static String SCAN_TASK_URL = baseurl.URL_ROOT + "api/home/scan";
        public static String DATACOUNT_TASK_URL = baseurl.URL_ROOT + "api/home/data_count";
        public static String GET_NOTICES_URL = baseurl.URL_ROOT + "api/notice/list";
        public static String WEATHER_CITIES_URL = baseurl.URL_ROOT + "api/city/list";
        public static String QUERY_VIOLATION_URL = baseurl.URL_ROOT + "api/violation/query";

        // 检测配置
        public static String COMMON_CHECK_CONFIG_FILE = baseurl.URL_ROOT + "api/config/check_config";
        public static String COMMON_ALL_DEFECTS_CONFIG_FILE = baseurl.URL_ROOT + "api/config/all_defects";
        public static String CAR_RATE_CONFIG_URL = baseurl.URL_ROOT + "api/config/car_rate";
        /**
         * DataConfigPresenter.getDataConfig posts to this address.
         */
        public static String DATA_CONFIG_URL = baseurl.URL_ROOT + "api/config/data_config";

        // 任务列表
        public static String PENDINGDETECTIONLIST_GET_URL = baseurl.URL_ROOT + "api/b2b/task/pending_list";
        public static String PENDINGDETECTIONLIST_START_POST_URL = baseurl.URL_ROOT + "api/b2b/task/start";
        public static String PENDINGDETECTIONLIST_CANCEL_POST_URL = baseurl.URL_ROOT + "api/b2b/task/pending_cancel";
        public static String PENDING_TASK_DEALER = baseurl.URL_ROOT + "api/task/dealer_list";
        public static String PENDING_ORDER_STATE = baseurl.URL_ROOT + "api/task/order_state";
        public static String CHECKEDLIST_GET_URL = baseurl.URL_ROOT + "api/b2b/task/checked_list";
        public static String CHECKING_CANCEL_POST_URL = baseurl.URL_ROOT + "api/b2b/task/checking_cancel";
        public static String CHECKING_RETURN_POST_URL = baseurl.URL_ROOT + "api/b2b/task/checking_return";
        public static String URL_TASK_CHECKING_BACKSTAGE_URL = baseurl.URL_ROOT + "api/b2b/task/checking_list";
        public static String CHECKED_TASK_B2B_URL_GET_SUBMIT = baseurl.URL_ROOT + "api/b2b/task/submit_data";
        /**
         * Differs from the address above only by the _no_video suffix on the path.
         */
        public static String CHECKED_TASK_B2B_URL_GET_SUBMIT_NO_VIDEO = baseurl.URL_ROOT + "api/b2b/task/submit_data_no_video";
        public static String DELETE_CHECK_URL = baseurl.URL_ROOT + "api/task/delete";
        public static String DRAFTS_QUOTE_FINISH_POST_URL = baseurl.URL_ROOT + "api/b2b/task/quote_finish";
        public static String RETURN_TASK_URL = baseurl.URL_ROOT + "api/task/return";
        public static String TASK_STATUS_URL = baseurl.URL_ROOT + "api/task/status";
        public static String TASK_HISTORY_REPORT_URL = baseurl.URL_ROOT + "api/task/history_report";
        public static String TASK_QUERYBYVIN_URL = baseurl.URL_ROOT + "api/task/query_by_vin";
        public static String TASK_BROKEN_VEHICLE_INFO = baseurl.URL_ROOT + "api/task/broken_vehicle_info";
        public static String TASK_BROKEN_VEHICLE_NEW_INFO = baseurl.URL_ROOT + "api/task/broken_vehicle_new_info";
        public static String NEWADDCHECK_DEALER_URL = baseurl.URL_ROOT + "api/b2b/newadd/dealer_list";
        public static String NEWADDCHECK_NEWADD_URL = baseurl.URL_ROOT + "api/b2b/newadd/add";
        public static String NEWADDCHECK_NEWADD__B2B_URL = baseurl.URL_ROOT + "api/b2b/newadd/add_b2b";

        // 车型
        public static String CARMODULE_VINDENTIFY_GET_URL = baseurl.URL_ROOT + "api/carmodel/proxy";
        /**
         * Ends in "vin=", so the caller appends the VIN directly. The series and model addresses
         * below likewise end in their query key and take the id appended.
         */
        public static String CARMODULE_BASE_VINDENTIFY_GET_URL = baseurl.URL_ROOT + "api/carmodel/vin_identify?vin=";
        public static String CARMODULE_VINVERIFY_POST_URL = baseurl.URL_ROOT + "api/carmodel/vin_verify";
        public static String CAR_BRAND_TASK_B2B_URL = baseurl.URL_ROOT + "api/carmodel/brands";
        public static String CAR_SERIES_TASK_B2B_URL = baseurl.URL_ROOT + "api/carmodel/series?brand_id=";
        public static String CAR_MODEL_TASK_B2B_URL = baseurl.URL_ROOT + "api/carmodel/models?series_id=";
        /**
         * Ends in "?", so the caller appends the query string without its own question mark.
         */
        public static String UPLOADCARINFO_B2B_URL = baseurl.URL_ROOT + "api/carmodel/correct?";

        // 上传
        public static String UPLOAD_MODULE = baseurl.URL_ROOT + "api/upload/module";
        public static String UPLOAD_FUSE = baseurl.URL_ROOT + "api/upload/fuse";
        public static String UPLOAD_VIDEO = baseurl.URL_ROOT + "api/upload/video";
        public static String UPLOAD_GET_REMOTE_URL = baseurl.URL_ROOT + "api/upload/remote_url";
        public static String CAIJI_COLLECT_CAR_INFO_ADD = baseurl.URL_ROOT + "api/caiji/car_info_add";
        public static String CAIJI_COLLECT_CAR_PIC_DETECTION = baseurl.URL_ROOT + "api/caiji/car_pic_detection";
        public static String GET_AIDISCERN = baseurl.URL_ROOT + "api/ai/discern";

        // 报告
        public static String REPORT_INFO_TASK_URL = baseurl.URL_ROOT + "api/report/info";
        public static String REPORT_CONFIRM_TASK_URL = baseurl.URL_ROOT + "api/report/confirm";
        /**
         * A page path under h5 rather than api. It still starts with the root, so it moves with
         * the root like the other fields.
         */
        public static String H5_DETECT = baseurl.URL_ROOT + "h5/detect";
        public static String GET_WEIBAO = baseurl.URL_ROOT + "api/weibao/info";

        // OBD
        public static String OBD_SEND_VIN = baseurl.URL_ROOT + "api/obd/send_vin";
        public static String OBD_OBD_ENTRANCE = baseurl.URL_ROOT + "api/obd/entrance";
        public static String OBD_GET_REPORT_LIST = baseurl.URL_ROOT + "api/obd/report_list";
    }
}
