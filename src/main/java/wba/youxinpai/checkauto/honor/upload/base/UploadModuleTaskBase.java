/*
 * Base for a Runnable that uploads one module of a car's inspection data. It keeps the car record,
 * a context, the module alias and a stop flag for subclasses to use in their run logic.
 * uploadImage sets up the FileUploader: an IUploadListener turns server responses into success or
 * failure on the caller's UploadImageCallback, and an IUploadParameter supplies the local file
 * path and the request data. Then the upload starts. Subclasses supply the manager type T through
 * getUploadManager.
 */
package wba.youxinpai.checkauto.honor.upload.base;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.upload.task.FileUploader;
import wba.youxinpai.checkauto.honor.upload.task.IUploadListener;
import wba.youxinpai.checkauto.honor.upload.task.IUploadParameter;

public abstract class UploadModuleTaskBase<T> implements Runnable {
    protected CarInformationBean mCarInfo;
    protected Context context;
    protected String mModuleAlias;
    protected boolean isdone = true;
    /**
     * UploadManagerB2B sets this to true when it removes the task from its map. The running task
     * only stops if its own code checks the flag.
     */
    protected boolean isForceStopRunable = false;
    protected HashMap<String, String> mParams = new HashMap<String, String>();

    public UploadModuleTaskBase(CarInformationBean item, String alias, Context activity) {
        mCarInfo = item;
        context = activity;
        mModuleAlias = alias;
    }


    /**
     * 是否需要强行停止正在运行的任务
     */
    public void setForceStopRunable(boolean isForceStopRunable) {
        this.isForceStopRunable = isForceStopRunable;
    }

    /**
     * 上传图片
     *
     * @param task_id
     * @param moduleAlias
     * @param picInfo
     * @param callback
     */
    protected void uploadImage(int task_id, String moduleAlias, CarPictureBean picInfo, UploadImageCallback callback) {
        // The chain sets the result listener, initializes with the parameter provider and a null
        // second argument, then starts the upload.
        FileUploader.get().engine(null)
                .setUploadListener(new IUploadListener() {
                    @Override
                    public void onComplete(String filePathServer) {
                        Log.d("TAG", "onComplete: "+filePathServer);
                        // Only a server path ending in ".jpg", ".jpeg" or ".png" counts as
                        // success, and the check is case-sensitive. A path such as "a/b.gif" or
                        // "a/b.JPG" goes to onFail with "-文件上传失败" and a null exception.
                        if (filePathServer.endsWith(".jpg")||
                                filePathServer.endsWith(".jpeg")||
                                filePathServer.endsWith(".png")){

                            callback.onSuccess(filePathServer);
                        }else {
                            callback.onFail("-文件上传失败",null);
                        }
                    }

                    @Override
                    public void onError(String message, Exception e) {
                        Log.d("TAG", "onError: "+message);
                        callback.onFail(message,e);
                    }

                    @Override
                    public void onProgress(long current, long total) {
                        // Progress values are neither used nor passed on to the callback.
                        Log.d("TAG", "onProgress: ");
                    }
                })
                .init(new IUploadParameter() {

                    @Override
                    public String getUploadLocalPath(Object o) {
                        String path = "";
                        try {
                            // Keeps the part after the first "pic/" and appends it to
                            // Config.PicPath. For example, ".../pic/7/42/a.jpg" gives PicPath +
                            // "7/42/a.jpg". A path with no "pic/" throws when index 1 is read; the
                            // error is written to the car log and "" is returned.
                            String pic_path = picInfo.getLocation_path().split("pic/")[1];
                            path = Config.PicPath + pic_path;
                        } catch (Exception e) {
                            FileUtils.saveCarLog(task_id, "文件地址获取失败" + e.getMessage());
                        }
                        return path;
                    }

                    @Override
                    public Object getUploadReq(Object o) {
                        // The argument o is ignored; the request always carries the task id, the
                        // module alias and the whole picture bean.
                        Map<String, Object> params = new HashMap<>();
                        params.put("task_id", task_id);
                        params.put("moduleAlias",moduleAlias);
                        params.put("picInfo", picInfo);
                        return params;
                    }
                },null).start();

    }


    /**
     * Each subclass returns its own manager type here.
     */
    protected abstract T getUploadManager();

    /**
     * 上传图片的结果监听
     */
    public interface UploadImageCallback {
        //上传成功
        void onSuccess(String data);
        //上传失败
        void onFail(String message, Exception ex);
    }

}
