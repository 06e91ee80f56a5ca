/*
 * Finds cars whose videos are ready to upload, groups their pending video files by upload
 * platform, and calls the merge endpoint once every video row of a car reaches the finished
 * status. Subclasses run the single-file transfers and report back through
 * updateDBAndNotifySuccess, updateDBAndNotifyProgress and updateDBAndNotifyFailed. Those methods
 * save the row and pass the new state to the listener registered for that task id. Two pieces of
 * state are shared: mCallbacks holds one listener per task id, and mUploadingQueue holds the task
 * ids with work in flight. The merge response is routed to a handler chosen by source type, aux
 * auditing value and fuse flag, and each handler ends in a success or failure notification.
 */
package wba.youxinpai.checkauto.honor.upload.uploadchakevideo;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.apkfuns.logutils.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.callback.IUploadProcesser;
import wba.youxinpai.checkauto.honor.base.common.callback.TaskParameterBean;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoTagHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarAuxBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.resp.RespVideoConfigBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.upload.base.b2b.data.UploadManagerB2B;
import wba.youxinpai.checkauto.honor.upload.base.b2c.data.UploadManagerB2C;
import wba.youxinpai.checkauto.honor.upload.base.b2c.data.UploadManagerGPS;
import wba.youxinpai.checkauto.honor.upload.upload.PlatType;

/**
 * <p>
 *     uploadVideoData的解析，在发送请求之前
 * </p>
 * <p>
 *     uploadVideoData接口的解析
 * </p>
 *
 */
abstract class BaseUploadProcesser implements IUploadProcesser<PlatType> {

    /**
     * Log tag used only by the debug-gated state logging in the updateUpLoadState* helpers;
     * per-car logs go through saveCarLog instead.
     */
    private static final String TAG = "BaseUploadProcesser";

    private String missionReportId;

    private String missionTaskId;

    /**
     * Listeners keyed by task id. Registering again for the same id replaces the earlier listener,
     * so each task has at most one receiver of state changes.
     */
    protected SparseArray<UpLoadStateListener> mCallbacks = new SparseArray<>();
    /**
     * Task ids that have been scheduled and not yet released. Because it is a set, scheduling the
     * same task twice leaves a single entry, and one removal clears it.
     */
    protected Set<Integer> mUploadingQueue = new HashSet<>();

    @Override
    public Map<PlatType, List<TaskParameterBean>> getAllNeedUploadFilePath(int startIndex, int limit) {
        // A concurrent map is used, but all writes here happen on the calling thread; the
        // background branch below never touches it.
        ConcurrentHashMap<PlatType, List<TaskParameterBean>> map = new ConcurrentHashMap<>();
        List<CarInformationBean> list = CarInformationHelper.getInstance().queryAllCarInfosHasConfirmedAndHasVideo(startIndex, limit);
        for (final CarInformationBean carInfo : list) {
            saveCarLog(carInfo.getTask_id(),"getAllNeedUploadFilePath");
            // Returns null for a missing config, an unknown platform type or no pending files; all
            // three take the recheck branch.
            Pair<PlatType, List<TaskParameterBean>> pair = getPairByCarInfo(carInfo);
            if (pair == null) {
                // 重新检测该车视频是否已全部上传完成，是则直接调用视频合并接口
                ExecutorUtils.runInSubThred(new Runnable() {
                    @Override
                    public void run() {
                        // Passing a null path only changes the wording of the log lines inside
                        // getVideos; the query chosen is the same.
                        List<VideoItemBean> videos = getVideos(carInfo, null);
                        boolean judge = judgeAllTaskFinish(videos);
                        if (judge) {
                            saveCarLog(carInfo.getTask_id(), TextUtils.concat("taskid=" + carInfo.getTask_id() + " -->直接调用视频合并接口").toString());
                            addInUploadingQueue(carInfo.getTask_id());
                            if (MUtils.isRecheckType(carInfo.getSource_type())) {
                                // For recheck-type cars the first video's path is passed as
                                // videoPath; generateUploadParams does not read that argument, so
                                // it only matters to the overriding code.
                                uploadVideoData(carInfo, videos, videos.get(0).getFile_path());
                            } else {
                                uploadVideoData(carInfo, videos, null);
                            }
                        } else {
                            saveCarLog(carInfo.getTask_id(), "startUploadOnePlatType --> judge:false");
                        }
                    }
                });
                // Skips grouping for this car, so it adds no entries to the returned map.
                continue;
            }
            PlatType platType = pair.first;
            // The beans from getPairByCarInfo carry only path and task id; the paths are extracted
            // so fuller beans with report id and car id can be rebuilt below.
            List<String> filePathList = toList(pair.second);
            if (map.containsKey(platType)) {
                List<TaskParameterBean> bases = map.get(platType);
                final List<String> finalList = filePathList;
                // Guards against a null value already stored under the key; a ConcurrentHashMap
                // cannot hold null values, so this path is defensive.
                if (bases == null) {
                    bases = new ArrayList<>();
                    map.put(platType, bases);
                }
                for (String s : finalList) {
                    TaskParameterBean taskParameterBean = new TaskParameterBean();
                    taskParameterBean.setPath(s);
                    taskParameterBean.setTaskId(String.valueOf(carInfo.getTask_id()));
                    taskParameterBean.setReportId(String.valueOf(carInfo.getReport_id()));
                    taskParameterBean.setCardId(String.valueOf(carInfo.getCarid()));
                    bases.add(taskParameterBean);
                }
            } else {
                // First car for this platform: a fresh list is created and stored after all of
                // this car's files are added.
                final List<String> finalList = new ArrayList<>(filePathList);
                List<TaskParameterBean> bases = new ArrayList<>();
                for (String s : finalList) {
                    TaskParameterBean base = new TaskParameterBean();
                    base.setPath(s);
                    base.setTaskId(String.valueOf(carInfo.getTask_id()));
                    base.setReportId(String.valueOf(carInfo.getReport_id()));
                    base.setCardId(String.valueOf(carInfo.getCarid()));
                    bases.add(base);
                }
                map.put(platType, bases);
            }
            saveCarLog(carInfo.getTask_id(), TextUtils.concat("【UiHome】初始化上传车辆视频:carid=" + carInfo.getCarid() + ", " + pair.first + " - " + Arrays.toString(pair.second.toArray())).toString());
            // Marks the car as in flight after its files are queued; the entry is released later
            // by uploadVideoData once the merge response or an empty parameter set is handled.
            addInUploadingQueue(carInfo.getTask_id());
        }
        return map;
    }

