/*
 * Keeps one checked flag and turns each change into the selected state, the state_checked drawable
 * state, a redraw with a bottom bar and one listener call. A tap runs performClick, then toggle,
 * then setChecked, so a subclass changes what a tap does by overriding toggle.
 */
package wba.youxinpai.chake.library.widget.radiolayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can be checked, like a CompoundButton made of any views. The checked one shows
 * a bar under it, and it and its children take the selected state, so their selectors follow.
 */
public class CompoundLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * Package-private, so only code in this package, such as RadioGroupHelper, can listen.
     */
    interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundLayout layout, boolean checked);
    }

    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompoundLayout(Context context) {
        this(context, null);
    }

    public CompoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setColor(Color.parseColor("#2486d6"));
        setWillNotDraw(false);
        // Without being clickable, a tap on the layout itself would not reach performClick.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick lets any OnClickListener read the new checked state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning on an unchanged value means the listener hears only real changes, so
        // RadioGroupHelper unchecking the others calls back nothing for views already off.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        setSelected(checked);
        refreshDrawableState();
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is asked for because mergeDrawableStates writes state_checked into the
        // array's free space.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mChecked) {
            // The bar is 2dp in pixels and is drawn after the children, so it lies over them; at
            // density 3 it covers the bottom 6 pixels.
            float bar = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(0, getHeight() - bar, getWidth(), getHeight(), mBarPaint);
        }
    }
}
