/*
 * Shows a scanning camera, photographs it again and again, and uploads the saved photo to a VIN
 * recognition endpoint until the server returns a VIN. It then finishes with that VIN and the
 * photo path as its result. A one-second Handler loop drives both capture and upload, and it
 * starts when the camera reports that it is initialized. Each autofocus callback re-arms capture
 * and each saved photo disarms it, so at most one photo is taken per focus. The mRequesting flag
 * keeps a single upload in flight. The loop stops on pause, on destroy and when a result is
 * delivered.
 */
package wba.kernal.smartvision.ocr;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.apkfuns.logutils.LogUtils;
import com.kernal.smartvisionocr.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import wba.kernal.smartvision.R;
import wba.kernal.smartvision.camera.CameraListener;
import wba.kernal.smartvision.camera.ScanCameraView;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ImageUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.resp.VinBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;

public class CameraActivity extends Activity {
    protected static final String TAG = CameraActivity.class.getSimpleName();
    private List<String> mVinList = new ArrayList<String>();
    private ScanCameraView mScanCameraView;
    private Vibrator mVibrator;
    /**
     * Set once the camera reports it is ready. The first loop start comes from onInitCameraFinish,
     * so onResume restarts the loop only after this is true.
     */
    boolean mCameraInit;
    private String mVin;
    /**
     * Empty until the first photo is saved, and doOcrTask does nothing while it is empty.
     */
    private String SavePicPath = "";
    Handler mHandler = new Handler();
    /**
     * True from the moment an upload is posted until its callback runs, and it blocks both new
     * photos and new uploads.
     */
    volatile boolean mRequesting = false;
    //对焦完成后为true，拍照完成后为false，为true时才拍照
    volatile boolean isFoucsAndWaitProcess = true;
    /**
     * Intent extra, -1 when absent; only a value other than -1 enables writing errors to the car
     * log.
     */
    private int taskId;
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScanCameraView!= null&&!CameraActivity.this.isFinishing() &&!mRequesting) {
                if (mScanCameraView != null && !isFinishing() && !mRequesting && isFoucsAndWaitProcess) {
                    //调用此方法来完成拍照并返回结果
                    mScanCameraView.takePhoto();
                }
            }
            // Runs on every tick, even when no photo was taken. After a failed recognition, the
            // last saved file is uploaded again until a new capture overwrites it.
            doOcrTask();
            // Reschedules itself; only removeCallbacks in onPause or removeCallbacksAndMessages in
            // onDestroy and updateUI stop it.
            mHandler.postDelayed(this, 1000);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout is resolved by name at runtime, not through the generated R id.
        setContentView(getResources().getIdentifier("activity_camera", "layout", getPackageName()));
        taskId = getIntent().getIntExtra("taskId",-1);
        mScanCameraView = (ScanCameraView) findViewById(R.id.scan_camera_view);
        mScanCameraView.setScanType(0);
        mScanCameraView.setOnScanCameraListener(new ScanCameraView.OnScanCameraListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onTakePhotoResult(int type, Bitmap bitmap) {
                // Fixed file name, so every capture overwrites the previous one and an upload
                // always reads the latest photo.
                String myPath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/";
                String path = myPath + "smartVisitionCompleteVinOCR.jpg";
                SavePicPath = path;
                ImageUtils.saveBitmap(path, bitmap);
                Log.d(TAG," onTakePhotoResult isFoucsWaitProcess ="+isFoucsAndWaitProcess);

                // Disarms capture until the next onAutoFocus callback.
                isFoucsAndWaitProcess = false;
            }

            @Override
            public boolean isCanTakePhoto() {
                return true;
            }
        });
        mScanCameraView.getCameraPreview().setCameraListener(new CameraListener() {
            @Override
            public void onInitCameraFinish() {
                mCameraInit = true;
                mHandler.post(mRunnable);
            }

            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                //一次对焦完成，可以进行拍照了
                Log.d(TAG," onAutoFocus isFoucsWaitProcess ="+isFoucsAndWaitProcess);
                // Re-arms capture whether or not focusing succeeded.
                isFoucsAndWaitProcess = true;
            }

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
            }

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mScanCameraView != null) {
            mScanCameraView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraInit){
            mHandler.post(mRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loop, and onResume posts it again if the camera was already initialized.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mScanCameraView != null) {
            mScanCameraView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any upload tagged with this activity, so its callbacks do not act after
        // destruction.
        OkHttpUtils.getInstance().cancelTag(this);
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        mRequesting = false;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //退出 动画
            overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getApplication().getPackageName()), getResources().getIdentifier("push_down_out", "anim", getApplication().getPackageName()));
            finish();
        }

        // Every key event is consumed here, not only Back.
        return true;
    }

    public Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            Intent data = new Intent();
            data.putExtra("vin", mVin);
            data.putExtra("savePath", SavePicPath);
            // -1 is Activity.RESULT_OK.
            setResult(-1, data);
            overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getApplication().getPackageName()), getResources().getIdentifier("push_down_out", "anim", getApplication().getPackageName()));
            // Clears the scan loop before finishing, so no further capture or upload is queued.
            mHandler.removeCallbacksAndMessages(null);
            finish();
        }
    };

    private void doOcrTask() {
        if (TextUtils.isEmpty(SavePicPath))
            return;
        if (mRequesting) {
            return;
        }
        File vinFile = new File(SavePicPath);
        String vinSurl = Config.IS_DEBUG?"https://detector-test.example/sys/vin_scan":"https://detector.example/sys/vin_scan";
        // If the saved photo is missing, nothing is uploaded and the next tick checks again.
        if (!vinFile.exists()) {
            return;
        }
        // Set before posting, so the next tick neither captures nor posts a second upload while
        // this one is pending.
        mRequesting = true;
        Map<String, String> map = new HashMap<>();
        // The session token goes as a form field next to the multipart part named image, which
        // carries the photo file.
        map.put("PHPSESSID", Master.getToken());
        OkHttpUtils.post()
                .addFile("image", Utils.pictureName(), vinFile)
                .params(map)
                .url(vinSurl)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Clearing the flag lets the next tick capture and upload again.
                        mRequesting = false;
                        if(taskId!=-1){
                            FileUtils.saveCarLog(taskId,"doOcrTask ocr识别vin 服务端出错 ==>"+e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        // Cleared before parsing, so a malformed response cannot leave uploads
                        // blocked.
                        mRequesting = false;
                        try {
                            LogUtils.i(TAG,"获取识别接口返回："+response);
                            JSONObject jsonobj = new JSONObject(response);
                            int code = jsonobj.getInt("code");
                            String msg = jsonobj.getString("msg");
                            // Code 1 means the VIN was recognized and res_data holds it. Any other
                            // code only shows msg, and the loop keeps scanning.
                            if (code == 1) {
                                String data = jsonobj.getString("res_data");
                                VinBean vinBean = GsonUtil.getGson().fromJson(data, VinBean.class);
                                mVin = vinBean.getVin();
                                LogUtils.e(mVin);
                                mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
                                mVibrator.vibrate(200);
                                ToastUtils.showShort(msg);
                                // updateUI returns the VIN and path and finishes the activity,
                                // which ends the loop.
                                runOnUiThread(updateUI);
                            } else {
                                ToastUtils.showShort(msg);
                            }
                        } catch (JSONException e) {
                            // The flag is already cleared at this point, so a parse failure just
                            // lets the next tick retry.
                            e.printStackTrace();
                            if(taskId!=-1){
                                FileUtils.saveCarLog(taskId," doOcrTask ocr识别vin onResponse ==>"+e.getMessage());
                            }
                        }
                    }
                });
    }

}
