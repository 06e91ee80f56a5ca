/*
 * Turns a fixed table of path and class pairs into ARouter route groups at run time. load walks
 * the table once, takes each path's group from its first segment, picks the route type from the
 * destination class and collects the metadata into one ordered map per group. Each map is then
 * handed to ARouter as an IRouteGroup whose loadInto copies it into ARouter's route table. Nothing
 * but the static table is read, and load keeps no state of its own between calls.
 */
package wba.youxinpai.checkauto.honor;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.LinkedHashMap;
import java.util.Map;

import wba.checktask.b2b.checkedtask.CheckedB2BAct;
import wba.checktask.b2b.checkingtask.CheckingB2BAct;
import wba.checktask.b2b.checkingtask.CheckingFindTaskAct;
import wba.checktask.b2b.newadd.NewAddCheckB2BAct;
import wba.checktask.b2b.orderhall.OrderHallActivity;
import wba.checktask.b2b.pendingtask.CheckTaskCancelB2BAct;
import wba.checktask.b2b.pendingtask.SitePendingDetectionAct;
import wba.checktask.b2b.pendingtask.StorePendingDetectionAct;
import wba.youxinpai.checkauto.honor.b2bhistory.B2BHistoryReportAct;
import wba.youxinpai.checkauto.honor.checktask.dealer.DealerB2CAct;
import wba.youxinpai.checkauto.honor.drafts.list.CheckListDraftsActivity;
import wba.youxinpai.checkauto.honor.drafts.master.DraftsActivity;
import wba.youxinpai.checkauto.honor.login.DataCountAct;
import wba.youxinpai.checkauto.honor.login.LoginChooseActivity;
import wba.youxinpai.checkauto.honor.login.ScanCheckAct;
import wba.youxinpai.checkauto.honor.login.UiChangeBaseUrlAct;
import wba.youxinpai.checkauto.honor.login.UiCityListAct;
import wba.youxinpai.checkauto.honor.login.UiHomeAct;
import wba.youxinpai.checkauto.honor.login.UiLoginAct;
import wba.youxinpai.checkauto.honor.login.experiment.ExperimentActivity;
import wba.youxinpai.checkauto.honor.personal.UiCameraSettingAct;
import wba.youxinpai.checkauto.honor.personal.UiFeedBackAct;
import wba.youxinpai.checkauto.honor.personal.UiNoticesListAct;
import wba.youxinpai.checkauto.honor.personal.UiUploadLogAct;
import wba.youxinpai.checkauto.honor.personal.h5.PicSelectWebviewAct;
import wba.youxinpai.checkauto.honor.personal.presenter.UploadLogManger;

/**
 * The ARouter route table. The code names no @Route and ARouter's own loader (a scan of the APK's
 * dex files) finds nothing here, so WuBaContext registers every path through ARouter's public API
 * after ARouter.init: one route group per first path segment. One line a path; paths whose screen
 * is not in this program stay out, and ARouter answers them with its "no route" handling.
 */
public final class Routes {

