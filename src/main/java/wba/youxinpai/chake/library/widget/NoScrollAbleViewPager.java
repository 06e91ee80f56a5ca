/*
 * Both touch hooks return false, so the pager neither takes gestures away from its pages nor
 * consumes touches on itself; the children still get their taps and their own scrolls.
 */
package wba.youxinpai.chake.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that the finger can't swipe: its pages change only through setCurrentItem.
 */
public class NoScrollAbleViewPager extends ViewPager {

    public NoScrollAbleViewPager(Context context) {
        super(context);
    }

    public NoScrollAbleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * A touch that is not consumed here goes back up to the parent views.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
