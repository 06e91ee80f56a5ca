package wba.youxinpai.checkauto.honor.upload.base.b2c.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.upload.UploadTestSupport;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerB2C;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerRecheck;

/** The B2C and recheck lines: a module's picture and data through the managers CallManager finds. */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerB2CTest {

    private UploadTestSupport support;

    @Before
    public void setUp() throws Exception {
        // The constructor copies the database, starts the shared backend on first use and signs
        // the tester in, so each test starts with this done.
        support = new UploadTestSupport();
    }

    @Test
    public void uploadsAB2CModule() throws Exception {
        IUploadDataManagerB2C manager = Master.getCallManager().getUploadDataManagerB2C();
        manager.registerUploadStateListener(support.listener);
        byte[] jpg = {(byte) 0xff, (byte) 0xd8, 7, 7, 7, (byte) 0xff, (byte) 0xd9};
        CarInformationBean car = support.carWithPicture("FDJC", jpg);

        manager.uploadTask(RuntimeEnvironment.getApplication(), car, "FDJC", 0);
        // State 3 also ends the wait, so the assertion below can report it instead of the poll
        // running on.
        TaskTestSupport.waitFor(() -> support.statesOf(car, "FDJC").contains(2) || support.statesOf(car, "FDJC").contains(3));
        manager.unRegisterUploadStateListener(support.listener);

        assertEquals(2, support.lastState(car, "FDJC"));
        assertTrue(UploadTestSupport.stored(jpg));
        // The row named FDJC1, which carWithPicture saved with issuccess 0, is expected to be
        // marked 1.
        assertEquals(1, CarPictureHelper.getInstance().queryCarPicture(car.getUserid(), car.getId(), "FDJC1").getIssuccess());
    }

    @Test
    public void uploadsARecheckModule() throws Exception {
        IUploadDataManagerRecheck manager = Master.getCallManager().getUploadDataManagerRECHECK();
        manager.registerUploadStateListener(support.listener);
        byte[] jpg = {(byte) 0xff, (byte) 0xd8, 6, 6, (byte) 0xff, (byte) 0xd9};
        CarInformationBean car = support.carWithPicture("CW", jpg);
        // The stored picture row is read back, given pic_type 1 and handed to addCarPicture again,
        // so the recheck upload sees it as a recheck picture.
        CarPictureBean retake = CarPictureHelper.getInstance().queryCarPicture(car.getUserid(), car.getId(), "CW1");
        retake.setPic_type(1); // a picture taken for the recheck
        CarPictureHelper.getInstance().addCarPicture(retake);

        // The recheck line is started through its own method, with the same car, module and last
        // argument as the B2C call.
        manager.uploadTaskRecheck(RuntimeEnvironment.getApplication(), car, "CW", 0);
        TaskTestSupport.waitFor(() -> support.statesOf(car, "CW").contains(2) || support.statesOf(car, "CW").contains(3));
        manager.unRegisterUploadStateListener(support.listener);

        assertEquals(2, support.lastState(car, "CW"));
        // Only the stored bytes are checked here; the picture row's issuccess is not asserted for
        // the recheck line.
        assertTrue(UploadTestSupport.stored(jpg));
    }
}
