/*
 * Writes a log file with a unique name under the app's log path and hands the push dispatcher a
 * JSON message naming it. It then waits until exactly one matching file appears in the upload
 * storage's applog folder and compares its bytes with what was written.
 */
package wba.youxinpai.checkauto.honor.logging.func.pushmsg;

import static org.junit.Assert.assertArrayEquals;

import com.dortefen.wos.WUploadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.upload.UploadTestSupport;

/** A push message asking for the logs of a task: the matching log files go up to the WOS bucket "applog". */
@RunWith(RobolectricTestRunner.class)
public class PushMessageDispatcherTest {

    @Test
    public void uploadsTheLogFilesAPushMessageAsksFor() throws Exception {
        // Made only for what its constructor sets up; the object itself is not kept.
        new UploadTestSupport();
        // System.nanoTime makes the name differ on each run, so any match in the folder comes from
        // this test.
        String name = "log_task" + System.nanoTime() + ".txt";
        File log = new File(Config.LogPath, name);
        log.getParentFile().mkdirs();
        byte[] text = "上传任务日志".getBytes("UTF-8");
        Files.write(log.toPath(), text);

        // msg_type 1 with upload_log 1 asks for a log upload, and keyword_log carries the file
        // name to look for.
        PushMessageDispatcher.getInstance().startHandleMessage(
                "{\"msg_type\":1,\"msg_content\":{\"upload_log\":1,\"keyword_log\":\"" + name + "\"}}");

        File bucket = new File(WUploadManager.storageRoot(), "applog");
        TaskTestSupport.waitFor(() -> {
            // Files are matched by the end of their name, so a prefix added on upload still
            // matches. Exactly one file must match.
            File[] files = bucket.listFiles((dir, n) -> n.endsWith(name));
            return files != null && files.length == 1;
        });
        assertArrayEquals(text, Files.readAllBytes(bucket.listFiles((dir, n) -> n.endsWith(name))[0].toPath()));
    }
}
