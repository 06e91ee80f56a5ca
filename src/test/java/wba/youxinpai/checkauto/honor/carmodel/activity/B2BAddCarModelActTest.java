package wba.youxinpai.checkauto.honor.carmodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.common.R;

@RunWith(RobolectricTestRunner.class)
public class B2BAddCarModelActTest {

    /** 添加车型 offers its eight photo slots, and saving before they are taken asks for the first one. */
    @Test
    public void asksForThePhotosFirst() {
        TaskTestSupport.signIn();
        B2BAddCarModelAct act = Robolectric.buildActivity(B2BAddCarModelAct.class).setup().get();
        assertEquals(8, ((GridView) act.findViewById(R.id.gv_carphotos)).getAdapter().getCount());
        act.findViewById(R.id.base_headnext_btn).performClick();
        assertEquals("请拍摄车辆铭牌!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A taken photo shows in its tile, without the camera cover that the tiles still to take keep, and
     * its tile keeps the height of the others (the grid's rows are as high as its first tile).
     */
    @Test
    public void showsATakenPhotoInItsTile() throws Exception {
        take(TaskTestSupport.signIn(), "mingpai");
        B2BAddCarModelAct act = Robolectric.buildActivity(B2BAddCarModelAct.class).setup().get();
        GridView grid = act.findViewById(R.id.gv_carphotos);
        View taken = grid.getChildAt(0);
        View next = grid.getChildAt(1);
        assertEquals(2, grid.getNumColumns());
        assertTrue(taken.findViewById(R.id.iv_paper_item).isShown());
        assertFalse(taken.findViewById(R.id.paper_camer).isShown());
        assertTrue(next.findViewById(R.id.paper_camer).isShown());
        assertEquals(next.getHeight(), taken.getHeight());
    }

    /** A photo file where the camera saves the tester's shot. */
    private static void take(int tester, String photo) throws Exception {
        File file = new File(Config.ModifyPath + tester + "/" + photo + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * With its eight photos taken (files here stand for the shots) and the form filled in, saving uploads
     * the photos and sends the correction through the car model proxy, the values as the screen writes
     * them into the address; the answer's Para says it was taken, and the screen says so and closes.
     */
    @Test
    public void submitsTheNewModelWithItsPhotos() throws Exception {
        BackendServer backend = TaskTestSupport.start();
        try {
            int tester = TaskTestSupport.signIn(backend);
            B2BAddCarModelAct act = Robolectric.buildActivity(B2BAddCarModelAct.class).setup().get();
            for (String photo : act.ARRAY_FILENAME) {
                take(tester, photo);
            }
            ((TextView) act.findViewById(R.id.car_brand_et)).setText("大众");
            ((TextView) act.findViewById(R.id.car_model_et)).setText("速腾 2019款 280TSI 旗舰型");
            ((TextView) act.findViewById(R.id.car_vin_et)).setText("LFV2A21K5K3000002");
            act.findViewById(R.id.car_gearbox_auto_rbtn).performClick();
            ((TextView) act.findViewById(R.id.car_engine_et)).setText("1.4");
            act.findViewById(R.id.base_headnext_btn).performClick();
            TaskTestSupport.waitFor(act::isFinishing);
            assertEquals("车型报错提交成功", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.stop();
        }
    }
}
