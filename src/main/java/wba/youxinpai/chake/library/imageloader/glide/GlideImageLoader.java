/*
 * Implements ILoader with Glide. Each load method builds one Glide request from the context and
 * url, adds placeholder, cache settings, circle transforms or GIF decoding, and binds the result
 * to the ImageView. The progress variants route download bytes through a ProgressModelLoader, post
 * each update to the UI thread, and then report the decoded size or a failure to the caller's
 * listener. The cache helpers clear or measure Glide's caches. saveImage copies Glide's downloaded
 * file into a chosen folder and asks the media scanner to index it.
 */
package wba.youxinpai.chake.library.imageloader.glide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import wba.youxinpai.chake.library.imageloader.CommonUtils;
import wba.youxinpai.chake.library.imageloader.ILoader;
import wba.youxinpai.chake.library.imageloader.glide.progress.ProgressListener;
import wba.youxinpai.chake.library.imageloader.glide.progress.ProgressModelLoader;
import wba.youxinpai.chake.library.imageloader.glide.transformation.GlideCircleTransform;
import wba.youxinpai.chake.library.imageloader.listener.ImageSaveListener;
import wba.youxinpai.chake.library.imageloader.listener.ProgressLoadListener;
import wba.youxinpai.chake.library.utils.ExecutorUtils;

/**
 * glide图片加载
 * 有单例模式，请使用 ImageLoader
 */

public class GlideImageLoader implements ILoader {

    public GlideImageLoader() {
    }

