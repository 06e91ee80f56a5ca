/*
 * Drives a Camera2 preview on this texture view and takes JPEG stills through a small state
 * machine. configureCamera picks a JPEG size and a matching preview size, creates the ImageReader
 * and sets the view's aspect ratio. createCameraPreviewSession then opens a session whose
 * onConfigured callback builds the shared preview request builder and starts the preview with the
 * stored zoom, brightness and flash. takePicture locks focus, and captureSessionCaptureCallback
 * moves mState through focus lock and an optional AE precapture before doStillCapture stops the
 * preview and captures into the ImageReader. That reader is handed to the fragment or posted on
 * the event bus. Zoom, touch focus, brightness, flash and stabilisation all edit
 * mPreviewRequestBuilder and resubmit it, so their effect on the preview depends on onConfigured
 * having run.
 */
package wba.youxinpai.checkauto.honor.camera.widget.cameraview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaActionSound;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.camera.Camera2Fragment;
import wba.youxinpai.checkauto.honor.camera.utils.CameraSoundPlayer;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.event.ImageAvailableEvent;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.event.TextureViewTouchEvent;

public class Camera2TextureView extends BaseCamera2TextureView {

    /**
     * 某些东西对焦和拍照有关
     */
    private static final int STATE_PREVIEW = 0;
    /**
     * The five STATE_ values are the steps of the still-capture sequence held in mState: lockFocus
     * sets WAITING_LOCK, tryCaptureAgain sets WAITING_PRECAPTURE, checkState moves on to
     * WAITING_NON_PRECAPTURE and PICTURE_TAKEN, and unlockFocus or createCameraPreviewSession set
     * PREVIEW again.
     */
    private static final int STATE_WAITING_LOCK = 1;
    private static final int STATE_WAITING_PRECAPTURE = 2;
    private static final int STATE_WAITING_NON_PRECAPTURE = 3;
    private static final int STATE_PICTURE_TAKEN = 4;
    /**
     * Created by configureCamera and closed and nulled by closeCameraReal;
     * createCameraPreviewSession opens no session while it is null.
     */
    protected ImageReader mImageReader;
    /**
     * While this is STATE_PICTURE_TAKEN, checkState ignores every result, so AF tracking only
     * comes back when unlockFocus runs or a new session is created.
     */
    private int mState = STATE_PREVIEW;
    /**
     * Shared by preview, zoom, focus, brightness, flash and precapture: every setter changes this
     * one builder and rebuilds it, so a key set for one request stays in every later build until
     * it is set again.
     */
    private CaptureRequest.Builder mPreviewRequestBuilder;
    private CaptureRequest.Builder mCaptureStillBuilder;
    /**
     * Exposure time chosen by setDalayTime; while null, doStillCapture leaves exposure on the
     * still builder as CaptureRequestFactory creates it.
     */
    private Long stillExposureTime;
    private boolean isReverse;
    /**
     * Last AF state seen in STATE_PREVIEW; checkState compares against it so judgeFocus runs once
     * per change rather than once per frame.
     */
    private int mAfState = CaptureRequest.CONTROL_AF_STATE_INACTIVE;
    /**
     * Stored even when no session exists, so onConfigured and each doStillCapture apply the latest
     * value.
     */
    private int flashMode = CaptureRequest.CONTROL_AE_MODE_OFF;
    /**
     * Largest gap between a JPEG size's width/height ratio and the requested ratio that
     * chooseJpgSize accepts; with 0.27, a 1.5 ratio passes for a 4:3 request (gap about 0.167) but
     * 16:9 does not (gap about 0.444).
     */
    private float allowOffset = 0.27f;
    /**
     * Current AE exposure compensation in the steps of CONTROL_AE_COMPENSATION_RANGE, limited by
     * setBrightNess and applied again by onConfigured.
     */
    private int curBright = 0;
    /**
     * Set by focusRegion and cleared only by cleanTouchFocus; while false, judgeFocus posts no
     * focus events.
     */
    private boolean touchFocus;
    /**
     * Cached sensor active array, used as the full-frame reference by focusRegion and zoom;
     * changeFocusDistance(0) nulls it so it is read again.
     */
    private Rect maxRect;
    /**
     * Current zoom crop in sensor coordinates; null until changeFocusDistance runs, and passed to
     * both preview and still builders so stills use the preview's crop.
     */
    private Rect lastRect;
    /**
     * Cached SCALER_AVAILABLE_MAX_DIGITAL_ZOOM; 0 means not read yet, and changeFocusDistance(0)
     * sets it back to 0.
     */
    private float realRadio;
    private MediaActionSound mediaActionSound;
    CameraSoundPlayer soundPlayer;
    /**
     * When true, captureStillCallback restarts the preview after each still; when false, the
     * preview stays stopped until switchPreviewStatus is called with true.
     */
    private boolean autoRepeatingAfterCapture;

