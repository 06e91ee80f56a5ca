package wba.youxinpai.checkauto.honor.upload.data;

/**
 * Base of every upload manager interface here, so each one also carries listener registration and
 * state notification.
 */
public interface INotifyUploadState {


    //注册监听
    void registerUploadStateListener(IUploadDataListener listener);

    //解注册监听
    void unRegisterUploadStateListener(IUploadDataListener listener);

    /**
     * 通知外部传入参数的上传进度
     *
     * @param taskGroup       uploadTaskType的值
     * @param state           传输状态
     * @param needUploadCount 总任务数
     * @param uploadCount     上传成功的任务数
     */
    void notifyUploadState(String taskGroup, int state, int needUploadCount, int uploadCount, String message);
}
