/*
 * Plain colored view that the user can drag around inside its parent. On ACTION_DOWN it computes
 * the allowed margin limits from the area size, the side mask width and its own measured size, and
 * it records the raw touch point. Each ACTION_MOVE shifts the view by the raw-coordinate delta
 * since the last event. It then clamps the new left and top margins to those limits and applies
 * them through RelativeLayout.LayoutParams.
 */
package wba.youxinpai.checkauto.honor.camera.widget.maskview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 拖拽盖子view。具有拖拽功能。
 */
public class ShieldView extends View {

    private int lastX;
    private int lastY;
    //拖动的边距限制
    private int mMaxX;
    private int mMaxY;
    private int mMinY;
    private int mMinX;
    private int mPendingLeftMargin;
    private int mPendingTopMargin;
    private Context context;
    /** context 宽高 */
    private int contextWidth, contextHeight;
    /** 侧边盖子宽度 */
    private int maskWidth;

    public ShieldView(Context context, float contextWidth, float contextHeight,
                      float maskWidth, int color) {
        super(context);
        this.contextWidth = (int) contextWidth;
        this.contextHeight = (int) contextHeight;
        this.maskWidth = (int) maskWidth;
        this.context = context;
        setBackgroundColor(color);
    }

    public ShieldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen-relative coordinates stay stable while the view itself moves; view-relative ones
        // would shift with each layout change.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                moveView(dx, dy);
                lastX = rawX;
                lastY = rawY;
                break;
            }
            case MotionEvent.ACTION_DOWN:
                // Limits are recomputed on every touch-down, after layout, so getWidth and
                // getHeight return the measured size.
                fixRange();
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
        }
        // Consuming every event, including ACTION_DOWN, keeps the following move events coming to
        // this view.
        return true;
    }


    private void moveView(int x, int y) {
        // Starts from the current laid-out position rather than from the previous pending margin.
        mPendingLeftMargin = getLeft() + x;
        mPendingTopMargin = getTop() + y;
        if (mPendingLeftMargin < mMinX) {
            mPendingLeftMargin = mMinX;
        } else if (mPendingLeftMargin > mMaxX) {
            mPendingLeftMargin = mMaxX;
        }
        if (mPendingTopMargin < mMinY) {
            mPendingTopMargin = mMinY;
        } else if (mPendingTopMargin > mMaxY) {
            mPendingTopMargin = mMaxY;
        }
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) getLayoutParams();
        relativeParams.leftMargin = mPendingLeftMargin;
        relativeParams.topMargin = mPendingTopMargin;
        setLayoutParams(relativeParams);
    }

    /**
     * 计算拖动时的边距范围，左右避开侧边遮罩
     */
    private void fixRange() {
        // Example: area width 1080, maskWidth 120 and view width 200 give a left margin range of
        // 60 to 820, which keeps the view off both side masks.
        mMinX = maskWidth / 2;
        mMaxX = contextWidth - maskWidth/2 - getWidth();
        mMinY = 0 ;
        mMaxY = contextHeight - getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
