/*
 * Opens the BMW master-picture screen by its ARouter route for a newly signed-in tester's car and
 * checks it against the test backend. The grid must list exactly the presenter's pictures. Saving
 * with nothing taken must toast the first picture whose isFas is 1. Once a SectionPicBean is
 * stored for every picture under module key BMWZT, saving must finish with RESULT_OK and hand
 * BMWZT back. setUp starts a backend for each test and tearDown stops it.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page.master_pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.GridView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

@RunWith(RobolectricTestRunner.class)
public class B2bBMWMasterPicActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The body pictures are listed; saving asks for the first required one missing, and closes once all are taken. */
    @Test
    public void savesOnceTheRequiredPicturesAreTaken() throws Exception {
        int tester = TaskTestSupport.signIn(backend);
        // The information id that car returns ties the route extra and every stored picture row to
        // the same car.
        int infoId = TaskTestSupport.car(tester, TaskTestSupport.task(tester, 45, "宝马 7系 2018款 740Li"));
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/b2bcondition/b2b_bmw_maseter_pic").withInt("information_id", infoId).navigation(app);
        // Under Robolectric the navigation leaves a started intent on the shadow application, and
        // building the activity from that intent passes information_id through to it.
        B2bBMWMasterPicActivity act = Robolectric.buildActivity(B2bBMWMasterPicActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        GridView grid = act.findViewById(R.id.gv_masterdrawing);
        java.util.List<AreaDefectsBean> pictures = act.mPresenter.getMasterPics();
        assertEquals(pictures.size(), grid.getAdapter().getCount());

        AreaDefectsBean required = null;
        // The expected toast names the first entry in list order whose isFas equals 1.
        for (AreaDefectsBean p : pictures) {
            if (p.getIsFas() == 1) {
                required = p;
                break;
            }
        }
        act.findViewById(R.id.base_headnext_btn).performClick();
        assertEquals("请拍摄" + required.getTitle(), ShadowToast.getTextOfLatestToast());

        // One row per picture, with pic_id set to the fileType as text, marks every picture as
        // taken for this tester, car and module.
        for (AreaDefectsBean p : pictures) {
            SectionPicBean pic = new SectionPicBean();
            pic.setUserId(tester);
            pic.setInformation_id(infoId);
            pic.setPic_id(String.valueOf(p.getFileType()));
            pic.setFileType(p.getFileType());
            pic.setModule_key("BMWZT");
            SectionPicHelper.getInstance().addOrUpdateSectionPic(pic);
        }
        act.findViewById(R.id.base_headnext_btn).performClick();
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("BMWZT", shadowOf(act).getResultIntent().getStringExtra("module_key"));
    }
}
