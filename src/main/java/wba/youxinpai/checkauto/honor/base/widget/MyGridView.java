/*
 * A GridView measured to the full height of all its rows, ignoring the parent's height limit.
 */
package wba.youxinpai.checkauto.honor.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 0x1fffffff equals Integer.MAX_VALUE >> 2, the largest size that fits a MeasureSpec's
        // 30-bit size field, so AT_MOST with it lets every row be measured.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(0x1fffffff, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
