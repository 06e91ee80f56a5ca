package wba.youxinpai.checkauto.honor.b2bcarmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.b2bhistory.B2BHistoryReportAct;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.carmodel.activity.B2BCarCompareAct;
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

    /** The form asks for what the car's fuel type has: a fuel car's displacement (and 增压), an electric car's power; 车型信息 takes no remark. */
    @Test
    public void asksForWhatTheFuelTypeHas() {
        B2BCarModelActivity fuel = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", id);
        assertTrue(fuel.findViewById(R.id.exhaust_et).isShown());
        assertTrue(fuel.findViewById(R.id.displacement_cb).isShown());
        assertFalse(fuel.findViewById(R.id.exhaust_et_ev).isShown());
        assertFalse(fuel.findViewById(R.id.remark_et).isShown());

        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id);
        car.setCheckFuelType(2);
        CarInformationHelper.getInstance().updateCarFuelType(car);
        B2BCarModelActivity electric = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", id);
        assertTrue(electric.findViewById(R.id.exhaust_et_ev).isShown());
        assertFalse(electric.findViewById(R.id.exhaust_et).isShown());
        assertFalse(electric.findViewById(R.id.displacement_cb).isShown());
    }

    /** An electric car's power typed as a lone point reads "0." and takes the digits after it. */
    @Test
    public void takesAPowerTypedFromItsPoint() {
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id);
        car.setCheckFuelType(2);
        CarInformationHelper.getInstance().updateCarFuelType(car);
        B2BCarModelActivity electric = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", id);
        TextView power = electric.findViewById(R.id.exhaust_et_ev);
        power.setText(".");
        assertEquals("0.", power.getText().toString());
        power.append("5");
        assertEquals("0.5", power.getText().toString());
    }

    /** A choice list (外观颜色) closes only by a choice or by its 取消, which stays on the landscape screen and leaves the colour unchosen. */
    @Test
    @Config(qualifiers = "w720dp-h360dp")
    public void closesTheColourListWithoutAChoice() {
        B2BCarModelActivity act = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", id);
        act.findViewById(R.id.exterior_color_tv).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View cancel = list.findViewById(R.id.btn_cancel);
        assertTrue(cancel.getGlobalVisibleRect(new Rect()));
        cancel.performClick();
        assertFalse(list.isShowing());
        assertEquals("请选择", ((TextView) act.findViewById(R.id.exterior_color_tv)).getText().toString());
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
        TaskStore.dispatch(1001);
        B2BCarModelActivity act = identify(TaskStore.select(t -> t.testerId == 1001 && t.customer_type == 42).get(0).vin);
        TextView model = act.findViewById(R.id.model_tv);
        wba.checktask.TaskTestSupport.waitFor(() -> model.getText().toString().startsWith("奔驰"));
        assertEquals("奔驰/奔驰E级/2019款 E300L 时尚型", model.getText().toString());

        identify("LFV2A21K5K3000002");
        assertEquals(B2BVinSearchAct.class.getName(), started().getComponent().getClassName());
    }

    /** 车款对比 of the VIN's models: the model the compare page chooses (its id first in the page's call) fills 车型信息. */
    @Test
    public void choosesTheModelOnTheComparePage() throws Exception {
        B2BCarModelActivity act = identify("LFV2A21K5K3000002");
        Intent matches = started();
        B2BVinSearchAct search = Robolectric.buildActivity(B2BVinSearchAct.class, matches).setup().get();
        search.findViewById(R.id.vin_compare_tv).performClick();
        Intent compare = started();
        B2BCarCompareAct page = Robolectric.buildActivity(B2BCarCompareAct.class, compare).setup().get();
        Object jsObj = shadowOf((WebView) page.findViewById(R.id.mWebView)).getJavascriptInterface("jsObj");
        Method call = jsObj.getClass().getDeclaredMethod("HtmlcallJava2", String.class);
        call.setAccessible(true);
        call.invoke(jsObj, "40102,2019款 280TSI DSG豪华型");

        shadowOf(search).receiveResult(compare, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(act).receiveResult(matches, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("大众/速腾/2019款 280TSI DSG豪华型", ((TextView) act.findViewById(R.id.model_tv)).getText().toString());
    }

    /** 历史报告: the car entered in 车型信息 is the check's car once uploaded: its report is found by that VIN, with that model and its tester. */
    @Test
    public void historyReportIsFoundByTheEnteredCar() throws Exception {
        uploadedCar("LFV2A21K5K3000777").status = TaskStore.CHECKED;

        B2BHistoryReportAct history = historyOf("LFV2A21K5K3000777");
        assertEquals("大众 速腾 2019款 280TSI DSG舒适型", ((TextView) history.findViewById(R.id.series_value)).getText().toString());
        assertEquals("张三", ((TextView) history.findViewById(R.id.checker_value)).getText().toString());
    }

    /** 历史报告 also offers the tester's draft of the VIN (drafts box); 引用报告 of it copies it and finishes the draft. */
    @Test
    public void historyReportOffersTheTestersDraft() throws Exception {
        TaskStore.Task draft = uploadedCar("LFV2A21K5K3000888");
        draft.source_type = TaskStore.DRAFT;

        B2BHistoryReportAct history = historyOf("LFV2A21K5K3000888");
        assertEquals("大众 速腾 2019款 280TSI DSG舒适型", ((TextView) history.findViewById(R.id.series_value_drafts)).getText().toString());
        history.findViewById(R.id.import_tv_drafts).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TaskTestSupport.waitFor(history::isFinishing);
        assertEquals(TaskStore.CHECKED, draft.status);
    }

    /** A car being checked by the signed-in user, whose 车型信息 (the model and this VIN) is uploaded. */
    private TaskStore.Task uploadedCar(String vin) throws Exception {
        int checked = InspectionSupport.checkingTask(TaskTestSupport.signIn(backend));
        B2BCarModelActivity act = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", checked);
        chooseModel(act);
        ((TextView) act.findViewById(R.id.vin_et)).setText(vin);
        act.findViewById(R.id.back_btn).performClick();
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), checked);
        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(RuntimeEnvironment.getApplication(), car, "CXXX");
        TaskStore.Task task = TaskStore.find(car.getTask_id());
        TaskTestSupport.waitFor(() -> task.modules.containsKey("CXXXB2B"));
        return task;
    }

    /** 历史报告 of another car being checked, with that VIN entered in its 车型信息. */
    private B2BHistoryReportAct historyOf(String vin) throws Exception {
        B2BCarModelActivity next = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx",
                InspectionSupport.checkingTask(Master.getMasterId()));
        ((TextView) next.findViewById(R.id.vin_et)).setText(vin);
        Thread.sleep(600); // the screen drops a tap within half a second of the last one
        next.findViewById(R.id.history_report_tv).performClick();
        return Robolectric.buildActivity(B2BHistoryReportAct.class, started()).setup().get();
    }

    /** Opens 车型信息 on the car with that VIN and taps 识别车型. */
    private B2BCarModelActivity identify(String vin) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id);
        car.setVin(vin);
        CarInformationHelper.getInstance().updateCarInfocarVin(car);
        B2BCarModelActivity act = InspectionSupport.open(B2BCarModelActivity.class, "/b2bcondition/b2b_cxxx", id);
        act.findViewById(R.id.base_botitle_ll).performClick();
        return act;
    }

    /** The screen the app started next, once it has started one. */
    private static Intent started() {
        wba.checktask.TaskTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
