/*
 * Holds route path strings as named constants. Every member is an implicitly public static final
 * String whose value starts with a slash. The first segment of each value groups related pages,
 * for example /condition, /b2bcondition, /checktask, /check, /login and /personal. The values are
 * compile-time constants, so callers embed them when they are compiled, and a changed value
 * reaches a caller only after that caller is rebuilt.
 */
package wba.youxinpai.checkauto.honor.base.common;

/**
 * Has no methods. Code can refer to a constant as ARouterPath.NAME without implementing the
 * interface.
 */
public interface ARouterPath {
    /**
     * Most paths here have two segments; /condition/recheck/recditdetect further down has three.
     */
    String BASE_H5 = "/base/h5";
    /**
     * 实验页面
     */
    String SETTING_EXPERIMENT = "/experiment/home";
    /**
     * Sits under /temp, a group that no other constant here uses.
     */
    String DEVELOP_PREPARE = "/temp/develop_prepare";
    /**
     * 视频管理
     */
    String CHECKLIST_VIDEOMANAGER = "/common/videomanager";
    /**
     * 车况检测页-近邻部位绘制页竖屏
     */
    String CONDITION_BIG_IMAGE = "/common/big_image";
    /**
     * 车况检测页-车型比对
     */
    String CONDITION_B2B_CARCOMPARE = "/common/b2b_carcompare";
    /**
     * 车况检测页-车型选择
     */
    String CONDITION_B2B_CARMODELSELECT = "/common/b2b_carmodelselect";
    /**
     * 待检测
     */
    String CHECKTASK_PENDING_DEALER = "/common/pending_dealer";
    /**
     * 视频录制页面
     */
    String CAMERA_RECORD_VIDEO = "/RecordVideoActivity/video";
    /**
     * Shares its second segment with CAMERA_RECORD_VIDEO, and only the first segment tells the two
     * apart.
     */
    String RN_CAMERA_RECORD_VIDEO = "/RNRecordVideoActivity/video";
    /**
     * 新增车型
     */
    String CONDITION_B2B_ADDCARMODEL = "/common/b2b_addcarmodel";
    /**
     * This constant has no doc comment; its value sits in the /common group with the B2B car model
     * pages above.
     */
    String CONDITION_B2B_VINSEARCH = "/common/b2b_vinsearch";
    /**
     * 车辆信息证件录入
     */
    String CONDITION_B2B_CKSM = "/b2bcondition/b2b_cksm";
    /**
     * These share the /b2bcondition group with CONDITION_B2B_CAR_RATE and with the detect, video
     * and brand pages further down.
     */
    String CONDITION_B2B_CXXX = "/b2bcondition/b2b_cxxx";
    String CONDITION_B2B_CREDENTIALS = "/b2bcondition/b2b_credentials";
    String CONDITION_LANDSCAPE_CREDENTIALS = "/condition/landscape_credentials";
    /**
     * Despite its CONDITION_LANDSCAPE name, the value lies in the /check_item group, not in
     * /condition.
     */
    String CONDITION_LANDSCAPE_ZHPJ = "/check_item/zhpj";
    String CONDITION_LANDSCAPE_CSZT = "/condition/cszt";
    String CONDITION_LANDSCAPE_CXXX = "/condition/cxxx";
    String CONDITION_LANDSCAPE_FWZZ = "/condition/fwzz";
    String CONDITION_PORTRAIT_CREDENTIALS = "/condition/portrait_credentials";
    /**
     * Has the same second segment, cszt, as CONDITION_LANDSCAPE_CSZT; only the /b2bcondition group
     * keeps the two apart.
     */
    String CONDITION_B2B_LANDSCAPE_CSZT = "/b2bcondition/cszt";
    /**
     * Sits in the /login group with LOGIN_LOGIN, LOGIN_HOME and the other login paths.
     */
    String LOGIN_LOGIN_CHOOSE = "/login/loginchoose";
    /**
     * 待检测
     */
    String CHECKTASK_PENDING = "/checktask/pending";
    /**
     * 已完成检测
     */
    String CHECKTASK_CHECKED = "/checktask/checked";
    /**
     * 检测中
     */
    String CHECKTASK_CHECKING = "/checktask/checking";
    /**
     * 查询任务
     */
    String CHECKTASK_FINDTASK = "/checktask/findtask";
    /**
     * c2b待检测
     */
    String CHECKTASK_C2B_PENDING = "/checktask/c2b_pending";
    /**
     * c2b已完成
     */
    String CHECKTASK_C2B_CHECKED = "/checktask/c2b_checked";
    /**
     * c2b取消原因
     */
    String CHECKTASK_C2B_CANCEL_REASON = "/checktask/c2b_cancel_reason";
    /**
     * c2b检测中
     */
    String CHECKTASK_C2B_CHECKING = "/checktask/c2b_checking";
    /**
     * C2b检测中取消
     */
    String CHECKTASK_C2B_CHECKING_CANCEL = "/checktask/c2b_checking_cancel_reason";
    /**
     * b2c已完成
     */
    String CHECKTASK_B2C_CHECKED = "/checktask/b2c_checked";
    /**
     * 车况检测页-行驶证 车辆铭牌
     */
    String CONDITION_B2B_CAR_RATE = "/b2bcondition/b2b_car_rate";

