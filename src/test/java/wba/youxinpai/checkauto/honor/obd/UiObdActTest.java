/*
 * Robolectric test of the OBD screen for one car. It stores a car record for user 903 locally,
 * opens the screen through its ARouter route, and checks the status label, the report page loaded
 * into the WebView and the all-cars list. setUp puts user 903 and a fixed token straight into
 * Master rather than signing in through the login screen. Report addresses are checked only by
 * prefix against the backend's base URL, so the record id they carry is not fixed.
 */
package wba.youxinpai.checkauto.honor.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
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

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;

@RunWith(RobolectricTestRunner.class)
public class UiObdActTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = TaskTestSupport.startBackend();
        // Set directly so requests carry user 903's session with no sign-in round trip; the car
        // below is stored under the same user.
        Master.setUserId(app, 903);
        Master.setToken(app, "token903");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A checked car's OBD screen: its report page comes from the stand-in, and the all-cars tab lists the reports. */
    @Test
    public void showsTheCarsReportAndTheReportList() {
        CarInformationBean car = new CarInformationBean();
        car.setUserid(903);
        car.setTask_id(9031);
        car.setVin("LSVAM4187C2184847");
        car.setCarmodelname("大众 帕萨特");
        // With obd set to 2 the screen is expected to show this car as 状态：检测成功.
        car.setObd(2);
        CarInformationHelper.getInstance().addCarInfo(car);
        // addCarInfo assigns the local id, so it is read back by user and task id because the
        // route needs that id.
        int informationId = CarInformationHelper.getInstance().queryCarInfoByTaskId(903, 9031).getId();

        // ARouter resolves /obd/obd to UiObdAct; Robolectric only records the start, so the
        // recorded intent is used to build the activity.
        ARouter.getInstance().build("/obd/obd").withInt("information_id", informationId).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UiObdAct.class.getName(), started.getComponent().getClassName());
        UiObdAct activity = Robolectric.buildActivity(UiObdAct.class, started).setup().get();
        assertEquals("状态：检测成功", ((TextView) activity.findViewById(R.id.obd_car_status)).getText().toString());

        WebView report = activity.findViewById(R.id.report_wv);
        // The report address arrives asynchronously, so the test polls until the WebView has
        // loaded something.
        TaskTestSupport.waitFor(() -> shadowOf(report).getLastLoadedUrl() != null);
        assertTrue(shadowOf(report).getLastLoadedUrl().startsWith(backend.baseUrl() + "api/obd/report?record_id="));

        activity.findViewById(R.id.rb_2).performClick();
        // Idling runs the work posted by the tab switch before the list is polled.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.lmrecyclerview);
        // The backend's report list for this user has three entries.
        TaskTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // a listed report opens its page, from the stand-in's address of it
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.obd_all_car_type).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        // The opened page gets its address in the url extra, again built on the backend's base
        // URL.
        assertTrue(page.getStringExtra("url").startsWith(backend.baseUrl() + "api/obd/report?record_id="));
    }
}
