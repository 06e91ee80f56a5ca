/*
 * Process-wide singleton that links the task database to VideoManager. Its constructor registers
 * the one upload callback, which turns finish, failure, progress and log events into database
 * updates and notifications through inherited helpers. Start methods group a car's pending files
 * by platform, hand them to VideoManager and add the task id to the inherited uploading queue.
 * Stop methods cancel uploads and drop task ids from that queue. A failure with no platform marks
 * every queued task as failed.
 */
package wba.youxinpai.checkauto.honor.upload.uploadchakevideo;

import android.text.TextUtils;
import android.util.Pair;

import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.callback.TaskParameterBean;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.upload.upload.PlatType;
import wba.youxinpai.checkauto.honor.upload.upload.UpLoadCallBack;

public class UploadProcesser extends BaseUploadProcesser {
    private static final String TAG = "UploadProcesser";
    /**
     * One timestamp shared by progress events from all platforms and files, so database progress
     * updates happen at most about once a second in total.
     */
    long startTime;

    /**
     * The holder class is loaded on the first getInstance call, so the constructor runs, and the
     * callback is registered, once.
     */
    private static class Holder {
        private static final UploadProcesser INSTANCE = new UploadProcesser();
    }

    public static UploadProcesser getInstance() {
        return Holder.INSTANCE;
    }

    private UploadProcesser() {
        // Replaces whatever callback VideoManager held; managers pick it up only when they are
        // first initialized.
        VideoManager.getInstance().setUpLoadCallBack(new UpLoadCallBack() {
            @Override
            public void onUploadFinished(String platType, String filePath, String result) {
                FileUtils.saveCarLog(0, "onUploadFinished key:" + filePath + "value" + result);
                debugLog("onUploadFinished：" + platType);
                // Failures in the database update are logged to the car log instead of being
                // thrown back into the upload manager that reported the result.
                try {
                    final boolean success = updateDBAndNotifySuccess(platType, filePath, result);
                    FileUtils.saveCarLog(0, "onUploadFinished result:" + success);
                } catch (Exception e) {
                    FileUtils.saveCarLog(0, "onUploadFinished Exception:" + e.getMessage());
                }
            }

            @Override
            public void onUploadFailed(String platType, Exception e) {
                debugLog("onUploadFailed：" + platType + "， e=" + e.getMessage());
                FileUtils.saveCarLog(0, "onUploadFailed exception:" + e.getMessage());
                try {
                    // With no platform the failure cannot be tied to particular files, so every
                    // task in the uploading queue is marked failed.
                    if (TextUtils.isEmpty(platType)) {
                        updateLoadingStateToFail();
                    } else {
                        updateDBAndNotifyFailed(platType);
                    }
                } catch (Exception exception) {
                    FileUtils.saveCarLog(0, "onUploadFailed Exception:" + exception.getMessage());
                }
            }

            @Override
            public void onUploadProgress(String platType, long current, long total, String path) {
                long nowTime = System.currentTimeMillis();
                // The first event only records the time. For events at 0, 600 and 1100 ms, 0 sets
                // startTime, 600 is skipped (600 is not over 1000), and 1100 updates the database
                // and resets startTime.
                if (startTime == 0) {
                    startTime = nowTime;
                } else {
                    if (nowTime - startTime > 1000) {
                        startTime = nowTime;
                        updateDBAndNotifyProgress(platType, current, total, path);
                    }
                }
            }

            @Override
            public void onUploadLog(String taskId, String log) {
                saveCarLog(taskId, log);
            }
        });
    }

    @Override
    public void initAndStartUpload(int sourceType, int reportType) {
        // Collects all pending files grouped by platform; VideoManager starts each platform on its
        // own background thread.
        Map<PlatType, List<TaskParameterBean>> allNeedUploadFilePath = getAllNeedUploadFilePath(sourceType, reportType);
        VideoManager.getInstance().initAndStartUpload(allNeedUploadFilePath);
    }