    /**
     * When set through initDefaultConfig, the reader goes straight to this fragment instead of the
     * event bus.
     */
    private Camera2Fragment camera2Fragment;


    protected CameraCaptureSession.StateCallback captureSessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession mCaptureSession) {
            // The device may have been closed by closeCameraReal before configuration finished;
            // without a device no request can be built.
            if (null == mCameraDevice) {
                return;
            }
            // Storing the session here is what lets lockFocus, unlockFocus and the setters send
            // requests, since each of them checks it for null or uses it directly.
            Camera2TextureView.this.mCaptureSession = mCaptureSession;
            try {
                // Each session gets a new builder, so the stored zoom, brightness and flash are
                // copied into it on the next lines; the steady flag is turned on here whatever
                // setSteadyPhoto set on an earlier builder.
                mPreviewRequestBuilder = CaptureRequestFactory.createPreviewBuilder(mCameraDevice, surface);
                CaptureRequestFactory.setPreviewBuilderPreview(mPreviewRequestBuilder);
                CaptureRequestFactory.setPreviewBuilderDistance(mPreviewRequestBuilder, lastRect);
                CaptureRequestFactory.setPreviewBuilderBrigheNess(mPreviewRequestBuilder, curBright);
                CaptureRequestFactory.setCpatureBuilderFlash(mPreviewRequestBuilder, flashMode);
                CaptureRequestFactory.setPreviewBuilderSteady(mPreviewRequestBuilder, true);
                updatePreview(mPreviewRequestBuilder.build(), captureSessionCaptureCallback);
            } catch (Exception ignored) {
            }
        }


        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
        }
    };
    /**
     * Receives results of the repeating preview and of the one-shot lock, precapture, focus and
     * unlock requests; partial and total results both go through checkState, so a state can
     * advance on a partial result before its frame completes.
     */
    CameraCaptureSession.CaptureCallback captureSessionCaptureCallback = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            checkState(request, partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            checkState(request, result);
        }


        // Each case that ends in doStillCapture first sets STATE_PICTURE_TAKEN, so later results
        // fall into the default branch and cannot fire a second capture.
        private void checkState(CaptureRequest request, CaptureResult result) {
            final Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            final Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
            switch (mState) {
                case STATE_PREVIEW: {
                    // 预览中只跟踪对焦状态的变化
                    if (afState == null) {
                        return;
                    } else if (afState == mAfState) {
                        return;
                    }
                    // Example: with mAfState at INACTIVE, results INACTIVE, PASSIVE_SCAN,
                    // PASSIVE_SCAN, PASSIVE_FOCUSED call judgeFocus twice, once for each change.
                    mAfState = afState;
                    judgeFocus();
                    break;
                }
                case STATE_WAITING_LOCK: {
                    // No AF state, or AF inactive after the lock request, is treated as nothing to
                    // wait for, and the still is taken at once.
                    if (afState == null || afState == CaptureResult.CONTROL_AF_STATE_INACTIVE) {
                        mState = STATE_PICTURE_TAKEN;
                        doStillCapture();
                    } else if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState) {
                        // CONTROL_AE_STATE can be null on some devices
                        if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                            mState = STATE_PICTURE_TAKEN;
                            doStillCapture();
                        } else {
                            // Focus is locked but exposure has not converged. A precapture
                            // trigger is sent and the state moves to STATE_WAITING_PRECAPTURE.
                            tryCaptureAgain();
                        }
                    } else {
                        // Any other AF state, such as a scan still running, also leads straight to
                        // the still without waiting for a lock.
                        mState = STATE_PICTURE_TAKEN;
                        doStillCapture();
                    }
                    break;
                }
                case STATE_WAITING_PRECAPTURE: {
                    // CONTROL_AE_STATE can be null on some devices
                    if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE || aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                        mState = STATE_WAITING_NON_PRECAPTURE;
                    }
                    break;
                }

                case STATE_WAITING_NON_PRECAPTURE: {
                    // CONTROL_AE_STATE can be null on some devices
                    final Integer aeStateCheck = result.get(CaptureResult.CONTROL_AE_STATE);
                    // Captures as soon as AE reports anything other than PRECAPTURE, such as
                    // CONVERGED; with no AE state this captures on the first result.
                    if (aeStateCheck == null || aeStateCheck != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        mState = STATE_PICTURE_TAKEN;
                        doStillCapture();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Callback of the single still request: plays the shutter sound when the frame starts and, if
     * autoRepeatingAfterCapture is set, resumes the preview when it completes.
     */
    private CameraCaptureSession.CaptureCallback captureStillCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
            shootSound();
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            if (autoRepeatingAfterCapture) {
                unlockFocus();
            }
        }
    };

    /**
     * Registered in initImageReader with mBackgroundHandler, so it runs on that handler's thread;
     * it passes the reader itself, not an acquired image, leaving acquiring and closing images to
     * the receiver.
     */
    protected final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(final ImageReader reader) {
            ImageAvailableEvent.ImageReaderAvailable imageReaderAvailable = new ImageAvailableEvent.ImageReaderAvailable();
            imageReaderAvailable.setImageReader(reader);
            if (camera2Fragment != null) {
                camera2Fragment.onImageReaderAvailable(imageReaderAvailable);
            } else {
                EventBusUtils.post(imageReaderAvailable);
            }
        }
    };

    public Camera2TextureView(Context context) {
        super(context);
    }

    public Camera2TextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Camera2TextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only starts the sequence; the JPEG arrives later through mOnImageAvailableListener, and
     * nothing is sent if no session or preview builder exists yet.
     */
    public void takePicture() {
        lockFocus();
    }

    public void setReverse(boolean reverse) {
        isReverse = reverse;
    }

    public void setAllowOffset(float allowOffset) {
        this.allowOffset = allowOffset;
    }

    public void setAutoRepeatingAfterCapture(boolean auto) {
        autoRepeatingAfterCapture = auto;
    }

    /**
     * Only stores values; brightness and flash reach the camera when onConfigured builds the next
     * preview builder, while the fragment receives readers from the next onImageAvailable on.
     */
    public void initDefaultConfig(Camera2Fragment camera2Fragment, int brightNess, int flashMode) {
        this.camera2Fragment = camera2Fragment;
        curBright = brightNess;
        this.flashMode = flashMode;
    }

    /**
     * The mode is stored first so a later session and doStillCapture use it even when no preview
     * builder exists yet.
     */
    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
        if (mPreviewRequestBuilder != null && captureSessionCaptureCallback != null) {
            try {
                CaptureRequestFactory.setCpatureBuilderFlash(mPreviewRequestBuilder, flashMode);
                updatePreview(mPreviewRequestBuilder.build(), captureSessionCaptureCallback);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void cleanTouchFocus() {
        touchFocus = false;
    }

    /**
     * Expects a configured session, since mPreviewRequestBuilder is used without a null check. The
     * metering area is applied to the preview first; then the AF trigger is set on the builder and
     * sent once as a single capture, so the preview request built before it carries no trigger.
     */
    public void focusRegion(float x, float y) throws CameraAccessException {
        touchFocus = true;
        if (mCameraCharacteristics == null) {
            mCameraCharacteristics = cameraManager.getCameraCharacteristics(mCameraId);
        }
        if (maxRect == null) {
            maxRect = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        }
        int height = maxRect.bottom;
        int width = maxRect.right;

        // 获得当前视窗尺寸
        int texWidth = getWidth();
        int texHeight = getHeight();
        // 区域
        int areaWidth = 200;
        int areaHeight = 200;
        // 获得当前坐标位置对于缩放比例的坐标
        int centreX = ((int) x * width - areaWidth) / texWidth;
        int centreY = ((int) y * height - areaHeight) / texHeight;

        // 验证
        centreX = this.clamp(centreX, 0, width);
        centreY = this.clamp(centreY, 0, height);
        Rect rect = new Rect(centreX, centreY, centreX + areaWidth, centreY + areaHeight);
        MeteringRectangle area = new MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX);
        MeteringRectangle[] areas = new MeteringRectangle[]{area};
        CaptureRequestFactory.setPreviewBuilderFocusRegion(mPreviewRequestBuilder, areas);
        updatePreview(mPreviewRequestBuilder.build(), captureSessionCaptureCallback);
        CaptureRequestFactory.setPreviewBuilderFocusTrigger(mPreviewRequestBuilder);
        if (mCaptureSession != null)
            mCaptureSession.capture(mPreviewRequestBuilder.build(), captureSessionCaptureCallback, mBackgroundHandler);
    }

    @Deprecated
    private void changeFocusDistance(int diff) throws CameraAccessException {
        mCameraCharacteristics = cameraManager.getCameraCharacteristics(mCameraId);
        if (maxRect == null) {
            maxRect = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        }
        int max = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).intValue() / 2;
        int maxDistance = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).intValue();
        int left = maxRect.centerX();
        int top = maxRect.centerY();
        int right = maxRect.right;
        int bottom = maxRect.bottom;

        left *= diff;
        left /= 100;
        left /= max;
        top *= diff;
        top /= 100;
        top /= max;
