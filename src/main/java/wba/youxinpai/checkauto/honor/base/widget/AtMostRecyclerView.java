/*
 * A RecyclerView whose height is measured to fit all of its content, ignoring the parent's height
 * constraint.
 */
package wba.youxinpai.checkauto.honor.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AtMostRecyclerView extends RecyclerView {
    public AtMostRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtMostRecyclerView(Context context) {
        super(context);
    }

    public AtMostRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST with a very large bound.
        // Integer.MAX_VALUE >> 2 equals 0x1FFFFFFF, which fits in the spec's 30-bit size field; a
        // larger value would spill into the mode bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
