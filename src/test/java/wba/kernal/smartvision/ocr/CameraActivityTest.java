package wba.kernal.smartvision.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubs.host.RunApp;
import wba.kernal.smartvision.R;
import wba.kernal.smartvision.camera.CameraUtils;
import wba.youxinpai.checkauto.honor.login.SignInSupport;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** Opened by the VIN scan path: the back camera starts with the VIN frame, and closing ends the scan with no result. */
    @Test
    public void opensTheVinScannerAndCloses() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/smart/vin_camera").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, started).setup();
        CameraActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("请将VIN码条置于取景框中", ((TextView) activity.findViewById(R.id.scan_warn_tv)).getText().toString());
        assertNotNull(CameraUtils.getCamera());

        activity.findViewById(R.id.scan_iv_camera_close).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(null, CameraUtils.getCamera());
    }

    /** The phone's camera frames, cropped, go to the VIN recognition; its answer (no VIN found) is shown and the scan goes on. */
    @Test
    public void sendsTheFrameToTheRecognitionAndScansOn() throws Exception {
        RunApp.network(SignInSupport.startBackend().baseUrl());
        SignInSupport.signIn("zhangsan", "123456");
        RunApp.addCamera();
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        activity.findViewById(R.id.scan_iv_camera_take).performClick();
        // the scan loop ticks once a second: a tick sends the frame saved last
        SignInSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "未识别到VIN码".equals(ShadowToast.getTextOfLatestToast());
        });
        assertFalse(activity.isFinishing());
    }

    /** Left open without the shutter, the scan loop takes a new frame after the preview's next focus, not only its first. */
    @Test
    public void takesNewFramesWithoutTheShutter() throws Exception {
        RunApp.network(SignInSupport.startBackend().baseUrl());
        SignInSupport.signIn("zhangsan", "123456");
        RunApp.addCamera();
        Robolectric.buildActivity(CameraActivity.class).setup();
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/smartVisitionCompleteVinOCR.jpg");
        SignInSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return saved.exists();
        });
        long first = saved.lastModified();
        SignInSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return saved.lastModified() != first;
        });
    }
}
