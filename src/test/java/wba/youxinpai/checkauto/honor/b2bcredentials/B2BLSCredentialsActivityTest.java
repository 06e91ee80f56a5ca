package wba.youxinpai.checkauto.honor.b2bcredentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.violation.CarStoreAct;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.resp.ChakeCityBean;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.camera.utils.PicSaveUtil;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;
import wba.youxinpai.checkauto.honor.custom.b2b.InsuranceView;
import wba.youxinpai.checkauto.honor.custom.b2b.RegisterView;
import wba.youxinpai.checkauto.honor.custom.b2b.TravelView;
import wba.youxinpai.checkauto.honor.login.task.DownloadCityStartTask;

@RunWith(RobolectricTestRunner.class)
public class B2BLSCredentialsActivityTest {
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

    /** The papers open on the driving licence form; going on before its photo is taken stops with the screen's message. */
    @Test
    public void opensTheLicenceAndNeedsItsPhoto() {
        B2BLSCredentialsActivity act = InspectionSupport.open(B2BLSCredentialsActivity.class, "/b2bcondition/b2b_credentials", id);
        ViewGroup form = act.findViewById(R.id.cred_options_rel);
        assertTrue(form.getChildAt(0) instanceof TravelView);

        act.findViewById(R.id.base_normal_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String message = ShadowToast.getTextOfLatestToast();
        assertNotNull(message);
        assertTrue(message, message.endsWith("未拍摄完成"));
        assertFalse(act.isFinishing());
    }

    /**
     * The licence form filled in (车辆所在地 picked from the full city list) and its first required photo taken
     * (a file here stands for the shot), saved on leaving: reopened, the screen shows both again.
     */
    @Test
    public void keepsTheFilledInLicenceAndItsPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        B2BLSCredentialsActivity act = InspectionSupport.open(B2BLSCredentialsActivity.class, "/b2bcondition/b2b_credentials", id);
        act.findViewById(R.id.base_abnormal_ll).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
        AreaDefectsBean shot = ((ArrayList<AreaDefectsBean>) camera.intent.getSerializableExtra("masterdrawings")).get(0);
        // what the camera leaves for the shot: the picture file and its records
        File file = new File(Config.PicPath + Master.getMasterId() + "/" + id + "/" + shot.getFileType() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PicSaveUtil.getInstance().saveDb(String.valueOf(shot.getFileType()), id, shot.getModule_key(), shot.getItem_module_key(), shot.getPicmark(), shot.getTitle());
        shadowOf(act).receiveResult(camera.intent, 10006, new Intent());

        act.findViewById(R.id.owner_type_rb).performClick();
        act.findViewById(R.id.usage_tv).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((TextView) act.findViewById(R.id.engine_et)).setText("ea211x9");
        ((TextView) act.findViewById(R.id.seating_et)).setText("5");
        String registered = chooseDate(act, R.id.register_tv);
        String expires = chooseDate(act, R.id.expire_tv);
        act.findViewById(R.id.vehicle_inventory_tv).performClick();
        Intent cities = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(cities, Activity.RESULT_OK, pickCity(cities, "杭州"));
        Thread.sleep(600); // the screen drops a tap within half a second of the last one
        act.findViewById(R.id.back_btn).performClick();
        assertTrue(act.isFinishing());

        B2BLSCredentialsActivity again = InspectionSupport.open(B2BLSCredentialsActivity.class, "/b2bcondition/b2b_credentials", id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(((RadioButton) again.findViewById(R.id.owner_type_rb)).isChecked());
        assertEquals("非营运", text(again, R.id.usage_tv));
        assertEquals("EA211X9", text(again, R.id.engine_et));
        assertEquals("5", text(again, R.id.seating_et));
        assertEquals(registered, text(again, R.id.register_tv));
        assertEquals(expires, text(again, R.id.expire_tv));
        assertEquals("杭州", text(again, R.id.vehicle_inventory_tv));
        assertEquals("1/1 " + shot.getTitle(), text(again, R.id.base_pagenum_tv));
    }

    /**
     * The licence photo's copy goes to the recognition service (as the camera sends it after the shot),
     * which finds no text in the plain picture: the form stays empty for hand entry.
     */
    @Test
    public void recognisesNothingInTheLicencePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        int car = InspectionSupport.checkingTask(TaskTestSupport.signIn(backend));
        B2BLSCredentialsActivity act = InspectionSupport.open(B2BLSCredentialsActivity.class, "/b2bcondition/b2b_credentials", car);
        act.findViewById(R.id.base_abnormal_ll).performClick();
        AreaDefectsBean shot = ((ArrayList<AreaDefectsBean>) shadowOf(act).getNextStartedActivityForResult().intent
                .getSerializableExtra("masterdrawings")).get(0);
        // the camera's copy of the shot for the recognition: a plain picture
        File copy = new File(Config.PicPath + Master.getMasterId() + "/" + car + "/" + shot.getFileType() + "_yt.jpg");
        copy.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", copy);
        PicSaveUtil.getInstance().saveDb(shot.getFileType() + "_yt", car, shot.getModule_key(), shot.getItem_module_key(), shot.getPicmark(), shot.getTitle());
        PicSaveUtil.getInstance().starAIdiscern(act, car, shot.getFileType(), shot.getItem_module_key());

        int task = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), car).getTask_id();
        File log = new File(Config.LogPath, "car_" + task + ".txt");
        TaskTestSupport.waitFor(() -> log.exists() && text(log).contains("获取识别接口返回"));
        assertTrue(text(log), text(log).contains("\"code\":0") && text(log).contains("未识别到"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(act, R.id.engine_et));
        assertEquals("", text(act, R.id.seating_et));
    }

