/*
 * Listener for upload events, which BaseUploadManager delivers to global, per-path and per-entry
 * callbacks alike.
 */
package wba.youxinpai.checkauto.honor.upload.upload;

public interface UpLoadCallBack {

    /**
     * 上传成功的回调
     */
    void onUploadFinished(String filePath, String uri, String backupPath);

    /**
     * 上传失败的回调
     */
    void onUploadFailed(String filePath, Exception error);

    /**
     * 上传进度的回调
     */
    void onUploadProgress(String fileKey, long uploadedSize, long totalSize, String speed);


    /**
     * Receives status text; WosUploadManagerImpl sends one line for each finished or failed task.
     */
    void onUploadLog(String fileKey, String message);
}
