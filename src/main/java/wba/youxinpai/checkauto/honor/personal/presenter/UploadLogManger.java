/*
 * Uploads log and database files to WOS storage and then reports each stored file to the backend.
 * startUpload sends every file in a given directory. uploadSingleLog, reached through uploadLog,
 * picks from the log path only the files that match a time string or the user-name prefix. Both
 * fill mFileList and mDir and run MyDirectTask, which uploads the files one by one off the main
 * thread via uploadLogFile. mFileList, mDir and mFileType are instance state read by the task, so
 * a new call on the same instance replaces them.
 */
package wba.youxinpai.checkauto.honor.personal.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.arouter_base.IUploadLog;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.UrlConfig;
import wba.youxinpai.checkauto.honor.upload2.Uploader;
import wba.youxinpai.checkauto.honor.upload2.WosEngine;
import wba.youxinpai.checkauto.honor.upload2.WuBaBucketUploadParameter;
import wba.youxinpai.checkauto.honor.upload2.controller.IUploadController;
import wba.youxinpai.checkauto.honor.upload2.data.UploadParameter;
import wba.youxinpai.checkauto.honor.upload2.data.UploadResult;
import wba.youxinpai.checkauto.honor.upload2.listener.IUploadListener;

/**
 * 日志上传服务
 */

public class UploadLogManger implements IUploadLog {
    private static final String TAG = UploadLogManger.class.getSimpleName();
    private ArrayList<String> mFileList = new ArrayList<>();
    /**
     * Type 0 files are kept locally after upload; files of any other type are deleted.
     */
    private int mFileType = 0;
    private OkHttpClient mClient;
    private ProgressDialog mPBar;
    /**
     * Held weakly so the manager does not keep an Activity alive. Every use checks for a null or
     * cleared reference, and uploadLog replaces it with the caller's context.
     */
    WeakReference<Context> mContextWeakReference;
    private String mDir;
    /**
     * Created on the first uploadLogFile call that has a live context, then reused for later
     * files.
     */
    private IUploadController controller;
    private Uploader uploader = Uploader.Companion.get();

    /**
     * No context is set here, so the task returns -1 without uploading until uploadLog supplies
     * one.
     */
    public UploadLogManger() {
        buildHttpClient();
    }
    public UploadLogManger(Context context){
        buildHttpClient();
        this.mContextWeakReference=new WeakReference<>(context);
    }

    /**
     * 开始上传日志
     * @param isShowToast  是否显示提示
     * @param typeArg 上传类型  0:数据库文件  1:错误日志文件  2:运行日志文件
     * @param dirArg 日志存放目录
     * @param noFileMsg 无日志文件时显示提示信息
     */
    public void startUpload(boolean isShowToast, int typeArg, String dirArg, String noFileMsg, String param) {
        mFileType = typeArg;
        mDir = dirArg;
        // Clearing first means each call uploads only the files found by this scan.
        mFileList.clear();
        try {
            ArrayList<String> list = FileUtils.getAllFile(mDir);
            if (list.size() > 0) {
                mFileList.addAll(list);
                new MyDirectTask(isShowToast).execute();
            } else {
                if (isShowToast)
                    ToastUtils.showShort(noFileMsg);
            }
        } catch (IOException e) {
            if (isShowToast)
                ToastUtils.showShort(noFileMsg);
        }
    }

    /**
     * Selects files from Config.LogPath whose names contain stringTime, plus those containing the
     * current user's name followed by "_0". The dialog and toast appear only if at least one
     * time-matched file exists. For example, with stringTime "0612" and user bob, the files
     * a_0612.log and bob_0.log both upload with the dialog shown. bob_0.log on its own would
     * upload silently.
     */
    public void uploadSingleLog(int uploadLogTypeArg, String stringTime) {
        mFileType = uploadLogTypeArg;
        mDir = Config.LogPath;
        mFileList.clear();
        try {
            ArrayList<String> list = FileUtils.getAllFile(mDir);
            if (list.size() > 0) {
                boolean showToast = false;
                for (String file : list) {
                    Log.d(TAG, "uploadSingleLog  000 file ="+file);
                    if (file.contains(stringTime)) {
                        Log.d(TAG, "uploadSingleLog  11111 file ="+file);
                        mFileList.add(file);
                        showToast = true;
                    } else if(file.contains(Master.getName() + "_0") ){
                        mFileList.add(file);
                    }
                }
                if (mFileList.size() > 0) {
                    new MyDirectTask(showToast).execute();
                }
            } else {
                Log.d(TAG, "uploadSingleLog  333 file =");
            }
        } catch (Exception e) {
            // Any exception during selection is only logged, and nothing is uploaded.
            Log.d(TAG, "uploadSingleLog  333 e ="+e.getLocalizedMessage());
        }
    }

