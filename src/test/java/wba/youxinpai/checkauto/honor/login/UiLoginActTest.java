/*
 * Robolectric tests of signing in against the BackendServer. They cover the full path from the
 * choose screen through UiLoginAct to home, the local refusal of a blank field, the server's
 * refusal of a wrong password, the 58dun code check, and the hand-mode orientation toggle. The
 * shared steps come from SignInSupport: in these tests loginScreen(1) gives the plain account
 * sign-in and loginScreen(2) the 58dun one, submit is given a user name and password, and waitFor
 * polls for asynchronous results. A successful sign-in is seen through the next activity recorded
 * on the application and the session fields stored in Master.
 */
package wba.youxinpai.checkauto.honor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static wba.youxinpai.checkauto.honor.login.SignInSupport.loginScreen;
import static wba.youxinpai.checkauto.honor.login.SignInSupport.submit;
import static wba.youxinpai.checkauto.honor.login.SignInSupport.waitFor;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import wba.youxinpai.checkauto.honor.base.common.Master;

@RunWith(RobolectricTestRunner.class)
public class UiLoginActTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = SignInSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** From the launcher: choose the account sign-in, sign in as a user the stand-in holds, land on home. */
    @Test
    public void userSignsInAndLandsOnHome() {
        LoginChooseActivity choose = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
        choose.findViewById(R.id.tv_login_youxinpai).performClick();
        // The choose screen only records a start, so the test builds UiLoginAct from that intent
        // itself, carrying whatever extras the choose screen put on it.
        Intent loginIntent = shadowOf(choose).getNextStartedActivity();
        assertEquals(UiLoginAct.class.getName(), loginIntent.getComponent().getClassName());
        UiLoginAct login = SignInSupport.open(UiLoginAct.class, loginIntent);
        // the account sign-in has no 58dun code field
        assertEquals(View.GONE, login.findViewById(R.id.uirl_login_verify).getVisibility());

        submit(login, "zhangsan", "123456");
        // The sign-in request completes asynchronously, so the test waits for a recorded start
        // before taking it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UiHomeAct.class.getName(), home.getComponent().getClassName());
        // The session fields come from the backend's record for zhangsan: display name, master id
        // 1001, a non-empty token, and the login name as typed.
        assertEquals("张三", Master.getName());
        assertEquals(1001, Master.getMasterId());
        assertFalse(Master.getToken().isEmpty());
        assertEquals("zhangsan", Master.getLoginName());
    }

    @Test
    public void emptyFieldShowsTheScreensMessage() {
        UiLoginAct login = loginScreen(1);
        // A single space is refused like an empty password, so the check is on blank input and is
        // made before any request.
        submit(login, "zhangsan", " ");
        assertEquals("用户名密码不可为空!", ShadowToast.getTextOfLatestToast());
        // The toast above was asserted without waiting, so the refusal is synchronous and a null
        // peek already proves that nothing was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefused() {
        UiLoginAct login = loginScreen(1);
        submit(login, "zhangsan", "111111");
        // The server's refusal arrives asynchronously, so the toast is polled for; no token may be
        // stored after it.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals("", Master.getToken());
    }

    /** The 58dun sign-in (the default) asks for the code of the user's authenticator. */
    @Test
    public void dunSignInNeedsTheUsersCode() {
        UiLoginAct login = loginScreen(2);
        submit(login, "lisi", "654321");
        // With the code field empty the check fails locally, so the toast is there without
        // waiting.
        assertEquals("58盾码不可为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.uiet_verify_username)).setText("111111");
        login.findViewById(R.id.login_login_btn).performClick();
        // A wrong code is refused by the server, so this toast has to be polled for.
        waitFor(() -> "58盾码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.uiet_verify_username)).setText("246802");
        login.findViewById(R.id.login_login_btn).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(1002, Master.getMasterId());
    }

    /** 切换横屏方向 turns the screen to one landscape side and back to the other (the hand mode's sides). */
    @Test
    public void handModeTurnsToTheOtherLandscapeSide() {
        UiLoginAct login = loginScreen(1);
        // Each press flips the requested orientation: the first gives landscape, the second
        // reverse landscape.
        login.findViewById(R.id.tv_hand_mode).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, login.getRequestedOrientation());
        login.findViewById(R.id.tv_hand_mode).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, login.getRequestedOrientation());
    }
}
