package wba.youxinpai.checkauto.honor.upload;

import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.backend.BackendServer;
import stubs.backend.UploadApi;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.WuBaContext;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataListener;

/** What the upload tests share: the database, the backend stand-in, a signed-in tester, a car with a picture. */
public final class UploadTestSupport {
    private static final AtomicInteger NEXT_TASK = new AtomicInteger(88000);
    /** one backend for the run: the app keeps the upload addresses it was given for 8 minutes */
    private static BackendServer backend;

    /** the states each upload key went through (IUploadDataListener) */
    public final Map<String, List<Integer>> states = new ConcurrentHashMap<>();
    public final IUploadDataListener listener = (key, state, done, total, msg) ->
            states.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(state);

    /**
     * What the app's start does (the database in place; the helpers open it once, on first use), the
     * backend and a tester signed in as the login screen leaves one.
     */
    public UploadTestSupport() throws Exception {
        TaskTestSupport.copyDatabase();
        synchronized (UploadTestSupport.class) {
            if (backend == null) {
                backend = BackendServer.start(0);
            }
        }
        WuBaContext.setBaseUrl(backend.baseUrl());
        TaskTestSupport.signIn(backend);
    }

    /** A car with one picture of the module, as the camera leaves it (the file under Config.PicPath, if given). */
    public CarInformationBean carWithPicture(String module, byte[] picture) throws Exception {
        CarInformationBean car = new CarInformationBean();
        car.setUserid(Master.getMasterId());
        car.setTask_id(NEXT_TASK.incrementAndGet());
        car.setCarid(car.getTask_id() + 1);
        int id = CarInformationHelper.getInstance().addCarInfo(car);
        car = CarInformationHelper.getInstance().queryCarInfoByTaskId(car.getUserid(), car.getTask_id());
        assertNotNull(car);
        File file = new File(Config.PicPath + car.getUserid() + "/" + id + "/" + module + "1.jpg");
        if (picture != null) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), picture);
        }
        CarPictureBean pic = new CarPictureBean();
        pic.setUserId(car.getUserid());
        pic.setInformation_id(car.getId());
        pic.setPic_id(module + "1");
        pic.setModule_key(module);
        pic.setType(1);
        pic.setIssuccess(0);
        pic.setLocation_path(file.getPath());
        CarPictureHelper.getInstance().addCarPicture(pic);
        return car;
    }

    public List<Integer> statesOf(CarInformationBean car, String module) {
        return states.getOrDefault(car.getUpLoadKey(module), new CopyOnWriteArrayList<>());
    }

    public int lastState(CarInformationBean car, String module) {
        List<Integer> list = statesOf(car, module);
        return list.isEmpty() ? -1 : list.get(list.size() - 1);
    }

    /** Whether the storage stand-in keeps a file with exactly these bytes. */
    public static boolean stored(byte[] content) throws Exception {
        File[] files = new File(UploadApi.storageDir(), "paipic").listFiles();
        if (files != null) {
            for (File f : files) {
                if (java.util.Arrays.equals(content, Files.readAllBytes(f.toPath()))) {
                    return true;
                }
            }
        }
        return false;
    }
}
