/*
 * Signs in, taps the update-configuration button on the experiment screen, and checks what the
 * downloads leave behind. The checks cover the success toast, city version "3" in preferences, and
 * at least twelve rows in the local city table. setUp gives the test a fresh backend, which
 * tearDown stops.
 */
package wba.youxinpai.checkauto.honor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wba.youxinpai.checkauto.honor.login.SignInSupport.waitFor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.checkauto.honor.base.db.helper.ChakeCityHelper;
import wba.youxinpai.checkauto.honor.login.experiment.ExperimentActivity;
import wba.youxinpai.checkauto.honor.login.task.DownloadCityStartTask;

@RunWith(RobolectricTestRunner.class)
public class ExperimentActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = SignInSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** "更新配置表" runs the start tasks again: the city table and the inspection tables are downloaded and kept. */
    @Test
    public void updatingTheTablesKeepsThem() {
        SignInSupport.signIn("zhangsan", "123456");
        ExperimentActivity lab = Robolectric.buildActivity(ExperimentActivity.class).setup().get();
        // The downloads run asynchronously, so the toast is waited for rather than read at once.
        lab.findViewById(R.id.btn_update_configure).performClick();
        // Waiting on the shared prefix lets a failure toast end the wait as well. The next
        // assertion then reports the failure instead of the wait running on.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("获取配置单数据"));
        assertEquals("获取配置单数据成功", ShadowToast.getTextOfLatestToast());
        // The city version is read back under the key that DownloadCityStartTask defines.
        assertEquals("3", SPUtils.getInstance().getString(DownloadCityStartTask.CITY_VERSION));
        // the twelve cities and the "请选择" entry
        assertTrue(ChakeCityHelper.getInstance().getAllCities().size() >= 12);
    }
}
