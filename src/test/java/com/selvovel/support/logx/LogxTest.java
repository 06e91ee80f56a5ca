package com.selvovel.support.logx;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import wba.youxinpai.checkauto.honor.base.common.Config;

/**
 * A task's log as the app sets it up at start: each sifted line lands in the file of its key.
 */
@RunWith(RobolectricTestRunner.class)
public class LogxTest {

    @Test
    public void siftWritesToTheFileOfItsKey() throws Exception {
        Logx.sift("task42", "上传 {} 张照片", 3);
        Logx.sift("task43", "另一个任务");

        File file = new File(Config.LogPath, "sift_task42.log");
        assertTrue(file.getPath(), file.exists());
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("上传 3 张照片"));
        assertTrue(text, !text.contains("另一个任务"));
    }
}
