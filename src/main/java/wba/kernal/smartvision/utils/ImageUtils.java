/*
 * Converts raw NV21 preview bytes into a Bitmap by compressing them to a JPEG in memory and
 * decoding that again, and rotates a Bitmap by an angle.
 */
package wba.kernal.smartvision.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * 预览帧转图片
 */
public class ImageUtils {

    /** 相机预览帧（NV21）转成图片，失败返回 null */
    public static Bitmap getBitmapFromByte(byte[] bytes, int width, int height) {
        // The bytes must be a full NV21 frame of this size, width*height*3/2 bytes (460800 for
        // 640x480); any RuntimeException on the way ends as null.
        if (bytes == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            YuvImage image = new YuvImage(bytes, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // BitmapFactory cannot read YUV data directly, so the whole frame is compressed to
            // JPEG at quality 90 and then decoded.
            if (!image.compressToJpeg(new Rect(0, 0, width, height), 90, out)) {
                return null;
            }
            byte[] jpeg = out.toByteArray();
            // decodeByteArray can itself return null, and that null is passed through.
            return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 按角度旋转 */
    public static Bitmap rotateMyBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // With filter set to true the rotated pixels are smoothed; a 90 or 270 degree turn swaps
        // the sides, so 640x480 becomes 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
