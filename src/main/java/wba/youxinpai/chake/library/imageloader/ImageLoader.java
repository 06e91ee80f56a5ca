/*
 * Front for image loading: a lazily created singleton that forwards each ILoader call, with the
 * same arguments, to a replaceable backend. The backend is a GlideImageLoader by default. Callers
 * get the instance from getInstance, may swap the backend with setLoader, and then call the load,
 * cache and save methods. clearImageAllCache is the only addition, combining the disk and memory
 * clears.
 */
package wba.youxinpai.chake.library.imageloader;

import android.content.Context;
import android.widget.ImageView;

import wba.youxinpai.chake.library.imageloader.glide.GlideImageLoader;
import wba.youxinpai.chake.library.imageloader.listener.ImageSaveListener;
import wba.youxinpai.chake.library.imageloader.listener.ProgressLoadListener;

/**
 * 图片加载类
 */
public class ImageLoader implements ILoader {
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static ImageLoader mInstance = null;
    /**
     * The backend every method delegates to. Because it is shared through the singleton, a
     * setLoader call changes behaviour for every caller.
     */
    private ILoader mImageLoader = new GlideImageLoader();

    //== 图片加载模式
    public static final int LOAD_STRATEGY_DEFAULT = 0;
    //== 默认值
    public static final int PIC_DEFAULT_TYPE = 0;


    /**
     * 单一实例
     *
     * @return
     */
    public static ImageLoader getInstance() {
        // Double-checked locking. The outer test skips the lock once the instance exists. The
        // inner test stops two threads that both passed the outer test from each creating an
        // instance.
        if (mInstance == null) {
            synchronized (ImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoader();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the backend for all later calls. A null loader makes each later delegating call
     * throw NullPointerException.
     */
    public void setLoader(ILoader loader) {
        mImageLoader = loader;
    }

    /**
     * 清空图片全部缓存
     *
     * @param context
     */
    public void clearImageAllCache(Context context) {
        // Both clears receive the application context rather than the caller's. With the Glide
        // backend, the disk clear moves to a worker thread when called on the main thread, and the
        // memory clear happens only on the main thread.
        clearImageDiskCache(context.getApplicationContext());
        clearImageMemoryCache(context.getApplicationContext());
    }

    @Override
    public void loadImage(Context ctx, String url, ImageView imageView) {
        mImageLoader.loadImage(ctx, url, imageView);
    }

    @Override
    public void loadImage(Context ctx, String url, int placeHolderResId, ImageView imageView, boolean enableCache) {
        mImageLoader.loadImage(ctx, url, placeHolderResId, imageView, enableCache);
    }

    @Override
    public void loadImage(Context ctx, String url, int placeHolderResId, ImageView imageView) {
        mImageLoader.loadImage(ctx, url, placeHolderResId, imageView);
    }

    @Override
    public void loadCircleImage(Context ctx, String url, int placeHolderResId, ImageView imageView) {
        mImageLoader.loadCircleImage(ctx, url, placeHolderResId, imageView);
    }

    @Override
    public void loadCircleBorderImage(Context ctx, String url, int placeHolderResId, ImageView imageView, float borderSizePx, int borderColor) {
        mImageLoader.loadCircleBorderImage(ctx, url, placeHolderResId, imageView, borderSizePx, borderColor);
    }

    @Override
    public void loadCircleBorderImage(Context ctx, String url, int placeHolderResId, ImageView imageView, float borderSizePx, int borderColor, int shadow, int shadowColor) {
        mImageLoader.loadCircleBorderImage(ctx, url, placeHolderResId, imageView, borderSizePx, borderColor, shadow, shadowColor);
    }

    @Override
    public void loadGifImage(Context ctx, String url, int placeHolderResId, ImageView imageView) {
        mImageLoader.loadGifImage(ctx, url, placeHolderResId, imageView);
    }

    @Override
    public void loadImageWithProgress(Context ctx, String url, int placeHolderResId, ImageView imageView, ProgressLoadListener loadListener) {
        mImageLoader.loadImageWithProgress(ctx, url, placeHolderResId, imageView, loadListener);
    }

    @Override
    public void loadGifWithProgress(Context ctx, String url, ImageView imageView, ProgressLoadListener loadListener) {
        mImageLoader.loadGifWithProgress(ctx, url, imageView, loadListener);
    }

    @Override
    public void clearImageDiskCache(Context context) {
        mImageLoader.clearImageDiskCache(context);
    }

    @Override
    public void clearImageMemoryCache(Context context) {
        mImageLoader.clearImageMemoryCache(context);
    }

    @Override
    public void trimMemory(Context context, int level) {
        // The level is handed to the backend unchanged.
        mImageLoader.trimMemory(context, level);
    }

    @Override
    public String getCacheSize(Context ctx) {
        // Returns whatever string the backend gives; the Glide backend returns an empty string
        // when measuring fails.
        return mImageLoader.getCacheSize(ctx);
    }

    @Override
    public void saveImage(Context context, String url, String fileDirPath, String fileName, ImageSaveListener imageSaveListener) {
        mImageLoader.saveImage(context, url, fileDirPath, fileName, imageSaveListener);
    }
}
