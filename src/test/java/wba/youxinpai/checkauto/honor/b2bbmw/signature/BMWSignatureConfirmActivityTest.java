/*
 * Walks the BMW signature-confirm screen from empty to upload against the test backend, for a car
 * created in setUp. The sign helper drives the signature pad that each 去签字 button starts: an empty
 * save is refused, then one drawn stroke saves and closes the pad. The test checks the button
 * labels before and after signing and the two image files kept through BMWSignDBHelper. It also
 * checks the order in which confirm demands the customer signature, the customer name and the
 * distributor name. Finally, a full confirm must upload, close the page and remove the stored row.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWSignDBHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWSignBean;

@RunWith(RobolectricTestRunner.class)
public class BMWSignatureConfirmActivityTest {
    private BackendServer backend;
    private int tester;
    private TaskStore.Task task;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.start();
        tester = TaskTestSupport.signIn(backend);
        task = TaskTestSupport.task(tester, 45, "宝马 X3 2021款 xDrive28i");
        TaskTestSupport.car(tester, task);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Draws one stroke on the pad and saves it. */
    private void sign(Intent intent, String title) {
        // The pad is built from the intent the confirm page started, so it gets that page's
        // extras, such as BMW_SIGN_PATH.
        BMWSignatureActivity pad = Robolectric.buildActivity(BMWSignatureActivity.class, intent).setup().get();
        assertEquals(title, ((android.widget.TextView) pad.findViewById(R.id.title_tv)).getText().toString());
        pad.findViewById(R.id.btn_save).performClick();
        // A save before any stroke is refused with this toast.
        assertEquals("签名不能为空", ShadowToast.getTextOfLatestToast());

        View board = pad.findViewById(R.id.sign_view);
        // One stroke of three touch events, all sharing down time t: down at (10,10), a move to
        // (60,40) 10 ms later, and up at (120,50) after 20 ms.
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 50, 0));
        pad.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pad.isFinishing());
    }

    /** Both signatures are drawn and kept on the phone; names are required before the upload. */
    @Test
    public void drawsConfirmsAndStoresSignatures() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/b2bcondition/b2b_bmw_sign_confirm")
                .withInt("task_id", task.task_id).withInt("report_id", task.reportid).navigation(app);
        // The controller is kept so the page can be paused and resumed after the pads close.
        ActivityController<BMWSignatureConfirmActivity> controller =
                Robolectric.buildActivity(BMWSignatureConfirmActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        BMWSignatureConfirmActivity act = controller.get();
        Button customer = act.findViewById(R.id.btn_customer);
        Button distributor = act.findViewById(R.id.btn_distributor);
        assertEquals("去签字", customer.getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.back_btn).getVisibility());

        // Confirming before any signature is refused, and the customer's signature is asked for
        // first.
        act.findViewById(R.id.right_btn).performClick();
        assertEquals("请完成客户签字确认", ShadowToast.getTextOfLatestToast());

        customer.performClick();
        Intent toPad = shadowOf(app).getNextStartedActivity();
        assertEquals("CUSTOMER", toPad.getStringExtra("BMW_SIGN_PATH"));
        sign(toPad, "客户签字");
        distributor.performClick();
        sign(shadowOf(app).getNextStartedActivity(), "经销商签字");

        // The labels and the back button are checked only after a pause and resume, when the page
        // shows the signatures the pads saved.
        controller.pause().resume();
        assertEquals("已签字", customer.getText().toString());
        assertFalse(distributor.isEnabled());
        assertEquals(View.VISIBLE, act.findViewById(R.id.back_btn).getVisibility());
        // The row is keyed by tester, task id and report id, the same ids the route carried.
        BMWSignBean stored = BMWSignDBHelper.getInstance().queryBMWInfo(tester, task.task_id, task.reportid);
        assertTrue(new File(stored.getCustomFilePath()).length() > 0);
        assertTrue(new File(stored.getDistributorFilePath()).length() > 0);

        // With both signatures drawn, the names are demanded next, the customer's before the
        // distributor's.
        act.findViewById(R.id.right_btn).performClick();
        assertEquals("客户名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.et_customer_signature)).setText("王先生");
        act.findViewById(R.id.right_btn).performClick();
        assertEquals("经销商名称不能为空", ShadowToast.getTextOfLatestToast());

        // with both names the pictures go up, then the module with their addresses; the page closes
        ((EditText) act.findViewById(R.id.et_distributor_signature)).setText("广州天河宝马4S店");
        act.findViewById(R.id.right_btn).performClick();
        TaskTestSupport.waitFor(act::isFinishing);
        // After the upload the stored row for this task and report is gone, so the query returns
        // null.
        assertNull(BMWSignDBHelper.getInstance().queryBMWInfo(tester, task.task_id, task.reportid));
    }
}
