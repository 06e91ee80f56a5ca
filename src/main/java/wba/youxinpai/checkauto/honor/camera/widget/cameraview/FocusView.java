/*
 * Draws a circular camera focus or brightness indicator that callers centre on a touch point and
 * that hides itself after a delay. showFocusing moves it, paints a yellow ring and pulses it;
 * showFocusSucceed and showFocusFailed repaint it green or red, and showBrightNessValue switches
 * onDraw to a ring with a brightness label. Every timed hide goes through the overridden
 * postDelayed, which drops earlier pending messages, so only the last one runs.
 */
package wba.youxinpai.checkauto.honor.camera.widget.cameraview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import wba.youxinpai.chake.library.utils.DisplayUtil;

public class FocusView extends AppCompatImageView {
    private VectorDrawableCompat drawable;
    private ViewPropertyAnimator animator;
    private Handler handler;
    private Paint brightPaint;
    /**
     * Half of the 4 px stroke set in init; insetting the radius by it keeps the whole stroke
     * inside the view.
     */
    private final int halfStrokeWidth = 2;

    public FocusView(Context context) {
        super(context);
        init();
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // The no-argument Handler needs a Looper on the constructing thread, normally the UI
        // thread.
        handler = new Handler();
        // The view's animator keeps this 300 ms duration for every later animation started from
        // it.
        animator = animate().withLayer().setDuration(300);
        brightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brightPaint.setStrokeWidth(4f);
        brightPaint.setTextSize(DisplayUtil.dp2px(14f));
        brightPaint.setFakeBoldText(true);
        brightPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int focusColor;

    private int mode;

    private static final int DRAW_FOCUS_MODE = 0; // 对焦状态
    private static final int DRAW_BRIGHT_MODE = 1; //亮度状态


    private int brightValue;

    @Override
    protected void onDraw(Canvas canvas) {
        // Both centre coordinates use halfWidth, so the drawing assumes a square view.
        int halfWidth = getMeasuredWidth() >> 1; //半径
        if(mode==DRAW_BRIGHT_MODE){
            brightPaint.setColor(0xFF58BEEA);
            brightPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(halfWidth,halfWidth,halfWidth-halfStrokeWidth,brightPaint);//画圆

            // Each tick is 16 px long and runs inward from the midpoint of an edge.
            canvas.drawLine(0,halfWidth,2*8,halfWidth,brightPaint);//画左
            canvas.drawLine(halfWidth,0,halfWidth,2*8,brightPaint);//画上
            canvas.drawLine(2*halfWidth-2*8,halfWidth,2*halfWidth,halfWidth,brightPaint);//画右
            canvas.drawLine(halfWidth,2*halfWidth-2*8,halfWidth,2*halfWidth,brightPaint);//画下

            String str = String.format("亮度%s",brightValue);

            brightPaint.getTextBounds(str,0,str.length(),bounds);
            brightPaint.setStyle(Paint.Style.FILL);
            // Shifting the baseline down by half the text height centres the label vertically.
            canvas.drawText(str,halfWidth,halfWidth+(bounds.height()>>1),brightPaint);
        }else{
            super.onDraw(canvas);
            brightPaint.setColor(focusColor);
            brightPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(halfWidth, halfWidth, halfWidth - halfStrokeWidth, brightPaint);
            // Integer division runs before the float conversion; for a 168 px view, (84 - 2) * 2 /
            // 15 = 10, so the corner brackets lie 5 to 15 px from the centre.
            float side = (halfWidth - halfStrokeWidth) * 2 / 15;
            float horizontalHighLightWidth = side * 1.5f;
            float verticalHighLightHeight = side * 0.5f;
            // 左上角
            canvas.drawArc(halfWidth - horizontalHighLightWidth, halfWidth - horizontalHighLightWidth
                    , halfWidth - verticalHighLightHeight, halfWidth - verticalHighLightHeight
                    , 180, 90, false, brightPaint);
            // 右上角
            canvas.drawArc(halfWidth + verticalHighLightHeight, halfWidth - horizontalHighLightWidth
                    , halfWidth + horizontalHighLightWidth, halfWidth - verticalHighLightHeight
                    , 270, 90, false, brightPaint);
            // 右下角
            canvas.drawArc(halfWidth + verticalHighLightHeight, halfWidth + verticalHighLightHeight
                    , halfWidth + horizontalHighLightWidth, halfWidth + horizontalHighLightWidth
                    , 0, 90, false, brightPaint);
            // 左下角
            canvas.drawArc(halfWidth - horizontalHighLightWidth, halfWidth + verticalHighLightHeight
                    , halfWidth - verticalHighLightHeight, halfWidth + horizontalHighLightWidth
                    , 90, 90, false, brightPaint);

            canvas.drawLine(halfWidth - verticalHighLightHeight, halfWidth
                    , halfWidth + verticalHighLightHeight, halfWidth, brightPaint);
            canvas.drawLine(halfWidth, halfWidth - verticalHighLightHeight
                    , halfWidth, halfWidth + verticalHighLightHeight, brightPaint);
        }

    }

    private Rect bounds = new Rect();

    private void setRightDrawable(int focusColor) {
        mode = DRAW_FOCUS_MODE;
        this.focusColor = focusColor;
        invalidate();
    }

    public void showFocusing(float x, float y) {
        configMargin(x, y);
        setRightDrawable(0xFFFFFF00);
        setVisibility(VISIBLE);
        animationFocusing();
    }

    public void configMargin(float x, float y) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Before the first measure the size reads 0, so 168 px is used instead; with that, x = 500
        // gives leftMargin 500 - 84 = 416, centring the view on the touch point.
        width = width == 0 ? 168 : width;
        height = height == 0 ? 168 : height;
        // Throws ClassCastException unless the parent supplies margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        layoutParams.leftMargin = (int) (x - width / 2);
        layoutParams.topMargin = (int) (y - height / 2);
        requestLayout();
    }

    private void animationFocusing() {
        animator.cancel();
        // Shrinks to 68% and, once that ends, animates back to full size.
        animator.scaleX(0.68f).scaleY(0.68f)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animator.scaleX(1.0f).scaleY(1.0f);
                    }
                });
    }

    public void showFocusSucceed() {
        setRightDrawable(0xFF00FF00);
        setVisibility(VISIBLE);
        // Hides after one second unless another timed call replaces this message first.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 1000);
    }

    public void showFocusFailed() {
        setRightDrawable(0xFFFF0000);
        setVisibility(VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 2000);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        // Overriding View.postDelayed means any caller of it on this view also clears all earlier
        // pending hides; e.g. success then failure within a second leaves only the 2000 ms hide.
        handler.removeCallbacksAndMessages(null); // 因为我们只考虑消失的消息
        return handler.postDelayed(action, delayMillis);
    }

    public void showBrightNessValue(int value, float x, float y) {
        mode = DRAW_BRIGHT_MODE;
        this.brightValue = value;
        configMargin(x,y);
        invalidate();
        setVisibility(VISIBLE);
        // The hide also restores focus mode, so a later redraw shows the focus ring again.
        postDelayed(() ->{
            setVisibility(GONE);
            mode = DRAW_FOCUS_MODE;
        },1500);
    }


    public void goneSilent(){
        // Clearing the queue first stops a pending hide or mode reset from running after this.
        handler.removeCallbacksAndMessages(null);
        setVisibility(GONE);
    }
}
