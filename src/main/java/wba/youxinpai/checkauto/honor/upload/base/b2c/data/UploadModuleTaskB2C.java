/*
 * Uploads one inspection module for a car: first each pending picture of the module, one at a
 * time, then the module's form data, and where needed a separate fuse report. run picks the flow.
 * uploadEntrance fills imageQueue from the database and loads the progress counters.
 * uploadModuleImages drains the queue and then calls uploadModuleData, whose HTTP callback decides
 * the module status. After every step the status is written to the car record and pushed to
 * UploadManagerB2C, so the database and the UI stay in step. The status codes are 1 while
 * uploading, 2 on server success, 3 on failure or no network, and 4 when a picture file cannot be
 * read.
 */
package wba.youxinpai.checkauto.honor.upload.base.b2c.data;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.apkfuns.logutils.LogUtils;
import com.valvato.checkautodiscernlib.http.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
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
import wba.youxinpai.chake.library.utils.MD5;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.FilmHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.FilmBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.event.FinishChecklistEvent;
import wba.youxinpai.checkauto.honor.base.event.TaskDelEvent;
import wba.youxinpai.checkauto.honor.base.event.UpdateEvent;
import wba.youxinpai.checkauto.honor.base.req.ReqCaijiLXXX;
import wba.youxinpai.checkauto.honor.base.req.ReqCaijiZPCJ;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoBean;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoBean;
import wba.youxinpai.checkauto.honor.base.resp.RespCaijiCarInfoBean;
import wba.youxinpai.checkauto.honor.base.util.ConvertBeanUtils;
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.util.UploadQueue;
import wba.youxinpai.checkauto.honor.base.util.WeibaoController;
import wba.youxinpai.checkauto.honor.upload.base.UploadModuleTaskBase;
import wba.youxinpai.checkauto.honor.upload.uploadchakevideo.UploadProcesser;

/**
 * 车况相关模块的图片/数据上传
 */
public class UploadModuleTaskB2C extends UploadModuleTaskBase<UploadManagerB2C> {
    /**
     * Tag for log lines and prefix for every entry saveCarLog writes to the per-task log file.
     */
    private static final String TAG = "UploadModuleTaskB2C";
    /**
     * Pictures still to send for this module, filled by initCarConditionPic and drained by the
     * upload loop; its size after each poll gives the progress counters.
     */
    private UploadQueue<CarPictureBean> imageQueue;
    /**
     * Picture counters sent with every notifyUploadState call; initUploadProgress loads them and
     * the image callbacks recompute them from the queue size.
     */
    private int mPicUploaded = 0;
    private int mPicTotal = 0;
    /**
     * Passed through uploadEntrance to handleSuccessCallback, where a value of 1 triggers
     * causeFuse after the module data is accepted; set it with setIsFuse before run.
     */
    private int isFuse = 0;     // 数据上传成功是否熔断，1=熔断；0=不熔断

    /**
     * Every state change in this task is reported through this shared singleton, which also tracks
     * the running tasks by car and module alias.
     */
    @Override
    protected UploadManagerB2C getUploadManager() {
        return UploadManagerB2C.getInstance();
    }

    public UploadModuleTaskB2C(CarInformationBean carInfo, String moduleAlias, Context context) {
        super(carInfo, moduleAlias, context);
    }

    /**
     * Only read inside run, so it must be called before the task runs to have any effect.
     */
    public void setIsFuse(int fuse) {
        this.isFuse = fuse;
    }

    @Override
    public void run() {
        // The alias "FUSE" is not a real module: it skips picture and data upload and sends only
        // the fuse report, if every required module is complete.
        if ("FUSE".equals(mModuleAlias)) {
            // 熔断
            causeFuse(mCarInfo, mModuleAlias);
        } else {
            uploadEntrance(mCarInfo, mModuleAlias, isFuse);
        }
        // 每个runnable退出前清掉管理类中的当前任务
        UploadModuleTaskBase moduleUploadTask = getUploadManager().removeUploadTask(mCarInfo, mModuleAlias);
        // Whatever task was registered under this car and alias gets its force-stop flag set, so
        // an upload loop still reading it sees a stop request.
        if (null != moduleUploadTask) {
            moduleUploadTask.setForceStopRunable(true);
        }
    }

    /**
     * Without a network the module is marked 3 at once and nothing is queued; otherwise it is
     * marked 1 before the queue and counters are built, so the UI shows progress from the start.
     */
    private void uploadEntrance(CarInformationBean carInfo, String moduleAlias, int fuse) {
        if (NetworkUtils.checkNetworkAvailable(context)) {
            syncStatusToDbAndUI(carInfo, moduleAlias, 1);
            imageQueue = initCarConditionPic(carInfo, moduleAlias);
            initUploadProgress(carInfo, moduleAlias);
            uploadModuleImages(carInfo, moduleAlias, fuse);
        } else {
            syncStatusToDbAndUI(carInfo, moduleAlias, 3);
        }
    }

