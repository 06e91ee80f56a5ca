/*
 * Process-wide singleton that owns one floating status button and moves it onto pages whose class
 * carries FloatingViewPage. The constructor registers activity lifecycle callbacks once, so every
 * resumed activity is offered to attach. attach moves the single view into that page's content
 * frame when the page is annotated, and destroying the page the button sits in detaches it. add
 * builds the view on first use and attaches it to the current activity, and remove detaches and
 * drops it. listener, show and hide store their value, so it also applies to a view built later.
 * changeBtnStatus only repaints the label and colour.
 */
package wba.youxinpai.checkauto.honor.base.widget.floatview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager;

/**
 * 简    述：FloatingView 检测页面上的“车况说明”悬浮按钮（单例）
 * <p>
 * add() 建出按钮，之后它显示在标了 {@link FloatingViewPage} 的页面上（回到这类页面时跟过去），remove() 拿掉。
 * 按钮上的字和颜色表示车况说明模块的状态（changeBtnStatus）：0 未开始、1 上传中、2 已完成、3 上传失败、4 草稿。
 */
public class FloatingView {

    /**
     * volatile lets the double-checked locking in get() publish a fully constructed instance to
     * other threads.
     */
    private static volatile FloatingView sInstance;
    private FloatingMagnetView mEnFloatingView;
    private TextView mStatusTv;
    private MagnetViewListener mListener;
    /**
     * Remembered visibility, applied to a newly built button, so hide() before add() still takes
     * effect.
     */
    private int mVisibility = View.VISIBLE;

    private FloatingView() {
        Context context = Utils.getContext();
        // Lifecycle callbacks can only be registered on an Application. Without one, the button
        // never follows page changes and appears only where add() attaches it.
        if (context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new PageCallbacks());
        }
    }

    public static FloatingView get() {
        if (sInstance == null) {
            synchronized (FloatingView.class) {
                if (sInstance == null) {
                    sInstance = new FloatingView();
                }
            }
        }
        return sInstance;
    }

    /** 建出悬浮按钮，放到当前页面上 */
    public FloatingView add() {
        if (mEnFloatingView == null) {
            Context context = Utils.getContext();
            mEnFloatingView = new FloatingMagnetView(context);
            mStatusTv = new TextView(context);
            mStatusTv.setGravity(Gravity.CENTER);
            mStatusTv.setTextColor(Color.WHITE);
            mStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // A 64 dp square text area; the magnet view wraps around it.
            int size = dp(context, 64);
            mEnFloatingView.addView(mStatusTv, new FrameLayout.LayoutParams(size, size));
            mEnFloatingView.setMagnetViewListener(mListener);
            mEnFloatingView.setVisibility(mVisibility);
            // A newly built button always starts in status 0.
            changeBtnStatus(0);
        }
        // Runs on every add(), so calling add() again re-attaches the existing button to the
        // current page when needed.
        attach(ActivityStackManager.getInstance().getCurrentActivity());
        return this;
    }

    /** 从页面上拿掉 */
    public FloatingView remove() {
        if (mEnFloatingView != null) {
            mEnFloatingView.removeFromParent();
            // Clearing the references makes the next add() build a fresh button, and
            // changeBtnStatus calls are ignored until then.
            mEnFloatingView = null;
            mStatusTv = null;
        }
        return this;
    }

    /**
     * The listener is stored as well as applied, so one set before add() reaches the button built
     * later.
     */
    public FloatingView listener(MagnetViewListener listener) {
        mListener = listener;
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(listener);
        }
        return this;
    }

    public FloatingView show() {
        mVisibility = View.VISIBLE;
        if (mEnFloatingView != null) {
            mEnFloatingView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public FloatingView hide() {
        mVisibility = View.GONE;
        if (mEnFloatingView != null) {
            mEnFloatingView.setVisibility(View.GONE);
        }
        return this;
    }

    /** 按车况说明模块的状态换按钮的字和颜色 */
    public void changeBtnStatus(int status) {
        // Before add() or after remove() there is no label, so status changes are dropped, not
        // queued.
        if (mStatusTv == null) {
            return;
        }
        String text;
        int color;
        switch (status) {
            case 1:
                text = "上传中";
                color = 0xFFFCCA39;
                break;
            case 2:
                text = "已完成";
                color = 0xFF2486D6;
                break;
            case 3:
                text = "上传失败";
                color = 0xFF9B9B9B;
                break;
            case 4:
                text = "草稿";
                color = 0xFFF5A623;
                break;
            // Any value other than 1 to 4, including 0, shows the not-started text and colour.
            default:
                text = "未开始";
                color = 0xFFDA5868;
                break;
        }
        // A fixed heading is followed by the status text on a second line.
        mStatusTv.setText("车况说明\n" + text);
        mStatusTv.setBackgroundColor(color);
    }

    private void attach(Activity activity) {
        if (mEnFloatingView == null || activity == null
                || !activity.getClass().isAnnotationPresent(FloatingViewPage.class)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // If the button is already in this page's content frame, nothing is done, so repeated
        // resumes do not add it again.
        if (content == null || mEnFloatingView.getParent() == content) {
            return;
        }
        // A view can have only one parent, so the button is taken out of the previous page before
        // it is added here.
        if (mEnFloatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        int margin = dp(activity, 16);
        // Anchored to the bottom-end corner with 16 dp side and top margins and a 96 dp bottom
        // margin.
        params.setMargins(margin, margin, margin, dp(activity, 96));
        content.addView(mEnFloatingView, params);
    }

    private static int dp(Context context, int dp) {
        // Converts dp to pixels and rounds to the nearest pixel. Example: 16 dp at density 2.2 is
        // 35.2, plus 0.5 gives 35.7, which truncates to 35.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PageCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Every resumed page is offered the button, and attach decides whether it belongs
            // there.
            attach(activity);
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
            // Detaches only when the button's root view is this activity's decor view, so
            // destroying another page does not pull the button off the page showing it. The button
            // object is kept and re-attaches on the next annotated resume.
            if (mEnFloatingView != null && mEnFloatingView.getParent() != null
                    && mEnFloatingView.getRootView() == activity.getWindow().getDecorView()) {
                ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
            }
        }
    }
}
