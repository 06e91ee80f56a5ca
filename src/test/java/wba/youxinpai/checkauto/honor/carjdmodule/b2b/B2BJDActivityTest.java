package wba.youxinpai.checkauto.honor.carjdmodule.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.WeibaoController;
import wba.youxinpai.checkauto.honor.base.util.WeibaoUtil;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;

@RunWith(RobolectricTestRunner.class)
public class B2BJDActivityTest {
    private BackendServer backend;
    /**
     * Record id returned by addCarInfo; it is the key for queryCarInfo and the information_id
     * extra the screen is opened with.
     */
    private int id;

    @Before
    public void setUp() throws Exception {
        backend = InspectionSupport.start();
        // signIn runs first because its returned tester id becomes the owner of the new task and
        // car record.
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
        // The title is filled only after the configuration is read in the background, so the test
        // polls until it is non-empty before comparing.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("机电检测", title.getText().toString());
    }

    /** The car's maintenance records fetched from the backend (as the upload of its papers and model does) show on 机电检查. */
    @Test
    public void showsTheCarsMaintenanceRecords() {
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id);
        WeibaoController.getInstance().getWeibao(car);
        // The row is queried again on every poll, so the condition sees what the fetch saved
        // rather than the stale bean held in car.
        waitFor(() -> !WeibaoUtil.isWeibaoEmpty(CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id)));

        B2BJDActivity act = InspectionSupport.open(B2BJDActivity.class, "/b2bcondition/jd_activity_b2b", id);
        TextView records = act.findViewById(R.id.title_fix);
        // The pattern needs a decimal count in escaped parentheses followed by "!", e.g. "维保(3)!".
        // Passing the text as the message shows the actual title when it does not match.
        assertTrue(records.getText().toString(), records.getText().toString().matches("维保\\(\\d+\\)!"));
    }

    /** 添加配置 lists the configurations of the car's model; one checked and confirmed joins the page's items, last. */
    @Test
    public void addsAConfiguration() {
        B2BJDActivity act = InspectionSupport.open(B2BJDActivity.class, "/b2bcondition/jd_activity_b2b", id);
        TextView title = act.findViewById(R.id.base_headtop_tv);
        waitFor(() -> title.getText().length() > 0);
        RecyclerView items = act.findViewById(R.id.recyclerView);
        // Row count before adding, so the dialog's confirm can be checked as adding exactly one
        // row.
        int before = items.getAdapter().getItemCount();
        DisplayUtil.init(act); // the screen's size, which the app reads at its start, sizes the dialog

        act.findViewById(R.id.tvAddConfig).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling lets the dialog's list bind its rows; without it getChildAt(0) below could be
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        // The first configuration listed is the one checked; its label is compared with the page's
        // rows at the end.
        CheckBox config = ((RecyclerView) dialog.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.checkBox);
        config.performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, items.getAdapter().getItemCount());
        // The new item is at index before, so scrolling to the former last row lays out the end of
        // the list where it should appear.
        items.scrollToPosition(before - 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.tvText);
            // Rows without a tvText view add an empty string instead of failing on null.
            shown.add(name == null ? "" : name.getText().toString());
        }
        // Passing the collected names as the message shows what was on screen if the label is
        // missing.
        assertTrue(shown.toString(), shown.contains(config.getText().toString()));
    }
}
