/*
 * Uploads files through WUploadManager, and init must run before anything else. start calls next,
 * which walks the shared entry list and takes each INIT or STOPED entry. For each such entry it
 * picks a bucket from BucketInterceptor, fetches an upload token with a blocking HTTP call, and
 * hands the file to uploadAsync. The returned task id is stored against the path in taskIDs and
 * taskLoading. The library's listeners map task ids back to paths and report through the
 * base-class callbacks, which also update entry state. setReportIdTaskIdCarId can supply values
 * that go into the remote file name.
 */
package wba.youxinpai.checkauto.honor.upload.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dortefen.wos.WError;
import com.dortefen.wos.WUploadManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.checkauto.honor.base.common.UrlConfig;
import wba.youxinpai.checkauto.honor.base.common.callback.TaskParameterBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.url.UrlUtils;
import wba.youxinpai.checkauto.honor.upload.upload.intercept.BucketInterceptor;
import wba.youxinpai.checkauto.honor.upload.upload.intercept.UploadInterceptor;

public class WosUploadManagerImpl extends BaseUploadManager {

    /**
     * Created eagerly when the class loads; the constructor registers the bucket interceptor.
     */
    private static final WosUploadManagerImpl mInstance = new WosUploadManagerImpl();
    private final int MESSAGE = 10;
    /**
     * Maps each path to the task id of its most recent upload; getKeyByValue searches it in
     * reverse.
     */
    private volatile Map<String, String> taskIDs = new HashMap<>(16);
    /**
     * Paths with an upload in flight. handleResult adds a path when it is non-empty, either
     * listener result removes it, and stop clears the map. getUploadingFiles returns a copy of its
     * keys.
     */
    private volatile Map<String, String> taskLoading = new ConcurrentHashMap<>();
    private Object object = new Object();
    private WUploadManager mWUploadManager;
    /**
     * next() consults only the first BucketInterceptor in this list.
     */
    private List<UploadInterceptor> intercepts = new ArrayList<>();

    private WosUploadManagerImpl() {
        intercepts.add(new BucketInterceptor());
    }

    public static WosUploadManagerImpl getInstance() {
        return mInstance;
    }

    /**
     * Blocks on a synchronous HTTP GET, so start and cancelFiles, which reach this method through
     * next, must not run on Android's main thread.
     */
    private TokenInfo getWosToken(String path, String bucket) {
        try {
            TaskParameterBean taskParameterBean = fileTask.get(path);
            String mp4 = "";
            // When task data is registered for the path, the remote name is
            // reportId-taskId-cardId.<millis>.mp4. Otherwise it is chake, then a random UUID, then
            // .mp4.
            if (taskParameterBean != null) {
                mp4 = taskParameterBean.getReportId() + "-" + taskParameterBean.getTaskId() + "-" + taskParameterBean.getCardId() + ".";
                mp4 = mp4 + System.currentTimeMillis() + ".mp4";
            } else {
                mp4 = "chake" + UUID.randomUUID().toString() + ".mp4";
            }
            // Expiry is sent as the current epoch seconds plus 1200000, written as a decimal
            // string.
            String expire = (new Date().getTime() / 1000L + 1200000L) + "";
            String cutFileName = mp4;
            Response response = OkHttpUtils.get().url(UrlConfig.WOS_TOKEN)
                    .addParams("appKey", "YOUR_APP_KEY")
                    .addParams("secretId", "YOUR_SECRET_ID")
                    .addParams("bucket", bucket)
                    .addParams("filename", cutFileName)
                    .addParams("expire", expire)
                    .build().execute();
            String json;
            if (response.body() != null && !TextUtils.isEmpty(json = response.body().string())) {
                JSONObject object = new JSONObject(json);
                int code = object.getInt("code");
                TokenInfo info = new TokenInfo();
                // Codes 0 and 1 both count as success. The token comes from the data field, and
                // fileId is the locally generated name.
                if (code == 0 || code == 1) {
                    String data = object.getString("data");
                    info.fileId = cutFileName;
                    info.token = data;
                    return info;
                } else
                    return null;
            } else return null;

        } catch (IOException | JSONException e) {
            // Network and parse errors end in a null result, which next reports as a failed upload
            // for that path.
            e.printStackTrace();
        }
        return null;
    }

