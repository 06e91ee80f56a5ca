/*
 * Robolectric test of the condition-video screen against a stub backend. Before each test it
 * starts the backend, signs in and creates a checking task, and afterwards it stops the backend.
 * The test opens the screen for that task's id through InspectionSupport, checks the engine
 * video's starting labels, and checks that tapping its record control starts RecordVideoActivity.
 */
package wba.youxinpai.checkauto.honor.b2bconditionvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.camera.video.RecordVideoActivity;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;

@RunWith(RobolectricTestRunner.class)
public class B2BConditionvideoActivityTest {
    private BackendServer backend;
    private int id;

    @Before
    public void setUp() throws Exception {
        backend = InspectionSupport.start();
        // checkingTask takes the tester signIn returns and gives back the id each screen is opened
        // with.
        id = InspectionSupport.checkingTask(TaskTestSupport.signIn());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Both condition videos start unrecorded; recording the engine's opens the recorder with its settings. */
    @Test
    public void recordsTheEngineVideo() {
        // Camera and microphone permissions are granted before the screen opens, so the record tap
        // is exercised with both held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        B2BConditionvideoActivity act = InspectionSupport.open(B2BConditionvideoActivity.class, "/b2bcondition/b2b_conditionvideo", id);
        assertEquals("拍摄时间:", ((TextView) act.findViewById(R.id.tv_fdjtime)).getText().toString());
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_fdjlz).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.tv_fdjbf).getVisibility());

        act.findViewById(R.id.tv_fdjlz).performClick();
        // The recorder intent is taken from the application's queue of started activities.
        // getIntExtra falls back to 0, so the assertion only passes if a min_time extra of 10 000
        // was actually sent.
        Intent recorder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals(10 * 1000, recorder.getIntExtra("min_time", 0));
    }
}
