/*
 * Exercises the condition-check screen for the 车头 module (step 0) on a car being checked, with the
 * test backend and module configuration loaded in setUp. Every test opens the screen through
 * openFront, which waits until the part title is filled in. The tests cover the first part shown,
 * a full electric-car pass of normal taps ending in the HSCJC result, and a photo given two
 * sub-defects and saved as one DefectspotBean. They also cover an edit page with no picture and
 * the 维保 records dialog. pick and pause handle the defect list and the screen's half-second tap
 * guard.
 */
package wba.youxinpai.checkauto.honor.b2bcondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.waitFor;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.carcheck.editdetect.EditDefectsView;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;

@RunWith(RobolectricTestRunner.class)
public class B2BDetectActivityTest {
    private BackendServer backend;
    private int id;

    @Before
    public void setUp() throws Exception {
        backend = InspectionSupport.start();
        id = InspectionSupport.checkingTask(TaskTestSupport.signIn());
        // The module configuration is loaded before any screen opens, since openFront expects a
        // part title to appear.
        InspectionSupport.loadModuleConfig();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private B2BDetectActivity openFront() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/b2bcondition/b2b_detect").withInt("information_id", id).withInt("step", 0).navigation(app);
        B2BDetectActivity act = Robolectric.buildActivity(B2BDetectActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = act.findViewById(R.id.title_tv);
        // The title is filled in after the activity is set up, so openFront polls until it is
        // non-empty before any test reads it.
        waitFor(() -> title.getText().length() > 0);
        return act;
    }

    /** A condition module (step 0, 车头) opens on its first configured part. */
    @Test
    public void opensTheModulesFirstPart() {
        B2BDetectActivity act = openFront();
        String title = ((TextView) act.findViewById(R.id.title_tv)).getText().toString();
        assertTrue(title, title.contains("前保险杠"));
    }

    /**
     * An electric car's check goes through the 13 parts of the module table in the app's order, each part
     * confirmed when its areas are done, and hands 火烧车检查 (the last) back to the checklist.
     */
    @Test
    public void electricCarGoesThroughEveryPart() {
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id);
        // Fuel type 2 is the electric-car case, whose part list ends with 火烧车检查.
        car.setCheckFuelType(2);
        CarInformationHelper.getInstance().updateCarFuelType(car);
        B2BDetectActivity act = openFront();
        TextView title = act.findViewById(R.id.title_tv);
        List<String> areas = new ArrayList<>();
        // The loop is bounded at 60 rounds. The 27 area taps plus one confirm dialog per finished
        // part fit well inside that, and the bound stops a screen that never finishes.
        for (int step = 0; step < 60 && !act.isFinishing(); step++) {
            Dialog done = ShadowDialog.getLatestDialog();
            // A showing dialog means the current part is done. Otherwise the visible area is
            // recorded and marked normal, with a pause to clear the tap guard.
            if (done != null && done.isShowing()) {
                done.findViewById(wba.youxinpai.checkauto.honor.common.R.id.btn_confirm).performClick();
            } else {
                areas.add(title.getText().toString());
                act.findViewById(R.id.condition_normal_ll).performClick();
                pause();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(areas.toString(), act.isFinishing());
        // Each recorded title is one area, so this list of 27 fixes both the areas and their
        // order.
        assertEquals(Arrays.asList("前保险杠", "引擎盖", "左大灯", "发动机", "变速箱", "右前翼子板", "右前门", "右前座椅", "右前门内板",
                "右后门", "右后翼子板", "右后座椅", "右后门内板", "后保险杠", "后尾灯", "后备箱底板", "备胎", "左后门", "左后翼子板",
                "左后座椅", "左后门内板", "左前翼子板", "左前门", "中控台", "方向盘", "线束", "绝缘层"), areas);
        assertEquals("HSCJC", shadowOf(act).getResultIntent().getStringExtra("module_key"));
    }

    /**
     * A part marked abnormal: its photo (a file here stands for the camera's shot) opens on the edit page, in the
     * place of the part's pictures, and gets two defects, which are saved.
     */
    @Test
    public void savesTwoDefectsOnAPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        B2BDetectActivity act = openFront();
        act.findViewById(R.id.condition_abnormal_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The abnormal tap starts the camera with pic_path and pic_name, and the shot is expected
        // at pic_path/pic_name.jpg.
        Intent camera = shadowOf(app).getNextStartedActivity();
        File shot = new File(camera.getStringExtra("pic_path"), camera.getStringExtra("pic_name") + ".jpg");
        writePhoto(shot);
        // 10002 is the result code the screen answers by opening the edit page on the shot.
        shadowOf(act).receiveResult(camera, 10002, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.findViewById(R.id.edit_rel).isShown());
        assertFalse(act.findViewById(R.id.condition_detectpic_viewpager).isShown());

        RecyclerView defects = act.findViewById(R.id.defect_options_rel).findViewById(R.id.recyclerview);
        // Each category is tapped before its sub-defect, and only the two sub-defect names end up
        // in the saved spot.
        pick(defects, "划痕");
        pick(defects, "轻微划痕");
        pick(defects, "凹陷");
        pick(defects, "严重凹陷");
        pause();
        act.findViewById(R.id.condition_edit_finish_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Spots are queried by master id, information id and module CT.
        List<DefectspotBean> saved = DefectspotHelper.getInstance().queryAllDefectspots(Master.getMasterId(), id, "CT");
        assertEquals(1, saved.size());
        // The names are joined with '|', and the item map ids carry one entry per defect.
        assertEquals("轻微划痕|严重凹陷", saved.get(0).getDetectdefectname());
        assertEquals(2, saved.get(0).getDetectitemmapid().split("\\|").length);

        // A fresh screen on the same car shows one picture page, the saved photo.
        B2BDetectActivity again = openFront();
        String pages = ((TextView) again.findViewById(R.id.condition_pagenum_tv)).getText().toString();
        assertTrue(pages, pages.endsWith("/1"));
    }

    /** The edit page of a photo that is neither on the phone nor saved with a defect opens, with no picture to show. */
    @Test
    public void editsAPhotoNeitherOnThePhoneNorSaved() {
        B2BDetectActivity act = openFront();
        EditDefectsView edit = act.findViewById(R.id.edit_rel);
        // S1_1 with an empty AreaDefectsBean has no file and no saved spot. The test passes if
        // initData and the queued work run without throwing.
        edit.initData("S1_1", new AreaDefectsBean(), id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A part with maintenance records on the car offers them (维保), and a tap shows them in a dialog. */
    @Test
    public void showsThePartsMaintenanceRecords() {
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id);
        // One record for module CT and detail S1, which the first part opened by openFront picks
        // up.
        car.setWeibao("{\"weibao\":[{\"module_name\":\"CT\",\"detail_name\":\"S1\",\"repair_time\":\"2021-05-06\",\"repair_item\":\"更换前保险杠\"}]}");
        CarInformationHelper.getInstance().updateCarInfocarWeibao(car);
        B2BDetectActivity act = openFront();
        act.findViewById(R.id.weibo_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog records = ShadowDialog.getLatestDialog();
        assertTrue(records != null && records.isShowing());
        assertTrue(TaskTestSupport.texts(records.getWindow().getDecorView()).contains("更换前保险杠"));
    }

    /** Taps the offered defect (or sub-defect) of that name. */
    private static void pick(RecyclerView list, String name) {
        // Positions are scrolled to one by one and the looper idled, so each holder is bound
        // before its texts are read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && wba.checktask.TaskTestSupport.texts(holder.itemView).contains(name)) {
                pause();
                holder.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The error carries the item count, the list height and the visible texts, to show why the
        // name was not found.
        throw new AssertionError(name + " not offered: " + list.getAdapter().getItemCount() + " " + list.getHeight() + " " + wba.checktask.TaskTestSupport.texts(list));
    }

    /** The screen drops a second tap within half a second (its double-tap guard). */
    private static void pause() {
        try {
            // 600 ms clears the 500 ms guard. An interrupt becomes an AssertionError, so callers
            // need no throws clause.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A 400×300 bitmap of random pixels from seed 1 is the same on every run, and OR-ing with
        // 0xff000000 makes each pixel opaque.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is written as a quality-90 JPEG, and try-with-resources closes the stream
            // even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