    private boolean wosInit() {
        return mWUploadManager != null;
    }

    @Override
    public IUploadManager init() {
        // The manager is assigned before reset so that reset's hasInit check passes and pending
        // library tasks are cancelled.
        mWUploadManager = WUploadManager.get();
        reset();
        boolean result = true;
        debugLog("init success = " + result);
        return this;
    }

    @Override
    public void reset() {
        // The base reset drops entries and callbacks; library tasks are cancelled only once init
        // has run.
        super.reset();
        if (hasInit())
            mWUploadManager.cancelAll();
    }

    @Override
    public boolean hasInit() {
        return wosInit();
    }

    @Override
    public IUploadManager start() {
        isStoped = false;
        if (hasInit()) {
            debugLog("wos size" + taskLoading.size());
            next();

        } else {
            debugLog("wos start中没有init回调onUploadFailedCallBack()");
            // Without init, the null-path branch fails every entry that has not succeeded, all at
            // once.
            onUploadFailedCallBack(null, new Exception("start()时 Wos Token未初始化"));
        }
        return this;
    }

    @Override
    public List<String> getUploadingFiles() {
        return new ArrayList<>(taskLoading.keySet());
    }

    @Override
    public IUploadManager stop() {
        // stop also empties mFiles, so files must be added again before the next start.
        isStoped = true;
        if (hasInit()) {
            mWUploadManager.cancelAll();
            taskLoading.clear();
        }
        mFiles.clear();
        return this;
    }

    @Override
    public synchronized BaseUploadManager cancelFiles(List<String> filePaths) {
        super.cancelFiles(filePaths);
        if (filePaths != null && !filePaths.isEmpty() && hasInit()) {
            for (String filePath : filePaths) {
                String taskId = taskIDs.get(filePath);
                mWUploadManager.cancelUploader(taskId);
            }
            // Runs next() again so any remaining INIT or STOPED entries are started.
            next();
            debugLog("wos 用户取消了文件的上传");
        }
        return this;
    }

