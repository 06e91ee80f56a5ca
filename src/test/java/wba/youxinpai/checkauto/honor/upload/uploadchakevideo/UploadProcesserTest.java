/*
 * Checks the video line of an upload. A car flagged as having video gets a report id and a WOS
 * video config, and one stored video item for module CT. The upload processer then starts on that
 * car, and the test waits until the car's row is gone from the database. It then finds the
 * uploaded file in the WOS storage root by its report-task-car name and compares its bytes, and
 * checks that the video item's row was removed.
 */
package wba.youxinpai.checkauto.honor.upload.uploadchakevideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.dortefen.wos.WUploadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.upload.UploadTestSupport;

/** A finished inspection's video: uploaded to the WOS bucket its video config names, then merged at the backend. */
@RunWith(RobolectricTestRunner.class)
public class UploadProcesserTest {

    @Test
    public void uploadsTheVideosThenClearsTheFinishedInspection() throws Exception {
        UploadTestSupport support = new UploadTestSupport();
        // No picture file is written; only the video matters here.
        CarInformationBean car = support.carWithPicture("CT", null);
        car.setHas_video(1);
        // Car ids follow the task id: for task 88001, carid is 88002 and report_id 88003, which
        // makes the stored name start with 88003-88001-88002.
        car.setReport_id(car.getTask_id() + 2);
        car.setVideo_config("{\"type\":\"wos\"}");
        // The video flag, report id and config are written to the car's row through addCarInfo.
        CarInformationHelper.getInstance().addCarInfo(car);
        File video = File.createTempFile("video_ct", ".mp4");
        // These bytes open an MP4 ftyp box; the stored copy must match them exactly.
        byte[] frames = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        Files.write(video.toPath(), frames);
        VideoItemBean item = new VideoItemBean();
        item.setUser_id(car.getUserid());
        item.setInfomation_id(car.getId());
        item.setModule_alias("CT");
        item.setFile_path(video.getPath());
        VideoInfoHelper.getInstance().addOrUpdateVideoInfo(item);

        Master.getCallManager().getUploadProcesser().startUploadOnePlatType(car);
        // once merged, the finished inspection leaves the device
        TaskTestSupport.waitFor(() -> CarInformationHelper.getInstance().queryCarInfo(car.getUserid(), car.getId()) == null);

        // The stored file is found by the prefix report_id-task_id-carid followed by a dot,
        // whatever extension follows.
        File[] stored = new File(WUploadManager.storageRoot(), "video").listFiles(
                (dir, name) -> name.startsWith(car.getReport_id() + "-" + car.getTask_id() + "-" + car.getCarid() + "."));
        assertArrayEquals(frames, Files.readAllBytes(stored[0].toPath()));
        // The video row for the temp file's path must be gone once the inspection is cleared.
        assertNull(VideoInfoHelper.getInstance().getVideoInfoByFilePath(car.getUserid(), video.getPath()));
    }
}
