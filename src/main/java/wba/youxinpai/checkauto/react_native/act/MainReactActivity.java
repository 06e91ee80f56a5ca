/*
 * Hosts the React Native component "Chake" and forwards native events to its JavaScript side. The
 * launching intent's "module_alias" and "information_id" extras supply the page type and info id.
 * Both are handed to IntentReactDelegate, and the page type is emitted again on every resume.
 * After onCreate registers the activity, EventBus delivers video, camera and plate-recognition
 * events on the main thread, and each is passed on through EventEmitter. For a plate event, the
 * handler stores outputPath and starts EasyPRHelper with mainHandler; MainHandler later gets the
 * result, writes the bitmap there as PNG and sends the rectangle to JavaScript as JSON.
 */
package wba.youxinpai.checkauto.react_native.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bj.mylibrary.R;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wba.checktask.bean.IdentifyNumberPlateBean;
import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.event.RnCameraOperationEvent;
import wba.youxinpai.checkauto.honor.base.event.RnIdentifyNumberPlateEvent;
import wba.youxinpai.checkauto.honor.base.event.RnVideoOperationEvent;
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingViewPage;
import wba.youxinpai.checkauto.honor.camera.widget.sticker.EasyPRHelper;
import wba.youxinpai.checkauto.honor.camera.widget.sticker.EasyPRResult;
import wba.youxinpai.checkauto.honor.reactnative.IntentReactDelegate;
import wba.youxinpai.checkauto.honor.reactnative.bridge.EventEmitter;
import wba.youxinpai.checkauto.honor.reactnative.bridge.IRNProtocol;

/**
 * react-native 模块 入口
 */
@FloatingViewPage
public class MainReactActivity extends ReactActivity implements IRNProtocol {

    private static final String TAG = MainReactActivity.class.getSimpleName();
    /**
     * Created in onCreate and cleared in onDestroy; MainHandler keeps its own separate weak
     * reference.
     */
    private WeakReference<MainReactActivity> weakReference;
    /**
     * Created at the end of onCreate and passed to EasyPRHelper as the target for recognition
     * results; its queued messages are dropped in onDestroy.
     */
    private Handler mainHandler;
    /**
     * Written by onEventRnIdentifyNumberPlate and read by MainHandler when a result arrives. Each
     * new plate event overwrites it, so a result delivered after a later event is saved under the
     * later path.
     */
    private String outputPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState makes the activity start fresh rather than
        // restore its saved state after being recreated.
        super.onCreate(null);

        setScreenOrientationToIntentMode();

