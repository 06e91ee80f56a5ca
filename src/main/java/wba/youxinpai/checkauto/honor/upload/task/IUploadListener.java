/*
 * Callbacks for one file upload: progress, completion with the stored path, and an error with a
 * message and an exception that may be null. EmptyUploadListener implements all three as no-ops.
 */
package wba.youxinpai.checkauto.honor.upload.task;

/**
 * description : 上传进度回调
 */
public interface IUploadListener {

    /**
     * 上传进度
     */
    void onProgress(long progress, long total);

    /**
     * 上传完成
     */
    void onComplete(String fullPath);

    /**
     * 上传出错回调
     */
    void onError(String msg, Exception e);


    /**
     * 空监听，避免空检查
     */
    class EmptyUploadListener implements IUploadListener {

        @Override
        public void onProgress(long progress, long total) {

        }

        @Override
        public void onComplete(String fullPath) {

        }

        @Override
        public void onError(String msg, Exception e) {

        }
    }
}
