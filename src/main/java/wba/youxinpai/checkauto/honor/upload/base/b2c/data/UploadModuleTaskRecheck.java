/*
 * Uploads one inspection module of a recheck report: its pending pictures and audio first, then
 * the module's text data, or, when the alias is "FUSE", the fuse (熔断) data for the whole car. run
 * picks the path. uploadEntrance marks the module in progress, builds the picture queue from the
 * local database, loads the progress counters and sends the queue one item at a time before
 * posting the module parameters. Every outcome is written back through syncStatusToDbAndUI, which
 * stores the status on the car record and notifies the upload manager with the shared
 * mPicUploaded/mPicTotal counters. The status values used are 1 while uploading, 2 after the
 * server answers code "1", and 3 on no network, forced stop, bad params or a failed request. A
 * successful module answer can chain into the fuse upload, and a successful fuse answer starts the
 * one-platform upload.
 */
package wba.youxinpai.checkauto.honor.upload.base.b2c.data;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.apkfuns.logutils.LogUtils;
import com.valvato.checkautodiscernlib.http.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.FilmHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarAuxBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.FilmBean;
import wba.youxinpai.checkauto.honor.base.db.resp.RecheckRemarkMileageBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.event.FinishChecklistEvent;
import wba.youxinpai.checkauto.honor.base.event.TaskDelEvent;
import wba.youxinpai.checkauto.honor.base.event.UpdateEvent;
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.util.UploadQueue;
import wba.youxinpai.checkauto.honor.base.util.WeibaoController;
import wba.youxinpai.checkauto.honor.upload.base.UploadModuleTaskBase;
import wba.youxinpai.checkauto.honor.upload.uploadchakevideo.UploadProcesser;

/**
 * b2c复检单 某个模块的修改信息 上传(图片+视频+状态+修改信息)
 */
public class UploadModuleTaskRecheck extends UploadModuleTaskBase<UploadManagerRecheck> {

    /**
     * TAG is also the prefix of every line that saveCarLog writes to the per-task log file.
     */
    private static final String TAG = "UploadModuleTaskRecheck";


    /**
     * initCarConditionPic fills this queue on each uploadEntrance, and uploadModuleImages drains
     * it. UploadImage's callbacks read its size to recompute progress, and onFail clears it.
     */
    private UploadQueue<CarPictureBean> imageQueue; //当前模块的图片/音频 上传队列
    /**
     * Seeded from MUtils.getPicturePoint, then recomputed as total minus the items still queued.
     */
    private int mPicUploaded = 0;//当前模块的图片/音频 已上传
    private int mPicTotal = 0;//当前模块的图片/音频 总数量
    /**
     * When this is 1, a successful module upload goes on to causeFuse; any other value skips that
     * step. Call setIsFuse before run, because run passes the current value down the call chain.
     */
    private int isFuse = 0; //默认不会触发了熔断

    private CarAuxBean mCarAuxBean;


    public UploadModuleTaskRecheck(CarInformationBean carInfo, String moduleAlias, Context context) {
        super(carInfo, moduleAlias, context);
        mCarAuxBean = GsonUtil.getGson().fromJson(carInfo.getAux_json(), CarAuxBean.class);
    }

    @Override
    protected UploadManagerRecheck getUploadManager() {
        // This is always the shared singleton, so progress updates and task removal from every
        // task reach the same manager.
        return UploadManagerRecheck.getInstance();
    }

    public void setIsFuse(int isFuse) {
        this.isFuse = isFuse;
    }

    /**
     * "FUSE" is a pseudo module: it sends only fuse data and never touches pictures.
     * removeUploadTask runs as soon as the chosen path returns. Requests are sent with callbacks,
     * so their handlers can still run after the task is removed.
     */
    @Override
    public void run() {
        if ("FUSE".equals(mModuleAlias)) {
            causeFuse(mCarInfo, mModuleAlias);
        } else {
            uploadEntrance(mCarInfo, mModuleAlias, isFuse);
        }
        getUploadManager().removeUploadTask(mCarInfo, mModuleAlias);
    }

