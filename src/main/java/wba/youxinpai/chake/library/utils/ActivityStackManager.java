package wba.youxinpai.chake.library.utils;

import android.content.Context;

/**
 * The open screens under the library's name: hands on to the app's own stack of screens
 * (wba.youxinpai.checkauto.honor.base.util.ActivityStackManager), which tracks them.
 */
public class ActivityStackManager {

    private static final ActivityStackManager sInstance = new ActivityStackManager();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return sInstance;
    }

    /** Closes every screen and ends the app. */
    public void AppExit(Context context) {
        wba.youxinpai.checkauto.honor.base.util.ActivityStackManager.getInstance().appExit(context);
    }
}
