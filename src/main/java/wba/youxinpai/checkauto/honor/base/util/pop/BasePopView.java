/*
 * Builds a full-screen PopupWindow holding a vertical RecyclerView list over a clickable mask,
 * with subclasses supplying the row layout and the row binding. The constructor inflates the
 * shared layout and wires the adapter once. showPopUpWindow then drops the window below an anchor
 * view, and either a mask tap or a row tap dismisses it; a row tap first reports its view and
 * position to the listener. The adapter keeps the list it was given, so notifyDataSetChanged
 * redraws rows after the caller changes that list.
 */
package wba.youxinpai.checkauto.honor.base.util.pop;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.R;

public abstract class BasePopView<T> extends IPopView<T> {
    private PopupWindow mPopWindow;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    private int popWidth;
    private View maskView;

    /**
     * Index passed in by the caller and kept for subclasses to mark the current choice; it stays
     * -1 until the constructor sets it.
     */
    protected int currPosition = -1;
    protected boolean showShadow = false;

    public BasePopView(Context context, int currPosition, List<T> list, OnPopItemClickListener listener) {
        // init runs inside this constructor and calls getItemLayoutId, so a subclass override runs
        // before the subclass's own fields are initialized and must not read them.
        this.init(context, currPosition, list, listener);
    }

    public void setShadow(boolean isShow) {
        if (maskView != null) {
            // The flag swaps the mask background between the two colour resources.
            maskView.setBackgroundResource(isShow ? R.color.base_80000000_color : R.color.base_transparent_color);
        }
    }

    private void init(final Context context, final int currPosition, List<T> list, final OnPopItemClickListener listener) {
        this.currPosition = currPosition;

        View contentView = LayoutInflater.from(context).inflate(R.layout.base_pop_view, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Measuring with zero specs, which are UNSPECIFIED, gives the content's natural width for
        // popWidth, even though the window itself is MATCH_PARENT.
        contentView.measure(0, 0);
        popWidth = contentView.getMeasuredWidth();
        mPopWindow.setOutsideTouchable(true);

        // ==============mask view start======================
        maskView = contentView.findViewById(R.id.base_pop_mask_view);
        // ==============mask view end========================

        // ==============recyclerview start===================
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.base_pop_recyclerview);

        // ==============mask view click======================
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the mask closes the window without reporting any selection.
                mPopWindow.dismiss();
            }
        });

        adapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemLayoutId(), list) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                convertView(helper, item);
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Divider
        PopDividerItemDecoration mDividerItemDecoration = new PopDividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.base_divider));
        //设置是否显示最后一项的分割线
        mDividerItemDecoration.setmIsShowBottomDivider(true);
        recyclerView.addItemDecoration(mDividerItemDecoration);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
                // The listener sees the row before the window closes, and the window is dismissed
                // even when the listener is null.
                mPopWindow.dismiss();
            }
        });

        // ==============recyclerview end=====================
    }

    @Override
    public void showPopUpWindow(View parent) {
        // From API 24 the height is set explicitly to the space below the anchor: on a display
        // 1920 px tall, with the anchor's visible bottom at 300, the window becomes 1620 px high
        // and starts under the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopWindow.setHeight(height);
            mPopWindow.showAsDropDown(parent, 0, 0);
        } else {
            mPopWindow.showAsDropDown(parent, 0, 0);
        }
    }

    @Override
    public boolean isShowing() {
        // False before the window exists or while it is hidden, so dismiss does nothing in those
        // states.
        return mPopWindow != null && mPopWindow.isShowing();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            mPopWindow.dismiss();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public PopupWindow getPopupWindow(){
        return mPopWindow;
    }


    // 子类视图布局
    protected abstract int getItemLayoutId();

    // 展示内容
    protected abstract void convertView(BaseViewHolder holder, T item);

}
