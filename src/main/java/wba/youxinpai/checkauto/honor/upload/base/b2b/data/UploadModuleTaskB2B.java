/*
 * Runs the upload of one inspection module of one car. It queues the module's picture and audio
 * rows from the local database and sends each one not yet uploaded. Once the queue is drained, it
 * builds one form of module parameters and posts it to the module endpoint. Module state changes
 * are written to the car table and reported to the singleton UploadManagerB2B, together with
 * picture progress counts. The alias "FUSE", or a successful module upload when isFuse is 1,
 * instead posts the car's fuse defect points, but only once every module is checked. The picture
 * loop and the image callbacks share imageQueue, the two progress counters and the inherited
 * isdone flag.
 */
package wba.youxinpai.checkauto.honor.upload.base.b2b.data;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.valvato.checkautodiscernlib.http.NetworkUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.FileNotFoundException;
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
import wba.youxinpai.checkauto.honor.base.db.helper.BMWDatabaseHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.BenzDBHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.FilmHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWDetectionModule;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzModuleBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.FilmBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.event.FinishChecklistEvent;
import wba.youxinpai.checkauto.honor.base.event.UpdateEvent;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.DeviceInfo;
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.util.UploadQueue;
import wba.youxinpai.checkauto.honor.base.util.WeibaoController;
import wba.youxinpai.checkauto.honor.base.util.WeibaoUtil;
import wba.youxinpai.checkauto.honor.upload.base.UploadModuleTaskBase;
import wba.youxinpai.checkauto.honor.upload.uploadchakevideo.UploadProcesser;

/**
 * One task per car and module alias. Module states passed around are ints, used here as: 1 while
 * uploading, 2 after the server accepts the module, 3 on failure or no network, and 4 when a
 * picture file cannot be found.
 */
public class UploadModuleTaskB2B extends UploadModuleTaskBase<UploadManagerB2B> {
    /**
     * Used as the first part of the failure log line that UploadImage writes.
     */
    private static final String TAG = "UploadModuleTaskB2B";
    /**
     * Passed from run to uploadEntrance and on to handleSuccessCallback; only the value 1 makes a
     * successful module upload go on to the fuse upload.
     */
    private int isFuse = 0;
    /**
     * Built afresh by uploadEntrance on each run. uploadModuleImages polls it, and the image
     * callbacks read its remaining size to derive progress and clear it on failure.
     */
    private UploadQueue<CarPictureBean> imageQueue;
    /**
     * Progress counters sent with every state notice. They are seeded from MUtils.getPicturePoint
     * and then recomputed as mPicTotal minus the pictures still queued.
     */
    private int mPicUploaded = 0;
    private int mPicTotal = 0;

    public UploadModuleTaskB2B(CarInformationBean carInfo,
                               String moduleAlias, Context context) {
        super(carInfo, moduleAlias, context);
    }

    public void setIsFuse(int i) {
    }



    /**
     * The manager is a singleton, so every B2B task reports to, and is removed from, the same
     * instance.
     */
    @Override
    protected UploadManagerB2B getUploadManager() {
        return UploadManagerB2B.getInstance();
    }

    @Override
    public void run() {

        // The FUSE alias sends no pictures or module data. It only tries the fuse report, which
        // does nothing unless all modules are checked.
        if ("FUSE".equals(mModuleAlias)) {
            causeFuse(mCarInfo, mModuleAlias);
        }else{
            uploadEntrance(mCarInfo, mModuleAlias, isFuse);
        }

        // Runs after either branch returns. The task registered under this car and alias is taken
        // out of the manager and flagged to force-stop.
        UploadModuleTaskBase task = getUploadManager()
                .removeUploadTask(mCarInfo, mModuleAlias);
        if (task != null) {
            task.setForceStopRunable(true);
        }
    }


    /**
     * 上传--入口
     */
    private void uploadEntrance(CarInformationBean carInfo, String moduleAlias, int isFuse) {
        // Without network the module is only marked state 3 and nothing is queued. With network
        // the order matters: the state goes to 1, then the queue is built, then the counters are
        // seeded, and only then does the loop start, since the loop reads both the queue and the
        // counters.
        if (NetworkUtils.checkNetworkAvailable(context)) {
            syncStatusToDbAndUI(carInfo, moduleAlias, 1);
            imageQueue = initCarConditionPic(carInfo, moduleAlias);
            initUploadProgress(carInfo, moduleAlias);
            uploadModuleImages(carInfo, moduleAlias,isFuse);
        } else {
            // 等网络
            syncStatusToDbAndUI(carInfo, moduleAlias, 3);
        }
    }


