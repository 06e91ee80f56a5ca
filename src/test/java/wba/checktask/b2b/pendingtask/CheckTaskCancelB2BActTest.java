/*
 * Tests the B2B cancel screen against a backend started for each test. Each test makes a waiting
 * store task, opens the cancel screen on it, and presses confirm with and without a valid reason.
 * The task object is shared with the backend, so its status and cancel reason show whether a
 * cancel request was carried out.
 */
package wba.checktask.b2b.pendingtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wba.checktask.TaskTestSupport.waitFor;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.checktask.b2b.R;

@RunWith(RobolectricTestRunner.class)
public class CheckTaskCancelB2BActTest {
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

    /**
     * Builds the intent directly with the extras the screen reads: the task id, a tester name
     * built from the signed-in id, and tfid converted to a String by concatenation.
     */
    private CheckTaskCancelB2BAct open(TaskStore.Task task) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckTaskCancelB2BAct.class)
                .putExtra("task_id", task.task_id)
                .putExtra("tester_name", "tester" + tester)
                .putExtra("tfid", task.tfid + "");
        return Robolectric.buildActivity(CheckTaskCancelB2BAct.class, intent).setup().get();
    }

    /** A reason is required; with one chosen, the task is cancelled and the screen closes. */
    @Test
    public void cancelsWithAReason() {
        TaskStore.Task task = TaskStore.newTask(101, TaskStore.STORE, 2);
        task.testerId = tester;
        CheckTaskCancelB2BAct act = open(task);

        // Confirming before any reason is ticked must only show the "请选择一项" toast.
        act.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择一项", ShadowToast.getTextOfLatestToast());

        // The first reason box is the one the test expects to be stored as "卖家无车".
        act.findViewById(R.id.cb_reason1_cancel).performClick();
        act.findViewById(R.id.btn_confirm).performClick();
        // The cancel request finishes asynchronously and the screen closes only after it does, so
        // the test polls isFinishing before it reads the task.
        waitFor(act::isFinishing);
        assertEquals(TaskStore.CANCELLED, task.status);
        assertEquals("卖家无车", task.cancel_reason);
    }

    /** "Other reason" needs its text. */
    @Test
    public void otherReasonNeedsText() {
        TaskStore.Task task = TaskStore.newTask(101, TaskStore.STORE, 2);
        CheckTaskCancelB2BAct act = open(task);
        act.findViewById(R.id.cb_reason3_cancel).performClick();
        // Ticking the third reason enables its text field. Confirming while that field is empty
        // shows "请输入原因", and the task stays WAITING, which shows no cancel was sent.
        assertTrue(act.findViewById(R.id.et_reason3_cancel).isEnabled());
        act.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        assertEquals(TaskStore.WAITING, task.status);
    }
}
