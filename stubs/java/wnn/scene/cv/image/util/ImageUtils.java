/*
 * Stand-in for wnn.scene.cv.image.util.ImageUtils, the image helpers shipped inside the plate detector's
 * SDK (not served on Maven Central). Only the members PlateDetector calls, done with the platform's
 * ExifInterface and Bitmap scaling.
 */
package wnn.scene.cv.image.util;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtils {

    /** Rotation in degrees that the photo's EXIF orientation asks for; 0 when there is none. */
    public static int readRotationDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Scales down, keeping the aspect ratio, so that the bitmap fits maxWidth x maxHeight. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }
}
