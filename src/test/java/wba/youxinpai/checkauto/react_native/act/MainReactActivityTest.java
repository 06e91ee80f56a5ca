package wba.youxinpai.checkauto.react_native.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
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
        LocalModule module = localModule();
        Settled pageType = new Settled();
        module.getCurrentPageType(pageType);
        assertEquals("CKSM", pageType.value);

        // no local car behind the page (no information_id): the JS side is told so
        Settled localData = new Settled();
        module.getCurrentTaskLocalData(localData);
        assertEquals("-1:获取本地信息失败", localData.value);
    }

    /** 引用报告 (referReport) of the page's car copies a finished check's VIN, model and remark into it. */
    @Test
    public void refersAFinishedReport() throws Exception {
        BackendServer backend = TaskTestSupport.start();
        int tester = TaskTestSupport.signIn(backend);
        TaskStore.Task checked = TaskTestSupport.checked(tester, "大众 速腾 2019款", "左前门有轻微划痕");
        TaskStore.Task draft = TaskTestSupport.task(tester, 0, "");
        draft.source_type = TaskStore.DRAFT;
        int id = TaskTestSupport.car(tester, draft);
        ARouter.getInstance().build("/react_native/mainPage").withString("module_alias", "CXXX").withInt("information_id", id).navigation(app);
        Robolectric.buildActivity(MainReactActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        LocalModule module = localModule();

        WritableMap report = Arguments.createMap();
        report.putBoolean("isDraft", false);
        report.putString("carId", String.valueOf(checked.car_id));
        report.putString("oldTaskId", String.valueOf(checked.task_id));
        Settled referred = new Settled();
        module.referReport(report, referred);
        TaskTestSupport.waitFor(() -> referred.value != null);
        assertEquals(true, referred.value);
        TaskTestSupport.assertHoldsTheReport(tester, id, checked, "左前门有轻微划痕");
        backend.stop();
    }

    /** The module the JS side reaches by its name, as the page's React instance made it from the app's package. */
    private LocalModule localModule() {
        ReactApplicationContext context = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        return (LocalModule) context.getNativeModules().stream().filter(m -> "LocalModule".equals(m.getName())).findFirst().get();
    }
}
