/*
 * Declares setup and user-labeling operations for a bug reporter.
 */
package wba.youxinpai.bugly;

import android.app.Application;

/**
 * 上报工具
 */

public interface IBugReporter {
    void init(Application app, boolean isDebug);

    void setUserLabel();
}
