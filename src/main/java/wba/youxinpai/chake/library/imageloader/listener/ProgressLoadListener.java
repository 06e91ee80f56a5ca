package wba.youxinpai.chake.library.imageloader.listener;

/**
 * Progress and outcome of a picture loaded with progress (ILoader.loadImageWithProgress), on the main
 * thread.
 */
public interface ProgressLoadListener {

    /** Bytes read so far of contentLength (-1 when the server doesn't say); done at the end. */
    void progress(long bytesRead, long contentLength, boolean done);

    void onException();

    /** The loaded picture's size in pixels. */
    void onResourceReady(int width, int height);
}
