package wba.youxinpai.checkauto.honor.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.BackendServer;
import wba.youxinpai.chake.library.utils.DisplayUtil;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;

@RunWith(RobolectricTestRunner.class)
public class UiReportActTest {

    /**
     * The Robolectric application used both to route and to read back the activity intents the
     * router starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, which tearDown stops.
        backend = TaskTestSupport.startBackend();
        TaskTestSupport.signIn();
        // as the launcher screen does at the app's start: the picture pages are sized to the screen
        DisplayUtil.init(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private UiReportAct open(int reportId) {
        // Under Robolectric, navigation only records the started intent, with information_id -1
        // and the given report_id as extras, so the next line has to build the activity from it.
        ARouter.getInstance().build("/report/info").withInt("information_id", -1).withInt("report_id", reportId).navigation(app);
        // getNextStartedActivity hands over the intent the router just issued, so the screen sees
        // the same extras; setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(UiReportAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static String text(UiReportAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The module data as the app uploads it (its fields; detectinfo holds the module's defect spots). */
    private static String upload(String module, String detectinfo) {
        // LinkedHashMap keeps module_name ahead of detectinfo in the JSON; detectinfo goes in as a
        // string, so Gson writes it as an escaped JSON string rather than as an array.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("module_name", module);
        fields.put("detectinfo", detectinfo);
        return new Gson().toJson(fields);
    }

    /** A checked task's report shows the checks and defects the app uploaded, and a region's defects open in the picture screen. */
    @Test
    public void showsTheReportOfACheckedTask() {
        TaskStore.Task task = TaskStore.newTask(101, TaskStore.STORE, 0);
        task.status = TaskStore.CHECKED;
        task.modules.put("JDJC", upload("JDJC", "[{\"detectitemid\":\"FDJJC\",\"detectdefectname\":\"发动机异响|\"},"
                + "{\"detectitemid\":\"BSX\",\"detectdefectname\":\"\"}]"));
        // A single CT spot with a defect name and an original picture; it shows as one defect in
        // the head region and none in the left-front one.
        task.modules.put("CT", upload("CT", "[{\"detectitemid\":\"S1\",\"detectdefectname\":\"轻微划痕\","
                + "\"defectname\":\"前保险杠划痕\",\"original\":\"a.jpg\"}]"));

        UiReportAct act = open(task.reportid);
        // The report loads asynchronously, so the test polls for the first expected text before
        // reading the others.
        TaskTestSupport.waitFor(() -> "发动机异响".equals(text(act, R.id.report_check_fadongji_tv)));
        assertEquals("无异常", text(act, R.id.report_check_biansuqi_tv));
        assertEquals("此区域瑕疵1处", text(act, R.id.report_head_tv));
        assertEquals("此区域无瑕疵", text(act, R.id.report_zuoqian_tv));

        // The head region's button starts the picture screen, whose intent is taken next and built
        // like open() does.
        act.findViewById(R.id.report_head_btn).performClick();
        Intent pictures = shadowOf(app).getNextStartedActivity();
        UiCheckImageAct check = Robolectric.buildActivity(UiCheckImageAct.class, pictures).setup().get();
        // 1/1 counts the single CT spot seeded above.
        assertEquals("1/1", ((TextView) check.findViewById(R.id.report_check_count_tv)).getText().toString());
        assertEquals("前保险杠划痕", ((TextView) check.findViewById(R.id.report_check_msg_tv)).getText().toString());
    }

    /** A report the backend doesn't know shows its message. */
    @Test
    public void unknownReportShowsTheMessage() {
        // No task with report id 1 is seeded here.
        open(1);
        TaskTestSupport.waitFor(() -> "报告不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
