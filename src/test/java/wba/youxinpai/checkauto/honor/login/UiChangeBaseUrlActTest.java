/*
 * Robolectric tests of the server-switch screen. The first test types a root split over four
 * fields, clicks the button, and checks that the shared root, the task URLs built from it and the
 * screen's label all follow. The second clicks with every field left as the screen builds it, and
 * expects a toast and an unchanged root. Each test sets the root through WuBaContext first, so its
 * expectations start from a known value.
 */
package wba.youxinpai.checkauto.honor.login;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wba.youxinpai.checkauto.honor.WuBaContext;
import wba.youxinpai.checkauto.honor.base.common.C;

@RunWith(RobolectricTestRunner.class)
public class UiChangeBaseUrlActTest {

    /** Switching the server moves every backend address to the new root. */
    @Test
    public void customRootMovesEveryAddress() {
        // The root is set before the activity is built so the screen starts from it; this test
        // expects the root to be replaced, and the task URLs to become the new root plus fixed
        // paths.
        WuBaContext.setBaseUrl("http://127.0.0.1:8080/");
        UiChangeBaseUrlAct screen = Robolectric.buildActivity(UiChangeBaseUrlAct.class).setup().get();
        ((EditText) screen.findViewById(R.id.tvPath0)).setText("http://");
        ((EditText) screen.findViewById(R.id.tvPath1)).setText("10.0.2.2");
        ((EditText) screen.findViewById(R.id.tvPath2)).setText(":9090");
        ((EditText) screen.findViewById(R.id.tvPath3)).setText("/");
        screen.findViewById(R.id.btnPath).performClick();

        assertEquals("http://10.0.2.2:9090/", C.baseurl.URL_ROOT);
        // The task URLs are derived from the root, so both move with it: root + "api/login/login"
        // and root + "api/home/index".
        assertEquals("http://10.0.2.2:9090/api/login/login", C.taskUrl.LOGIN_TASK_URL);
        assertEquals("http://10.0.2.2:9090/api/home/index", C.taskUrl.HOME_TASK_URL);
        assertEquals("当前：http://10.0.2.2:9090/", ((TextView) screen.findViewById(R.id.tvCurrent)).getText().toString());
        // Restores the default root, because C.baseurl and C.taskUrl are static and a changed root
        // would otherwise carry into later assertions.
        WuBaContext.setBaseUrl("http://127.0.0.1:8080/");
    }

    @Test
    public void emptyCustomRootIsRefused() {
        WuBaContext.setBaseUrl("http://127.0.0.1:8080/");
        UiChangeBaseUrlAct screen = Robolectric.buildActivity(UiChangeBaseUrlAct.class).setup().get();
        // No field is filled, so the click sees empty input; the refusal must leave the root set
        // above untouched.
        screen.findViewById(R.id.btnPath).performClick();
        assertEquals("自定义url不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("http://127.0.0.1:8080/", C.baseurl.URL_ROOT);
    }
}
