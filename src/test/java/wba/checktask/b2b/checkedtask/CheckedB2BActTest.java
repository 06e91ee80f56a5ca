package wba.checktask.b2b.checkedtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.row;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.checktask.b2b.R;
import wba.youxinpai.checkauto.honor.b2bbmw.signature.BMWSignatureConfirmActivity;
import wba.youxinpai.checkauto.honor.b2breport.B2BUiReportH5Act;

@RunWith(RobolectricTestRunner.class)
public class CheckedB2BActTest {
    private BackendServer backend;
    private int tester;

    @Before
    public void setUp() throws Exception {
        // start() copies and opens the phone's database, which car() writes into, and remakes the
        // Retrofit client so it calls this test's port.
        backend = TaskTestSupport.start();
        tester = TaskTestSupport.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * A finished task of this tester with the given plate. The returned object is the stored one,
     * so fields a test sets on it before the list opens are what the backend answers with.
     */
    private TaskStore.Task checked(String plate) {
        TaskStore.Task task = TaskStore.newTask(102, TaskStore.STORE, 2);
        task.license_car = plate;
        task.testerId = tester;
        task.status = TaskStore.CHECKED;
        return task;
    }

    /** Finished tasks are listed; an empty search shows the code's message and a plate search narrows the list. */
    @Test
    public void listsAndSearchesFinishedTasks() {
        // Plates carry the tester id, e.g. tester 701 gives 沪C7011 and 沪C7012, so the row and
        // plate searches can't match another test's tasks.
        TaskStore.Task first = checked("沪C" + tester + "1");
        TaskStore.Task second = checked("沪C" + tester + "2");
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/check/b2b_checked").navigation(app);
        // Under Robolectric the navigation starts nothing; the recorded Intent is taken from the
        // application's shadow, and the activity is built from it and set up through resume.
        CheckedB2BAct act = Robolectric.buildActivity(CheckedB2BAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = act.findViewById(R.id.lmrv);
        // The list is filled by a backend answer on another thread, so the test waits; a count of
        // exactly 2 also shows that no other finished task of this tester is listed.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNotNull(row(list, first.license_car));

        act.findViewById(R.id.base_headnext_btn).performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.pop_btn_search).performClick();
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.base_headnext_btn).performClick();
        pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.pop_et_platenumber)).setText(second.license_car);
        pop.findViewById(R.id.pop_btn_search).performClick();
        // The narrowed list also comes from the backend, so the count and the row are awaited
        // together.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && row(list, second.license_car) != null);
    }

    /** A check confirmed on its report page is listed with the time it finished (完成时间), not the time it started. */
    @Test
    public void listsTheTimeTheCheckFinished() throws Exception {
        TaskStore.Task task = TaskTestSupport.task(tester, 0, "大众 朗逸 2019款");
        // A fixed start time far in the past, so a list showing it would fail the age check below.
        task.started_time = "2026-01-05 09:00:00";
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/b2breport/info_h5").withInt("source_type", TaskStore.STORE)
                .withInt("information_id", TaskTestSupport.car(tester, task)).navigation(app);
        B2BUiReportH5Act report = Robolectric.buildActivity(B2BUiReportH5Act.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // the page's 确认报告 button calls the screen's JavaScript interface
        Object demo = shadowOf((WebView) report.findViewById(wba.youxinpai.checkauto.honor.report.R.id.report_wv)).getJavascriptInterface("demo");
        Method confirm = demo.getClass().getDeclaredMethod("confirmReport");
        // getDeclaredMethod finds the method on the interface object's own class whatever its
        // access; setAccessible lets it be invoked from here.
        confirm.setAccessible(true);
        confirm.invoke(demo);
        // The report page finishes once the confirmation has gone through, and only then is the
        // list opened.
        waitFor(report::isFinishing);

        ARouter.getInstance().build("/check/b2b_checked").navigation(app);
        CheckedB2BAct act = Robolectric.buildActivity(CheckedB2BAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = act.findViewById(R.id.lmrv);
        waitFor(() -> row(list, task.license_car) != null);
        String finished = ((TextView) row(list, task.license_car).findViewById(R.id.tv_checktask_reporttime)).getText().toString();
        long ago = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(finished).getTime();
        // The shown time, read as yyyy-MM-dd HH:mm:ss, must lie between a second ahead of now and
        // a minute ago; e.g. 10:00:05 read at 10:00:07.3 gives 2300 ms and passes.
        assertTrue(finished, ago >= -1000 && ago < 60000);
    }

    /** A BMW task whose report was confirmed (the dealer signs it next) offers the signature confirmation. */
    @Test
    public void confirmedBMWReportOffersTheSignature() {
        TaskStore.Task bmw = checked("粤A" + tester + "3");
        // Set on the stored task before the list opens, so the backend lists it with this customer
        // type and signature status.
        bmw.customer_type = 47;
        bmw.signature_status = "1";
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/check/b2b_checked").navigation(app);
        CheckedB2BAct act = Robolectric.buildActivity(CheckedB2BAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = act.findViewById(R.id.lmrv);
        waitFor(() -> row(list, bmw.license_car) != null);
        TextView sign = row(list, bmw.license_car).findViewById(R.id.tv_benz_sign_confirm);
        assertEquals(View.VISIBLE, sign.getVisibility());
        assertEquals("签字确认", sign.getText().toString());
        sign.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The click starts the signature confirmation activity with the task's id and report id;
        // the -1 defaults make a missing extra fail.
        assertEquals(BMWSignatureConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bmw.task_id, next.getIntExtra("task_id", -1));
        assertEquals(bmw.reportid, next.getIntExtra("report_id", -1));
    }
}
