/*
 * Base for presenters that send network calls through an ApiWrapper and report the results to a
 * BaseView by task code. executePost and executeGet bind each request to the activity lifecycle
 * and pass onNext values to onResult. They sort errors: code 402 clears the login token and shows
 * a log-in-again dialog, code -100 posts an UpdateEvent, and network, unknown and JSON errors
 * become a toast plus onError through dealErrorMsg. executeUpload sends one request per file path
 * on IO threads and tracks each in the static disposables set. Every presenter shares the static
 * mInvalidDialog, which destroyInvalidDialog closes.
 */
package wba.youxinpai.checkauto.honor.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.net.exception.APIException;
import wba.youxinpai.chake.library.net.exception.JsonFormatException;
import wba.youxinpai.chake.library.net.exception.NetException;
import wba.youxinpai.chake.library.net.exception.UnkownException;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.utils.UpdateManager;
import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.event.UpdateEvent;
import wba.youxinpai.checkauto.honor.base.listener.IUploadListener;
import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager;
import wba.youxinpai.checkauto.honor.base.util.DeviceInfo;
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.mock.ApiRxWrapper;
import wba.youxinpai.checkauto.honor.mock.ApiWrapper;

/**
 * T is the view that gets onResult, onError and onComplete. The request and dialog methods read
 * the Context passed in, and executePost and executeGet need it to implement LifecycleProvider.
 */
public abstract class BasePresenter<T extends BaseView> implements IPresenter<T> {
    /**
     * Set to null by doDestroy. The dialog, token, broadcast and lifecycle-binding methods all
     * read it, so none of them should run after destroy.
     */
    public Context mContext;
    /**
     * Checked for null before every callback, so a presenter with no view still runs requests but
     * drops their results.
     */
    public T mBaseView;
    /**
     * Obtained in the constructor from ApiRxWrapper.getInstances() and used for every GET, POST
     * and upload call.
     */
    protected ApiWrapper mApiWrapper ;
    private UpdatePresenter updatePresenter;
    /**
     * Static, so all presenters share one login-expired dialog reference; each new build replaces
     * it, and destroyInvalidDialog dismisses whichever one is current.
     */
    private static CustomDialog mInvalidDialog;
    /**
     * Static set of running upload subscriptions, shared by every upload from every presenter; an
     * error in any one upload clears the whole set.
     */
    public static CompositeDisposable disposables;
    protected BasePresenter(Context mContext, T mBaseView) {
        this.mContext = mContext;
        this.mBaseView = mBaseView;
        mApiWrapper = ApiRxWrapper.getInstances();
    }

    /**
     * Returns the context as a LifecycleProvider, or null when the context is null or does not
     * implement it. executePost and executeGet call bindUntilEvent on the result directly, so they
     * need a non-null provider.
     */
    public LifecycleProvider getActivityLifecycleProvider() {
        LifecycleProvider mActivityLifecycle = null;
        if (mContext != null && mContext instanceof LifecycleProvider) {
            mActivityLifecycle = (LifecycleProvider) mContext;
        }
        return mActivityLifecycle;
    }

    /**
     * Drops only the context reference; the view, the shared dialog and the upload set are left as
     * they are.
     */
    public void doDestroy() {
        mContext = null;
        Log.e("","bssepresenter ondestory.....................");
    }

    /**
     * 检查app更新
     */
    public void checkAppUpdate() {
        // When there is a current activity, the update check runs against mContext cast to
        // Activity, so mContext must be an Activity here. With no activity on the stack, the app
        // exits instead.
        if (ActivityStackManager.getInstance().getCurrentActivity() != null) {
            UpdateManager.checkAppUpdate((Activity) mContext);
        } else {
            ActivityStackManager.getInstance().appExit(Utils.getContext());
        }
    }

    public void checkAppVersion() {

    }