        Log.e("申请权限相关...........", "权限：" + Build.VERSION.SDK_INT);
        EventBusUtils.register(this);
        weakReference = new WeakReference<>(this);
        // On API 23 and above, write access to external storage is requested at runtime, with
        // request code 101, when it has not been granted yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (int i = 0; i < 1; i++) {
                int status = checkSelfPermission(permission[i]);
                if (status != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permission, 101);
                }
            }
        }
        mainHandler = new MainHandler(this);

    }

    /**
     * Applies the hand mode from Master: true asks for LANDSCAPE, false for REVERSE_LANDSCAPE. A
     * requested USER_LANDSCAPE is always replaced; any other orientation changes only if it
     * disagrees with the hand mode. For example, LANDSCAPE with hand mode false becomes
     * REVERSE_LANDSCAPE, while REVERSE_LANDSCAPE with hand mode false is left alone.
     */
    void setScreenOrientationToIntentMode() {
        boolean isPendingToRight = Master.getHandMode();
        int curOri = getRequestedOrientation();
        boolean currentIsRightMode = curOri == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Log.e("hand", "master set isPendingToRight="
                + isPendingToRight + ",currentIsRightMode=" + currentIsRightMode + ", requestedOri=" + curOri);

        if (curOri == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            setRequestedOrientation(isPendingToRight ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (isPendingToRight != currentIsRightMode) {
            setRequestedOrientation(isPendingToRight ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendPageType();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 广播新的配置
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        sendBroadcast(intent);
    }

    /**
     * Emits {PageType: module_alias} to JavaScript; nothing is sent when the extra is missing or
     * empty.
     */
    private void sendPageType() {
        String pageType = getPageType();
        if (TextUtils.isEmpty(pageType)) return;
        ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        EventEmitter mEmitter = new EventEmitter(reactContext);
        WritableMap map = Arguments.createMap();
        map.putString("PageType", pageType);
        mEmitter.sendEvent(map);
    }

    /**
     * Returns null when there is no intent or no "module_alias" extra, and sendPageType then skips
     * its event.
     */
    @Override
    public String getPageType() {
        Intent intent = getIntent();
        if (null == intent) return null;
        String dir = intent.getStringExtra("module_alias");
        return dir;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The delegate reads the page type and info id through these callbacks; a null info id is
        // mapped to -1, the same value used for a missing extra.
        return new IntentReactDelegate(this, getMainComponentName(), new IntentReactDelegate.Result() {
            @Override
            public String getPageType() {
                return MainReactActivity.this.getPageType();
            }

            @Override
            public int getInfoId() {
                Integer objId = MainReactActivity.this.getInfoId();
                return objId == null ? -1 : objId;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("tracer ", "onActivityResult requestCode =" + requestCode);

        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == RESULT_OK) {
                TextUtils.isEmpty(data.getStringExtra("data"));
            }
        }
    }

    /**
     * Writes photo to fileName as PNG inside a Callable run through ExecutorUtils. It returns true
     * only when the callable reports success; a null result from the executor also counts as
     * false.
     */
    private static boolean savePhotoThread(final String fileName, final Bitmap photo) {
        final String filename = fileName;
        Boolean flag = ExecutorUtils.runInSubThredForResult(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                int resultCode = 0;
                BufferedOutputStream bos = null;
                try {
                    try {
                        // Any existing file at the path is deleted first, so the new PNG replaces
                        // it.
                        File file = new File(filename);
                        if (file.exists()) {
                            file.delete();
                        }
                        bos = new BufferedOutputStream(new FileOutputStream(new File(filename)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(new Throwable("相机拍照文件写入异常 lock 1174", e));
                    }
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    photo.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    bos.close();
                    resultCode = 1;
                } catch (Exception e) {
                    // On a write failure the error is reported to Bugly, shown as a toast and
                    // appended to the upload log. The bitmap is then recycled, so the caller must
                    // not draw it again.
                    resultCode = 2;
                    CrashReport.postCatchedException(new Throwable("相机拍照文件写入异常 1173", e));
                    ToastUtils.showLongSafe("文件写入异常");
                    FileUtils.saveUploadLog(Config.LogPath, "相机拍照文件写入异常 1173" + e.toString());
                    if (photo != null) {
                        photo.recycle();
                    }
                    e.printStackTrace();
                } finally {
                    if (bos != null) {
                        bos.close();
                    }
                }
                return resultCode == 1 ? true : false;
            }
        });
        if (flag == null)
            return false;

        return flag;
    }

    /**
     * Returns the "information_id" extra, or -1 when either the extra or the intent itself is
     * missing.
     */
    @Override
    public Integer getInfoId() {
        Intent intent = getIntent();
        if (null == intent) return -1;
        int objId = intent.getIntExtra("information_id", -1);
        return objId;
    }

    /**
     * Passes the event message on to JavaScript unchanged, under "data", through the
     * video-operation channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRnVideoOperation(RnVideoOperationEvent event) {
        Log.d("tracer", "onEventRnVideoOperation event =" + event.getCode());
        Log.d("tracer", "onEventRnVideoOperation path =" + event.getMessage());
        Log.d("tracer", "onEventRnVideoOperation toJson =" + event.toJson());

        ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        EventEmitter mEmitter = new EventEmitter(reactContext);
        WritableMap map = Arguments.createMap();
        map.putString("data", event.getMessage());
        mEmitter.sendEventRnVideoOperation(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRnCameraOperation(RnCameraOperationEvent event) {
        Log.d("tracer", "onEventRnCameraOperation event =" + event.getCode());
        Log.d("tracer", "onEventRnCameraOperation path =" + event.getMessage());
        Log.d("tracer", "onEventRnCameraOperation toJson =" + event.toJson());

        ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        EventEmitter mEmitter = new EventEmitter(reactContext);

        WritableMap map = Arguments.createMap();

        // Code 100100 sends an empty map on the React-activity channel; every other code sends the
        // message under "data" on the camera-operation channel.
        if (event.code == 100100) {
            mEmitter.sendEventRnReactActivity(map);
        } else {
            map.putString("data", event.getMessage());
            mEmitter.sendEventRnCameraOperation(map);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRnIdentifyNumberPlate(RnIdentifyNumberPlateEvent event) {
        Log.d("tracer", "onEventRnIdentifyNumberPlate event =" + event.getCode());
        Log.d("tracer", "onEventRnIdentifyNumberPlate path =" + event.getMessage());
        Log.d("tracer", "onEventRnIdentifyNumberPlate toJson =" + event.toJson());

        // Splits the image path at its last '/'. For "/sdcard/a/car1.jpg", picDir is "/sdcard/a/",
        // suffix is "car1.jpg" and picName is "car1", so outputPath becomes
        // "/sdcard/a/car1_identify_numberplate_pic.png". A path without '/' gives an empty picDir,
        // and suffix is the whole path.
        String path = event.getMessage();
        final int dir_path = path.lastIndexOf('/') + 1;
        String suffix = path.substring(dir_path);
        String picDir = path.substring(0, dir_path);
        // split takes a regular expression, so the dot matches any character; a name with no match
        // is kept whole.
        String picName = suffix.split(".jpg")[0];


        Log.d("tracer", "文件名：" + picName);
        Log.d("tracer", "文件名带后缀：" + suffix);
        Log.d("tracer", "目录路径：" + picDir);

        outputPath = picDir + picName + "_identify_numberplate_pic.png";
        Log.d("tracer", "输出目录路径：" + outputPath);

        Bitmap srcBitmap = BitmapFactory.decodeFile(event.getMessage());

        if (srcBitmap != null) {
        Log.d("tracer", "原生图片的宽高 ：" + "width =" + srcBitmap.getWidth() + " height = " + srcBitmap.getHeight());

        // The whole image is passed as the search area. The name "identify_numberplate_pic" tags
        // the request so that MainHandler can pick out its result, and the drawable chosen depends
        // on whether Master's business type is 3.
        EasyPRHelper.easyPRRec(this, srcBitmap, new RectF(), new RectF(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()), null, "identify_numberplate_pic", false, mainHandler
                , Master.getBussinessType() == 3 ? R.drawable.camera_stickerview_yxp_icn : R.drawable.camera_stickerview_u2_icon, null);
        } else {
            // A decode failure is only logged; no recognition starts, so MainHandler never writes
            // to outputPath for this event.
            Log.d("tracer", "图片解码失败：" + event.getMessage());
        }


        // 发给rn
        ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // The original path is sent at once on the video-operation channel, whether or not
        // decoding worked; any recognition result follows later, separately, through MainHandler.
        EventEmitter mEmitter = new EventEmitter(reactContext);
        WritableMap map = Arguments.createMap();
        map.putString("data", event.getMessage());
        mEmitter.sendEventRnVideoOperation(map);
    }


    /**
     * Static, and holding only a weak reference, so messages still queued on the main looper do
     * not keep a finished activity alive; a message that arrives after the activity is gone is
     * ignored.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<MainReactActivity> weakReference;

        MainHandler(MainReactActivity act) {
            super(Looper.getMainLooper());
            this.weakReference = new WeakReference<>(act);
        }


        @Override
        public void handleMessage(Message msg) {
            final MainReactActivity act = weakReference.get();
            if (act == null) {
                return;
            }
            // Only what == 1 is handled, and within it only results whose picture name matches the
            // tag given to EasyPRHelper in onEventRnIdentifyNumberPlate.
            switch (msg.what) {

                case 1: {
                    EasyPRResult easyPRResult1 = (EasyPRResult) msg.obj;
                    if (TextUtils.equals(easyPRResult1.getmPicName(), "identify_numberplate_pic")) {
                        final RectF rect = easyPRResult1.getRect();
                        final Bitmap bitmap = easyPRResult1.getBitmap();

                        Bitmap srcBitmap = easyPRResult1.getSrcBitmap();

                        if (TextUtils.isEmpty(act.outputPath)) {
                            return;
                        }

                        // The result bitmap is what gets saved, while the width and height
                        // reported below come from the source bitmap, sent alongside the rectangle
                        // edges.
                        boolean flag = savePhotoThread(act.outputPath, bitmap);

                        if (flag) {
                            Log.d("tracer", "savePhotoThread fileName=" + act.outputPath);
                            Log.d("tracer", "savePhotoThread mChartletRect=" + rect.toString());

                            ReactContext reactContext = act.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
                            EventEmitter mEmitter = new EventEmitter(reactContext);
                            WritableMap map = Arguments.createMap();

                            // The bean carries the saved path, the source size and the rectangle
                            // edges; Gson turns it into a JSON string, which JavaScript receives
                            // under "data".
                            IdentifyNumberPlateBean ocrBean = new IdentifyNumberPlateBean();
                            ocrBean.setPicPath(act.outputPath);
                            ocrBean.setSrcWidth(srcBitmap.getWidth());
                            ocrBean.setSrcHeight(srcBitmap.getHeight());
                            ocrBean.setLeft(rect.left);
                            ocrBean.setTop(rect.top);
                            ocrBean.setRight(rect.right);
                            ocrBean.setBottom(rect.bottom);
                            Gson gson = new Gson();
                            String json = gson.toJson(ocrBean);
                            map.putString("data", json);
                            mEmitter.sendEventRnIdentifyNumberPlate(map);
                        } else {
                            Log.d("tracer", "savePhotoThread false=");
                        }
                    }
                }
                break;

            }
        }
    }

    /**
     * Unregistering from EventBus stops further events, and removing all handler messages drops
     * recognition results that have not been handled yet.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (weakReference != null) {
            weakReference.clear();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        ToastUtils.cancel();
    }

    /**
     * Must match the component name the JavaScript bundle registers; ReactDialogActivity uses the
     * same name.
     */
    @Override
    protected String getMainComponentName() {
        return "Chake";
    }

}
