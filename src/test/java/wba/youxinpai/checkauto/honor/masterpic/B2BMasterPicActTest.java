package wba.youxinpai.checkauto.honor.masterpic;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;
import wba.youxinpai.checkauto.honor.common.R;

@RunWith(RobolectricTestRunner.class)
public class B2BMasterPicActTest {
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

    /** 车身主图 lists the B2B main photo slots and marks the module as a draft once opened. */
    @Test
    public void listsTheMainPhotoSlots() {
        B2BMasterPicAct act = InspectionSupport.open(B2BMasterPicAct.class, "/b2bcondition/cszt", id);
        assertEquals("车身主图", ((TextView) act.findViewById(R.id.base_headtop_tv)).getText().toString());
        GridView slots = act.findViewById(R.id.gv_masterdrawing);
        assertEquals(14, slots.getAdapter().getCount());
        assertEquals(4, CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id).getM17());
    }
}
