/*
 * Robolectric tests of the home screen after a sign-in against the BackendServer. They cover the
 * menu grid and its count badges, the notice banner and its link, signing out from the side menu
 * or through the React module, and an OBD binding that survives a new sign-in. Expected badge
 * texts are computed from TaskStore with the screen's display rule (shown) and compared with what
 * badge reads from the grid. cell forces a layout first so the GridView has created its child
 * views, and asynchronous loads are awaited with waitFor.
 */
package wba.youxinpai.checkauto.honor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.youxinpai.checkauto.honor.login.SignInSupport.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.youxinpai.checkauto.honor.personal.UiNoticesListAct;
import wba.youxinpai.checkauto.honor.reactnative.LocalModule;

@RunWith(RobolectricTestRunner.class)
public class UiHomeActTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = SignInSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The home screen shows the signed-in tester's B2B menu with the counts the stand-in makes from its tasks. */
    @Test
    public void homeShowsMenuAndCounts() {
        // signIn yields the intent that opens home for zhangsan, whose master id is 1001, which is
        // why the TaskStore counts below are taken for 1001.
        UiHomeAct home = SignInSupport.open(UiHomeAct.class, SignInSupport.signIn("zhangsan", "123456"));
        GridView grid = home.findViewById(R.id.login_home_gv);
        // The counts come from the same TaskStore data the backend serves, so the assertions
        // follow the data rather than fixed numbers.
        int store = TaskStore.count(TaskStore.held(1001, TaskStore.STORE, TaskStore.WAITING));
        int site = TaskStore.count(TaskStore.held(1001, TaskStore.SITE, TaskStore.WAITING));
        // The counts load asynchronously, so the test polls until this badge matches and then
        // asserts the others without waiting.
        waitFor(() -> shown(store).equals(badge(grid, "门店待检测")));
        assertEquals(shown(site), badge(grid, "现场待检测"));
        assertEquals(shown(TaskStore.count(TaskStore.inHall("B2B"))), badge(grid, "订单大厅"));
        // Only the presence of 检测中 on the B2B menu is checked, not its badge.
        assertNotNull(cell(grid, "检测中"));
        // the B2C entries are not on the B2B menu
        assertEquals(null, cell(grid, "扫码查看"));
        // the newest B2B notice is shown above the menu
        TextView news = home.findViewById(R.id.login_news_content_tv);
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_news_rl).getVisibility());
        assertEquals("宝马认证二手车检测标准更新", news.getText().toString());

        home.findViewById(R.id.login_home_left_notice).performClick();
        // peekNextStartedActivity leaves the recorded intent queued; getNextStartedActivity then
        // takes it off the queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent notices = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UiNoticesListAct.class.getName(), notices.getComponent().getClassName());
    }

    /**
     * Signing out clears the session and goes back to the login screen; on the landscape phone the side
     * menu's 退出登录 is scrolled into sight to be tapped.
     */
    @Test
    @Config(qualifiers = "w720dp-h360dp-land")
    public void signOutReturnsToLogin() {
        UiHomeAct home = SignInSupport.open(UiHomeAct.class, SignInSupport.signIn("zhangsan", "123456"));
        View exit = home.findViewById(R.id.login_home_exit_tv);
        // Under the landscape qualifier the item is scrolled into sight first; the assertion then
        // checks that its bottom edge lies within the window's decor view before it is clicked.
        exit.requestRectangleOnScreen(new Rect(0, 0, exit.getWidth(), exit.getHeight()), true);
        int[] at = new int[2];
        exit.getLocationInWindow(at);
        assertTrue(at[1] + exit.getHeight() <= home.getWindow().getDecorView().getHeight());
        exit.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UiLoginAct.class.getName(), login.getComponent().getClassName());
        // Signing out both finishes the home screen and leaves Master's token empty.
        assertTrue(home.isFinishing());
        assertEquals("", wba.youxinpai.checkauto.honor.base.common.Master.getToken());
    }

    /**
     * The React page's userLogout (as the expired-login dialog's 确定) sends the single-task home screen a new
     * intent: the home screen opens the sign-in screen and closes.
     */
    @Test
    public void logoutFromAPageGoesThroughHomeToLogin() {
        // A controller is kept, not just the activity, so the test can drive pause, newIntent and
        // resume itself later.
        ActivityController<UiHomeAct> home = Robolectric.buildActivity(UiHomeAct.class, SignInSupport.signIn("zhangsan", "123456")).setup();
        // userLogout does not start the login screen directly; the next recorded intent targets
        // UiHomeAct again.
        new LocalModule(new ReactApplicationContext(home.get())).userLogout();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UiHomeAct.class.getName(), again.getComponent().getClassName());
        // the system hands a running single-task screen its intent
        home.pause().newIntent(again).resume();
        // Only after the new intent is handled does home start the login screen and finish.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UiLoginAct.class.getName(), login.getComponent().getClassName());
        assertTrue(home.get().isFinishing());
        assertEquals("", wba.youxinpai.checkauto.honor.base.common.Master.getToken());
    }

    /** An OBD device bound from the home menu stays bound when the tester signs in again. */
    @Test
    public void boundObdStaysBoundAtTheNextSignIn() {
        UiHomeAct home = SignInSupport.open(UiHomeAct.class, SignInSupport.signIn("zhangsan", "123456"));
        // The OBD entry opens a dialog; the number typed into tv_msg is submitted by its confirm
        // button.
        home.findViewById(R.id.login_home_left_obd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_msg)).setText("860000000001");
        dialog.findViewById(R.id.btn_confirm).performClick();
        TextView status = home.findViewById(R.id.login_home_left_obd_control_status_tv);
        // Binding completes asynchronously, so the status text is polled until it reads OBD已连接.
        waitFor(() -> "OBD已连接".contentEquals(status.getText()));

        // A second sign-in with a new home activity must still show the device as connected, so
        // the binding is not held only by the first activity.
        UiHomeAct again = SignInSupport.open(UiHomeAct.class, SignInSupport.signIn("zhangsan", "123456"));
        assertEquals("OBD已连接", ((TextView) again.findViewById(R.id.login_home_left_obd_control_status_tv)).getText().toString());
    }

    /** A badge shows the count, "99+" above 99, nothing for none. */
    private static String shown(int count) {
        // For example, 0 or a negative count gives "", 42 gives "42", and 100 gives "99+".
        return count <= 0 ? "" : count > 99 ? "99+" : String.valueOf(count);
    }

    private static View cell(GridView grid, String name) {
        // The grid has child views only after a measure and layout pass; cells that do not fit in
        // 1080×4000 get no view and are not found.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            TextView label = child.findViewById(R.id.login_home_check_item_tv);
            // Cells are matched on their label text; a child without a login_home_check_item_tv is
            // skipped.
            if (label != null && name.contentEquals(label.getText())) {
                return child;
            }
        }
        return null;
    }

    private static String badge(GridView grid, String name) {
        // null means the entry is not on the menu at all, kept apart from "", which means the cell
        // exists with its badge hidden.
        View cell = cell(grid, name);
        if (cell == null) {
            return null;
        }
        TextView badge = cell.findViewById(R.id.btn_number_show);
        // A badge that is not visible reads as "", the same as shown gives for a count of zero or
        // less.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }
}
