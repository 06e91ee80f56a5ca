/*
 * Uploads one local file per start call: it asks an IUploadRemoteStorage for a pre-issued URL and
 * file name, sends the file to that URL, and reports the outcome to an IUploadListener. init must
 * run before start, because performUploadFile reads the storage and uploadFile reads the parameter
 * that init sets. A missing URL or a rejected response marks the storage for reload, so the next
 * request fetches a fresh batch.
 */
package wba.youxinpai.checkauto.honor.upload.task;

import android.text.TextUtils;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;

import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.upload.task.request.GetFileBuilder;

/**
 * description : 默认上传引擎
 */
public class DefaultUploadEngine implements IFileUploadEngine {

    private static final String TAG = "DefaultUploadEngine";
    /**
     * Starts as a no-op listener so every report can be sent without a null check;
     * registerListener ignores null, so this never becomes null.
     */
    private IUploadListener uploadListener = new IUploadListener.EmptyUploadListener();
    private IUploadParameter uploadParameter;
    private IUploadRemoteStorage storage;
    /**
     * Static, so every engine initialised without its own storage shares one default storage, and
     * with it the same URL queue and reload flag.
     */
    private final static DefaultUploadRemoteStorageImpl mDefaultUploadRemoteStorageImpl
            = new DefaultUploadRemoteStorageImpl();

    @Override
    public void init(IUploadParameter parameter, IUploadRemoteStorage storage) {

        this.storage = storage != null
                ? storage
                : mDefaultUploadRemoteStorageImpl;
        this.uploadParameter = parameter;
    }

    @Override
    public void start() {

        performUploadFile();
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void registerListener(IUploadListener listener) {

        if (listener == null) return;
        this.uploadListener = listener;
    }

    /**
     * 获取上传地址后，请求上传
     */
    private void performUploadFile() {

        // The default storage ignores the parameter; a null bean is turned into empty strings so
        // uploadFile takes its missing-URL branch.
        storage.getUploadRemoteUrl(null, new UploadCallback.SingleCallback<DefaultUploadRemoteStorageImpl.UploadUrlBean>() {
            @Override
            public void callback(DefaultUploadRemoteStorageImpl.UploadUrlBean uploadUrlBean) {

                if (uploadUrlBean != null) {
                    uploadFile(uploadUrlBean.getUrl(), uploadUrlBean.getFileName());
                } else {
                    uploadFile("", "");
                }
            }
        });
    }

    private void uploadFile(String remoteUrl, String fileName) {

        // An empty URL means the storage could not supply one; marking reload makes the next
        // request fetch a new batch instead of reading the queue.
        if (TextUtils.isEmpty(remoteUrl)) {

            Log.d(TAG, "uploadFile" + "获取文件上传地址失败，请重试");
            FileUtils.saveCarLog(-1, "获取文件上传地址失败，请重试");
            storage.markReload(true);
            uploadListener.onError("获取文件上传地址失败，请重试", new NullPointerException("获取文件上传地址失败，请重试"));
            return;
        }

        String localPath = uploadParameter.getUploadLocalPath(null);
        Object objReq = uploadParameter.getUploadReq(null);
        // Unlike the URL case, this does not mark reload; the URL already taken from the storage
        // is simply not used.
        if (TextUtils.isEmpty(localPath)) {
            Log.d(TAG, "uploadFile" + "获取本地文件路径失败");
            FileUtils.saveCarLog(-1, "获取本地文件路径失败");
            uploadListener.onError("获取本地文件路径失败", new NullPointerException("获取本地文件路径失败"));
            return;
        }

        // moduleAlias 字段，用于区分任务来源
        if (objReq instanceof Map) {
            String moduleAlias = "其它上传";
            int task_id = -1;
            CarPictureBean mPicInfoVo;

            try {
                Map pictureRequest = (Map) objReq;
                if (pictureRequest.get("task_id") != null && pictureRequest.get("task_id") instanceof Integer) {
                    task_id = (int) pictureRequest.get("task_id");
                }
                if (pictureRequest.get("moduleAlias") != null) {
                    moduleAlias = (String) pictureRequest.get("moduleAlias");
                }
                if (pictureRequest.get("picInfo") != null && pictureRequest.get("picInfo") instanceof CarPictureBean) {
                    mPicInfoVo = (CarPictureBean) pictureRequest.get("picInfo");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            uploadImage(localPath, task_id, remoteUrl, moduleAlias, fileName);
        } else {
            uploadImage(localPath, -1, remoteUrl, "", fileName);
        }
    }


    protected void uploadImage(String localPath, int taskId, String remoteUrl, String moduleAlias, String fileName) {


        File file = new File(localPath);
        GetFileBuilder basicFileBuilder = new GetFileBuilder();
        basicFileBuilder.file(file);
        basicFileBuilder.url(remoteUrl);
        RequestCall requestCall = basicFileBuilder.build();
        try {
            // execute blocks the current thread until the response arrives; the body is closed at
            // once because only the status and headers are read.
            Response response = requestCall.execute();
            response.body().close();
            Headers headers = response.headers();
            FileUtils.saveCarLog(taskId, TextUtils.concat(remoteUrl + "上传moduleAlias= " + moduleAlias + localPath + " --> " + response).toString());
            // Success needs both a 2xx status and a non-empty ETag header; the reported path is
            // "/paipic/" plus the issued name, so fileName "x.jpg" gives "/paipic/x.jpg".
            // Otherwise the storage is marked for reload and the error message carries the
            // x-cos-trace-id header.
            if (response.isSuccessful() && !TextUtils.isEmpty(headers.get("ETag"))) {
                // 文件上传成功
                /*获取 cos返回的存储位置*/
                String cosResMsgbody = "/paipic/" + fileName;
                uploadListener.onComplete(cosResMsgbody);
            } else {
                storage.markReload(true);
                String errorMsg = "文件上传失败错误信息" + headers.get("x-cos-trace-id");
                uploadListener.onError(errorMsg, null);
            }
        } catch (Exception e) {
            // Exceptions report onError without marking the storage for reload. A call that failed
            // while sending its file (a missing picture) can leave its connection pooled with an
            // answer unread, so the idle connections are dropped before the next call takes one.
            OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
            uploadListener.onError(e.getMessage(), e);
            FileUtils.saveCarLog(taskId, remoteUrl + "上传图片返回异常---" + e.getMessage());
        }
    }
}