    @Override
    public void startUploadOnePlatType(final CarInformationBean carInformationBean) {
        ExecutorUtils.runInSubThred(new Runnable() {
            @Override
            public void run() {
                // Null means this car has no file left to upload.
                Pair<PlatType, List<TaskParameterBean>> listPair = getPairByCarInfo(carInformationBean);
                if (listPair == null) {
                    //没有待上传的视频,直接走业务逻辑
                    List<VideoItemBean> xVideos = getVideos(carInformationBean, null);
                    // The merge call runs only when every video of the task is already finished;
                    // otherwise the attempt is just logged.
                    final boolean judge = judgeAllTaskFinish(xVideos);
                    if (judge) {
                        saveCarLog(carInformationBean.getTask_id(), new StringBuilder().append("taskid=").append(carInformationBean.getTask_id()).append(" -->直接调用视频合并接口").toString());
                        addInUploadingQueue(carInformationBean.getTask_id());
                        //车况重检模式
                        if (MUtils.isRecheckType(carInformationBean.getSource_type())) {
                            // Recheck mode passes the first video's file path, so xVideos must not
                            // be empty here.
                            uploadVideoData(carInformationBean, xVideos, xVideos.get(0).getFile_path());
                        } else {//正常车况检测
                            uploadVideoData(carInformationBean, xVideos, null);
                        }
                    } else {
                        saveCarLog(carInformationBean.getTask_id(), "startUploadOnePlatType --> judge:" + false);
                    }
                    return;
                }
                saveCarLog(carInformationBean.getTask_id(), new StringBuilder().append("单一上传车辆视频-->").append(listPair.first.name()).append("\n").append(Arrays.toString(listPair.second.toArray())).toString());
                addInUploadingQueue(carInformationBean.getTask_id());
                // Builds fresh beans carrying only the path plus car, report and task ids taken
                // from carInformationBean, so VideoManager gets the ids of this car.
                List<TaskParameterBean> listxx = new ArrayList<>();
                for (TaskParameterBean bean : listPair.second) {
                    TaskParameterBean bean_ = new TaskParameterBean();
                    bean_.setPath(bean.getPath());
                    bean_.setCardId(String.valueOf(carInformationBean.getCarid()));
                    bean_.setReportId(String.valueOf(carInformationBean.getReport_id()));
                    bean_.setTaskId(String.valueOf(carInformationBean.getTask_id()));
                    listxx.add(bean_);
                }
                VideoManager.getInstance().startUploadOnePlatType(listPair.first, listxx);
                List<String> list = new ArrayList<>();
                for (TaskParameterBean bean : listPair.second) {
                    list.add(bean.getPath());
                }
                // After the hand-off, the same paths are marked as re-uploading in the database.
                updateReuploadingState(list);
            }
        });
    }


    @Override
    public void stopAllUpload() {
        // Stops every platform VideoManager initialized, then clears the queue so no task still
        // counts as uploading.
        VideoManager.getInstance().stopAllUpload();
        clearUploadingQueue();
    }

    @Override
    public void stopUpload(CarInformationBean taskBean) {
        // When the car has no pending files nothing is cancelled and its task id stays in the
        // uploading queue.
        Pair<PlatType, List<TaskParameterBean>> listPair = getPairByCarInfo(taskBean);
        if (listPair == null) {
            return;
        }
        PlatType key = listPair.first;
        List<String> value = toList(listPair.second);
        VideoManager.getInstance().stopUpload(key, value);
        removeFromUploadingQueue(taskBean.getTask_id());
    }

    @Override
    public List<String> getUploadingFiles(String platType) {
        // Null for a null or unrecognized platform name; a known platform that VideoManager never
        // started gives an empty list.
        if (platType == null) {
            return null;
        }
        PlatType taskType = getPlatType(platType);
        if (taskType != null) {
            return VideoManager.getInstance().getUploadingFiles(taskType);
        }
        return null;
    }


    private void updateReuploadingState(List<String> lastUpdate) {
        VideoInfoHelper.getInstance().updateVideoListReuploadingStatus(lastUpdate);
    }

    void updateLoadingStateToFail() {
        // Updates the status of the queued tasks first, then applies the inherited fail-all
        // update.
        VideoInfoHelper.getInstance().updateVideoListStatus(mUploadingQueue);
        updateUpLoadStateFailAll();
    }


    /**
     * Only writes anything when Config.IS_DEBUG is set.
     */
    private void debugLog(String string) {
        if (Config.IS_DEBUG) {
            LogUtils.e("processer", string);
            FileUtils.saveCarLog(0, string);
        }
    }
}
