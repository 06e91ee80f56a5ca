/*
 * Checks the statistics screen after signing in through the login screen. The allotted and
 * finished figures must equal what the task store holds for tester 1001. The custom-period popup
 * must refuse a search with no start date and one whose start is later than its end. setUp gives
 * each test a fresh backend, which tearDown stops.
 */
package wba.youxinpai.checkauto.honor.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static wba.youxinpai.checkauto.honor.login.SignInSupport.waitFor;

import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class DataCountActTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = SignInSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The statistics show the tester's tasks of the period as the stand-in counts them. */
    @Test
    public void showsTheTestersFigures() {
        // The counts below filter on tester id 1001, the id this account is expected to sign in
        // as.
        SignInSupport.signIn("zhangsan", "123456");
        DataCountAct count = Robolectric.buildActivity(DataCountAct.class).setup().get();
        TextView allot = count.findViewById(R.id.allot_tv);
        // The expected figure is counted from the store rather than fixed, so it follows whatever
        // tasks the store holds.
        int held = TaskStore.count(t -> t.testerId == 1001);
        // Once the allotted figure shows, the finished figure is read without a further wait.
        waitFor(() -> String.valueOf(held).equals(allot.getText().toString()));
        TextView finished = count.findViewById(R.id.finish_tv);
        assertEquals(String.valueOf(TaskStore.count(t -> t.testerId == 1001 && t.status == TaskStore.CHECKED)),
                finished.getText().toString());
    }

    /** A custom period needs both dates, the start not after the end. */
    @Test
    public void customPeriodChecksItsDates() {
        SignInSupport.signIn("zhangsan", "123456");
        DataCountAct count = Robolectric.buildActivity(DataCountAct.class).setup().get();
        // Tapping the custom option opens the popup that popupView reads from.
        count.findViewById(R.id.custom_rbtn).performClick();
        TextView start = popupView(R.id.pop_start_time);
        TextView end = popupView(R.id.pop_end_time);
        // With both fields empty, the search must fail on the missing start date.
        popupView(R.id.pop_btn_search).performClick();
        assertEquals("请输入起始时间", ShadowToast.getTextOfLatestToast());
        // The start set here is nine days after the end, so the second search fails on order, not
        // on a missing date.
        start.setText("2026-12-10");
        end.setText("2026-12-01");
        popupView(R.id.pop_btn_search).performClick();
        assertEquals("起始时间不能晚于终止时间", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads from the latest popup window the application's shadow recorded, which is the
     * custom-period popup opened above.
     */
    private static TextView popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }
}