    /**
     * syncStatusToDbAndUI(1) runs before initUploadProgress, so the first notification carries
     * whatever the counters held before: 0 on a new task object.
     */
    private void uploadEntrance(final CarInformationBean carInfo, final String moduleAlias, int isFuse) {
        // Without a network nothing is queued, and the module goes straight to status 3.
        if (NetworkUtils.checkNetworkAvailable(context)) {
            //状态修改
            syncStatusToDbAndUI(carInfo, moduleAlias, 1);
            //初始化图片/音频 队列
            imageQueue = initCarConditionPic(carInfo, moduleAlias);
            //初始化上传进度
            initUploadProgress(carInfo, moduleAlias);
            //上传带有图片路径的修改信息
            uploadModuleImages(carInfo, moduleAlias, isFuse);

        } else {
            syncStatusToDbAndUI(carInfo, moduleAlias, 3);
        }
    }

    //1、循环任务剩余图片/音频，若有待上传的图片做上传处理
    private void uploadModuleImages(final CarInformationBean carInfo, final String moduleAlias, int isFuse) {
        // This is a busy loop. Each pass does one thing: it stops on a forced stop, sends one
        // queued item, or, once the queue is empty, turns isdone off and hands over to
        // uploadModuleData once. If onFail has already cleared the queue and set isdone to false
        // by the next check, the loop ends without sending the module data.
        while (isdone) {
            // On a forced stop, progress is fixed at total minus what is still queued (10 total
            // with 4 queued shows 6), and the module is marked 3.
            if (isForceStopRunable) {
                isdone = false;
                int unItems = imageQueue.size();
                mPicUploaded = mPicTotal - unItems;
                syncStatusToDbAndUI(carInfo, moduleAlias, 3);
                return;
            }

            if (!imageQueue.isEmpty()) {
                final CarPictureBean picInfo = imageQueue.poll();
                LogUtils.e("upLoad-------->fileName", ":"+picInfo.getLocation_path());
                if (picInfo != null) {
                    // This item was uploaded on an earlier run. No request is sent; the manager
                    // only gets the current, unchanged counters.
                    if (picInfo.getIssuccess() == 1) {
                        LogUtils.e(TAG, "picId:" + picInfo.getPic_id());
                        getUploadManager().notifyUploadState(carInfo.getUpLoadKey(moduleAlias), 1, mPicUploaded, mPicTotal, null);
                    } else {
                        UploadImage(carInfo, moduleAlias, picInfo);
                    }
                }
            } else {
                if (imageQueue.isEmpty()) {
                    isdone = false;
                    uploadModuleData(carInfo, moduleAlias, isFuse);
                }
            }
        }
    }

    /**
     * 更新模块状态
     */
    private void updateCarInfoDBModuleStatus(CarInformationBean carInfo, String moduleAlias, int status) {
        // The status is set on carInfo before the helper call, and the helper receives that same
        // bean to persist it for this module.
        MUtils.setStatus(carInfo, moduleAlias, status);
        CarInformationHelper.getInstance().updateCarInfoModuleStatus(moduleAlias, carInfo);
    }

    /**
     * 修改数据库与ui状态
     */
    private void syncStatusToDbAndUI(CarInformationBean carInfo, String moduleAlias, int status) {
        updateCarInfoDBModuleStatus(carInfo, moduleAlias, status);
        // The key is getUpLoadKey(moduleAlias), so listeners find this module's entry. The
        // counters are whatever the fields hold at the moment of the call.
        getUploadManager().notifyUploadState(carInfo.getUpLoadKey(moduleAlias), status, mPicUploaded, mPicTotal, null);//修改状态
    }


    /**
     * 1、更新状态
     * 2、写入日志
     */
    private void handleFailCallback(CarInformationBean carInfo, String moduleAlias, String message) {
        // Shared failure path for request errors and a missing network: status 3, and the message
        // goes to the task log.
        syncStatusToDbAndUI(carInfo, moduleAlias, 3);
        saveCarLog(carInfo.getTask_id(), message);
    }


