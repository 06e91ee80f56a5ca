/*
 * Stand-in for the WBVideo recorder SDK (com.wbvideo.*, a closed video recording/editing engine that is
 * not served on Maven Central).
 * The frame around the preview: it keeps a height/width ratio (orientation 1 measures it on its height).
 */
package com.wbvideo.core.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    private float ratio = 1f;
    private int orientation = 0;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** height / width */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /** 0: width decides the height, 1: height decides the width */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratio > 0) {
            if (orientation == 1 && height > 0) {
                width = (int) (height / ratio);
            } else if (width > 0) {
                height = (int) (width * ratio);
            }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
