/*
 * Checks that UiCameraSettingAct writes each camera choice to Master as it is made and restores
 * its controls from Master when built again. The first instance is fully destroyed before the
 * second is built, so the second can show only what was stored.
 */
package wba.youxinpai.checkauto.honor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import wba.youxinpai.checkauto.honor.base.common.Master;

@RunWith(RobolectricTestRunner.class)
public class UiCameraSettingActTest {

    /** The camera settings are stored as they are chosen and shown again on the next visit. */
    @Test
    public void choicesAreStoredAndShownAgain() {
        ActivityController<UiCameraSettingAct> controller = Robolectric.buildActivity(UiCameraSettingAct.class).setup();
        UiCameraSettingAct screen = controller.get();
        // Flash is chosen through the tv_flash_light label, and the next visit reads its state
        // from the cb_flash_light checkbox.
        screen.findViewById(R.id.tv_flash_light).performClick();
        screen.findViewById(R.id.cb_camera_quality_optimize_mid).performClick();
        ((SeekBar) screen.findViewById(R.id.isb_exposure)).setProgress(58);
        // The two clicks leave flash 2 and quality 2 stored, before any lifecycle change.
        assertEquals(2, Master.getCameraFlash());
        assertEquals(2, Master.getCameraQuality());
        assertEquals(1, Master.getCameraBrightNess());
        // Driving the first screen to destroy means nothing it holds in memory can feed the
        // second.
        controller.pause().stop().destroy();

        UiCameraSettingAct again = Robolectric.buildActivity(UiCameraSettingAct.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_flash_light)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_flash_close)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_camera_quality_optimize_mid)).isChecked());
        assertEquals(58, ((SeekBar) again.findViewById(R.id.isb_exposure)).getProgress());
    }
}
