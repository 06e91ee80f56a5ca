/*
 * Abstract TextureView that manages the Camera2 device lifecycle for a preview. Camera callbacks
 * run on its own HandlerThread, it opens the camera chosen by cameraNum, and it tracks the open
 * state with a one-permit semaphore plus the isCameraOpen flag. openCamera starts the thread and
 * opens at once if the texture is ready; otherwise it waits for onSurfaceTextureAvailable. Opening
 * first calls the subclass's configureCamera and configureTransform, and a successful open stores
 * the device and calls createCameraPreviewSession. closeCamera hands device teardown to
 * closeCameraReal and then stops the thread, and onMeasure keeps the view at the ratio given to
 * setAspectRatio.
 */
package wba.youxinpai.checkauto.honor.camera.widget.cameraview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import wba.youxinpai.checkauto.honor.camera.Camera2Fragment;

/**
 * Camera2 预览控件的公共部分：打开、切换、关闭相机，后台线程，预览 Surface 和宽高比。
 * 尺寸选择、会话和拍照由子类完成。
 */
public abstract class BaseCamera2TextureView extends TextureView implements TextureView.SurfaceTextureListener {

    protected Context context;
    protected CameraManager cameraManager;
    protected WindowManager windowManager;
    protected CameraDevice mCameraDevice;
    protected CameraCaptureSession mCaptureSession;
    protected CameraCharacteristics mCameraCharacteristics;
    protected String mCameraId;
    protected Size mPreviewSize;
    protected Surface surface;
    protected Handler mBackgroundHandler;
    protected Handler mMainHandler;
    /**
     * One permit. It is acquired before openCamera and released in every StateCallback branch or
     * when openCamera throws, so a second open waits until the first has resolved.
     */
    protected final Semaphore mCameraOpenCloseLock = new Semaphore(1);
    /**
     * 1 已打开，0 正在打开，-1 已关闭
     */
    protected int isCameraOpen = -1;
    /**
     * 相机列表中的序号，0 后置，1 前置
     */
    public int cameraNum = 0;