    /**
     * 1、更新状态、其他请求
     * 2、写入日志
     */
    private void handleSuccessCallback(CarInformationBean carInfo, String moduleAlias, String response, int isFuse) {
        // Only code "1" counts as success. Any other code, or a body that does not parse, ends in
        // status 3. Code "-100" also posts UpdateEvent, and code "4" posts TaskDelEvent with -1
        // and the server msg. A parse error is printed but not written to the task log.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msg = jsonObject.optString("msg");
            if ("1".equals(jsonObject.optString("code"))) {
                saveCarLog(carInfo.getTask_id(), "上传报告返回成功-->" + response);

                //更新状态
                syncStatusToDbAndUI(carInfo, moduleAlias, 2);

                //模块报告上传成功 → 是否需要触发熔断，是否需要抓取维保信息
                if (isFuse == 1) {
                    // Passing "FUSE" instead of moduleAlias means fuse failures are reported under
                    // that alias. causeFuse still checks that every module is complete before
                    // sending anything.
                    causeFuse(carInfo, "FUSE");
                }
                // Maintenance data is requested only when none is stored yet, meaning the field is
                // empty or the literal "{}".
                if (StringUtils.isEmpty(carInfo.getWeibao()) || "{}".equals(carInfo.getWeibao())) {
                    WeibaoController.getInstance().getWeibao(carInfo);
                }

            } else {
                saveCarLog(carInfo.getTask_id(), "上传报告返回失败-->" + msg);

                //更新状态
                syncStatusToDbAndUI(carInfo, moduleAlias, 3);
                String code = jsonObject.optString("code");
                if ("-100".equals(code)) {
                    EventBusUtils.post(new UpdateEvent());
                } else if ("4".equals(code)) {
                    EventBusUtils.post(new TaskDelEvent(-1,msg));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            syncStatusToDbAndUI(carInfo, moduleAlias, 3);
        }
    }

    /**
     * 熔断数据  请求失败处理
     */
    private void handleFuseFailCallback(CarInformationBean carInfo, String moduleAlias, String message) {
        // Unlike handleFailCallback, this notifies the manager with the raw alias as the key and
        // writes no status to the database.
        getUploadManager().notifyUploadState(moduleAlias, 3, mPicUploaded, mPicTotal, null);
        saveCarLog(carInfo.getTask_id(), message);
    }

    /**
     * 熔断数据  请求成功
     */
    private void handleFuseSuccessCallback(CarInformationBean carInfo, String moduleAlias, String response) {
        // The server msg is toasted before the code is checked, so the user sees it on success and
        // failure alike.
        try {
            JSONObject jsonObject = new JSONObject(response);
            //不论成功失败都提示消息
            ToastUtils.showShortSafe(jsonObject.optString("msg"));
            if ("1".equals(jsonObject.optString("code"))) {
                // The fused flag is persisted before the one-platform upload starts and before
                // FinishChecklistEvent is posted for the car id.
                carInfo.setIsFused(1);//已上传成功
                CarInformationHelper.getInstance().updateCarInfoIsFused(carInfo);

                saveCarLog(carInfo.getTask_id(), "上传熔断数据成功 --> fuse=" + carInfo.getFuse());
                //熔断数据上传成功 → 开始上传一平台
                UploadProcesser.getInstance().startUploadOnePlatType(carInfo);

                EventBusUtils.post(new FinishChecklistEvent(carInfo.getId(), null));
            } else {
                // For any code other than "1", the whole response body becomes the log message.
                handleFuseFailCallback(carInfo, moduleAlias, response);
            }
        } catch (JSONException e) {
            // An unparsable body is logged twice: here with the exception message, and again with
            // the fixed text inside handleFuseFailCallback.
            saveCarLog(carInfo.getTask_id(), "上传熔断数据失败: " + e.getMessage());
            handleFuseFailCallback(carInfo, moduleAlias, "熔断数据上传回调解析失败");
        }
    }

    /**
     * Writes the message to logcat as "taskId, message", and to the task's log file with TAG in
     * front.
     */
    private void saveCarLog(int tastId, String message) {
        LogUtils.i(TAG, tastId + ", " + message);
        FileUtils.saveCarLog(tastId, TAG + " --> " + message);
    }

    /**
     * 所有模块检测完成后，开始进行熔断任务
     */
    private void causeFuse(CarInformationBean carInfo, String moduleAlias) {
        // If some module is not complete, nothing is sent and no status or log is written.
        if (MUtils.isAllCheckedComplete(carInfo)) {
            uploadFuseData(carInfo, moduleAlias);
        }
    }

    /**
     * Returns null in three cases: no fuse defect yields keys, fuse type 2 has a locked score
     * below 100, or any exception occurs, for example a non-numeric v6. uploadFuseData treats null
     * as "do not send". fuse_type is "2" only when fuse is 3, otherwise "1".
     */
    private HashMap<String, String> initFuseParams(final CarInformationBean carInfo) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("car_id", carInfo.getCarid() + "");
            params.put("task_id", carInfo.getTask_id() + "");
            params.put("report_id", carInfo.getReport_id() + "");
            params.put("is_video", "2");
            params.put("PHPSESSID", Master.getToken());
            params.put("version_code", DeviceUtils.getVersionCode(null));

            //熔断 fuse: 1钢七条必杀 2钢七条积分 3银四条必杀
            params.put("fuse_type", carInfo.getFuse() != 3 ? "1" : "2");

            //keys
            StringBuilder keyBuilder = new StringBuilder();
            //desc
            StringBuilder descBuilder = new StringBuilder();
            JSONArray array = new JSONArray();
            // Defects are read from the database, filtered by tester id, car id and the car's fuse
            // value.
            List<DefectspotBean> detection =
                    DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(), carInfo.getId(), carInfo.getFuse());