    /**
     * Each row is {String path, Class destination}; load casts both cells, so a row of another
     * shape fails with ClassCastException or ArrayIndexOutOfBoundsException. A path needs a
     * leading slash and a second one after its group: "/login/home" is group "login". Sections may
     * share a group, e.g. the "/b2bcondition/" rows of the task-list, inspection and BMW/Benz
     * sections all end in one "b2bcondition" group, while "/b2b/B2bBMWWeiBaoActivity" goes to
     * group "b2b". Row order matters only for repeats: a later row with the same path replaces the
     * earlier one.
     */
    private static final Object[][] ROUTES = {
            // path, destination (an Activity, or an IProvider for a service)
            // A2: core
            {"/base/h5", wba.youxinpai.checkauto.honor.base.web.H5Activity.class},
            {"/login/loginchoose", LoginChooseActivity.class},
            {"/login/login", UiLoginAct.class},
            {"/login/home", UiHomeAct.class},
            {"/login/data_count", DataCountAct.class},
            {"/login/scan_check", ScanCheckAct.class},
            {"/login/changeurl", UiChangeBaseUrlAct.class},
            {"/login/citylist", UiCityListAct.class},
            {"/experiment/home", ExperimentActivity.class},
            {"/personal/upload_log", UiUploadLogAct.class},
            {"/personal/uploadLog", UploadLogManger.class},
            {"/personal/notice", UiNoticesListAct.class},
            {"/personal/feedback", UiFeedBackAct.class},
            {"/personal/h5", PicSelectWebviewAct.class},
            {"/personal/camera", UiCameraSettingAct.class},
            // C: task lists
            {"/check/b2b_orderHall", OrderHallActivity.class},
            {"/check/b2b_storepending", StorePendingDetectionAct.class},
            {"/check/b2b_sitepending", SitePendingDetectionAct.class},
            {"/check/b2b_checking", CheckingB2BAct.class},
            {"/check/b2b_checked", CheckedB2BAct.class},
            {"/check/b2b_newadd", NewAddCheckB2BAct.class},
            {"/check/b2b_cancel", CheckTaskCancelB2BAct.class},
            {"/checktask/findtask", CheckingFindTaskAct.class},
            {"/common/pending_dealer", DealerB2CAct.class},
            {"/module_drafts/draftsList", CheckListDraftsActivity.class},
            {"/module_drafts/drafts", DraftsActivity.class},
            {"/b2bcondition/b2b_historyreport", B2BHistoryReportAct.class},
            // ARouter's own service that runs the generated $$ARouter$$Autowired injectors (ARouter.inject)
            {"/arouter/service/autowired", com.alibaba.android.arouter.core.AutowiredServiceImpl.class},
            // end C
            // F: camera, video, OCR, OBD, violations
            {"/camera/camera_act", wba.youxinpai.checkauto.honor.camera.CameraAct.class},
            {"/camera/camera", wba.youxinpai.checkauto.honor.camera.UiCameraAct.class},
            {"/RecordVideoActivity/video", wba.youxinpai.checkauto.honor.camera.video.RecordVideoActivity.class},
            {"/RNRecordVideoActivity/video", wba.youxinpai.checkauto.honor.camera.video.RNRecordVideoActivity.class},
            {"/smart/vin_camera", wba.kernal.smartvision.ocr.CameraActivity.class},
            {"/obd/obd", wba.youxinpai.checkauto.honor.obd.UiObdAct.class},
            {"/queryviolation/query", wba.violation.QueryViolationAct.class},
            {"/queryviolation/city", wba.violation.CarStoreAct.class},
            {"/queryviolation/record", wba.violation.IllegallyRecordAct.class},
            // end F
            // D: inspection flow
            {"/checklistb2b/checklistB2B", wba.youxinpai.checkauto.honor.checklist.ui.UiChecklistB2BAct.class},
            {"/checklistb2b/checklistB2BLittleReport", wba.youxinpai.checkauto.honor.checklist.ui.UiChecklistLittleReportAct.class},
            {"/b2bcondition/b2b_detect", wba.youxinpai.checkauto.honor.b2bcondition.B2BDetectActivity.class},
            {"/common/big_image", wba.youxinpai.checkauto.honor.carcheck.ui.BigImageAct.class},
            {"/b2bcondition/b2b_credentials", wba.youxinpai.checkauto.honor.b2bcredentials.B2BLSCredentialsActivity.class},
            {"/b2bcondition/b2b_cksm", wba.youxinpai.checkauto.honor.b2bcheckremarks.B2BCKSMActivity.class},
            {"/b2bcondition/b2b_car_rate", wba.youxinpai.checkauto.honor.b2brate.B2BCarRateActivity.class},
            {"/b2bcondition/cszt", wba.youxinpai.checkauto.honor.masterpic.B2BMasterPicAct.class},
            {"/b2bcondition/b2b_conditionvideo", wba.youxinpai.checkauto.honor.b2bconditionvideo.B2BConditionvideoActivity.class},
            {"/common/videomanager", wba.youxinpai.checkauto.honor.checklist.videomanager.UiVideoManagerAct.class},
            {"/b2bcondition/b2b_cxxx", wba.youxinpai.checkauto.honor.b2bcarmodel.B2BCarModelActivity.class},
            {"/common/b2b_carmodelselect", wba.youxinpai.checkauto.honor.carmodel.activity.B2BCarModelSelectAct.class},
            {"/common/b2b_carcompare", wba.youxinpai.checkauto.honor.carmodel.activity.B2BCarCompareAct.class},
            {"/common/b2b_addcarmodel", wba.youxinpai.checkauto.honor.carmodel.activity.B2BAddCarModelAct.class},
            {"/common/b2b_vinsearch", wba.youxinpai.checkauto.honor.carmodel.activity.B2BVinSearchAct.class},
            {"/b2bcondition/jd_activity_b2b", wba.youxinpai.checkauto.honor.carjdmodule.b2b.B2BJDActivity.class},
            // end D
            // E: BMW and Benz
            {"/b2bcondition/b2b_bmw", wba.youxinpai.checkauto.honor.b2bbmw.page.B2bBMWConditionActivity.class},
            {"/b2bcondition/b2b_bmw_maseter_pic", wba.youxinpai.checkauto.honor.b2bbmw.page.master_pic.B2bBMWMasterPicActivity.class},
            {"/b2bcondition/b2b_bwm_repair_order", wba.youxinpai.checkauto.honor.b2bbmw.repair.BMWRepairOrderActivity.class},
            {"/b2bcondition/b2b_bmw_sign", wba.youxinpai.checkauto.honor.b2bbmw.signature.BMWSignatureActivity.class},
            {"/b2bcondition/b2b_bmw_sign_confirm", wba.youxinpai.checkauto.honor.b2bbmw.signature.BMWSignatureConfirmActivity.class},
            {"/b2b/B2bBMWWeiBaoActivity", wba.youxinpai.checkauto.honor.b2bbmw.page.B2bBMWWeiBaoActivity.class},
            {"/b2bcondition/b2b_benz", wba.youxinpai.checkauto.honor.b2bbenz.B2BBenzActivity.class},
            {"/b2bcondition/b2b_benz_sign", wba.youxinpai.checkauto.honor.b2bbenz.sign.B2BBenzSignActivity.class},
            {"/b2bcondition/b2b_benz_sign_confirm", wba.youxinpai.checkauto.honor.b2bbenz.sign.B2BBenzSignConfirmActivity.class},
            // end E
            // H: reports and React Native pages
            {"/report/info", wba.youxinpai.checkauto.honor.report.UiReportAct.class},
            {"/report/info_h5", wba.youxinpai.checkauto.honor.report.UiReportH5Act.class},
            {"/b2breport/info_h5", wba.youxinpai.checkauto.honor.b2breport.B2BUiReportH5Act.class},
            {"/report/checkimage", wba.youxinpai.checkauto.honor.report.UiCheckImageAct.class},
            {"/react_native/mainPage", wba.youxinpai.checkauto.react_native.act.MainReactActivity.class},
            {"/react_native/dialogPage", wba.youxinpai.checkauto.react_native.act.ReactDialogActivity.class},
            // end H
    };

