package wba.youxinpai.checkauto.honor.b2breport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.report.R;

@RunWith(RobolectricTestRunner.class)
public class B2BUiReportH5ActTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.startBackend();
        TaskTestSupport.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A B2B task's report page is the backend's page for that task, built from its data and pictures. */
    @Test
    public void loadsTheReportPageOfTheTask() throws Exception {
        TaskStore.Task task = TaskStore.newTask(101, TaskStore.STORE, 0);
        task.car_name = "大众 朗逸 2019款";
        task.modules.put("左前45度", backend.baseUrl() + "files/front.jpg");
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/b2breport/info_h5").withInt("source_type", TaskStore.STORE)
                .withInt("task_id", task.task_id).withInt("car_id", task.car_id).withInt("report_id", task.reportid)
                .navigation(app);
        B2BUiReportH5Act act = Robolectric.buildActivity(B2BUiReportH5Act.class, shadowOf(app).getNextStartedActivity()).setup().get();

        String url = shadowOf((WebView) act.findViewById(R.id.report_wv)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.baseUrl() + "b2b/view?car_id=" + task.car_id + "&task_id=" + task.task_id));
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("大众 朗逸 2019款") && page.contains("<img src=\"" + backend.baseUrl() + "files/front.jpg\""));
    }
}
