package wba.youxinpai.checkauto.honor.b2bbmw.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bbmw.BMWViewManager;
import wba.youxinpai.checkauto.honor.b2bbmw.command.BMWInstructionSet;
import wba.youxinpai.checkauto.honor.b2bbmw.command.CommandParameters;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWDatabaseHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWData;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWDetectionModule;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;

@RunWith(RobolectricTestRunner.class)
public class B2bBMWConditionActivityTest {
    private BackendServer backend;
    private int tester;
    private int infoId;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.start();
        tester = TaskTestSupport.signIn(backend);
        infoId = TaskTestSupport.car(tester, TaskTestSupport.task(tester, 45, "宝马 5系 2020款 530Li"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private ActivityController<B2bBMWConditionActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/b2bcondition/b2b_bmw").withInt("information_id", infoId).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(B2bBMWConditionActivity.class, intent).setup();
    }

    /** The check as left with the pages before the given one recorded and that one in progress. */
    private B2bBMWConditionActivity openOnPage(int page) {
        String[] step = new String[37];
        Arrays.fill(step, "2");
        step[page] = "3";
        Arrays.fill(step, page + 1, 37, "1");
        BMWDetectionModule module = BMWDetectionModule.createEmptyModule(tester, infoId);
        module.setStep(String.join(",", step));
        BMWDatabaseHelper.getInstance().saveBMWInfo(module);
        return open().get();
    }

    /** What the camera leaves for a form area: the section picture of the area's upload id. */
    private void photo(String picId) {
        SectionPicBean pic = new SectionPicBean();
        pic.setUserId(tester);
        pic.setInformation_id(infoId);
        pic.setPic_id(picId);
        pic.setFileType(Integer.parseInt(picId));
        pic.setModule_key("BMWJC");
        SectionPicHelper.getInstance().addOrUpdateSectionPic(pic);
    }

    /** ISID and the key check are recorded page by page; a page without its required photo stays, with the code's message. */
    @Test
    public void recordsTwoPagesAndKeepsTheStep() {
        B2bBMWConditionActivity act = open().get();
        TextView title = act.findViewById(R.id.title_tv);
        assertEquals("ISID电脑检测", title.getText().toString());

        act.findViewById(R.id.abnormal_type_rb).performClick();
        act.findViewById(R.id.condition_normal_ll).performClick();
        assertEquals("ISID检测单第一页未拍摄完成", ShadowToast.getTextOfLatestToast());
        assertEquals("ISID电脑检测", title.getText().toString());

        photo("200");
        act.findViewById(R.id.condition_normal_ll).performClick();
        assertEquals("钥匙检查", title.getText().toString());

        photo("209");
        act.findViewById(R.id.normal_type_rb).performClick();
        act.findViewById(R.id.condition_normal_ll).performClick();
        assertEquals("车机-保养服务需求", title.getText().toString());

        BMWDetectionModule stored = BMWDatabaseHelper.getInstance().getBMWInfo(tester, infoId);
        BMWData common = stored.getInfo().getCommon();
        assertEquals(1, common.getBmwIsidCheck());
        assertEquals(0, common.getBmwKeyCheck());
        assertTrue(stored.getStep(), stored.getStep().startsWith("2,2,3,1"));

        // back saves and closes; the screen opens again on the page in progress
        act.findViewById(R.id.back_btn).performClick();
        assertTrue(act.isFinishing());
        TextView again = open().get().findViewById(R.id.title_tv);
        assertEquals("车机-保养服务需求", again.getText().toString());
    }

    /** On a defect page "有异常" takes a photo; a label put on it is kept as the item's defect spot. */
    @Test
    public void marksADefectOnAPhoto() throws Exception {
        // the air conditioning page (the 14th) is the one in progress
        B2bBMWConditionActivity act = openOnPage(13);
        assertEquals("空调系统", ((TextView) act.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("有异常", ((TextView) act.findViewById(R.id.condition_abnormal_tv)).getText().toString());

        act.findViewById(R.id.condition_abnormal_ll).performClick();
        Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals("BMWKT_0", camera.getStringExtra("pic_name"));
        // the camera's picture
        File picture = new File(camera.getStringExtra("pic_path"), "BMWKT_0.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[30 * 1024]);
        }
        shadowOf(act).receiveResult(camera, 10002, null);
        shadowOf(Looper.getMainLooper()).idle();

        act.findViewById(R.id.condition_check_tv1).performClick();
        act.findViewById(R.id.condition_edit_finish_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<DefectspotBean> spots = DefectspotHelper.getInstance().queryDefectspotBylist(tester, infoId, "BMWKT");
        assertEquals(1, spots.size());
        assertEquals("异味", spots.get(0).getDetectdefectname());
    }

    /** The clear-picture command, naming an item, deletes that item's defect spots of the car open, and no other item's. */
    @Test
    public void clearsTheNamedItemsPictures() {
        open();
        for (String key : new String[] {"BMWKT", "BMWFDJ"}) {
            DefectspotBean spot = new DefectspotBean();
            spot.setUserId(tester);
            spot.setInformation_id(infoId);
            spot.setModule_key(key);
            spot.setPic_id(key + "_0");
            DefectspotHelper.getInstance().addOrUpdateDefectspot(spot);
        }
        BMWViewManager.get().getCommandExecutor().sendInstructions(
                new CommandParameters(BMWInstructionSet.BANNER_CLEAR_CURRENT_PIC, "BMWKT", null, null));
        assertEquals(0, DefectspotHelper.getInstance().queryAllDefectspots(tester, infoId, "BMWKT").size());
        assertEquals(1, DefectspotHelper.getInstance().queryAllDefectspots(tester, infoId, "BMWFDJ").size());
    }

    /** A tyre page filled in whole goes on to the next tyre; with a depth left blank it stays, with the code's message. */
    @Test
    public void goesOnFromAFilledTyrePage() {
        // the right front tyre (the 33rd page) is the one in progress
        B2bBMWConditionActivity act = openOnPage(32);
        TextView title = act.findViewById(R.id.title_tv);
        for (String[] page : new String[][] {{"250", "左后轮胎信息"}, {"254", "右后轮胎信息"}}) {
            photo(page[0]);
            ((TextView) act.findViewById(R.id.year_text)).setText("2021");
            act.findViewById(R.id.mark_tire_yes_rb).performClick();
            act.findViewById(R.id.friction_plate_has_not_rb).performClick();
            ((TextView) act.findViewById(R.id.friction_plate_thickness_edit)).setText("8");
            ((TextView) act.findViewById(R.id.brake_disc_thickness_edit)).setText("25");
            ((TextView) act.findViewById(R.id.brake_disc_min_edit)).setText("22");
            act.findViewById(R.id.condition_normal_ll).performClick();
            assertEquals("请完成信息填写", ShadowToast.getTextOfLatestToast());

            ((TextView) act.findViewById(R.id.tire_depth_edit)).setText("6");
            act.findViewById(R.id.condition_normal_ll).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page[1], title.getText().toString());
        }
    }

    /** A number typed from its decimal point (.5) is a lone point first; the tyre page takes it and flags what is under its limit. */
    @Test
    public void takesANumberTypedFromItsPoint() {
        // the right front tyre (the 33rd page) is the one in progress
        B2bBMWConditionActivity act = openOnPage(32);
        TextView depth = act.findViewById(R.id.tire_depth_edit);
        TextView disc = act.findViewById(R.id.brake_disc_thickness_edit);
        int red = act.getResources().getColor(R.color.base_d62d02_color);
        depth.setText(".");
        depth.setText(".5");
        ((TextView) act.findViewById(R.id.friction_plate_thickness_edit)).setText(".");
        act.findViewById(R.id.friction_plate_has_not_rb).performClick();
        disc.setText("22");
        ((TextView) act.findViewById(R.id.brake_disc_min_edit)).setText(".");
        ((TextView) act.findViewById(R.id.brake_disc_min_edit)).setText(".9");
        ((TextView) act.findViewById(R.id.brake_disc_min_edit)).setText("21.9");
        assertEquals(red, depth.getCurrentTextColor());
        assertEquals(red, disc.getCurrentTextColor());
    }
}
