package wba.youxinpai.checkauto.honor.upload.base.b2b.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.upload.UploadTestSupport;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerB2B;

/** A finished module's pictures and data, uploaded through the manager the app finds (CallManager). */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerB2BTest {

    private UploadTestSupport support;
    private IUploadDataManagerB2B manager;

    @Before
    public void setUp() throws Exception {
        support = new UploadTestSupport();
        manager = Master.getCallManager().getUploadDataManagerB2B();
        manager.registerUploadStateListener(support.listener);
    }

    @After
    public void tearDown() {
        manager.unRegisterUploadStateListener(support.listener);
    }

    @Test
    public void uploadsTheModulePicturesThenItsData() throws Exception {
        byte[] jpg = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, 5, (byte) 0xff, (byte) 0xd9};
        CarInformationBean car = support.carWithPicture("CT", jpg);

        manager.uploadTaskB2B(RuntimeEnvironment.getApplication(), car, "CT");
        // The wait also ends on state 3, so the run stops instead of polling on; the next line
        // then requires that the last state be 2.
        TaskTestSupport.waitFor(() -> support.statesOf(car, "CT").contains(2) || support.statesOf(car, "CT").contains(3));

        assertEquals(2, support.lastState(car, "CT"));
        assertTrue("the picture is kept by the storage stand-in", UploadTestSupport.stored(jpg));
        // carWithPicture saved the row with issuccess 0, so 1 here shows the upload updated it.
        assertEquals(1, CarPictureHelper.getInstance().queryCarPicture(car.getUserid(), car.getId(), "CT1").getIssuccess());
        assertEquals(2, CarInformationHelper.getInstance().queryCarInfo(car.getUserid(), car.getId()).getM1());
    }

    @Test
    public void aMissingPictureStopsTheModuleAndIsUploadedAgainOnceRetaken() throws Exception {
        // With no bytes, no file is written, but the picture row still points at the path.
        CarInformationBean car = support.carWithPicture("CT", null);

        manager.uploadTaskB2B(RuntimeEnvironment.getApplication(), car, "CT");
        // Either state ends the wait; this case expects the last one to be 4.
        TaskTestSupport.waitFor(() -> support.statesOf(car, "CT").contains(4) || support.statesOf(car, "CT").contains(3));
        assertEquals(4, support.lastState(car, "CT"));
        // The toast is awaited separately from the state.
        TaskTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // the toast follows the state
        assertEquals("部分图片处理异常，请检查该模块图片重拍后再次上传！", String.valueOf(ShadowToast.getTextOfLatestToast()));

        byte[] retaken = {(byte) 0xff, (byte) 0xd8, 9, 9, (byte) 0xff, (byte) 0xd9};
        // The retaken bytes go to the exact location_path the picture row holds, so the next
        // upload reads them from there.
        File file = new File(CarPictureHelper.getInstance().queryCarPicture(car.getUserid(), car.getId(), "CT1").getLocation_path());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), retaken);
        // The second uploadTaskB2B is called only once the manager no longer reports the car's CT
        // module as added; the cast to UploadManagerB2B reaches isAddedInUpLoad.
        TaskTestSupport.waitFor(() -> !((UploadManagerB2B) manager).isAddedInUpLoad(car, "CT"));
        manager.uploadTaskB2B(RuntimeEnvironment.getApplication(), car, "CT");
        // Only state 2 ends this wait, since the retaken picture is expected to go up.
        TaskTestSupport.waitFor(() -> support.statesOf(car, "CT").contains(2));

        assertTrue(UploadTestSupport.stored(retaken));
        assertEquals(1, CarPictureHelper.getInstance().queryCarPicture(car.getUserid(), car.getId(), "CT1").getIssuccess());
    }
}
