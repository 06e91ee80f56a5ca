/*
 * Keeps one static Camera shared by all callers, and every method synchronizes on the class, so
 * opening, reading and releasing never interleave across threads. openCamera returns the same
 * instance while one is open; releaseCamera clears it so the next open picks a camera again.
 */
package wba.kernal.smartvision.camera;

import android.hardware.Camera;

/**
 * 扫描用的后置相机，全局只开一个
 */
public class CameraUtils {

    private static Camera sCamera;

    /** 打开后置相机；已打开时返回同一个，打不开时返回 null */
    public static synchronized Camera openCamera() {
        if (sCamera != null) {
            return sCamera;
        }
        try {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                // The first back-facing camera is taken; if there is none, camera 0 is used
                // whatever way it faces.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    sCamera = Camera.open(i);
                    break;
                }
            }
            if (sCamera == null && count > 0) {
                sCamera = Camera.open(0);
            }
        } catch (RuntimeException e) {
            // If opening throws (for example, the camera is busy elsewhere), the field stays null
            // and callers take their no-camera path.
            sCamera = null;
        }
        return sCamera;
    }

    public static synchronized Camera getCamera() {
        return sCamera;
    }

    public static synchronized void releaseCamera() {
        if (sCamera != null) {
            // The frame callback is detached before stopping, so no frame reaches the listener
            // while the camera is being released.
            sCamera.setPreviewCallback(null);
            sCamera.stopPreview();
            sCamera.release();
            // Once cleared, getCamera returns null, which CameraPreview relies on to stop
            // focusing.
            sCamera = null;
        }
    }
}
