/*
 * Checks the signing order on B2BBenzSignConfirmActivity. With no signatures the upload button
 * asks for the inspector's. The inspector button opens B2BBenzSignActivity with an INSPECTOR path
 * extra, and one drawn stroke saved there closes the pad. After the confirm screen is paused and
 * resumed it shows the inspector as signed and asks for the customer's signature next. A stub
 * backend, a tester and a task with its car record are set up before the test and stopped after
 * it.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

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

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;

@RunWith(RobolectricTestRunner.class)
public class B2BBenzSignConfirmActivityTest {
    private BackendServer backend;
    private TaskStore.Task task;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.start();
        int tester = TaskTestSupport.signIn(backend);
        task = TaskTestSupport.task(tester, 42, "奔驰 GLC 2019款 GLC260");
        TaskTestSupport.car(tester, task);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The inspector signs first; the upload asks for the signatures still missing, in order. */
    @Test
    public void signsInTurn() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/b2bcondition/b2b_benz_sign_confirm")
                .withInt("task_id", task.task_id).withInt("report_id", task.reportid).navigation(app);
        ActivityController<B2BBenzSignConfirmActivity> controller =
                Robolectric.buildActivity(B2BBenzSignConfirmActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        B2BBenzSignConfirmActivity act = controller.get();
        // right_btn is the upload action; before any signature it is refused with the inspector
        // prompt.
        act.findViewById(R.id.right_btn).performClick();
        assertEquals("请完成检测员签字确认", ShadowToast.getTextOfLatestToast());

        Button inspector = act.findViewById(R.id.btn_inspector);
        inspector.performClick();
        Intent toPad = shadowOf(app).getNextStartedActivity();
        // The BENZ_SIGN_PATH extra tells the pad which signer it is for.
        assertEquals("INSPECTOR", toPad.getStringExtra("BENZ_SIGN_PATH"));
        B2BBenzSignActivity pad = Robolectric.buildActivity(B2BBenzSignActivity.class, toPad).setup().get();
        assertEquals("检测员签字", ((android.widget.TextView) pad.findViewById(R.id.title_tv)).getText().toString());
        View board = pad.findViewById(R.id.sign_view);
        long t = SystemClock.uptimeMillis();
        // One down and up pair, 10 ms apart and from (20,20) to (90,60), draws the stroke the save
        // button stores.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 90, 60, 0));
        pad.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pad.isFinishing());

        // The inspector label and the next upload prompt are read only after onResume, where the
        // confirm screen must pick up the saved signature.
        controller.pause().resume();
        assertEquals("已签字", inspector.getText().toString());
        act.findViewById(R.id.right_btn).performClick();
        assertEquals("请完成客户签字确认", ShadowToast.getTextOfLatestToast());
    }
}
