package wba.youxinpai.chake.library.imageloader;

import android.content.Context;
import android.widget.ImageView;

import wba.youxinpai.chake.library.imageloader.listener.ImageSaveListener;
import wba.youxinpai.chake.library.imageloader.listener.ProgressLoadListener;

/**
 * 图片加载接口类
 */
public interface ILoader {

    /**
     * Loader contract that ImageLoader delegates to. It can be swapped through setLoader, and
     * every load call draws into the given ImageView.
     */
    void loadImage(final Context ctx, final String url, final ImageView imageView);

    /**
     * enableCache chooses between cached and uncached loading. The loadImage overloads differ only
     * in placeholder and cache control.
     */
    void loadImage(Context ctx, String url, int placeHolderResId, ImageView imageView, boolean enableCache);

    /**
     * placeHolderResId is the drawable shown while the url is loading.
     */
    void loadImage(final Context ctx, final String url, final int placeHolderResId,
                   final ImageView imageView);

    /**
     * 加载圆形图片
     *
     * @param ctx
     * @param url
     * @param placeHolderResId 底图资源ID
     * @param imageView
     */
    void loadCircleImage(final Context ctx, final String url, final int placeHolderResId,
                         final ImageView imageView);

    /**
     * @param ctx
     * @param url
     * @param placeHolderResId 底图资源ID
     * @param imageView
     * @param borderSizePx     描边宽度 px数
     * @param borderColor      描边颜色
     */
    void loadCircleBorderImage(final Context ctx,
                               final String url,
                               final int placeHolderResId,
                               final ImageView imageView,
                               float borderSizePx,
                               int borderColor);

    /**
     * @param ctx
     * @param url
     * @param placeHolderResId 底图资源ID
     * @param imageView
     * @param borderSizePx     描边宽度 px数
     * @param borderColor      描边颜色
     * @param shadow           阴影半径
     * @param shadowColor      阴影颜色
     */
    void loadCircleBorderImage(final Context ctx,
                               final String url,
                               final int placeHolderResId,
                               final ImageView imageView,
                               float borderSizePx,
                               int borderColor,
                               final int shadow,
                               final int shadowColor);

    /**
     * 加载动图
     *
     * @param ctx
     * @param url
     * @param placeHolderResId
     * @param imageView
     */
    void loadGifImage(final Context ctx, final String url, final int placeHolderResId,
                      final ImageView imageView);

    /**
     * 子线程加载图片，监听进度
     *
     * @param ctx
     * @param url
     * @param imageView
     * @param loadListener
     */
    void loadImageWithProgress(final Context ctx, final String url, final int placeHolderResId,
                               final ImageView imageView, ProgressLoadListener loadListener);

    /**
     * 子线程加载GIF动图，监听进度
     *
     * @param ctx
     * @param url
     * @param imageView
     * @param loadListener
     */
    void loadGifWithProgress(final Context ctx, final String url,  final ImageView imageView, ProgressLoadListener loadListener);

    /**
     * 清除图片磁盘缓存
     *
     * @param context
     */
    void clearImageDiskCache(final Context context);

    /**
     * 清除图片内存缓存
     *
     * @param context
     */
    void clearImageMemoryCache(final Context context);

    /**
     * 根据内存情况清除缓存
     *
     * @param context
     */
    void trimMemory(Context context, int level);

    /**
     * The size comes back as preformatted display text, so callers cannot do arithmetic on it.
     */
    String getCacheSize(final Context ctx);


    /**
     * 存图
     *
     * @param context
     * @param url
     * @param fileDirPath
     * @param fileName
     */
    void saveImage(Context context, String url, String fileDirPath, String fileName, ImageSaveListener imageSaveListener);

}
