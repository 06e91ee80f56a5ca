/*
 * Opens B2bBMWWeiBaoActivity through ARouter for a new task's car record and checks the unsettled
 * orders entry. Tapping it must open a page whose url points at the stub backend, carries the task
 * id and ends with checkout=0, and whose title matches the screen's. setUp only starts the
 * backend; the tester, task and car are created inside the test.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;

@RunWith(RobolectricTestRunner.class)
public class B2bBMWWeiBaoActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Each entry asks the server for the car's page of settled or unsettled workshop orders and opens it. */
    @Test
    public void opensTheMaintenanceRecords() throws Exception {
        int tester = TaskTestSupport.signIn(backend);
        TaskStore.Task task = TaskTestSupport.task(tester, 45, "宝马 X5 2019款 xDrive40i");
        int infoId = TaskTestSupport.car(tester, task);
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/b2b/B2bBMWWeiBaoActivity").withInt("information_id", infoId).navigation(app);
        B2bBMWWeiBaoActivity act = Robolectric.buildActivity(B2bBMWWeiBaoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("维保记录", ((TextView) act.findViewById(R.id.base_headtop_tv)).getText().toString());

        act.findViewById(R.id.ll_incomplete_order).performClick();
        // The page opens only after the server replies, so the test polls with peek, which leaves
        // the intent queued for getNextStartedActivity.
        TaskTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        String url = page.getStringExtra("url");
        // The url is the failure message; it must start with the stub server's base url and carry
        // this task's id.
        assertTrue(url, url.startsWith(backend.baseUrl()) && url.contains("task_id=" + task.task_id));
        // The unsettled entry must produce checkout=0 as the url's final parameter.
        assertTrue(url, url.endsWith("checkout=0"));
        assertEquals("维保记录", page.getStringExtra("title"));
    }
}
