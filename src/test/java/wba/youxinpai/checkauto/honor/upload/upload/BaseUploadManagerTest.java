/*
 * Tests BaseUploadManager's queue rules through QueueOnly, a subclass whose lifecycle methods do
 * nothing, so only the base class's list mFiles and its callback dispatch run. The tests call the
 * failure and finish callbacks directly, as an engine would. They then read each queued
 * UploadInfo's state and what the shared callback recorded in events.
 */
package wba.youxinpai.checkauto.honor.upload.upload;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The retry rule every platform manager rests on: a failed file goes back to the queue twice, then fails. */
@RunWith(RobolectricTestRunner.class)
public class BaseUploadManagerTest {

    /** A manager as the platform ones are made: it only keeps the queue of BaseUploadManager. */
    private static class QueueOnly extends BaseUploadManager {
        @Override
        public boolean hasInit() {
            return true;
        }

        @Override
        public IUploadManager init() {
            return this;
        }

        @Override
        public IUploadManager start() {
            return this;
        }

        @Override
        public IUploadManager stop() {
            return this;
        }

        /**
         * The tests read the queue through mFiles directly, not through this list.
         */
        @Override
        public List<String> getUploadingFiles() {
            return null;
        }
    }

    /**
     * The finish and failure callbacks append here in call order; progress and log callbacks
     * record nothing.
     */
    private final List<String> events = new ArrayList<>();

    private final UpLoadCallBack callBack = new UpLoadCallBack() {
        @Override
        public void onUploadFinished(String filePath, String uri, String backupPath) {
            events.add("finished " + filePath + " " + uri);
        }

        @Override
        public void onUploadFailed(String filePath, Exception error) {
            events.add("failed " + filePath);
        }

        @Override
        public void onUploadProgress(String fileKey, long uploadedSize, long totalSize, String speed) {
        }

        @Override
        public void onUploadLog(String fileKey, String message) {
        }
    };

    @Test
    public void aFailedFileIsRetriedTwiceThenFailsUntilAddedAgain() {
        QueueOnly manager = new QueueOnly();
        manager.addCallBack(callBack);
        manager.addFile("/v/a.mp4", null);

        // The failures count up: after the first and second the file is back at INIT, after the
        // third it is FAIlURE, and each of the three reaches the callback, giving three events.
        manager.onUploadFailedCallBack("/v/a.mp4", new Exception("timeout"));
        assertEquals(UploadInfo.StateType.INIT, manager.mFiles.get(0).getStateType());
        manager.onUploadFailedCallBack("/v/a.mp4", new Exception("timeout"));
        assertEquals(UploadInfo.StateType.INIT, manager.mFiles.get(0).getStateType());
        manager.onUploadFailedCallBack("/v/a.mp4", new Exception("timeout"));
        assertEquals(UploadInfo.StateType.FAIlURE, manager.mFiles.get(0).getStateType());
        assertEquals(3, events.size());

        // Adding the same path again reuses its entry: the queue stays at one file, back at INIT,
        // with its repeat count reset to 0.
        manager.addFile("/v/a.mp4", null);
        assertEquals(1, manager.mFiles.size());
        assertEquals(UploadInfo.StateType.INIT, manager.mFiles.get(0).getStateType());
        assertEquals(0, manager.mFiles.get(0).getRepeatCount());
    }

    @Test
    public void withoutAPathEveryUnfinishedFileFails() {
        QueueOnly manager = new QueueOnly();
        // The callback is bound to b's path only, so a's finish below records no event.
        manager.addCallBack("/v/b.mp4", callBack);
        manager.addFiles(java.util.Arrays.asList("/v/a.mp4", "/v/b.mp4"));
        manager.onUploadFinsihedCallBack("/v/a.mp4", "/wos/a.mp4", "/wos/a.mp4");

        // A null path fails every file not yet finished: a stays SUCCESS and b turns FAIlURE. The
        // failure is reported once, with the null path, giving the single event "failed null".
        manager.onUploadFailedCallBack(null, new Exception("start()时 Wos Token未初始化"));

        assertEquals(UploadInfo.StateType.SUCCESS, manager.mFiles.get(0).getStateType());
        assertEquals(UploadInfo.StateType.FAIlURE, manager.mFiles.get(1).getStateType());
        assertEquals("[failed null]", events.toString());
    }

    /** The video manager's stop names a car's files in its own order, not the queue's: each of them is cancelled. */
    @Test
    public void cancelledFilesLeaveTheQueueWhateverTheirOrder() {
        QueueOnly manager = new QueueOnly();
        manager.addFiles(java.util.Arrays.asList("/v/a.mp4", "/v/b.mp4"));

        // The paths are named in the reverse of the queue's order, in a mutable list, and both
        // must still leave the queue.
        manager.cancelFiles(new ArrayList<>(java.util.Arrays.asList("/v/b.mp4", "/v/a.mp4")));

        assertEquals(0, manager.mFiles.size());
    }
}
