/*
 * Loads an image file into a Bitmap and turns it upright according to its EXIF orientation tag.
 * fixDegree decodes first, asks readDegree for an angle of 0, 90, 180 or 270, and builds a rotated
 * copy only when that angle is non-zero.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 简    述：LocalPhotoUtiles 本地照片
 */
public class LocalPhotoUtiles {

    private LocalPhotoUtiles() {
    }

    /**
     * 读本地照片，按 EXIF 的方向转正；读不到时为 null
     */
    public static Bitmap fixDegree(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // Decoding comes before the EXIF read, so an unreadable file returns null without ever
        // opening ExifInterface.
        int degree = readDegree(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same instance when the matrix changes nothing, so the source
        // is recycled only when it is a different object from the one being returned.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Only the three plain rotation values map to an angle. Mirrored or transposed orientations, a
     * missing tag and an IOException all give 0, which leaves the image as decoded.
     */
    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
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
}
