/*
 * Base activity for screens that pair a view with a presenter, and the holder of the shared
 * "return task" flow. onCreate runs a fixed sequence: orientation, layout, header, then the
 * subclass hooks. The update dialog's confirm button collects the task ids of cars pending return
 * and posts them with returnTask. The HTTP callbacks hand each result to BaseHandler, which clears
 * the local data of the returned business lines on a worker thread. It then re-enables the dialog
 * and rechecks for an app update. The class also manages the progress, offline and timeout
 * dialogs, EventBus registration, the screenshot tag and camera permission requests.
 */
package wba.youxinpai.checkauto.honor.base.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wba.youxinpai.chake.library.utils.BarUtils;
import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.NetworkUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.R;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.function.Consumer;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.event.UpdateEvent;
import wba.youxinpai.checkauto.honor.base.permission.IPermissionResultListener;
import wba.youxinpai.checkauto.honor.base.permission.PermissionUtil;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.RespReturnTaskBean;
import wba.youxinpai.checkauto.honor.base.util.DeviceInfo;
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;

public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends RxActivity implements IPermissionResultListener {
    /**
     * These are the message "what" codes that returnTask's callbacks send to BaseHandler, so
     * result handling runs on the handler's looper.
     */
    private static final int MSG_RESULT_SUCCESS = 1;
    private static final int MSG_RESULT_ERROR = 2;
    private static final int MSG_TOAST = 3;

    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts and network checks,
     * including those made from anonymous callbacks.
     */
    public BaseActivity mContext;

    public T mPresenter;

    /**
     * Created in onCreate on the main thread, so it is bound to the main looper; returnTask needs
     * it to be non-null.
     */
    private BaseHandler mHandler;
    private ProgressDialog mDialog;

    protected RelativeLayout mHeaderView;
    protected ImageView mBackIv;
    protected TextView mTitleTv;
    protected TextView mRightBtn;
    protected TextView mRorateBtn;

    /**
     * This is the update/return dialog built by showUpdateDialog; BaseHandler re-enables its
     * confirm button on every result path.
     */
    private CustomDialog mGlsDilaog;//退回任务的dialog
    /**
     * 断网弹出提示dialog
     */
    private Dialog mConnectionDialog;

    /**
     * 网络超时的dialog
     */
    private Dialog mTimeOutDialog;

    /**
     * onStop sets this to false when the app is found to be in the background; onResume sets it
     * back and logs the wake-up.
     */
    private boolean isActive = true;

    /**
     * Set when confirm is pressed and cleared on every finishing path in BaseHandler and on the
     * empty-list path, so repeated taps while a request is in flight are ignored.
     */
    private boolean isReturnTasking = false;//工作栏标志是否正在执行退回任务
    /**
     * requestCameraPermission or requestSignPermission stores this, and onPermissionGranted calls
     * it with null for request codes 2 and 4.
     */
    private Consumer takePhotoConsumer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a subclass opts into manual rotation, the saved custom hand mode is restored first,
        // so the orientation applied on the next line uses it.
        if (isCustomRorate()) {
            Master.setHandMode(Master.getHandModeCustom());
        }
        Master.setScreenOrientationToIntentMode(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕常亮
        // The layout must be set before initHeaderView and initViews, because they look up views
        // from it.
        setContentView(getResId());
        mContext = this;
        ARouter.getInstance().inject(this);
        // 设置沉浸状态栏
        BarUtils.setColor(this, getResources().getColor(R.color.base_ffffff_color), 0);
        // 设置黑色字体
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Order matters: the header and views exist before the handler and EventBus. initPresenter
        // runs before initData so data loading can use mPresenter, and listeners are attached
        // last.
        initHeaderView();
        initViews();
        mHandler = new BaseHandler(this);
        EventBusUtils.register(this);
        initPresenter();
        initData();
        initListener();
    }

    /**
     * Holds the activity through a WeakReference and ignores any message that arrives once it has
     * been cleared.
     */
    private class BaseHandler extends Handler {
        private WeakReference<Activity> mActivity;

        public BaseHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            Activity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_RESULT_SUCCESS:
                        try {
                            Gson gson = GsonUtil.getGson();
                            String respInfo = msg.obj.toString();
                            // The response must parse as RespReturnTaskBean; code 1 means the
                            // return was accepted, and any other code shows the server's msg and
                            // re-enables the button.
                            final RespReturnTaskBean respReturnTaskBean = gson.fromJson(respInfo, RespReturnTaskBean.class);
                            String message = respReturnTaskBean.getMsg();
                            int resultCode = respReturnTaskBean.getCode();
                            if (resultCode == 1) {
                                List<String> business_type = respReturnTaskBean.getRes_data().getBusiness_type();
                                // The dialog is closed and the update re-check runs only after the
                                // local data of each returned business line has been cleared.
                                clearData(business_type, new OnClearDataCallback() {
                                    @Override
                                    public void onSuccess() {
                                        isReturnTasking = false;
                                        mGlsDilaog.setConfirmBtnEnabled(true);
                                        ToastUtils.showShort("操作成功");
                                        closedialog();
                                        checkAppVersion();
                                    }
                                });
                            } else {
                                isReturnTasking = false;
                                mGlsDilaog.setConfirmBtnEnabled(true);
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isReturnTasking = false;
                            mGlsDilaog.setConfirmBtnEnabled(true);
                        }
                        break;
                    case MSG_RESULT_ERROR:
                        // obj is the error text that returnTask chose, either the server error or
                        // the connection failure message.
                        ToastUtils.showShortSafe(msg.obj.toString());
                        isReturnTasking = false;
                        mGlsDilaog.setConfirmBtnEnabled(true);
                        break;
                    case MSG_TOAST:
                        Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }

    }

    /**
     * 设置是否支持自转横屏
     */
    protected boolean isCustomRorate() {
        return false;
    }

    /**
     * Any of these ids may be missing from a subclass layout, leaving the field null; the rotate
     * button is wired only when it exists and isCustomRorate returns true.
     */
    private void initHeaderView() {
        mHeaderView = findViewById(R.id.base_title_rl);
        mBackIv = findViewById(R.id.base_headback_btn);
        mTitleTv = findViewById(R.id.base_headtop_tv);
        mRightBtn = findViewById(R.id.base_headnext_btn);
        mRorateBtn = findViewById(R.id.base_rorate_btn);
        if (mRorateBtn != null && isCustomRorate()) {
            mRorateBtn.setVisibility(View.VISIBLE);
            mRorateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isAppNeedLand = Master.getHandModeCustom();//当前是否为横屏
                    Log.e("hand", "hand login 2=" + isAppNeedLand);
                    // This toggles the stored mode, for example from false to true. The new value
                    // is saved as both the custom and the current hand mode, then applied to the
                    // screen.
                    isAppNeedLand = !isAppNeedLand;
                    Master.setHandModeCustom(isAppNeedLand);
                    Master.setHandMode(isAppNeedLand);
                    DisplayUtil.setScreenLandscape(mContext, isAppNeedLand);
                }
            });
        }
    }

    /**
     * Returns false and shows the no-network toast when offline; otherwise it returns true with no
     * other effect.
     */
    public boolean checkNet() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(mContext.getResources().getString(R.string.base_not_net));
            return false;
        } else {
            return true;
        }
    }

    /**
     * The update check is skipped if initPresenter did not assign mPresenter.
     */
    public void checkAppVersion() {
        if (mPresenter != null) {
            mPresenter.checkAppUpdate();
        }
    }

    /**
     * 监听版本更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus_update(UpdateEvent event) {
        checkAppVersion();
    }

    /**
     * 显示版本更新dialog
     */
    private void showUpdateDialog(String msg) {
        // The confirm button either returns pending tasks first or, when there are none, closes
        // the dialog and re-runs the update check directly.
        mGlsDilaog = new CustomDialog.Bulider().createDialog(mContext)
                .setMsg(msg)
                .setCancelable(false)
                .setCancelBtnVisblity(false)
                .setConfirmbutton("确认", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // Ignores taps while a return request is running.
                        if (isReturnTasking) {
                            return;
                        }
                        isReturnTasking = true;
                        mGlsDilaog.setConfirmBtnEnabled(false);
                        String businessTypeArry = getNoConfirmCarList();
                        // An empty string means no cars are pending return, so nothing is posted.
                        if ("".equals(businessTypeArry)) {
                            closedialog();
                            checkAppVersion();
                            isReturnTasking = false;
                            mGlsDilaog.setConfirmBtnEnabled(true);
                        } else {
                            mGlsDilaog.setContentMsg("正在退回任务...");
                            returnTask(businessTypeArry);
                        }
                    }
                }).build();
    }

    /**
     * 获取未确认收车的车，取出所有的车辆任务id
     */
    private String getNoConfirmCarList() {
        // Builds the ids with "#" after each one; for example, tasks 101 and 102 give "101#102#",
        // and an empty query gives an empty string.
        StringBuilder businessTypeArry = new StringBuilder();
        List<CarInformationBean> allReturnTaskCar = CarInformationHelper.getInstance().queryReturnTaskAllCar();
        for (int i = 0; i < allReturnTaskCar.size(); i++) {
            businessTypeArry.append(allReturnTaskCar.get(i).getTask_id()).append("#");
        }
        return businessTypeArry.toString();
    }

    /**
     * 退回任务
     */
    public void returnTask(String job) {
        // When offline, no request is made and a connection-failure message goes straight to the
        // handler.
        boolean networkAvailable = com.valvato.checkautodiscernlib.http.NetworkUtils.checkNetworkAvailable(mContext);
        if (networkAvailable) {
            Map<String, String> params = new HashMap<>();
            params.put("task_ids", job);
            params.put("PHPSESSID", Master.getToken());
            params.put("version_code", DeviceUtils.getVersionCode(null));
            // 不记录会话令牌
            LogUtils.e("UMT", "-->更新退回任务:" + job);
            OkHttpUtils.post()
                    .url(C.taskUrl.RETURN_TASK_URL)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e("UMT", e.getMessage());
                            // The message is chosen by checking the network again at failure time:
                            // if it is available the fault is reported as the server's, otherwise
                            // as a lost connection.
                            String errorStr = "";
                            boolean available = com.valvato.checkautodiscernlib.http.NetworkUtils.checkNetworkAvailable(mContext);
                            if (available) {
                                errorStr = "服务器返回异常！";
                            } else {
                                errorStr = "网络连接失败！";
                            }
                            android.os.Message errorMessage = mHandler.obtainMessage();
                            errorMessage.what = MSG_RESULT_ERROR;
                            errorMessage.obj = errorStr;
                            mHandler.sendMessage(errorMessage);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e("UMT", "response=" + response);
                            // The raw response is also written to the device info log, keyed by
                            // master id plus name and the device's unique id.
                            FileUtils.saveDeviceInfoLog(Master.getMasterId() + Master.getMasterName(), DeviceInfo.getInstance().getUniqueId(),
                                    "批量退回：" + response);
                            android.os.Message result = mHandler.obtainMessage();
                            result.what = MSG_RESULT_SUCCESS;
                            result.obj = response;
                            mHandler.sendMessage(result);
                        }
                    });

        } else {
            Message errorMessage = mHandler.obtainMessage();
            errorMessage.what = MSG_RESULT_ERROR;
            errorMessage.obj = "网络连接失败！";
            mHandler.sendMessage(errorMessage);
        }
    }

    /**
     * This does nothing here; checkInvalid calls it on a 401 message, and subclasses may override
     * it.
     */
    public void relogin() {
    }


    /**
     * 在子线程清除退回任务车辆的本地数据，结束后在主线程回调
     *
     * @param businessType 要退回数据的业务线
     * @param callback     回调，退回结束
     */
    private void clearData(final List<String> businessType,final OnClearDataCallback callback) {
        // If there are no business lines, the callback runs at once on the caller's thread and no
        // worker is started.
        if (businessType == null || businessType.size() == 0){
            LogUtils.i("Base", "没有要退回的业务线");
            callback.onSuccess();
            return;
        }
        ExecutorUtils.runInSubThred(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String s : businessType) {
                        // The server's business type string is mapped to the local int before
                        // querying the cars of that line that are pending return.
                        List<CarInformationBean> allWorkCar = CarInformationHelper.getInstance().queryReturnTaskAllCar(getBusinessTypeInt(s));//找出该业务线所有工作栏的车

                        for (int i = 0; i < allWorkCar.size(); i++) {
                            CarInformationBean carInformationBean = allWorkCar.get(i);
                            MUtils.clearAllModuleData(carInformationBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because this is in finally, the callback always runs on the UI thread, even
                    // after an exception, so the dialog is always reset.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }
        });
    }

    /**
     * 清除数据回调接口
     */
    interface OnClearDataCallback {
        /**
         * 成功
         */
        void onSuccess();
    }

    /**
     * 返回业务类型，服务端用字符串，客户端用int
     */
    private int getBusinessTypeInt(String businessType) {
        // "B2B" maps to 3; any other value, including null, maps to 1.
        if ("B2B".equals(businessType)) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * 关闭dialog
     */
    private void closedialog() {
        // Dismisses the dialog only if it exists and is showing, so it is safe to call when it was
        // never built.
        if (mGlsDilaog != null && mGlsDilaog.isShowing()) {
            mGlsDilaog.dismiss();
        }
    }

    /**
     * 获取图片文件名
     */
    private String getPicFileName(CarInformationBean carInformationBean) {
        // For example, userid 7 and id 42 give PicPath + "/7/42/"; a null bean gives null.
        if (carInformationBean != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(Config.PicPath).append("/").append(carInformationBean.getUserid()).append("/").append(carInformationBean.getId()).append("/");
            return sb.toString();
        }
        return null;
    }

    /**
     * 获取视频文件名
     */
    private String getVideoFileName(CarInformationBean carInformationBean) {
        // The directory is built the same way as getPicFileName, but under VIDEOPATH.
        if (carInformationBean != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(Config.VIDEOPATH).append("/").append(carInformationBean.getUserid()).append("/").append(carInformationBean.getId()).append("/");
            return sb.toString();
        }
        return null;
    }

    /**
     * 检查是否未登录
     */
    public void checkInvalid(String msg) {
        // Only the exact text "HTTP 401 Unauthorized" triggers relogin.
        if (msg != null && msg.equals("HTTP 401 Unauthorized")) {
            relogin();
        } else {
            if (NetworkUtils.isConnected()) {
                // When online, a message containing Gson's object-versus-array mismatch text is
                // dropped silently; any other message is toasted.
                if (msg != null && msg.contains("BEGIN_OBJECT but was BEGIN_ARRAY")) {
                    return;
                }
                ToastUtils.showShortSafe(msg);
            } else {
                ToastUtils.showShortSafe(getResources().getString(R.string.base_network_error));
            }
        }
    }

    /**
     * 检查是否未登录
     */
    public void checkInvalid(String msg, ViewGroup vgLoadFail) {
        // When online, the load-fail view is hidden and the message toasted. When offline, the
        // view is shown, or a network-error toast appears if no view was given.
        if (msg != null && msg.equals("HTTP 401 Unauthorized")) {
            relogin();
        } else {
            if (NetworkUtils.isConnected()) {
                if (vgLoadFail != null) {
                    vgLoadFail.setVisibility(View.GONE);
                }
                ToastUtils.showShortSafe(msg);
            } else {
                if (vgLoadFail == null) {
                    ToastUtils.showShortSafe(getResources().getString(R.string.base_network_error));
                } else {
                    vgLoadFail.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 显示加载中
     */
    public void showProgressDialog() {
        // Posted to the UI thread so it can be called from background threads. The dialog is
        // created once and reused, and it is not shown while the activity is finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog == null) {
                        mDialog = new ProgressDialog(mContext, R.style.base_CustomDialog);
                        mDialog.setCancelable(false);
                        mDialog.setCanceledOnTouchOutside(false);
                    }
                    if (!mDialog.isShowing() && !isFinishing()) {
                        mDialog.show();
                        // The custom loading layout is applied after show(), replacing the
                        // dialog's default content.
                        mDialog.setContentView(R.layout.base_dialog_loading);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 取消显示加载中
     */
    public void dismissProgressDialog() {
        // Posted to the UI thread; it does nothing if the dialog was never created or is already
        // hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

    }

    /**
     * 设置Presenter、View
     */
    public abstract void initPresenter();

    /**
     * 获取资源文件（setContentView）
     */
    public abstract int getResId();

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 设置监听事件
     */
    public void initListener() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here pairs with the unregister in onStop, so events are received only while
        // the activity is started.
        EventBusUtils.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!isActive) {
            isActive = true;
            LogUtils.e("程序从后台唤起");
        }
        super.onResume();
        // The screenshot tag is refreshed on every resume, so it names the screen currently in
        // front.
        setScreenTag();
    }

    @Override
    protected void onStop() {
        // Only an app-wide move to the background marks the activity inactive, not a switch to
        // another screen of the same app.
        if (isAppIsInBackground(this)) {
            isActive = false;
            LogUtils.e("程序进入后台");
        }
        EventBusUtils.unregister(this);
        super.onStop();
    }

    /**
     * 显示断网时的提示对话框
     */
    public void showConnectionDialog() {
        // Its only button dismisses the progress dialog and this dialog, then finishes the
        // activity.
        mConnectionDialog = new CustomDialog.Bulider().createDialog(mContext).
                setTitle(getResources().getString(R.string.base_back_title)).
                setMsg(getResources().getString(R.string.base_no_connection_tips)).
                setCancelable(false).setCancelBtnVisblity(false).
                setConfirmbutton(getResources().getString(R.string.base_dialog_confirm), new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        dismissProgressDialog();
                        mConnectionDialog.dismiss();
                        finish();
                    }
                }).build();
    }

    public void showTimeOutDialog() {
        // Works the same as showConnectionDialog, but shows the connection-timeout message.
        mTimeOutDialog = new CustomDialog.Bulider().createDialog(mContext).
                setTitle(getResources().getString(R.string.base_back_title)).
                setMsg(getResources().getString(R.string.base_connection_time_out)).
                setCancelable(false).setCancelBtnVisblity(false).
                setConfirmbutton(getResources().getString(R.string.base_dialog_confirm), new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {

                        dismissProgressDialog();
                        mTimeOutDialog.dismiss();
                        finish();
                    }
                }).build();
    }

    /**
     * 判断程序是否在后台
     */
    private boolean isAppIsInBackground(Context context) {
        // Starts as true. On API levels above 20 it looks for a foreground-importance process that
        // lists this package; on older levels it checks the package of the top activity of the
        // most recent task.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            if (runningAppProcesses != null)
                for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
                    if (runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : runningAppProcess.pkgList) {
                            if (activeProcess.equals(context.getPackageName())) {
                                isInBackground = false;
                            }
                        }
                    }
                }
        } else {
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            ComponentName componentInfo = taskList.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Pending messages are removed so that BaseHandler does not act on results after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mPresenter != null) {
            mPresenter.destroyInvalidDialog();
        }
        dismissProgressDialog();
    }

    /**
     * 给iScreenShot设置tag
     */
    private void setScreenTag() {
        Map<String, Object> projectMap = new ArrayMap<>(1);
        // The tag is the runtime subclass's simple name, not BaseActivity.
        String tagName = getClass().getSimpleName();
        projectMap.put("tag", tagName);
        Master.getCallManager().getiScreenShotInterface().setTag(tagName, null);
    }

    /**
     * 请求用户权限
     */
    public void requestCameraPermission(Consumer consumer) {
        // Request code 2 asks for camera and audio permissions; the consumer runs once they are
        // granted.
        takePhotoConsumer = consumer;
        PermissionUtil.requestPermissions(this, 2,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, this);
    }

    public void requestSignPermission(Consumer consumer) {
        takePhotoConsumer = consumer;
        // Request code 4 adds external storage to camera and audio; it shares the same consumer.
        PermissionUtil.requestPermissions(this, 4,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only codes 2 and 4 run the stored consumer, and they run it with a null argument.
        if (requestCode == 2 ||
                requestCode == 4) {
            //拍照
            if (takePhotoConsumer != null) {
                takePhotoConsumer.accept(null);
            }
        }
    }


    @Override
    public void onPermissionDeniedAndNotHint(int requestCode, String[] deniedPermissions) {
        // For every request code, a permission denied with "don't ask again" leads to the settings
        // dialog.
        PermissionUtil.showToSettDialog(this, requestCode);
    }

    @Override
    public void onPermissionDenied(int requestCode, String[] deniedPermissions) {
        // A plain denial opens the settings dialog only for codes 1, 4 and 5, so a denial under
        // code 2 does nothing here.
        if (requestCode == 1 ||
                requestCode == 4 ||
                requestCode == 5) {
            PermissionUtil.showToSettDialog(this, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed to PermissionUtil with this as the listener for the grant and deny
        // callbacks above.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, this);
    }


}
