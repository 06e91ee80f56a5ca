/*
 * Drives the fix screen's clear-city button through its confirm dialog. It then checks the three
 * preference values that confirming changes: the city version, the home-fix flag and the stored
 * hot cities.
 */
package wba.youxinpai.checkauto.honor.fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wba.checktask.TaskTestSupport;
import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.checkauto.honor.base.R;

@RunWith(RobolectricTestRunner.class)
public class FixActivityTest {

    /** "修复首页转圈", confirmed, marks the home fix and clears the local cities. */
    @Test
    public void fixesTheHomeScreen() {
        TaskTestSupport.signIn();
        // A non-zero city version is stored first, so the wait below can only end once the screen
        // has written "0".
        SPUtils.getInstance().put("CKCityVersion", "7");
        FixActivity act = Robolectric.buildActivity(FixActivity.class).setup().get();
        act.findViewById(R.id.btn_clear_city).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The change lands after the click, so the looper runs until the version reads "0". Only
        // then are the other two values checked.
        waitFor(() -> "0".equals(SPUtils.getInstance().getString("CKCityVersion")));
        assertTrue(SPUtils.getInstance().getBoolean("FIX_HOME", false));
        assertEquals("", SPUtils.getInstance().getString("hot_cities"));
    }
}
