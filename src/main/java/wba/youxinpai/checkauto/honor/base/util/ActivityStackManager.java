/*
 * Keeps an ordered list of live activities, newest last, filled by lifecycle callbacks registered
 * on the Application when the singleton is first created. Created activities are appended, resumed
 * ones move to the end, and destroyed ones are removed. So getCurrentActivity returns the last
 * created or resumed page still alive. Activities created before the first getInstance call are
 * never recorded. All list access synchronizes on the manager.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.chake.library.utils.Utils;

/**
 * 简    述：ActivityStackManager 打开着的页面栈：当前页面、关闭全部、退出应用
 * <p>
 * 第一次取实例时向 Application 注册页面生命周期回调，之后打开的页面入栈、销毁的出栈；
 * 所以应用启动时（Application.onCreate）要先取一次实例。
 */
public class ActivityStackManager {

    private static volatile ActivityStackManager sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    /**
     * Without an Application context nothing is registered, and the list stays empty for the life
     * of the process.
     */
    private ActivityStackManager(Context context) {
        if (context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Callbacks());
        }
    }

    /**
     * Double-checked locking; volatile on sInstance makes the fully constructed object visible to
     * other threads.
     */
    public static ActivityStackManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityStackManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityStackManager(Utils.getContext());
                }
            }
        }
        return sInstance;
    }

    /** 栈顶（最后打开且未销毁）的页面，没有时为 null */
    public synchronized Activity getCurrentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** 关闭全部页面 */
    public void finishAllActivity() {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<>(mActivities);
            // The list is copied and cleared under the lock, so destroy callbacks for these pages
            // find nothing to remove; finish is called outside the lock to keep the lock short.
            mActivities.clear();
        }
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 退出应用：关闭全部页面并结束进程 */
    public void appExit(Context context) {
        finishAllActivity();
        // finish only queues each close, so the process ends without waiting for the pages to
        // finish closing.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (ActivityStackManager.this) {
                // Removing first keeps a single entry per activity if a create callback repeats
                // for the same instance.
                mActivities.remove(activity);
                mActivities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // 回到前台的页面放到栈顶
            synchronized (ActivityStackManager.this) {
                // Only activities already in the list are moved; an unknown activity is not added
                // here.
                if (mActivities.remove(activity)) {
                    mActivities.add(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ActivityStackManager.this) {
                mActivities.remove(activity);
            }
        }
    }
}
