/*
 * Checks the on-site pending list for the signed-in tester and its order-taking toggle. The screen
 * is opened through its router path and fills from the backend. The test assumes the backend
 * starts with exactly one waiting site task held by this tester. The toggle button's label and the
 * backend's order state are both checked after a click, because the change goes through a request.
 */
package wba.checktask.b2b.pendingtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.row;
import static wba.checktask.TaskTestSupport.texts;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Application;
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

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.checktask.b2b.R;

@RunWith(RobolectricTestRunner.class)
public class SitePendingDetectionActTest {
    private BackendServer backend;
    private int tester;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.startBackend();
        tester = TaskTestSupport.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The tester's on-site task is listed (without the checking list's 任务诊断), and the order button switches order taking on. */
    @Test
    public void listsAndStartsTakingOrders() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/check/b2b_sitepending").navigation(app);
        SitePendingDetectionAct act = Robolectric.buildActivity(SitePendingDetectionAct.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = act.findViewById(R.id.lmrv);
        // Polls until exactly one row is loaded, which fits the single waiting site task looked up
        // next.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // get(0) is safe only because the wait above showed that one task is listed.
        TaskStore.Task site = TaskStore.select(TaskStore.held(tester, TaskStore.SITE, TaskStore.WAITING)).get(0);
        assertFalse(texts(row(list, site.license_car)).contains("任务诊断"));

        TextView order = act.findViewById(R.id.tvOrder);
        // The label is two lines with a newline, so the comparison includes the "\n".
        assertEquals("开始\n接单", order.getText().toString());
        order.performClick();
        // Both the backend state and the label are polled together, because the label changes only
        // after the request comes back.
        waitFor(() -> TaskStore.orderState(tester) == 1 && "暂停\n接单".equals(order.getText().toString()));
    }
}
