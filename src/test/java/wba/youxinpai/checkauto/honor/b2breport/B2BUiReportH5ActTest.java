package wba.youxinpai.checkauto.honor.b2breport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Application;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.report.R;

@RunWith(RobolectricTestRunner.class)
public class B2BUiReportH5ActTest {

    private BackendServer backend;
    private int tester;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.start();
        tester = TaskTestSupport.signIn(backend);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * A task's report is the backend's page of what the app uploaded for it (a condition part's defects,
     * the condition remark); its confirm button ends the check.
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
        DefectspotHelper.getInstance().addOrUpdateDefectspot(spot);
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(tester, id);
        car.setModel_cksm("{\"car_condition_remark\":\"左后门有划痕\"}");
        CarInformationHelper.getInstance().updateCKSM_info(car);
        Application app = RuntimeEnvironment.getApplication();
        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(app, car, "CT");
        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(app, car, "CKSM");
        waitFor(() -> task.modules.containsKey("CT") && task.modules.containsKey("CKSM"));

        ARouter.getInstance().build("/b2breport/info_h5").withInt("source_type", TaskStore.STORE)
                .withInt("information_id", id).navigation(app);
        B2BUiReportH5Act act = Robolectric.buildActivity(B2BUiReportH5Act.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = act.findViewById(R.id.report_wv);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.baseUrl() + "b2b/view?car_id=" + task.car_id + "&task_id=" + task.task_id));
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("车头 前保险杠：轻微划痕、严重凹陷") && page.contains("左后门有划痕")
                && page.contains("onclick=\"demo.confirmReport()\""));

        // the page's button calls the screen's JavaScript interface
        Object demo = shadowOf(web).getJavascriptInterface("demo");
        Method confirm = demo.getClass().getDeclaredMethod("confirmReport");
        confirm.setAccessible(true);
        confirm.invoke(demo);
        waitFor(act::isFinishing);
        assertEquals(TaskStore.CHECKED, task.status);
    }
}
