/*
 * Captures a view's drawing cache as a bitmap that does not depend on the cache, optionally
 * re-encoded into a smaller in-memory form.
 */
package wba.youxinpai.checkauto.honor.reactnative.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import wba.youxinpai.chake.library.utils.ImageUtils

object ScreenUtils {

    /**
     * 截取屏幕
     */
    @JvmStatic
    fun takeScreen(view: View, isScale: Boolean): Bitmap? {
        val bitmap: Bitmap?
        view.isDrawingCacheEnabled = true
        // The cache is built, read and destroyed within this one call; both branches return a new
        // bitmap, so the result outlives the cache.
        view.buildDrawingCache()
        if (isScale) {
            val bitmap2 = view.getDrawingCache(false)
            bitmap = scale(bitmap2)
        } else {
            //复制一份绘图缓存，缓存销毁后仍可使用
            bitmap = Bitmap.createBitmap(view.getDrawingCache(false))
        }
        view.destroyDrawingCache()

        return bitmap

    }

    /**
     * Bitmap缩放
     */
    @JvmStatic
    fun scale(bitmap: Bitmap): Bitmap? {
        val options = BitmapFactory.Options()
        val bmp = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG)
        // A sample size of 1 keeps the pixel dimensions; the memory saving comes from decoding the
        // JPEG round trip as RGB_565, two bytes per pixel.
        options.inSampleSize = 1
        options.inJustDecodeBounds = false
        options.inPurgeable = true
        options.inInputShareable = true
        options.inPreferredConfig = Bitmap.Config.RGB_565
        return BitmapFactory.decodeByteArray(bmp, 0, bmp.size, options)
    }
}
