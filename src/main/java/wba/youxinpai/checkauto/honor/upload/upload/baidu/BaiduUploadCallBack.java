package wba.youxinpai.checkauto.honor.upload.upload.baidu;

import com.baidubce.services.bos.model.CompleteMultipartUploadResponse;

/**
 * 上传回调
 */
public interface BaiduUploadCallBack {
    /**
     * 上传成功
     *
     * @param key                             上传文件标识
     * @param completeMultipartUploadResponse 上传成功返回数据
     */
    void onSuccess(String key, CompleteMultipartUploadResponse completeMultipartUploadResponse);

    /**
     * 上传失败
     *
     * @param key       上传文件标识
     * @param exception 上传异常
     */
    void onError(String key, Exception exception);

    /**
     * 上传进度
     *
     * @param key      上传文件的标识
     * @param current  当前进度
     * @param maxCount 最大进度
     */
    void onProgress(String key, long current, long maxCount);

    /**
     * Reports a stop for the given key; unlike onError it carries no exception, so a stop is not
     * treated as a failure.
     */
    void onStop(String key);

}