    private HandlerThread mBackgroundThread;
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            // The permit is released first so a waiting open or close can proceed. The session is
            // then built on the background thread that delivered this callback.
            mCameraOpenCloseLock.release();
            mCameraDevice = cameraDevice;
            isCameraOpen = 1;
            createCameraPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            mCameraOpenCloseLock.release();
            // On disconnect or error the device is closed and cleared, and isCameraOpen stays at
            // -1, so isCameraOpen() reports false.
            cameraDevice.close();
            mCameraDevice = null;
            isCameraOpen = -1;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
            isCameraOpen = -1;
        }
    };

    public BaseCamera2TextureView(Context context) {
        this(context, null);
    }

    public BaseCamera2TextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCamera2TextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /** 按显示宽高选择拍照和预览尺寸 */
    public abstract void configureCamera(int dispalyWidth, int displayHeight, int cameraId);

    public abstract void configureTransform(int viewWidth, int viewHeight);

    public abstract void createCameraPreviewSession();

    public abstract void closeCameraReal();

    public String[] getCameraIdList() {
        try {
            // Any access failure is reported as an empty list. openCameraReal treats that as no
            // camera, and switchCamera treats it as fewer than two.
            return cameraManager == null ? new String[0] : cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            return new String[0];
        }
    }

    public boolean isCameraOpen() {
        // True only after onOpened; the 0 state used while opening still reports false.
        return isCameraOpen == 1 && mCameraDevice != null;
    }

    /**
     * 预览控件可用时立即打开相机，否则等 SurfaceTexture 可用后再打开
     */
    public void openCamera(Camera2Fragment camera2Fragment) {
        startBackgroundThread();
        // isAvailable means the SurfaceTexture already exists. Otherwise this view becomes its own
        // listener and opens from onSurfaceTextureAvailable.
        if (isAvailable()) {
            openCameraReal(getWidth(), getHeight());
        } else {
            setSurfaceTextureListener(this);
        }
    }

    public void closeCamera() {
        // The device is closed before the thread stops, because stopping joins the thread that
        // camera callbacks run on.
        closeCameraReal();
        stopBackgroundThread();
    }

    /** 前后摄像头切换，只有一个摄像头时不切换 */
    public void switchCamera() {
        if (getCameraIdList().length < 2) {
            return;
        }
        // Toggles only between index 0 and 1. With three or more ids, the others are never reached
        // by switching.
        cameraNum = cameraNum == 0 ? 1 : 0;
        closeCameraReal();
        // Reopens at the current view size while the background thread keeps running.
        openCameraReal(getWidth(), getHeight());
    }

    @SuppressLint("MissingPermission")
    private void openCameraReal(int width, int height) {
        String[] ids = getCameraIdList();
        if (ids.length == 0) {
            return;
        }
        // An index past the end of the list falls back to 0, for example cameraNum 1 on a device
        // that reports only one id.
        if (cameraNum >= ids.length) {
            cameraNum = 0;
        }
        // The mCameraId used below is whatever configureCamera leaves set. The transform is
        // skipped while mPreviewSize is still null.
        configureCamera(width, height, cameraNum);
        if (mPreviewSize != null) {
            configureTransform(width, height);
        }
        try {
            // Waits up to 2.5 s for an earlier open or close to finish. On timeout it gives up
            // silently and the camera stays in its previous state.
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                return;
            }
            // Marked as opening before the asynchronous call; StateCallback later sets it to 1 or
            // -1.
            isCameraOpen = 0;
            cameraManager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            // The permit is returned here because no StateCallback fires for a call that threw.
            mCameraOpenCloseLock.release();
            isCameraOpen = -1;
            e.printStackTrace();
        } catch (InterruptedException e) {
            // An interrupt while waiting means the permit was never acquired, so none is released.
            isCameraOpen = -1;
        }
    }

    /** 预览 Surface 按预览尺寸创建 */
    protected void initSurface() {
        SurfaceTexture texture = getSurfaceTexture();
        if (texture == null || mPreviewSize == null) {
            return;
        }
        // Sizes the texture's buffer to the preview size before wrapping it in the Surface the
        // camera draws into.
        texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        surface = new Surface(texture);
    }

    /** 用新的请求替换正在重复的预览请求 */
    protected void updatePreview(CaptureRequest request, CameraCaptureSession.CaptureCallback callback) throws CameraAccessException {
        if (mCaptureSession != null) {
            // Without a session this does nothing. The request repeats on the background handler
            // until it is replaced or stopped.
            mCaptureSession.setRepeatingRequest(request, callback, mBackgroundHandler);
        }
    }

    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Fits the largest rectangle of the set ratio inside the measured size, using integer
        // division. Example: ratio 3:4 in 1080x1920 checks 1080 < 1920*3/4 = 1440, so the view
        // becomes 1080x1440. Ratio 4:3 in the same space gives 1080x810.
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else if (width < height * mRatioWidth / mRatioHeight) {
            setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
        } else {
            setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
        }
    }

    private void startBackgroundThread() {
        // Returns early when the thread already exists, so repeated opens share one thread.
        if (mBackgroundThread != null) {
            return;
        }
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread == null) {
            return;
        }
        // quitSafely lets messages already queued finish, and join waits for the thread to end
        // before the handler is dropped.
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
        } catch (InterruptedException e) {
            // If interrupted, the references are still cleared, without having waited for the
            // thread to end.
            e.printStackTrace();
        }
        mBackgroundThread = null;
        mBackgroundHandler = null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Opens with the texture's reported size, whereas openCamera and switchCamera pass
        // getWidth and getHeight.
        openCameraReal(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        // Re-runs only the transform; the sizes chosen at open are kept.
        if (mPreviewSize != null) {
            configureTransform(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the TextureView release the SurfaceTexture itself. The camera is not
        // closed here.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
