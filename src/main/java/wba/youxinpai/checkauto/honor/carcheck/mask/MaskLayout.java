/*
 * Lays out hot-region views at fixed positions: addTHV appends a child and its top-left Point to a
 * parallel list, and onLayout places child i at point i with its measured size.
 */
package wba.youxinpai.checkauto.honor.carcheck.mask;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MaskLayout extends ViewGroup {
    private ArrayList<Point> mChildren;

    public MaskLayout(Context context) {
        super(context);
        init();
    }

    public MaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void init() {
        mChildren = new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so onLayout can read their sizes; the layout itself takes
        // its spec sizes through super.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            Point pointChild = mChildren.get(i);

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // Every child must come through addTHV, or mChildren.get fails; point (40, 60) with a
            // 120 by 80 child gives bounds 40,60 to 160,140.
            child.layout(pointChild.x, pointChild.y, pointChild.x + width, pointChild.y + height);
        }
    }

    public void addTHV(View toH5View, Point pointRegion) {
        super.addView(toH5View);
        mChildren.add(pointRegion);
    }
}
