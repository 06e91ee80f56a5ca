package wba.youxinpai.checkauto.honor.personal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UiUploadLogActTest {

    /** With no crash log kept on the phone there is nothing to upload, and the screen says so. */
    @Test
    public void noCrashLogToUpload() {
        UiUploadLogAct screen = Robolectric.buildActivity(UiUploadLogAct.class).setup().get();
        screen.findViewById(R.id.personal_feedback_errlog_btn).performClick();
        assertEquals("错误日志文件不存在，无法上传", ShadowToast.getTextOfLatestToast());
    }
}
