/*
 * Each AsyncCommandExecutor run with a listener makes exactly one of these calls, chosen by the
 * result's success flag.
 */
package processing.ffmpeg.videokit;

/**
 * 视频处理结果回调，在处理线程上调用
 */
public interface ProcessingListener {
    void onSuccess(String path);

    void onFailure(int returnCode);
}
