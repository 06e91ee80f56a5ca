package wba.youxinpai.checkauto.honor.carjdmodule.b2b;

import static org.junit.Assert.assertEquals;
import static wba.checktask.TaskTestSupport.waitFor;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;

@RunWith(RobolectricTestRunner.class)
public class B2BJDActivityTest {
    private BackendServer backend;
    private int id;

    @Before
    public void setUp() throws Exception {
        backend = InspectionSupport.start();
        id = InspectionSupport.checkingTask(TaskTestSupport.signIn());
        InspectionSupport.loadModuleConfig();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** 机电检查 opens on the first item group of the backend's configuration. */
    @Test
    public void opensTheFirstItemGroup() {
        B2BJDActivity act = InspectionSupport.open(B2BJDActivity.class, "/b2bcondition/jd_activity_b2b", id);
        TextView title = act.findViewById(R.id.base_headtop_tv);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("机电检测", title.getText().toString());
    }
}
