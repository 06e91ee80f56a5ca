/*
 * FrameLayout that the user can drag around its parent and that slides to the nearer left or right
 * edge when released. onTouchEvent tells a tap from a drag using the system touch slop. A tap goes
 * to performClick, which forwards it to the MagnetViewListener, and a drag moves the view and ends
 * in moveToEdge. removeFromParent detaches the view and reports onRemove to the same listener.
 */
package wba.youxinpai.checkauto.honor.base.widget.floatview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 简    述：FloatingMagnetView 可拖动的悬浮视图，松手后吸附到较近的左右边
 */
public class FloatingMagnetView extends FrameLayout {

    private MagnetViewListener mListener;
    /**
     * Finger position at ACTION_DOWN, in screen coordinates, so the measured offset stays stable
     * while the view itself moves.
     */
    private float mDownRawX;
    private float mDownRawY;
    /**
     * View position at ACTION_DOWN. Each move places the view at this start plus the finger's
     * total offset, so errors do not build up across events.
     */
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public FloatingMagnetView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                mDragging = false;
                // Returning true on DOWN is what makes the following MOVE and UP events arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Compares the sum of the x and y distances with the touch slop. With a slop of 8
                // px, moving 5 px right and 4 px down (9 px) starts a drag, while 5 and 2 (7 px)
                // can still be a tap. Once dragging starts, it lasts until the next DOWN.
                if (!mDragging && Math.abs(dx) + Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    setX(mDownX + dx);
                    // Only the top is clamped at 0. x and the bottom edge are left free, and
                    // moveToEdge corrects x afterwards.
                    setY(Math.max(0, mDownY + dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    moveToEdge();
                } else {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // The listener is called whether or not a normal click listener handled the click.
        boolean handled = super.performClick();
        if (mListener != null) {
            mListener.onClick(this);
        }
        return handled;
    }

    /** 吸附到较近的一边 */
    public void moveToEdge() {
        if (!(getParent() instanceof View)) {
            return;
        }
        int parentWidth = ((View) getParent()).getWidth();
        float center = getX() + getWidth() / 2f;
        // Picks the edge by comparing the view's centre with the parent's centre. Example: in a
        // parent 1080 wide, a view 200 wide at x 300 has its centre at 400 < 540, so it animates
        // to x 0. At x 700 its centre is 800, so it goes to 880.
        float target = center < parentWidth / 2f ? 0 : parentWidth - getWidth();
        // Only x animates; y keeps the value set while dragging.
        animate().x(target).setDuration(200).start();
    }

    /** 从所在的页面上移走 */
    public void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mListener != null) {
            mListener.onRemove(this);
        }
    }
}