            if (detection.size() > 0) {
                int length = detection.size();
                for (int i = 0; i < detection.size(); i++) {
                    // Each defect contributes the id/name pair that matches its own fuse_status: 1
                    // direct, 2 score, 3 silver direct. Other statuses add no text but still get a
                    // separator.
                    if (detection.get(i).getFuse_status() == 1) { //钢七条必杀
                        keyBuilder.append(detection.get(i).getFuse_direct_detectdefectid());
                        descBuilder.append(detection.get(i).getFuse_direct_detectdefectname());
                    } else if (detection.get(i).getFuse_status() == 2) {//2：钢七条积分熔断
                        keyBuilder.append(detection.get(i).getFuse_score_detectdefectid());
                        descBuilder.append(detection.get(i).getFuse_score_detectdefectname());
                    } else if (detection.get(i).getFuse_status() == 3) { //银四条必杀
                        keyBuilder.append(detection.get(i).getSilver_direct_detectdefectid());
                        descBuilder.append(detection.get(i).getSilver_direct_detectdefectname());
                    }

                    // A comma follows every entry except the last, so three defects give
                    // "k1,k2,k3" and "n1,n2,n3".
                    if (!(length == 1) && (i < length - 1)) {
                        keyBuilder.append(",");
                        descBuilder.append(",");
                    }
                }

                // data carries every queried defect, serialized through Gson, whatever its
                // fuse_status.
                for (DefectspotBean defectspotBean : detection) {
                    JSONObject jsonObject = new JSONObject(GsonUtil.getGson().toJson(defectspotBean));
                    array.put(jsonObject);
                }
            }
            // When nothing usable was built, the user is asked to check again to trigger the fuse,
            // and null stops the upload.
            if (array.length() == 0 || keyBuilder.length() == 0 || descBuilder.length() == 0) {
                ToastUtils.showShortSafe("请重新检测触发熔断");
                return null;
            }

            params.put("data", array.toString());
            params.put("keys", keyBuilder.toString());
            params.put("desc", descBuilder.toString());

            // v6 stays 0 when the car has no locked score. Integer.parseInt throws on non-numeric
            // text, and the catch below turns that into null.
            int v6 = 0;
            if (!TextUtils.isEmpty(carInfo.getV6())) {
                v6 = Integer.parseInt(carInfo.getV6());  //锁定积分值
            }
            params.put("fusing_score", v6 + "");

