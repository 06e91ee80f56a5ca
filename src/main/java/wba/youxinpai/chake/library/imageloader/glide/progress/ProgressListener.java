package wba.youxinpai.chake.library.imageloader.glide.progress;

/**
 * Download progress of one picture, reported on the loading thread.
 */
public interface ProgressListener {

    void progress(long bytesRead, long contentLength, boolean done);
}
