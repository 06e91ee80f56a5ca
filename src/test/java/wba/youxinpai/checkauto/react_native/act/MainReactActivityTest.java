package wba.youxinpai.checkauto.react_native.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import stubs.host.RunApp;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager;
import wba.youxinpai.checkauto.honor.camera.R;
import wba.youxinpai.checkauto.honor.camera.video.RNRecordVideoActivity;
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

        assertSame(act, context().getCurrentActivity());
        LocalModule module = localModule();
        Settled pageType = new Settled();
        module.getCurrentPageType(pageType);
        assertEquals("CKSM", pageType.value);

        // no local car behind the page (no information_id): the JS side is told so
        Settled localData = new Settled();
        module.getCurrentTaskLocalData(localData);
        assertEquals("-1:获取本地信息失败", localData.value);
    }

    /**
     * The page's video recording (operationVideo, VIDEO_RECORD): recorded, composed (its watermark added) and
     * composed again, the video goes back to the page's JS with its path and its first frame as a picture.
     */
    @Test
    @Config(shadows = RunApp.ShadowRecordedVideo.class)
    public void aRecordedVideoGoesBackToThePage() throws Exception {
        ARouter.getInstance().build("/react_native/mainPage").withString("module_alias", "GKSPPS").navigation(app);
        Robolectric.buildActivity(MainReactActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Map<String, Object> record = new HashMap<>();
        record.put("action", "VIDEO_RECORD");
        record.put("videoType", 1);
        record.put("playVideoUrl", "");
        localModule().operationVideo(Arguments.makeNativeMap(record), new Settled());
        shadowOf(Looper.getMainLooper()).idle();
        RNRecordVideoActivity recorder = Robolectric.buildActivity(RNRecordVideoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        View button = recorder.findViewById(R.id.wbvideo_recorder_record_btn);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        button.performClick();
        recorder.findViewById(R.id.wbvideo_recorder_compose_btn).performClick();
        // the watermark is added on a thread of its own, and then the screen offers its preview
        for (int i = 0; i < 250 && recorder.findViewById(R.id.llPreview).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        recorder.findViewById(R.id.wbvideo_recorder_compose_btn).performClick();

        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("ReactNative");
        Matcher event = Pattern.compile("emit\\[rnVideoOperationCallBack, \\{data=(.*)}]").matcher(sent.get(sent.size() - 1).msg);
        assertTrue(sent.get(sent.size() - 1).msg, event.find());
        JSONObject video = new JSONObject(event.group(1));
        assertTrue(new File(video.getString("locationPath")).isFile());
        Bitmap first = BitmapFactory.decodeFile(video.getString("firstFramePicPath"));
        assertEquals(1280, first.getWidth());
        assertEquals(720, first.getHeight());
    }

    private static ReactApplicationContext context() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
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
    private static LocalModule localModule() {
        return (LocalModule) context().getNativeModules().stream().filter(m -> "LocalModule".equals(m.getName())).findFirst().get();
    }
}