    /**
     * 上传模块图片，图片全部上传后再上传模块数据
     */
    private void uploadModuleImages(final CarInformationBean carInfo, final String moduleAlias, int isFuse) {
        // Relies on the inherited isdone being true on entry; nothing here sets it true. Each pass
        // takes at most one queued picture. The loop exits on a force-stop (state 3), on an empty
        // queue (module data is then sent), or when a failure callback clears the queue and sets
        // isdone to false.
        while (isdone) { // 等待图片上传完成
            if (isForceStopRunable) {
                isdone = false;
                // On force-stop every dequeued picture counts as uploaded, including the one in
                // flight. For example, 10 total with 4 still queued reports 6.
                int curSize = imageQueue.size();
                mPicUploaded = mPicTotal - curSize; // 含上传中的一张，不减
                syncStatusToDbAndUI(carInfo, moduleAlias, 3);
                break;
            } else {
                if (!imageQueue.isEmpty()) { // 上传图片
                    CarPictureBean picInfo = imageQueue.poll();
                    LogUtils.e("upLoad-------->fileName",":" + picInfo.getLocation_path());
                    if (picInfo != null) {
                        // Pictures already marked successful are skipped without a request. The
                        // manager still gets a state-1 notice with the current counters, which are
                        // not advanced here.
                        if (picInfo.getIssuccess() == 1) { // 上传成功的，不再传
                            LogUtils.e("UploadModuleTaskB2B", "picId:" + picInfo.getPic_id());
                            getUploadManager().notifyUploadState(carInfo.getUpLoadKey(moduleAlias), 1, mPicUploaded, mPicTotal, null);
                        } else {
                            // Sends the picture. Its callbacks update the counters and the picture
                            // rows, and on failure they end this loop.
                            UploadImage(carInfo, moduleAlias, picInfo);
                        }
                    }
                } else if (imageQueue.isEmpty()) { // 图片上传完毕, 开始 信息合并为一条数据上传
                    // An empty queue ends the loop and sends the module data, whether it was
                    // drained or empty from the start, for example after initCarConditionPic
                    // failed.
                    isdone = false;
                    // 上传模块
                    uploadModuleData(carInfo, moduleAlias, isFuse);
                }
            }
        }
    }

    /**
     * Sets the state on the in-memory bean through MUtils.setStatus first, then hands that same
     * bean to the helper to be stored for the alias.
     */
    private void updateCarInfoDBModuleStatus(CarInformationBean carInfo,
                                             String moduleAlias, int state) {
        MUtils.setStatus(carInfo, moduleAlias, state);
        CarInformationHelper.getInstance().updateCarInfoModuleStatus(moduleAlias, carInfo);
    }

    /**
     * The database is written first, then the manager gets a notice keyed by
     * carInfo.getUpLoadKey(moduleAlias), carrying the current mPicUploaded and mPicTotal.
     */
    private void syncStatusToDbAndUI(CarInformationBean carInfo, String moduleAlias, int state) {
        updateCarInfoDBModuleStatus(carInfo, moduleAlias, state);
        getUploadManager().notifyUploadState(carInfo.getUpLoadKey(moduleAlias), state, mPicUploaded, mPicTotal, null);
    }

    /**
     * Shared failure path for transport errors, missing network and rejected fuse reports. It sets
     * state 3, writes a file log and shows the same info text as a long toast.
     */
    private void handleFailCallback(CarInformationBean carInfo,
                                    String moduleAlias, String info) {
        syncStatusToDbAndUI(carInfo, moduleAlias, 3);

        saveCarLog(carInfo.getTask_id(), info);

        ToastUtils.showLongSafe(info);
    }

