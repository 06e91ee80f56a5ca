/*
 * Drives the video recorder screen under Robolectric in two cases. The first opens it through an
 * ARouter path, so its extras come from the router. It records and composes while the main
 * looper's clock is moved forward instead of waiting in real time, then reads the result from the
 * activity's shadow. The second builds the launch intent by hand with no extras at all.
 */
package wba.youxinpai.checkauto.honor.camera.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import wba.youxinpai.checkauto.honor.camera.R;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoActivityTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so save_path
     * points somewhere empty and private to this run.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opened by its path as the condition-video screen opens it: record 4 s, stop, compose; the video's path comes back. */
    @Test
    public void recordsAVideoAndHandsBackItsPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = folder.newFolder("video");
        // Navigating with the Application as context only records the start under Robolectric; the
        // activity is not created until the intent is taken from the shadow and built below.
        ARouter.getInstance().build("/RecordVideoActivity/video")
                .withInt("min_time", 3000)
                .withInt("max_time", 20000)
                .withString("save_path", dir.getAbsolutePath())
                .navigation(app);
        // getNextStartedActivity removes the intent from the queue, so it can be read only once.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume so the buttons exist and accept clicks.
        RecordVideoActivity activity = Robolectric.buildActivity(RecordVideoActivity.class, started).setup().get();

        activity.findViewById(R.id.wbvideo_recorder_record_btn).performClick();
        // idleFor moves the paused main looper clock forward 4000 ms and runs every timer callback
        // due in that span. That span lies between the 3000 ms minimum and 20000 ms maximum passed
        // above, and gives the "4.0" read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        activity.findViewById(R.id.wbvideo_recorder_record_btn).performClick();
        assertEquals("4.0", ((TextView) activity.findViewById(R.id.wbvideo_recorder_second_tv)).getText().toString());

        activity.findViewById(R.id.wbvideo_recorder_compose_btn).performClick();
        assertTrue(activity.isFinishing());
        // The shadow keeps the code and intent passed to setResult, which a finished activity
        // would otherwise not expose.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("data");
        assertTrue(path.startsWith(dir.getAbsolutePath()));
        // The path must point at a real file under the given folder, not merely have the right
        // prefix.
        assertTrue(new File(path).isFile());
    }

    /** Without a save folder the screen closes at once, saying why. */
    @Test
    public void missingSavePathCloses() {
        // The intent carries no save_path, which is the missing extra this case checks.
        RecordVideoActivity activity = Robolectric.buildActivity(RecordVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordVideoActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("存储路径为空", ShadowToast.getTextOfLatestToast());
    }
}
