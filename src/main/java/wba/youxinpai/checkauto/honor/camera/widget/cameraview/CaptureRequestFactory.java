/*
 * Static helpers that build camera2 capture requests for the preview and for still shots, then
 * write control keys onto those builders. A caller creates a builder with createPreviewBuilder or
 * createCaptureStillBuilder and applies setters to it in turn. Several setters write the same key,
 * so the last call wins: CONTROL_AF_MODE is set by setPreviewBuilderPreview,
 * setPreviewBuilderFocusRegion and setCaptureBuilderStill, and CONTROL_AE_MODE by the flash setter
 * and setCaptureBuilderDelay. Tap-to-focus works in steps: set the region, which leaves the
 * trigger idle, then send START, and later CANCEL to unlock. Nothing here submits a request to the
 * camera.
 */
package wba.youxinpai.checkauto.honor.camera.widget.cameraview;

import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.view.Surface;
import android.view.WindowManager;

/**
 * 预览和拍照请求的创建与设置
 */
public class CaptureRequestFactory {

    /** 屏幕方向到 JPEG 方向 */
    private static final int[] ORIENTATIONS = {90, 0, 270, 180};

    /**
     * Every member is static, so no instance is ever needed.
     */
    private CaptureRequestFactory() {
    }

    /**
     * TEMPLATE_PREVIEW supplies the device's default preview settings, and the request outputs
     * only to the given surface; a closed or disconnected device makes this throw
     * CameraAccessException.
     */
    public static CaptureRequest.Builder createPreviewBuilder(CameraDevice cameraDevice, Surface surface) throws CameraAccessException {
        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        builder.addTarget(surface);
        return builder;
    }

    /**
     * Same as the preview builder, but starts from the device's still-capture template.
     */
    public static CaptureRequest.Builder createCaptureStillBuilder(CameraDevice cameraDevice, Surface surface) throws CameraAccessException {
        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
        builder.addTarget(surface);
        return builder;
    }

    /** 连续自动对焦、自动曝光 */
    public static void setPreviewBuilderPreview(CaptureRequest.Builder builder) {
        // Continuous-picture AF refocuses on its own with no trigger; a later focus-region or
        // flash call replaces these two modes.
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
    }

    /** 缩放：裁剪区域，为空时不变 */
    public static void setPreviewBuilderDistance(CaptureRequest.Builder builder, Rect rect) {
        // With null, any crop region already on the builder stays as it was.
        if (rect != null) {
            builder.set(CaptureRequest.SCALER_CROP_REGION, rect);
        }
    }

    /** 亮度：曝光补偿 */
    public static void setPreviewBuilderBrigheNess(CaptureRequest.Builder builder, int bright) {
        // The value counts in the device's exposure-compensation steps and must lie in its
        // supported range; it is not clamped here.
        builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, bright);
    }

    /** 闪光灯：0 关闭，1 打开，2 常亮，3 自动 */
    public static void setCpatureBuilderFlash(CaptureRequest.Builder builder, int flashMode) {
        // Each case sets both the AE mode and FLASH_MODE, so no earlier flash choice remains; 0
        // and any unknown value fall through to AE on with flash off. With ON_ALWAYS_FLASH or
        // ON_AUTO_FLASH the camera's AE drives the flash, while the torch case keeps AE on and
        // lights it through FLASH_MODE.
        switch (flashMode) {
            case 1:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
                break;
            case 2:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
            case 3:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            default:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
        }
    }

    /** 防抖 */
    public static void setPreviewBuilderSteady(CaptureRequest.Builder builder, boolean open) {
        builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, open
                ? CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON : CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
    }

    /** 点击对焦的区域 */
    public static void setPreviewBuilderFocusRegion(CaptureRequest.Builder builder, MeteringRectangle[] areas) {
        // AUTO mode moves the lens only on a trigger, and the same areas also steer exposure
        // metering. The trigger is reset to IDLE so a START left on the builder does not fire
        // again; setPreviewBuilderFocusTrigger starts the scan afterwards.
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_REGIONS, areas);
        builder.set(CaptureRequest.CONTROL_AE_REGIONS, areas);
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
    }

    public static void setPreviewBuilderFocusTrigger(CaptureRequest.Builder builder) {
        // START stays on the builder until another setter changes the trigger.
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
    }

    public static void setPreviewBuilderLockfocus(CaptureRequest.Builder builder) {
        // Writes the same START trigger as setPreviewBuilderFocusTrigger.
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
    }

    public static void setPreviewBuilderUnlockfocus(CaptureRequest.Builder builder) {
        // CANCEL releases a focus locked by a START trigger.
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
    }

    public static void setCaptureBuilderPrecapture(CaptureRequest.Builder builder) {
        // Starts the AE precapture metering sequence on the next request sent with this builder.
        builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
    }

    /** 拍照：JPEG 质量和方向，反手模式时方向转 180 度 */
    public static void setCaptureBuilderStill(CaptureRequest.Builder builder, WindowManager windowManager, int jpegQuality, boolean isReverse) {
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        // The cast fits the JPEG quality range of 1–100 into the byte the key takes.
        builder.set(CaptureRequest.JPEG_QUALITY, (byte) jpegQuality);
        // Display rotation 0–3 indexes ORIENTATIONS; for example ROTATION_0 gives 90, or 270 when
        // reversed, and ROTATION_270 gives 180, or (180+180)%360 = 0 when reversed.
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int orientation = ORIENTATIONS[rotation];
        if (isReverse) {
            orientation = (orientation + 180) % 360;
        }
        builder.set(CaptureRequest.JPEG_ORIENTATION, orientation);
    }

    /** 手动曝光时间，单位纳秒 */
    public static void setCaptureBuilderDelay(CaptureRequest.Builder builder, long delayTime) {
        // AE must be off for the camera to use SENSOR_EXPOSURE_TIME, which is in nanoseconds.
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
        builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, delayTime);
    }
}
