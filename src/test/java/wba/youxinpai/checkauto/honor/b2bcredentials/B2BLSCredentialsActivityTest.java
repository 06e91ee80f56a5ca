package wba.youxinpai.checkauto.honor.b2bcredentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;
import wba.youxinpai.checkauto.honor.custom.b2b.TravelView;

@RunWith(RobolectricTestRunner.class)
public class B2BLSCredentialsActivityTest {
    private BackendServer backend;
    private int id;

    @Before
    public void setUp() throws Exception {
        backend = InspectionSupport.start();
        id = InspectionSupport.checkingTask(TaskTestSupport.signIn());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The papers open on the driving licence form; going on before its photo is taken stops with the screen's message. */
    @Test
    public void opensTheLicenceAndNeedsItsPhoto() {
        B2BLSCredentialsActivity act = InspectionSupport.open(B2BLSCredentialsActivity.class, "/b2bcondition/b2b_credentials", id);
        ViewGroup form = act.findViewById(R.id.cred_options_rel);
        assertTrue(form.getChildAt(0) instanceof TravelView);

        act.findViewById(R.id.base_normal_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String message = ShadowToast.getTextOfLatestToast();
        assertNotNull(message);
        assertTrue(message, message.endsWith("未拍摄完成"));
        assertFalse(act.isFinishing());
    }
}
