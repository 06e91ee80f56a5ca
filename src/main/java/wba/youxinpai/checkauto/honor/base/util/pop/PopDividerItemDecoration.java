/*
 * RecyclerView decoration that reserves space for a divider after each child and draws it there,
 * with an option to skip the last adapter item. getItemOffsets leaves room below a child
 * (vertical) or to its right (horizontal), and onDraw paints the divider into that same strip.
 * Both methods ask hasDivider, so the reserved gap and the drawn divider always match. The
 * drawable is kept locally in mDivider and refreshed by setDrawable, so both methods read the
 * current one.
 */
package wba.youxinpai.checkauto.honor.base.util.pop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 简    述：PopDividerItemDecoration 弹出列表的分割线，可设置最后一项下面画不画（setmIsShowBottomDivider）
 */
public class PopDividerItemDecoration extends DividerItemDecoration {

    private final int mOrientation;
    private Drawable mDivider;
    private boolean mIsShowBottomDivider;
    /**
     * Reused for every child in onDraw, so no Rect is allocated per frame.
     */
    private final Rect mBounds = new Rect();

    public PopDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        mOrientation = orientation;
        mDivider = getDrawable();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        mDivider = drawable;
    }

    /** 最后一项下面是否也画分割线 */
    public void setmIsShowBottomDivider(boolean isShowBottomDivider) {
        mIsShowBottomDivider = isShowBottomDivider;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // Every child gets a divider when the flag is set or no adapter is attached. Otherwise
        // only the item at getItemCount() - 1 is skipped. Example: with 5 items and the flag
        // false, position 4 gets no divider.
        return mIsShowBottomDivider || adapter == null || position != adapter.getItemCount() - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable or a layout manager nothing is drawn.
        if (mDivider == null || parent.getLayoutManager() == null) {
            return;
        }
        c.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            // These bounds include item decorations and margins, so the divider lands inside the
            // offset that getItemOffsets reserved.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == VERTICAL) {
                // Adding the translation makes the divider follow a child while it animates. The
                // divider fills the last intrinsic-height pixels above the decorated bottom and
                // spans the width between the paddings.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                // Horizontal case: the divider fills the last intrinsic-width pixels before the
                // decorated right edge and spans the height between the paddings.
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A skipped last item gets zero offsets, so no empty gap is left where no divider is
        // drawn.
        if (mDivider == null || !hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