    /**
     * b2b待检测
     */
    String CHECKTASK_B2B_SITEPENDING = "/check/b2b_sitepending";
    /**
     * Pairs with the site pending path above. Both use /check, a group separate from /checktask.
     */
    String CHECKTASK_B2B_STOREPENDING = "/check/b2b_storepending";
    /**
     * b2b已完成检测
     */
    String CHECKTASK_B2B_CHECKED = "/check/b2b_checked";
    /**
     * b2b检测中
     */
    String CHECKTASK_B2B_CHECKING = "/check/b2b_checking";
    /**
     * b2b已取消
     */
    String CHECKTASK_B2B_CANCEL = "/check/b2b_cancel";
    /**
     * b2b新增
     */
    String CHECKTASK_B2B_NEWADD = "/check/b2b_newadd";
    /**
     * 待检测
     */
    String CHECKTASK_PENDING_HORIZONTAL = "/checktask/pending_check";
    /**
     * 检测中
     */
    String CHECKTASK_CHECKING_HORIZONTAL = "/checktask/checking_horizontal";
    /**
     * 已检测
     */
    String CHECKTASK_CHECKED_HORIZONTAL = "/checktask/checked_horizontal";
    /**
     * 新车管家-接单大厅
     */
    String CHECKTASK_B2B_ORDER_HALL = "/check/b2b_orderHall";
    /**
     * 车况检测页-检测视频
     */
    String CONDITION_B2B_CONDITIONVIDEO = "/b2bcondition/b2b_conditionvideo";
    /**
     * 车况检测页-历史报告
     */
    String CONDITION_B2B_HISTORY_REPORT = "/b2bcondition/b2b_historyreport";
    /**
     * b2b车况检测
     */
    String CONDITION_B2B_DETECT = "/b2bcondition/b2b_detect";
    /**
     * c2b, b2c车况检测
     */
    String CONDITION_C2B_DETECT = "/condition/c2b_detect";
    /**
     * Shares the doc comment above with CONDITION_C2B_DETECT.
     */
    String CONDITION_B2C_DETECT = "/condition/b2c_detect";

