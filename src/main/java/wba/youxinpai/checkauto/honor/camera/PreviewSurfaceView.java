/*
 * Shows a live camera preview through the legacy android.hardware.Camera API and drives capture
 * for the hosting UiCameraAct. The camera opens only when the surface exists and the host has
 * resumed. Opening applies scene mode, effects, white balance, exposure, picture size, JPEG
 * quality, flash and preview size, then starts the preview. A tap sets a focus or metering area
 * and starts autofocus, a pinch walks the zoom-ratio table, and a vertical drag steps exposure
 * compensation, which onDraw shows as a brightness label. A capture decodes the JPEG, turns and
 * mirrors it, hands it to the activity, and then saves a cropped screen copy or shows the review
 * controls.
 */
package wba.youxinpai.checkauto.honor.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.chake.library.utils.ImageUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.camera.utils.BitmapUtils;
import wba.youxinpai.checkauto.honor.camera.utils.PicSaveUtil;
import wba.youxinpai.checkauto.honor.camera.widget.sticker.EasyPRHelper;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

/**
 * Registers itself as its own holder's callback, so surface creation and destruction open and
 * close the camera; the focus-state fields below are shared between touch handling, the autofocus
 * callbacks and onDraw.
 */
public class PreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "Preview";
    /**
     * Null while no camera is open; most methods here return early on null, and onDraw draws a
     * permission hint instead of the focus ring.
     */
    private Camera camera;

    /**
     * Last decoded capture; it is recycled before the next decode and in rePhotograph, so any
     * other holder of the old reference must not draw it afterwards.
     */
    public Bitmap photobm;

    private Paint paint = new Paint();
    private Camera.CameraInfo camera_info = new Camera.CameraInfo();

    /**
     * Maps camera focus coordinates, which span -1000..1000 on both axes, to view pixels; it is
     * rebuilt on every getAreas call.
     */
    private Matrix camera_to_preview_matrix = new Matrix();
    /**
     * Inverse of camera_to_preview_matrix, used to turn a tapped view point into the centre of a
     * focus area.
     */
    private Matrix preview_to_camera_matrix = new Matrix();
    /**
     * Holds 0 or 180, the only values getPreviewDegress returns.
     */
    private int display_orientation = 0;

    /**
     * Starts true so that a surface created before onResume does not open the camera; onResume
     * clears it and onPause sets it again.
     */
    private boolean app_is_paused = true;
    private SurfaceHolder mHolder = null;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; openCamera, autofocus and capture all
     * return early without it.
     */
    private boolean has_surface = false;
    /**
     * Stays false until a preview size is applied; until then onMeasure keeps the default
     * measurement.
     */
    private boolean has_aspect_ratio = false;
    /**
     * Preview width divided by height, e.g. 1920x1080 gives about 1.78; onMeasure fits the view to
     * this ratio.
     */
    private double aspect_ratio = 0.0f;

    /**
     * Also the id passed to Camera.open; switchCamera toggles it between the back (0) and front
     * (1) ids, and onSaveInstanceState stores it.
     */
    private int cameraId = 0; // 摄像头id，0后置，1前置
    /**
     * Guards startCameraPreview so startPreview runs only once per started preview; closeCamera
     * and rePhotograph clear it.
     */
    private boolean is_preview_started = false;

    private int current_rotation = 0; // 照片旋转角度
    /**
     * Index into zoom_ratios; zoomTo changes it only after setParameters has succeeded.
     */
    private int zoom_factor = 0; // 当前的缩放率0-max_zoom_factor
    /**
     * Set while more than one pointer is down and cleared on the next single-finger ACTION_DOWN,
     * so lifting the last finger of a pinch is not treated as a tap-to-focus.
     */
    private boolean touch_was_multitouch = false;

    private List<String> supported_flash_values = null; // 闪光灯模式值
    private List<String> color_effects = null; // 色彩效果
    private List<String> scene_modes = null; // 场景模式值
    private List<String> white_balances = null; // 白平衡值
    /**
     * Focus-ring states read by onDraw: WAITING draws white, SUCCESS green, FAILED red, and DONE
     * hides the ring unless the brightness label is showing.
     */
    private static final int FOCUS_WAITING = 0;
    private static final int FOCUS_SUCCESS = 1;
    private static final int FOCUS_FAILED = 2;
    private static final int FOCUS_DONE = 3;

    /**
     * Exposure-compensation range read in openCamera; when both bounds are 0, setBrightNess clamps
     * every value to 0.
     */
    private int min_exposure = 0;
    private int max_exposure = 0;

    private List<Camera.Size> supported_preview_sizes = null; // 所有预览大小
    /**
     * Filled just before each getPictureSize call, which reads it; openCamera clears it.
     */
    private List<Camera.Size> sizes = null; // 支持的拍照大小
    private int resolution_w = 0; // 选择的拍照宽
    private int resolution_h = 0; // 选择的拍照高
    /**
     * Highest valid index into zoom_ratios as reported by getMaxZoom; it stays 0 when zoom is
     * unsupported.
     */
    private int max_zoom_factor = 0;
    /**
     * Entries are percentages, so 100 means 1x and 150 means 1.5x; scaleZoom divides them by 100.
     */
    private List<Integer> zoom_ratios = null; // 手机缩放比例集合

    private boolean has_focus_area = false; // 是否有对焦区域
    /**
     * Tap point in view pixels; onDraw centres the focus ring here while has_focus_area is set and
     * uses the view centre otherwise.
     */
    private int focus_screen_x = 0;
    private int focus_screen_y = 0;
    /**
     * -1 while a focus is pending; otherwise the time the focus finished, and onDraw switches the
     * ring to DONE one second later.
     */
    private long focus_complete_time = -1;
    private int focus_success = FOCUS_DONE; // 聚焦状态
    // 最近是否手动对焦成功
    private boolean successfully_focused = false;
    /**
     * Time of the last successful manual focus; takePicture skips refocusing within 5000 ms of it.
     */
    private long successfully_focused_time = -1;

    // 电池电量
    private IntentFilter battery_ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    private boolean has_battery_frac = false;
    private float battery_frac = 0.0f;
    private long last_battery_time = 0;

    // 相机调用次数统计
    public int count_cameraAutoFocus = 0;
    /**
     * Counts only takePicture calls that returned without throwing; count_cameraAutoFocus likewise
     * counts autofocus calls from tryAutoFocus and takePicture.
     */
    public int count_cameraTakePicture = 0;

    /**
     * Cleared every time the camera is opened or closed.
     */
    public boolean has_received_location = false;

    public boolean test_low_memory = false;
    public boolean test_have_angle = false;
    public float test_angle = 0.0f;

    public String test_last_saved_image = null;

    /**
     * True only when the camera reports zoom support and its ratio list could be read; scaleZoom
     * and the pinch listener check it.
     */
    private boolean has_zoom = false;

    /**
     * Result of savePhotoThread: 0 while pending, 1 once the JPEG has been compressed, 2 after a
     * capture or write failure.
     */
    public int cameraPath = 0;

    /**
     * This cast runs during field initialisation, so constructing the view with any context other
     * than UiCameraAct throws ClassCastException.
     */
    UiCameraAct main_activity = (UiCameraAct) this.getContext();

    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetectorCompat gestureDetectorCompat;
    /**
     * Minimum per-event scroll distance, in pixels, that ScrollListener treats as a deliberate
     * swipe.
     */
    private int scaledTouchSlop;
    /**
     * Current exposure-compensation step; setBrightNess keeps it within min_exposure..max_exposure
     * and persists it through Master.
     */
    private int curBright = 0;
    /**
     * How long, in ms, the brightness label stays visible after the last change.
     */
    private static final long BRIGHT_SHOW_TIME_DURATION = 2000;
    /**
     * Refreshed on every setBrightNess call; onDraw measures the 2000 ms display window from it.
     */
    private long brightShowTime;
    /**
     * Set by a vertical drag; cleared on ACTION_DOWN, in resetBrightNess, and in onDraw once the
     * display window has passed.
     */
    private boolean showBrightPan;
    /**
     * Set by the first onScroll of a drag and cleared on the closing ACTION_UP, so each drag
     * changes brightness by at most one step, and only when that first scroll event passes the
     * slop.
     */
    private boolean isInScolling;

    PreviewSurfaceView(Context context) {
        this(context, null);
    }

    /**
     * Adds the surface callback before the surface exists so that surfaceCreated can open the
     * camera, and creates the pinch and scroll detectors that onTouchEvent feeds.
     */
    public PreviewSurfaceView(Context context, Bundle savedInstanceState) {
        super(context);

        this.mHolder = this.getHolder();
        this.mHolder.addCallback(this);
        // A legacy surface type that newer platform versions ignore, since they set up buffers
        // automatically.
        this.mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetectorCompat = new GestureDetectorCompat(context, new ScrollListener());
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Builds the camera-to-view mapping as mirror, rotate, scale and then translate, and inverts
     * it. Post-operations apply after the earlier ones, so this order matters. Example: a
     * 2000x1000 view on the back camera at 0 degrees maps camera (0,0) to the view centre
     * (1000,500) and camera (1000,1000) to (2000,1000); the inverse maps a tap at (1000,500) back
     * to (0,0).
     */
    private void calculatePreviewToCameraMatrix() {
        this.camera_to_preview_matrix.reset();
        // Re-read on every call because switchCamera can change cameraId and with it the facing.
        Camera.getCameraInfo(this.cameraId, this.camera_info);
        boolean mirror = (camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);

        // 前置摄像头需要水平镜像
        this.camera_to_preview_matrix.setScale(mirror ? -1.0f : 1.0f, 1.0f);

        // 按显示方向旋转
        this.display_orientation = getPreviewDegress();
        this.camera_to_preview_matrix.postRotate(display_orientation);

        // 相机坐标(-1000~1000)映射到预览大小
        this.camera_to_preview_matrix.postScale((float) getWidth() / 2000f, (float) getHeight() / 2000f);

        // Moves the origin from the view's top-left corner to its centre, because camera
        // coordinates are centred on 0.
        this.camera_to_preview_matrix.postTranslate((float) getWidth() / 2.0f, (float) getHeight() / 2.0f);
        // Keeps the inverse in step with the forward matrix; getAreas uses only the inverse.
        this.camera_to_preview_matrix.invert(this.preview_to_camera_matrix);
    }

    // 根据xy的坐标生成Area区域
    private ArrayList<Camera.Area> getAreas(float x, float y) {
        // The tap point, which mapPoints converts in place to camera coordinates.
        float[] coords = new float[]{x, y};
        calculatePreviewToCameraMatrix();
        this.preview_to_camera_matrix.mapPoints(coords); // 屏幕坐标转换为相机坐标
        float focus_x = coords[0];
        float focus_y = coords[1];
        Rect rect = new Rect();
        rect.left = (int) focus_x - 50;
        rect.right = (int) focus_x + 50;
        rect.top = (int) focus_y - 50;
        rect.bottom = (int) focus_y + 50;
        // Near an edge the 100x100 square is shifted inward rather than shrunk. Example: a centre
        // at x=980 first gives 930..1030, then the right edge is clamped to 1000 and the left edge
        // becomes 900.
        if (rect.left < -1000) {
            rect.left = -1000;
            rect.right = rect.left + 100;
        } else if (rect.right > 1000) {
            rect.right = 1000;
            rect.left = rect.right - 100;
        }
        if (rect.top < -1000) {
            rect.top = -1000;
            rect.bottom = rect.top + 100;
        } else if (rect.bottom > 1000) {
            rect.bottom = 1000;
            rect.top = rect.bottom - 100;
        }
        ArrayList<Camera.Area> areas = new ArrayList<>();
        // 1000 is the highest weight the Camera API accepts; with a single area the weight has
        // nothing to be compared against.
        areas.add(new Camera.Area(rect, 1000));
        return areas;
    }
    /**
     * Set when a picture has been taken and cleared in rePhotograph, so taps, pinches and drags
     * are ignored while the captured photo is on screen.
     */
    private boolean isNotTouch;
    /**
     * Event order matters here. The pinch detector sees every event, multi-pointer events stop
     * there, single-pointer events go next to the scroll detector, and only an ACTION_UP that
     * neither detector consumed becomes tap-to-focus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isNotTouch) {
            // Returning false also means this view stops receiving the rest of the gesture.
            return false;
        }
        scaleGestureDetector.onTouchEvent(event);
        // Marks the gesture as multitouch so the later ACTION_UP of the remaining finger does not
        // refocus.
        if(event.getPointerCount() != 1){
            this.touch_was_multitouch = true;
            return true;
        }
        // A drag that changed brightness or crossed the horizontal slop is consumed here.
        if (gestureDetectorCompat.onTouchEvent(event)) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // The up event that ends a drag only clears the drag flag, so letting go after a
            // brightness change does not refocus.
            if(isInScolling){
                isInScolling = false;
                return true;
            }
            if (this.touch_was_multitouch) {
                return true;
            }
            // The preview may be stopped after a capture; it is started first because tryAutoFocus
            // returns early without a started preview.
            startCameraPreview();

            cancelAutoFocus(); // 重置手动对焦状态

            if (this.camera != null) {
                Camera.Parameters parameters = this.camera.getParameters();
                String focus_mode = parameters.getFocusMode();
                boolean can_focus = false; // 是否支持对焦区域
                this.has_focus_area = false;
                // Focus areas take effect only in these four focus modes; a device reporting zero
                // focus areas falls through to the metering-only branch.
                if (parameters.getMaxNumFocusAreas() != 0) {
                    can_focus = (focus_mode.equals(Camera.Parameters.FOCUS_MODE_AUTO)
                            || focus_mode.equals(Camera.Parameters.FOCUS_MODE_MACRO)
                            || focus_mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                            || focus_mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO));
                }
                if (can_focus) {
                    this.has_focus_area = true;
                    // Kept in view pixels so that onDraw can centre the focus ring on the tap.
                    this.focus_screen_x = (int) event.getX();
                    this.focus_screen_y = (int) event.getY();

                    ArrayList<Camera.Area> areas = getAreas(event.getX(), event.getY());
                    parameters.setFocusAreas(areas);

                    // 同时设置测光区域
                    if (parameters.getMaxNumMeteringAreas() != 0) {
                        parameters.setMeteringAreas(areas);
                    }
                    try {
                        // If the device rejects the area parameters, the error is logged and the
                        // tap still triggers autofocus below.
                        this.camera.setParameters(parameters);
                    } catch (RuntimeException e) {
                        FileUtils.saveUploadLog(Config.LogPath, "234" + e.toString());
                        e.printStackTrace();
                    }

                } else if (parameters.getMaxNumMeteringAreas() != 0) {
                    // 测光区域只有一个选区
                    parameters.setMeteringAreas(getAreas(event.getX(), event.getY()));
                    try {
                        this.camera.setParameters(parameters);
                    } catch (RuntimeException e) {
                        // 捕获设置 Parameter 报错
                        FileUtils.saveUploadLog(Config.LogPath, "247" + e.toString());
                        e.printStackTrace();
                    }
                }
            }
            // Manual focus: on success autoFocusCompleted records successfully_focused_time, which
            // lets takePicture skip refocusing for 5 seconds.
            tryAutoFocus(false, true);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new single-finger press starts a fresh gesture, so it resets the multitouch flag
            // and hides the brightness label.
            if(event.getPointerCount() == 1){
                this.touch_was_multitouch = false;
                showBrightPan = false;

            }
        }
        return true;
    }

    // 清除聚焦区域
    public void clearFocusAreas() {
        // Also runs after every zoom change made by zoomTo, because a tapped area no longer
        // matches the zoomed image; it resets the ring to hidden as well.
        if (this.camera == null) {
            return;
        }

        cancelAutoFocus();
        Camera.Parameters parameters = this.camera.getParameters();
        boolean updated = false;
        if (parameters.getMaxNumFocusAreas() > 0) {
            // A null area list lets the camera choose its own focus region again.
            parameters.setFocusAreas(null);
            updated = true;
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(null);
            updated = true;
        }
        // setParameters is skipped entirely when neither kind of area is supported.
        if (updated) {
            this.camera.setParameters(parameters);
        }
        this.has_focus_area = false;

        this.focus_success = FOCUS_DONE;

        this.successfully_focused = false;
        invalidate();
    }

    /**
     * openCamera returns while app_is_paused is set, so the camera opens once both the surface and
     * onResume have arrived, whichever comes last.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.has_surface = true;
        openCamera();
        // SurfaceView skips onDraw by default; drawing has to be enabled for the focus ring and
        // the permission text.
        this.setWillNotDraw(false);
    }

    /**
     * The camera is released here because the surface being destroyed is its preview display.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.has_surface = false;
        closeCamera();
    }

    /**
     * Resets the focus state and, when a camera is open, stops its preview and releases it; with
     * no camera open only the flags change.
     */
    private void closeCamera() {
        this.has_focus_area = false;

        this.focus_success = FOCUS_DONE;

        this.successfully_focused = false;
        this.has_received_location = false;

        if (this.camera != null) {
            // The flag is cleared together with stopPreview so that the next open starts a preview
            // again.
            this.camera.stopPreview();
            this.is_preview_started = false;
            this.camera.release();
            this.camera = null;
        }

    }


    // 获取手机相机数量
    public int getCameraSize() {
        // Camera ids passed to Camera.open range from 0 to this count minus 1.
        return Camera.getNumberOfCameras();
    }

    // 切换前后置摄像头
    public void switchCamera() {
        // Toggles between the front and back ids by releasing the current camera and opening the
        // other. Any exception, including one from a null camera or a failed open, sets the back
        // id and reopens through closeCamera and openCamera.
        try {

            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // 打开后置
                this.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                // The old camera is released before the new one opens; both branches follow the
                // same stop, release and open order.
                camera.stopPreview();
                camera.release();
                camera = null;
                camera = Camera.open(cameraId);
                try {
                    // 设置拍照质量
                    resetPreviewSize();
                    // Reapplies the saved brightness to the new camera, clamped against the
                    // exposure range stored when openCamera last ran.
                    resetBrightNess();
                    // Flash is restored only when switching to the back camera; the front branch
                    // hides the flash control instead.
                    updateFlash(Master.getCameraFlash());
                    camera.setPreviewDisplay(mHolder);
                    // 设置与 preview 相关联的 Camera 显示方向
                    camera.setDisplayOrientation(getPreviewDegress());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
                main_activity.updateFlashUI(View.VISIBLE);
            } else {
                // 打开前置
                this.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                camera.stopPreview();
                camera.release();
                camera = null;
                camera = Camera.open(cameraId);
                try {
                    // 设置拍照质量
                    resetPreviewSize();
                    resetBrightNess();
                    camera.setPreviewDisplay(mHolder);
                    // 设置与 preview 相关联的 Camera 显示方向
                    camera.setDisplayOrientation(getPreviewDegress());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
                main_activity.updateFlashUI(View.GONE);
            }
        } catch (Exception e) {
            // Fallback: the back camera is reopened with the full openCamera setup.
            this.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            closeCamera();
            openCamera();
        }
    }


    /**
     * Sets the capture picture size, not the preview size, using the same 1920x1080 preference
     * that openCamera applies outside edit mode.
     */
    private void resetPreviewSize() {
        Camera.Parameters parameters = camera.getParameters();

        sizes = parameters.getSupportedPictureSizes();
        getPictureSize();
        parameters.setPictureSize(resolution_w, resolution_h);
        camera.setParameters(parameters); // 设置拍照质量
    }

    /**
     * Clears every cached capability first, so an open that is skipped or fails leaves no stale
     * values. A camera is opened only with a surface and while resumed, and settings are applied
     * in this order: scene mode, zoom, effect, white balance, exposure, picture size and quality,
     * flash, preview size, then the preview starts.
     */
    private void openCamera() {
        this.has_received_location = false;

        this.has_focus_area = false;
        this.focus_success = FOCUS_DONE;
        this.successfully_focused = false;
        this.scene_modes = null;
        this.has_zoom = false;
        color_effects = null;
        white_balances = null;
        sizes = null;
        this.zoom_ratios = null;
        this.max_zoom_factor = 0;

        this.supported_flash_values = null;

        // Both checks are needed because surfaceCreated and onResume can arrive in either order
        // and each of them calls this method.
        if (!this.has_surface) {
            return;
        }
        if (this.app_is_paused) {
            return;
        }
        // 打开相机
        if (this.camera == null) {
            try {
                // If the open fails, camera stays null, every later step is skipped and onDraw
                // shows the permission hint.
                this.camera = Camera.open(this.cameraId);
            } catch (RuntimeException e) {
                // 捕获 open 相机报错，导致程序闪退（crash）
                FileUtils.saveUploadLog(Config.LogPath, "380" + e.toString());
                e.printStackTrace();
                this.camera = null;
            }

            // 打开相机成功才执行操作
            if (this.camera != null) {
                try {
                    // 设置预览
                    this.camera.setPreviewDisplay(this.mHolder);
                } catch (IOException e) {
                    FileUtils.saveUploadLog(Config.LogPath, "391" + e.toString());
                    e.printStackTrace();
                }

                Camera.Parameters parameters = this.camera.getParameters();
                // In edit mode settings are read back from saved preferences; otherwise the values
                // chosen here are written into main_activity.parm under the same keys edit mode
                // reads: scene_mode, resolution_size and preview_size.
                if (main_activity.isEdit) {
                    String scene_mode = main_activity.sharedPreferencesUtil.GetStringSharedPreferences(main_activity,"scene_mode");
                    // An empty saved value leaves the device's current scene mode unchanged.
                    if (!"".equals(scene_mode)) {
                        parameters.setSceneMode(scene_mode);
                        this.camera.setParameters(parameters); // 设置自定义参数
                    }
                } else {
                    this.scene_modes = parameters.getSupportedSceneModes();
                    String default_value = setupValuesPref(this.scene_modes, Camera.Parameters.SCENE_MODE_AUTO); // 场景默认auto
                    // setParameters is called only when the chosen scene mode differs from the
                    // current one.
                    if (default_value != null && !parameters.getSceneMode().equals(default_value)) {
                        main_activity.parm.put("scene_mode", default_value);
                        parameters.setSceneMode(default_value);
                        this.camera.setParameters(parameters);
                    }
                }
                // Parameters are read again so the settings that follow build on the scene mode
                // just applied.
                parameters = this.camera.getParameters();
                // 查询是否支持缩放
                this.has_zoom = parameters.isZoomSupported();
                if (this.has_zoom) {
                    this.max_zoom_factor = parameters.getMaxZoom();
                    try {
                        this.zoom_ratios = parameters.getZoomRatios();
                    } catch (NumberFormatException e) {
                        FileUtils.saveUploadLog(Config.LogPath, "432" + e.toString());
                        // 捕获NumberFormatException 数据格式化异常
                        e.printStackTrace();
                        this.has_zoom = false;
                        this.zoom_ratios = null;
                    }
                }

                this.color_effects = parameters.getSupportedColorEffects(); // 色彩效果
                // setupValuesPref falls back to the first supported value when the preferred one
                // is missing, and returns null for an empty or absent list, in which case nothing
                // is set.
                String default_value = setupValuesPref(this.color_effects, Camera.Parameters.EFFECT_NONE);
                if (default_value != null) {
                    parameters.setColorEffect(default_value);
                }

                white_balances = parameters.getSupportedWhiteBalance(); // 白平衡
                default_value = setupValuesPref(white_balances, Camera.Parameters.WHITE_BALANCE_AUTO);
                if (default_value != null) {
                    parameters.setWhiteBalance(default_value);
                }
                // 曝光补偿
                this.min_exposure = parameters.getMinExposureCompensation();
                this.max_exposure = parameters.getMaxExposureCompensation();
                // Posted to run on a later main-thread pass, after the setParameters call below,
                // and only when the camera reports a non-zero exposure range.
                if (this.min_exposure != 0 || this.max_exposure != 0) {
                    this.post(new Runnable() {
                        public void run() {
                            resetBrightNess();
                        }
                    });
                }
                if (main_activity.isEdit) { // 设置拍照图片大小
                    // Saved as "width,height", for example "1920,1080".
                    String[] sizeCustom = main_activity.sharedPreferencesUtil.GetStringSharedPreferences(main_activity,"resolution_size").split(",");
                    parameters.setPictureSize(Integer.parseInt(sizeCustom[0]), Integer.parseInt(sizeCustom[1]));
                } else {
                    sizes = parameters.getSupportedPictureSizes();
                    getPictureSize();
                    parameters.setPictureSize(resolution_w, resolution_h);
                    main_activity.parm.put("resolution_size", resolution_w + "," + resolution_h);
                }
                // Applies to the camera's own JPEG; savePhotoThread later writes its screen
                // capture at quality 90.
                parameters.setJpegQuality(80);
                this.camera.setParameters(parameters); // 设置自定义参数

                // 闪光灯
                List<String> flash_values = parameters.getSupportedFlashModes();
                tryAutoFocus(false, false);
                // Only more than one mode counts as flash support, since a list with a single mode
                // leaves nothing to switch.
                if (flash_values != null && flash_values.size() > 1) {
                    // 支持闪光灯
                    this.supported_flash_values = convertFlashModesToValues(flash_values);
                    this.post(new Runnable() {
                        public void run() {
                            updateFlash(Master.getCameraFlash());
                        }
                    });
                } else {
                    // 设备不支持闪光灯
                    this.supported_flash_values = null;
                    main_activity.updateFlashUI(View.GONE);
                }
                // Preview size is set after the picture size and before startCameraPreview,
                // because the Camera API accepts preview-size changes only while the preview is
                // stopped.
                setPreviewSize(); // 设置预览
                startCameraPreview(); // 显示预览
                invalidate();
            }
        }
    }

    /**
     * Reloads the saved brightness and applies it, hiding the label so that opening or switching
     * the camera does not show it.
     */
    public void resetBrightNess(){
        showBrightPan = false;
        curBright = Master.getCameraBrightNess();
        setBrightNess();
    }

    /**
     * Clamps curBright to the camera's range, applies it as exposure compensation and saves it.
     * The display timestamp is refreshed even when no camera is open. Example: with a range of
     * -4..4, a curBright of 6 is stored and applied as 4.
     */
    public void setBrightNess() {
        brightShowTime = System.currentTimeMillis();
        if(curBright < min_exposure){
            curBright = min_exposure;
        } else if (curBright > max_exposure) {
            curBright = max_exposure;
        } else if(curBright == 0){
            curBright = 0;
        }
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setExposureCompensation(curBright);
        camera.setParameters(parameters);
        Master.setCameraBrightNess(getContext(),curBright);
    }

    /**
     * Picks 1920x1080 when it is listed. Otherwise it groups sizes by aspect ratio and takes, from
     * the "1.78" group (or from all sizes if that group is missing), the size whose pixel count is
     * closest to 1920*1080. Example: 1280x720 is 1,152,000 pixels off and 2560x1440 is 1,612,800
     * off, so 1280x720 wins.
     */
    private void getPictureSize() {
        resolution_w = 0;
        resolution_h = 0;

        String key = "";
        Map<String, ArrayList<Camera.Size>> map = new HashMap<>();
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size temp = sizes.get(i);
            if (temp.width == 1920 && temp.height == 1080) {
                resolution_w = 1920;
                resolution_h = 1080;
                return;
            }
            // Two-decimal key, e.g. 1280/720 = 1.777… formats as "1.78", so all 16:9 sizes share
            // one group.
            key = String.format("%.2f", (double) temp.width / temp.height);
            if (!map.containsKey(key)) {
                ArrayList<Camera.Size> list = new ArrayList<>();
                list.add(temp);
                map.put(key, list);
            } else {
                map.get(key).add(temp);
            }
        }
        if (resolution_w == 0 && resolution_h == 0) {
            ArrayList<Camera.Size> arrayList = map.get("1.78");
            if (arrayList != null && arrayList.size() != 0) {
                // list2 keeps the differences in their original order so that indexOf can map the
                // smallest one back to its size; on a tie the size listed first wins.
                ArrayList<Integer> dirtyList = new ArrayList<>();
                ArrayList<Integer> list2 = new ArrayList<>();
                for (Camera.Size size : arrayList) {
                    int i = Math.abs(1920 * 1080 - size.width * size.height);
                    dirtyList.add(i);
                }
                list2.addAll(dirtyList);
                Collections.sort(dirtyList);

                resolution_w = arrayList.get(list2.indexOf(dirtyList.get(0))).width;
                resolution_h = arrayList.get(list2.indexOf(dirtyList.get(0))).height;
            } else {
                ArrayList<Integer> dirtyList = new ArrayList<>();
                ArrayList<Integer> list2 = new ArrayList<>();
                for (Camera.Size size : sizes) {
                    int i = Math.abs(1920 * 1080 - size.width * size.height);
                    dirtyList.add(i);
                }
                list2.addAll(dirtyList);
                Collections.sort(dirtyList);
                resolution_w = sizes.get(list2.indexOf(dirtyList.get(0))).width;
                resolution_h = sizes.get(list2.indexOf(dirtyList.get(0))).height;
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (this.mHolder.getSurface() == null) {
            return;
        }
        if (this.camera == null) {
            return;
        }
    }

    /**
     * In edit mode it uses the saved "width,height" and does nothing if that value is empty;
     * otherwise it picks the size that best fits the screen and records it. Both paths call
     * setAspectRatio, which makes onMeasure reshape the view.
     */
    private void setPreviewSize() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        if (main_activity.isEdit) {
            String preview_size = main_activity.sharedPreferencesUtil.GetStringSharedPreferences(main_activity,"preview_size");
            if (!"".equals(preview_size)) {
                String[] sizeCustom = preview_size.split(",");
                parameters.setPreviewSize(Integer.parseInt(sizeCustom[0]), Integer.parseInt(sizeCustom[1]));
                setAspectRatio((double) Integer.parseInt(sizeCustom[0]) / Integer.parseInt(sizeCustom[1]));
                this.camera.setParameters(parameters);
            }
        } else {
            supported_preview_sizes = parameters.getSupportedPreviewSizes();
            // 支持有大小尺寸
            if (supported_preview_sizes.size() > 0) {
                // 获取合适的最佳的预览大小
                Camera.Size best_size = this.getOptimalPreviewSize(supported_preview_sizes);
                parameters.setPreviewSize(best_size.width, best_size.height);
                // The ratio is read back from the parameters, i.e. from the size just set.
                setAspectRatio((double) parameters.getPreviewSize().width / parameters.getPreviewSize().height);
                this.camera.setParameters(parameters);
                main_activity.parm.put("preview_size", best_size.width + "," + best_size.height);
            }
        }
    }

    // 选择与屏幕比例最接近的预览大小
    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes) {
        // First keeps only sizes whose ratio is within 0.25 of the screen's and picks the one
        // whose height is closest to the screen's shorter side. Example: on a 2340x1080 screen
        // (ratio about 2.17), 2160x1080 (2.0) qualifies while 1920x1080 (1.78, off by 0.39) is
        // skipped. Returns null only when given null.
        if (sizes == null) {
            return null;
        }
        Camera.Size optimal_size = null;
        Point screen_size = new Point();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getSize(screen_size);
        double device_aspect_ratio = screen_size.x / (double) screen_size.y;// 设备宽高比例
        // Target height is the shorter screen side; if that is 0, the screen height is used
        // instead.
        int cur_height = Math.min(screen_size.y, screen_size.x);
        cur_height = cur_height > 0 ? cur_height : screen_size.y;

        double min_diff_height = Double.MAX_VALUE;// 最小高度差
        double min_diff_width = Double.MAX_VALUE;// 最小比例差
        for (Camera.Size size : sizes) {
            double size_aspect_ratio = size.width / (double) size.height;
            if (Math.abs(size_aspect_ratio - device_aspect_ratio) > 0.25) {
                continue;
            }
            // The strict comparison keeps the first of several equally close heights.
            if (Math.abs(size.height - cur_height) < min_diff_height) {
                optimal_size = size;
                min_diff_height = Math.abs(size.height - cur_height);
            }
        }

        // No size lies within 0.25 of the screen ratio, so the closest ratio wins regardless of
        // height.
        if (optimal_size == null) {
            for (Camera.Size size : sizes) {
                double diff = size.width / (double) size.height - device_aspect_ratio;
                if (Math.abs(diff) < min_diff_width) {
                    optimal_size = size;
                    min_diff_width = Math.abs(diff);
                }
            }
        }

        return optimal_size;
    }

    /**
     * Shrinks one side of the offered space so the content matches aspect_ratio. It works with pw
     * as the short side and ph as the long side and swaps back for landscape. Example: 2000x1000
     * with ratio 1.78 becomes pw=1000, ph=2000; 2000 > 1780, so ph becomes 1780, and the result is
     * 1780x1000.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (!has_aspect_ratio) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        // 根据之前计算的宽高比率修改大小
        int previewWidth = MeasureSpec.getSize(widthSpec);
        int previewHeight = MeasureSpec.getSize(heightSpec);

        // Padding is removed first so the ratio applies to the content area only, then added back
        // to the final size.
        int padding_w = getPaddingLeft() + getPaddingRight();
        int padding_h = getPaddingTop() + getPaddingBottom();
        int pw = previewWidth - padding_w;
        int ph = previewHeight - padding_h;
        boolean is_landscape = pw > ph;
        // 交换后 pw 为短边，ph 为长边
        if (is_landscape) {
            int temp = ph;
            ph = pw;
            pw = temp;
        }
        if (ph > pw * this.aspect_ratio) {
            ph = (int) (pw * this.aspect_ratio);
        } else {
            pw = (int) (ph / this.aspect_ratio);
        }
        if (is_landscape) {
            int temp = ph;
            ph = pw;
            pw = temp;
        }
        int newWidth = pw + padding_w;
        int newHeight = ph + padding_h;
        // EXACTLY makes the parent use the corrected size instead of the one it offered.
        widthSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * requestLayout runs only when the ratio actually changes, so reapplying the same preview size
     * causes no re-measure.
     */
    private void setAspectRatio(double ratio) {
        this.has_aspect_ratio = true;
        if (this.aspect_ratio != ratio) {
            this.aspect_ratio = ratio;
            requestLayout();
        }
    }

    /**
     * Ends with invalidate, so the view redraws continuously; this is what lets the one-second
     * focus timeout and the two-second brightness window expire without any other trigger.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (this.app_is_paused) {
            return;
        }
        UiCameraAct activity = (UiCameraAct) this.getContext();
        float scale = getResources().getDisplayMetrics().density; // 屏幕密度
        /**
         *    对Canvas的操作
         *    save:用来保存Canvas的状态。save之后，可以调用Canvas的平移、缩放、旋转、错切、裁剪等操作。
         *    restore:用来恢复Canvas之前保存的状态。防止save后对Canvas执行的操作对后续的绘制有影响。
         *    注意:调用过save()方法后必须调用restore()方法，恢复canvas状态。
         */
        canvas.save();
        canvas.rotate(0, this.getWidth() / 2, this.getHeight() / 2);
        // With no camera open, three centred lines of text, 20 dp apart, ask the user to grant
        // camera permission.
        if (this.camera == null) {
            this.paint.setColor(Color.WHITE); // 设置画笔颜色
            this.paint.setTextSize(16 * scale + 0.5f); // 设置字体大小
            this.paint.setTextAlign(Paint.Align.CENTER);
            int pad_x = (int) (20 * scale + 0.5f);
            canvas.drawText("没有获取到相机权限", this.getWidth() / 2, this.getHeight() / 2, this.paint);
            canvas.drawText("请在再系统设置-应用管理-查客", this.getWidth() / 2, this.getHeight() / 2 + pad_x, this.paint);
            canvas.drawText("权限管理-隐私相关-使用摄像头", this.getWidth() / 2, this.getHeight() / 2 + pad_x * 2, this.paint);
        }
        canvas.restore();

        // 绘制聚焦区域
        int cx, cy;
        if (this.has_focus_area) {
            cx = this.focus_screen_x;
            cy = this.focus_screen_y;
        } else {
            cx = this.getWidth() / 2;
            cy = this.getHeight() / 2;
        }
        // The ring is drawn while a focus is pending or recently finished, or while the brightness
        // label is visible.
        if (focus_success != FOCUS_DONE || showBrightPan) {
            // Ring radius of 50 dp in pixels; the +0.5 rounds on the int cast.
            int pad_x = (int) (50 * scale + 0.5f);
            if (focus_success == FOCUS_SUCCESS) {
                this.paint.setColor(Color.GREEN);
            } else if (focus_success == FOCUS_FAILED) {
                this.paint.setColor(Color.RED);
            } else {
                this.paint.setColor(Color.WHITE);
            }
            this.paint.setStyle(Paint.Style.STROKE); // 描边样式
            this.paint.setAntiAlias(true);
            canvas.drawCircle(cx, cy, pad_x, this.paint); // 绘制对焦圆
            // 圆周上向内的四个刻度
            int tick = (int) (5 * scale + 0.5f);
            canvas.drawLine(cx - pad_x, cy, cx - pad_x + tick, cy, this.paint);
            canvas.drawLine(cx + pad_x - tick, cy, cx + pad_x, cy, this.paint);
            canvas.drawLine(cx, cy - pad_x, cx, cy - pad_x + tick, this.paint);
            canvas.drawLine(cx, cy + pad_x - tick, cx, cy + pad_x, this.paint);
            // A finished focus is hidden one second after completion; a pending focus keeps -1 and
            // stays visible.
            if (focus_complete_time != -1 && System.currentTimeMillis() > focus_complete_time + 1000) {
                focus_success = FOCUS_DONE;
            }
            // Shown for 2 s after the last change. For curBright 2 the prefix is followed by "+2",
            // for -1 by "-1", and for 0 by "0".
            if(showBrightPan && System.currentTimeMillis() - brightShowTime < BRIGHT_SHOW_TIME_DURATION){
                this.paint.setColor(Color.WHITE);
                this.paint.setTextSize(16 * scale + 0.5f); // 设置字体大小
                this.paint.setTextAlign(Paint.Align.CENTER);
                pad_x = (int) (10 * scale + 0.5f);
                StringBuilder stringBuilder = new StringBuilder("亮度");
                if(curBright > 0){
                    stringBuilder.append("+");
                }
                stringBuilder.append(curBright);
                canvas.drawText(stringBuilder.toString(), cx, cy + pad_x/2, this.paint);
            } else {
                showBrightPan = false;
            }
            this.paint.setStyle(Paint.Style.FILL);
        }
        invalidate();
    }


    /**
     * index selects from the supported list, which keeps the fixed order off, on, torch, auto,
     * red-eye filtered to what the device offers, so the same index can mean different modes on
     * different devices.
     */
    public void updateFlash(int index) {
        if (this.supported_flash_values != null){
            setFlash(this.supported_flash_values.get(index));
        }
    }


    /**
     * Cancels any pending focus first, and calls setParameters only when the mode differs from the
     * current one; an unknown value maps to "" and is ignored.
     */
    private void setFlash(String flash_value) {
        cancelAutoFocus();
        if (this.camera != null) {
            Camera.Parameters parameters = this.camera.getParameters();
            String flash_mode = convertFlashValueToMode(flash_value);
            if (flash_mode.length() > 0 && !flash_mode.equals(parameters.getFlashMode())) {
                parameters.setFlashMode(flash_mode);
                try {
                    this.camera.setParameters(parameters);
                } catch (RuntimeException e) {
                    // 捕获设置 Parameter 报错
                    e.printStackTrace();
                }
            }
        }
    }

    // 闪光灯模式
    private String convertFlashValueToMode(String flash_value) {

        // Maps the internal value names back to Camera.Parameters modes; unknown names give "".
        return flash_value.equals("flash_off") ? Camera.Parameters.FLASH_MODE_OFF
                : flash_value.equals("flash_on") ? Camera.Parameters.FLASH_MODE_ON
                : flash_value.equals("flash_auto") ? Camera.Parameters.FLASH_MODE_AUTO
                : flash_value.equals("flash_torch") ? Camera.Parameters.FLASH_MODE_TORCH
                : flash_value.equals("flash_red_eye") ? Camera.Parameters.FLASH_MODE_RED_EYE
                : "";
    }

    /**
     * The fixed order of these checks sets the index meaning that updateFlash relies on.
     */
    private List<String> convertFlashModesToValues(List<String> supported_flash_modes) {
        List<String> output_modes = new Vector<>();
        if (supported_flash_modes != null) {
            if (supported_flash_modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                output_modes.add("flash_off");
            }
            if (supported_flash_modes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                output_modes.add("flash_on");
            }
            if (supported_flash_modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                output_modes.add("flash_torch");
            }
            if (supported_flash_modes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                output_modes.add("flash_auto");
            }
            if (supported_flash_modes.contains(Camera.Parameters.FLASH_MODE_RED_EYE)) {
                output_modes.add("flash_red_eye");
            }
        }
        return output_modes;
    }


    /**
     * Marks a capture in progress on the activity, makes sure the preview is running, then
     * captures at once through takePictureWhenFocused without a separate focus pass.
     */
    public void takePicturePressed() {
        if (this.camera == null) {
            return;
        }
        if (!this.has_surface) {
            return;
        }
        main_activity.nowPhotograph = true;
        startCameraPreview();// 开启预览
        this.takePictureWhenFocused();
    }


    /**
     * Refocuses before capturing unless a manual focus succeeded within the last 5000 ms or the
     * mode is not auto or macro. In auto or macro mode the capture happens from the autofocus
     * callback whatever its result.
     */
    private void takePicture() {
        if (this.camera == null) {
            return;
        }
        if (!this.has_surface) {
            return;
        }
        focus_success = FOCUS_DONE;

        Camera.Parameters parameters = this.camera.getParameters();
        String current_focus_mode = parameters.getFocusMode();
        if (this.successfully_focused && System.currentTimeMillis() < successfully_focused_time + 5000) {
            // 最近已经成功聚焦，不需要再次对焦
            this.takePictureWhenFocused();

        } else if (current_focus_mode.equals(Camera.Parameters.FOCUS_MODE_AUTO)
                || current_focus_mode.equals(Camera.Parameters.FOCUS_MODE_MACRO)) {
            Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    takePictureWhenFocused();
                }
            };
            try {
                this.camera.autoFocus(autoFocusCallback); // 自动对焦
                count_cameraAutoFocus++;
            } catch (RuntimeException e) {
                // 捕获 autoFocus 报错，导致程序报错
                FileUtils.saveUploadLog(Config.LogPath, "929" + e.toString());
                // When autoFocus throws, the callback is called directly so the capture still
                // happens.
                autoFocusCallback.onAutoFocus(false, this.camera);
                e.printStackTrace();
            }

        } else {
            this.takePictureWhenFocused();
        }
        invalidate();
    }


    // 拍照并处理照片回调
    private void takePictureWhenFocused() {
        // successfully_focused is cleared so the next capture refocuses. The JPEG callback below
        // runs once the image has been encoded; then the bitmap is decoded, turned, mirrored for
        // the front camera and handed to the activity.
        if (this.camera == null) {
            return;
        }
        if (!this.has_surface) {
            return;
        }
        this.successfully_focused = false;
        Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
            }
        };

        Camera.PictureCallback jpegPictureCallback = new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera cam) {
                // The previous capture is freed before its reference is replaced.
                if (photobm != null) {
                    photobm.recycle();
                }
                System.gc();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Full-resolution decode with sample size 1; the purgeable flags affect only older
                // platform versions.
                options.inJustDecodeBounds = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inSampleSize = 1;

                photobm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // getPreviewDegress gives 180 for any requested orientation other than landscape,
                // and the bitmap is then rotated a half turn.
                if (getPreviewDegress() == 180) {
                    photobm = ImageUtils.rotate(photobm, 180, 0f, 0f);
                }

                // Touch stays blocked until rePhotograph clears this flag.
                isNotTouch = true;

                // Front-camera images are flipped horizontally so they match the mirrored front
                // preview.
                if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    photobm = convertBmp(photobm);
                }

                main_activity.showPicture(photobm);

                main_activity.updateFlashUI(View.GONE);

                main_activity.nowPhotograph = false;
                // Types 1, 4 and 5 go straight to savePhoto, which sets a result and finishes;
                // every other type shows the review controls and the options of the current item.
                if (main_activity.mType == 1 || main_activity.mType == 4 || main_activity.mType == 5) {
                    savePhoto();
                } else {
                    main_activity.camera_rela_take_right.setVisibility(View.GONE);
                    main_activity.camera_preview_right.setVisibility(View.VISIBLE);
                    main_activity.camera_rela_take_left.setVisibility(View.GONE);
                    main_activity.camera_hint_left_image.setVisibility(View.GONE);
                    main_activity.camera_preview_left.setVisibility(View.VISIBLE);
                    main_activity.camera_real_top.setVisibility(View.GONE);

                    List<AreaDefectsBean> masterDrawings = main_activity.masterdrawings; // 项目图集合
                    AreaDefectsBean currentItem = null; // 当前图片
                    // Bounds check on positionmaster; when it fails, currentItem stays null and
                    // the per-item options are skipped.
                    if (masterDrawings.size() > 0 && main_activity.positionmaster < masterDrawings.size()) {
                        currentItem = masterDrawings.get(main_activity.positionmaster);
                        // 是否添加缺陷
                        if (currentItem.isHasAddCoverBtn()) {
                            // Items that allow adding a defect get the add-cover and remove-cover
                            // icons in place of the retake and save buttons.
                            main_activity.camera_btn_rephotograph_left.setImageResource(R.drawable.camera_add_cover);
                            main_activity.camera_remove_cover.setImageResource(R.drawable.camera_remove_cover);
                        } else {
                            // 照片拍摄后保存、重拍按钮的排列方式
                            int cameraButtonStyle = Master.getCameraButtonStyle();
                            // Button order setting: 0 puts retake on the left and save on the
                            // right, and any other value swaps them.
                            if (cameraButtonStyle == 0) {
                                main_activity.camera_btn_rephotograph_left.setImageResource(R.drawable.camera_rephotograph_photo);
                                main_activity.camera_remove_cover.setImageResource(R.drawable.camera_save_photo);
                            } else {
                                main_activity.camera_btn_rephotograph_left.setImageResource(R.drawable.camera_save_photo);
                                main_activity.camera_remove_cover.setImageResource(R.drawable.camera_rephotograph_photo);
                            }
                        }
                        // 是否需要车牌ocr
                        if (currentItem.isHasSticker()) {
                            // Runs plate recognition on the captured bitmap; the sticker icon
                            // depends on whether the business type is 3.
                            RectF easyPrRect = new RectF();
                            RectF cameraRect = new RectF(0, 0, main_activity.contextHeight, main_activity.contextWidth);// 相机View范围
                            EasyPRHelper.easyPRRec(main_activity, photobm, easyPrRect, cameraRect, null, main_activity.mPicName, false, main_activity.handler,
                                    (Master.getBussinessType() == 3 ? R.drawable.camera_stickerview_yxp_icn : R.drawable.camera_stickerview_u2_icon),null);
                        }
                        // 是否需要打码
                        if (!currentItem.isHasMosaic()) {
                            main_activity.btn_mosic_right.setVisibility(View.GONE);
                        } else {
                            main_activity.btn_mosic_right.setVisibility(View.VISIBLE);
                        }
                    }
                    main_activity.hideBottomUIMenu();

                    // For type 6 and the two named types, an item flagged to keep its original
                    // saves an extra copy named <fileType>_yt.jpg in mPicPath; the named types
                    // also record that copy through PicSaveUtil once the file has content.
                    if (main_activity.mType == 6) {
                        int currentCover = currentItem.getFileType();
                        boolean save_biaoshi = currentItem.isNeedSaveOrigPic();
                        if (save_biaoshi) {
                            String path = main_activity.mPicPath;
                            File file = new File(path);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // Example: fileType 3 gives mPicPath followed by "3_yt.jpg", so
                            // mPicPath is expected to end with a path separator.
                            String paths = path + currentCover + "_yt.jpg";
                            // 另存一份原图
                            boolean isSaveSuccess = savePhotoThread(paths);
                            File file_original = new File(paths);
                            if (isSaveSuccess) {
                                long filelength = file_original.length();

                            }
                        }

                    } else if (main_activity.isZJSXType()) {
                        int currentCover = currentItem.getFileType();
                        boolean save_biaoshi = currentItem.isNeedSaveOrigPic();
                        if (save_biaoshi) {
                            String path = main_activity.mPicPath;
                            File file = new File(path);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            String paths = path + currentCover + "_yt.jpg";
                            // 另存一份原图
                            boolean isSaveSuccess = savePhotoThread(paths);
                            File file_original = new File(paths);
                            if (isSaveSuccess) {
                                long filelength = file_original.length();

                                // A length above one byte counts as a real file before the copy is
                                // recorded.
                                if (filelength > 1) {

                                    PicSaveUtil.getInstance().saveDb(currentCover + "_yt", main_activity.mInformationId, currentItem.getModule_key(),
                                            currentItem.getItem_module_key(), currentItem.getPicmark(), currentItem.getTitle());
                                }
                            }
                        }
                    } else if (main_activity.isCarMasterType()) {
                        boolean save_biaoshi = currentItem.isNeedSaveOrigPic();
                        if (save_biaoshi) {
                            String path = main_activity.mPicPath;
                            int currentCover = currentItem.getFileType();
                            File file = new File(path);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            String paths = path + currentCover + "_yt.jpg";
                            // 另存一份原图
                            boolean isSaveSuccess = savePhotoThread(paths);
                            File file_original = new File(paths);
                            if (isSaveSuccess) {
                                long filelength = file_original.length();

                                if (filelength > 1) {
                                    PicSaveUtil.getInstance().saveDb(currentCover + "_yt", main_activity.mInformationId, currentItem.getModule_key(),
                                            currentItem.getItem_module_key(), currentItem.getPicmark(), currentItem.getTitle());
                                }
                            }
                        }
                    }
                }
            }
        };
        Camera.Parameters parameters = this.camera.getParameters();
        // Rotation written into the camera's JPEG metadata for this capture.
        parameters.setRotation(this.current_rotation); // 照片参数
        this.camera.setParameters(parameters);

        try {
            // The raw callback is null; only the JPEG result is used.
            this.camera.takePicture(shutterCallback, null, jpegPictureCallback);
            count_cameraTakePicture++;
        } catch (RuntimeException e) {
            // 捕获 takePicture 报错，导致程序闪退
            FileUtils.saveUploadLog(Config.LogPath, "1031" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Undoes a capture: frees the bitmap, restores the capture controls and flash, re-enables
     * touch and restarts the preview. is_preview_started is cleared because the camera stops its
     * own preview after takePicture, so startCameraPreview has to call startPreview again.
     */
    public void rePhotograph() {
        if(photobm!= null){
            photobm.recycle();
            photobm = null;
        }
        main_activity.changeCameraHelpText();
        main_activity.camera_rela_take_left.setVisibility(View.VISIBLE);
        main_activity.camera_hint_left_image.setVisibility(View.VISIBLE);
        main_activity.camera_rela_take_right.setVisibility(View.VISIBLE);
        main_activity.camera_preview_right.setVisibility(View.GONE);
        updateFlash(Master.getCameraFlash());
        main_activity.updateFlashUI(View.VISIBLE);
        if (main_activity.isZJSXType()) {
            main_activity.camera_preview_left.setVisibility(View.GONE);
            main_activity.camera_real_top.setVisibility(View.VISIBLE);
        }
        if (main_activity.isCarMasterType()) {
            main_activity.camera_preview_left.setVisibility(View.GONE);
            main_activity.camera_real_top.setVisibility(View.VISIBLE);
        } else if (main_activity.mType == 10) {
            main_activity.camera_preview_left.setVisibility(View.GONE);
            main_activity.camera_real_top.setVisibility(View.VISIBLE);
        }
        this.is_preview_started = false; // 断开为 startCameraPreview 预览做准备
        isNotTouch = false;
        startCameraPreview();
        System.gc();
    }


    /**
     * Writes the EXIF orientation: 3 (rotated 180) when the preview degree is 180, and 1 (normal)
     * otherwise; an IOException leaves the file unchanged.
     */
    public void setPictureDegreeZero(String path) {
        try {
            // 根据预览角度写入EXIF方向
            ExifInterface exifInterface = new ExifInterface(path);
            int degree = getPreviewDegress();
            switch (degree) {
                case 180:
                    exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "3");
                    break;
                default:
                    exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
                    break;
            }
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the cropped screen capture as mPicName + ".jpg" in mPicPath. Depending on mType it
     * then returns result code 10002 (type 1), 10003 (types 4 and 6) or 10005 (type 5) and
     * finishes, or calls one of the activity's save methods.
     */
    public void savePhoto() {
        // 创建存储目录
        File file = new File(main_activity.mPicPath);
        if (!file.exists()) {
            file.mkdirs(); // 创建文件夹
        }
        String paths = main_activity.mPicPath + main_activity.mPicName + ".jpg";
        boolean isSaveSuccess = savePhotoThread(paths);

        File file1 = new File(paths);
        // Success needs both a true return and more than one byte on disk; any other outcome just
        // finishes the activity.
        if (isSaveSuccess && file1.length() > 1) {
            if (main_activity.mType == 1) {
                Intent intent = main_activity.getIntent();
                intent.putExtra("filename", main_activity.mPicName);
                main_activity.setResult(10002, intent);
                main_activity.finish();

            } else if (main_activity.isZJSXType()) {
                main_activity.camera_real_top.setVisibility(View.VISIBLE);
                main_activity.saveZJSX2DB();

            } else if (main_activity.isCarMasterType()) {
                main_activity.camera_real_top.setVisibility(View.VISIBLE);
                main_activity.saveMasterDrawing();

            } else if (main_activity.mType == 10) {
                main_activity.camera_real_top.setVisibility(View.VISIBLE);
                main_activity.saveCarMasterDrawing();
            } else if (main_activity.mType == 4 || main_activity.mType == 6) {
                Intent intent = main_activity.getIntent();
                intent.putExtra("pic_path", main_activity.mPicPath);
                intent.putExtra("filename", main_activity.mPicName);
                main_activity.setResult(10003, intent);
                main_activity.finish();

            } else if (main_activity.mType == 5) {
                Intent intent = new Intent();
                main_activity.setResult(10005, intent);
                main_activity.finish();
            }
        } else {
            main_activity.finish();
        }
    }

    /**
     * 截取预览区域并保存为照片
     *
     * @param paths file
     * @return true 保存成功，否则保存失败
     */
    private boolean savePhotoThread(final String paths) {
        // Reset to 0, so the method returns true only when a JPEG was compressed during this call.
        cameraPath = 0;
        // A one-element array lets the Runnable hand the bitmap back to this method.
        final Bitmap[] bitmap = new Bitmap[1];
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // 截取照片取出外面背景
                    bitmap[0] = BitmapUtils.takeScreen(main_activity.camera_backgimag, true);
                    if (main_activity.contextWidth > 1600) {
                        // Crops around the centre of the screenshot. Example: a 2000x1200 capture
                        // with a 1800x1100 context gives x=100 and y=50. Wide contexts (over 1600)
                        // go through zoomImg and come out at 1500x1000; narrower ones keep the
                        // context size.
                        bitmap[0] = zoomImg(bitmap[0], (bitmap[0].getWidth() - main_activity.contextWidth) / 2,
                                (bitmap[0].getHeight() - main_activity.contextHeight) / 2, 1500, 1000);
                    } else {
                        bitmap[0] = Bitmap.createBitmap(bitmap[0], (bitmap[0].getWidth() - main_activity.contextWidth) / 2,
                                (bitmap[0].getHeight() - main_activity.contextHeight) / 2, main_activity.contextWidth, main_activity.contextHeight);
                    }
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    cameraPath = 2;
                    ToastUtils.showLongSafe("相机异常,请退出软件重新启动");
                    FileUtils.saveUploadLog(Config.LogPath, "1172" + e.toString());
                    if (bitmap[0] != null) {
                        bitmap[0].recycle();
                    }
                    e.printStackTrace();
                }
            }
        };
        // When this is called on the main thread, as from the picture callback, runOnUiThread runs
        // the capture before returning, so bitmap[0] is set when it is read below.
        main_activity.runOnUiThread(runnable);

        // Writing is skipped when the capture step set the failure code.
        if (cameraPath != 2) {
            try {
                // 删除已存在的文件
                File file2 = new File(paths);
                // An existing file is deleted first so that old content cannot remain if the write
                // stops early.
                if (file2.exists()) {
                    file2.delete();
                }
                // 创建文件输出流
                FileOutputStream bos = new FileOutputStream(new File(paths));
                // The file is recompressed at quality 90, independently of the camera's JPEG
                // quality of 80.
                System.gc(); // 触发一次系统回收
                // 强制图片转为JPG
                bitmap[0].compress(Bitmap.CompressFormat.JPEG, 90, bos);
                // Marked as success right after compress and before flush and close; an exception
                // from either of those still reaches the catch, which sets 2.
                cameraPath = 1;
                bos.flush();
                bos.close();
            } catch (Exception e) {
                // Any failure while opening, compressing or closing shows a short toast, logs the
                // error and frees the cropped bitmap.
                cameraPath = 2;
                Toast.makeText(main_activity, "文件写入异常", Toast.LENGTH_SHORT).show();
                FileUtils.saveUploadLog(Config.LogPath, "1172" + e.toString());
                if (bitmap[0] != null) {
                    bitmap[0].recycle();
                }
                e.printStackTrace();
            }
        }
        return cameraPath == 1;
    }

    /**
     * Returns a new, horizontally mirrored copy with filtering; the source bitmap is left for the
     * caller to manage.
     */
    public Bitmap convertBmp(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1); // 镜像水平翻转
        Bitmap convertBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

        return convertBmp;
    }

    /**
     * Runs only with a camera, a surface and a started preview. In auto or macro mode it starts an
     * autofocus whose callback goes through autoFocusCompleted; in any other mode a tapped area is
     * shown as focused at once, with a timestamp so the ring expires after one second.
     */
    public void tryAutoFocus(final boolean startup, final boolean manual) {
        try {
            if (this.camera == null || !has_surface || !is_preview_started) {
                return;
            }

            Camera.Parameters parameters = this.camera.getParameters();
            String current_focus_mode = parameters.getFocusMode();
            if (current_focus_mode != null && (current_focus_mode.equals(Camera.Parameters.FOCUS_MODE_AUTO) || current_focus_mode.equals(Camera.Parameters.FOCUS_MODE_MACRO))) {
                final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
                    public void onAutoFocus(boolean success, Camera camera) {
                        main_activity.mAutoFocus = true;
                        autoFocusCompleted(manual, success, false);
                    }
                };
                // Set before calling autoFocus so the ring shows white while waiting and
                // successfully_focused cannot linger from an older focus.
                this.focus_success = FOCUS_WAITING;
                this.focus_complete_time = -1;
                this.successfully_focused = false;
                try {
                    this.camera.autoFocus(autoFocusCallback);
                    count_cameraAutoFocus++;
                } catch (RuntimeException e) {
                    // 捕获 autoFocus 报错，导致程序闪退
                    FileUtils.saveUploadLog(Config.LogPath, "1217" + e.toString());
                    // If autoFocus throws, the callback is run with a failure so the ring turns
                    // red instead of staying in the waiting state.
                    autoFocusCallback.onAutoFocus(false, this.camera);
                    e.printStackTrace();
                }
            } else if (this.has_focus_area) {
                // 不支持自动对焦时，设置了对焦区域直接显示为对焦成功
                this.focus_success = FOCUS_SUCCESS;
                this.focus_complete_time = System.currentTimeMillis();
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any pending focus and hides the ring; it reports the focus as cancelled, so
     * successfully_focused and focus_complete_time are left untouched.
     */
    private void cancelAutoFocus() {
        if (this.camera != null) {
            this.camera.cancelAutoFocus();
            autoFocusCompleted(false, false, true);
        }
    }

    // 自动对焦结束
    private void autoFocusCompleted(boolean manual, boolean success, boolean cancelled) {

        // Example: a manual tap that succeeds sets SUCCESS, stamps focus_complete_time and copies
        // it into successfully_focused_time; a non-manual success only updates the ring, and a
        // cancel just hides it.
        if (cancelled) {
            focus_success = FOCUS_DONE;
        } else {
            focus_success = success ? FOCUS_SUCCESS : FOCUS_FAILED;
            focus_complete_time = System.currentTimeMillis();
        }
        if (manual) {
            if (!cancelled && success) {
                successfully_focused = true;
                successfully_focused_time = focus_complete_time;
            }
        }
        invalidate();
    }

    /**
     * Does nothing while a preview is flagged as started. In any focus mode other than
     * continuous-video, it turns off the recording hint and reapplies the display orientation
     * before starting.
     */
    private void startCameraPreview() {
        if (this.camera != null && !this.is_preview_started) {
            Camera.Parameters parameters = this.camera.getParameters();
            String current_focus_mode = parameters.getFocusMode();
            if (current_focus_mode != null && !current_focus_mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setRecordingHint(false);
                this.camera.setDisplayOrientation(getPreviewDegress());
                this.camera.setParameters(parameters);
            }
            this.camera.startPreview(); // 开启预览
            this.is_preview_started = true;
        }
    }

    /**
     * Only SCREEN_ORIENTATION_LANDSCAPE gives 0; every other requested orientation, including
     * reverse landscape and unspecified, gives 180.
     */
    private int getPreviewDegress() {
        int degree = this.main_activity.getRequestedOrientation();
        return degree == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 0 : 180;
    }


    /**
     * The host forwards its resume here; the pause flag is cleared first because openCamera
     * returns while it is set.
     */
    public void onResume() {
        this.app_is_paused = false;
        openCamera();
    }


    /**
     * Releases the camera while the host is paused so other apps can use it.
     */
    public void onPause() {
        this.app_is_paused = true;
        closeCamera();
    }

    public void onSaveInstanceState(final Bundle state) {
        state.putInt("cameraId", this.cameraId);
        state.putInt("zoom_factor", this.zoom_factor);
    }

    /**
     * Example: cameraId 0 gives "flash_value_0".
     */
    public static String getFlashPreferenceKey(int cameraId) {
        return "flash_value_" + cameraId;
    }


    public static String getResolutionPreferenceKey(int cameraId) { // 获取拍照分辨率
        return "camera_resolution_" + cameraId;
    }

    /**
     * Returns default_value when the list contains it, otherwise the first entry, and null for a
     * null or empty list. Example: ["night","portrait"] with default "auto" gives "night".
     */
    private <T> T setupValuesPref(List<T> values, T default_value) {
        if (values != null && values.size() != 0) {
            if (!values.contains(default_value)) {
                default_value = values.get(0);
            }
        } else {
            default_value = null;
        }
        return default_value;
    }


    /**
     * Multiplies the current ratio by the pinch factor and snaps the result to a table index: at
     * or below 1x it goes to 0, at or above the largest ratio it goes to the maximum index,
     * otherwise to the first entry at or above the result when enlarging, or at or below it when
     * shrinking. Example: ratios [100,120,150,200] at index 1 with factor 1.1 give 1.32, so index
     * 2.
     */
    public void scaleZoom(float scale_factor) {
        if (this.camera == null || !this.has_zoom) {
            return;
        }
        float zoom_ratio = this.zoom_ratios.get(this.zoom_factor) / 100.0f * scale_factor;
        int new_zoom_factor = this.zoom_factor;
        if (zoom_ratio <= 1.0f) {
            new_zoom_factor = 0;
        } else if (zoom_ratio >= this.zoom_ratios.get(this.max_zoom_factor) / 100.0f) {
            new_zoom_factor = this.max_zoom_factor;
        } else {
            if (scale_factor > 1.0f) { // 放大
                // 求最接近的放大倍数
                for (int i = this.zoom_factor; i < this.zoom_ratios.size(); i++) {
                    int this_zoom_ratio = this.zoom_ratios.get(i);
                    if (this_zoom_ratio / 100.0f >= zoom_ratio) {
                        new_zoom_factor = i;
                        break;
                    }
                }
            } else { // 缩小
                for (int i = this.zoom_factor; i >= 0; i--) {
                    int this_zoom_ratio = this.zoom_ratios.get(i);
                    if (this_zoom_ratio / 100.0f <= zoom_ratio) {
                        new_zoom_factor = i;
                        break;
                    }
                }
            }
        }
        zoomTo(new_zoom_factor, true);
    }


    /**
     * Clamps the index to 0..max_zoom_factor and does nothing when it equals the current index;
     * zoom_factor changes only if setParameters succeeds.
     */
    public void zoomTo(int new_zoom_factor, boolean called_by_scale_gesture) {
        if (new_zoom_factor < 0) {
            new_zoom_factor = 0;
        }
        if (new_zoom_factor > this.max_zoom_factor) {
            new_zoom_factor = this.max_zoom_factor;
        }
        // Gestures call this on every pinch event, so an unchanged index skips the parameter round
        // trip and the focus reset.
        if (new_zoom_factor != this.zoom_factor) {
            if (this.camera != null) {
                Camera.Parameters parameters = this.camera.getParameters();
                if (!parameters.isZoomSupported()) {
                    return;
                }
                parameters.setZoom(new_zoom_factor);
                try {
                    this.camera.setParameters(parameters);
                    this.zoom_factor = new_zoom_factor;
                } catch (RuntimeException e) {
                    FileUtils.saveUploadLog(Config.LogPath, "1375" + e.toString());
                    e.printStackTrace();
                }
                // Runs even if setParameters failed, so any tapped area is cleared after every
                // zoom attempt.
                clearFocusAreas();

            }
        }
    }


    /**
     * 对bitmap图片进行切割缩放
     *
     * @param bitmap 源文件
     * @param x      切割起始位置x坐标（左右各去掉x）
     * @param y      切割起始位置y坐标
     * @param width  缩放后的目标宽度
     * @param height 缩放后的目标高度
     * @return 切割缩放后的Bitmap图片对象
     */
    public Bitmap zoomImg(Bitmap bitmap, int x, int y, int width, int height) {
        // 获得图片的宽高
        int bm_width = bitmap.getWidth();
        int bm_height = bitmap.getHeight();
        // A bitmap already at the 1500x1000 target is returned unchanged, with no crop.
        if (bm_width == 1500 && bm_height == 1000) {
            return bitmap;
        }
        // 计算切割的宽高
        int seed_width = bm_width - x * 2;
        int seed_height = bm_height;

        // 计算缩放比例
        float zoomSizeWidth = (float) width / seed_width;
        float zoomSizeHeight = (float) height / seed_height;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Width and height are scaled separately, so the aspect ratio is not kept. Example:
        // 1900x1100 with x=200 and y=0 crops to 1500x1100 and scales by 1.0 and about 0.909 to
        // 1500x1000.
        matrix.postScale(zoomSizeWidth, zoomSizeHeight);
        // 得到新的图片
        bitmap = Bitmap.createBitmap(bitmap, x, y, seed_width, seed_height, matrix, true);
        return bitmap;
    }

    /**
     * Returning true resets the detector's baseline on each event, so getScaleFactor is the change
     * since the previous event rather than since the pinch began.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (camera != null && has_zoom) {
                scaleZoom(detector.getScaleFactor());
            }
            return true;
        }

    }

    /**
     * Only the first scroll event of each drag is acted on, because isInScolling stays set until
     * ACTION_UP. distanceY is the previous position minus the current one, so moving the finger up
     * brightens by one step and moving it down darkens by one step.
     */
    private class ScrollListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(isInScolling){
                return false;
            }
            isInScolling = true;
            // With more than one item, a horizontal move past the slop is consumed without
            // changing brightness.
            if(main_activity.masterdrawings.size() > 1){
                if(distanceX > scaledTouchSlop){
                    return true;
                } else if(distanceX < -scaledTouchSlop){
                    return true;
                }
            }
            // Movement within the slop returns false, and since the flag is already set, the rest
            // of the drag does nothing.
            if(distanceY > scaledTouchSlop) {
                showBrightPan = true;
                curBright++;
                setBrightNess();
                return true;
            } else if(distanceY < -scaledTouchSlop) {
                showBrightPan = true;
                curBright--;
                setBrightNess();
                return true;
            }
            return false;
        }
    }
}