    @Override
    public void loadImage(final Context ctx, final String url, final ImageView imageView) {
        // DiskCacheStrategy.SOURCE keeps the original downloaded data on disk rather than the
        // resized result, so later loads of the same url at other sizes can reuse it.
        Glide.with(ctx).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    @Override
    public void loadImage(Context ctx, String url, int placeHolderResId, ImageView imageView, boolean enableCache) {
        // With caching on, this is exactly the four-argument overload. With caching off, the image
        // is neither read from nor written to Glide's memory or disk cache, so Glide loads the url
        // afresh each time.
        if (enableCache) {
            loadImage(ctx, url, placeHolderResId, imageView);
        } else {
            Glide.with(ctx)
                    .load(url)
                    .placeholder(placeHolderResId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView);
        }
    }

    @Override
    public void loadImage(final Context ctx, final String url, final int placeHolderResId,
                          final ImageView imageView) {
        Glide.with(ctx)
                .load(url)
                .placeholder(placeHolderResId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void loadCircleImage(final Context ctx,
                                final String url,
                                final int placeHolderResId,
                                final ImageView imageView) {
        // dontAnimate makes the image replace the placeholder at once instead of cross-fading.
        // GlideCircleTransform is applied before the image is shown.
        Glide.with(ctx)
                .load(url)
                .placeholder(placeHolderResId)
                .dontAnimate()
                .transform(new GlideCircleTransform(ctx))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void loadCircleBorderImage(final Context ctx,
                                      final String url,
                                      final int placeHolderResId,
                                      final ImageView imageView,
                                      final float borderSizePx,
                                      final int borderColor) {
        // Same as loadCircleImage, except that the transform also receives the border width in
        // pixels and the border colour.
        Glide.with(ctx)
                .load(url)
                .placeholder(placeHolderResId)
                .dontAnimate()
                .transform(new GlideCircleTransform(ctx, borderSizePx, borderColor))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void loadCircleBorderImage(final Context ctx,
                                      final String url,
                                      final int placeHolderResId,
                                      final ImageView imageView,
                                      final float borderSizePx,
                                      final int borderColor,
                                      final int shadow,
                                      final int shadowColor) {
        // Same as the six-argument overload, with shadow and shadowColor passed to the transform
        // as well.
        Glide.with(ctx)
                .load(url)
                .placeholder(placeHolderResId)
                .dontAnimate()
                .transform(new GlideCircleTransform(ctx, borderSizePx, borderColor, shadow,
                        shadowColor))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void loadGifImage(final Context ctx,
                             final String url,
                             final int placeHolderResId,
                             final ImageView imageView) {
        // asGif makes Glide decode the data as an animated GIF. skipMemoryCache keeps the decoded
        // GIF out of the memory cache, while SOURCE still stores the raw bytes on disk.
        Glide.with(ctx)
                .load(url)
                .asGif()
                .placeholder(placeHolderResId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void loadImageWithProgress(final Context ctx, final String url, final int placeHolderResId, final ImageView imageView, final ProgressLoadListener listener) {
        // using(...) replaces Glide's model loader for this request only, so download progress can
        // be reported through the ProgressListener as bytes arrive.
        Glide.with(ctx).using(
                new ProgressModelLoader(new ProgressListener() {
                    @Override
                    public void progress(final long bytesRead, final long contentLength,
                                         final boolean done) {
                        // Progress may arrive off the UI thread. Posting through the view runs
                        // each listener.progress call on the UI thread, in the order the updates
                        // arrived.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.progress(bytesRead, contentLength, done);
                            }
                        });
                    }
                })
        )
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        listener.onException();
                        // Returning false lets Glide continue its normal failure handling on the
                        // target after the listener has been told.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Reports the intrinsic size of the drawable as Glide decoded it for this
                        // view, which can differ from the file's size. For example, an 800x600
                        // result gives (800, 600).
                        listener.onResourceReady(resource.getIntrinsicWidth(),
                                resource.getIntrinsicHeight());
                        // False lets Glide still set the drawable on imageView.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void loadGifWithProgress(final Context ctx, final String url, final ImageView imageView, final ProgressLoadListener loadListener) {
        // Same flow as loadImageWithProgress, but the image is decoded as a GIF, no placeholder is
        // used, and the listener gets the GifDrawable's intrinsic size.
        Glide.with(ctx).using(
                new ProgressModelLoader(new ProgressListener() {
                    @Override
                    public void progress(final long bytesRead, final long contentLength,
                                         final boolean done) {
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                loadListener.progress(bytesRead, contentLength, done);
                            }
                        });
                    }
                })
        )
                .load(url)
                .asGif()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model,
                                                   Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadListener.onResourceReady(resource.getIntrinsicWidth(),
                                resource.getIntrinsicHeight());
                        return false;
                    }

                    // Failures are forwarded to loadListener, as are progress and success.
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target,
                                               boolean isFirstResource) {
                        loadListener.onException();
                        return false;
                    }
                })
                .into(imageView);

    }

    @Override
    public void clearImageDiskCache(final Context context) {
        try {
            // Glide's disk clear must not run on the main thread. A main-thread call hands the
            // work to ExecutorUtils.runInSubThred and returns at once, while a call from any other
            // thread clears synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ExecutorUtils.runInSubThred(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                });
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            // Exceptions thrown in this method are printed and swallowed, so the caller gets no
            // failure signal.
            e.printStackTrace();
        }
    }

    @Override
    public void clearImageMemoryCache(Context context) {
        try {
            // Glide's memory clear must run on the main thread, so from any other thread this
            // method does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trimMemory(Context context, int level) {
        // The level goes to Glide unchanged; higher trim levels make Glide release more of its
        // caches.
        Glide.get(context).trimMemory(level);
    }

    @Override
    public String getCacheSize(Context ctx) {
        try {
            // Measures Glide's photo cache folder and formats the byte count with CommonUtils. Any
            // exception yields an empty string.
            return CommonUtils.getFormatSize(CommonUtils.getFolderSize(Glide.getPhotoCacheDir
                    (ctx.getApplicationContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void saveImage(final Context context, final String url, final String fileDirPath, final String fileName, ImageSaveListener imageSaveListener) {
        // Fails at once, without using Glide, when external storage is unavailable or the url is
        // null or empty. Every path reports onSuccess or onFail, so imageSaveListener must not be
        // null.
        if (!CommonUtils.isSDCardExsit() || TextUtils.isEmpty(url)) {
            imageSaveListener.onFail();
            return;
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            // downloadOnly(...).get() blocks the calling thread until Glide holds the original
            // file in its disk cache. The returned file is Glide's cached copy, which is then
            // copied out.
            File cacheFile = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            if (cacheFile == null || !cacheFile.exists()) {
                imageSaveListener.onFail();
                return;
            }
            File saveFile = new File(fileDirPath);
            if (!saveFile.exists()) {
                // mkdir creates only the last folder. If a parent is missing, the FileOutputStream
                // below throws and the catch reports onFail.
                saveFile.mkdir();
            }
            // The extension comes from CommonUtils.getPicType on the cached path and is appended
            // to fileName. For example, if it returns ".png", fileName photo becomes photo.png.
            File target = new File(saveFile, fileName + CommonUtils.getPicType(cacheFile.getAbsolutePath()));
            is = new FileInputStream(cacheFile);
            os = new FileOutputStream(target);
            // Copies in 1024-byte chunks; a 2500-byte file takes writes of 1024, 1024 and 452
            // bytes before read returns -1 and the loop ends.
            byte[] buffer = new byte[1024];
            int length;
            // 读取大文件
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            // The broadcast asks the media scanner to index the new file. onSuccess is called only
            // after the copy and the broadcast both complete without an exception.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(target);
            scanIntent.setData(uri);
            context.sendBroadcast(scanIntent);
            imageSaveListener.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            imageSaveListener.onFail();
        } finally {
            try {
                if (is != null) {
                    is.close();
                    if (os != null) {
                        os.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
