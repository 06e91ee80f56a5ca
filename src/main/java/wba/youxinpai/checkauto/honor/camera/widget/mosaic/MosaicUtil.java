/*
 * Builds a pixelated copy of a bitmap by shrinking it and scaling it back up without filtering, so
 * each block shows one sampled color; MosaicType tells whether a stroke paints or erases.
 */
package wba.youxinpai.checkauto.honor.camera.widget.mosaic;

import android.graphics.Bitmap;

/**
 * 马赛克工具：生成马赛克图层
 */
public class MosaicUtil {

    /** 马赛克格子边长的下限，单位像素 */
    private static final int MIN_BLOCK = 8;

    public enum MosaicType {
        /** 画马赛克 */
        MOSAIC,
        /** 擦除马赛克 */
        ERASER
    }

    /**
     * 整张图片打成马赛克：宽度约分成 40 格，每格取一种颜色
     */
    public static Bitmap getMosaic(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: width 2000 gives blocks of 50 and a 40-pixel-wide thumbnail; width 200 gives
        // max(8, 5) = 8 and a thumbnail 25 wide.
        int block = Math.max(MIN_BLOCK, width / 40);
        int smallWidth = Math.max(1, width / block);
        int smallHeight = Math.max(1, height / block);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, smallWidth, smallHeight, false);
        Bitmap mosaic = Bitmap.createScaledBitmap(small, width, height, false);
        // createScaledBitmap can return its input when the size is unchanged, so the thumbnail is
        // recycled only when it is neither the result nor the caller's bitmap.
        if (small != mosaic && small != bitmap) {
            small.recycle();
        }
        return mosaic;
    }
}
