/*
 * Checks the ARouter route table the application loads at start. Navigating a screen path starts
 * the activity mapped to it. Completing a postcard resolves its destination class without
 * launching anything. Navigating a service path returns the service object itself. An unmapped
 * path returns null and leaves no started intent behind.
 */
package wba.youxinpai.checkauto.honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wba.youxinpai.checkauto.honor.base.arouter_base.IUploadLog;
import wba.youxinpai.checkauto.honor.login.UiCityListAct;
import wba.youxinpai.checkauto.honor.login.UiHomeAct;
import wba.youxinpai.checkauto.honor.personal.presenter.UploadLogManger;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    /** The app's start loads the route table: a path opens its screen, a service path gives the service. */
    @Test
    public void pathsOpenTheirScreens() {
        ARouter.getInstance().build("/login/home").navigation();
        // Drains the main looper so any start posted by navigation has happened before the started
        // intent is read back from the shadow application.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UiHomeAct.class.getName(), home.getComponent().getClassName());

        Postcard cities = ARouter.getInstance().build("/login/citylist");
        // completion() only fills the postcard from the route table, so the city list screen is
        // resolved here but never started.
        LogisticsCenter.completion(cities);
        assertEquals(UiCityListAct.class, cities.getDestination());

        // For a provider route navigation() hands back an instance rather than starting an
        // activity; the two checks pin both the interface and the concrete class the path is
        // mapped to.
        Object service = ARouter.getInstance().build("/personal/uploadLog").navigation();
        assertTrue(service instanceof IUploadLog);
        assertTrue(service instanceof UploadLogManger);
    }

    /** A path whose screen is not in this program opens nothing. */
    @Test
    public void unknownPathOpensNothing() {
        // navigation() returns null for this path, and after the looper is drained no intent was
        // queued either.
        assertNull(ARouter.getInstance().build("/teamtask/pool").navigation());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