//边界控制
        if (right - left - 1 - (left + 8) < maxRect.right / maxDistance || bottom - top - 1 - (top + 16) < maxRect.bottom / maxDistance) {
            Log.i("sb_zoom", "sb_zoomsb_zoomsb_zoom");
            return;
        }
        Rect rect = new Rect(left + 40, top + 40, right - left - 1, bottom - top - 1);
        CaptureRequestFactory.setPreviewBuilderDistance(mPreviewRequestBuilder, lastRect);
        updatePreview(mPreviewRequestBuilder.build(), captureSessionCaptureCallback);

    }

    /**
     * mDiff is a ratio against the current crop, not an absolute zoom: above 1 it shrinks lastRect
     * (zoom in), between 0 and 1 it enlarges it, and 0 resets to the full active array. A non-zero
     * step is centred on the active array, and a step that would cross either limit is dropped
     * with a toast, leaving lastRect unchanged.
     */
    public void changeFocusDistance(float mDiff) throws CameraAccessException {
// 所缩放的区域大小
        if (mDiff == 0) {
            // These two resets happen even when the camera is closed, while lastRect is reset
            // further down only when the camera is open.
            realRadio = 0;
            maxRect = null;
        }
        if (!isCameraOpen()) {
            return;
        }
        if (mCameraCharacteristics == null) {
            mCameraCharacteristics = cameraManager.getCameraCharacteristics(mCameraId);
        }
//当mDiff为0初始化的时候，重新设置值
        if (mDiff == 0) {
            lastRect = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        } else {
            if (maxRect == null) {
                maxRect = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            }
            if (realRadio == 0) {
                realRadio = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            }
            int maxX = maxRect.width();
            int maxY = maxRect.height();
            // Smallest crop the max digital zoom allows, e.g. a 4000x3000 array with max zoom 4
            // gives 1000x750.
            int minX = (int) (maxX / realRadio);
            int minY = (int) (maxY / realRadio);
            if (lastRect == null) {
                lastRect = maxRect;
            }
            Rect tempRect = lastRect;
            int dWidth = (int) (tempRect.width() / mDiff);
            int dHeight = (int) (tempRect.height() / mDiff);
            // Example: lastRect 4000x3000 and mDiff 2 give 2000x1500, within limits, so the crop
            // becomes (1000, 750, 3000, 2250) for an array centred at (2000, 1500); a further
            // mDiff of 4 would give 500x375, below the minimum, and is refused.
            if (dWidth < minX || dHeight < minY) {
                ToastUtils.showShort("已经缩放到最大");
                return;
            } else if (dWidth > maxX || dHeight > maxY) {
                ToastUtils.showShort("已经缩放到最小");
                return;
            }
            tempRect = new Rect(maxRect.centerX() - dWidth / 2, maxRect.centerY() - dHeight / 2, maxRect.centerX() + dWidth / 2, maxRect.centerY() + dHeight / 2);
            lastRect = tempRect;
        }
        // With mDiff 0 on an open camera this applies the full active array;
        // mPreviewRequestBuilder is used here without a check.
        CaptureRequestFactory.setPreviewBuilderDistance(mPreviewRequestBuilder, lastRect);
        updatePreview(mPreviewRequestBuilder.build(), captureSessionCaptureCallback);
    }


    /**
     * 设置亮度
     *
     * @param diff 亮度的变化量，为0时重置亮度
     * @return 当前亮度
     */
    public int setBrightNess(int diff) throws CameraAccessException {
        // When the camera is closed, curBright is returned unchanged and nothing is sent or saved.
        if (!isCameraOpen()) {
            return curBright;
        }
        if (mCameraCharacteristics == null) {
            mCameraCharacteristics = cameraManager.getCameraCharacteristics(mCameraId);
        }
        Range<Integer> code = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        int maxBright = code.getUpper();
        int minBright = code.getLower();
        // Both limits are stretched to 1.5 times the reported range with arithmetic shifts: [-12,
        // 12] becomes [-18, 18], and a lower bound of -13 becomes -13 + (-7) = -20, because the
        // shift rounds towards negative infinity.
        minBright += (minBright >> 1);
        maxBright = maxBright + (maxBright >> 1);
        // Out-of-range results are clamped with a toast; only an in-range diff of 0 resets to 0.
        // With [-18, 18]: curBright 17 and diff 3 give 18; curBright 5 and diff 0 give 0;
        // curBright 20 from initDefaultConfig and diff 0 give 18, since clamping is checked before
        // the reset.
        int realDiff = curBright + diff;
        if (realDiff < minBright) {
            ToastUtils.showShort("已经最暗了");
            realDiff = minBright;
        } else if (realDiff > maxBright) {
            ToastUtils.showShort("已经最亮了");
            realDiff = maxBright;
        } else if (diff == 0) {
            realDiff = 0;
        }
        curBright = realDiff;
        CaptureRequestFactory.setPreviewBuilderBrigheNess(mPreviewRequestBuilder, curBright);
        updatePreview(mPreviewRequestBuilder.build(), captureSessionCaptureCallback);
        // If updatePreview throws, curBright has already changed but this save is skipped.
        Master.setCameraBrightNess(getContext(), curBright);
        return curBright;
    }


    /**
     * Each known mode calls configureCamera with a target width and height pair, 12000 with the
     * current preview size, which rebuilds the ImageReader and preview size; initSurface runs for
     * every mode, and unknown modes change nothing else.
     */
    public void setRatioMode(int ratioMode) {
        switch (ratioMode) {
            case 12000:
                configureCamera(mPreviewSize.getWidth(), mPreviewSize.getHeight(), cameraNum);
                break;
            case 12001:
                configureCamera(1, 1, cameraNum);
                break;
            case 12002:
                configureCamera(4, 3, cameraNum);
                break;
            case 12003:
                configureCamera(16, 9, cameraNum);
                break;
        }
        initSurface();
    }

    /**
     * The value is an exposure time in nanoseconds, the unit of SENSOR_INFO_EXPOSURE_TIME_RANGE.
     * It is kept in stillExposureTime, which doStillCapture applies to the new builder it makes
     * for each shot, replacing the builder set up here.
     */
    public void setDalayTime(long delayTime) {
        try {
            mCameraCharacteristics = cameraManager.getCameraCharacteristics(mCameraId);
            Range<Long> range = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
            if (range == null) {
                Toast.makeText(context, "您的相机不支持全功能", Toast.LENGTH_SHORT).show();
            } else {
                // Values outside the range are replaced by the lower bound, not the nearer one:
                // with 100000 to 1000000000, a request of 2000000000 becomes 100000.
                if (delayTime < range.getLower() || delayTime > range.getUpper()) {
                    delayTime = range.getLower();
                }
                if (mCaptureStillBuilder == null) {
                    // Needs a camera device and the mImageReader that configureCamera creates.
                    mCaptureStillBuilder = CaptureRequestFactory.createCaptureStillBuilder(mCameraDevice, mImageReader.getSurface());
                }
                CaptureRequestFactory.setCaptureBuilderDelay(mCaptureStillBuilder, delayTime);
                stillExposureTime = delayTime;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    public void setSteadyPhoto(boolean isOpen) throws CameraAccessException {
        CaptureRequestFactory.setPreviewBuilderSteady(mPreviewRequestBuilder, isOpen);
        updatePreview(mPreviewRequestBuilder.build(), captureSessionCaptureCallback);
    }


    @Override
    public void configureCamera(int dispalyWidth, int displayHeight, int cameraId) {
        try {
            mCameraId = cameraManager.getCameraIdList()[cameraId];
            mCameraCharacteristics = cameraManager.getCameraCharacteristics(mCameraId);
            StreamConfigurationMap map = mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size largest = chooseJpgSize(map.getOutputSizes(ImageFormat.JPEG), dispalyWidth, displayHeight);
            initImageReader(largest);
            mPreviewSize = choosePreviewSize(map.getOutputSizes(SurfaceTexture.class), dispalyWidth, displayHeight, largest);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            } else {
                setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorting a list from Arrays.asList also reorders the passed array, since the list is backed
     * by it. Sizes with less area than width * height are skipped; among the rest, the one with
     * the smallest ratio gap below allowOffset wins, and because of the <= a later size in sorted
     * order replaces an earlier one on a tie.
     */
    private Size chooseJpgSize(Size[] sizes, int dispalyWidth, int displayHeight) {
        List<Size> sizeList = Arrays.asList(sizes);
        Collections.sort(sizeList, new CompareSizesByArea());
        float preferredRatio = (float) dispalyWidth / displayHeight;
        int needArea = dispalyWidth * displayHeight;
        Size bestSize = null;
        float minOffset = Float.MAX_VALUE;
        for (Size option : sizeList) {
            // Example for configureCamera(4, 3, …): needArea is 12, so no real size is skipped;
            // 4032x3024 has a gap of 0 and is kept, while 1920x1080, with a gap of about 0.444, is
            // above the 0.27 default.
            if (option.getWidth() * option.getHeight() < needArea) {
                continue;
            }
            float curRatio = (float) option.getWidth() / option.getHeight();
            float offset = Math.abs(curRatio - preferredRatio);
            //偏差在多少以内才算符合,一般不用改
            if (offset < allowOffset) {
                if (offset <= minOffset) {
                    minOffset = offset;
                    bestSize = option;
                }
            }
        }
        // Fallback when no size is close enough: the first size in sorted order with a larger
        // ratio than the target; if none has one, null is returned.
        if (bestSize == null) {
            // 没有合适的尺寸时，取第一个比例大于期望比例的尺寸
            for (Size option : sizeList) {
                if ((float) option.getWidth() / option.getHeight() > preferredRatio) {
                    bestSize = option;
                    break;
                }
            }
        }
        return bestSize;
    }

    /**
     * Only sizes whose height equals width * displayHeight / displayWidth in integer arithmetic
     * count as matching. A match with exactly the requested width is returned at once; otherwise
     * the maximum match under CompareSizesByArea is used, and with no match the JPEG size. Example
     * for 4:3: 1440x1080 matches since 1440 * 3 / 4 = 1080, but 1920x1080 does not.
     */
    private Size choosePreviewSize(Size[] sizes, int dispalyWidth, int displayHeight, Size pictureSize) {
        List<Size> sizeList = new ArrayList<>();
        for (Size option : sizes) {
            if (option.getHeight() == option.getWidth() * displayHeight / dispalyWidth) {
                if (option.getWidth() == dispalyWidth) {
                    return option;
                }
                sizeList.add(option);
            }
        }
        if (sizeList.size() > 0) {
            return Collections.max(sizeList, new CompareSizesByArea());
        }
        return pictureSize;
    }

    private void initImageReader(Size size) {
        // maxImages of 2 caps how many images can be held at once; acquiring more before closing
        // one fails.
        mImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 2);
        mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mBackgroundHandler);
    }

    @Override
    public void configureTransform(int viewWidth, int viewHeight) {
        int value = windowManager.getDefaultDisplay().getRotation();
        final Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        RectF bufferRect = new RectF(0, 0, mPreviewSize.getHeight(), mPreviewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == value || Surface.ROTATION_270 == value) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) viewHeight / mPreviewSize.getHeight(), (float) viewWidth / mPreviewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            int value1 = (90 * (value % 2));
            matrix.postRotate(isReverse ? -value1 : value1, centerX, centerY);
        } else if (Surface.ROTATION_180 == value) {
            matrix.postRotate(180, centerX, centerY);
        }
        // The matrix is applied on mMainHandler's thread; if that handler is null the matrix is
        // computed but never set.
        if (mMainHandler != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setTransform(matrix);
                }
            });
        }
    }

    @Override
    public void createCameraPreviewSession() {
        try {
            initSurface();
            if (mImageReader != null) {
                mState = STATE_PREVIEW;
                mCameraDevice.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()), captureSessionStateCallback, mBackgroundHandler);
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new still builder is made for every shot, so exposure, flash, zoom crop and JPEG quality
     * come from the current fields each time. The repeating preview is stopped before the capture
     * and is restarted only through unlockFocus.
     */
    private void doStillCapture() {
        try {
            mCaptureStillBuilder = CaptureRequestFactory.createCaptureStillBuilder(mCameraDevice, mImageReader.getSurface());
            if (stillExposureTime != null) {
                CaptureRequestFactory.setCaptureBuilderDelay(mCaptureStillBuilder, stillExposureTime);
            }
            CaptureRequestFactory.setCpatureBuilderFlash(mCaptureStillBuilder, flashMode);
            CaptureRequestFactory.setPreviewBuilderDistance(mCaptureStillBuilder, lastRect);
            int jpegQuality = 35;
            // Master.getCameraQuality() values 0, 1, 2 and 3 map to JPEG qualities 35, 30, 25 and
            // 20; any other value keeps 35.
            switch (Master.getCameraQuality()) {
                case 0:
                    jpegQuality = 35;
                    break;
                case 1:
                    jpegQuality = 30;
                    break;
                case 2:
                    jpegQuality = 25;
                    break;
                case 3:
                    jpegQuality = 20;
                    break;
            }
            CaptureRequestFactory.setCaptureBuilderStill(mCaptureStillBuilder, windowManager, jpegQuality, isReverse);
            if (mCaptureSession != null) {
                mCaptureSession.stopRepeating();
                // With a null handler, captureStillCallback runs on the looper of the calling
                // thread, which here is the mBackgroundHandler thread that delivered the
                // checkState result.
                mCaptureSession.capture(mCaptureStillBuilder.build(), captureStillCallback, null);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enabling restarts the repeating preview through unlockFocus when the camera is open, or
     * opens it otherwise; disabling only stops the repeating request and keeps the session.
     */
    public void switchPreviewStatus(Camera2Fragment camera2Fragment, boolean nowEnable) {
        if (nowEnable) {//由关闭的预览的状态到打开预览
            if (isCameraOpen()) {
                unlockFocus();
            } else {
                openCamera(camera2Fragment);
            }
        } else {
            //由预览的状态到关闭预览
            if (mCaptureSession != null) {
                try {
                    mCaptureSession.stopRepeating();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a precapture trigger built on the preview builder. Its results come back through
     * captureSessionCaptureCallback, which waits in STATE_WAITING_PRECAPTURE until AE is done. If
     * no preview builder exists yet, nothing is sent and the wait continues on the next result.
     */
    private void tryCaptureAgain() {
        try {
            if (mPreviewRequestBuilder != null && mCaptureSession != null) {
                CaptureRequestFactory.setCaptureBuilderPrecapture(mPreviewRequestBuilder);
                mState = STATE_WAITING_PRECAPTURE;
                mCaptureSession.capture(mPreviewRequestBuilder.build(), captureSessionCaptureCallback, mBackgroundHandler);
                // The trigger is set back to IDLE after the request is built, so later requests
                // built from this shared builder, including preview updates, carry IDLE for the
                // precapture trigger.
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mState is set before the lock request is sent, so its result is judged as part of the
     * capture; if any reference is null, mState stays STATE_PREVIEW and takePicture does nothing.
     */
    private void lockFocus() {
        try {
            if (mCaptureSession != null && mPreviewRequestBuilder != null && captureSessionCaptureCallback != null && mBackgroundHandler != null) {
                CaptureRequestFactory.setPreviewBuilderLockfocus(mPreviewRequestBuilder);
                mState = STATE_WAITING_LOCK;
                mCaptureSession.capture(mPreviewRequestBuilder.build(), captureSessionCaptureCallback, mBackgroundHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the unlock request once, then returns mState to STATE_PREVIEW and restarts the
     * repeating preview from the same builder.
     */
    private void unlockFocus() {
        try {
            if (mCaptureSession != null && mPreviewRequestBuilder != null && captureSessionCaptureCallback != null && mBackgroundHandler != null) {
                CaptureRequestFactory.setPreviewBuilderUnlockfocus(mPreviewRequestBuilder);
                mCaptureSession.capture(mPreviewRequestBuilder.build(), captureSessionCaptureCallback, mBackgroundHandler);
                mState = STATE_PREVIEW;
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), captureSessionCaptureCallback, mBackgroundHandler);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeCameraReal() {
        isCameraOpen = -1;
        try {
            mCameraOpenCloseLock.acquire();
            if (mCaptureSession != null) {
                mCaptureSession.close();
                mCaptureSession = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    /**
     * Acts only while touchFocus is set. Several AF states share a code: both scan states post
     * 10017, PASSIVE_FOCUSED and FOCUSED_LOCKED post 10018, INACTIVE posts 10019, and
     * PASSIVE_UNFOCUSED and NOT_FOCUSED_LOCKED post 10020.
     */
    private void judgeFocus() {

        if (touchFocus) {
            switch (mAfState) {
                case CaptureResult.CONTROL_AF_STATE_INACTIVE://待命状态
                {
                    TextureViewTouchEvent.FocusState focusState = new TextureViewTouchEvent.FocusState();
                    focusState.setFocusState(10019);
                    EventBusUtils.post(focusState);
                    break;
                }
                case CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN://被动扫描状态，可以开始对焦了
                {
                    TextureViewTouchEvent.FocusState focusState = new TextureViewTouchEvent.FocusState();
                    focusState.setFocusState(10017);
                    EventBusUtils.post(focusState);
                    break;
                }
                case CameraMetadata.CONTROL_AF_STATE_ACTIVE_SCAN://主动扫描状态，正在对焦
                {
                    TextureViewTouchEvent.FocusState focusState = new TextureViewTouchEvent.FocusState();
                    focusState.setFocusState(10017);
                    EventBusUtils.post(focusState);
                    break;
                }
                case CameraMetadata.CONTROL_AF_STATE_PASSIVE_FOCUSED://被动对焦成功
                {
                    TextureViewTouchEvent.FocusState focusState = new TextureViewTouchEvent.FocusState();
                    focusState.setFocusState(10018);
                    EventBusUtils.post(focusState);
                    break;
                }
                case CameraMetadata.CONTROL_AF_STATE_PASSIVE_UNFOCUSED://被动对焦完成
                {
                    TextureViewTouchEvent.FocusState focusState = new TextureViewTouchEvent.FocusState();
                    focusState.setFocusState(10020);
                    EventBusUtils.post(focusState);
                    break;
                }
                case CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED://主动对焦成功
                {
                    TextureViewTouchEvent.FocusState focusState = new TextureViewTouchEvent.FocusState();
                    focusState.setFocusState(10018);
                    EventBusUtils.post(focusState);
                    // Only this state resets the AF trigger on the shared builder, so requests
                    // built after a successful touch focus carry IDLE; nothing is sent here, and
                    // the change takes effect with the next request built.
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                    break;
                }
                case CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED://主动失败
                {
                    TextureViewTouchEvent.FocusState focusState = new TextureViewTouchEvent.FocusState();
                    focusState.setFocusState(10020);
                    EventBusUtils.post(focusState);
                    break;
                }
            }
        }
    }

    /**
     * The player is created on the first shutter and reused after that; onDestroy releases it.
     */
    private void shootSound() {
        if (soundPlayer == null) {
            soundPlayer = new CameraSoundPlayer(context);
        }
        soundPlayer.playShutterSound();
    }

    /**
     * Takes the same lock as closeCameraReal but closes only the device and releases the sound
     * player; session and reader are closed in closeCameraReal.
     */
    public void onDestroy() {
        try {
            mCameraOpenCloseLock.acquire();
            if (null != mCameraDevice) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (soundPlayer != null) {
                soundPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mCameraOpenCloseLock.release();
        }
    }



    /**
     * Bounds are inclusive: clamp(-5, 0, 4000) is 0, clamp(4100, 0, 4000) is 4000, and values in
     * between are returned as they are.
     */
    private int clamp(int x, int min, int max) {
        if (x < min)
            return min;
        if (x > max)
            return max;
        return x;
    }


}
