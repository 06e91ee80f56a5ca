/*
 * Tests WeibaoController.getWeibao against the stub backend, with the bundled database prepared
 * before the test. It stores a car for user 9301 and asks the controller for that car's records.
 * It then idles the main looper and re-reads the car until WeibaoUtil stops reporting its weibao
 * as empty, or 15 seconds pass. The stored weibao JSON must parse into a non-empty list whose URL
 * is the backend's h5/weibao page for the car's VIN.
 */
package wba.youxinpai.checkauto.honor.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.WeibaoListBean;

/** A car's maintenance records fetched from the backend and kept with the car. */
@RunWith(RobolectricTestRunner.class)
public class WeibaoControllerTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.startBackend();
        TaskTestSupport.database();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void recordsOfAUsedCarAreStoredWithTheCar() {
        Context context = RuntimeEnvironment.getApplication();
        // Sets the app's current user to the same id as the car's userid.
        Master.setUserId(context, 9301);
        CarInformationBean car = new CarInformationBean();
        car.setUserid(9301);
        car.setTask_id(601);
        car.setBusiness_type(3);
        // a used car the backend's task store holds
        car.setVin("LSVAM4187C2184321");
        int id = CarInformationHelper.getInstance().addCarInfo(car);

        // The car is passed as read back from the database, and the records are fetched
        // asynchronously, so the loop below waits for them.
        WeibaoController.getInstance().getWeibao(CarInformationHelper.getInstance().queryCarInfo(9301, id));

        long end = System.currentTimeMillis() + 15000;
        CarInformationBean stored = CarInformationHelper.getInstance().queryCarInfo(9301, id);
        // Each pass re-reads the row, because the test watches the stored car rather than the bean
        // it passed in.
        while (WeibaoUtil.isWeibaoEmpty(stored) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
            stored = CarInformationHelper.getInstance().queryCarInfo(9301, id);
        }
        WeibaoListBean weibao = GsonUtil.getGson().fromJson(stored.getWeibao(), WeibaoListBean.class);
        assertTrue(!weibao.getWeibao().isEmpty());
        // The expected URL is the running backend's base address plus the VIN query, so it follows
        // wherever the stub is listening.
        assertEquals(backend.baseUrl() + "h5/weibao?vin=LSVAM4187C2184321", weibao.getWeibao_url());
    }
}
