/*
 * Robolectric tests of the history-report screen, each opened the way callers open it. open()
 * navigates the /b2bcondition/b2b_historyreport route with a VIN, a HistoryReportListBean parsed
 * from JSON and an information id, then builds the activity from the intent that ARouter started.
 * The tests check three things: a history with a task shows its VIN and car name, task_id 0 shows
 * the no-report message, and quoting a finished check copies it into the car being checked.
 */
package wba.youxinpai.checkauto.honor.b2bhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.texts;

import android.app.Application;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;

@RunWith(RobolectricTestRunner.class)
public class B2BHistoryReportActTest {

    @Before
    public void setUp() {
        TaskTestSupport.signIn();
    }

    /**
     * Navigation leaves its intent on the shadow application. Building the activity from that
     * intent gives it the extras the route put there, so its injector fills informationId and the
     * history, as the first test's assertions show.
     */
    private B2BHistoryReportAct open(String historyJson, int informationId) {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/b2bcondition/b2b_historyreport")
                .withString("vin", "LSVAM4187C2184321")
                .withParcelable("history", new Gson().fromJson(historyJson, HistoryReportListBean.class))
                .withInt("information_id", informationId)
                .navigation(app);
        return Robolectric.buildActivity(B2BHistoryReportAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The VIN and history the caller passes reach the screen through its ARouter injector. */
    @Test
    public void showsTheInjectedReport() {
        B2BHistoryReportAct act = open("{\"normal\":{\"task_id\":12,\"car_id\":34,\"car_name\":\"大众 朗逸\","
                + "\"tester_fullname\":\"王师傅\",\"last_stop_time\":\"2026-12-01 10:00:00\"}}", 3);
        assertEquals(3, act.informationId);
        View report = act.findViewById(R.id.cl_history_report);
        assertEquals(View.VISIBLE, report.getVisibility());
        assertTrue(texts(report).contains("LSVAM4187C2184321"));
        assertTrue(texts(report).contains("大众 朗逸"));
        assertEquals(View.GONE, act.findViewById(R.id.cl_drafts_history_report).getVisibility());
    }

    /** A history without a task shows that the VIN has no report to quote. */
    @Test
    public void noUsableReport() {
        B2BHistoryReportAct act = open("{\"normal\":{\"task_id\":0}}", 3);
        assertTrue(texts(act.findViewById(android.R.id.content)).contains("此VIN码无历史报告可用。"));
    }

    /** 引用报告 of a finished check copies its VIN, model and remark into the car being checked, and closes. */
    @Test
    public void quotesTheReport() throws Exception {
        // Only this test needs the stub backend. It creates a checked task with a model and
        // remark, plus a new task and car for the same tester. It then passes the checked task's
        // task_id and car_id in the history JSON, together with the new car's information id.
        BackendServer backend = TaskTestSupport.start();
        int tester = TaskTestSupport.signIn(backend);
        TaskStore.Task checked = TaskTestSupport.checked(tester, "大众 速腾 2019款", "左前门有轻微划痕");
        int id = TaskTestSupport.car(tester, TaskTestSupport.task(tester, 0, "大众 速腾"));

        B2BHistoryReportAct act = open("{\"normal\":{\"task_id\":" + checked.task_id + ",\"car_id\":" + checked.car_id + "}}", id);
        act.findViewById(R.id.import_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Quoting completes off the main thread, so the test polls until the screen finishes
        // before checking what the car now holds.
        TaskTestSupport.waitFor(act::isFinishing);
        TaskTestSupport.assertHoldsTheReport(tester, id, checked, "左前门有轻微划痕");
        backend.stop();
    }
}
