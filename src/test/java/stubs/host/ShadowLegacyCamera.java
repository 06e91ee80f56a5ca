/*
 * Host part (Robolectric), not app code: on a device the camera of android.hardware.Camera answers an
 * autofocus request once the lens has moved, and sends the next preview frame to a one-shot preview
 * callback, which it then drops. Robolectric's camera (ShadowCamera) only keeps the callbacks. This
 * shadow does the camera's part on the caller's looper: the focus succeeds, and a camera that is
 * previewing sends a grey frame of its preview size in its preview format (NV21: a luma byte a pixel,
 * then a chroma pair for each 2x2 block). Declared in src/test/resources/robolectric.properties.
 */
package stubs.host;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@Implements(Camera.class)
public class ShadowLegacyCamera extends ShadowCamera {

    @RealObject
    private Camera camera;

    /** The phone's camera previews in 16:9 too (Robolectric's offers 320x240 and 640x480 only). */
    @Override
    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (!parameters.getSupportedPreviewSizes().contains(camera.new Size(1280, 720))) {
            shadowOf(parameters).addSupportedPreviewSize(1280, 720);
        }
        return parameters;
    }

    @Override
    @Implementation
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        new Handler(Looper.myLooper()).post(() -> {
            if (hasRequestedAutoFocus() && !isReleased()) {
                invokeAutoFocusCallback(true, camera);
            }
        });
    }

    @Override
    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        new Handler(Looper.myLooper()).post(() -> {
            if (callback != null && isPreviewing() && !isReleased()) {
                Camera.Size size = getParameters().getPreviewSize();
                byte[] frame = new byte[size.width * size.height * 3 / 2];
                Arrays.fill(frame, (byte) 128);
                setPreviewCallback(null);
                callback.onPreviewFrame(frame, camera);
            }
        });
    }
}