    /**
     * Lives under /login although its name starts with CONDITION, as does CONDITION_SCANCHECK.
     */
    String CONDITION_DATACOUNT = "/login/data_count";
    /**
     * C2B扫码验车
     */
    String CONDITION_SCANCHECK = "/login/scan_check";
    /**
     * 车况检测页-各部位照片选择压缩页面
     */
    String CONDITION_EDITPHOTO = "/condition/editphoto";
    String CONDITION_INCARD = "/condition/incard";
    /**
     * 车况检测页-查看照片页面
     */
    String CONDITION_PHOTOVIEW = "/condition/photoview";
    /**
     * 车况检测页-机电检测页面
     */
    String JD_ACTIVITY_B2C = "/condition/jd_activity_b2c";
    String JD_ACTIVITY_B2B = "/b2bcondition/jd_activity_b2b";
    /**
     * Like JD_ACTIVITY_B2C it uses /condition, while JD_ACTIVITY_B2B uses /b2bcondition.
     */
    String JD_ACTIVITY_RECHECK = "/condition/jd_activity_recheck";
    /**
     * 车况检测页-编辑检测项页面
     */
    String CONDITION_EDITDEFECTS = "/condition/editdefects";
    /**
     * 车况检测页-奔驰
     */
    String CONDITION_B2B_BENZ = "/b2bcondition/b2b_benz";
    /**
     * 车况检测页-奔驰标签签到
     */
    String CONDITION_B2B_BENZ_SIGN = "/b2bcondition/b2b_benz_sign";
    /**
     * 车况检测页-奔驰标签签到确认
     */
    String CONDITION_B2B_BENZ_SIGN_CONFIRM = "/b2bcondition/b2b_benz_sign_confirm";
    /**
     * 车况检测页-bmw
     */
    String CONDITION_B2B_BMW = "/b2bcondition/b2b_bmw";
    /**
     * 车况检测页-bwm标签签到
     */
    String CONDITION_B2B_BMW_SIGN = "/b2bcondition/b2b_bmw_sign";
    /**
     * 车况检测页-维修工单
     */
    String CONDITION_B2B_BMW_REPAIR_ORDER = "/b2bcondition/b2b_bwm_repair_order";
    /**
     * 车况检测页-bwm主车判定
     */
    String CONDITION_B2B_BMW_MASTER_PIC = "/b2bcondition/b2b_bmw_maseter_pic";

    /**
     * 车况检测页-bmw标签签到确认
     */
    String CONDITION_B2B_BMW_SIGN_CONFIRM = "/b2bcondition/b2b_bmw_sign_confirm";
    /**
     * C2B项目 C2B车辆信息
     */
    String CHECKLIST_C2B = "/checklist/checklistC2B";
    /**
     * CAMERA and CAMERA_CAMERA share the /camera group and differ only in their second segment.
     */
    String CAMERA = "/camera/camera";
    String CAMERA_CAMERA = "/camera/camera_act";
    /**
     * The B2C checklist is in /checklist, while the B2B checklist pages use /checklistb2b.
     */
    String CHECKLIST_B2C = "/checklist/checklist";
    String CHECKLIST_B2B = "/checklistb2b/checklistB2B";
    String CHECKLIST_B2B_LITTLE_REPORT = "/checklistb2b/checklistB2BLittleReport";
    /**
     * 车况复检简要报告展示
     */
    String REPORT_INFO = "/report/info";
    /**
     * This and B2B_REPORT_INFO_H5 share the second segment info_h5 but sit in the /report and
     * /b2breport groups.
     */
    String REPORT_INFO_H5 = "/report/info_h5";
    String B2B_REPORT_INFO_H5 = "/b2breport/info_h5";
    String REPORT_CHECKIMAGE = "/report/checkimage";
    /**
     * C2B项目 车况复检
     */
    String CHECKLIST_RECHECK = "/checklist/checklistRecheck";
    String CHECKLIST_RECHECK2 = "/checklist/checklistRecheck2";
    /**
     * 复检车况页面（有按钮的 车上进入）
     */
    String CONDITION_RECHECKEDITDETECT = "/condition/recheck/recditdetect";
    String CHECKLIST_GPS = "/checklist/checklistGPS";
    /**
     * C2B清单备注
     */
    String CHECKLIST_REMARK = "/checklist/remark";
    /**
     * 复检页面H5
     */
    String CONDITION_RECHECKREPORT = "/condition/recheckreport";
    String CONDITION_TEST = "/condition/test";
    /**
     * 违章查询
     */
    String QUERYVIOLATION_QUERY = "/queryviolation/query";
    /**
     * 运营城市
     */
    String QUERYVIOLATION_CITY = "/queryviolation/city";
    /**
     * Third path in the /queryviolation group, after QUERYVIOLATION_QUERY and QUERYVIOLATION_CITY.
     */
    String QUERYVIOLATION_RECORD = "/queryviolation/record";

