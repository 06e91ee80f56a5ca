package wba.youxinpai.checkauto.honor.b2bcarmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.b2bhistory.B2BHistoryReportAct;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.carmodel.activity.B2BCarModelSelectAct;
import wba.youxinpai.checkauto.honor.carmodel.activity.B2BVinSearchAct;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;

@RunWith(RobolectricTestRunner.class)
public class B2BCarModelActivityTest {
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

    /** The model chosen on the model list screen is kept with the car and shown when the screen opens again. */
    @Test
    public void keepsTheChosenModel() {
        B2BCarModelActivity act = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", id);
        chooseModel(act);
        assertEquals("大众/速腾/2019款 280TSI DSG舒适型", ((TextView) act.findViewById(R.id.model_tv)).getText().toString());
        act.findViewById(R.id.back_btn).performClick();

        B2BCarModelActivity again = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", id);
        assertEquals("大众/速腾/2019款 280TSI DSG舒适型", ((TextView) again.findViewById(R.id.model_tv)).getText().toString());
    }

    /** Going on without the displacement stops with the screen's own message. */
    @Test
    public void needsTheDisplacement() {
        B2BCarModelActivity act = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", id);
        chooseModel(act);
        act.findViewById(R.id.base_normal_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入排气量", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
    }

    /** 识别车型: a VIN of one model (the stand-in's Benz task's) sets that model; a VIN matching several opens the VIN match list. */
    @Test
    public void identifiesTheModelByVin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id);
        TaskStore.dispatch(1001);
        car.setVin(TaskStore.select(t -> t.testerId == 1001 && t.customer_type == 42).get(0).vin);
        CarInformationHelper.getInstance().updateCarInfocarVin(car);
        B2BCarModelActivity act = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", id);
        act.findViewById(R.id.base_botitle_ll).performClick();
        TextView model = act.findViewById(R.id.model_tv);
        wba.checktask.TaskTestSupport.waitFor(() -> model.getText().toString().startsWith("奔驰"));
        assertEquals("奔驰/奔驰E级/2019款 E300L 时尚型", model.getText().toString());

        car.setVin("LFV2A21K5K3000002");
        CarInformationHelper.getInstance().updateCarInfocarVin(car);
        B2BCarModelActivity other = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", id);
        other.findViewById(R.id.base_botitle_ll).performClick();
        wba.checktask.TaskTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent matches = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(B2BVinSearchAct.class.getName(), matches.getComponent().getClassName());
    }

    /** 历史报告: the VIN's last finished report opens, naming the tester who checked it. */
    @Test
    public void opensTheVinsHistoryReport() {
        TaskStore.Task done = TaskStore.newTask(102, TaskStore.STORE, 2);
        done.vin = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id).getVin();
        done.testerId = 1001;
        done.status = TaskStore.CHECKED;
        B2BCarModelActivity act = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", id);
        act.findViewById(R.id.history_report_tv).performClick();
        wba.checktask.TaskTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        B2BHistoryReportAct history = Robolectric.buildActivity(B2BHistoryReportAct.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("张三", ((TextView) history.findViewById(R.id.checker_value)).getText().toString());
    }

    /** The car entered in 车型信息 is the check's car once uploaded: its history report is found by that VIN, with that model. */
    @Test
    public void historyReportIsFoundByTheEnteredCar() throws Exception {
        int checked = InspectionSupport.checkingTask(TaskTestSupport.signIn(backend));
        B2BCarModelActivity act = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", checked);
        chooseModel(act);
        ((TextView) act.findViewById(R.id.vin_et)).setText("LFV2A21K5K3000777");
        act.findViewById(R.id.back_btn).performClick();
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), checked);
        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(RuntimeEnvironment.getApplication(), car, "CXXX");
        TaskStore.Task task = TaskStore.find(car.getTask_id());
        TaskTestSupport.waitFor(() -> task.modules.containsKey("CXXXB2B"));
        task.status = TaskStore.CHECKED;

        B2BCarModelActivity next = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx",
                InspectionSupport.checkingTask(Master.getMasterId()));
        ((TextView) next.findViewById(R.id.vin_et)).setText("LFV2A21K5K3000777");
        Thread.sleep(600); // the screen drops a tap within half a second of the last one
        next.findViewById(R.id.history_report_tv).performClick();
        TaskTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        B2BHistoryReportAct history = Robolectric.buildActivity(B2BHistoryReportAct.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("大众 速腾 2019款 280TSI DSG舒适型", ((TextView) history.findViewById(R.id.series_value)).getText().toString());
    }

    /** Taps the model row and answers the model list screen it opens as that screen does. */
    private void chooseModel(B2BCarModelActivity act) {
        act.findViewById(R.id.model_tv).performClick();
        Intent select = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(B2BCarModelSelectAct.class.getName(), select.getComponent().getClassName());
        Intent chosen = new Intent()
                .putExtra("name", "大众/速腾/2019款 280TSI DSG舒适型")
                .putExtra("brand_id", "4")
                .putExtra("series_id", "401")
                .putExtra("modele_id", "40101");
        shadowOf(act).receiveResult(select, Activity.RESULT_OK, chosen);
    }
}