    /**
     * Reads the module response as JSON with a string code, and only code "1" counts as success.
     * On success the state becomes 2 and, when isFuse is 1, the fuse upload is tried. Any other
     * code sets state 3, and "-100" also posts an UpdateEvent. A body that is not JSON also ends
     * in state 3, with no file log or toast.
     */
    private void handleSuccessCallback(CarInformationBean carInfo,String moduleAlias, String result, int isFuse) {
        try {
            JSONObject json = new JSONObject(result);
            String msg = json.optString("msg");

            if ("1".equals(json.optString("code"))) {
                saveCarLog(carInfo.getTask_id(),"上传报告返回成功-->" + msg);
                syncStatusToDbAndUI(carInfo, moduleAlias, 2);

                if (isFuse == 1) {
                    causeFuse(carInfo, moduleAlias);
                }

                // Maintenance data is fetched only when m15 and m16 both equal 2 and the car holds
                // none yet; for example, m15 = 2 with m16 = 1 skips it.
                boolean isNeedWeibao = carInfo.getM15() == 2 && carInfo.getM16() == 2;

                if(isNeedWeibao){
                    if(WeibaoUtil.isWeibaoEmpty(carInfo)){
                        WeibaoController.getInstance().getWeibao(carInfo);
                    }
                }
            } else {
                saveCarLog(carInfo.getTask_id(),"上传报告返回失败-->" + msg);
                syncStatusToDbAndUI(carInfo, moduleAlias, 3);

                // code == -100 时发送更新事件
                if("-100".equals(json.optString("code"))) {
                    EventBusUtils.post(new UpdateEvent());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            syncStatusToDbAndUI(carInfo, moduleAlias, 3);
        }
    }

    /**
     * Every parsable fuse response shows its msg as a short toast. Code "1" marks the car fused in
     * memory and in the table, starts the video upload when has_video is 1, and posts
     * FinishChecklistEvent with the car's id. Other codes pass the whole raw response to
     * handleFailCallback, so that text is what gets logged and toasted. An unparsable body logs
     * the parse error and fails with a fixed message.
     */
    private void handleFuseSuccessCallback(CarInformationBean carInfo,String moduleAlias, String result) {
        try {
            JSONObject json = new JSONObject(result);
            ToastUtils.showShortSafe(json.optString("msg"));
            if ("1".equals(json.optString("code"))) {
                //熔断上报成功，更新carinfo表fuse状态
                carInfo.setIsFused(1);
                CarInformationHelper.getInstance().updateCarInfoIsFused(carInfo);

                if (carInfo.getHas_video() == 1) {
                    saveCarLog(carInfo.getTask_id(),"上传熔断数据成功 --> fuse=" + carInfo.getFuse());
                    UploadProcesser.getInstance().startUploadOnePlatType(carInfo);
                }

                EventBusUtils.post(new FinishChecklistEvent(carInfo.getId(), null));

            } else {
                handleFailCallback(carInfo, moduleAlias, result);
            }
        } catch (JSONException e) {
            saveCarLog(carInfo.getTask_id(),"上传熔断数据失败: " + e.getMessage());
            handleFailCallback(carInfo, moduleAlias, "熔断数据上传回调解析失败");
        }
    }

    /**
     * Writes each entry both to logcat and to the per-task car log file. The file entry is
     * prefixed with the task name.
     */
    private void saveCarLog(int task_id,String content) {
        LogUtils.i("UploadModuleTaskB2B", task_id+", "+content);
        FileUtils.saveCarLog(task_id, "UploadModuleTask --> " + content);
    }

    /**
     * Sends fuse data only when MUtils.isAllCheckedComplete reports the car fully checked.
     * Otherwise it returns without touching the module state or notifying the manager.
     */
    private void causeFuse(CarInformationBean carInfo, String moduleAlias) {
        if (MUtils.isAllCheckedComplete(carInfo)) { // 是否全部勾选--是否熔断
            uploadFuseData(carInfo, moduleAlias);
        }
    }

    /**
     * 熔断上传参数
     *
     * @param carInfo
     * @return
     */
    private HashMap<String, String> initFuseParams(CarInformationBean carInfo) {
        // Builds the form for the fuse endpoint from the car and its fuse defect points for the
        // car's fuse level. is_video is "2" when has_video is 1, else "1". fuse_type is "2" only
        // for fuse 3, so fuse 1 or 2 gives "1". Any exception while building logs a message and
        // returns null.
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params.put("car_id", carInfo.getCarid() + "");
            params.put("task_id", carInfo.getTask_id() + ""); // 任务单号
            params.put("report_id", carInfo.getReport_id() + "");
            params.put("is_video", carInfo.getHas_video() == 1 ? "2" : "1");
            params.put("PHPSESSID", Master.getToken());
            params.put("version_code", DeviceUtils.getVersionCode(null));

            params.put("fuse_type", carInfo.getFuse() != 3 ? "1" : "2");
            // 所有熔断点
            JSONArray data = new JSONArray();
            List<DefectspotBean> defectspotBeans = DefectspotHelper.getInstance()
                    .queryFuseDefectspots(Master.getMasterId(), carInfo.getId(), carInfo.getFuse());

            // 熔断key desc拼装
            StringBuilder keys = new StringBuilder();
            StringBuilder descs = new StringBuilder();

            if (defectspotBeans.size() > 0) {
                int size = defectspotBeans.size();
                // For each spot, keys and desc take the id and name from the field pair chosen by
                // fuse_status 1, 2 or 3. A comma follows every spot except the last. For example,
                // statuses 1, 2, 3 give "k1,k2,k3", while statuses 1, 0, 2 give "k1,,k2", since
                // status 0 adds no text but still gets its comma.
                for (int i = 0; i < defectspotBeans.size(); i++) {
                    if(defectspotBeans.get(i).getFuse_status() == 1){
                        keys.append(defectspotBeans.get(i).getFuse_direct_detectdefectid());
                        descs.append(defectspotBeans.get(i).getFuse_direct_detectdefectname());
                    }else if(defectspotBeans.get(i).getFuse_status() == 2){
                        keys.append(defectspotBeans.get(i).getFuse_score_detectdefectid());
                        descs.append(defectspotBeans.get(i).getFuse_score_detectdefectname());
                    }else if(defectspotBeans.get(i).getFuse_status() == 3){
                        keys.append(defectspotBeans.get(i).getSilver_direct_detectdefectid());
                        descs.append(defectspotBeans.get(i).getSilver_direct_detectdefectname());
                    }
                    // Same as i < size - 1, because size == 1 only occurs with i = 0.
                    if(!(size == 1 || i >= size-1)){
                        keys.append(",");
                        descs.append(",");
                    }
                }

                // Every spot is sent in full inside data, whatever its fuse_status.
                for (DefectspotBean bean : defectspotBeans) {
                    String json = new Gson().toJson(bean);
                    data.put(new JSONObject(json));
                }
            }
            // data, keys and desc are put even when no spots are found, as "[]" and two empty
            // strings.
            params.put("data", data.toString());
            params.put("keys", keys.toString()); // 所有熔断点key
            params.put("desc", descs.toString()); // 所有熔断点描述
            // Fuse levels 1, 2 and 3 each get their own log line; any other level logs nothing
            // here.
            if (carInfo.getFuse() == 1){
                saveCarLog(carInfo.getTask_id(),"UploadModuleTaskB2B -->【钢七条必杀熔断】");
            } else if (carInfo.getFuse() == 2) {
                saveCarLog(carInfo.getTask_id(),"UploadModuleTaskB2B -->【钢七条积分熔断】");
            } else if (carInfo.getFuse() == 3) {
                saveCarLog(carInfo.getTask_id(),"UploadModuleTaskB2B -->【银四条必杀熔断】");
            }
        } catch (Exception e) {
            saveCarLog(carInfo.getTask_id(), "initFuseParams: exception= " + e.getMessage());
            params = null;
        }
        return params;
    }


    /**
     * 最后一步上传模块参数
     *
     * @param carInfo
     * @param moduleAlias
     * @return
     */
    private HashMap<String, String> initParams(CarInformationBean carInfo, String moduleAlias) {
        // Starts from the common parameters, then adds module_name and detectinfo according to the
        // alias. Any exception in any builder makes the result null, which uploadModuleData treats
        // as a failure with state 3.
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            initBaseParams(carInfo, moduleAlias, params);
            saveCarLog(carInfo.getTask_id(),"【"+moduleAlias+"】");
            if ("ZJSX".equals(moduleAlias)){
                initParams_ZJSX(carInfo, moduleAlias, params);
            }else if ("CXXX".equals(moduleAlias)){
                initParams_CXXX(carInfo, moduleAlias, params);
            }else if ("CSZT".equals(moduleAlias)){
                initParams_CSZT(carInfo, moduleAlias, params);
            }else if ("ZHPJ".equals(moduleAlias)){
                initParams_ZHPJ(carInfo, moduleAlias, params);
            }else if ("ZBZ".equals(moduleAlias)){
                initParams_ZBZ(carInfo, moduleAlias, params);
            }else if ("CLPJ".equals(moduleAlias)){
                initParams_CLPJ(carInfo, params);
            }else if ("CKSM".equals(moduleAlias)){
                initParams_CKSM(carInfo, moduleAlias, params);
            }else if ("BMWJC".equals(moduleAlias)){
                initParams_BMW(carInfo, moduleAlias, params);
            }else if ("BMWZT".equals(moduleAlias)){
                initParams_BMW_MASTER_PIC(carInfo, moduleAlias, params);
            }else if ("BCXX".equals(moduleAlias)){
                initParams_Benz(carInfo, moduleAlias, params);
            }else if ("SHANGQI".equals(Master.getBusinessType(carInfo.getCarid() + ""))){
                if ("CT".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P01", params, moduleAlias);
                } else if ("FDJC".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P02", params, moduleAlias);
                } else if ("YQCS".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P03", params, moduleAlias);
                } else if ("YQNS".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P04", params, moduleAlias);
                } else if ("YHCS".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P05", params, moduleAlias);
                } else if ("YHNS".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P06", params, moduleAlias);
                } else if ("CW".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P07", params, moduleAlias);
                } else if ("HBX".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P08", params, moduleAlias);
                } else if ("ZHCS".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P09", params, moduleAlias);
                } else if ("ZHNS".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P10", params, moduleAlias);
                } else if ("ZQCS".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P11", params, moduleAlias);
                } else if ("ZQNS".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P12", params, moduleAlias);
                } else if ("HSCJC".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P13", params, moduleAlias);
                } else if ("FWZZ".equals(moduleAlias)) {
                    initParams_Modules(carInfo, "P14", params, moduleAlias);
                }
            }else {
                // All other cars use the alias itself as both the module name and the defect-spot
                // filter.
                initParams_Modules(carInfo, moduleAlias, params, moduleAlias);
            }
        } catch (Exception e) {
            params = null;
            saveCarLog(carInfo.getTask_id(), "initParams: exception= " + e.getMessage());
        }
        return params;
    }
    
