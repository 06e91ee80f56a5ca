/*
 * Source of upload URLs for an engine; markReload(true) makes it drop cached URLs and refetch.
 */
package wba.youxinpai.checkauto.honor.upload.task;

/**
 * 用于存储上传必须的一些参数，如文件上传地址
 */
public interface IUploadRemoteStorage {

    void getUploadRemoteUrl(Object parameter, UploadCallback.SingleCallback<DefaultUploadRemoteStorageImpl.UploadUrlBean> callback);


    /**
     * 标记需要重新加载
     */
    void markReload(boolean needReload);
}
