/*
 * Appends timestamped lines to log files under Config.LogPath, one file per task id plus a shared
 * device log. It also offers small file helpers: existence, size, recursive delete and reading an
 * assets text file. Every log write goes through appendLine, which is synchronized on the class so
 * concurrent lines in this process do not interleave. Failures are swallowed: an uncreatable
 * directory skips the line, and write errors are only printed.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import wba.youxinpai.checkauto.honor.base.common.Config;

/**
 * 简    述：FileUtils 车辆日志、设备日志与本地文件操作
 * <p>
 * 车辆日志按任务写在 {@link Config#LogPath} 下的 "car_任务id.txt"，设备（登录、退出）日志写在 "device_info.txt"，
 * 日志上传（UploadLogManger）从该目录取 txt 文件。
 */
public class FileUtils {

    private static final String CAR_LOG_PREFIX = "car_";
    private static final String DEVICE_LOG_NAME = "device_info.txt";

    private FileUtils() {
    }

    /**
     * 记一条车辆日志
     *
     * @param taskId 任务id（未知时为 0 或 -1）
     * @param msg    内容
     */
    public static void saveCarLog(int taskId, String msg) {
        // For example, taskId 42 writes to car_42.txt, while -1 writes to car_-1.txt.
        appendLine(new File(Config.LogPath, CAR_LOG_PREFIX + taskId + ".txt"), msg);
    }

    /**
     * 记一条设备日志：谁、在哪台设备、做了什么
     */
    public static void saveDeviceInfoLog(String user, String deviceId, String action) {
        // Parts are joined with " | ", so user "u", device "d" and action "login" become "u | d |
        // login".
        appendLine(new File(Config.LogPath, DEVICE_LOG_NAME), user + " | " + deviceId + " | " + action);
    }

    /**
     * 在文件末尾追加一行带时间的日志（目录不存在时先建）
     */
    public static synchronized void appendLine(File file, String msg) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        // A new SimpleDateFormat is built on each call because instances of that class are not
        // thread-safe to share.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        // Append mode keeps earlier lines, and the file is created if it is missing.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** 文件大小（字节），不存在时为 -1 */
    public static long getFileLength(String path) {
        // A null path or a missing file gives -1, which keeps it distinct from an existing empty
        // file (0).
        if (!isFileExists(path)) {
            return -1;
        }
        return new File(path).length();
    }

    /** 删除目录（连同其中的文件）或文件 */
    public static boolean deleteLocalFeil(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            // A path that does not exist counts as already deleted.
            return true;
        }
        // listFiles returns null for a plain file, which goes straight to delete. A directory's
        // children are deleted first, because a non-empty directory cannot be removed. Child
        // results are not checked, so the return value is that of this final delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** 读 assets 里的文本文件 name.txt，读不到时为 null */
    public static String readAssetsTxt(Context context, String name) {
        StringBuilder sb = new StringBuilder();
        try (InputStream in = context.getAssets().open(name + ".txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line, including the last, ends with '\n', whatever line endings the file
                // had.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }
}