            if (carInfo.getFuse() == 1) {
                saveCarLog(carInfo.getTask_id(), TAG + " -->【钢七条必杀熔断】");
            } else if (carInfo.getFuse() == 2) {
                // The score fuse needs at least 100 points. For example, v6 "85" gives a toast and
                // null, while "100" passes.
                if (v6 < 100) {
                    ToastUtils.showShortSafe("熔断积分为达到熔断分值");
                    return null;
                }
                saveCarLog(carInfo.getTask_id(), TAG + " -->【钢七条积分熔断】");
            } else if (carInfo.getFuse() == 3) {
                saveCarLog(carInfo.getTask_id(), TAG + " -->【银四条必杀熔断】");
            }
        } catch (Exception e) {
            saveCarLog(carInfo.getTask_id(), "initFuseParams: exception= " + e.getMessage());
            params = null;
        }
        return params;
    }

    /**
     * Base fields and film data go in first, then the module-specific detectinfo. DDDD, JDJC and
     * any other alias all build the same flat array of the module's defects; only FHBZ builds a
     * nested object. A JSONException yields null, which uploadModuleData turns into status 3.
     */
    private ArrayMap<String, String> initParams(CarInformationBean carInfo, final String moduleAlias) {
        ArrayMap<String, String> params = new ArrayMap<>();
        try {
            saveCarLog(carInfo.getTask_id(), "【" + moduleAlias + "】");
            initBaseParams(carInfo, moduleAlias, params);
            if ("DDDD".equals(moduleAlias)) {
                initParams_DDDD(carInfo, moduleAlias, params);
            } else if ("JDJC".equals(moduleAlias)) { // 机电检测
                initParams_JDJC(carInfo, moduleAlias, params);
            } else if ("FHBZ".equals(moduleAlias)) { // 复检备注
                initParams_FHBZ(carInfo, moduleAlias, params);
            } else {  // 其他模块
                initParams_Modules(carInfo, moduleAlias, params);
            }
        } catch (JSONException e) {
            params = null;
            saveCarLog(carInfo.getTask_id(), "initParams: exception= " + e.getMessage());
        }
        return params;
    }

    /**
     * data holds the module's films, each trimmed to the time points that fall inside the module's
     * recorded video.
     */
    private void initBaseParams(final CarInformationBean carInfo, final String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        params.put("car_id", carInfo.getCarid() + "");
        params.put("task_id", carInfo.getTask_id() + "");
        params.put("tfid", carInfo.getTfid() + "");
        params.put("tester_id", Master.getMasterId() + "");
        params.put("tester_name", Master.getName());
        params.put("PHPSESSID", Master.getToken());
        params.put("version_code", DeviceUtils.getVersionCode(null));  //客户端版本

        JSONArray array = new JSONArray();
        List<FilmBean> filmList = FilmHelper.getInstance().getModuleFilms(carInfo.getId(), moduleAlias);

        VideoItemBean videoItemBean = VideoInfoHelper.getInstance().getVideoInfo(carInfo.getId(), moduleAlias);
        // With no video info the duration stays 0, so no time point passes the check below and
        // data becomes an empty array.
        long videoTime = 0L;
        if (videoItemBean != null) {
            videoTime = videoItemBean.getDuration(); //当前模块视频总时长
        }

        int size = filmList.size();
        for (int i = 0; i < size; i++) {
            FilmBean filmBean = filmList.get(i);
            StringBuilder times = new StringBuilder();
            StringBuilder values = new StringBuilder();
            // start_time and film_values are parallel lists, split on '|' and ','. Index j in one
            // matches index j in the other, so film_values needs at least as many entries as
            // start_time. Example: "5|20|40" with "a,b,c" and a duration of 30 keeps "5|20" and
            // "a,b".
            String[] timeStr = filmBean.getStart_time().split("\\|");
            String[] finalValuesStr = filmBean.getFilm_values().split(",");
            for (int j = 0; j < timeStr.length; j++) {
                if (Long.valueOf(timeStr[j]) < videoTime) { //只有时间点小于当前模块总视频时长，那么应该保存和上传。否则删除
                    times.append(timeStr[j]);
                    times.append("|");
                    values.append(finalValuesStr[j]);
                    values.append(",");
                }
            }

            // If no point survived, there is no trailing '|' and the film is left out of data.
            // Otherwise the trailing separator is dropped from both builders.
            if (!times.toString().endsWith("|")) {
                continue;
            } else {
                times.deleteCharAt(times.length() - 1);
                values.deleteCharAt(values.length() - 1);
            }

            // The film bean itself is changed in memory to the trimmed lists before it is
            // serialized.
            filmBean.setStart_time(times.toString());
            filmBean.setFilm_values(values.toString());

            JSONObject jsonObject = new JSONObject(GsonUtil.getGson().toJson(filmBean));
            array.put(jsonObject);
        }
        params.put("data", array.toString());
    }

    /**
     * Adds module_name plus every defect of this module (by the car's user id and car id) as a
     * JSON array string.
     */
    private void initParams_DDDD(CarInformationBean carInfo, final String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        params.put("module_name", moduleAlias);

        JSONArray array = new JSONArray();
        List<DefectspotBean> defectspots =
                DefectspotHelper.getInstance().queryAllDefectspots(carInfo.getUserid(), carInfo.getId(), moduleAlias);
        if (defectspots.size() > 0) {
            for (DefectspotBean defectspotBean : defectspots) {
                JSONObject jsonObject = new JSONObject(GsonUtil.getGson().toJson(defectspotBean));
                array.put(jsonObject);
            }
        }
        params.put("detectinfo", array.toString());
    }

    private void initParams_FHBZ(CarInformationBean carInfo, final String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        params.put("module_name", moduleAlias);

        // For FHBZ, detectinfo is one JSON object. It holds the mileage and check fields from the
        // v5 JSON, module_key, and two sub-defect arrays: DPJC under chassis_check_infos and LSJC
        // under road_tests_infos.
        JSONObject lastDeepJsonObj = new JSONObject();

        RecheckRemarkMileageBean recheckRemarkMileageBean = GsonUtil.getGson().fromJson(carInfo.getV5(), RecheckRemarkMileageBean.class);
        // When Gson returns null, the four top-level fields are simply absent.
        if (recheckRemarkMileageBean != null) {
            //第一层的基础数据
            lastDeepJsonObj.put("mileage", recheckRemarkMileageBean.getMileage());
            lastDeepJsonObj.put("mileage_pic", recheckRemarkMileageBean.getMileage_pic());
            lastDeepJsonObj.put("chassis_check", recheckRemarkMileageBean.getChassis_check());//底盘检查
            lastDeepJsonObj.put("road_tests", recheckRemarkMileageBean.getRoad_tests());//路试检查
        }

        //第二层：检查信息
        lastDeepJsonObj.put("module_key", moduleAlias);
        JSONArray array = new JSONArray();
        List<DefectspotBean> defectspots =
                DefectspotHelper.getInstance().queryAllSubDefectspots(carInfo.getUserid(), carInfo.getId(), moduleAlias, "DPJC");
        // A null or empty result still writes an empty array under its key.
        if (defectspots != null && defectspots.size() > 0) {
            for (DefectspotBean defectspotBean : defectspots) {
                JSONObject jsonObject = new JSONObject(GsonUtil.getGson().toJson(defectspotBean));
                array.put(jsonObject);
            }
        }

        //第三层：底盘检测
        lastDeepJsonObj.put("chassis_check_infos", array);

        //第二层：检查信息
        array = new JSONArray();
        defectspots =
                DefectspotHelper.getInstance().queryAllSubDefectspots(carInfo.getUserid(), carInfo.getId(), moduleAlias, "LSJC");
        if (defectspots != null && defectspots.size() > 0) {
            for (DefectspotBean defectspotBean : defectspots) {
                JSONObject jsonObject = new JSONObject(GsonUtil.getGson().toJson(defectspotBean));
                array.put(jsonObject);
            }
        }
        //第三层：路试检测
        lastDeepJsonObj.put("road_tests_infos", array);

        params.put("detectinfo", lastDeepJsonObj.toString());
    }

    /**
     * Same shape as the DDDD and default branches.
     */
    private void initParams_JDJC(CarInformationBean carInfo, final String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        params.put("module_name", moduleAlias);

        JSONArray array = new JSONArray();
        List<DefectspotBean> defectspots =
                DefectspotHelper.getInstance().queryAllDefectspots(carInfo.getUserid(), carInfo.getId(), moduleAlias);
        if (defectspots.size() > 0) {
            for (DefectspotBean defectspotBean : defectspots) {
                JSONObject jsonObject = new JSONObject(GsonUtil.getGson().toJson(defectspotBean));
                array.put(jsonObject);
            }
        }
        params.put("detectinfo", array.toString());
    }

    private void initParams_Modules(CarInformationBean carInfo, final String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        params.put("module_name", moduleAlias);

        JSONArray array = new JSONArray();
        List<DefectspotBean> defectspots =
                DefectspotHelper.getInstance().queryAllDefectspots(carInfo.getUserid(), carInfo.getId(), moduleAlias);
        if (defectspots.size() > 0) {
            for (DefectspotBean defectspotBean : defectspots) {
                JSONObject jsonObject = new JSONObject(GsonUtil.getGson().toJson(defectspotBean));
                array.put(jsonObject);
            }
        }
        params.put("detectinfo", array.toString());
    }


    /**
     * 上传熔断数据
     */
    private void uploadFuseData(final CarInformationBean carInfo, final String moduleAlias) {
        // Without a network, handleFailCallback marks this alias 3 in the DB and UI. With null
        // params there is only a log line and no status change; initFuseParams may already have
        // shown a toast.
        if (NetworkUtils.checkNetworkAvailable(context)) {
            //上传数据
            HashMap<String, String> params = initFuseParams(carInfo);
            if (params == null) {
                saveCarLog(carInfo.getTask_id(), "uploadFuseData: params = null, return");
                return;
            }

            // 日志中不记录会话令牌
            HashMap<String, String> logParams = new HashMap<>(params);
            // The copy exists only for logging; the request itself still sends PHPSESSID from
            // params.
            logParams.remove("PHPSESSID");
            saveCarLog(carInfo.getTask_id(), "uploadFuseData --> request:\n" + C.taskUrl.UPLOAD_FUSE + logParams.toString());
            OkHttpUtils.post()
                    .url(C.taskUrl.UPLOAD_FUSE)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            handleFuseFailCallback(carInfo, moduleAlias, "uploadFuseData【fuse】 --> onError:" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleFuseSuccessCallback(carInfo, moduleAlias, response);
                        }
                    });

        } else {
            handleFailCallback(carInfo, moduleAlias, "uploadFuseData【fuse】--> net unavailable");
        }
    }


    /**
     * 上传文本信息
     */
    private void uploadModuleData(final CarInformationBean carInfo, final String moduleAlias, final int isFuse) {
        // Runs only after the picture queue has emptied. Null params mark the module 3 at once.
        // Request errors go to handleFailCallback, and answers go to handleSuccessCallback with
        // the isFuse value captured at call time.
        if (NetworkUtils.checkNetworkAvailable(context)) {
            //上传数据
            ArrayMap<String, String> params = initParams(carInfo, moduleAlias);
            if (params == null) {
                syncStatusToDbAndUI(carInfo, moduleAlias, 3);
                saveCarLog(carInfo.getTask_id(), "uploadModuleData: params = null, return");
                return;
            }

            String url = C.taskUrl.UPLOAD_MODULE;
            // 日志中不记录会话令牌
            ArrayMap<String, String> logParams = new ArrayMap<>(params);
            logParams.remove("PHPSESSID");
            saveCarLog(carInfo.getTask_id(), "上传报告-->\n" + url + logParams.toString());
            OkHttpUtils.post()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            handleFailCallback(carInfo, moduleAlias, "uploadModuleData --> onError:" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleSuccessCallback(carInfo, moduleAlias, response, isFuse);
                        }
                    });
        } else {
            handleFailCallback(carInfo, moduleAlias, "uploadModuleData --> network unavailable");
        }
    }

    /**
     * 初始化图片/音频队列
     */
    private UploadQueue<CarPictureBean> initCarConditionPic(CarInformationBean carInfo, String moduleAlias) {
        // The queue stays empty if the query throws. The exception is only printed, so
        // uploadModuleImages finds an empty queue and goes straight to the text upload.
        UploadQueue<CarPictureBean> queue = new UploadQueue<>();
        try {
            List<CarPictureBean> localsQueue;
            // DDDD pictures are queried by module. For every other alias, the recheck query takes
            // only the user id and car id, not the alias.
            if (moduleAlias.equals("DDDD")) {
                localsQueue = CarPictureHelper.getInstance().queryAllCarConditionPic(carInfo.getUserid(), carInfo.getId(), moduleAlias);
            } else {
                localsQueue = CarPictureHelper.getInstance().queryAllRecheckCarConditionPic(carInfo.getUserid(), carInfo.getId());
            }
            for (int i = 0; i < localsQueue.size(); i++) {
                queue.add(localsQueue.get(i));
            }
            // The list is cleared after copying; the queue keeps its own references to the same
            // beans.
            localsQueue.clear();
            FileUtils.saveCarLog(carInfo.getTask_id(), moduleAlias + ":初始化图片/音频上传队列 --> 数量=" + queue.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queue;
    }

    /**
     * x is the count already done and y the total. For example, (3, 8) shows 3 of 8 before any
     * item is sent.
     */
    private void initUploadProgress(CarInformationBean carInfo, final String moduleAlias) {
        // x 已完成  y 总数
        Point point = MUtils.getPicturePoint(carInfo, moduleAlias);
        mPicUploaded = point.x;
        mPicTotal = point.y;
    }


    //上传图片
    private void UploadImage(final CarInformationBean carInfo, final String moduleAlias, final CarPictureBean picInfo) {
        uploadImage(carInfo.getTask_id(), moduleAlias, picInfo, new UploadImageCallback() {
            @Override
            public void onSuccess(String url) {
                // On success, done = total minus items still queued: 8 total with 2 left after
                // this item was polled gives 6. The URL is stored, the picture state is set to 1,
                // and the module stays at status 1.
                int unItems = imageQueue.size();
                mPicUploaded = mPicTotal - unItems;
                updateCarInfoDB(picInfo, picInfo.getType(), url, 1);
                syncStatusToDbAndUI(carInfo, moduleAlias, 1);
            }

            @Override
            public void onFail(String desc, Exception e) {
                // On failure, the polled item counts as not done: 8 total with 2 queued gives 5.
                // Its URL is cleared, its state set to 0, the module marked 3, and the rest of the
                // queue dropped so the loop stops.
                int unItems = imageQueue.size();
                mPicUploaded = mPicTotal - (unItems + 1);
                updateCarInfoDB(picInfo, picInfo.getType(), "", 0);
                syncStatusToDbAndUI(carInfo, moduleAlias, 3);

                imageQueue.clear();
                isdone = false;
            }
        });
    }

    /**
     * 每次图片上传成功/失败后 → 做数据库的处理
     */
    private void updateCarInfoDB(CarPictureBean containerPic, int type, String url, int status) {
        // A null picture or a pic_id of "-1" is skipped entirely: neither a URL nor a picture
        // state is written.
        if (containerPic == null || containerPic.getPic_id().equals("-1")) {
            return;
        }

        // type picks where the URL is stored: 1 and 3 go to section pictures (with the type passed
        // on), 2 and 6 to defect spots, and 5 to the car record under the picture's module key.
        // Other types store no URL.
        if (type == 1) {
            SectionPicHelper.getInstance().updateSectionPicUrl(mCarInfo.getUserid(), mCarInfo.getId(), containerPic.getPic_id(), type, url);
        } else if (type == 2) {
            DefectspotHelper.getInstance().updateDefectspotUrl(mCarInfo.getUserid(), mCarInfo.getId(), containerPic.getPic_id(), url);
        } else if (type == 3) {
            SectionPicHelper.getInstance().updateSectionPicUrl(mCarInfo.getUserid(), mCarInfo.getId(), containerPic.getPic_id(), type, url);
        } else if (type == 5) {
            CarInformationHelper.getInstance().updateCarInfoPicUrl(mCarInfo, url, containerPic.getModule_key());
        } else if (type == 6) {
            DefectspotHelper.getInstance().updateDefectspotUrl(mCarInfo.getUserid(), mCarInfo.getId(), containerPic.getPic_id(), url);
        }
        // Every picture that passes the guard gets its upload state written: 1 after success, 0
        // after failure.
        CarPictureHelper.getInstance().updateCarPictureState(mCarInfo.getUserid(), mCarInfo.getId(), containerPic.getPic_id(), status);
    }


}