    /**
     * Loops while the isdone flag holds: each pass takes one picture, skips it if it is already
     * uploaded, or sends it. An empty queue ends the loop and starts the data upload. A force stop
     * instead ends the loop and marks the module 3, with the counter set to total minus what is
     * left in the queue.
     */
    private void uploadModuleImages(CarInformationBean carInfo, String moduleAlias, int fuse) {
        while (isdone) {
            if (!isForceStopRunable) {
                if (!imageQueue.isEmpty()) {
                    CarPictureBean pictureBean = imageQueue.poll();
                    LogUtils.e("upLoad-------->fileName" , ":"+pictureBean.getLocation_path());
                    if (pictureBean != null) {
                        // Already uploaded pictures are not sent again; only the current counters
                        // are pushed with state 1, and the counters do not change.
                        if (pictureBean.getIssuccess() == 1) {
                            LogUtils.e(TAG, "picId:" + pictureBean.getPic_id());
                            getUploadManager().notifyUploadState(carInfo.getUpLoadKey(moduleAlias), 1, mPicUploaded, mPicTotal, null);
                        } else {
                            UploadImage(carInfo, moduleAlias, pictureBean);
                        }
                    }
                } else {
                    // Reached only once the queue is empty, so the form data always goes after all
                    // pictures of this module; if initCarConditionPic found no pictures, the data
                    // is uploaded on the first pass.
                    if (imageQueue.isEmpty()) {
                        isdone = false;
                        uploadModuleData(carInfo, moduleAlias, fuse);
                    }
                }
            } else {
                // Example: with 10 pictures in total and 4 left in the queue, the counter becomes
                // 6 before the module is marked 3.
                isdone = false;
                int remains = imageQueue.size();
                mPicUploaded = mPicTotal - remains;
                syncStatusToDbAndUI(carInfo, moduleAlias, 3);
            }
        }
    }

    /**
     * MUtils stores the status in the in-memory car bean for this alias, and the helper then
     * persists that bean's module status, so the two calls must stay in this order.
     */
    private void updateCarInfoDBModuleStatus(CarInformationBean carInfo, String moduleAlias, int status) {
        MUtils.setStatus(carInfo, moduleAlias, status);     // 更新模块状态
        CarInformationHelper.getInstance().updateCarInfoModuleStatus(moduleAlias, carInfo);
    }

    /**
     * The database always gets the new state before the UI is notified, using the current picture
     * counters and the car's upload key for this module.
     */
    private void syncStatusToDbAndUI(CarInformationBean carInfo, String moduleAlias, int state) {
        // 更新数据库car info
        updateCarInfoDBModuleStatus(carInfo, moduleAlias, state);
        // 更新 UI
        getUploadManager().notifyUploadState(carInfo.getUpLoadKey(moduleAlias), state, mPicUploaded, mPicTotal, null);
    }

    /**
     * 处理数据上传失败
     *
     * @param msg
     */
    private void handleFailCallback(CarInformationBean carInfo, String moduleAlias, String msg) {
        // Marks the module 3 and writes the message only to the task log; the user is shown
        // nothing here.
        syncStatusToDbAndUI(carInfo, moduleAlias, 3);
        saveCarLog(carInfo.getTask_id(), msg);
    }

