/*
 * Acts on a pushed JSON command that asks the app to upload its local log, database or crash-log
 * files. startHandleMessage parses the message and checks each of the three upload fields that is
 * nonzero. For each one it picks a directory and an optional file-name keyword. uploadExecute
 * lists that directory on an RxJava io thread and passes each matching file to uploadLogFile. That
 * method is synchronized, so files go one at a time through the shared static controller, and each
 * upload's remote URL is then posted with the master's name, id and token.
 */
package wba.youxinpai.checkauto.honor.logging.func.pushmsg;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.WuBaContext;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.UrlConfig;
import wba.youxinpai.checkauto.honor.logging.func.pushmsg.bean.BaseMsgBean;
import wba.youxinpai.checkauto.honor.logging.func.pushmsg.bean.LogAutoReportBean;
import wba.youxinpai.checkauto.honor.upload2.Uploader;
import wba.youxinpai.checkauto.honor.upload2.WosEngine;
import wba.youxinpai.checkauto.honor.upload2.WuBaBucketUploadParameter;
import wba.youxinpai.checkauto.honor.upload2.controller.IUploadController;
import wba.youxinpai.checkauto.honor.upload2.data.UploadParameter;
import wba.youxinpai.checkauto.honor.upload2.data.UploadResult;
import wba.youxinpai.checkauto.honor.upload2.listener.IUploadListener;

/**
 * @Description: 自动上传日志
 */
class LogAutoReporter {

    /**
     * These are the upload modes read per category: 0 skips, 1 keeps only file names containing
     * the keyword, and 9 takes every file. The handlers ignore any other value.
     */
    private static final int TYPE_SKIP = 0;
    private static final int TYPE_FILTE = 1;
    private static final int TYPE_ALL = 9;

    /**
     * uploader is fetched once per class load. controller is created lazily on the first
     * uploadLogFile call and reused for every later file.
     */
    private static Uploader uploader = Uploader.Companion.get();
    private static IUploadController controller;

