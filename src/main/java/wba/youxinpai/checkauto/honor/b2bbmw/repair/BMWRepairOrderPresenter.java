/*
 * Holds the logic behind the repair-order check screen: local status, uploads and appointment
 * time. A pass or fail is uploaded as module `BMWWXD` with a `bmw_repair_report` flag of 1 or 0,
 * together with the module's photos. Each request carries its own code, and `onResult`/`onError`
 * use that code to choose the next step. A pass stores status 1 and closes the page. A fail chains
 * into a forced report confirm and ends in the callback saved by `returnTask`. Appointment data is
 * parsed from the car record's stored `CheckCarInfoC2B` JSON.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.repair;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWDatabaseHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.FilmHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.FilmBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class BMWRepairOrderPresenter extends BasePresenter<IBMWRepairOrderView> {

    /**
     * Set once by the activity through `setUserIdAndInfoId`. Several queries below use
     * `Master.getMasterId()` directly instead of `userId`.
     */
    private int userId;
    private int infoId;
    /**
     * Request codes that route results: 90010 for a passing upload, 90011 for a failing upload and
     * 90012 for the appointment time. The forced confirm uses the literal code 90000.
     */
    private final int SUBMIT_MODULE_LINE_NORMAL = 90010;
    private final int SUBMIT_MODULE_LINE_ABNORMAL = 90011;
    private final int TASK_BMW_UPDATE_APPOINTMENT_TIME = 90012;
    /**
     * Saved by `returnTask` and called with true on a successful forced confirm. It is called with
     * false when either the failing upload or the confirm fails.
     */
    private Callback<Boolean> callback;
    public interface Callback<T> {
        void call(T response);
    }
    public final String description = "提示：\n" +
            "\n" +
            "1、请向经销商索取初检维修明细\n" +
            "\n" +
            "2、对照维修明细，检查维修完成情况。\n" +
            "\n" +
            "3、如车辆维修完成，请选择“无异常”，开始进行拍卖检测\n" +
            "\n" +
            "4、如车辆存在未完成维修的情况请选择“不通过” ，并结束当前检测。\n";

    protected BMWRepairOrderPresenter(Context context, IBMWRepairOrderView baseView) {
        super(context, baseView);
    }

    public void setUserIdAndInfoId(int userId, int infoId) {
        this.userId = userId;
        this.infoId = infoId;
    }

    /**
     * Status 1 shows the pass text and 2 the fail text; any other value, such as an unchecked
     * order, leaves the status text untouched.
     */
    public void checkRepairOrderStatus() {
        int status = BMWDatabaseHelper.getInstance().getRepairOrderStatus(userId, infoId);
        if (status == 1) {
            //维修单检查通过
            getRepairResult(true);
        } else if (status == 2) {
            //维修单检查不通过
            getRepairResult(false);
        }
    }

    public void normal() {
        mBaseView.showPDialog();
        submitModule(true);
    }

    /**
     * Writes the fail status (2) and sets field M30 to "2" locally, with no network call.
     */
    public void abnormal() {
        //保存到本地
        BMWDatabaseHelper.getInstance().updateRepairOrderStatus(userId, infoId, 2);
        CarInformationHelper.getInstance().updateCarInfoSingleValue(infoId, "M30", "2");
    }

    public void returnTask(Callback<Boolean> call) {
        mBaseView.showPDialog();
        // The callback must be stored before the upload, since the failing branch of
        // `onResult`/`onError` calls it.
        callback = call;
        submitModule(false);
    }


    //提交检测单
    public void submitModule(boolean isMatch) {
        // The request code alone tells `onResult` whether a pass or a fail was uploaded.
        int taskCode;
        if (isMatch) {
            taskCode = SUBMIT_MODULE_LINE_NORMAL;
        } else {
            taskCode = SUBMIT_MODULE_LINE_ABNORMAL;
        }
        CarInformationBean infoBean = CarInformationHelper.getInstance().queryCarInfo(userId, infoId);
        HashMap<String, String> params = new HashMap<>();
        try {
            initBaseParams(infoBean, "BMWWXD", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject info = new JSONObject();
        JSONObject common = new JSONObject();
        try {
            // Sent as the string "1" for a pass and "0" for a fail, nested as
            // `{"common":{"bmw_repair_report":...}}` in `detectinfo`.
            common.put("bmw_repair_report", String.valueOf(isMatch ? 1 : 0));
            info.put("common", common);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("module_name", "BMWWXD");
        params.put("detectinfo", info.toString());

        TypeToken<BaseResponseVo<Object>> type = new TypeToken<BaseResponseVo<Object>>() {
        };
        executePost(C.taskUrl.UPLOAD_MODULE, taskCode, params, type);
    }

    //检测单确认
    private void forceConfirm() {
        // Reached only after a successful failing upload. It confirms the report with `is_video` 0
        // and code 90000, whose result resolves the stored callback.
        CarInformationBean infoBean = CarInformationHelper.getInstance().queryCarInfo(userId, infoId);
        int taskId = infoBean.getTask_id();
        int reportId = infoBean.getReport_id();
        int carId = infoBean.getCarid();
        HashMap params2 = new HashMap<>();
        params2.put("report_id", String.valueOf(reportId));
        params2.put("task_id", String.valueOf(taskId));
        params2.put("is_video", 0);
        params2.put("car_id", carId);
        TypeToken<BaseResponseVo<Object>> type2 = new TypeToken<BaseResponseVo<Object>>() {
        };
        executePost("report/force_confirm", 90000, params2, type2);
    }

    //组装上传基础参数
    private void initBaseParams(CarInformationBean carBean, String moduleName, HashMap<String, String> params) throws JSONException {
        // The ids are taken from the local car record, while tester name, id and session token
        // come from `Master`.
        params.put("car_id", "" + carBean.getCarid());
        params.put("task_id", "" + carBean.getTask_id());
        params.put("tfid", "" + carBean.getTfid());
        params.put("tester_id", "" + Master.getMasterId());
        params.put("tester_name", Master.getName());
        params.put("PHPSESSID", Master.getToken());
        params.put("version_code", DeviceUtils.getVersionCode(null));

        JSONArray filmArray = new JSONArray();
        // Only the films saved for this module name are uploaded, serialized one JSON object per
        // film into the `data` array.
        List<FilmBean> filmBeanList = FilmHelper.getInstance().getModuleFilms(carBean.getId(), moduleName);

        int has_video = carBean.getHas_video();
        // If has_video is 1 but no video record is found, no cropping is done and all photos
        // are uploaded.
        long duration = 0;  //没传视频时，将所有照片上传
        // Trimming by time only happens when a video row exists for this module, not merely when
        // `has_video` is 1.
        boolean hasVideoRecord = false;
        if (has_video == 1) {
            VideoItemBean video = VideoInfoHelper.getInstance().getVideoInfo(carBean.getId(), moduleName);
            if (video != null) {
                duration = video.getDuration();
                hasVideoRecord = true;
            }
        }
        for (int i = 0; i < filmBeanList.size(); i++) {
            FilmBean item = filmBeanList.get(i);
            // With has_video 1 and a video record, only photos taken before the video's duration are kept. For
            // example, start_time "1000|5000|9000", film_values "a,b,c" and duration 6000 give
            // "1000|5000" and "a,b".
            if (hasVideoRecord) {  //传视频时进行裁剪，只留对应视频对应时间的拍照图片，没视频时全量上传图片
                StringBuilder filmsTime = new StringBuilder();  //照片时间和名称
                StringBuilder filmsAddress = new StringBuilder();  //照片地址
                String[] start_time = item.getStart_time().split("\\|");
                String[] films = item.getFilm_values().split(",");
                // `start_time` and `film_values` are paired by index, so both lists must have the
                // same order and length.
                for (int index = 0; index < start_time.length; index++) {
                    long time = Long.valueOf(start_time[index]);  //文件时间
                    if (time < duration) {
                        filmsTime.append(start_time[index]);
                        filmsTime.append("|");
                        filmsAddress.append(films[index]);
                        filmsAddress.append(",");
                    }
                }
                // If no photo of a film falls before the duration, nothing was appended and that
                // film is left out of `data` entirely.
                if (filmsTime.toString().endsWith("|")) {
                    filmsTime = filmsTime.deleteCharAt(filmsTime.length() - 1);  //去掉最后一个'|'
                    filmsAddress = filmsAddress.deleteCharAt(filmsAddress.length() - 1);  //去掉最后一个','
                    item.setStart_time(filmsTime.toString());
                    item.setFilm_values(filmsAddress.toString());
                    filmArray.put((new JSONObject(GsonUtil.getGson().toJson(item))));  //遍历将照片整理成json添加到数组格式，push操作
                }
            } else {
                filmArray.put((new JSONObject(GsonUtil.getGson().toJson(item))));  //遍历将照片整理成json添加到数组格式，push操作
            }
        }
        params.put("data", filmArray.toString());
    }

    /**
     * The progress dialog is dismissed for every result code before branching.
     */
    public void onResult(Object result, int reqCode) {
        mBaseView.dismissPDialog();
        if (reqCode == 90000) {
            callback.call(true);
            return;
        }
        if (reqCode == TASK_BMW_UPDATE_APPOINTMENT_TIME) { //成功
            mBaseView.closeSelectionDialog();
            return;
        }
        if (reqCode == SUBMIT_MODULE_LINE_ABNORMAL) {
            // The confirm request starts with no progress dialog shown again; its result comes
            // back with code 90000.
            forceConfirm();
            return;
        }
        if (reqCode == SUBMIT_MODULE_LINE_NORMAL) {
            // A pass is stored as status 1, so reopening the screen shows "维修单检查通过" through
            // `checkRepairOrderStatus`.
            BMWDatabaseHelper.getInstance().updateRepairOrderStatus(userId, infoId, 1);
            CarInformationHelper.getInstance().updateCarInfoSingleValue(infoId, "M30", "2");
            mBaseView.closePage();
            return;
        }
    }

    /**
     * Clears every module's data for the current car record; called by the activity after a
     * confirmed return.
     */
    public void clearAllData() {
        CarInformationBean infoBean = CarInformationHelper.getInstance().queryCarInfo(userId, infoId);
        MUtils.clearAllModuleData(infoBean);
    }

    public void onError(String message, int reqCode) {
        mBaseView.dismissPDialog();
        if (reqCode == 90000) {
            callback.call(false);
            return;
        }
        if (reqCode == SUBMIT_MODULE_LINE_ABNORMAL) {
            callback.call(false);
            return;
        }

        // For a failed pass the user only gets a toast and stays on the page to retry. An error on
        // the appointment request only dismisses the progress dialog.
        if (reqCode == SUBMIT_MODULE_LINE_NORMAL) {
            ToastUtils.showShortSafe("确认失败，请重试");
        }
    }

    public void getRepairResult(boolean isNormal) {
        // Only the result word is colored red. "维修单检查通过" has 7 characters, so the span covers 5 to
        // 7; "维修单检查不通过" has 8, so it covers 5 to 8.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        SpannableString spanStr;
        if (isNormal) {
            spanStr = new SpannableString("维修单检查" + "通过");
            spanStr.setSpan(span, ("维修单检查" + "通过").length() - 2, ("维修单检查" + "通过").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanStr = new SpannableString("维修单检查" + "不通过");
            spanStr.setSpan(span, ("维修单检查" + "不通过").length() - 3, ("维修单检查" + "不通过").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mBaseView.showRepairOrderStatusText(spanStr);
    }

    //预约单判断
    public boolean isAppointment() {
        // With no car record this logs and returns false, so the screen behaves as a normal check.
        CarInformationBean infoBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), infoId);
        if (infoBean == null) {
            FileUtils.saveCarLog(-1, "CarInfo为空");
            return false;
        }
        String json = infoBean.getCheckCarInfoC2B();
        // If the JSON cannot be parsed, -1 is what `VehicleType.isBMWAppointment` receives.
        int customer_type = -1;
        try {
            CheckCarInfoC2B info = new Gson().fromJson(json, CheckCarInfoC2B.class);
            customer_type = info.getCustomer_type();
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(infoBean.getTask_id(), "转换异常" + e.getMessage());
        }
        return VehicleType.isBMWAppointment(customer_type);
    }


    //提交预约时间
    public void updateAppointmentTime(String time) {
        // Null or empty times are dropped here, so the picker callback can pass them without
        // causing a request.
        if (TextUtils.isEmpty(time)) return;
        CarInformationBean infoBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), infoId);

        HashMap params = new HashMap<>();
        params.put("task_id", String.valueOf(infoBean.getTask_id()));
        params.put("pre_inspection_time", time);
        TypeToken<BaseResponseVo<Object>> type = new TypeToken<BaseResponseVo<Object>>() {
        };
        // On success `onResult` closes the picker through `closeSelectionDialog`.
        executePost("task/bmw_submit_pre_inspection_time", TASK_BMW_UPDATE_APPOINTMENT_TIME, params, type);
    }


    //查询预约单时间
    public String appointmentTime() {
        // Returns the stored `bmw_pre_inspection_time`.
        CarInformationBean infoBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), infoId);
        if (infoBean != null) {
            String json = infoBean.getCheckCarInfoC2B();
            try {
                CheckCarInfoC2B info = new Gson().fromJson(json, CheckCarInfoC2B.class);
                return info.getBmw_pre_inspection_time();
            } catch (Exception e) {
                e.printStackTrace();
                FileUtils.saveCarLog(infoBean.getTask_id(), "转换异常" + e.getMessage());
            }
        }
        // Reached when there is no car record or parsing failed.
        return "";
    }
}