    /**
     * post请求执行操作
     */
    public <T>void executePost(String url, final int taskCode, Map param, TypeToken<T> token) {

        // The method's own T hides the class's view type; here it is the response type named by
        // token. The stream ends on the activity's DESTROY event, and taskCode travels with each
        // result so that one view can tell several requests apart.
        mApiWrapper.excutePost(url,param,token)
                        .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Observer<T>() {
                            @Override
                            public void onSubscribe(Disposable d) {        }
                            @Override
                            public void onNext(T t) {
                                if (mBaseView != null) {
                                    mBaseView.onResult(t, taskCode);
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.d(e.getMessage());
                                Log.e("token", "onError" + e);
                                // An APIException is sorted by its code. The three other known
                                // exception types share dealErrorMsg. Any other Throwable is only
                                // logged, and the view then gets neither onError nor onComplete.
                                if (e instanceof APIException) {
                                    APIException apiException= ((APIException)e);
                                    // Code 402: the view is completed first so its loading state
                                    // ends, and the login-expired flow then runs in place of
                                    // onError.
                                    if (apiException.code ==402) {
                                        if (mBaseView != null) {
                                            mBaseView.onComplete();
                                        }
                                        getInvalidDialog(apiException.getMessage());
                                    }
                                    else if (apiException.code == -100){
                                        if (mBaseView != null) {
                                            mBaseView.onComplete();
                                        }
                                        EventBusUtils.post(new UpdateEvent());
                                    }
                                    else {
                                        // Any other API code passes the server's message straight
                                        // to onError.
                                        if (mBaseView != null) {
                                            mBaseView.onError(e.getMessage(), taskCode);
                                        }
                                    }
                                } else if (e instanceof NetException) {
                                    NetException netException= ((NetException)e);
                                    // Example: code 1006 or 1007 gives the timeout text in
                                    // dealErrorMsg, and a code such as 500 gives the generic
                                    // network text.
                                    dealErrorMsg(netException.code, taskCode, e.getMessage());
                                } else if (e instanceof UnkownException) {
                                    UnkownException unkownException= ((UnkownException)e);
                                    dealErrorMsg(unkownException.code, taskCode, e.getMessage());
                                } else if (e instanceof JsonFormatException) {
                                    JsonFormatException jsonFormatException= ((JsonFormatException)e);
                                    dealErrorMsg(jsonFormatException.code, taskCode, e.getMessage());
                                }
                            }
                            @Override
                            public void onComplete() {
                              // Normal end after onNext. For the 402 and -100 errors, onComplete
                              // is instead called from onError.
                              if (mBaseView != null) {
                                    mBaseView.onComplete();
                                }
                            }
                        });
    }

