/*
 * Takes over the process-wide default uncaught exception handler. On a crash it records device
 * details and the stack trace into a map, shows a toast from a helper thread, writes the map to a
 * text file, waits 1.5 seconds and then exits through ActivityStackManager. init must run before
 * any crash so that the context, the previous handler and the log directory are set.
 * handleException then calls collectDeviceInfo and saveCrashInfo2File in that order on the
 * crashing thread, and those two share the infos map.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.valvato.checkautodiscernlib.utils.DateUtils;
import com.valvato.checkautodiscernlib.utils.ImeiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import wba.youxinpai.chake.library.utils.NetStateUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;

/**
 * <p>UncaughtExceptionHandler：线程未捕获异常控制器是用来处理未捕获异常的。 如果程序出现了未捕获异常默认情况下则会出现强行关闭对话框 实现该接口并注册为程序中的默认未捕获异常处理
 * 这样当未捕获异常发生时，就可以做些异常处理操作例如：收集异常信息并保存到文件。</p>
 * <p>UncaughtException处理类, 当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误日志.</p>
 */

public class NewCrashHandler implements Thread.UncaughtExceptionHandler {

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // CrashHandler实例
    private static NewCrashHandler mInstance;
    // 程序的Context对象
    private Context mContext;
    // 用来存储设备信息和异常信息
    private Map<String, String> infos = new HashMap<String, String>();

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    public static String crashPath;
    private String TAG = this.getClass().getSimpleName();

    /**
     * 保证只有一个CrashHandler实例
     */

    private NewCrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static synchronized NewCrashHandler getInstance() {
        // Because getInstance is synchronized, concurrent first calls still create only one
        // handler.
        if (mInstance == null)
            mInstance = new NewCrashHandler();
        return mInstance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // The previous default handler is stored before this one replaces it, which is what lets
        // uncaughtException fall back to it.
        mContext = context;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 获取文件夹路径
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            crashPath = Config.CrashLog;
        } else {
            crashPath = context.getFilesDir().getAbsolutePath() + File.separator + "/ChakeHonor/CrashLog";
        }
        // mkdirs also creates missing parent folders; its result is ignored, so a failure shows up
        // only later, when the file is written.
        File file = new File(crashPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable. Any real crash therefore takes
        // the else branch and exits without reaching the previous handler. That handler runs only
        // for a null throwable, and only when one was saved.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // 睡眠以保证提示信息显示
            try {
                // The pause gives the toast thread time to show its message before appExit ends
                // the app.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            ActivityStackManager.getInstance().appExit(mContext);
        }
    }

    /**
     * 自定义错误处理，收集错误信息、保存日志等操作均在此完成.
     *
     * @param ex
     * @return true:如果处理了该异常信息；否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // 收集设备参数信息
        collectDeviceInfo(mContext, ex);
        // 使用Toast来提示
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Toast needs a thread with a Looper, so this helper thread prepares its own, and
                // loop() then blocks the thread so the message can be shown.
                Looper.prepare();
                Toast.makeText(mContext, "程序开小差了呢..", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }).start();
        // 保存日志文件
        saveCrashInfo2File();
        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @param context 上下文
     */
    public void collectDeviceInfo(Context context, Throwable ex) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

            StringWriter sWriter = new StringWriter();
            PrintWriter pWriter = new PrintWriter(sWriter);
            ex.printStackTrace(pWriter);

            // 逐层写出异常的原因
            Throwable cause = ex.getCause();
            // Appends each nested cause's trace after the top-level one, following getCause until
            // it returns null.
            while (cause != null) {
                cause.printStackTrace(pWriter);
                cause = cause.getCause();
            }
            pWriter.close();
            String errors = sWriter.toString();
            // Entries are put only when package info is found. On NameNotFoundException the catch
            // only logs, infos keeps whatever it held before (empty on a first crash), and the
            // file may get no lines.
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                infos.put("device", Build.MODEL);
                infos.put("versionCode", versionName);
                infos.put("network", NetStateUtils.getNetworkType(mContext));
                infos.put("deviceId", ImeiUtils.getInstance().getImei(context));
                infos.put("mobiledeviceos", "android");
                infos.put("systemversion", android.os.Build.VERSION.RELEASE);
                infos.put("time", DateUtils.getDateEN());
                infos.put("message", errors);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private String saveCrashInfo2File() {
        StringBuffer sb = new StringBuffer();
        // infos is a HashMap, so the key:value lines come out in no fixed order, each ending with
        // CRLF.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            sb.append(entry.getKey() + ":" + entry.getValue() + "\r\n");
        }
        try {
            String uname = Master.getName();
            String date = DateUtils.getDateUpdate();
            String deviceModel = ImeiUtils.getInstance().getDeviceModel();

            // For example, name a, date b and model c give error_a_b_c.txt.
            String fileName = "error_" + uname + "_" + date + "_" + deviceModel + ".txt";
            // The file is written only when external storage is mounted; otherwise nothing is
            // written, but the name is still returned. Any exception while building the name or
            // writing the file is logged, and null is returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = crashPath + "/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return null;
    }
}
