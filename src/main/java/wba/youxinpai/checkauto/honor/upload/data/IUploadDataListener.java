package wba.youxinpai.checkauto.honor.upload.data;

/**
 * description : 上传任务监听回调
 */
public interface IUploadDataListener {

    /*更新任务状态*/
    void updateUpLoadState(String taskGroup, int state, int needUploadCount, int uploadCount, String message);

}
