/*
 * A click listener that passes a click to unFastClick only when at least mMinAllowDuration ms have
 * passed since the previous click, default 1000.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.view.View;

/**
 * 非快速点击事件监听，默认一秒内不能重复点击
 */
public abstract class UnFastClickListener implements View.OnClickListener {
    // 设置时间间隔，1000=1s
    private long mMinAllowDuration = 1000;
    // 记住上次点击时间
    private long mLastTimeStamp = 0L;

    public UnFastClickListener() {

    }

    /**
     * 设置快速点击的允许间隔
     *
     * @param duration 毫秒
     */
    public UnFastClickListener(long duration) {
        mMinAllowDuration = duration;
    }

    @Override
    public final void onClick(View v) {
        long currentTimeStamp = System.currentTimeMillis();
        // The timestamp updates on every click, including dropped ones. With 1000 ms, clicks at 0,
        // 600 and 1200 ms run only the first, since each gap is 600 ms.
        long timeDuration = currentTimeStamp - mLastTimeStamp;
        mLastTimeStamp = currentTimeStamp;
        if (timeDuration >= mMinAllowDuration) {
            unFastClick(v);
        }
    }

    public abstract void unFastClick(View v);
}
