/*
 * Shows the inspection sections as a numbered list in a popup, coloured and iconed by each
 * section's status code. Taps on sections whose status is below 2 are refused with a toast; other
 * taps pass their position to the registered listener. The first show call only builds the popup
 * and its adapter without displaying it. Later calls display it under the anchor view and scroll
 * to the first section with status 3. setData relies on that first call, since the adapter is
 * created there.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;

/**
 * 横版页面选择项类-PopupWindow的选择项界面处理
 * 单列表集合数据处理
 */
public class B2bBMWPageSelection {

    private PopupWindow mPopWindow;

    //popup根布局宽度
    private int popupWidth;
    private RecyclerView condition_detect_recyclerview;
    private SelectionAdapter mSelectionAdapter;
    private SelectionItemClickListener itemListener;

    public void initPopUpWindow(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout
                .base_condition_landscape_view_pop_title, null);
        // The window itself is fixed at 300dp by 300dp, whatever the content measures.
        mPopWindow = new PopupWindow(inflate, DisplayUtil.dp2px(300), DisplayUtil.dp2px(300));
        // An UNSPECIFIED measure gives the content's own width, which popupWidth then records.
        inflate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = inflate.getMeasuredWidth();
        //点击外部，关闭自身
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setOutsideTouchable(true);
        LinearLayout pop_ll_root = (LinearLayout) inflate.findViewById(R.id.pop_ll_root);
        condition_detect_recyclerview = (RecyclerView) inflate.findViewById(R.id
                .condition_dectect_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayout
                .VERTICAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayout.VERTICAL);
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.base_divider));

        mSelectionAdapter = new SelectionAdapter();
        condition_detect_recyclerview.addItemDecoration(decoration);
        condition_detect_recyclerview.setLayoutManager(linearLayoutManager);
        condition_detect_recyclerview.setAdapter(mSelectionAdapter);

        mSelectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BMWSectionItemBean> data = adapter.getData();
                BMWSectionItemBean bean = data.get(position);
                // Sections with status 1 or lower cannot be opened from the list.
                if (bean.getType() < 2) {
                    ToastUtils.showShortSafe("请选择已完成项");
                    return;
                }
                if (itemListener != null) itemListener.onItemClick(position);
            }
        });
    }

    public void changeStatus(BMWSectionItemBean itemBean, int status) {
        // Changes only the bean. The list is not redrawn by this call.
        itemBean.setType(status);
    }

    public void changeIndex() {
    }

    public void setData(List<BMWSectionItemBean> data) {
        // Replaces the adapter's whole list and needs the adapter built by initPopUpWindow.
        mSelectionAdapter.setNewData(data);
    }

    public void show(Context context, View parent) {
        // When no popup exists yet, this call only builds it and returns without showing anything.
        if (mPopWindow == null) {
            initPopUpWindow(context);
            return;
        }
        if (mPopWindow.isShowing()) return;
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(parent);
            moveToCheckingPosition();
        } else {
            int[] location1 = new int[2];
            parent.getLocationOnScreen(location1);
            int left = location1[0];
            int top = location1[1];
            // Centres the popup under the anchor. For example, an anchor at x=100 with width 200
            // and popupWidth 300 gives x = 100 + 100 - 150 = 50, and y is the anchor's bottom
            // edge.
            mPopWindow.showAtLocation(parent, Gravity.NO_GRAVITY, left + parent.getWidth() / 2 -
                    popupWidth / 2, top + parent.getHeight());
            moveToCheckingPosition();
        }
    }

    /**
     * Scrolls so that the first section with status 3 is in view. Nothing happens when there is
     * none.
     */
    private void moveToCheckingPosition() {
        if (condition_detect_recyclerview == null) return;
        List<BMWSectionItemBean> data = mSelectionAdapter.getData();
        if (data.isEmpty()) return;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == 3) {
                condition_detect_recyclerview.scrollToPosition(i);
                break;
            }
        }
    }

    public void setOnItemClickListener(SelectionItemClickListener listener) {
        this.itemListener = listener;
    }

    public void dismiss() {
        if (mPopWindow != null && mPopWindow.isShowing()) mPopWindow.dismiss();
    }

    public interface SelectionItemClickListener {
        void onItemClick(int position);
    }

    static class SelectionAdapter extends BaseQuickAdapter<BMWSectionItemBean, BaseViewHolder> {

        public SelectionAdapter() {
            super(R.layout.base_condition_item_detectitem);
        }

        @Override
        protected void convert(BaseViewHolder helper, BMWSectionItemBean item) {
            // Numbers the rows from 1, for example "3.<name>" for adapter position 2.
            String itemName = (helper.getAdapterPosition() + 1) + "." + item.getmModel_name();
            // Status 1 shows grey text with no icon, 2 shows dark text with the normal icon, and 3
            // shows blue text with the in-progress icon.
            switch (item.getType()) {
                case 1:
                    helper.setTextColor(R.id.condition_itemname_tv, mContext.getResources()
                            .getColor(R.color.base_cccccc_color));
                    helper.setImageDrawable(R.id.condition_itemicon_iv, null);
                    break;
                case 2:
                    helper.setTextColor(R.id.condition_itemname_tv, mContext.getResources()
                            .getColor(R.color.base_222222_color));
                    helper.setImageResource(R.id.condition_itemicon_iv, R.drawable
                            .base_condition_detectitem_normal);
                    break;
                case 3:
                    helper.setTextColor(R.id.condition_itemname_tv, mContext.getResources()
                            .getColor(R.color.base_2486d6_color));
                    helper.setImageResource(R.id.condition_itemicon_iv, R.drawable
                            .base_condition_detectitem_going);
                    break;
            }
            helper.setText(R.id.condition_itemname_tv, itemName);
        }
    }
}
