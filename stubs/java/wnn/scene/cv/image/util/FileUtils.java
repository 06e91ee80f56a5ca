/*
 * Stand-in for wnn.scene.cv.image.util.FileUtils, the file helpers shipped inside the plate detector's
 * SDK (not served on Maven Central). Only the members PlateDetector calls, done with java.io in the
 * app's cache directory.
 */
package wnn.scene.cv.image.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /** The app's cache sub-directory of that name, made if missing. */
    public static File getCacheDirectory(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Saves the bitmap as a JPEG under the "wnn_scene_image" cache directory; returns its path, or null. */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        File file = new File(getCacheDirectory(context, "wnn_scene_image"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
