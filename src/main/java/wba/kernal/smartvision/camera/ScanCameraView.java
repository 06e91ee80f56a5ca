/*
 * A camera scanning overlay that inflates a preview, a crop frame, a hint label and flash, shutter
 * and close buttons. The host calls setScanType to size the crop frame and show the preview, and
 * forwards onStart and onStop to the preview. On a shutter tap, one preview frame is converted to
 * a bitmap on a worker thread, rotated 90 degrees, cut to the crop frame's on-screen region and
 * handed to the listener on the main thread. onRestOcr re-enables the preview after a result, and
 * lastProcessTime limits processing to one frame per 2000 ms.
 */
package wba.kernal.smartvision.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;

import wba.kernal.smartvision.R;
import wba.kernal.smartvision.utils.ImageUtils;
import wba.kernal.smartvision.utils.ScreenUtils;

public class ScanCameraView extends FrameLayout implements View.OnClickListener{

    private final String TAG = ScanCameraView.class.getSimpleName();

    private final int PERMISSION_CODE_FIRST = 4097;

    private Activity activity;
    private Context context;
    private CameraPreview mCameraPreview;
    private ImageView mIvCameraCrop;
    private LinearLayout mLlCameraCropContainer;
    private View mViewCameraCropLeft;
    private TextView mScanWarnTv;
    private ImageView mIvCameraFlash;
    public ImageView mIvCameraTake;
    private ImageView mIvCameraClose;
    private FrameLayout mFlCameraOption;
    private boolean isToast = true;

    /**
     * Selects the crop frame size and hint in initCamera; the default 0 equals TYPE_SCAN_VIN.
     */
    private int mType = 0;

    /**
     * Optional receiver for results, close taps and the shutter gate; every use checks it for null
     * first.
     */
    OnScanCameraListener listener;

    //vin 扫码 0
    public static final int TYPE_SCAN_VIN = 0;


    /**
     * Written on the worker thread in takePhoto and read in the main-thread callback that follows.
     */
    private Bitmap mCropBitmap;

    public ScanCameraView(Context context) {
        this(context, null);
    }

