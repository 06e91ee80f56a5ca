/*
 * Declares callbacks that receive camera setup completion, preview frame bytes and autofocus
 * results.
 */
package wba.kernal.smartvision.camera;

import android.hardware.Camera;

public interface CameraListener {
    public void onInitCameraFinish();

    public void onPreviewFrame(byte[] data, Camera camera);

    public void onAutoFocus(boolean success, Camera camera);
}
