/*
 * Host part (Robolectric), not app code: on a device the camera answers each single capture request
 * of a session: it starts the exposure, sends a frame to every surface the request targets (a still
 * request targets the screen's JPEG ImageReader) and completes with a capture result. Robolectric's
 * session (ShadowCameraCaptureSessionImpl) only accepts the request. This shadow of the session does
 * the camera's part: on the request's handler (or the caller's looper) it calls onCaptureStarted,
 * posts a frame to each target surface of an ImageReader, and calls onCaptureCompleted with an empty
 * result (no focus or exposure state, as on a fixed-focus camera). The preview's surface gets no
 * frame: nothing reads it here, and under native graphics its SurfaceTexture has no buffer queue.
 * The JPEG bytes of an ImageReader's frame come from stubs.host.ShadowJpegSurfaceImage. Declared in
 * src/test/resources/robolectric.properties.
 */
package stubs.host;

import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;

@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
public class ShadowCaptureSession extends ShadowCameraCaptureSessionImpl {

    /** The surface of an ImageReader under Robolectric (its ImageReader fake, which RunApp also uses). */
    private static final String IMAGE_READER_SURFACE = "org.robolectric.shadows.ShadowImageReader$FakeSurface";

    @RealObject
    private CameraCaptureSession session;

    private int frames;

    @Override
    @Implementation
    protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        final int frame = ++frames;
        Handler on = handler != null ? handler : new Handler(Looper.myLooper());
        on.post(() -> {
            if (callback != null) {
                callback.onCaptureStarted(session, request, SystemClock.elapsedRealtimeNanos(), frame);
            }
            Collection<Surface> targets = ReflectionHelpers.callInstanceMethod(request, "getTargets");
            for (Surface target : targets) {
                if (target.getClass().getName().equals(IMAGE_READER_SURFACE)) {
                    Canvas canvas = target.lockCanvas(null);
                    canvas.drawColor(Color.GRAY);
                    target.unlockCanvasAndPost(canvas);
                }
            }
            if (callback != null) {
                callback.onCaptureCompleted(session, request,
                        TotalCaptureResultBuilder.newBuilder().setSequenceId(frame).build());
            }
        });
        return frame;
    }
}
