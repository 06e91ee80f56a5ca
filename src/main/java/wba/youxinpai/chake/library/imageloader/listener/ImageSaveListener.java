package wba.youxinpai.chake.library.imageloader.listener;

/**
 * The outcome of ILoader.saveImage.
 */
public interface ImageSaveListener {

    void onSuccess();

    void onFail();
}
