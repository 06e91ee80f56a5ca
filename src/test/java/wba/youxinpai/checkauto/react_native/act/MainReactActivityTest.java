package wba.youxinpai.checkauto.react_native.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager;
import wba.youxinpai.checkauto.honor.reactnative.LocalModule;

@RunWith(RobolectricTestRunner.class)
public class MainReactActivityTest {

    /** What a JS promise is settled with. */
    private static final class Settled implements Promise {
        Object value;

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            value = code + ":" + message;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TaskTestSupport.signIn();
        // the screen stack registers with the Application once a process; each test has a new Application
        ReflectionHelpers.setStaticField(ActivityStackManager.class, "sInstance", null);
        ActivityStackManager.getInstance();
    }

    /** The React page opens by its path, and the native modules answer the JS side for the page in front. */
    @Test
    public void opensAndItsModulesAnswer() {
        ARouter.getInstance().build("/react_native/mainPage").withString("module_alias", "CKSM").navigation(app);
        MainReactActivity act = Robolectric.buildActivity(MainReactActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        ReactApplicationContext context = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        assertSame(act, context.getCurrentActivity());
        // the module the JS side reaches by its name, as the page's React instance made it from the app's package
        LocalModule module = (LocalModule) context.getNativeModules().stream()
                .filter(m -> "LocalModule".equals(m.getName())).findFirst().get();
        Settled pageType = new Settled();
        module.getCurrentPageType(pageType);
        assertEquals("CKSM", pageType.value);

        // no local car behind the page (no information_id): the JS side is told so
        Settled localData = new Settled();
        module.getCurrentTaskLocalData(localData);
        assertEquals("-1:获取本地信息失败", localData.value);
    }
}