    /**
     * 扫描VIN
     */
    String CONDITION_VINCAMERA = "/smart/vin_camera";

    /**
     * 切换服务器
     */
    String LOGIN_CHANGEURL = "/login/changeurl";
    String LOGIN_CITYLIST = "/login/citylist";
    String LOGIN_MEDIARECORDER = "/login/MediaRecorderAct";

    /**
     * React native  RN 跳转
     */


    String RN_MAIN_PAGE = "/react_native/mainPage";
    /**
     * Second path in the /react_native group; it shares the doc comment above with RN_MAIN_PAGE.
     */
    String RN_DIALOG_PAGE = "/react_native/dialogPage";

    /**
     * 草稿箱界面
     */
    String CHECK_DRAFTS = "/module_drafts/drafts";
    /**
     * Shares the /module_drafts group with CHECK_DRAFTS.
     */
    String CHECK_DRAFTS_LIST = "/module_drafts/draftsList";

    /**
     * 公共上传日志页面
     */
    String CHECK_COMMON_UPLOAD_LOG = "/personal/uploadLog";
    String PERSONAL_NOTICE = "/personal/notice"; //通知页面
    String PERSONAL_FEEDBACK = "/personal/feedback"; //意见反馈页面
    /**
     * H5 加载页面
     */
    String PERSONAL_PIC_SELECT_H5 = "/personal/h5";

    /**
     * Differs from CHECK_COMMON_UPLOAD_LOG only in spelling: /personal/upload_log here against
     * /personal/uploadLog there. They are distinct paths and must not be swapped.
     */
    String PERSONAL_UPLOADLOG = "/personal/upload_log";

    String CONDITION_PAINTSITUATION = "/condition/paintsituationact";

    /**
     * This is a /personal path, separate from the /camera group used by CAMERA and CAMERA_CAMERA.
     */
    String PERSONAL_CAMERA = "/personal/camera";

    String TEAMTASK_GROUP = "/teamtask/group";//组队任务
    String TEAMTASK_POOL = "/teamtask/pool";//组队任务池
    //登录home
    String LOGIN_HOME = "/login/home";
    //登录页面
    String LOGIN_LOGIN = "/login/login";
    /**
     * The only path in the /obd group.
     */
    String OBD_OBD = "/obd/obd";

    /**
     * GPS 页面管理
     */
    String GPS_MANAGE_TEAM_MEMBER_PAGE = "/gpsmodule/teammember";
    String GPS_MANAGE_IN_STORAGE_PAGE = "/gpsmodule/instorage";
    String GPS_MANAGE_TEAM_CAPTION_PAGE = "/gpsmodule/teamcaption";

    /**
     * These three use /gps, a different group from the /gpsmodule team and storage pages above.
     */
    String GPS_UNINSTALL_ACTIVITY = "/gps/gps_uninstall_activity";
    String GPS_WULIU_ACTIVITY = "/gps/gps_wuliu_activity";
    String GPS_ACTIVITY = "/gps/gps_activity";
    /**
     * Belongs to the /condition group even though it is declared among the GPS paths.
     */
    String CONDITION_FHBZ = "/condition/fhbz";

    /**
     * The only path in the /b2b group, which is distinct from /b2bcondition and /b2breport.
     */
    String BMW_WEI_BAO = "/b2b/B2bBMWWeiBaoActivity";
}
