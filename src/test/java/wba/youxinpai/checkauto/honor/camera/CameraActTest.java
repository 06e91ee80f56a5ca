package wba.youxinpai.checkauto.honor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.Camera2TextureView;

@RunWith(RobolectricTestRunner.class)
public class CameraActTest {

    private static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Opened by its path for a single photo: the camera opens on the preview, and the flash choice is kept. */
    @Test
    public void opensTheCameraAndKeepsTheFlashChoice() {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ARouter.getInstance().build("/camera/camera_act")
                .withInt("camera_type", 1)
                .withString("pic_path", app.getFilesDir().getAbsolutePath() + "/")
                .withString("pic_name", "single.jpg")
                .navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraAct.class.getName(), started.getComponent().getClassName());
        CameraAct activity = Robolectric.buildActivity(CameraAct.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Camera2TextureView preview = activity.findViewById(R.id.cameraTextureView);
        assertNotNull(preview);
        assertFalse(preview.isCameraOpen());
        // the preview's surface becomes ready, as it does on screen
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 720);
        idleUntil(preview::isCameraOpen);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        activity.findViewById(R.id.camera_text_flash_flare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.camera_text_flash_flare).isSelected());
        assertFalse(activity.findViewById(R.id.camera_text_flash_off).isSelected());
        assertEquals(2, Master.getCameraFlash());
    }

    /** Started without a camera type, the screen says so and closes. */
    @Test
    public void missingTypeCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraAct.class);
        intent.putExtra("pic_name", "x.jpg");
        CameraAct activity = Robolectric.buildActivity(CameraAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("相机初始化失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
