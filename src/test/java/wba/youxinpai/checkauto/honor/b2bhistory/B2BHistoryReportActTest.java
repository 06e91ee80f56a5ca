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

import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;

@RunWith(RobolectricTestRunner.class)
public class B2BHistoryReportActTest {

    @Before
    public void setUp() {
        TaskTestSupport.signIn();
    }

    private B2BHistoryReportAct open(String historyJson) {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/b2bcondition/b2b_historyreport")
                .withString("vin", "LSVAM4187C2184321")
                .withParcelable("history", new Gson().fromJson(historyJson, HistoryReportListBean.class))
                .withInt("information_id", 3)
                .navigation(app);
        return Robolectric.buildActivity(B2BHistoryReportAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The VIN and history the caller passes reach the screen through its ARouter injector. */
    @Test
    public void showsTheInjectedReport() {
        B2BHistoryReportAct act = open("{\"normal\":{\"task_id\":12,\"car_id\":34,\"car_name\":\"大众 朗逸\","
                + "\"tester_fullname\":\"王师傅\",\"last_stop_time\":\"2026-12-01 10:00:00\"}}");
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
        B2BHistoryReportAct act = open("{\"normal\":{\"task_id\":0}}");
        assertTrue(texts(act.findViewById(android.R.id.content)).contains("此VIN码无历史报告可用。"));
    }
}
