/*
 * Robolectric tests of the B2B report screen, which loads the stub backend's report page for a
 * task. Each test builds a task and car and stores check data in the app's local databases. It
 * uploads the chosen modules through the app's B2B upload manager, opens the screen through its
 * route and reads the page it loaded. The page and its pictures are fetched straight from the URL
 * the WebView was given. One backend, kept in a static field, serves every test of the class.
 */
package wba.youxinpai.checkauto.honor.b2breport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Application;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.WuBaContext;
import wba.youxinpai.checkauto.honor.b2bbmw.repair.BMWRepairOrderActivity;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWDatabaseHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.BenzDBHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzModuleBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.camera.utils.PicSaveUtil;
import wba.youxinpai.checkauto.honor.report.R;
import wba.youxinpai.checkauto.honor.report.UiReportH5Act;

@RunWith(RobolectricTestRunner.class)
public class B2BUiReportH5ActTest {

    /** one backend for the class's tests: the app keeps the upload addresses it was given for 8 minutes */
    private static BackendServer backend;
    private int tester;

    @Before
    public void setUp() throws Exception {
        // The first test starts the server. Later ones call TaskTestSupport.database() and point
        // WuBaContext back at the same server's base URL instead of starting another.
        if (backend == null) {
            backend = TaskTestSupport.start();
        } else {
            TaskTestSupport.database();
            WuBaContext.setBaseUrl(backend.baseUrl());
        }
        tester = TaskTestSupport.signIn(backend);
    }