    public static void startHandleMessage(String message) {
        Log.e("LogAutoReporter", "startHandleMessage\n"+message);

        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds msg_content
        // as a LogAutoReportBean.
        Type type = new TypeToken<BaseMsgBean<LogAutoReportBean>>() {
        }.getType();
        BaseMsgBean<LogAutoReportBean> msgBean = null;
        try {
            // A parse failure is only printed and leaves msgBean null, which the check below turns
            // into a logged return.
            msgBean = GsonUtil.getGson().fromJson(message, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msgBean == null) {
            Log.e("LogAutoReporter", "不被接受的数据类型");
            return;
        }
        LogAutoReportBean msgContent = msgBean.getMsg_content();
        // The three categories are checked independently, so one message can start up to three
        // separate asynchronous pipelines.
        if (msgContent != null) {
            if (msgContent.getUpload_log() != TYPE_SKIP) {
                handleMsg_Log(msgContent);
            }
            if (msgContent.getUpload_db() != TYPE_SKIP) {
                handleMsg_Db(msgContent);
            }
            if (msgContent.getUpload_crashlog() != TYPE_SKIP) {
                handleMsg_CrashLog(msgContent);
            }
        }
    }

    private static void handleMsg_Db(LogAutoReportBean msgContent) {
        int uploadDb = msgContent.getUpload_db();
        // For the database, mode 1 behaves like 9: the whole directory is uploaded and no keyword
        // is applied.
        if (uploadDb == TYPE_FILTE || uploadDb == TYPE_ALL) {
            uploadExecute(Config.DBPath, "db", false, null, false);
        }
    }

    private static void handleMsg_Log(LogAutoReportBean msgContent) {
        int uploadLog = msgContent.getUpload_log();
        if (uploadLog == TYPE_FILTE) {
            // Filter mode uses keyword_log. For example, keyword "crash" keeps "app_crash.txt" and
            // drops "main.txt".
            uploadExecute(Config.LogPath, "txt", true, msgContent.getKeyword_log(), false);
        } else if (uploadLog == TYPE_ALL) {
            uploadExecute(Config.LogPath, "txt", false, null, false);
        }
    }

    private static void handleMsg_CrashLog(LogAutoReportBean msgContent) {
        int uploadCrashlog = msgContent.getUpload_crashlog();
        if (uploadCrashlog == TYPE_FILTE) {
            uploadExecute(Config.CrashLog, "txt", true, msgContent.getKeyword_crashlog(), false);
        } else if (uploadCrashlog == TYPE_ALL) {
            uploadExecute(Config.CrashLog, "txt", false, null, false);
        }
    }

    /**
     * The pipeline lists the files on an io thread and flatMap emits each name separately. filter
     * applies the keyword only when enableFilteWord is true, and each remaining name is uploaded
     * on an io thread. A failure inside one upload is caught in accept, so the next file still
     * goes. Errors raised before accept, such as a listing failure, reach the error consumer
     * instead. The method returns at once without keeping the subscription.
     */
    private static void uploadExecute(String dirPath, String fileType, boolean enableFilteWord, String filteWord, boolean deleteFileAfterUpload) {
        Log.e("LogAutoReporter", "uploadExecute\n  dirPath："+dirPath);

        Observable.fromCallable(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() throws Exception {
                return FileUtils.getAllFile(dirPath);
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<ArrayList<String>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ArrayList<String> strings) throws Exception {
                        return Observable.fromIterable(strings);
                    }
                }).filter(new Predicate<String>() {
            @Override
            public boolean test(String fileName) throws Exception {
                // The short-circuit means filteWord is read only in filter mode. There, a null
                // keyword makes contains throw, and that ends the stream through the error
                // consumer.
                return !enableFilteWord || fileName.contains(filteWord);
            }
        }).observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String fileName) throws Exception {
                                   try {
                                       uploadLogFile(dirPath, fileName, deleteFileAfterUpload);
                                       Log.e("LogAutoReporter", "上传成功 文件名："+fileName);
                                   } catch (Exception e) {
                                       Log.e("LogAutoReporter", "上传异常 catch="+ e.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("LogAutoReporter", "onError="+throwable.getMessage());
                            }
                        }
                );
    }


    /**
     * Sends the file content itself as multipart field "file", together with the user fields,
     * using 30-second connect, read and write timeouts. A non-2xx response throws IOException, and
     * so does a JSON code other than 1.
     */
    private static void postDirectLog(String dirPath, String fileName, boolean deleteFileAfterUpload) throws IOException, JSONException {
        Log.e("LogAutoReporter", "postDirectLog\n  开始上传="+fileName);
        String filePath = FileUtils.getAbsolutePath(dirPath, fileName);
        final File file = new File(filePath);

        // The limit is 20 * 1024 * 1024 = 20,971,520 bytes. On this path an oversize file is
        // deleted before it is refused.
        if (file.length() > 20 * 1024 * 1024) {
            FileUtils.deleteFile(filePath);
            throw new IOException("文件超过20M,拒绝上传");
        }

        Response response = OkHttpUtils.post()
                .addFile("file", fileName, file)
                .url(C.taskUrl.HOME_TASK_UPLOAD_LOG_DIRECT)
                .addParams("user_name", Master.getName() + "")
                .addParams("user_id", Master.getMasterId() + "")
                .addParams("token", Master.getToken() + "")
                .addParams("file_name", fileName)
                .build()
                .connTimeOut(30 * 1000)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .execute();
        if (response.isSuccessful()) {
        } else {
            throw new IOException("文件上传失败");
        }

        String responseStr = response.body().string();

        if (new JSONObject(responseStr).getInt("code") != 1) {
            throw new IOException("文件上传成功，服务器返回失败");
        }

        if (deleteFileAfterUpload) {
            Log.e("LogAutoReporter", " fake 删除日志文件成功："+fileName);
        }
    }

    /**
     * The method is static synchronized, so calls from several io threads queue on the class lock.
     * The shared controller and its listeners therefore handle one file at a time.
     */
    private static synchronized void uploadLogFile(String dirPath, String fileName, boolean deleteFileAfterUpload) throws Exception{
        String filePath = FileUtils.getAbsolutePath(dirPath, fileName);
        final File file = new File(filePath);
        // Here an oversize file is refused but left on disk.
        if (file.length() > 20 * 1024 * 1024) {
            throw new IOException("文件超过20M,拒绝上传");
        }

        // The counter is the wait flag: 0 means no result yet, 1 means success, -1 means a null
        // result, and any other value is a failure code. atomicResult holds the last UploadResult
        // for use after the wait.
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        final AtomicReference atomicResult = new AtomicReference();

        //arg1
        String name = System.currentTimeMillis() + fileName;
        String expires = "" + (new Date().getTime()/1000 + 20 * 60 * 1000);
        // Names the "applog" bucket, the timestamped object name and the local path. The whole
        // object reaches the engine as arg1 of the UploadParameter below.
        WuBaBucketUploadParameter parameter = new WuBaBucketUploadParameter(
                UrlConfig.WOS_TOKEN,
                "YOUR_APP_ID",
                "YOUR_SECRET_KEY",
                "applog",
                name,
                expires,
                filePath,
                0
        );

        //上传服务初始化
        if(controller == null){
            // The engine is built with the application context, so the static controller does not
            // hold on to an activity.
            controller = uploader.engine(new WosEngine(WuBaContext.getMyApplicationContext()));
        }

        // Returning here ends the call without an exception, so uploadExecute still logs this file
        // as uploaded.
        if(controller==null){
            return;
        }

        IUploadListener mLister = new IUploadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEmitted(UploadResult uploadResult) {
                // A null result sets -1, which the checks after the wait turn into an IOException.
                if (uploadResult == null) {
                    atomicInteger.addAndGet(-1);
                    return;
                }
                atomicResult.set(uploadResult);
                if (uploadResult.isSuccess()) {
                    atomicInteger.addAndGet(1);
                } else {
                    // A failed result adds its code. For example, -66 is later treated like
                    // success, while any other failure code throws.
                    atomicInteger.addAndGet(uploadResult.getCode());
                }
                // All listeners are removed after the first result, so this per-call listener
                // never sees results from later files.
                controller.removeAllUploadListener();
            }

            @Override
            public void onCompleted() {
            }
        };
        // The listener is registered before put and start, so a quick result cannot be missed.
        controller.addUploadListener(mLister);
        UploadParameter uploadParameter = new UploadParameter();
        uploadParameter.setLocalPath(parameter.getFilePath());
        uploadParameter.setArg1(parameter);
        controller.put(uploadParameter);
        controller.start();//启动上传

        // This blocks the io thread until the listener moves the counter off 0. Because the
        // counter is an AtomicInteger, the listener thread's write is visible to this loop.
        while (true) {
            if (atomicInteger.get() != 0) {
                break;
            }
        }
        if (atomicInteger.get() == 1) {
        } else if (atomicInteger.get() == -66) {
        } else {
            Log.d("upload", "上传终止");
            throw new IOException("文件上传失败");
        }

        // The result is stored before the counter changes, so on the 1 and -66 paths it should
        // already be set. The null check guards the remaining case.
        UploadResult uploadResult = (UploadResult) atomicResult.get();
        if (uploadResult == null) {
            throw new IOException("文件上传失败");
        }

        // This second request sends only the remote URL returned by the engine as file_name, not
        // the file content.
        Response response = OkHttpUtils.post()
                .url(C.taskUrl.HOME_TASK_UPLOAD_LOG_DIRECT)
                .addParams("user_name", Master.getName() + "")
                .addParams("user_id", Master.getMasterId() + "")
                .addParams("token", Master.getToken() + "")
                .addParams("file_name", uploadResult.getRemoteUrl())
                .build()
                .connTimeOut(30 * 1000)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .execute();
        if (response.isSuccessful()) {
        } else {
            Log.d("upload", "上传终止");
            throw new IOException("文件上传失败");
        }


        String responseStr = response.body().string();
        Log.d("upload", responseStr);

        try {
            // A code other than 1 throws an IOException that is not caught here. Malformed JSON or
            // a null value only prints a stack trace, and the method returns normally.
            if (new JSONObject(responseStr).getInt("code") != 1) {
                throw new IOException("文件上传失败");
            }
            Log.e("LogAutoReporter", "文件上传成功："+fileName);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