    private void next() {
        FileUtils.saveCarLog(0, "执行next()");
        // Walks the entries by index and starts every eligible one in this single pass; nothing
        // here caps the number of concurrent uploads.
        for (int i = 0; i < mFiles.size(); i++) {
            UploadInfo info = mFiles.get(i);
            if (info == null) {
                FileUtils.saveCarLog(0, "next#" + "UploadInfo()null");
                continue;
            }
            // Only INIT and STOPED entries are started.
            if (info.getStateType() != UploadInfo.StateType.INIT && info.getStateType() != UploadInfo.StateType.STOPED) {
                FileUtils.saveCarLog(0, "next#" + "getStateType()" + info.getStateType());
                continue;
            }
            final String filePath = info.getFilePath();
            FileUtils.saveCarLog(0, "执行next:for()");
            try {
                String bucket = "";
                for (UploadInterceptor intercept : intercepts) {
                    if (intercept instanceof BucketInterceptor) {
                        bucket = intercept.convert(filePath);
                        break;
                    }
                }
                TokenInfo info1 = getWosToken(filePath, bucket);
                if (info1 == null || !info1.checkData()) {
                    // This may reset the entry to INIT for a retry, but the loop moves on, so the
                    // retry waits for a later start or cancelFiles.
                    onUploadFailedCallBack(filePath, new Exception("获取token或者fileId失败"));
                    continue;
                }
                // The expiry handed to the library is 0. The entry becomes UPLOADING only when
                // handleResult accepted the file.
                if (handleResult(new WuBaWFilePathInfo(bucket, filePath, info1.getToken(), info1.getFileId(), 0L))) {
                    info.setStateType(UploadInfo.StateType.UPLOADING);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onUploadFailedCallBack(filePath, e);
                FileUtils.saveCarLog(0, "执行next:Exception()" + e.getMessage());
            }
        }
    }

    private final WUploadManager.OnUploadListener onUploadListener = new WUploadManager.OnUploadListener() {

        @Override
        public void onUploadSuccess(String taskId, WUploadManager.WosUrl wosUrl) {
            FileUtils.saveCarLog(0, "wos上传成功" + wosUrl.toString());
            // An unknown task id maps to an empty path, so only the global callbacks and any
            // callbacks registered under "" are reached.
            final String filePath = getKeyByValue(taskId);
            String md5 = "上传58 wos onSuccess-->filePath:" + filePath + "onSuccess:CompleteMultipartUploadResponse:" + wosUrl.toString();
            onLogCallBack(filePath, md5);
            // The access URL without its domain is passed in both the md5 and the url slots of
            // onUploadFinsihedCallBack.
            String url = UrlUtils.removeDomainName(wosUrl.getAccessUrl());
            onUploadFinsihedCallBack(filePath, url, url);
            taskLoading.remove(filePath);
        }

        @Override
        public void onUploadFailed(String taskId, WError wError) {
            FileUtils.saveCarLog(0, "wos上传失败" + (wError == null ? "" : wError.getErrorMsg()));
            final String filePath = getKeyByValue(taskId);
            // The library error is serialized with Gson into the exception message;
            // onUploadFailedCallBack then decides between a retry and FAIlURE.
            onUploadFailedCallBack(filePath, new Exception(new Gson().toJson(wError)));
            String error = "上传58 wos onFailure-->filePath:" + filePath + "onFailure:CompleteMultipartUploadResponse:" + new Gson().toJson(wError);
            onLogCallBack(filePath, error);
            taskLoading.remove(filePath);
        }
    };

    private final WUploadManager.OnUploadProgressListener progressListener = new WUploadManager.OnUploadProgressListener() {
        @Override
        public void onUploadProgress(String taskId, long l, long l1) {
            final String filePath = getKeyByValue(taskId);
            onUploadProgressCallBack(filePath, l, l1);
        }
    };

    public boolean handleResult(WuBaWFilePathInfo sMediaFileObject) {
        // Returns false without starting anything when the object is null or init has not run;
        // otherwise returns true after uploadAsync hands back a task id.
        if (sMediaFileObject == null || !hasInit()) {
            return false;
        }
        final String taskId = mWUploadManager.uploadAsync(sMediaFileObject, onUploadListener, progressListener);
        String filePath = sMediaFileObject.getFilePath();
        taskIDs.put(filePath, taskId);
        if (!TextUtils.isEmpty(filePath)) {
            taskLoading.put(filePath, taskId);
        }
        return true;
    }

    private String getKeyByValue(String value) {
        // Linear scan that returns the first key whose task id equals value, or an empty string if
        // none does; value must not be null.
        for (Map.Entry<String, String> entry : taskIDs.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * Result of getWosToken; checkData requires both token and fileId to be non-empty before an
     * upload is started.
     */
    public static class TokenInfo {
        public String token;
        public String fileId;
        private long wosFileExpire;

        public String getToken() {
            return token;
        }

        public String getFileId() {
            return fileId;
        }

        public long getWosFileExpire() {
            return wosFileExpire;
        }

        @Override
        public String toString() {
            return "token:" + token
                    + ",fileId:" + fileId
                    + ",wosFileExpire:" + wosFileExpire;
        }

        public boolean checkData() {
            return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(fileId);
        }
    }

    /**
     * Task data keyed by path. getWosToken reads it to name the remote file, so it must be
     * registered before start.
     */
    private ConcurrentHashMap<String, TaskParameterBean> fileTask = new ConcurrentHashMap<String, TaskParameterBean>();

    /**
     * ArticleId is stored as the card id, the third part of the generated name. A later call for
     * the same path replaces the earlier data.
     */
    public synchronized void setReportIdTaskIdCarId(String path, String ReportId, String TaskId, String ArticleId) {
        TaskParameterBean taskParameterBean = new TaskParameterBean();
        taskParameterBean.setTaskId(TaskId);
        taskParameterBean.setReportId(ReportId);
        taskParameterBean.setCardId(ArticleId);
        taskParameterBean.setPath(path);
        fileTask.put(path, taskParameterBean);
    }
}