    /**
     * A task's report is the backend's page of what the app uploaded for it (a condition part's defects
     * with their photos, the condition remark); its confirm button ends the check.
     */
    @Test
    public void showsTheUploadsAndConfirms() throws Exception {
        TaskStore.Task task = TaskTestSupport.task(tester, 0, "大众 朗逸 2019款");
        int id = TaskTestSupport.car(tester, task);
        DefectspotBean spot = new DefectspotBean();
        spot.setUserId(tester);
        spot.setInformation_id(id);
        spot.setTask_id(task.task_id);
        spot.setModule_key("CT");
        spot.setDetectitemid("S1");
        spot.setDetectdefectname("轻微划痕|严重凹陷");
        spot.setPic_id("S1_1");
        // The spot ties detect item S1 and its pipe-separated defect names to picture S1_1 under
        // module CT. The page must show those names joined with 、 after the part's label.
        DefectspotHelper.getInstance().addOrUpdateDefectspot(spot);
        // the defect's photo as the camera leaves it (a picture of type 2, a defect spot's)
        byte[] photo = photo(id, "S1_1");
        CarPictureBean picture = new CarPictureBean();
        picture.setUserId(tester);
        picture.setInformation_id(id);
        picture.setPic_id("S1_1");
        picture.setModule_key("CT");
        picture.setType(2);
        // location_path must match where photo() wrote the file (PicPath, tester, car id,
        // S1_1.jpg), since the page's picture is compared byte for byte with that file.
        picture.setLocation_path(Config.PicPath + tester + "/" + id + "/S1_1.jpg");
        CarPictureHelper.getInstance().addCarPicture(picture);
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(tester, id);
        car.setModel_cksm("{\"car_condition_remark\":\"左后门有划痕\"}");
        CarInformationHelper.getInstance().updateCKSM_info(car);
        // CT carries the defect and its photo, and CKSM carries the remark. Both must be held by
        // the backend before the page is read.
        upload(task, car, "CT", "CKSM");

        B2BUiReportH5Act act = open(id, TaskStore.STORE);
        WebView web = act.findViewById(R.id.report_wv);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.baseUrl() + "b2b/view?car_id=" + task.car_id + "&task_id=" + task.task_id));
        String page = page(act);
        assertTrue(page, page.contains("车头 前保险杠：轻微划痕、严重凹陷") && page.contains("左后门有划痕")
                && page.contains("onclick=\"demo.confirmReport()\""));
        // the defect's photo, loaded from the address the page gives it
        assertArrayEquals(photo, firstPicture(page));

        // the page's button calls the screen's JavaScript interface
        Object demo = shadowOf(web).getJavascriptInterface("demo");
        // The method is looked up on the interface object's own class and made accessible, so the
        // call works whatever that class's visibility. Invoking it does what the page's onclick
        // would.
        Method confirm = demo.getClass().getDeclaredMethod("confirmReport");
        confirm.setAccessible(true);
        confirm.invoke(demo);
        waitFor(act::isFinishing);
        // Confirmation reaches the backend asynchronously. The test waits for the screen to
        // finish, then expects the stub task marked CHECKED.
        assertEquals(TaskStore.CHECKED, task.status);
    }

    /** A B2B report confirmed on the other report screen sends the condition video its check recorded (is_video 2). */
    @Test
    public void confirmSendsTheRecordedVideo() throws Exception {
        TaskStore.Task task = TaskTestSupport.task(tester, 0, "大众 朗逸 2019款");
        int id = TaskTestSupport.car(tester, task);
        // The mmmmmm column gets a JSON value with hasVideo true. The confirm request is expected
        // to log is_video=2 because of it.
        CarInformationHelper.getInstance().updateCarInfoSingleValue(id, "mmmmmm", "{\"isModify\":true,\"hasVideo\":true}");
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/report/info_h5").withInt("source_type", TaskStore.STORE).withInt("information_id", id).navigation(app);
        // UiReportH5Act is opened through /report/info_h5 and doTaskConfirm is called directly,
        // without loading a page. The car's log under LogPath, named by the task id, is then
        // searched for is_video=2.
        Robolectric.buildActivity(UiReportH5Act.class, shadowOf(app).getNextStartedActivity()).setup().get().doTaskConfirm();
        String log = new String(Files.readAllBytes(new File(Config.LogPath, "car_" + task.task_id + ".txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("is_video=2"));
    }

    /** A small report's page shows the rating chosen for the car (its 车辆评级 module). */
    @Test
    public void showsTheRatingOfASmallReport() throws Exception {
        TaskStore.Task task = TaskTestSupport.task(tester, 0, "大众 朗逸 2019款");
        // source_type 25 is set on the task before the car is created, and the screen is later
        // opened with the same value.
        task.source_type = 25;
        int id = TaskTestSupport.car(tester, task);
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(tester, id);
        car.setCar_rating("B");
        CarInformationHelper.getInstance().updateCarRating(car);
        // Only CLPJ is uploaded. The car is queried again so the upload sees the stored rating B.
        upload(task, CarInformationHelper.getInstance().queryCarInfo(tester, id), "CLPJ");

        String page = page(open(id, 25));
        assertTrue(page, page.contains("<h4>车辆评级</h4><p>B</p>"));
    }

    /** A BMW check's report shows its repair order passed, its check and its main photos with their pictures. */
    @Test
    public void showsTheBmwModules() throws Exception {
        TaskStore.Task task = TaskTestSupport.task(tester, 45, "宝马 5系 2020款");
        int id = TaskTestSupport.car(tester, task);
        // initBMWInfo creates the car's BMW records before the repair-order screen is opened
        // through its route.
        BMWDatabaseHelper.getInstance().initBMWInfo(tester, id);
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/b2bcondition/b2b_bwm_repair_order").withInt("information_id", id).navigation(app);
        BMWRepairOrderActivity repair = Robolectric.buildActivity(BMWRepairOrderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Tapping the normal option finishes the repair-order screen. The page later shows the
        // repair order as 通过.
        repair.findViewById(wba.youxinpai.checkauto.honor.b2bcarcheck.R.id.condition_normal_ll).performClick();
        waitFor(repair::isFinishing);
        byte[] photo = photo(id, "301");
        // Picture 301 of module BMWZT is recorded with the title 前侧35°, the text the page shows
        // before its image.
        PicSaveUtil.getInstance().saveDb("301", id, "BMWZT", "BMWZT", 0, "前侧35°");
        upload(task, CarInformationHelper.getInstance().queryCarInfo(tester, id), "BMWJC", "BMWZT");

        String page = page(open(id, TaskStore.STORE));
        assertTrue(page, page.contains("<h4>宝马维修单</h4><p>通过</p>") && page.contains("<h4>宝马检测</h4><p>无异常</p>")
                && page.contains("<h4>宝马主图</h4><p>前侧35°</p><img src="));
        assertArrayEquals(photo, firstPicture(page));
    }

    /** A Benz check's report shows the answers of its check. */
    @Test
    public void showsTheBenzCheck() throws Exception {
        TaskStore.Task task = TaskTestSupport.task(tester, 42, "奔驰 E级 2019款");
        int id = TaskTestSupport.car(tester, task);
        // Empty Benz data is created, and only the maintenance count and the driving-licence
        // answer 1 are set. The page must show 有 for the licence and 无 for the unset purchase-tax
        // answer.
        BenzDBHelper.getInstance().initEmptyBenzInfo(tester, id);
        BenzModuleBean benz = BenzDBHelper.getInstance().queryBenzInfo(tester, id);
        benz.getBenzDataBean().setBenzMaintenanceCount("3");
        benz.getBenzDataBean().setBenzExistDrivingLicense("1");
        BenzDBHelper.getInstance().updateBenzDataInfo(benz);
        upload(task, CarInformationHelper.getInstance().queryCarInfo(tester, id), "BCXX");

        String page = page(open(id, TaskStore.STORE));
        assertTrue(page, page.contains("<h4>奔驰检测</h4><p>维保次数：3</p><p>行驶证：有</p><p>购置税证明：无</p>"));
    }

    /** The modules uploaded as the checklist uploads them, until the backend holds them all. */
    private static void upload(TaskStore.Task task, CarInformationBean car, String... modules) {
        // held counts the modules the backend already has for the task, so the wait works after
        // earlier uploads. For example, held 0 with CT and CKSM waits until the task holds 2.
        int held = task.modules.size();
        for (String module : modules) {
            Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(RuntimeEnvironment.getApplication(), car, module);
        }
        // Uploads finish asynchronously, so the helper returns only once the count reaches held
        // plus the number of modules requested.
        waitFor(() -> task.modules.size() == held + modules.length);
    }

    /** A picture file where the camera leaves the car's shot of that id; returns its content. */
    private byte[] photo(int id, String picId) throws Exception {
        // The content carries the car id's low byte. The exact bytes are returned so a test can
        // compare them with what the page's picture address serves.
        byte[] jpg = {(byte) 0xff, (byte) 0xd8, 1, 2, (byte) id, (byte) 0xff, (byte) 0xd9};
        File file = new File(Config.PicPath + tester + "/" + id + "/" + picId + ".jpg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), jpg);
        return jpg;
    }

    /** The report screen of the car, opened as the checklist opens it. */
    private static B2BUiReportH5Act open(int id, int sourceType) {
        Application app = RuntimeEnvironment.getApplication();
        // Building the activity from the route's started intent hands it source_type and
        // information_id as extras.
        ARouter.getInstance().build("/b2breport/info_h5").withInt("source_type", sourceType)
                .withInt("information_id", id).navigation(app);
        return Robolectric.buildActivity(B2BUiReportH5Act.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The page the report screen's WebView loaded. */
    private static String page(B2BUiReportH5Act act) throws IOException {
        WebView web = act.findViewById(R.id.report_wv);
        // Robolectric's WebView does not fetch pages, so the test opens the recorded URL itself to
        // get the HTML.
        return new String(load(new URL(shadowOf(web).getLastLoadedUrl())), StandardCharsets.UTF_8);
    }

    /** What the address of the page's first picture loads (the page is the backend's). */
    private static byte[] firstPicture(String page) throws IOException {
        // Only the first img src is taken. Resolving it with new URL(base, src) makes both a
        // relative path and an absolute URL load from the right place.
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(page);
        assertTrue(page, img.find());
        return load(new URL(new URL(backend.baseUrl()), img.group(1)));
    }

    private static byte[] load(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }
}
