/*
 * Animates ripples: while running, a self-reposting runnable adds a circle every mSpeed ms. Each
 * circle grows from the initial to the maximum radius over mDuration ms and fades out as it grows.
 * onDraw removes expired circles and keeps scheduling redraws every 10 ms until none remain. stop
 * only ends circle creation, so existing ripples finish, while stopImmediately also clears them.
 * The maximum radius comes from the view size unless set explicitly.
 */
package wba.youxinpai.checkauto.honor.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹控件
 */

public class WaveView extends View {

    /**
     * Lifetime of each circle; one older than this is removed on the next draw.
     */
    private long mDuration = 2000;// 毫秒
    /**
     * Interval between new circles, used both as the repost delay and as the minimum gap enforced
     * in newCircle.
     */
    private int mSpeed = 500; // 毫秒
    private float mInitialRadius;// 波纹初始半径
    private float mMaxRadiusRate = 0.85f;
    private float mMaxRadius; //波纹最大半径
    private boolean mMaxRadiusSet;
    private List<Circle> mCircleList = new ArrayList<>();
    private boolean mIsRunning; //是否正在运行
    private long mLastCreateTime;

    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                WaveView.this.postDelayed(this, mSpeed);
            }
        }
    };
    private Interpolator mInterpolator = new LinearInterpolator();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!mMaxRadiusSet) {
            // For a 400 x 300 view with rate 0.85 this gives 300 * 0.85 / 2 = 127.5. A later
            // setMaxRadiusRate only takes effect at the next size change.
            mMaxRadius = Math.min(w, h) * mMaxRadiusRate / 2;
        }
    }

    public void setMaxRadiusRate(float rate) {
        mMaxRadiusRate = rate;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    //开始扩散
    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            // Runs the first tick at once, so a circle appears immediately and later ones follow
            // every mSpeed ms.
            mCreateCircle.run();
        }
    }

    //停止扩散
    public void stop() {
        // A repost already queued still runs, sees the flag off and does not post again.
        mIsRunning = false;
    }

    public void stopImmediately() {
        mIsRunning = false;
        mCircleList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Circle> iterator = mCircleList.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            float radius = circle.getCurrentRadius();
            if (System.currentTimeMillis() - circle.mCreateTime < mDuration) {
                mPaint.setAlpha(circle.getAlpha());
                mPaint.setStrokeWidth(3);
                // The centre x uses integer division, and so does height / 10 before scaling: a
                // height of 305 gives 30 * 7.5 = 225. The fixed 3 px stroke matters only when the
                // STROKE style is set.
                canvas.drawCircle(getWidth() / 2, getHeight() / 10 * 7.5f, radius, mPaint);
            } else {
                iterator.remove();
            }
        }
        // Redraws continue only while circles remain, so drawing stops once every ripple has
        // expired.
        if (mCircleList.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    public void setInitialRadius(float initialRadius) {
        this.mInitialRadius = initialRadius;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        this.mMaxRadius = maxRadius;
        mMaxRadiusSet = true;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    private class Circle {
        private long mCreateTime = System.currentTimeMillis();

        int getAlpha() {
            // Alpha falls from 255 to 0 as the radius moves from the initial to the maximum value;
            // the interpolator is applied to the radius fraction as well.
            float percent = (getCurrentRadius() - mInitialRadius) / (mMaxRadius - mInitialRadius);
            return (int) (255 - mInterpolator.getInterpolation(percent) * 255);
        }

        float getCurrentRadius() {
            // Progress is elapsed time over mDuration, e.g. 1000 ms of 2000 gives 0.5, halfway
            // between the initial and maximum radius.
            float percent = (System.currentTimeMillis() - mCreateTime) * 1.0f / mDuration;
            return mInitialRadius + mInterpolator.getInterpolation(percent) * (mMaxRadius - mInitialRadius);
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        if (mInterpolator == null) {
            mInterpolator = new LinearInterpolator();
        }
    }

    /**
     * 创建扩散圆
     */
    private void newCircle() {
        long time = System.currentTimeMillis();
        // If start is called again before a queued tick runs, two repost chains can exist; this
        // check still keeps new circles at least mSpeed ms apart.
        if (time - mLastCreateTime < mSpeed) {
            return;
        }
        Circle circle = new Circle();
        mCircleList.add(circle);
        invalidate();

        mLastCreateTime = time;
    }
}
