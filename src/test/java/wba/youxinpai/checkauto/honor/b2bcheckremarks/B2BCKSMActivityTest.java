/*
 * Checks the 车况说明 remark screen against the test backend, opened by its ARouter route for a car
 * being checked. A typed remark must be saved with the car, returned as module CKSM and shown
 * again on reopening. A remark of 121 characters must be refused and the screen kept open.
 */
package wba.youxinpai.checkauto.honor.b2bcheckremarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;

@RunWith(RobolectricTestRunner.class)
public class B2BCKSMActivityTest {
    private BackendServer backend;
    private int id;

    @Before
    public void setUp() throws Exception {
        backend = InspectionSupport.start();
        // id is the car information id of a task being checked for the signed-in tester, and every
        // open and query here uses it.
        id = InspectionSupport.checkingTask(TaskTestSupport.signIn());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A remark typed in is saved with the car, handed back as module CKSM, and shown when the screen opens again. */
    @Test
    public void savesTheRemark() {
        B2BCKSMActivity act = InspectionSupport.open(B2BCKSMActivity.class, "/b2bcondition/b2b_cksm", id);
        ((EditText) act.findViewById(R.id.et_remark)).setText("左前门有轻微划痕");
        // base_normal_ll is the save tap, and the screen closes at once with no backend wait.
        act.findViewById(R.id.base_normal_ll).performClick();

        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("CKSM", shadowOf(act).getResultIntent().getStringExtra("module_key"));
        // The test uses contains rather than equals, so it only needs the remark to be part of the
        // stored CKSM text.
        assertTrue(CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id).getModel_cksm().contains("左前门有轻微划痕"));

        B2BCKSMActivity again = InspectionSupport.open(B2BCKSMActivity.class, "/b2bcondition/b2b_cksm", id);
        assertEquals("左前门有轻微划痕", ((EditText) again.findViewById(R.id.et_remark)).getText().toString());
    }

    /** A remark over 120 characters is refused with the screen's message. */
    @Test
    public void refusesALongRemark() {
        B2BCKSMActivity act = InspectionSupport.open(B2BCKSMActivity.class, "/b2bcondition/b2b_cksm", id);
        StringBuilder text = new StringBuilder();
        // 121 repeats of one character is the shortest text over the 120-character limit.
        for (int i = 0; i < 121; i++) {
            text.append('车');
        }
        ((EditText) act.findViewById(R.id.et_remark)).setText(text);
        act.findViewById(R.id.base_normal_ll).performClick();

        assertEquals("车况说明不能超过120个字", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
    }
}
