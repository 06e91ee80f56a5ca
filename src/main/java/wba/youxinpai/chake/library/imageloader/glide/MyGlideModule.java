/*
 * Configures Glide when it starts, sizing both its memory cache and its bitmap pool at one eighth
 * of the app's maximum heap. No extra components are registered.
 */
package wba.youxinpai.chake.library.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

/**
 * 图片加载器配置
 */

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //内存大小
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // For example, a 256 MB heap gives 32 MB each, so the cache and the pool together can use
        // a quarter of the heap.
        int cacheSize = maxMemory / 8;  //使用最大内存的1/8
        //设置内存缓存大小
        builder.setMemoryCache(new LruResourceCache(cacheSize));
        //设置Bitmap缓存大小
        builder.setBitmapPool(new LruBitmapPool(cacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