    @Override
    public VideoItemBean getVideoItemBeanByFilePath(String filePath) {
        VideoItemBean videoItemBeanByFilePath = VideoInfoHelper.getInstance().getVideoInfoByFilePath(Master.getMasterId(), filePath);
        return videoItemBeanByFilePath;
    }

    @Override
    public CarInformationBean getCarInfoBeanById(int infoId) {
        return CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), infoId);
    }

    @Override
    public boolean judgeAllTaskFinish(List<VideoItemBean> videos) {
        if (videos == null || videos.isEmpty()) {
            return false;
        }

        for (VideoItemBean video : videos) {
            if (video.getStatus() != 4) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Map<String, String> generateUploadParams(CarInformationBean carInfo, List<VideoItemBean> allDamages, String videoPath) {
        try {
            // An empty list would produce a request with no files, so it is rejected before any
            // field is built.
            if (allDamages == null || allDamages.size() == 0) {
                return null;
            }
            final Map<String, String> paramMap = new HashMap<>();
            paramMap.put("PHPSESSID", Master.getToken());
            paramMap.put("version_code", DeviceUtils.getVersionCode(null));
            paramMap.put("task_id", "" + carInfo.getTask_id());
            paramMap.put("car_id", "" + carInfo.getCarid());

            // 增加type
            // type=1 检车单 type=2 熔断录制 type=3 补拍检车单
            // 复核任务 type = 5

            CarAuxBean carAuxBean = GsonUtil.getGson().fromJson(carInfo.getAux_json(), CarAuxBean.class);

            // Worked example: a recheck-type car with fuse 0 and aux auditing 2 gets type "3". The
            // same car with auditing 1 or a missing aux object gets "5". If fuse is non-zero the
            // type is "2" whatever the aux value.
            if (MUtils.isRecheckType(carInfo.getSource_type())) {
                if (carInfo.getFuse() == 0) { // 检车单
                    if (carAuxBean != null && carAuxBean.getAuditing() == 2) {// 复核转GPS
                        paramMap.put("type", "3");  // 补拍
                    } else {
                        paramMap.put("type", "5");  // 复核
                    }
                } else { // 熔断视频
                    paramMap.put("type", "2"); // 熔断
                }
            } else if (carInfo.getSource_type() == 6) {  // 补拍单
                paramMap.put("type", "3"); // 补拍
            } else if (carInfo.getSource_type() == 7 || carInfo.getSource_type() == 13) {  // 熔断转审和看视频转审
                paramMap.put("type", "4"); // 熔断转审
            } else { // b2c and b2b
                // A non-empty V8 field takes priority over the fuse flag for all remaining source
                // types, so a fused V8 car is sent as "6", not "2".
                if (!TextUtils.isEmpty(carInfo.getV8())) {  // v8检车单
                    paramMap.put("type", "6"); // v8
                } else {
                    if (carInfo.getFuse() == 0) { // 检车单
                        paramMap.put("type", "1");
                    } else { // 熔断视频
                        paramMap.put("type", "2"); // 熔断
                    }
                }
            }

            JSONArray files = new JSONArray();
            for (int i = 0; i < allDamages.size(); i++) {
                VideoItemBean videoItemBean = allDamages.get(i);
                //对视频的标签做对应的处理
                videoItemBean.setTags(VideoTagHelper.getInstance().getAllVideoTags(carInfo.getId(), videoItemBean.getModule_alias()));

                String json = GsonUtil.getGson().toJson(videoItemBean);
                // Each bean is round-tripped through Gson and then org.json so it can be appended
                // to a JSONArray; a JSONException here lands in the catch block and the whole
                // result becomes null.
                JSONObject jsonObject = new JSONObject(json);
                files.put(jsonObject);
            }

            paramMap.put("files", files.toString());
            return paramMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void uploadVideoData(final CarInformationBean carInfo, List<VideoItemBean> allFiles, final String videoPath) {
        Map<String, String> paramMap = generateUploadParams(carInfo, allFiles, videoPath);
        if (paramMap == null) {
            saveCarLog(carInfo.getTask_id(), "souceType=" + carInfo.getSource_type() + ", " + "视频合并接口请求参数为空，不请求");
            // Without this release the task would stay marked as in flight, because no network
            // callback will run for it.
            removeFromUploadingQueue(carInfo.getTask_id());
            return;
        }
        saveCarLog(carInfo.getTask_id(), "视频合并接口请求参数-->" + C.taskUrl.UPLOAD_VIDEO + paramMap.toString()); // 车辆信息日志

        // The aux JSON is parsed once, before the request, so the response routing below uses the
        // auditing value as it was when the request was sent.
        final CarAuxBean carAuxBean = GsonUtil.getGson().fromJson(carInfo.getAux_json(), CarAuxBean.class);
        if (carAuxBean != null) {
            saveCarLog(carInfo.getTask_id(), "aux_json=" + GsonUtil.getGson().toJson(carAuxBean));
        }

        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(C.taskUrl.UPLOAD_VIDEO).params(paramMap)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, final Exception e, int id) {
                // The error callback only logs, sends "data_fail" to the task's listener and
                // releases the queue entry; video rows keep their finished status, so the next
                // scan can find the car again and retry the merge.
                ExecutorUtils.runInSubThred(new Runnable() {
                    @Override
                    public void run() {
                        saveCarLog(carInfo.getTask_id(), TextUtils.concat("fuse=" + carInfo.getFuse() + ", " + "视频合并接口返回失败-->" + e.getMessage()).toString());
                        updateUpLoadStateFail(carInfo.getTask_id(), null, "data_fail");
                        removeFromUploadingQueue(carInfo.getTask_id());
                    }
                });
            }

            @Override
            public void onResponse(final String resp, int id) {
                ExecutorUtils.runInSubThred(new Runnable() {
                    @Override
                    public void run() {
                        saveCarLog(carInfo.getTask_id(), TextUtils.concat("souceType=" + carInfo.getSource_type() + ", " + "fuse=" + carInfo.getFuse() + ", " + "视频合并接口返回-->" + resp).toString()); // 车辆信息日志
                        // Routing order matters: the recheck test comes first, so a recheck-type
                        // car whose aux auditing is 2 is handled as GPS even if it would not pass
                        // isGPSType. The fuse flag is only consulted for non-recheck, non-GPS
                        // cars.
                        if (MUtils.isRecheckType(carInfo.getSource_type())) {
                            if (carAuxBean != null && carAuxBean.getAuditing() == 2) {// 复核转GPS
                                handleUploadGPSDataResponse(carInfo, resp);
                            } else {
                                handleUploadRecheckDataResponse(carInfo, resp);
                            }
                        } else if (MUtils.isGPSType(carInfo.getSource_type())) { // GPS视频
                            handleUploadGPSDataResponse(carInfo, resp);
                        } else if (carInfo.getFuse() == 0) { // 检车单
                            handleUploadVideoDataResponse(carInfo, resp);
                        } else { // 熔断视频
                            handleUploadFuseDataResponse(carInfo, resp);
                        }
                        // Runs after the handler returns. Handlers that start a follow-up upload,
                        // as the recheck handler can, return before that second request completes.
                        removeFromUploadingQueue(carInfo.getTask_id());
                    }
                });
            }
        });
    }

    /**
     * Wraps each video's path with the task id only; report id and card id are filled in later by
     * getAllNeedUploadFilePath.
     */
    private List<TaskParameterBean> convertListBeanToListString(int taskId, List<VideoItemBean> allFiles) {
        List<TaskParameterBean> allFilePath = new ArrayList<>(allFiles.size());
        for (VideoItemBean s : allFiles) {
            TaskParameterBean taskParameterBean = new TaskParameterBean();
            taskParameterBean.setPath(s.getFile_path());
            taskParameterBean.setTaskId(String.valueOf(taskId));
            allFilePath.add(taskParameterBean);
        }
        return allFilePath;
    }

    /**
     * Decides the upload platform and the pending files for one car. It may change the car's fuse
     * value in the database and its video config in memory first. Returns null if the car is null,
     * the platform cannot be resolved or no file is pending.
     */
    Pair<PlatType, List<TaskParameterBean>> getPairByCarInfo(CarInformationBean carInfo) {
        if (carInfo != null) {
            // 数据库中已存在远程的熔断缺陷点信息时，将该车按熔断处理
            if (DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(), carInfo.getId(), 3).size() != 0 && carInfo.getIsFused() == 1) {
                CarInformationHelper.getInstance().updateCarInfoData("fuse", "" + 3, carInfo.getId());
                carInfo.setFuse(3);
            }
            // For any fused car the per-car video config is replaced on the bean with type "ali"
            // and directory "fusing", so getPlatType below always resolves such a car to
            // PlatType.ALI.
            if (carInfo.getFuse() != 0) {
                RespVideoConfigBean videoConfigBean = new RespVideoConfigBean();
                videoConfigBean.setDirectory("fusing");
                videoConfigBean.setType("ali");
                //熔断视频上传，给它自动设置一个默认的上传配置
                carInfo.setVideo_config(GsonUtil.getGson().toJson(videoConfigBean));
                FileUtils.saveCarLog(carInfo.getTask_id(), "熔断的-->视频上传平台:"+videoConfigBean.getType());
                saveCarLog(carInfo.getTask_id(), "自动设置熔断视频默认上传配置:ALI,fusing");
            }
            String videoConfig = carInfo.getVideo_config();
            PlatType res = getPlatType(videoConfig);
            if (res != null) {
                List<VideoItemBean> files = null;
                // Recheck and non-recheck cars use the same two queries; only the log text
                // differs. A non-zero fuse selects the fuse-video query, passing the fuse value
                // through.
                if (MUtils.isRecheckType(carInfo.getSource_type())) {  // 复核任务
                    CarAuxBean carAuxBean = GsonUtil.getGson().fromJson(carInfo.getAux_json(), CarAuxBean.class);
                    if (carAuxBean != null) {
                        saveCarLog(carInfo.getTask_id(), "aux_json=" + GsonUtil.getGson().toJson(carAuxBean));
                    }
                    if (carInfo.getFuse() != 0) {//如果是复核任务复核报告模块中加了熔断，那么就需要判断熔断视频中是否都已经上传完毕，加入recheck中
                        files = VideoInfoHelper.getInstance().getAllNeedUploadFuseVideos(Master.getMasterId(), carInfo.getId(), carInfo.getFuse());
                        saveCarLog(carInfo.getTask_id(), "视频类型：复核任务熔断模块");
                    } else {
                        files = VideoInfoHelper.getInstance().getAllNeedUploadVideos(Master.getMasterId(), carInfo.getId());
                        saveCarLog(carInfo.getTask_id(), "视频类型：复核任务复核报告");
                    }
                } else {
                    if (carInfo.getFuse() != 0) { // B2C 熔断
                        files = VideoInfoHelper.getInstance().getAllNeedUploadFuseVideos(Master.getMasterId(), carInfo.getId(), carInfo.getFuse());
                    } else { //B2C
                        files = VideoInfoHelper.getInstance().getAllNeedUploadVideos(Master.getMasterId(), carInfo.getId());
                    }
                    saveCarLog(carInfo.getTask_id(), "视频类型：B2C fuse=" + carInfo.getFuse());
                }
                // An empty pending list returns null, which sends the caller into its "maybe
                // everything is already uploaded" check.
                if (files == null || files.isEmpty()) {
                    saveCarLog(carInfo.getTask_id(), "本地无需要上传的视频");
                    return null;
                }
                saveCarLog(carInfo.getTask_id(), "读取需要上传的视频数量：" + files.size());
                return new android.util.Pair<>(res, convertListBeanToListString(carInfo.getTask_id(), files));
            } else {
                saveCarLog(carInfo.getTask_id(), "该车的视频上传配置为空");
                return null;
            }
        }
        return null;
    }

    /**
     * Maps the type field of the video config JSON to a platform. Example: {"type":"ali_yxp"}
     * gives PlatType.ALI2. A null config, empty type or any unlisted string gives null, which
     * callers treat as "no upload config".
     */
    protected PlatType getPlatType(String videoConfig) {
        if (videoConfig == null) return null;
        RespVideoConfigBean videoConfigBean = GsonUtil.getGson().fromJson(videoConfig, RespVideoConfigBean.class);
        PlatType res = null;
        if (videoConfigBean != null && !TextUtils.isEmpty(videoConfigBean.getType())) {
            String plat = videoConfigBean.getType();
            switch (plat) {
                case "ali":
                    res = PlatType.ALI;
                    break;
                case "ali_yxp":
                    res = PlatType.ALI2;
                    break;
                case "wos":
                    res = PlatType.WOS58;
                    break;
                case "baidu":
                    res = PlatType.BAIDU;
                    break;
            }
        }
        return res;
    }

    /**
     * Handles the merge reply for an ordinary inspection car. Code "1" means success. On success
     * the upload task is deleted, the car's video and tag rows are cleared, its local video folder
     * is removed, and then the listener and log upload are triggered.
     */
    private void handleUploadVideoDataResponse(
            final CarInformationBean carInfo, String resp) {
        try {
            JSONObject json = new JSONObject(resp);
            String msg = json.optString("msg");
            final String code = json.optString("code");
            if ("1".equals(code)) {
                saveCarLog(carInfo.getTask_id(), "视频上传成功:" + msg); // 车辆信息日志
                // For detect report type 1 the handler returns right after logging. No cleanup is
                // done, no listener is notified and no log upload starts, and the local files stay
                // on disk.
                if (carInfo.getDetectReportType() == 1) {
                    return;
                }

                // Business type 3 routes deletion to the B2B manager; every other value uses the
                // B2C manager.
                if (Master.getBussinessType() == 3) {
                    UploadManagerB2B.getInstance().deleteUploadTask(carInfo, true, true);
                } else {
                    UploadManagerB2C.getInstance().deleteUploadTask(carInfo, true, true);
                }
                VideoInfoHelper.getInstance().clearVideoInfo(carInfo.getId());
                VideoTagHelper.getInstance().clearVideoTag(carInfo.getId());

                // 删除本地已上传文件
                FileUtils.deleteLocalFeil(Config.VIDEOPATH + "/" + carInfo.getUserid() + "/" + carInfo.getId() + "/");

                // Notified only after local cleanup, so a listener that reacts to "data_success"
                // sees the video rows already gone.
                updateUpLoadStateSuccess(carInfo.getTask_id(), null, "data_success");// 数据上传成功 成功意味着所有数据上传完成
                startUploadLog(carInfo.getTask_id());
            } else {
                ToastUtils.showShortSafe(msg);
                updateUpLoadStateFail(carInfo.getTask_id(), null, "data_fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable("上传视频 handleUploadVideoDataResponse  e =" + e.getLocalizedMessage()));
            updateUpLoadStateFail(carInfo.getTask_id(), null, "data_fail");
        }
    }

    /**
     * Handles the merge reply for a fused car. Success sets video_ok to 1 and saves it, then sends
     * "data_success" and starts the log upload. Local video rows and files are left in place.
     */
    private void handleUploadFuseDataResponse(CarInformationBean carInfo, String resp1) {
        try {
            JSONObject json = new JSONObject(resp1);
            String msg = json.optString("msg");
            final String code = json.optString("code");
            if ("1".equals(code)) {
                ToastUtils.showShortSafe(msg);
                saveCarLog(carInfo.getTask_id(), "熔断视频上传成功:" + msg); // 车辆信息日志
                carInfo.setVideo_ok(1); // 熔断为全部完成
                CarInformationHelper.getInstance().updateCarInfoVideoOk(carInfo);

                updateUpLoadStateSuccess(carInfo.getTask_id(), null, "data_success");// 数据上传成功 成功意味着所有数据上传完成
                startUploadLog(carInfo.getTask_id());
            } else {
                ToastUtils.showShortSafe(msg);
                saveCarLog(carInfo.getTask_id(), "熔断视频上传失败:" + msg); // 车辆信息日志
                updateUpLoadStateFail(carInfo.getTask_id(), null, "data_fail");
            }
        } catch (JSONException e) {
            saveCarLog(carInfo.getTask_id(), "熔断视频上传异常：" + e.getMessage()); // 车辆信息日志
            updateUpLoadStateFail(carInfo.getTask_id(), null, "data_fail");
        }
    }

    /**
     * Handles the merge reply for a recheck task. When aux auditing is 3 and the car is not fused,
     * a success moves auditing to 2, saves it, and chains a second merge upload for the GPS-module
     * videos. That second reply later goes to the GPS handler. If no such video exists, the car is
     * marked done at once.
     */
    private void handleUploadRecheckDataResponse(CarInformationBean carInfo, String resp) {
        try {
            JSONObject json = new JSONObject(resp);
            String msg = json.optString("msg");
            final String code = json.optString("code");
            if ("1".equals(code)) {

                saveCarLog(carInfo.getTask_id(), "复核视频上传成功:" + msg); // 车辆信息日志

                CarAuxBean auxBean = GsonUtil.getGson().fromJson(carInfo.getAux_json(), CarAuxBean.class);
                //如果复核转GPS任务,上传完复核报告后,上传转GPS模块下的视频,如果复核转gps任务模块为空,则完成上传
                boolean hasGpsVideo = false;
                // Worked example: auditing 3 with isFused 0 is rewritten to auditing 2. Because of
                // that change, getVideos below takes its GPS branch and returns only rows whose
                // module alias is "GPS".
                if (auxBean != null && auxBean.getAuditing() == 3 && carInfo.getIsFused() == 0) {
                    //修改状态为2.
                    auxBean.setAuditing(2);
                    carInfo.setAux_json(GsonUtil.getGson().toJson(auxBean));

                    // The new aux JSON must be saved before getVideos runs, because getVideos
                    // parses it again from the bean to choose its query.
                    CarInformationHelper.getInstance().updateCarInfoAuxJson(carInfo);
                    List<VideoItemBean> tmps = getVideos(carInfo, null);
                    if (tmps.size() != 0) {
                        hasGpsVideo = true;
                        // Returns without notifying the listener; the success or failure for this
                        // task comes from the chained request's response.
                        uploadVideoData(carInfo, tmps, tmps.get(0).getFile_path());
                        return;
                    }
                }
                // Reached when the auditing condition was false or the GPS module had no videos.
                // In both cases the recheck upload alone completes the car.
                if (!hasGpsVideo) {
                    carInfo.setVideo_ok(1);
                    CarInformationHelper.getInstance().updateCarInfoVideoOk(carInfo);
                    updateUpLoadStateSuccess(carInfo.getTask_id(), null, "data_success");// 数据上传成功
                    startUploadLog(carInfo.getTask_id());
                }
            } else {
                saveCarLog(carInfo.getTask_id(), "复核视频上传失败:" + msg); // 车辆信息日志
                updateUpLoadStateFail(carInfo.getTask_id(), null, "data_fail");
            }
        } catch (JSONException e) {
            saveCarLog(carInfo.getTask_id(), "复核视频上传异常：" + e.getMessage()); // 车辆信息日志
            updateUpLoadStateFail(carInfo.getTask_id(), null, "data_fail");
        }
    }

    /**
     * Handles the merge reply for GPS videos, which includes a recheck car whose auditing is 2.
     * Success marks video_ok, removes the GPS upload task and notifies the listener; any other
     * code shows the server message and reports "data_fail".
     */
    private void handleUploadGPSDataResponse(CarInformationBean carInfo, String resp) {
        try {
            JSONObject json = new JSONObject(resp);
            String msg = json.optString("msg");
            final String code = json.optString("code");
            if ("1".equals(code)) {
                ToastUtils.showShortSafe("上传完成");
                saveCarLog(carInfo.getTask_id(), "GPS视频上传成功:" + msg); // 车辆信息日志
                carInfo.setVideo_ok(1);
                CarInformationHelper.getInstance().updateCarInfoVideoOk(carInfo);
                UploadManagerGPS.getInstance().removeUploadTask(carInfo, "GPS");
                updateUpLoadStateSuccess(carInfo.getTask_id(), null, "data_success");// 数据上传成功
                startUploadLog(carInfo.getTask_id());
            } else {
                ToastUtils.showShortSafe(msg);
                updateUpLoadStateFail(carInfo.getTask_id(), null, "data_fail");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            updateUpLoadStateFail(carInfo.getTask_id(), null, "data_fail");
        }
    }

    /**
     * Reads has_new_defects from the aux JSON. A missing or unparsable aux falls back to a default
     * bean, so the result then depends on that bean's default value instead of throwing.
     */
    private boolean isHasNewDefects(CarInformationBean car) {
        CarAuxBean carAuxBean = GsonUtil.getGson().fromJson(car.getAux_json(), CarAuxBean.class);
        if(carAuxBean == null){
            carAuxBean = new CarAuxBean();
        }
        return carAuxBean.getHas_new_defects()==1;
    }

    /**
     * Returns every video row for the car, whatever its status, for the completion check and the
     * merge call. The query is chosen by recheck type, aux auditing 2, or a non-zero fuse value.
     * The path argument is only tested for null, and both branches pick the same query, so it
     * affects only the log text.
     */
    protected List<VideoItemBean> getVideos(CarInformationBean carInfo, String path) {
        List<VideoItemBean> videos = null;
        if (MUtils.isRecheckType(carInfo.getSource_type())) {
            CarAuxBean carAuxBean = GsonUtil.getGson().fromJson(carInfo.getAux_json(), CarAuxBean.class);
            if (path == null) {
                if (carAuxBean != null && carAuxBean.getAuditing() == 2) {// 复核转GPS
                    // Auditing 2 limits the set to the "GPS" module, so the completion check then
                    // ignores the recheck report videos.
                    videos = VideoInfoHelper.getInstance().getAllVideoInfosByModuleAlias(Master.getMasterId(), carInfo.getId(), "GPS");
                    saveCarLog(carInfo.getTask_id(), "读取GPS视频videos.size=" + videos.size());
                } else {
                    if (carInfo.getFuse() != 0) {
                        videos = VideoInfoHelper.getInstance()
                                .getAllFuseVideoInfos(Master.getMasterId(), carInfo.getId(), carInfo.getFuse());
                    } else {
                        videos = VideoInfoHelper.getInstance()
                                .getAllVideoInfos(Master.getMasterId(), carInfo.getId());
                    }

                    saveCarLog(carInfo.getTask_id(), TextUtils.concat("读取Recheck视频videos.size=" + videos.size() + ", " + "fuse=" + carInfo.getFuse()).toString());
                }
            } else {
                if (carAuxBean != null && carAuxBean.getAuditing() == 2) {// 复核转GPS
                    videos = VideoInfoHelper.getInstance().getAllVideoInfosByModuleAlias(Master.getMasterId(), carInfo.getId(), "GPS");
                    saveCarLog(carInfo.getTask_id(), "读取GPS视频videos.size=" + videos.size());
                } else {
                    if (carInfo.getFuse() != 0) {
                        videos = VideoInfoHelper.getInstance()
                                .getAllFuseVideoInfos(Master.getMasterId(), carInfo.getId(), carInfo.getFuse());
                    } else {
                        videos = VideoInfoHelper.getInstance()
                                .getAllVideoInfos(Master.getMasterId(), carInfo.getId());
                    }

                    saveCarLog(carInfo.getTask_id(), "读取Recheck视频videos.size=" + videos.size()); // 车辆信息日志
                }
            }

        } else {
            // Non-recheck cars never look at the aux auditing value; only the fuse flag picks
            // between the fuse-video and all-video queries.
            if (carInfo.getFuse() != 0) { // B2C and B2B 熔断
                videos = VideoInfoHelper.getInstance()
                        .getAllFuseVideoInfos(Master.getMasterId(), carInfo.getId(), carInfo.getFuse());
            } else { // B2C and B2B
                videos = VideoInfoHelper.getInstance()
                        .getAllVideoInfos(Master.getMasterId(), carInfo.getId());
            }

            saveCarLog(carInfo.getTask_id(), TextUtils.concat("读取视频videos.size=" + videos.size() + ", " + "fuse=" + carInfo.getFuse()).toString());
        }
        return videos;
    }

    /**
     * Called after one file finishes transferring. It marks the row finished at status 4 with
     * progress 100, stores the remote name and notifies the listener for that file. If every video
     * of the car is then finished, it sends "video_over" and starts the merge request. Returns
     * true whenever the row was saved, whether or not the merge was triggered.
     */
    protected boolean updateDBAndNotifySuccess(String path, String fuseFileName, String fileName) {
        VideoItemBean videoItemBean = getVideoItemBeanByFilePath(path);
        if (videoItemBean == null) return false;

        CarInformationBean carInfo = getCarInfoBeanById(videoItemBean.getInfomation_id());
        if (carInfo == null) return false;

        videoItemBean.setStatus(4);
        videoItemBean.setProgress(100);

        // Only a plain inspection car (fuse 0, not recheck, not GPS) keeps fileName; every other
        // car stores fuseFileName. Example: a recheck car with fuse 0 still stores fuseFileName.
        if (carInfo.getFuse() == 0 && !MUtils.isRecheckType(carInfo.getSource_type()) && !MUtils.isGPSType(carInfo.getSource_type())) {
            videoItemBean.setFile_name(fileName);
        } else {
            videoItemBean.setFile_name(fuseFileName);
        }

        // The row must be saved before getVideos re-reads the table; otherwise this file would
        // still show its old status and the completion check would fail.
        boolean db_ok = updateVideoInfoDB(videoItemBean);
        if (db_ok) {
            updateUpLoadStateSuccess(videoItemBean.getTask_id(), path, null);
            saveCarLog(videoItemBean.getTask_id(), "updateDBAndNotifySuccess");
            List<VideoItemBean> videos = getVideos(carInfo, path);

            boolean judge = judgeAllTaskFinish(videos);
            if (judge) {
                saveCarLog(videoItemBean.getTask_id(), "judge:视频全部上传完成");
                // Sent before the merge request so a screen can show its loading state while the
                // request is in flight.
                updateUpLoadStateSuccess(videoItemBean.getTask_id(), path, "video_over"); // 单独增加一个消息值来表示视频已经全部已经上传完成，界面需监听该信息显示loading
                uploadVideoData(carInfo, videos, path);
            } else {
                saveCarLog(videoItemBean.getTask_id(), "judge:视频未上传完成");
            }
            return true;
        } else {
            updateUpLoadStateFail(videoItemBean.getTask_id(), path, null);
            saveCarLog(videoItemBean.getTask_id(), "updateDBAndNotifySuccess --> db_ok = false");
            return false;
        }
    }

    /**
     * Marks the row as status 5 through the status-only update, leaving progress and file name as
     * they were, and sends a failure for that file path to the task's listener. An unknown path
     * returns false without notifying anyone.
     */
    protected boolean updateDBAndNotifyFailed(String path) {
        VideoItemBean videoItemBean = getVideoItemBeanByFilePath(path);
        if (videoItemBean == null) return false;

        videoItemBean.setStatus(5);

        boolean db_ok = updateVideoInfoStatusDB(videoItemBean);

        if (db_ok) {
            updateUpLoadStateFail(videoItemBean.getTask_id(), path, null);
            saveCarLog(videoItemBean.getTask_id(), "updateDBAndNotifyFailed");
            return false;
        } else {
            updateUpLoadStateFail(videoItemBean.getTask_id(), path, null);
            saveCarLog(videoItemBean.getTask_id(), "updateDBAndNotifyFailed --> db_ok = false");
            return false;
        }
    }

    /**
     * Saves the row as status 2 with an integer percentage and forwards it, along with the speed
     * text, to the task's listener. An unknown path or a failed save skips the notification.
     */
    protected boolean updateDBAndNotifyProgress(String path, long currentSize, long totalSize, String speed) {
        VideoItemBean videoItemBean = getVideoItemBeanByFilePath(path);
        if (videoItemBean == null) return false;

        videoItemBean.setStatus(2);
        // The multiply happens in long arithmetic before the divide, so small ratios are not
        // truncated to zero. Example: 512 of 2048 bytes gives 51200 / 2048 = 25.
        int per = (int) (100 * currentSize / totalSize);
        videoItemBean.setProgress(per);
        boolean db_ok = updateVideoInfoDB(videoItemBean);
        if (db_ok) {
            updateUpLoadStateProgress(videoItemBean.getTask_id(), path, per, speed, null);
        } else {
            return false;
        }
        return false;
    }

    /**
     * Path-based overload: the task id is found through the video row, so a path with no matching
     * row writes no log line at all.
     */
    protected void saveCarLog(String filePath, String log) {
        VideoItemBean videoItemBeanByFilePath = getVideoItemBeanByFilePath(filePath);
        if (videoItemBeanByFilePath != null)
            saveCarLog(videoItemBeanByFilePath.getTask_id(), log);
    }

    @Override
    public void saveCarLog(int taskId, String log) {
        LogUtils.i("Processer", taskId+", "+log);
        FileUtils.saveCarLog(taskId, "BaseUploadProcesser --> " + log); // 车辆信息日志
    }

    protected void startUploadLog(int tasking_Id) {
        // Sends a local broadcast carrying the task id; any receiver registered for
        // "action_upload_log" in this process gets it.
        Intent localBroadCast = new Intent("action_upload_log");
        localBroadCast.putExtra("task_id", tasking_Id);
        LocalBroadcastManager.getInstance(Utils.getContext()).sendBroadcast(localBroadCast);
    }

    @Override
    public void registerStateChangedListener(int taskid, UpLoadStateListener listener) {
        // Keyed by task id. updateUpLoadState* look listeners up by the video's task id, so a
        // listener registered under another id receives nothing.
        mCallbacks.put(taskid, listener);
    }

    @Override
    public void unregisterStateChangedListener(UpLoadStateListener listener) {
        try {
            // indexOfValue matches the listener by reference. Any exception from the lookup or
            // removal is caught and printed, so unregistering never throws to the caller.
            mCallbacks.removeAt(mCallbacks.indexOfValue(listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isAddedInUploadingQueue(int taskid) {
        return mUploadingQueue.contains(taskid);
    }

    protected void addInUploadingQueue(int taskid) {
        // Adding an id that is already present has no effect beyond the log line.
        mUploadingQueue.add(taskid);

        saveCarLog(taskid, "addInUploadingQueue");
    }

    protected void removeFromUploadingQueue(int taskid) {
        // The argument is an int, so this calls Set.remove(Object) with the boxed value, not a
        // positional remove.
        mUploadingQueue.remove(taskid);

        saveCarLog(taskid, "removeFromUploadingQueue");
    }

    /**
     * Drops every in-flight mark at once, with no per-task log and no listener notification.
     */
    protected void clearUploadingQueue() {
        mUploadingQueue.clear();
    }

    /**
     * Rows whose module alias is "GKSPPS" go through a separate helper method; all others use the
     * generic add-or-update. Success means the helper reported a count above zero. A row with a
     * null module alias would throw at the equals call.
     */
    private boolean updateVideoInfoDB(VideoItemBean video) {
        long count = 0;
        if (video.getModule_alias().equals("GKSPPS")) {
            count = VideoInfoHelper.getInstance().addOrUpdateVideoInfoBymodule_item_alias_name(video);
        } else {
            count = VideoInfoHelper.getInstance().addOrUpdateVideoInfo(video);
        }
        return count > 0;
    }

    private boolean updateVideoInfoStatusDB(VideoItemBean video) {
        return VideoInfoHelper.getInstance().updateVideoStatus(video) > 0;
    }

    /**
     * State 4 with progress 100 is the value judgeAllTaskFinish treats as done. A null filePath
     * with a msg signals a car-level event rather than a per-file one.
     */
    private void updateUpLoadStateSuccess(int taskId, String filePath, String msg) {
        UpLoadStateListener listener = mCallbacks.get(taskId);
        if (listener != null) {
            listener.updateUpLoadState(filePath, 4, 100, null, msg);
            if (Config.IS_DEBUG) {
                LogUtils.i(TAG, TextUtils.concat("updateUpLoadStateSuccess --> filepath=" + filePath + ", state=" + 4 + ", progress=" + 100 + ", speed=" + null + ", msg=" + msg).toString());
            }
        }
    }

    /**
     * Sends a car-level failure ("all_video_fail", state 5, null path) to every registered
     * listener, whatever its task id.
     */
    protected void updateUpLoadStateFailAll() {
        SparseArray<UpLoadStateListener> callbacks = mCallbacks;
        for (int i = 0; i < callbacks.size(); i++) {
            UpLoadStateListener listener = callbacks.valueAt(i);
            if (listener != null) {
                listener.updateUpLoadState(null, 5, 0, null, "all_video_fail");
                if (Config.IS_DEBUG) {
                    LogUtils.i(TAG, TextUtils.concat("updateUpLoadStateFail --> filepath=" + null + ", state=" + 5 + ", progress=" + 0 + ", speed=" + null + ", msg=" + "all_video_fail").toString());
                }
            }
        }
    }

    /**
     * Silently does nothing when no listener is registered for the task, so failures for tasks
     * without a screen are only visible in the car log.
     */
    private void updateUpLoadStateFail(int taskId, String filePath, String msg) {
        UpLoadStateListener listener = mCallbacks.get(taskId);
        if (listener != null) {
            listener.updateUpLoadState(filePath, 5, 0, null, msg);
            if (Config.IS_DEBUG) {
                LogUtils.i(TAG, TextUtils.concat("updateUpLoadStateFail --> filepath=" + filePath + ", state=" + 5 + ", progress=" + 0 + ", speed=" + null + ", msg=" + msg).toString());
            }
        }
    }

    /**
     * State 2 matches the status written to the row in updateDBAndNotifyProgress; progress is the
     * 0–100 integer computed there.
     */
    private void updateUpLoadStateProgress(int taskId, String filePath, int progress, String speed, String msg) {
        UpLoadStateListener listener = mCallbacks.get(taskId);
        if (listener != null) {
            listener.updateUpLoadState(filePath, 2, progress, speed, msg);
            if (Config.IS_DEBUG) {
                LogUtils.i(TAG, TextUtils.concat("updateUpLoadStateProgress --> filepath=" + filePath + ", state=" + 2 + ", progress=" + progress + ", speed=" + speed + ", msg=" + msg).toString());
            }
        }
    }

    /**
     * Keeps the paths in the same order as the beans, duplicates included.
     */
    List<String> toList(List<TaskParameterBean> pair) {
        List<String> list = new ArrayList<>();
        for (TaskParameterBean bean : pair) {
            list.add(bean.getPath());
        }
        return list;
    }
}