    /**
     * get请求执行操作
     */
    public <T>void executeGet(String url, final int taskCode, Map param, TypeToken<T> token) {

        // Same lifecycle binding, result routing and error sorting as executePost, over a GET
        // request. Unlike executePost, it does not also log the error under the "token" tag.
        mApiWrapper.excuteGet(url,param,token)
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {        }
                    @Override
                    public void onNext(T t) {
                        if (mBaseView != null) {
                            mBaseView.onResult(t, taskCode);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e.getMessage());
                        if (e instanceof APIException) {
                            APIException apiException= ((APIException)e);
                            if (apiException.code ==402) {
                                if (mBaseView != null) {
                                    mBaseView.onComplete();
                                }
                                getInvalidDialog(apiException.getMessage());
                            }
                            else if (apiException.code == -100){
                                if (mBaseView != null) {
                                    mBaseView.onComplete();
                                }
                                EventBusUtils.post(new UpdateEvent());
                            }
                            else {
                                if (mBaseView != null) {
                                    mBaseView.onError(e.getMessage(), taskCode);
                                }
                            }
                        } else if (e instanceof NetException) {
                            NetException netException= ((NetException)e);
                            dealErrorMsg(netException.code, taskCode, e.getMessage());
                        } else if (e instanceof UnkownException) {
                            UnkownException unkownException= ((UnkownException)e);
                            dealErrorMsg(unkownException.code, taskCode, e.getMessage());
                        } else if (e instanceof JsonFormatException) {
                            JsonFormatException jsonFormatException= ((JsonFormatException)e);
                            dealErrorMsg(jsonFormatException.code, taskCode, e.getMessage());
                        }
                    }
                    @Override
                    public void onComplete() {
                        if (mBaseView != null) {
                            mBaseView.onComplete();
                        }
                    }
                });
    }

    /**
     * 文件上传
     */
    public <R> void executeUpload(String url, final int taskCode, List<String> list, String identity, TypeToken<R> token, IUploadListener uploadListener) {
        // Each path gets its own request. An empty list sends nothing and never calls the
        // listener, and files may finish in any order.
        for (String path : list) {

            // Both subscribing and observing run on the IO scheduler with delayError set to true,
            // so the listener is called on a background thread and must pass any UI work to the
            // main thread.
            mApiWrapper.excuteUploadImg(url ,  path, identity, token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io(),true)
                    .subscribe(new Observer<R>() {
                        private Disposable mUpload;

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Each upload registers in the shared static set, so an error in any
                            // upload can cancel all of them.
                            disposables.add(d);
                            mUpload = d;
                        }

                        @Override
                        public void onNext(R responseVideo) {
                            // Called with 0 once for each file that succeeds; for example, three
                            // paths that all succeed give three calls. A caller that needs to know
                            // when every file is done must count these calls against the list
                            // size.
                            uploadListener.uploadSucc(0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reports -1, then clears the shared set, which disposes every upload
                            // still running, from this call or any other; those uploads then
                            // report nothing more.
                            uploadListener.uploadError(-1);
                            disposables.clear();
                        }

                        @Override
                        public void onComplete() {
                            // A finished upload removes its own disposable, which also disposes
                            // it, and leaves the others in the set alone.
                            disposables.remove(mUpload);
                        }
                    });
        }
    }


    /**
     * Builds the same non-cancelable, one-button dialog as getInvalidDialog, but it does not log,
     * clear the token, broadcast or navigate; the confirm click does nothing.
     */
    public void showInvalidDialog(String errorMessage){
        mInvalidDialog = new CustomDialog.Bulider()
                .createDialog(mContext)
                .setTitle(mContext.getResources().getString(wba.youxinpai.checkauto.honor.base.R.string.base_back_title))
                .setMsg(errorMessage)
                .setCancelable(false)
                .setCancelBtnVisblity(false)
                .setConfirmbutton(mContext.getResources().getString(wba.youxinpai.checkauto.honor.base.R.string.base_dialog_confirm), new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {

                    }
                }).build();
    }

    /**
     * Login-expired flow: writes a device log entry keyed by master id plus name, sets the stored
     * token to an empty string, and broadcasts a pause for video uploads. It then builds a
     * non-cancelable dialog whose only button leads to login.
     */
    public void getInvalidDialog(String errorMessage){
        FileUtils.saveDeviceInfoLog(Master.getMasterId()+Master.getName(), DeviceInfo.getInstance().getUniqueId(),"重新登录");
        Master.setToken(mContext, "");
        Intent broadcastIntent = new Intent("action_upload_video_pause");
        // Sent through the local broadcast manager, so only receivers registered in this app for
        // that action get it.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);
        mInvalidDialog = new CustomDialog.Bulider()
                .createDialog(mContext)
                .setTitle(mContext.getResources().getString(wba.youxinpai.checkauto.honor.base.R.string.base_back_title))
                .setMsg(errorMessage)
                .setCancelable(false)
                .setCancelBtnVisblity(false)
                .setConfirmbutton(mContext.getResources().getString(wba.youxinpai.checkauto.honor.base.R.string.base_dialog_confirm), new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // Opens the login route with finishAndToLogin set to true for the target
                        // screen to read.
                        ARouter.getInstance().build("/login/home").withBoolean("finishAndToLogin",true).navigation();
                    }
                }).build();
    }

    public  void destroyInvalidDialog(){
        // Only a dialog that is showing is dismissed and released; one that was built but is not
        // showing keeps its static reference.
        if (mInvalidDialog != null && mInvalidDialog.isShowing()){
            mInvalidDialog.dismiss();
            mInvalidDialog = null;
        }
    }



    /**
     * Maps an error code to a user message: 1006 or 1007 give the timeout text, and any other code
     * gives the generic network text. The toast shows even when there is no view, and the view
     * gets this same text in onError, not the raw exception message.
     */
    private void dealErrorMsg(int code, int taskCode, String errorMsg) {
        String showMsg = "网络请求异常,请检查网络";
        switch (code) {
            case 1006:
            case 1007:
                showMsg = "请求超时，请检查网络";
                break;
        }
        ToastUtils.showShort(showMsg);
        if (mBaseView != null) {
            mBaseView.onError(showMsg, taskCode);
        }
    }

}
