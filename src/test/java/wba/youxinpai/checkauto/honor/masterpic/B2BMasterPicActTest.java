/*
 * Robolectric tests of the B2B main-photo screen opened on a checking task: its slot list and
 * draft mark, and the deletion of a taken photo from the big-image view. setUp starts the
 * inspection backend and gets the id of a checking task for the signed-in user. The delete test
 * first writes a section-photo row and a matching JPEG at the path the screen reads, so the slot
 * shows as taken. The big-image activity is then built from the intent the grid click records, and
 * its 删除 is checked to be on screen, pressed and confirmed.
 */
package wba.youxinpai.checkauto.honor.masterpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.carcheck.ui.BigImageAct;
import wba.youxinpai.checkauto.honor.carcheck.util.MasterPicUtils;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;
import wba.youxinpai.checkauto.honor.common.R;

@RunWith(RobolectricTestRunner.class)
public class B2BMasterPicActTest {
    private BackendServer backend;
    private int id;

    @Before
    public void setUp() throws Exception {
        backend = InspectionSupport.start();
        // id is the local car-information id of the task; open passes it to each screen together
        // with the screen's route.
        id = InspectionSupport.checkingTask(TaskTestSupport.signIn());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** 车身主图 lists the B2B main photo slots and marks the module as a draft once opened. */
    @Test
    public void listsTheMainPhotoSlots() {
        B2BMasterPicAct act = InspectionSupport.open(B2BMasterPicAct.class, "/b2bcondition/cszt", id);
        assertEquals("车身主图", ((TextView) act.findViewById(R.id.base_headtop_tv)).getText().toString());
        GridView slots = act.findViewById(R.id.gv_masterdrawing);
        // getCount counts every slot the adapter holds, not only the cells that are laid out.
        assertEquals(14, slots.getAdapter().getCount());
        // Opening the screen leaves 4 in the car record's M17, which the test reads back as the
        // draft mark.
        assertEquals(4, CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id).getM17());
    }

    /** A taken main photo opens big with its 删除 on the landscape screen; 删除, confirmed, drops the photo. */
    @Test
    @Config(qualifiers = "w720dp-h360dp")
    public void dropsATakenPhotoFromItsBigView() throws Exception {
        // The photo key depends on the car's source type: getMasterPicDelege picks the delegate
        // for it and the first main-photo key is used, so the test needs no fixed key.
        int source = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id).getSource_type();
        String key = "" + MasterPicUtils.getMasterPicDelege(source).getMainPicKey()[0];
        SectionPicBean taken = new SectionPicBean();
        taken.setUserId(Master.getMasterId());
        taken.setInformation_id(id);
        taken.setPic_id(key);
        // The same key serves as the row's pic id, its file type and the file name, which pairs
        // the row with the file.
        taken.setFileType(Integer.parseInt(key));
        SectionPicHelper.getInstance().addOrUpdateSectionPic(taken);
        // The file goes to Config.PicPath + userId/informationId/key.jpg; Config is spelled out in
        // full because org.robolectric.annotation.Config is imported under that name.
        File photo = new File(wba.youxinpai.checkauto.honor.base.common.Config.PicPath + Master.getMasterId() + "/" + id + "/" + key + ".jpg");
        photo.getParentFile().mkdirs();
        // A 1440×720 grey bitmap saved as JPEG gives the big view a real file to decode.
        Bitmap grey = Bitmap.createBitmap(1440, 720, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            grey.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        B2BMasterPicAct act = InspectionSupport.open(B2BMasterPicAct.class, "/b2bcondition/cszt", id);
        GridView slots = act.findViewById(R.id.gv_masterdrawing);
        // Slot 0 holds the first main-photo key, the one just stored, so this click opens the big
        // view on that photo.
        slots.performItemClick(slots.getChildAt(0), 0, 0);
        // Robolectric records the start but does not launch it, so the activity is built from the
        // recorded intent.
        BigImageAct big = Robolectric.buildActivity(BigImageAct.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ImageView shown = big.findViewById(R.id.uiiv_show);
        // the photo fades in over the placeholder
        TaskTestSupport.waitFor(() -> shown.getDrawable() instanceof TransitionDrawable);
        // Idling runs the main-looper work the image load posted, so the view has settled before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View delete = big.findViewById(R.id.uitv_delete_pic);
        // getGlobalVisibleRect returns true only if part of the button lies on screen, so 删除 must
        // be reachable in the 720dp×360dp configuration.
        assertTrue(delete.getGlobalVisibleRect(new Rect()));
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // After confirmation the section-photo row for the key is gone.
        assertNull(SectionPicHelper.getInstance().querySectionPic(Master.getMasterId(), id, key));
        assertTrue(big.isFinishing());
    }
}
