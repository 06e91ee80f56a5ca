/*
 * Opens the drafts screen for one local car-information row and checks both outcomes. When the
 * module configuration is loaded and a matching draft row has been inserted, the module list fills
 * with modules not yet checked. When the id matches no row, the screen shows a toast and finishes.
 * setUp signs in against a fresh backend, which tearDown stops.
 */
package wba.youxinpai.checkauto.honor.drafts.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.texts;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.drafts.R;
import wba.youxinpai.checkauto.honor.login.task.ModuleConfigureStartTask;
import wba.youxinpai.checkauto.honor.task.IStartTask;

@RunWith(RobolectricTestRunner.class)
public class DraftsActivityTest {
    private BackendServer backend;
    private int tester;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.startBackend();
        tester = TaskTestSupport.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds the activity from the intent ARouter recorded for the drafts route, so the
     * information_id extra arrives as a route would pass it. The id must be a local row id.
     */
    private DraftsActivity open(int informationId) {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/module_drafts/drafts").withInt("information_id", informationId).navigation(app);
        return Robolectric.buildActivity(DraftsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** A draft kept on the phone opens on its module list, each module not yet checked. */
    @Test
    public void opensTheDraftsModules() {
        // what the home screen does after signing in: load the inspection module configuration
        AtomicBoolean configured = new AtomicBoolean();
        // process gets null as its first argument. The callback only sets the flag and onError
        // leaves it unset, so a failed configuration load never satisfies the wait below.
        new ModuleConfigureStartTask().process(null, new IStartTask.IStartTaskCallback() {
            @Override
            public void callback(Object object) {
                configured.set(true);
            }

            @Override
            public void onError() {
            }
        });
        waitFor(configured::get);
        CarInformationBean draft = new CarInformationBean();
        draft.setBusiness_type(3);
        draft.setUserid(tester);
        // Adding the tester id keeps the task id distinct per tester; for example, a tester id of
        // 7 gives 990007.
        draft.setTask_id(990000 + tester);
        draft.setSource_type(24);
        draft.setCheckFuelType(1);
        draft.setDetectReportType(1);
        // The id returned by addCarInfo, not the task id, is what the drafts screen is opened
        // with.
        int id = CarInformationHelper.getInstance().addCarInfo(draft);

        DraftsActivity act = open(id);
        assertEquals("检测列表(草稿箱)", ((TextView) act.findViewById(R.id.base_headtop_tv)).getText().toString());
        RecyclerView modules = act.findViewById(R.id.recyclerview);
        // The module list fills after setup, so the test waits for rows before reading their text.
        waitFor(() -> modules.getAdapter().getItemCount() > 0);
        assertTrue(texts(modules).contains("开始检测"));
    }

    /** A draft that is not on the phone closes the page. */
    @Test
    public void missingDraftCloses() {
        // No row was added for this id, so the screen has nothing to load and answers with the
        // toast checked below.
        DraftsActivity act = open(123456);
        assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }
}
