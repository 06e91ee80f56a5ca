package wba.youxinpai.checkauto.honor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import stubs.host.RunApp;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.resp.CarPhotoInfo;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.Camera2TextureView;
import wba.youxinpai.checkauto.honor.camera.widget.sticker.StickerView;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.personal.UiCameraSettingAct;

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

    /**
     * Opened by its path for a single photo: the camera opens on the preview, and the flash choice is kept.
     * The camera's request follows the screens' flash codes: 打开 (1, as 相机设置 stores it) fires the
     * flash with the shot, 常亮 (2) lights the torch, 关闭 (0) no flash.
     */
    @Test
    public void opensTheCameraAndKeepsTheFlashChoice() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        UiCameraSettingAct settings = Robolectric.buildActivity(UiCameraSettingAct.class).setup().get();
        TextView open = settings.findViewById(wba.youxinpai.checkauto.honor.personal.R.id.tv_flash_open);
        assertEquals("打开", open.getText().toString());
        open.performClick();
        RunApp.addCamera();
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
        // the camera's thread makes the preview's request and then sets its flash
        idleUntil(() -> ReflectionHelpers.getField(preview, "mPreviewRequestBuilder") != null
                && ((CaptureRequest.Builder) ReflectionHelpers.getField(preview, "mPreviewRequestBuilder")).get(CaptureRequest.FLASH_MODE) != null);
        CaptureRequest.Builder request = ReflectionHelpers.getField(preview, "mPreviewRequestBuilder");
        assertEquals(CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH, (int) request.get(CaptureRequest.CONTROL_AE_MODE));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        activity.findViewById(R.id.camera_text_flash_flare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.camera_text_flash_flare).isSelected());
        assertFalse(activity.findViewById(R.id.camera_text_flash_off).isSelected());
        assertEquals(2, Master.getCameraFlash());
        assertEquals(CaptureRequest.FLASH_MODE_TORCH, (int) request.get(CaptureRequest.FLASH_MODE));
        Thread.sleep(300); // the screen drops a tap within 300 ms of the last
        activity.findViewById(R.id.camera_text_flash_off).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CaptureRequest.FLASH_MODE_OFF, (int) request.get(CaptureRequest.FLASH_MODE));
        assertEquals(CaptureRequest.CONTROL_AE_MODE_ON, (int) request.get(CaptureRequest.CONTROL_AE_MODE));
    }

    /**
     * Opened for a single photo as the detect item screen opens it (request 10001, pic_path and pic_name):
     * the shutter's still capture sends a frame to the screen's own JPEG ImageReader (stubs.host's
     * ShadowCaptureSession and ShadowJpegSurfaceImage stand for the camera), and the screen saves
     * pic_path + pic_name + ".jpg", where the caller looks for it, and returns 10002 naming it.
     */
    @Test
    public void shutterSavesThePictureWhereTheCallerReadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String picPath = app.getFilesDir().getAbsolutePath() + "/pics/";
        Intent intent = new Intent(app, CameraAct.class);
        intent.putExtra("camera_type", 1);
        intent.putExtra("pic_path", picPath);
        intent.putExtra("pic_name", "1001_0");
        intent.putExtra("pic_key", 1001);
        CameraAct activity = shoot(intent);
        File picture = new File(picPath + "1001_0.jpg");
        idleUntil(activity::isFinishing);

        assertTrue(picture.isFile());
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
        assertEquals(10002, shadowOf(activity).getResultCode());
        assertEquals("1001_0", shadowOf(activity).getResultIntent().getStringExtra("filename"));
    }

    /**
     * A 45° main picture (its item asks for the plate sticker) goes through the plate cover: the detector
     * runs on the shot (under the host its native engine is stubs.host.ShadowPlateDetector, which finds no
     * plate), and on the no-plate answer the screen places its plate sticker for the inspector to move.
     */
    @Test
    public void aPictureOfThePlateSideGetsThePlateSticker() throws Exception {
        AreaDefectsBean angle = new AreaDefectsBean();
        angle.setTitle("左前45度");
        angle.setHasSticker(true);
        ArrayList<AreaDefectsBean> pictures = new ArrayList<>();
        pictures.add(angle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraAct.class)
                .putExtra("camera_type", 3).putExtra("masterdrawings", pictures).putExtra("position", 0)
                .putExtra("information_id", 1);
        // the task's picture folder, as its earlier pictures left it (the plate search writes its copy there)
        new File(wba.youxinpai.checkauto.honor.base.common.Config.PicPath + Master.getMasterId() + "/1/").mkdirs();
        CameraAct activity = shoot(intent);
        ViewGroup picture = activity.findViewById(R.id.camera_backgimag);
        idleUntil(() -> picture.getChildAt(picture.getChildCount() - 1) instanceof StickerView);
    }

    /**
     * Opens the camera screen on the phone's back camera (the one RunApp's phone has), gives the preview
     * its surface as the display does, and presses the shutter.
     */
    private static CameraAct shoot(Intent intent) throws InterruptedException {
        CameraAct activity = open(intent);
        activity.findViewById(R.id.camera_take_photo_right).performClick();
        return activity;
    }

    /** Opens the camera screen and gives the preview its surface, as shoot does, up to the shutter. */
    private static CameraAct open(Intent intent) throws InterruptedException {
        RunApp.addCamera();
        CameraAct activity = Robolectric.buildActivity(CameraAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Camera2TextureView preview = activity.findViewById(R.id.cameraTextureView);
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 1080, 720);
        // the camera opens and configures its capture session on its own thread; the screen's clock
        // stands still meanwhile (it pauses an idle camera)
        long end = System.currentTimeMillis() + 10000;
        while (ReflectionHelpers.getField(preview, "mCaptureSession") == null) {
            assertTrue("no capture session", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return activity;
    }

    /**
     * 添加车型's camera (type 10) turned to its next photo saves the shot under that photo's name, not
     * over the photo before it.
     */
    @Test
    public void nextPageSavesUnderTheNextPhotosName() throws Exception {
        ArrayList<CarPhotoInfo> photos = new ArrayList<>();
        for (String name : new String[]{"mingpai", "chetou"}) {
            CarPhotoInfo photo = new CarPhotoInfo();
            photo.setDirection(name);
            photo.setFilename(name);
            photos.add(photo);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraAct.class)
                .putExtra("camera_type", 10).putExtra("carMasterDrawings", photos).putExtra("position", 0);
        CameraAct activity = open(intent);
        activity.findViewById(R.id.camera_next_page).performClick();
        Thread.sleep(300); // the screen drops a tap within 300 ms of the last
        activity.findViewById(R.id.camera_take_photo_right).performClick();
        View save = activity.findViewById(R.id.camera_btn_save_photo_right);
        idleUntil(save::isShown);
        Thread.sleep(300);
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String folder = wba.youxinpai.checkauto.honor.base.common.Config.ModifyPath + Master.getMasterId() + "/";
        assertTrue(new File(folder + "chetou.jpg").isFile());
        assertFalse(new File(folder + "mingpai.jpg").exists());
    }

    /** Without the camera permission, once refused (a rationale is due), the screen still offers 去设置. */
    @Test
    public void offersTheSettingsAfterARefusal() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Robolectric.buildActivity(CameraAct.class, new Intent(app, CameraAct.class).putExtra("camera_type", 1)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, permissionDialogsShown());
    }

    /** Without the camera permission, the screen paused and resumed (locked and unlocked) keeps its one dialog. */
    @Test
    public void keepsOnePermissionDialogWhenResumed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraAct.class).putExtra("camera_type", 1);
        ActivityController<CameraAct> controller = Robolectric.buildActivity(CameraAct.class, intent).setup();
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, permissionDialogsShown());
    }

    private static long permissionDialogsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing()
                && ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString().equals("没有获取到相机权限，请先开启相机权限")).count();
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
