/*
 * A SurfaceView that drives the one camera held by CameraUtils. onStart opens and configures it,
 * attaches this view's surface if it exists, starts preview with a per-frame callback to the
 * listener, and begins a focus loop; surfaceCreated attaches the surface if it appears later. The
 * loop keeps itself going: each autofocus completion reposts mFocusRunnable two seconds later, and
 * onStop cancels it before releasing the camera. onStart and onStop are meant to be called in
 * pairs from the host's lifecycle.
 */
package wba.kernal.smartvision.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

import wba.kernal.smartvision.utils.ScreenUtils;

/**
 * 扫描相机的预览：onStart 打开相机并开始预览，onStop 释放；预览时每 2 秒对焦一次，点击也对焦，闪光灯开关
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * May be null; camera init, frame and focus events are then dropped.
     */
    private CameraListener mCameraListener;
    /**
     * setPreviewDisplay needs a live holder, so onStart attaches the display only when this is
     * true and otherwise leaves that to surfaceCreated.
     */
    private boolean mSurfaceReady;
    /**
     * Reset in onStop so that after reopening, the first switchFlashLight call turns the torch on.
     */
    private boolean mFlashOn;
    /**
     * Milliseconds between the end of one autofocus and the start of the next.
     */
    private static final long FOCUS_INTERVAL = 2000;
    /**
     * A single instance, so removeCallbacks can find and cancel the pending post.
     */
    private final Runnable mFocusRunnable = new Runnable() {
        @Override
        public void run() {
            focus();
        }
    };

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering as the holder's callback is what makes surfaceCreated and surfaceDestroyed
        // fire, and the display attachment depends on them.
        getHolder().addCallback(this);
    }

    public void setCameraListener(CameraListener cameraListener) {
        mCameraListener = cameraListener;
    }

    public void onStart() {
        // Returns the already open camera if there is one; null means none could be opened, and
        // then nothing else runs, not even onInitCameraFinish.
        Camera camera = CameraUtils.openCamera();
        if (camera == null) {
            return;
        }
        // Configuring before startPreview lets the chosen preview size apply to this preview
        // session.
        setUpCamera(camera);
        if (mSurfaceReady) {
            setDisplay(camera);
        }
        startPreview();
        if (mCameraListener != null) {
            mCameraListener.onInitCameraFinish();
        }
        // Starts the focus loop; from here each autofocus callback schedules the next one.
        focus();
    }

    public void onStop() {
        mFlashOn = false;
        // Cancelling the pending focus before release keeps the loop from calling autoFocus on a
        // camera that is being torn down.
        removeCallbacks(mFocusRunnable);
        CameraUtils.releaseCamera();
    }

    public void startPreview() {
        Camera camera = CameraUtils.getCamera();
        if (camera == null) {
            return;
        }
        // Each frame's raw bytes go straight to the listener, on whichever thread the camera
        // delivers them.
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (mCameraListener != null) {
                    mCameraListener.onPreviewFrame(data, camera);
                }
            }
        });
        camera.startPreview();
    }

    /** 自动对焦一次，结果交给 CameraListener，2 秒后再对焦 */
    public void focus() {
        Camera camera = CameraUtils.getCamera();
        // Returning here also ends the loop, because nothing reposts the runnable.
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // Removing before posting keeps at most one focus pending, even when focus()
                    // was also started from surfaceCreated or onStart.
                    removeCallbacks(mFocusRunnable);
                    postDelayed(mFocusRunnable, FOCUS_INTERVAL);
                    if (mCameraListener != null) {
                        mCameraListener.onAutoFocus(success, camera);
                    }
                }
            });
        } catch (RuntimeException e) {
            // If autoFocus throws, no callback comes, so nothing reposts and the loop stops until
            // focus() is called again.
            e.printStackTrace();
        }
    }

    /**
     * 切换闪光灯常亮
     *
     * @return 切换后闪光灯是否打开
     */
    public boolean switchFlashLight() {
        Camera camera = CameraUtils.getCamera();
        if (camera == null) {
            // Without an open camera the torch is reported off, and mFlashOn is left as it was.
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Flipped first so the requested mode follows it; any failure forces it to false, so
            // the return value then reports off.
            mFlashOn = !mFlashOn;
            parameters.setFlashMode(mFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            mFlashOn = false;
        }
        return mFlashOn;
    }

    private void setUpCamera(Camera camera) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Only auto mode is requested, because the loop triggers focus with explicit autoFocus
            // calls; a camera without it keeps its default mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            // 预览转 90° 后铺满竖屏：取宽高比最接近屏幕长边比短边的预览尺寸，裁剪框才是取景框的样子
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            int screenHeight = ScreenUtils.getScreenHeight(getContext());
            // Example: a 1080x1920 screen gives 1920/1080 ≈ 1.778, so a 1920x1080 size (1.778)
            // beats 1280x960 (1.333); preview sizes are listed landscape, long side first.
            float ratio = (float) Math.max(screenWidth, screenHeight) / Math.min(screenWidth, screenHeight);
            Camera.Size best = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                // The strict comparison means a tie keeps the size listed earlier.
                if (best == null || Math.abs((float) size.width / size.height - ratio) < Math.abs((float) best.width / best.height - ratio)) {
                    best = size;
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            // One setParameters call for focus mode and size; if anything here throws,
            // setDisplayOrientation is skipped too.
            camera.setParameters(parameters);
            // Rotates only what is shown on screen; the frame bytes given to the listener stay in
            // sensor orientation and may need ImageUtils.rotateMyBitmap.
            camera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void setDisplay(Camera camera) {
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        Camera camera = CameraUtils.getCamera();
        // The camera may already be open when the surface appears after onStart; the display is
        // attached now and preview restarted so frames reach this surface.
        if (camera != null) {
            setDisplay(camera);
            camera.startPreview();
            focus();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag; the camera keeps its old holder until onStop releases it or a new
        // surface arrives.
        mSurfaceReady = false;
    }
}
