/*
 * Sends screenshot events to analytics through the ScreenShotListenManager singleton, which is
 * obtained with the app context. initScreenShotListen registers a listener and starts listening,
 * then returns this so calls can be chained. Each shot's event, tag map and image path go to
 * AnalyticsUtils.onShot. setTag passes tags to that same singleton.
 */
package wba.youxinpai.checkauto.honor.base.common.callback;

import com.apkfuns.logutils.LogUtils;
import com.selvovel.screenshotmonitor.ScreenShotListenManager;

import java.util.HashMap;

import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.util.AnalyticsUtils;

public class ScreenShotImpl implements IScreenShotInterface {

    public ScreenShotImpl initScreenShotListen() {
        // 开启截屏监听
        ScreenShotListenManager.getInstance(Utils.getContext()).setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String event, HashMap<String, String> tag, String imagePath) {
                AnalyticsUtils.onShot(event, tag, imagePath);
                // The image path is logged only when the debug flag is on.
                if (Config.IS_DEBUG) {
                    LogUtils.e("jieping", "触发截屏监听：" + event + ", imagePath=" + imagePath);
                }
            }
        }).startListen();
        return this;
    }

    @Override
    public void setTag(String type, HashMap<String, String> map) {
        ScreenShotListenManager.getInstance(Utils.getContext()).setTag(type, map);
    }
}
