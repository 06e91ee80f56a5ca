/*
 * Sets up a Logx sift file appender and writes entries through it, each prefixed with the app and
 * system versions. init builds an appender that writes rolling sift_*.log files under
 * Config.LogPath and registers it as the default sift. saveCarlog then sends messages under a
 * caller-given key.
 */
package wba.youxinpai.checkauto.honor.base.wrapper.log;

import com.selvovel.support.logx.Logx;
import com.selvovel.support.logx.LogxConfig;
import com.selvovel.support.logx.appenderadapter.SiftFileAppenderAdapter;

import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.common.Config;

public class LogxWrapper {
    /**
     * Built once when the class loads, so the version text is read then and reused for every
     * entry.
     */
    private static final String fixedMsg = "AppVer:" + DeviceUtils.getVersionName(Utils.getContext()) +
            "_SystemVer:" + DeviceUtils.getSystemVersion() + "\n";

    public static void init(boolean additive) {
        SiftFileAppenderAdapter siftFileAppenderAdapter = new SiftFileAppenderAdapter
                .Builder("SIFT", Config.LogPath)
                .setAdditive(additive)
                .setRollFileName_Prefix("sift_")
                .setRollFileName_suffix(".log")
                .setContentPattern("%d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] %logger{36}%n%msg%n%n")
                .build();
        new LogxConfig().addDefaultLogSift(siftFileAppenderAdapter);
    }


    public static void saveCarlog(String cutomString, String logInfo, Object... args) {
        Logx.sift(cutomString, fixedMsg + logInfo, args);
    }

}
