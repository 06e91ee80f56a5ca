package wba.youxinpai.checkauto.honor.upload2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.upload2.controller.IUploadController;
import wba.youxinpai.checkauto.honor.upload2.data.UploadParameter;
import wba.youxinpai.checkauto.honor.upload2.data.UploadResult;
import wba.youxinpai.checkauto.honor.upload2.listener.IUploadListener;

/** The upload queue of upload2 as Test.kt drives it: a file goes up through the WOS engine. */
@RunWith(RobolectricTestRunner.class)
public class WosEngineTest {

    private BackendServer backend;
    /**
     * A thread-safe list, since waitFor polls it while the listener adds to it.
     */
    private final List<UploadResult> results = new CopyOnWriteArrayList<>();
    /**
     * Counts onCompleted calls; the success test expects exactly one.
     */
    private int completed;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private IUploadController controller() {
        IUploadController controller = Uploader.Companion.get().engine(new WosEngine(RuntimeEnvironment.getApplication()));
        controller.addUploadListener(new IUploadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEmitted(UploadResult result) {
                results.add(result);
            }

            @Override
            public void onCompleted() {
                completed++;
            }
        });
        return controller;
    }

    private UploadParameter parameter(String tokenUrl, String bucket, String name, String path) {
        UploadParameter upload = new UploadParameter();
        upload.setLocalPath(path);
        // Only the token URL, bucket, remote name and local path vary between tests; the other
        // arguments stay fixed.
        upload.setArg1(new WuBaBucketUploadParameter(tokenUrl, "appKey", "secret", bucket, name, "1200", path, 0));
        return upload;
    }

    @Test
    public void uploadsAQueuedFileToTheBucket() throws Exception {
        File log = File.createTempFile("applog", ".txt");
        // The text's UTF-8 bytes, compared byte for byte with the stored copy.
        byte[] text = "2026-12-14 上传日志".getBytes("UTF-8");
        Files.write(log.toPath(), text);
        IUploadController controller = controller();

        controller.put(parameter(backend.baseUrl() + "wos/get_token", WuBaWFilePathInfo.APP_LOG, "t1-" + log.getName(), log.getPath()));
        controller.start();
        TaskTestSupport.waitFor(() -> !results.isEmpty());

        UploadResult result = results.get(0);
        assertTrue(result.getMsg(), result.isSuccess());
        // A success carries code 1; the refused token below carries -1.
        assertEquals(1, result.getCode());
        assertEquals(log.getPath(), result.getLocalPath());
        assertArrayEquals(text, Files.readAllBytes(new File(new URI(result.getRemoteUrl())).toPath()));
        assertEquals(1, completed);
    }

    @Test
    public void aRefusedTokenIsReportedAsAFailedUpload() throws Exception {
        File log = File.createTempFile("applog", ".txt");
        IUploadController controller = controller();

        // the token service refuses a request without a file name
        controller.put(parameter(backend.baseUrl() + "wos/get_token", WuBaWFilePathInfo.APP_LOG, "", log.getPath()));
        // start() is called after put(), so the queue already holds the parameter.
        controller.start();
        TaskTestSupport.waitFor(() -> !results.isEmpty());

        UploadResult result = results.get(0);
        assertFalse(result.isSuccess());
        assertEquals(-1, result.getCode());
        // The failure comes from the token step, and it is still emitted as a result for the same
        // local path.
        assertEquals("获取 WOS Token失败", result.getMsg());
        assertEquals(log.getPath(), result.getLocalPath());
    }
}
