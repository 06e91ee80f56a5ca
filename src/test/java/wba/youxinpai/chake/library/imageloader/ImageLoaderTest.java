/*
 * Calls ImageLoader's singleton exactly as app code does and checks only its outcomes. One test
 * checks the callback a failed save reports, and the other checks the size text for the disk cache
 * folder before and after a file is written into it.
 */
package wba.youxinpai.chake.library.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import wba.youxinpai.chake.library.imageloader.listener.ImageSaveListener;

/**
 * The picture loader's save and cache-size paths, through ImageLoader as the app calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void savingWithoutAnAddressFails() {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element-per-outcome array lets the anonymous listener count calls, since it cannot
        // assign local variables. Index 0 counts successes and index 1 failures.
        final int[] outcome = new int[2];
        // The image address is empty and everything else is valid, so the failure can come only
        // from the address.
        ImageLoader.getInstance().saveImage(context, "", context.getCacheDir().getPath(), "car",
                new ImageSaveListener() {
                    @Override
                    public void onSuccess() {
                        outcome[0]++;
                    }

                    @Override
                    public void onFail() {
                        outcome[1]++;
                    }
                });
        // These checks run straight after saveImage returns, so the failure callback must fire
        // once before the call returns, and success never.
        assertEquals(0, outcome[0]);
        assertEquals(1, outcome[1]);
    }

    @Test
    public void cacheSizeCountsThePhotoCacheFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing cached yet, the size text is "0K".
        assertEquals("0K", ImageLoader.getInstance().getCacheSize(context));

        // This folder under the app cache directory is the one getCacheSize is expected to count.
        File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.0"))) {
            // 3 * 1024 * 1024 / 2 = 1,572,864 bytes, which is 1.5 MiB, and it is shown with two
            // decimals as "1.50MB".
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        assertEquals("1.50MB", ImageLoader.getInstance().getCacheSize(context));
    }
}