    public ScanCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view before initView, because the findViewById calls only find
     * children once they have been added.
     */
    public ScanCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ocr_camera_view, this);
        initView();
        initListener();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mCameraPreview = findViewById(R.id.scan_camera_preview);
        mIvCameraCrop = findViewById(R.id.scan_iv_camera_crop);
        mLlCameraCropContainer = findViewById(R.id.scan_ll_camera_crop_container);
        mViewCameraCropLeft = findViewById(R.id.scan_view_camera_crop_left);
        mScanWarnTv = findViewById(R.id.scan_warn_tv);
        mIvCameraFlash = findViewById(R.id.scan_iv_camera_flash);
        mIvCameraTake = findViewById(R.id.scan_iv_camera_take);
        mIvCameraClose = findViewById(R.id.scan_iv_camera_close);
        mFlCameraOption = findViewById(R.id.scan_fl_camera_option);
    }

    private void initListener() {
        mCameraPreview.setOnClickListener(this);
        mIvCameraClose.setOnClickListener(this);
        mIvCameraTake.setOnClickListener(this);
        mIvCameraFlash.setOnClickListener(this);
    }


    /**
     * Must be called before the preview becomes visible; initCamera is the step that shows it.
     */
    public void setScanType(int type) {
        this.mType = type;
        initCamera();
    }

    /**
     * 启动扫码功能
     */
    private void initCamera() {
        int cropWidth = 0;
        int cropHeight = 0;
        // Uses the shorter screen side as the width and the longer one as the height, so the frame
        // size is the same in either orientation.
        int screenWidth = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        int screenHeight = Math.max(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        switch (mType) {

            case TYPE_SCAN_VIN:
                cropWidth = (int) (screenWidth * 0.9f);
                // Keeps the frame at a 1053:273 aspect ratio. For example, a 1080 px short side
                // gives cropWidth 972 and cropHeight 972 * 273 / 1053 = 252.
                cropHeight = (int) (cropWidth * 273f / 1053f);
                mIvCameraCrop.setImageResource(R.drawable.ocr_camera_vin);
                mScanWarnTv.setText("请将VIN码条置于取景框中");
                break;

        }
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(cropWidth, cropHeight);
        mIvCameraCrop.setLayoutParams(layoutParams);

        // Handler() binds to the calling thread's looper, so this must run on a looper thread. The
        // preview is made visible after 500 ms, then after one more pass of that queue.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mCameraPreview.setVisibility(VISIBLE);
                    }
                });
            }
        }, 500);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.scan_camera_preview) {
            mCameraPreview.focus();
        } else if (id == R.id.scan_iv_camera_close) {
            if (listener != null) listener.onClose();
        } else if (id == R.id.scan_iv_camera_take) {
            // With a listener, the photo is taken only when isCanTakePhoto returns true. Without
            // one, the shutter always takes it.
            if(listener != null){
                if(listener.isCanTakePhoto()){
                    takePhoto();
                }
            }else{
                takePhoto();
            }
        } else if (id == R.id.scan_iv_camera_flash) {
            // The icon follows the boolean returned by switchFlashLight, not a state kept here.
            boolean isOpenSuc = mCameraPreview.switchFlashLight();
            mIvCameraFlash.setImageResource(isOpenSuc ? R.drawable.ocr_camera_flash_on : R.drawable.ocr_camera_flash_off);
        }
    }

    /**
     * Time of the last frame accepted for processing, shared across takePhoto calls.
     */
    private long lastProcessTime = 0;
    private static final long PROCESS_INTERVAL = 2000;

    public void takePhoto() {
        if (mCameraPreview != null) {
            // A disabled view does not fire onClick, so tap-to-focus stays off until onRestOcr
            // enables the preview again.
            mCameraPreview.setEnabled(false);
        }
        CameraUtils.getCamera().setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] bytes, final Camera camera) {
                final Camera.Size size = camera.getParameters().getPreviewSize();
                long currentTime = System.currentTimeMillis();
                // A frame arriving within 2000 ms of the last accepted one is dropped. Because the
                // callback is one-shot, this takePhoto call then delivers nothing.
                if (currentTime - lastProcessTime < PROCESS_INTERVAL) {
                    return;
                }
                lastProcessTime = currentTime;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long processStart = System.currentTimeMillis();

                        int width = size.width;
                        int height = size.height;
                        Log.d(TAG, " takePhoto onPreviewFrame "+" w ="+width+" h ="+height);
                        // Width and height come from the preview size read before the thread
                        // started, and they must match the layout of the frame bytes.
                        Bitmap bitmap = ImageUtils.getBitmapFromByte(bytes, width, height);
                        if (bitmap != null) {
                            // The crop ratios in getCropBitmap come from the on-screen views, so
                            // they are applied to this rotated image rather than to the raw frame.
                            Bitmap rotateMyBitmap = ImageUtils.rotateMyBitmap(bitmap, 90);

                            mCropBitmap = getCropBitmap(rotateMyBitmap);
                            long processEnd = System.currentTimeMillis();
                            long processTime = processEnd - processStart;
                            Log.d(TAG, " takePhoto time " + "   =" + processTime);

                            //回调
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted to the main looper so the listener can touch views.
                                    // The listener is checked here because it may change while the
                                    // frame is being processed.
                                    if (listener != null) {
                                        listener.onTakePhotoResult(mType,mCropBitmap);
                                    }
                                }
                            });
                        } else {
                            // When the frame cannot be decoded, it is only reported to the crash
                            // reporter, and the listener gets no result.
                            CrashReport.postCatchedException(new Throwable("相机Sacan setOneShotPreviewCallback getBitmapFromByte null"));
                        }
                    }
                }).start();

            }
        });
    }

    /*
     * 获取裁剪后的图片
     */
    public Bitmap getCropBitmap(Bitmap bitmap) {
        // Turns the crop frame's on-screen edges into fractions of the preview and scales them to
        // the bitmap. For example, take a 1080x1920 preview, a left spacer 54 wide and a frame at
        // top 600 sized 972x252. The fractions are x 0.05 to 0.95 and y 0.3125 to 0.44375, so a
        // 1080x1920 bitmap is cut at (54, 600) with size 972x252.
        float wRatio = mViewCameraCropLeft.getWidth();
        float hRatio = mIvCameraCrop.getTop();
        float wLengthRatio = mViewCameraCropLeft.getWidth() + mIvCameraCrop.getWidth();
        float hLengthRatio = mIvCameraCrop.getTop() + mIvCameraCrop.getHeight() ;
        float hRatioRect = hRatio / mCameraPreview.getHeight();
        float wRatioRect = wRatio / mCameraPreview.getWidth();
        float wLengthRatioRect = wLengthRatio / mCameraPreview.getWidth();
        float hLengthRatioRect = (hLengthRatio) / (mCameraPreview.getBottom());
        Bitmap cropBitmap =
                Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * wRatioRect), (int) (bitmap.getHeight() * hRatioRect),
                        (int) (bitmap.getWidth() * (wLengthRatioRect - wRatioRect)),
                        (int) (bitmap.getHeight() * (hLengthRatioRect - hRatioRect)));

        return cropBitmap;
    }


    /**
     * Delegates camera start to the preview, so the host calls it from its own lifecycle.
     */
    public void onStart() {
        if (mCameraPreview != null) {
            mCameraPreview.onStart();
        }
    }

    public void onStop() {
        if (mCameraPreview != null) {
            mCameraPreview.onStop();
        }
    }

    /**
     * Re-enables tapping on the preview and restarts it, which must follow each takePhoto before
     * another tap-to-focus.
     */
    public void onRestOcr() {
        if (mCameraPreview != null) {
            mCameraPreview.setEnabled(true);
            mCameraPreview.startPreview();
        }
    }

    public void setOnScanCameraListener(OnScanCameraListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks run on the main thread, except isCanTakePhoto, which is called from onClick.
     */
    public interface OnScanCameraListener {
        void onTakePhotoResult(int type, Bitmap cropBitmap);
        void onClose();
        boolean isCanTakePhoto();
    }

    public CameraPreview getCameraPreview() {
        return mCameraPreview;
    }

}
