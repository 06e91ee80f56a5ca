package wba.youxinpai.checkauto.honor.upload.task;

/**
 * description : 文件上传引擎
 */
public interface IFileUploadEngine {

    /**
     * 初始化
     */
    void init(IUploadParameter parameter, IUploadRemoteStorage storage);

    /**
     * 开始
     */
    void start();

    /**
     * 暂停
     */
    void pause();

    /**
     * 停止
     */
    void stop();

    /**
     * 注册监听
     */
    void registerListener(IUploadListener listener);
}