    /**
     * Fills the identity and session fields plus data, which is the module's film records as a
     * JSON array. If reading the device id throws, the device key is simply left out.
     */
    private void initBaseParams(CarInformationBean carInfo, String moduleAlias, HashMap<String, String> params) throws JSONException {
        params.put("car_id", carInfo.getCarid() + ""); // 车辆ID
        params.put("task_id", carInfo.getTask_id() + ""); // 任务单号
        params.put("tfid", carInfo.getTfid() + "");
        params.put("tester_id", Master.getMasterId() + ""); // 巡检员id
        params.put("tester_name", Master.getName()); // 巡检员name
        params.put("PHPSESSID", Master.getToken());
        params.put("version_code", DeviceUtils.getVersionCode(null));
        try {
            params.put("device", DeviceInfo.getInstance().getUniqueId()); // 设备唯一标识
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 该模块所拍照片信息
        JSONArray data = new JSONArray();
        List<FilmBean> filmBeen = FilmHelper.getInstance().getModuleFilms(carInfo.getId(), moduleAlias);
        long duration = 0;
        // For video cars, the duration of this module's recorded video limits which film entries
        // are kept. With no video info the duration stays 0 and every timed entry is dropped.
        if (carInfo.getHas_video() == 1) {
            VideoItemBean videoItemBean = VideoInfoHelper.getInstance().getVideoInfo(carInfo.getId(), moduleAlias);
            if (videoItemBean != null) {
                duration = videoItemBean.getDuration();
            }
        }
        for (int i=0; i<filmBeen.size(); i++){
            FilmBean filmBean = filmBeen.get(i);
            // start_time is split on '|' and film_values on ',', and the two are matched by
            // position. Pairs whose start is below the duration are kept, and the bean is
            // rewritten in place. For example, "1000|5000|9000" with "a,b,c" and a duration of
            // 6000 gives "1000|5000" and "a,b". A start that is not a number, or fewer values than
            // starts, throws, and initParams then returns null.
            if (carInfo.getHas_video() == 1) {
                StringBuilder stringBuilderStart = new StringBuilder();
                StringBuilder stringBuilderValue = new StringBuilder();
                String[] starts = filmBean.getStart_time().split("\\|");
                String[] filmValues = filmBean.getFilm_values().split(",");
                for (int j = 0; j< starts.length; j++){
                    if (Long.valueOf(starts[j] ) < duration){
                        stringBuilderStart.append(starts[j]).append("|");
                        stringBuilderValue.append(filmValues[j]).append(",");
                    }
                }
                // A film with no start below the duration is left out of data altogether.
                if (stringBuilderStart.toString().endsWith("|")){
                    stringBuilderStart.deleteCharAt(stringBuilderStart.length() - 1);
                    stringBuilderValue.deleteCharAt(stringBuilderValue.length() - 1);
                    filmBean.setStart_time(stringBuilderStart.toString());
                    filmBean.setFilm_values(stringBuilderValue.toString());
                    String json = GsonUtil.getGson().toJson(filmBean);
                    data.put(new JSONObject(json));
                }
            } else {
                String json = GsonUtil.getGson().toJson(filmBean);
                data.put(new JSONObject(json));
            }
        }
        params.put("data", data.toString());
    }

    private void initParams_ZJSX(CarInformationBean carInfo, String moduleAlias, HashMap<String, String> params) throws JSONException {
        // is_new 1 selects the XC module name. The stored base-info JSON is parsed into a bean,
        // the module's section pictures are attached, and the result is sent as a one-element
        // array.
        params.put("module_name", carInfo.getIs_new() == 1 ? "ZJSXB2BXC" : "ZJSXB2B");
        String carinfo = carInfo.getCar_base_info();
        LicenseInfoB2BBean bean = GsonUtil.getGson().fromJson(carinfo, LicenseInfoB2BBean.class);
        List<SectionPicBean> picBeans = SectionPicHelper.getInstance().queryAllSectionPics
                (Master.getMasterId(), carInfo.getId(), moduleAlias);
        bean.setPic(picBeans);
        JSONObject json = new JSONObject(GsonUtil.getGson().toJson(bean));
        JSONArray datainfo = new JSONArray();
        datainfo.put(json);
        params.put("detectinfo", datainfo.toString());
    }

    /**
     * Sends one JSON object with the module's section pictures and defect spots attached. When no
     * BMW record or no info exists, only module_name is set and detectinfo is absent.
     */
    private void initParams_BMW(CarInformationBean carInfo, String moduleAlias, HashMap<String, String> params) throws JSONException {
        params.put("module_name", "BMWJC");

        BMWDetectionModule detectionModule =
                BMWDatabaseHelper.getInstance().getBMWInfo(Master.getMasterId(), carInfo.getId());
        if (detectionModule == null) {
            return;
        }
        BMWCommonData data = detectionModule.getInfo();
        if (data == null) {
            return;
        }

        List<SectionPicBean> picBeans = SectionPicHelper.getInstance()
                .queryAllSectionPics(Master.getMasterId(), carInfo.getId(), moduleAlias);

        List<DefectspotBean> defectBeans = DefectspotHelper.getInstance()
                .queryAllDefectspots(Master.getMasterId(), carInfo.getId(), moduleAlias);

        data.setPic(picBeans);
        data.setDefect(defectBeans);

        String info = new Gson().toJson(data);

        params.put("detectinfo", info);
    }

    /**
     * Follows the BMW builder's pattern but attaches no pictures or defects. No Benz record or no
     * data leaves detectinfo unset.
     */
    private void initParams_Benz(CarInformationBean carInfo, String moduleAlias, HashMap<String, String> params) throws JSONException {
        params.put("module_name", "BCXX");

        BenzModuleBean moduleBean =
                BenzDBHelper.getInstance().queryBenzInfo(Master.getMasterId(), carInfo.getId());

        if (moduleBean == null) {
            return;
        }

        BenzDataBean dataBean = moduleBean.getBenzDataBean();
        if (dataBean == null) {
            return;
        }

        String info = new Gson().toJson(dataBean);
        params.put("detectinfo", info);
    }

    /**
     * detectinfo is an object holding only a pic array, giving {"pic":[]} when the module has no
     * section pictures.
     */
    private void initParams_BMW_MASTER_PIC(CarInformationBean carInfo, String moduleAlias, HashMap<String, String> params) throws JSONException {
        params.put("module_name", "BMWZT");

        JSONObject obj = new JSONObject(); // object
        JSONArray pics = new JSONArray(); // pic array

        List<SectionPicBean> picBeans = SectionPicHelper.getInstance()
                .queryAllSectionPics(Master.getMasterId(), carInfo.getId(), moduleAlias);

        for (int i = 0; i<picBeans.size(); i++) {
            JSONObject pic = new JSONObject(new Gson().toJson(picBeans.get(i)));
            pics.put(pic);
        }
        obj.put("pic", pics);

        params.put("detectinfo", obj.toString());
    }



    /**
     * Works like ZJSX but uses the stored model info, with the C2B check info set as client_info.
     * The result is sent as a one-element array.
     */
    private void initParams_CXXX(CarInformationBean carInfo, String moduleAlias, HashMap<String, String> params) throws JSONException {
        params.put("module_name", carInfo.getIs_new() == 1 ? "CXXXB2BXC" : "CXXXB2B");
        String carinfo = carInfo.getModel_info();
        ModelInfoB2BBean bean = GsonUtil.getGson().fromJson(carinfo, ModelInfoB2BBean.class);
        bean.setClient_info(carInfo.getCheckCarInfoC2B());
        JSONObject json = new JSONObject(GsonUtil.getGson().toJson(bean));
        JSONArray datainfo = new JSONArray();
        datainfo.put(json);
        params.put("detectinfo", datainfo.toString());
    }

    /**
     * Passes the stored string through unchanged, or an empty string when it is null or empty.
     */
    private void initParams_CKSM(CarInformationBean carInfo, String moduleAlias, HashMap<String, String> params) throws JSONException {
        params.put("module_name", moduleAlias);
        String carinfo = carInfo.getModel_cksm();
        params.put("detectinfo", TextUtils.isEmpty(carinfo)?"":carinfo);
    }

    /**
     * detectinfo is one object holding the mileage, the whole-car membrane flag and the module's
     * section pictures.
     */
    private void initParams_CSZT(CarInformationBean carInfo, String moduleAlias, HashMap<String, String> params) throws JSONException {
        params.put("module_name", "CSZTB2B");

        JSONObject obj = new JSONObject(); // object
        obj.put("mileage", carInfo.getMileage()); // 里程数
        obj.put("whole_car_membrane", carInfo.getWhole_car_membrane()); // 是否贴膜
        JSONArray pics = new JSONArray(); // pic array
        List<SectionPicBean> picBeans = SectionPicHelper.getInstance()
                .queryAllSectionPics(Master.getMasterId(), carInfo.getId(), moduleAlias);
        for (int i = 0; i<picBeans.size(); i++) {
            JSONObject pic = new JSONObject(new Gson().toJson(picBeans.get(i)));
            pics.put(pic);
        }
        obj.put("pic", pics);
        params.put("detectinfo", obj.toString());
    }

    /**
     * The stored composite rating must be a JSON object string; anything else throws JSONException
     * and initParams returns null. A valid value is parsed and serialized again as is.
     */
    private void initParams_ZHPJ(CarInformationBean carInfo, String moduleAlias, HashMap<String, String> params) throws JSONException {
        params.put("module_name", moduleAlias);
        JSONObject jsonObject = new JSONObject(carInfo.getComposite_rating());
        LogUtils.e("TIK",jsonObject.toString());
        params.put("detectinfo", jsonObject.toString());
    }

    /**
     * Sent under the module name DBCPJB2B, with the car rating as level.
     */
    private void initParams_CLPJ(CarInformationBean carInfo, HashMap<String, String> params) throws JSONException {
        params.put("module_name", "DBCPJB2B");

        JSONObject obj = new JSONObject(); // object
        obj.put("level", carInfo.getCar_rating()); // 车辆评级

        params.put("detectinfo", obj.toString());
    }

    /**
     * The remark travels in its own field, and detectinfo is always the empty array "[]".
     */
    private void initParams_ZBZ(CarInformationBean carInfo, String moduleAlias, HashMap<String, String> params) {
        params.put("module_name", moduleAlias);
        // 备注
        params.put("remark", carInfo.getZbz());
        // 空数组
        params.put("detectinfo", new JSONArray().toString());
    }

    /**
     * tag becomes module_name, while moduleAlias selects the defect spots, looked up with the
     * car's own user id. With no spots, detectinfo is "[]".
     */
    private void initParams_Modules(CarInformationBean carInfo, String tag,
                                    HashMap<String, String> params, String moduleAlias) throws JSONException {
        // 统一模块
        params.put("module_name", tag);
        // 该模块所有勾选点
        JSONArray data = new JSONArray();
        List<DefectspotBean> defectspotBeans = DefectspotHelper.getInstance()
                .queryAllDefectspots(carInfo.getUserid(), carInfo.getId(), moduleAlias);
        if (defectspotBeans.size() > 0) {
            for (DefectspotBean bean : defectspotBeans) {
                String json = new Gson().toJson(bean);
                data.put(new JSONObject(json));
            }
        }
        params.put("detectinfo", data.toString());
    }


    /**
     * Checks the network, builds the fuse form and posts it. A null form only logs and returns,
     * leaving the module state unchanged. No network goes to handleFailCallback.
     */
    private void uploadFuseData(final CarInformationBean carInfo, final String moduleAlias) {
        if (NetworkUtils.checkNetworkAvailable(context)) { // 判断网络

            HashMap<String, String> params = initFuseParams(carInfo); // 获取参数
            if (params == null){
                saveCarLog(carInfo.getTask_id(), "uploadFuseData: params = null, return" );
                return;
            }
            // 日志中不记录会话令牌
            HashMap<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("PHPSESSID");
            saveCarLog(carInfo.getTask_id(),"uploadFuseData --> request:\n" + C.taskUrl.UPLOAD_FUSE + logParams.toString());
            OkHttpUtils.post()
                    .url(C.taskUrl.UPLOAD_FUSE)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            handleFailCallback(carInfo, moduleAlias, "uploadFuseData【fuse】 --> onError:" + e.getMessage());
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
     * Posts the module form to the module endpoint and passes the response to
     * handleSuccessCallback along with isFuse. No network or a transport error ends in state 3
     * with a toast.
     */
    private void uploadModuleData(final CarInformationBean carInfo, final String moduleAlias, final int isFuse) {
        if (NetworkUtils.checkNetworkAvailable(context)) { // 判断网络

            HashMap<String, String> params = initParams(carInfo, moduleAlias); // 获取参数
            // A null here means parameter building threw. The module is marked failed with state
            // 3, and nothing is sent.
            if (params == null){
                saveCarLog(carInfo.getTask_id(), "uploadModuleData: params = null, return" );
                syncStatusToDbAndUI(carInfo, moduleAlias, 3);
                return;
            }

            // 日志中不记录会话令牌
            HashMap<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("PHPSESSID");
            saveCarLog(carInfo.getTask_id(),"uploadModuleData --> B2B正常请求:\n" + C.taskUrl.UPLOAD_MODULE+ logParams.toString());
            OkHttpUtils.post()
                    .url(C.taskUrl.UPLOAD_MODULE)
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
     * 取出该模块的所有图片和音频
     *
     * @param carInfo
     * @param moduleAlias
     * @return
     */
    private UploadQueue<CarPictureBean> initCarConditionPic(
            CarInformationBean carInfo, String moduleAlias) {
        // Collects every picture and audio row of the module into a new queue in query order. A
        // failing query is only printed, so the caller gets an empty queue and moves straight on
        // to sending module data.
        UploadQueue<CarPictureBean> queue = new UploadQueue<>();
        try {
            List<CarPictureBean> carPicBeans = CarPictureHelper.getInstance()
                    .queryAllCarConditionPic(carInfo.getUserid(), carInfo.getId(), moduleAlias);
            for (int i = 0; i < carPicBeans.size(); i++) {
                queue.add(carPicBeans.get(i));
            }
            carPicBeans.clear();
            saveCarLog(carInfo.getTask_id(),moduleAlias+":初始化图片/音频上传队列 --> 数量=" + queue.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queue;
    }


    /**
     * Seeds the counters from the point MUtils computes, with x as pictures already uploaded and y
     * as the module total.
     */
    private void initUploadProgress(CarInformationBean carInfo, String key) {
        Point p = MUtils.getPicturePoint(carInfo, key);
        mPicUploaded = p.x;
        mPicTotal = p.y;
    }

    private void UploadImage(final CarInformationBean carInfo,
                             final String moduleAlias, final CarPictureBean picInfo) {
        // Hands one picture to the inherited uploadImage and settles its outcome in the callback.
        uploadImage(carInfo.getTask_id(), moduleAlias, picInfo, new UploadImageCallback() {

            @Override
            public void onSuccess(String result) {
                // On success every dequeued picture counts as uploaded, so 10 total with 6 still
                // queued reports 4. The URL and state 1 are stored for the picture before the
                // module is notified again as uploading.
                int curSize = imageQueue.size();
                mPicUploaded = mPicTotal - curSize;

                updateCarInfoDB(carInfo, picInfo, picInfo.getType(), result, 1);
                syncStatusToDbAndUI(carInfo, moduleAlias, 1);
            }

            @Override
            public void onFail(String info, Exception exception) {
                // On failure the picture in flight is not counted, so 10 total with 6 queued
                // reports 3.
                int curSize = imageQueue.size();
                curSize = curSize + 1; //附加当前在上传的图片
                mPicUploaded = mPicTotal - curSize;

                // The picture row gets state 0 and an empty URL.
                updateCarInfoDB(carInfo, picInfo, picInfo.getType(), "", 0);

                // A missing file sets state 4 and asks for a retake. Any other failure sets state
                // 3 and toasts the callback's message.
                if (exception != null && exception instanceof FileNotFoundException){
                    syncStatusToDbAndUI(carInfo, moduleAlias, 4); // 部分图片异常，停止上传
                    ToastUtils.showLongSafe("部分图片处理异常，请检查该模块图片重拍后再次上传！");
                }else{
                    syncStatusToDbAndUI(carInfo, moduleAlias, 3);
                    ToastUtils.showLongSafe( info );
                }

                saveCarLog(carInfo.getTask_id(),StringUtils.joinStr(TAG,"message", info, "Exception", exception != null ? exception.toString() : ""));

                // Clears the remaining queue and sets isdone to false, the condition the picture
                // loop runs on.
                imageQueue.clear(); // 有一张失败则中断
                isdone = false; // 结束上传图片循环
            }
        });
    }


    /**
     * Writes one upload result back to the tables. A null picture or a pic_id of "-1" writes
     * nothing. Types 1 and 3 update the section picture URL and type 2 the defect spot URL. Any
     * other type only gets its state written in the picture table.
     */
    private void updateCarInfoDB(CarInformationBean carInfo,
                                 CarPictureBean picInfo, int type, String url, int state) {
        if (picInfo == null) {
            return;
        }

        if (picInfo.getPic_id().equals("-1")){
            return;
        }

        if (type == 1) {
            SectionPicHelper.getInstance().updateSectionPicUrl(carInfo.getUserid(),
                    carInfo.getId(), picInfo.getPic_id(), type, url); // 更新根图的图片地址
        } else if (type == 2) {
            DefectspotHelper.getInstance().updateDefectspotUrl(carInfo.getUserid(),
                    carInfo.getId(), picInfo.getPic_id(), url); // 更新缺陷点图片地址
        } else if (type == 3) {
            SectionPicHelper.getInstance().updateSectionPicUrl(carInfo.getUserid(),
                    carInfo.getId(), picInfo.getPic_id(), type, url);
        }

        CarPictureHelper.getInstance().updateCarPictureState(carInfo.getUserid(), carInfo.getId(),
                picInfo.getPic_id(), state);
    }


}