    /**
     * 处理数据上传成功回调
     *
     * @param response
     * @param fuse     是否熔断
     */
    private void handleSuccessCallback(CarInformationBean carInfo, String moduleAlias, String response, int fuse) {
        // The server reply is JSON with "code" and "msg"; only code "1" counts as success, and any
        // parse error marks the module failed (3).
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msg = jsonObject.optString("msg");
            if ("1".equals(jsonObject.optString("code"))) {
                saveCarLog(carInfo.getTask_id(), "上传报告返回成功-->" + response);
                syncStatusToDbAndUI(carInfo, moduleAlias, 2);
                // The fuse report follows only a successful module upload, and only when the task
                // was created with fuse 1; causeFuse still checks that every required module is
                // complete.
                if (fuse == 1) {
                    causeFuse(carInfo, "FUSE");
                }

                String weibao = carInfo.getWeibao();
                // Maintenance info is fetched only when it is missing, empty, or the empty JSON
                // object "{}".
                if (StringUtils.isEmpty(weibao) || "{}".equals(weibao)) {
                    WeibaoController.getInstance().getWeibao(carInfo);
                }
            } else {
                saveCarLog(carInfo.getTask_id(), "上传报告返回失败-->" + msg);
                syncStatusToDbAndUI(carInfo, moduleAlias, 3);
                String code = jsonObject.optString("code");
                // Code "-100" asks the app to show an update prompt; code "4" asks for the task to
                // be removed from the list. Other failure codes only log and mark 3.
                if ("-100".equals(code)) {
                    // 提示更新
                    EventBusUtils.post(new UpdateEvent());
                } else if ("4".equals(code)) {
                    // 从任务列表删掉该数据
                    EventBusUtils.post(new TaskDelEvent(-1, msg));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            syncStatusToDbAndUI(carInfo, moduleAlias, 3);
        }
    }

    /**
     * 处理熔断数据上传失败
     *
     * @param carInfo
     * @param msg
     */
    private void handleFuseFailCallback(CarInformationBean carInfo, String moduleAlias, String msg) {
        // Unlike handleFailCallback, this only notifies the UI with state 3 under the plain alias
        // and does not write the module status to the database.
        getUploadManager().notifyUploadState(moduleAlias, 3, mPicUploaded, mPicTotal, null);
        saveCarLog(carInfo.getTask_id(), msg);
    }

    /**
     * 处理熔断数据上传成功回调
     *
     * @param carInfo
     * @param moduleAlias
     * @param response
     */
    private void handleFuseSuccessCallback(CarInformationBean carInfo, String moduleAlias, String response) {
        // The server message is shown as a toast whatever the code is; the whole response is
        // logged as the failure message when the code is not "1".
        try {
            JSONObject jsonObject = new JSONObject(response);
            ToastUtils.showShortSafe(jsonObject.optString("msg"));
            if ("1".equals(jsonObject.optString("code"))) {
                // The fused flag is stored on the bean and in the database before any video upload
                // starts or the checklist-finished event is posted.
                carInfo.setIsFused(1);
                CarInformationHelper.getInstance().updateCarInfoIsFused(carInfo);
                // 如果有视频则开始上传视频
                if (1 == carInfo.getHas_video()) {
                    saveCarLog(carInfo.getTask_id(), "上传熔断数据成功 --> fuse=" + carInfo.getFuse());
                    UploadProcesser.getInstance().startUploadOnePlatType(carInfo);
                }
                EventBusUtils.post(new FinishChecklistEvent(carInfo.getId(), null));
            } else {
                handleFuseFailCallback(carInfo, moduleAlias, response);
            }
        } catch (JSONException e) {
            saveCarLog(carInfo.getTask_id(), "上传熔断数据失败: "+e.getMessage());
            handleFuseFailCallback(carInfo, moduleAlias, "熔断数据上传回调解析失败");
        }
    }

    /**
     * Every entry goes both to logcat and to the task's log file, prefixed with the tag.
     */
    private void saveCarLog(int taskId, String msg) {
        LogUtils.i(TAG, taskId + ", " + msg);
        FileUtils.saveCarLog(taskId, TAG + " --> " + msg);
    }

    /**
     * No request is made unless every required module is complete; in that case nothing is logged
     * or reported.
     */
    private void causeFuse(CarInformationBean carInfo, String moduleAlias) {
        if (MUtils.isAllCheckedComplete(carInfo)) {     // 所有必查模块都否已填写完成
            uploadFuseData(carInfo, moduleAlias);
        }
    }

    //////////////////////////////////////////////熔断//////////////////////////////////////////////

    // 数据上传网络请求参数封装
    private HashMap<String, String> initFuseParams(CarInformationBean carInfo) {
        // Any exception while building, such as a non-numeric V6 score, is logged and makes this
        // return null, and uploadFuseData then gives up with no callback.
        HashMap<String, String> params = null;
        try {
            params = new HashMap<>();
            params.put("car_id", carInfo.getCarid() + "");
            params.put("task_id", carInfo.getTask_id() + "");
            params.put("report_id", carInfo.getReport_id() + "");
            // The server flags are reversed from the local ones: has_video 1 is sent as "2", and
            // any other value as "1".
            params.put("is_video", carInfo.getHas_video() == 1 ? "2" : "1");
            params.put("PHPSESSID", Master.getToken());
            params.put("version_code", DeviceUtils.getVersionCode(null));
            // 熔断类型：银四条必杀熔断传2，其余传1
            int fuseType = carInfo.getFuse() != 3 ? 1 : 2;
            params.put("fuse_type", fuseType + "");
            JSONArray ja = new JSONArray();
            // Defect records are read for the current inspector, this car, and the car's fuse
            // kind, so the keys, descriptions and data all come from the same set.
            List<DefectspotBean> fuseData = DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(),carInfo.getId(), carInfo.getFuse());
            StringBuilder keys = new StringBuilder();
            StringBuilder desc = new StringBuilder();
            if (fuseData.size() > 0) {
                int size = fuseData.size();
                // Each record adds its id and name by its own fuse status (1 direct, 2 score, 3
                // silver), and a comma follows every entry but the last. For example, statuses 1,
                // 2, 3 with ids a, b, c give keys "a,b,c". A record with another status adds
                // nothing but still gets its comma, giving "a,,c".
                for (int i = 0; i < fuseData.size(); i++) {
                    if (fuseData.get(i).getFuse_status() == 1) {
                        // 直接熔断
                        keys.append(fuseData.get(i).getFuse_direct_detectdefectid());
                        desc.append(fuseData.get(i).getFuse_direct_detectdefectname());
                    } else if (fuseData.get(i).getFuse_status() == 2) {
                        // 积分熔断
                        keys.append(fuseData.get(i).getFuse_score_detectdefectid());
                        desc.append(fuseData.get(i).getFuse_score_detectdefectname());
                    } else if(fuseData.get(i).getFuse_status() ==3) {
                        // 银四熔断
                        keys.append(fuseData.get(i).getSilver_direct_detectdefectid());
                        desc.append(fuseData.get(i).getSilver_direct_detectdefectname());
                    }
                    if (size != 1) {
                        if (i < size - 1) {
                            keys.append(",");
                            desc.append(",");
                        }
                    }
                }
                // Each record is also sent in full as a JSON object in "data", serialised with
                // Gson and parsed back so it can sit in a JSONArray.
                for (DefectspotBean f : fuseData) {
                    JSONObject jb = new JSONObject(GsonUtil.getGson().toJson(f));
                    ja.put(jb);
                }
            }
            params.put("data", ja.toString());
            params.put("keys", keys.toString());
            params.put("desc", desc.toString());
            int score = 0;
            // V6 holds the fuse score as text; when empty, 0 is sent.
            if (!TextUtils.isEmpty(carInfo.getV6())) {
                score = Integer.parseInt(carInfo.getV6());
            }
            params.put("fusing_score", score + "");
            if (carInfo.getFuse() == 1) {
                saveCarLog(carInfo.getTask_id(), "UploadModuleTaskB2C -->【钢七条必杀熔断】");
            } else if (carInfo.getFuse() == 2) {
                saveCarLog(carInfo.getTask_id(), "UploadModuleTaskB2C -->【钢七条积分熔断】");
            } else if(carInfo.getFuse() ==3){saveCarLog(carInfo.getTask_id(), "UploadModuleTaskB2C -->【银四条必杀熔断】");
            }
        } catch (Exception e) {
            saveCarLog(carInfo.getTask_id(), "initFuseParams: exception= " + e.getMessage());
            params = null;
        }
        return params;
    }