    /**
     * The constructor is private and load is static, so the table is used without an instance.
     */
    private Routes() {
    }

    /**
     * Builds every group first and registers them afterwards, so ARouter gets each group complete
     * in one addRouteGroup call instead of one call per row.
     */
    static void load() {
        // LinkedHashMap keeps groups in the order their first row appears and rows within a group
        // in table order, so registration follows the table.
        Map<String, Map<String, RouteMeta>> groups = new LinkedHashMap<>();
        for (Object[] route : ROUTES) {
            String path = (String) route[0];
            Class<?> destination = (Class<?>) route[1];
            // The text between the first slash and the second: "/report/info_h5" gives "report". A
            // path with no second slash makes indexOf return -1, and substring throws
            // StringIndexOutOfBoundsException.
            String group = path.substring(1, path.indexOf('/', 1));
            // Activity subclasses become ACTIVITY and androidx Fragment subclasses FRAGMENT;
            // everything else is registered as PROVIDER, as ARouter's AutowiredServiceImpl is.
            // ARouter uses the type to choose between starting an Activity, creating a Fragment
            // and returning a provider instance.
            RouteType type = android.app.Activity.class.isAssignableFrom(destination) ? RouteType.ACTIVITY
                    : androidx.fragment.app.Fragment.class.isAssignableFrom(destination) ? RouteType.FRAGMENT
                    : RouteType.PROVIDER;
            // computeIfAbsent makes a group's map on its first path, and put replaces any earlier
            // row with the same path. The metadata carries no parameter types (null), priority -1
            // and extras Integer.MIN_VALUE, the defaults of ARouter's @Route annotation.
            groups.computeIfAbsent(group, g -> new LinkedHashMap<>())
                    .put(path, RouteMeta.build(type, destination, path, group, null, -1, Integer.MIN_VALUE));
        }
        // One IRouteGroup per group, so a group spread over several sections of the table is still
        // registered once.
        for (Map<String, RouteMeta> routes : groups.values()) {
            // ARouter calls loadInto to copy the group into its route table; groups registered
            // this way need no generated group classes.
            ARouter.getInstance().addRouteGroup(new IRouteGroup() {
                @Override
                public void loadInto(Map<String, RouteMeta> atlas) {
                    // The map captured here is the one built for this group; putAll copies its
                    // entries into ARouter's table, so a path already there is overwritten by this
                    // route.
                    atlas.putAll(routes);
                }
            });
        }
    }
}