    public void buildHttpClient() {
        // The interceptor passes each request through unchanged. Connect, read and write timeouts
        // are 30 s each.
        mClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request());
                    }
                })
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Returns without creating a dialog when no live context is held. The dialog is not
     * cancelable, so it stays up until the task dismisses it.
     */
    private void createProgressDialog(int uploadCount) {
        /* 生成ProgressDialog */
        if (mContextWeakReference == null||mContextWeakReference.get()==null) {
            return;
        }
        this.mPBar = new ProgressDialog(mContextWeakReference.get(), android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.mPBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.mPBar.setTitle("上传文件");
        this.mPBar.setMessage("共需上传" + uploadCount + "个日志文件");
        this.mPBar.setIndeterminate(false);// 设置是否为不明确的
        this.mPBar.setCancelable(false);// 设置ProgressDialog是否可以按退回按键取消（或者点击Dialog外部取消）
        this.mPBar.show();
    }

    /**
     * Runs the whole batch on AsyncTask's background thread. It returns 1 when every file in
     * mFileList is processed without throwing. It returns -1 when the context is gone or any file
     * throws, and the first failure skips the remaining files.
     */
    class MyDirectTask extends AsyncTask<Void, Void, Integer> {
        private boolean showToast;

        public MyDirectTask(boolean showToast) {
            this.showToast = showToast;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showToast) {
                createProgressDialog(mFileList.size());
                mPBar.setMax(mFileList.size());
            }

        }

        @Override
        protected Integer doInBackground(Void... params) {
            int ret = -1;
            try {
                if (mContextWeakReference == null||mContextWeakReference.get()==null) {
                    return ret;
                }
                // Installs the WOS engine on the shared Uploader before the loop starts.
                uploader.engine(
                        new WosEngine(mContextWeakReference.get()) // 使用WOS上传引擎
                );
                for (int i = 0; i < mFileList.size(); i++) {
                    uploadLogFile(i);
                    if (showToast) {
                        mPBar.setProgress(i + 1);
                    }
                }

                ret = 1;
            } catch (Exception e) {
                if (showToast)
                    mPBar.dismiss();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            String msg = "";
            // Only the showToast case tells the user the outcome; otherwise the result is
            // discarded.
            if (integer == 1) {
                msg = "上传成功！";
            } else {
                msg = "上传失败！";
            }
            if (showToast) {
                mPBar.dismiss();
                ToastUtils.showShort(msg);
            }
        }
    }

    @Override
    public void uploadLog(Context context, String param1, int param2) {
        Log.i(TAG, "uploadLog  param1="+param1+"  param2="+param2);
        this.mContextWeakReference = new WeakReference<Context>(context);
        uploadSingleLog(param2, param1);
    }

    /**
     * Uploads one file synchronously in two stages: a WOS put through controller, then a POST that
     * reports the returned remote URL. Any failure throws, which ends the batch in doInBackground.
     * A file over the size limit is deleted without upload, and the method returns normally.
     */
    private void uploadLogFile(int i) throws Exception {

        String filePath = FileUtils.getAbsolutePath(mDir, mFileList.get(i));
        File file = new File(filePath);
        // The limit is 20 * 1024 * 1024 = 20,971,520 bytes. A file of exactly that size is still
        // uploaded.
        if (file.length() > 20 * 1024 * 1024) {
            // 大于20MB的文件直接删除
            FileUtils.deleteFile(filePath);
            return;
        }

        // status stays 0 until the listener fires. It becomes +1 on success, -1 for a null result,
        // and otherwise takes the result's own code. The wait loop below reads it.
        final AtomicInteger status = new AtomicInteger(0);
        AtomicReference atomicResult = new AtomicReference();
        // Prefixing the current millis keeps keys apart when the same name is uploaded again, e.g.
        // 123 + "a.log" gives "123a.log".
        String fileKey = System.currentTimeMillis() + mFileList.get(i);
        String deadlineStr = new Date().getTime() / 1000 + 20 * 60 * 1000 + "";
        WuBaBucketUploadParameter arg = new WuBaBucketUploadParameter(
                UrlConfig.WOS_TOKEN,
                "YOUR_WOS_APP_ID",
                "YOUR_WOS_SECRET",
                "applog",
                fileKey,
                deadlineStr,
                filePath,
                0
        );

        // wos引擎
        if (controller == null) {
            // Without a live context no controller can be built. The file is then skipped without
            // an exception, so the batch treats it as done.
            if (mContextWeakReference==null||mContextWeakReference.get()==null) {
                return;
            }
            controller = uploader.engine(new WosEngine(mContextWeakReference.get()));
        }

        if (controller == null) {
            return;
        }

        // Communicates with this method only through status and atomicResult.
        IUploadListener listener = new IUploadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onEmitted(UploadResult result) {
                // 进入上传结果回调，任务失败会返回null，否则返回UploadResult对象
                if (result == null) {
                    status.addAndGet(-1);
                } else {
                    atomicResult.set(result);
                    if (result.isSuccess()) {
                        status.addAndGet(1);
                    } else {
                        status.addAndGet(result.getCode());
                    }
                    // Listeners are removed after a non-null result, so on the reused controller
                    // the next file's listener is the only one registered.
                    controller.removeAllUploadListener();

                }
            }
        };

        controller.addUploadListener(listener);

        UploadParameter uploadParameter = new UploadParameter();
        uploadParameter.setLocalPath(arg.getFilePath());
        uploadParameter.setArg1(arg);
        controller.put(uploadParameter);

        controller.start();

        // Spins on the background thread until the listener makes status non-zero.
        while (true) {
            if (status.get() != 0) {
                break;
            }
        }
        boolean isSuccess = false;
        // A status of 1 or -66 counts as success. Any other non-zero value aborts with an
        // IOException.
        if (status.get() == 1 || status.get() == -66) {
            isSuccess = true;
        }

        if (isSuccess) {
            // Non-database files are deleted as soon as the storage upload succeeds, before the
            // report below is sent.
            if (mFileType != 0) {
                FileUtils.deleteFile(filePath);
            }
        } else {
            Log.d("upload", "上传终止");
            throw new IOException("文件上传失败");
        }

        UploadResult result = (UploadResult) atomicResult.get();
        if (result == null) {
            throw new IOException("文件上传失败");
        }

        // Reports the stored file with the user's name, id, token, remote URL and numeric file
        // type. execute() runs synchronously on this background thread.
        Response response = OkHttpUtils
                .post()
                .url(C.taskUrl.HOME_TASK_UPLOAD_LOG_DIRECT)
                .addParams("user_name", Master.getName() + "")
                .addParams("user_id", Master.getMasterId() + "")
                .addParams("token", Master.getToken() + "")
                .addParams("file_name", result.getRemoteUrl())
                .addParams("file_type", mFileType + "")
                .build()
                .connTimeOut(30 * 1000)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .execute();

        if (!response.isSuccessful()) {
            Log.d("upload", "上传终止");
            throw new IOException("文件上传失败");
        }

        String json = response.body().string();
        Log.d("upload", json);
        // A code other than 1 throws an IOException, which is outside the catch list, so it
        // propagates and fails the batch. Malformed JSON or a missing code is only printed, and
        // the file counts as uploaded.
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");

            if (code == 1) {
                if (mFileType != 0) {
                    FileUtils.deleteFile(filePath);
                }
            } else {
                throw new IOException("文件上传失败");
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {

    }

}
