/*
 * Robolectric tests of the feedback screen's two actions: the header's next button starts the
 * log-upload screen, and the phone entry starts the dialer on the service number once its dialog
 * is confirmed. Neither test runs a backend; each checks the next intent recorded on the
 * application.
 */
package wba.youxinpai.checkauto.honor.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UiFeedBackActTest {

    /** The feedback screen's "上传日志" opens the log upload screen. */
    @Test
    public void uploadLogOpensTheUploadScreen() {
        UiFeedBackAct feedback = Robolectric.buildActivity(UiFeedBackAct.class).setup().get();
        feedback.findViewById(R.id.base_headnext_btn).performClick();
        // Idling runs any work the click posted to the main looper, so a start made from posted
        // work is recorded too.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UiUploadLogAct.class.getName(), opened.getComponent().getClassName());
    }

    /** Confirming the call to the service number opens the dialer on it, which the app needs no permission for. */
    @Test
    public void callingTheServiceOpensTheDialer() {
        UiFeedBackAct feedback = Robolectric.buildActivity(UiFeedBackAct.class).setup().get();
        // A SIM operator is set on the shadow TelephonyManager before the tap; the number dialled
        // is then asserted as "tel:5550100".
        shadowOf((TelephonyManager) feedback.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        feedback.findViewById(R.id.personal_tv_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer and places no call, so unlike ACTION_CALL it needs
        // no call permission.
        assertEquals(Intent.ACTION_DIAL, opened.getAction());
        assertEquals("tel:5550100", opened.getDataString());
    }
}
