/*
 * Checks that the pending-dealer screen, reached through its ARouter path, shows for a dealer the
 * number of its waiting level-2 tasks. A task is added to the task store first. The expected
 * figure is then counted from the store rather than fixed, and setUp signs in against a backend
 * that tearDown stops.
 */
package wba.youxinpai.checkauto.honor.checktask.dealer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.row;
import static wba.checktask.TaskTestSupport.texts;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Application;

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
import wba.youxinpai.checkauto.honor.common.R;

@RunWith(RobolectricTestRunner.class)
public class DealerB2CActTest {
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

    /** "我的任务" lists the dealers that have waiting tasks, with the tasks counted. */
    @Test
    public void listsDealersWithWaitingTasks() {
        // Adds a waiting task for dealer 103 and raises it to level 2 before counting, so the
        // count includes it. The count's predicate matches the figure the dealer's row is expected
        // to show.
        TaskStore.Task task = TaskStore.newTask(103, TaskStore.STORE, 2);
        task.level = 2;
        int levelTwo = TaskStore.count(t -> t.dealerId == 103 && t.status == TaskStore.WAITING && t.level == 2);
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/common/pending_dealer").navigation(app);
        // Under Robolectric, navigation only records the started intent. The activity is built
        // from that recorded intent, so the route's extras reach it.
        DealerB2CAct act = Robolectric.buildActivity(DealerB2CAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = act.findViewById(R.id.lmrecyclerview);
        waitFor(() -> list.getAdapter() != null && row(list, "广州天河宝马4S店") != null);
        // If the store holds three waiting level-2 tasks for dealer 103, the row's texts must
        // contain "3".
        assertTrue(texts(row(list, "广州天河宝马4S店")).contains(String.valueOf(levelTwo)));
    }
}
