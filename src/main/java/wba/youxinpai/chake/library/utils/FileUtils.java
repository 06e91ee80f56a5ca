package wba.youxinpai.chake.library.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * File helpers: deleting, listing, reading, saving pictures, free space and the upload and car logs.
 */
public class FileUtils {

    private static final String UPLOAD_LOG_NAME = "upload_log.txt";

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /** Size of the file in bytes; -1 when it doesn't exist. */
    public static long getFileLength(String path) {
        if (!isFileExists(path)) {
            return -1;
        }
        return new File(path).length();
    }

    /** Deletes one file; true when it's gone afterwards. */
    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || (file.isFile() && file.delete());
    }

    public static boolean deleteDir(String path) {
        return path != null && path.length() > 0 && deleteDir(new File(path));
    }

    /** Deletes the directory with all it holds (or a plain file); true when it's gone afterwards. */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteDir(child)) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /** The names of the plain files in the directory, sorted; IOException when it can't be listed. */
    public static ArrayList<String> getAllFile(String dirPath) throws IOException {
        ArrayList<String> names = new ArrayList<>();
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dirPath);
        }
        for (File file : files) {
            if (file.isFile()) {
                names.add(file.getName());
            }
        }
        Collections.sort(names);
        return names;
    }

    /** The path of the file in the directory, with one separator between them. */
    public static String getAbsolutePath(String dirPath, String fileName) {
        return new File(dirPath, fileName).getAbsolutePath();
    }

    /** The whole file as text in the charset; null when it can't be read. */
    public static String readFile2String(String path, String charsetName) {
        if (!isFileExists(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return charsetName == null ? out.toString() : out.toString(charsetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap to the path (PNG for a ".png" name, else JPEG), replacing the file; true on
     * success. Called off the main thread.
     */
    public static boolean savePhotoThread(String path, Bitmap bitmap) {
        if (path == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Bitmap.CompressFormat format = path.toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            boolean written = bitmap.compress(format, 100, out);
            out.flush();
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Free space of the external storage in MB. */
    public static long getAvailaleSize() {
        File root = Environment.getExternalStorageDirectory();
        if (root == null || !root.exists()) {
            return 0;
        }
        StatFs stat = new StatFs(root.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024 / 1024;
    }

    /** Adds a timed line to the upload log in the directory. */
    public static void saveUploadLog(String dirPath, String msg) {
        wba.youxinpai.checkauto.honor.base.util.FileUtils.appendLine(new File(dirPath, UPLOAD_LOG_NAME), msg);
    }

    /** Adds a timed line to the task's car log (the same file the app's own car log writes). */
    public static void saveCarLog(int taskId, String msg) {
        wba.youxinpai.checkauto.honor.base.util.FileUtils.saveCarLog(taskId, msg);
    }
}
