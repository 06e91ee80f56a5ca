/*
 * Checks that the video-manager screen lists a module video stored in the local database for the
 * signed-in user and the task being checked. setUp starts the backend through InspectionSupport,
 * signs in, and keeps the task id that InspectionSupport.checkingTask returns. The test then ties
 * its video row to that id. tearDown stops the backend, so each test starts against a fresh one.
 */
package wba.youxinpai.checkauto.honor.checklist.videomanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wba.checktask.TaskTestSupport.texts;
import static wba.checktask.TaskTestSupport.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.b2bchecklist.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.checklist.InspectionSupport;

@RunWith(RobolectricTestRunner.class)
public class UiVideoManagerActTest {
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

    /** 视频管理 lists the car's recorded module videos, not yet uploaded. */
    @Test
    public void listsTheRecordedVideos() {
        // The video row is keyed by the signed-in user's id and the task id, so the screen opened
        // for that task finds it. Its file path names no existing file, so the listing does not
        // depend on a file being present.
        VideoItemBean video = new VideoItemBean();
        video.setUser_id(Master.getMasterId());
        video.setInfomation_id(id);
        video.setModule_alias("CT");
        video.setModule_name("车头");
        video.setFile_path("/nonexistent/CT.mp4");
        VideoInfoHelper.getInstance().addOrUpdateVideoInfo(video);

        UiVideoManagerAct act = InspectionSupport.open(UiVideoManagerAct.class, "/common/videomanager", id);
        RecyclerView list = act.findViewById(R.id.recyclerview);
        // The adapter is set or filled after an asynchronous load, so the looper is run until a
        // row exists. Only then are the rows counted and their texts read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).toString(), texts(list).contains("车头") && texts(list).contains("未上传"));
    }
}
