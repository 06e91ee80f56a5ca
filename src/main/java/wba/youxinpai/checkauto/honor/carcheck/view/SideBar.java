/*
 * Vertical letter index. The height is split into equal slots, one per entry of b. The entry under
 * the finger is highlighted, and the listener is told once each time it changes. Lifting or
 * cancelling the touch clears the highlight without a callback.
 */
package wba.youxinpai.checkauto.honor.carcheck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引 (A－>Z): draws the letters set by setB top to bottom and reports the letter
 * under the finger.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Empty until setB, so drawing and touch have nothing to index.
     */
    private String[] b = new String[0];
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 设置索引字母 */
    public void setB(String[] letters) {
        b = letters == null ? new String[0] : letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (height == 0 || b.length == 0) {
            return;
        }
        float singleHeight = (float) height / b.length;
        // The text size is 80% of the slot height or of the view width, whichever is smaller, so
        // letters fit both ways.
        paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < b.length; i++) {
            paint.setColor(i == choose ? Color.rgb(36, 134, 214) : Color.rgb(102, 102, 102));
            // Each letter is centred across the width, with its baseline at the bottom of its
            // slot.
            canvas.drawText(b[i], width / 2f - paint.measureText(b[i]) / 2, singleHeight * (i + 1), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Example: height 520, 26 letters, y=130 gives 130/520*26 = 6.5, truncated to 6, which is
        // b[6]; touches below the last slot give c >= length and are ignored.
        int c = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * b.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        if (c != choose && c >= 0 && c < b.length) {
            if (listener != null) {
                listener.onTouchingLetterChanged(b[c]);
            }
            choose = c;
            invalidate();
        }
        // All events are consumed, so the parent never receives touches on the bar.
        return true;
    }
}
