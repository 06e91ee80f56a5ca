/*
 * A static logger that always writes to logcat. After init sets a file under the app's private
 * files directory, it also appends each line there. The file is opened and closed for every line
 * inside a class-locked method, so lines from different threads do not interleave.
 */
package com.dortefen.wblog;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志：写到 logcat，init 之后也追加到应用目录下的 wblog/wblog.txt。
 * type 为调用方的业务类型，随日志一起记录。
 */
public class WLog {

    /**
     * Null until init runs; volatile so that other threads see the file once init has set it.
     */
    private static volatile File sLogFile;

    public static void init(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "wblog");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // If the directory could not be created, each later write fails and only reports the
        // failure to logcat.
        sLogFile = new File(dir, "wblog.txt");
    }

    public static void d(String tag, int type, String msg) {
        Log.d(tag, msg);
        write("D", tag, type, msg);
    }

    public static void e(String tag, int type, String msg) {
        Log.e(tag, msg);
        write("E", tag, type, msg);
    }

    private static synchronized void write(String level, String tag, int type, String msg) {
        File file = sLogFile;
        // Before init, messages go to logcat only.
        if (file == null) {
            return;
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe to
        // share. A line reads as time, then E/Tag(2): text.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + level + "/" + tag + "(" + type + "): " + msg + "\n");
        } catch (IOException e) {
            Log.e(tag, "WLog write failed", e);
        }
    }
}