    /**
     * 上传熔断数据
     *
     * @param carInfo
     * @param moduleAlias
     */
    private void uploadFuseData(final CarInformationBean carInfo, final String moduleAlias) {
        // A missing network is reported with handleFailCallback, which marks the module 3 in the
        // database, while request and server failures go through handleFuseFailCallback.
        if (NetworkUtils.checkNetworkAvailable(context)) {
            HashMap<String, String> params = initFuseParams(carInfo);
            if (params == null) {
                saveCarLog(carInfo.getTask_id(), "uploadFuseData: params = null, return");
                return;
            }
            String url = C.taskUrl.UPLOAD_FUSE;
            saveCarLog(carInfo.getTask_id(), "uploadFuseData --> request:\n" + url + params.toString());
            // The form post's result arrives in the StringCallback, not as a return value, so
            // success and failure are handled only in the two overrides.
            PostFormBuilder builder = OkHttpUtils.post().url(url);
            builder.params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    handleFuseFailCallback(carInfo, moduleAlias,"uploadFuseData【fuse】 --> onError:" + e.getMessage());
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

    //////////////////////////////////////////////模块数据上传//////////////////////////////////////////////

    // 初始化检车数据网络请求参数
    private ArrayMap<String, String> initParams(CarInformationBean carInfo, String moduleAlias) {
        // LXXX and ZPCJ build signed collection payloads without the base fields. Every other
        // alias gets the base fields and the film data, then a module_name and a module-specific
        // "detectinfo". Any exception from a builder makes this return null, which
        // uploadModuleData treats as a failure (3).
        ArrayMap<String, String> params = null;
        try {
            params = new ArrayMap<>();
            saveCarLog(carInfo.getTask_id(), "【" + moduleAlias + "】");
            if ("LXXX".equals(moduleAlias)) {
                // CAI-JI only: 立项信息
                initParams_LXXX(carInfo, moduleAlias, params);
            } else if ("ZPCJ".equals(moduleAlias)) {
                // CAI-JI only: 照片采集
                initParams_ZPCJ(carInfo, moduleAlias, params);
            } else {
                // B2C: 模块数据上传接口
                initBaseParams(carInfo, moduleAlias, params);
                if ("ZJSX".equals(moduleAlias)) {
                    // 证件上线
                    initParams_ZJSX(carInfo, moduleAlias, params);
                } else if ("CXXX".equals(moduleAlias)) {
                    // 车型信息
                    initParams_CXXX(carInfo, moduleAlias, params);
                } else if ("CSZT".equals(moduleAlias)) {
                    // 车身状态
                    initParams_CSZT(carInfo, moduleAlias, params);
                } else if ("ZHPJ".equals(moduleAlias)) {
                    //综合评级
                    initParams_ZHPJ(carInfo, moduleAlias, params);
                } else if ("JDJC".equals(moduleAlias)) {
                    // 机电检测
                    initParams_JDJC(carInfo, moduleAlias, params);
                } else if ("ZBZ".equals(moduleAlias)) {
                    // 整备认证上传
                    initParams_ZBZ(carInfo, moduleAlias, params);
                } else {
                    // 普通车况模块
                    initParams_Modules(carInfo, moduleAlias, params);
                }
            }
        } catch (Exception e) {
            params = null;
            saveCarLog(carInfo.getTask_id(),"initParams: exception= " + e.getMessage());
        }
        return params;
    }

    /**
     * The task detail JSON stored in V3 must parse to a bean holding car_info, or the call below
     * throws and initParams returns null.
     */
    private void initParams_ZPCJ(CarInformationBean carInfo, String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        String v3 = carInfo.getV3();
        RespCaijiCarInfoBean yxpTaskDetailJk = GsonUtil.getGson().fromJson(v3, RespCaijiCarInfoBean.class);
        RespCaijiCarInfoBean.CarInfoBean carInfoBean = yxpTaskDetailJk.getCar_info();
        ReqCaijiZPCJ reqCaijiZPCJ = new ReqCaijiZPCJ();
        reqCaijiZPCJ.setC_carid(carInfoBean.getC_carid());
        List<SectionPicBean> allSectionPics = SectionPicHelper.getInstance().queryAllSectionPics(Master.getMasterId(),carInfo.getId(), moduleAlias);
        reqCaijiZPCJ.setPic_list(ConvertBeanUtils.convert2CaijiCarPicBeanZPCJList(allSectionPics));
        params.put("data",reqCaijiZPCJ.toJson());
        // The signature is computed when "data" is the only entry in params; the session token and
        // version code are added after it, so they are outside the signed set.
        String sn = MD5.getParamsSign(params, "YOUR_PARAMS_SIGN_KEY");
        params.put("sn",sn);
        String token = Master.getToken();
        params.put("PHPSESSID",token);
        String version_code = DeviceUtils.getVersionCode(Utils.getContext());
        params.put("version_code",version_code);
    }

    /**
     * LXXX采集：立项信息
     * @param carInfo
     * @param moduleAlias
     * @param params
     * @throws JSONException
     */
    private void initParams_LXXX(CarInformationBean carInfo, String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        // Same order as ZPCJ: data, then the signature over it, then token and version; the
        // request also carries the local task id inside the payload.
        String v3 = carInfo.getV3();
        RespCaijiCarInfoBean yxpTaskDetailJk = GsonUtil.getGson().fromJson(v3, RespCaijiCarInfoBean.class);
        RespCaijiCarInfoBean.CarInfoBean carInfoBean = yxpTaskDetailJk.getCar_info();
        List<SectionPicBean> allSectionPics = SectionPicHelper.getInstance().queryAllSectionPics(Master.getMasterId(),carInfo.getId(), moduleAlias);
        ReqCaijiLXXX reqCaijiLXXX = ConvertBeanUtils.convert2ReqCaijiLXXX(carInfoBean, allSectionPics);
        reqCaijiLXXX.setTask_id(carInfo.getTask_id());
        params.put("data",reqCaijiLXXX.toJson());
        String sn = MD5.getParamsSign(params, "YOUR_PARAMS_SIGN_KEY");
        params.put("sn",sn);
        String token = Master.getToken();
        params.put("PHPSESSID",token);
        String version_code = DeviceUtils.getVersionCode(Utils.getContext());
        params.put("version_code",version_code);
    }

    /**
     * Sets the identity and session fields shared by every B2C module, then puts the module's film
     * entries as a JSON array in "data".
     */
    private void initBaseParams(CarInformationBean carInfo, String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        params.put("car_id", carInfo.getCarid() + "");
        params.put("task_id", carInfo.getTask_id() + "");
        params.put("tfid", carInfo.getTfid() + "");
        params.put("tester_id",Master.getMasterId() + "");
        params.put("tester_name",Master.getName());
        params.put("PHPSESSID", Master.getToken());
        // 系统版本号
        params.put("version_code", DeviceUtils.getVersionCode(null));

        JSONArray ja = new JSONArray();
        List<FilmBean> filmInfo = FilmHelper.getInstance().getModuleFilms(carInfo.getId(), moduleAlias);
        // It stays 0 when the car has video but no video record for this module; every time point
        // is then dropped, because no non-negative time is below 0.
        long videoDuration = 0;
        if (carInfo.getHas_video() == 1) {
            // 有视频时取该模块视频时长
            VideoItemBean videoItemBean = VideoInfoHelper.getInstance().getVideoInfo(carInfo.getId(), moduleAlias);
            if (videoItemBean != null) {
                videoDuration = videoItemBean.getDuration();
            }
        }
        // With video, each film's "|"-separated start times and ","-separated values are filtered
        // as pairs by index, keeping only times below the video duration. For example, times
        // "100|5000|9000" with values "a,b,c" and a duration of 6000 give "100|5000" and "a,b". A
        // film with no kept times is left out of the array.
        for (int i = 0; i < filmInfo.size(); i++) {
            FilmBean filmData = filmInfo.get(i);
            if (carInfo.getHas_video() == 1) {
                // 只保留视频时长内的打点
                StringBuilder startT = new StringBuilder();
                StringBuilder list = new StringBuilder();
                String[] tmp = filmData.getStart_time().split("\\|");
                // The values list must have at least as many entries as the times list; a shorter
                // one throws, and initParams then returns null.
                String[] tmp2 = filmData.getFilm_values().split(",");
                for (int j = 0; j < tmp.length; j++) {
                    Long l = Long.valueOf(tmp[j]);
                    if (l < videoDuration) {
                        startT.append(tmp[j]).append("|");
                        list.append(tmp2[j]).append(",");
                    }
                }
                // A trailing "|" means at least one pair was kept; both trailing separators are
                // cut, and the filtered strings are set on the bean before it is serialised.
                if (startT.toString().endsWith("|")) {
                    startT.deleteCharAt(startT.length() - 1);
                    list.deleteCharAt(list.length() - 1);
                    filmData.setStart_time(startT.toString());
                    filmData.setFilm_values(list.toString());
                    ja.put(new JSONObject(GsonUtil.getGson().toJson(filmData)));
                }

            } else {
                ja.put(new JSONObject(GsonUtil.getGson().toJson(filmData)));
            }
        }
        params.put("data", ja.toString());
    }

    /**
     * 证件上线信息
     *
     * @param carInfo
     * @param moduleAlias
     * @param params
     * @throws JSONException
     */
    private void initParams_ZJSX(CarInformationBean carInfo, String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        // The license info is stored as JSON in car_base_info; the module's section pictures are
        // attached before it is sent as detectinfo.
        params.put("module_name", moduleAlias);

        LicenseInfoBean licenseInfoBean = GsonUtil.getGson().fromJson(carInfo.getCar_base_info(),LicenseInfoBean.class);

        List<SectionPicBean> file = SectionPicHelper.getInstance().queryAllSectionPics(Master.getMasterId(),carInfo.getId(), moduleAlias);
        licenseInfoBean.setPic(file);

        params.put("detectinfo", new JSONObject(GsonUtil.getGson().toJson(licenseInfoBean)).toString());
    }

    /**
     * 车型信息
     *
     * @param carInfo
     * @param moduleAlias
     * @param params
     * @throws JSONException
     */
    private void initParams_CXXX(CarInformationBean carInfo, String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        params.put("module_name", moduleAlias);

        // The model info JSON gets the client info from the car record before being serialised
        // into detectinfo.
        ModelInfoBean modelInfoBean = GsonUtil.getGson().fromJson(carInfo.getModel_info(),ModelInfoBean.class);
        modelInfoBean.setClient_info(carInfo.getCheckCarInfoC2B());

        params.put("detectinfo", new JSONObject(GsonUtil.getGson().toJson(modelInfoBean)).toString());
    }

    /**
     * 车身状态：里程数 + 事故车鉴定照片
     *
     * @param carInfo
     * @param moduleAlias
     * @param params
     * @throws JSONException
     */
    private void initParams_CSZT(CarInformationBean carInfo, String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        params.put("module_name", moduleAlias);

        // detectinfo here is an object with the mileage and a "pic" array holding this module's
        // section pictures.
        JSONObject detectInfo = new JSONObject();
        detectInfo.put("mileage", carInfo.getMileage());    // 里程数
        JSONArray ja = new JSONArray();
        List<SectionPicBean> accidentPics = SectionPicHelper.getInstance().queryAllSectionPics(Master.getMasterId(),carInfo.getId(), moduleAlias); // 事故车照
        for (int i = 0; i < accidentPics.size(); i++) {
            ja.put(new JSONObject(GsonUtil.getGson().toJson(accidentPics.get(i))));
        }
        detectInfo.put("pic", ja);
        params.put("detectinfo", detectInfo.toString());
    }

    /**
     * 综合评级
     *
     * @param carInfo
     * @param moduleAlias
     * @param params
     * @throws JSONException
     */
    private void initParams_ZHPJ(CarInformationBean carInfo, String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        params.put("module_name", moduleAlias);
        // The stored rating string must be a valid JSON object, or a JSONException makes
        // initParams return null.
        JSONObject detectInfo = new JSONObject(carInfo.getComposite_rating());
        LogUtils.e("TIK", detectInfo.toString());
        params.put("detectinfo", detectInfo.toString());
    }

    /**
     * 机电检测
     *
     * @param carInfo
     * @param moduleAlias
     * @param params
     * @throws JSONException
     */
    private void initParams_JDJC(CarInformationBean carInfo, String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        // Builds the same kind of payload as initParams_Modules: every defect record for this car
        // and module, by the car's user id, as a JSON array.
        params.put("module_name", moduleAlias);

        JSONArray ja = new JSONArray();
        List<DefectspotBean> data = DefectspotHelper.getInstance().queryAllDefectspots(carInfo.getUserid(),
                carInfo.getId(), moduleAlias);
        if (data.size() > 0) {
            for (DefectspotBean d : data) {
                JSONObject jb = new JSONObject(GsonUtil.getGson().toJson(d));
                ja.put(jb);
            }
        }
        params.put("detectinfo", ja.toString());
    }

    /**
     * 整备上传
     */
    private void initParams_ZBZ(CarInformationBean carInfo, String moduleAlias, ArrayMap<String, String> params) {
        // The only content is the remark text; detectinfo is always an empty JSON array, "[]".
        params.put("module_name", moduleAlias);
        params.put("remark", carInfo.getZbz());
        params.put("detectinfo", new JSONArray().toString());
    }

    /**
     * 普通车况模块
     *
     * @param carInfo
     * @param moduleAlias
     * @param params
     * @throws JSONException
     */
    private void initParams_Modules(CarInformationBean carInfo, String moduleAlias, ArrayMap<String, String> params) throws JSONException {
        // Default for any alias not matched above: all defect records of the module as a JSON
        // array, or "[]" when there are none.
        params.put("module_name", moduleAlias);

        JSONArray ja = new JSONArray();
        List<DefectspotBean> defectspot = DefectspotHelper.getInstance().queryAllDefectspots(carInfo.getUserid(),
                carInfo.getId(), moduleAlias);
        if (defectspot.size() > 0) {
            for (DefectspotBean d : defectspot) {
                JSONObject jb = new JSONObject(GsonUtil.getGson().toJson(d));
                ja.put(jb);
            }
        }
        params.put("detectinfo", ja.toString());
    }

    /**
     * 上传检车数据
     *
     * @param carInfo
     * @param moduleAlias
     * @param fuse        是否熔断
     */
    private void uploadModuleData(final CarInformationBean carInfo, final String moduleAlias, final int fuse) {
        // Runs after the picture queue is drained. A null parameter map or a missing network marks
        // the module 3; otherwise the result is handled by handleSuccessCallback or
        // handleFailCallback.
        if (NetworkUtils.checkNetworkAvailable(context)) {
            ArrayMap<String, String> params = initParams(carInfo, moduleAlias);
            if (params == null) {
                syncStatusToDbAndUI(carInfo, moduleAlias, 3);
                saveCarLog(carInfo.getTask_id(), "uploadModuleData: params = null, return");
                return;
            }
            // Only LXXX and ZPCJ go to the collection endpoints; every other alias uses the module
            // upload endpoint.
            String url = C.taskUrl.UPLOAD_MODULE; // B2C default
            if ("LXXX".equals(moduleAlias)) {
                url = C.taskUrl.CAIJI_COLLECT_CAR_INFO_ADD; // CJ use.
            } else if ("ZPCJ".equals(moduleAlias)) {
                url = C.taskUrl.CAIJI_COLLECT_CAR_PIC_DETECTION; // CJ use.
            }
            saveCarLog(carInfo.getTask_id(), "uploadModuleData --> B2C正常请求:\n" + url + params.toString());
            PostFormBuilder builder = OkHttpUtils.post().url(url);
            builder.params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    handleFailCallback(carInfo, moduleAlias, "uploadModuleData --> onError:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    handleSuccessCallback(carInfo, moduleAlias, response, fuse);
                }
            });
        } else {
            handleFailCallback(carInfo, moduleAlias, "uploadModuleData --> network unavailable");
        }
    }

