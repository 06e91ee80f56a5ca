/*
 * Robolectric test of OpenSdk authorisation from the login screen when no authenticator is
 * installed. It starts auth and checks that the next started activity is AgentActivity. It then
 * builds that activity from the captured intent, presses the negative button of its dialog and
 * idles the main looper. Finally it expects exactly one error, with code 902 and that message.
 */
package com.dortefen.authenticator.opensdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.login.UiLoginAct;

@RunWith(RobolectricTestRunner.class)
public class AgentActivityTest {

    /** Without the authenticator app on the phone, authorising from the login screen offers its download, then reports error 902. */
    @Test
    public void missingAuthenticatorIsReported() {
        // Collects every onError call, so the size check proves the error is reported once and
        // only once.
        List<Error> errors = new ArrayList<>();
        Activity login = Robolectric.buildActivity(UiLoginAct.class).setup().get();
        OpenSdk sdk = OpenSdk.createInstance(login);
        sdk.auth(login, new AuthCallback<OAuth2>() {
            @Override
            public void onComplete(OAuth2 value) {
            }

            @Override
            public void onError(Error error) {
                errors.add(error);
            }

            @Override
            public void onCancel() {
            }
        });
        // Robolectric records started activities instead of launching them, so the test builds
        // AgentActivity itself from this intent.
        Intent agent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgentActivity.class.getName(), agent.getComponent().getClassName());
        Robolectric.buildActivity(AgentActivity.class, agent).setup();

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declines the offered download; idling the main looper then runs the posted callbacks
        // before the assertions read the errors.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertEquals(902, errors.get(0).code);
        assertEquals("认证器尚未安装", errors.get(0).message);
    }
}
