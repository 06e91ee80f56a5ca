package wba.youxinpai.checkauto.honor.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiFeedBackActTest {

    /** The feedback screen's "上传日志" opens the log upload screen. */
    @Test
    public void uploadLogOpensTheUploadScreen() {
        UiFeedBackAct feedback = Robolectric.buildActivity(UiFeedBackAct.class).setup().get();
        feedback.findViewById(R.id.base_headnext_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UiUploadLogAct.class.getName(), opened.getComponent().getClassName());
    }
}
