package wba.youxinpai.chake.library.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers: to bytes, turning, cutting with scaling, saving.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /** The bitmap compressed in the format at full quality; null for no bitmap. */
    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /** The bitmap turned by the degrees around (px, py); null when it can't be made. */
    public static Bitmap rotate(Bitmap src, int degrees, float px, float py) {
        if (src == null) {
            return null;
        }
        if (degrees == 0) {
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, px, py);
        try {
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (RuntimeException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cuts the middle of the bitmap, leaving x pixels at the left and right and y at the top and
     * bottom, and scales the cut to newWidth x newHeight.
     */
    public static Bitmap zoomImg(Bitmap src, int x, int y, int newWidth, int newHeight) {
        int width = src.getWidth() - 2 * x;
        int height = src.getHeight() - 2 * y;
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(src, x, y, width, height, matrix, true);
    }

    /** Writes the bitmap to the path (see FileUtils.savePhotoThread); true on success. */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        return FileUtils.savePhotoThread(path, bitmap);
    }
}
