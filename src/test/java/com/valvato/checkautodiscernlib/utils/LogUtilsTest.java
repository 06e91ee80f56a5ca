package com.valvato.checkautodiscernlib.utils;

import static org.junit.Assert.assertTrue;

import com.valvato.checkautodiscernlib.config.PathConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The recognition library's log: one file per module and phone model, each entry marked by the kind
 * of request.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @Test
    public void entriesGoToTheModulesFileWithTheirMark() throws Exception {
        LogUtils.saveLog("vin", "识别成功", 1);
        LogUtils.saveLog("vin", "无标记", 9);

        String model = ImeiUtils.getInstance().getDeviceModel().replaceAll("\\s*", "");
        File file = new File(PathConfig.LogPath, "Android_vin_" + model + ".txt");
        assertTrue(file.exists());
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        String text = String.join("\n", lines);
        assertTrue(text, text.contains("Android(VIN码识别车型) "));
        assertTrue(text, text.contains("识别成功"));
        // a request kind outside 0-3 writes the entry bare
        assertTrue(text, lines.contains("无标记"));
    }
}