    private static String text(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Not first-hand (否), the register page shows its transfer count and date to tap (not the new car's price): 1次 is kept as one transfer. */
    @Test
    public void takesTheTransfersOfACarNotFirstHand() {
        B2BLSCredentialsActivity act = InspectionSupport.open(B2BLSCredentialsActivity.class, "/b2bcondition/b2b_credentials", id);
        LicenseInfoB2BBean bean = new LicenseInfoB2BBean();
        act.setContentView(new RegisterView(act, bean, null, id));
        act.findViewById(R.id.first_car_rb2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.findViewById(R.id.transfer_times_tv).getWidth() > 0);
        assertTrue(act.findViewById(R.id.last_transfer_date_tv).getWidth() > 0);
        assertFalse(act.findViewById(R.id.original_price_et).isShown());

        act.findViewById(R.id.transfer_times_tv).performClick();
        int once = Arrays.asList(act.getResources().getStringArray(R.array.base_condition_transfer_times)).indexOf("1次");
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog)).performItemClick(null, once, once);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, bean.getTransfer_count());
        assertEquals(chooseDate(act, R.id.last_transfer_date_tv), bean.getTransfer_date());
    }

    /**
     * 燃油类型 is saved with the codes CarBaseBean names (1 汽油, 2 柴油, 3 电, which the page drops for a car
     * that is not electric), so it shows again when the page is opened anew: 油电混合 on a fuel car, 纯电动 (3)
     * on an electric one.
     */
    @Test
    public void keepsTheFuelTypeChosen() {
        B2BLSCredentialsActivity act = InspectionSupport.open(B2BLSCredentialsActivity.class, "/b2bcondition/b2b_credentials", id);
        assertEquals("油电混合", chooseFuel(act, new LicenseInfoB2BBean(), R.array.base_condition_fule_type, "油电混合"));
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id);
        car.setCheckFuelType(2);
        CarInformationHelper.getInstance().updateCarFuelType(car);
        LicenseInfoB2BBean bean = new LicenseInfoB2BBean();
        assertEquals("纯电动", chooseFuel(act, bean, R.array.base_condition_fule_type_ev, "纯电动"));
        assertEquals(3, bean.getFuel_type());
    }

    /** Picks the fuel type on a register page of the bean, then opens the page anew: the fuel type it shows. */
    private String chooseFuel(Activity act, LicenseInfoB2BBean bean, int names, String fuel) {
        act.setContentView(new RegisterView(act, bean, null, id));
        act.findViewById(R.id.fuel_type_tv).performClick();
        int at = Arrays.asList(act.getResources().getStringArray(names)).indexOf(fuel);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog)).performItemClick(null, at, at);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        act.setContentView(new RegisterView(act, bean, null, id));
        return text(act, R.id.fuel_type_tv);
    }

    /** 交强险 有 shows its due date, owner and policy type (无 hides them); with all three the page is complete. */
    @Test
    public void takesTheDueDateOfTheCompulsoryInsurance() {
        B2BLSCredentialsActivity act = InspectionSupport.open(B2BLSCredentialsActivity.class, "/b2bcondition/b2b_credentials", id);
        LicenseInfoB2BBean bean = new LicenseInfoB2BBean();
        InsuranceView page = new InsuranceView(act, bean, null);
        act.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(act.findViewById(R.id.accordance_rb).isShown());
        assertFalse(act.findViewById(R.id.policy_type_rb).isShown());
        act.findViewById(R.id.insurance_type_rb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.findViewById(R.id.due_date_tv).getWidth() > 0);
        assertTrue(act.findViewById(R.id.accordance_rb).isShown());

        chooseDate(act, R.id.due_date_tv);
        act.findViewById(R.id.accordance_rb).performClick();
        act.findViewById(R.id.policy_type_rb2).performClick();
        assertTrue(page.checkDataIntegrity(bean));
    }

    /** The city list (the table as the app's start downloads it) opened, the city tapped in its full list: what it hands back. */
    private static Intent pickCity(Intent cities, String name) {
        InspectionSupport.load(new DownloadCityStartTask());
        CarStoreAct list = Robolectric.buildActivity(CarStoreAct.class, cities).setup().get();
        ListView all = list.findViewById(R.id.public_allcity_list);
        ListAdapter adapter = all.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ChakeCityBean && name.equals(((ChakeCityBean) adapter.getItem(i)).getCity_Name())) {
                adapter.getView(i, null, all).findViewById(R.id.text).performClick();
            }
        }
        assertTrue(list.isFinishing());
        return shadowOf(list).getResultIntent();
    }

    /** Opens the form's date field and confirms the date offered; returns the text the field then shows. */
    private static String chooseDate(Activity act, int field) {
        act.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String date = text(act, field);
        assertTrue(date, date.matches("\\d{4}-\\d{2}(-\\d{2})?"));
        return date;
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
