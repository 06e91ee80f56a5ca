/*
 * Tests the car database helpers under Robolectric against the bundled database that
 * TaskTestSupport.database prepares before each test. Each test takes a fresh user id from a
 * shared counter, so rows from other tests never match its per-user queries. The tests cover
 * storing a car and reading it by task id and by row id, and updating one module's status. They
 * also cover replacing a car added again for the same task, reading after the connection is
 * closed, and the add-or-update paths of GpsInfoHelper and VideoTagHelper.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.GpsInfoBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoTagBean;
import wba.youxinpai.checkauto.honor.base.util.MUtils;

/** A car's data in the app's database, stored and read back through the db helpers. */
@RunWith(RobolectricTestRunner.class)
public class CarInformationHelperTest {

    /**
     * Static, so ids keep rising across all tests in one run; incrementAndGet makes the first user
     * 9101.
     */
    private static final AtomicInteger NEXT_USER = new AtomicInteger(9100);
    private int user;

    /** What the app does at its start: copy the bundled database into place and open it. */
    @Before
    public void openDatabase() throws Exception {
        TaskTestSupport.database();
        user = NEXT_USER.incrementAndGet();
    }

    /**
     * Builds an unsaved car for the current user with a fixed plate; its row id comes back from
     * addCarInfo.
     */
    private CarInformationBean car(int taskId, String vin) {
        CarInformationBean car = new CarInformationBean();
        car.setUserid(user);
        car.setTask_id(taskId);
        car.setVin(vin);
        car.setNo("京A12345");
        return car;
    }

    @Test
    public void storesACarAndItsModuleStatus() {
        CarInformationHelper helper = CarInformationHelper.getInstance();
        int id = helper.addCarInfo(car(501, "LSVAM4187C2184321"));

        CarInformationBean stored = helper.queryCarInfoByTaskId(user, 501);
        assertNotNull(stored);
        assertEquals(id, stored.getId());
        assertEquals("LSVAM4187C2184321", stored.getVin());
        assertEquals("京A12345", stored.getNo());

        // The status is set on the bean, then written for module ZQNS; re-reading the car by row
        // id shows 4, proving the update reached the database.
        MUtils.setStatus(stored, "ZQNS", 4);
        helper.updateCarInfoModuleStatus("ZQNS", stored);
        assertEquals(4, MUtils.getStatus(helper.queryCarInfo(user, id), "ZQNS"));
    }

    @Test
    public void addingTheSameTaskAgainUpdatesTheCarInsteadOfAddingOne() {
        CarInformationHelper helper = CarInformationHelper.getInstance();
        int first = helper.addCarInfo(car(502, "LFMAPE2C7L0123456"));
        // Same task 502 with a different VIN: addCarInfo returns the first row's id, and the user
        // ends up with one car carrying the newer VIN.
        int second = helper.addCarInfo(car(502, "LFMAPE2C7L0654321"));

        assertEquals(first, second);
        List<CarInformationBean> cars = helper.queryAllCarInfos(user);
        assertEquals(1, cars.size());
        assertEquals("LFMAPE2C7L0654321", cars.get(0).getVin());
    }

    @Test
    public void aCarIsReadAgainAfterTheDatabaseWasClosed() {
        CarInformationHelper helper = CarInformationHelper.getInstance();
        helper.addCarInfo(car(503, "LSVAM4187C2184322"));
        // Closes the shared connection; the following query gets no reopen call from the test and
        // must still find the car.
        VehicleFactory.getInstance().getCmd().closeDB();

        assertEquals("LSVAM4187C2184322", helper.queryCarInfoByTaskId(user, 503).getVin());
    }

    @Test
    public void aGpsPhotoSavedAgainWithAnotherGpsKeepsTheNewGps() {
        GpsInfoHelper gps = GpsInfoHelper.getInstance();
        GpsInfoBean photo = new GpsInfoBean();
        photo.setUser_id(user);
        // The information id reuses the user id only to stay distinct between tests.
        photo.setInfomation_id(user);
        photo.setPic_id("gps-1");
        photo.setGps("GPS001");
        gps.addOrUpdateGpsInfo(photo);
        // Same bean and pic id with a new GPS value, so the second call updates rather than
        // inserts, and the lookup by user, information id and pic id returns GPS002.
        photo.setGps("GPS002");
        gps.addOrUpdateGpsInfo(photo);

        assertEquals("GPS002", gps.queryGpsInfoBean(user, user, "gps-1").getGps());
    }

    @Test
    public void aVideoTagWithTheSameNameReplacesTheEarlierOne() {
        VideoTagHelper tags = VideoTagHelper.getInstance();
        // The user id doubles as the information id, keeping each test's tags apart.
        int information = user;
        VideoTagBean tag = new VideoTagBean();
        tag.setInformation_id(information);
        tag.setModule_alias("JDJC");
        tag.setTag_name("发动机");
        tag.setStart_time(1000);
        tag.setEnd_time(5000);
        tags.addOrUpdateVideoTag(tag);
        // Only the end time changes while the tag name and module stay, so the second call
        // replaces the earlier tag, leaving one tag ending at 8000.
        tag.setEnd_time(8000);
        tags.addOrUpdateVideoTag(tag);

        List<VideoTagBean> stored = tags.getAllVideoTags(information, "JDJC");
        assertEquals(1, stored.size());
        assertEquals(8000, stored.get(0).getEnd_time());
    }
}