    //////////////////////////////////////////////上传图片//////////////////////////////////////////////

    /**
     * 从数据库拿出所有必须上传的图片列表
     *
     * @param carInfo
     * @return
     */
    private UploadQueue<CarPictureBean> initCarConditionPic(CarInformationBean carInfo, String moduleAlias) {
        // Any exception while reading the database is only printed, and the queue is returned as
        // far as it was filled, possibly empty, so the loop may go straight to the data upload.
        UploadQueue<CarPictureBean> imageQueue = new UploadQueue<>();
        try {
            List<CarPictureBean> data = CarPictureHelper.getInstance().queryAllCarConditionPic(
                    carInfo.getUserid(), carInfo.getId(), moduleAlias);
            // 将检车必要图片加入任务队列
            for (int i = 0; i < data.size(); i++) {
                imageQueue.add(data.get(i));
            }
            // Clearing the list is safe because every element is already in the queue.
            data.clear();

            saveCarLog(carInfo.getTask_id(), moduleAlias + ":初始化图片/音频上传队列 --> 数量=" + imageQueue.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageQueue;
    }

    private void initUploadProgress(CarInformationBean carInfo, String moduleAlias) {
        // Point x is the count already uploaded and y is the total; they seed the counters that
        // the image callbacks then recompute.
        Point point = MUtils.getPicturePoint(carInfo, moduleAlias);
        mPicUploaded = point.x;      // 已上传图片数量
        mPicTotal = point.y;       // 需要上传图片总数
    }

    /**
     * 上传单张图片
     *
     * @param carInfo
     * @param moduleAlias
     */
    private void UploadImage(final CarInformationBean carInfo, final String moduleAlias, final CarPictureBean pictureBean) {
        // One picture is sent per call; success records the URL and marks state 1, while any
        // failure stops the whole module loop.
        uploadImage(carInfo.getTask_id(), moduleAlias, pictureBean, new UploadImageCallback() {
            @Override
            public void onSuccess(String imgUrl) {
                // 处理上传成功，重置当前图片上传数量，更新模块状态
                int remains = imageQueue.size();            // 图片队列剩余数量
                mPicUploaded = mPicTotal - remains;         // (总数 - 剩余) = 已上传数量
                updateCarInfoDB(carInfo, pictureBean, imgUrl, 1);
                syncStatusToDbAndUI(carInfo, moduleAlias, 1);
            }

            @Override
            public void onFail(String msg, Exception e) {
                // 本次图片上传失败，记录，队列清空，停止上传循环
                int remains = imageQueue.size() + 1; //此时queue已经把本张图取出，尤其注意
                mPicUploaded = mPicTotal - remains;          //(总数-剩余)
                // 更新数据库图片上传状态
                updateCarInfoDB(carInfo, pictureBean, "", 0);
                // A missing file gets its own state 4 and a toast asking the user to retake the
                // pictures; any other error is state 3.
                if (e != null && e instanceof FileNotFoundException) {
                    // 处理文件读取异常，用户主动删除图片或手机存储清理
                    syncStatusToDbAndUI(carInfo, moduleAlias, 4);
                    ToastUtils.showLongSafe("部分图片处理异常，请检查该模块图片重拍后再次上传！");
                } else {
                    syncStatusToDbAndUI(carInfo, moduleAlias, 3);
                }
                saveCarLog(carInfo.getTask_id(), StringUtils.joinStr(TAG, "message", msg, "Exception", e != null ? e.toString() : ""));
                // Emptying the queue and clearing isdone ends the loop without running
                // uploadModuleData, so no module data is sent after a failed picture.
                imageQueue.clear();
                isdone = false;
            }
        });
    }

    /**
     * 更新数据库图片上传状态
     * @param carInfo
     * @param pictureBean
     * @param imgUrl
     * @param state
     */
    private void updateCarInfoDB(final CarInformationBean carInfo,final CarPictureBean pictureBean,String imgUrl, int state) {
        // Picture id "-1" marks an entry with no database row to update, so nothing is written for
        // it.
        if (pictureBean == null || pictureBean.getPic_id().equals("-1")) {
            return;
        }
        // Types 1, 3 and 7 store the URL in the section picture table, keyed also by type, and
        // type 2 stores it on the defect spot record. Each of these then sets the upload state in
        // the picture table; any other type is left unchanged.
        if (pictureBean.getType() == 1) {
            // 更新图片上传结果
            SectionPicHelper.getInstance().updateSectionPicUrl(carInfo.getUserid(), carInfo.getId(),
                    pictureBean.getPic_id(), pictureBean.getType(), imgUrl);
            CarPictureHelper.getInstance().updateCarPictureState(carInfo.getUserid(), carInfo.getId(),
                    pictureBean.getPic_id(), state);
        } else if (pictureBean.getType() == 2) {
            // 更新图片上传结果
            DefectspotHelper.getInstance().updateDefectspotUrl(carInfo.getUserid(), carInfo.getId(),
                    pictureBean.getPic_id(), imgUrl);
            CarPictureHelper.getInstance().updateCarPictureState(carInfo.getUserid(), carInfo.getId(),
                    pictureBean.getPic_id(), state);
        } else if (pictureBean.getType() == 3) {
            // 更新图片上传结果
            SectionPicHelper.getInstance().updateSectionPicUrl(carInfo.getUserid(), carInfo.getId(),
                    pictureBean.getPic_id(), pictureBean.getType() , imgUrl);
            CarPictureHelper.getInstance().updateCarPictureState(carInfo.getUserid(), carInfo.getId(),
                    pictureBean.getPic_id(), state);
        } else if (pictureBean.getType() == 7) {
            // 更新图片上传结果
            SectionPicHelper.getInstance().updateSectionPicUrl(carInfo.getUserid(), carInfo.getId(),
                    pictureBean.getPic_id(), pictureBean.getType() , imgUrl);
            CarPictureHelper.getInstance().updateCarPictureState(carInfo.getUserid(), carInfo.getId(),
                    pictureBean.getPic_id(), state);
        }
    }
}
