package wba.youxinpai.checkauto.honor.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import wba.youxinpai.checkauto.honor.WuBaContext;
import wba.youxinpai.checkauto.honor.data.remote.retrofit.HttpRetrofitClient;
import wba.youxinpai.checkauto.honor.mock.ApiRxWrapper;

/** What the sign-in and home tests share: the backend stand-in, signing in through the login screen, waiting. */
public final class SignInSupport {

    private SignInSupport() {
    }

    /**
     * The backend stand-in on a free port, with the app's base URL pointed at it. The Retrofit client,
     * which the app makes once a process with the base URL of the time, is made afresh for it, as a new
     * start of the app would.
     */
    public static BackendServer startBackend() throws IOException {
        BackendServer backend = BackendServer.start(0);
        WuBaContext.setBaseUrl(backend.baseUrl());
        Object client = ReflectionHelpers.getField(ApiRxWrapper.getInstances(), "abstractRemoteDataClient");
        if (client instanceof HttpRetrofitClient) {
            ((HttpRetrofitClient) client).getRetrofitStrategy();
        }
        return backend;
    }

    /** The login screen as the choice screen opens it (loginType 1: user name and password). */
    public static UiLoginAct loginScreen(int loginType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiLoginAct.class).putExtra("loginType", loginType);
        return Robolectric.buildActivity(UiLoginAct.class, intent).setup().get();
    }

    /** Types the user name and password into the login screen and taps "登录". */
    public static void submit(UiLoginAct login, String user, String password) {
        ((EditText) login.findViewById(R.id.uiet_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.uiet_login_psw)).setText(password);
        login.findViewById(R.id.login_login_btn).performClick();
    }

    /** Signs in as a user the stand-in holds and returns the intent the login screen started (the home screen). */
    public static Intent signIn(String user, String password) {
        submit(loginScreen(1), user, password);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (answers come from the backend on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity an intent started, created and shown. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
