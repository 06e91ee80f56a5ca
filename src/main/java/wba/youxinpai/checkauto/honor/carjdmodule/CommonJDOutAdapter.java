/*
 * Shows a list of inspection areas, each with a name, an optional no-part button and a four-column
 * grid of defect items, and ends with one footer row holding a next button. Tapping a defect
 * changes its check flag in the caller's bean list in place and routes to ClickCallBack. Items
 * with is_page equal to 1 open detail, and kill items report callFuse when kill display is on. The
 * item whose defect key equals WYC is exclusive: checking it clears the rest of its area, and
 * checking another item clears it.
 */
package wba.youxinpai.checkauto.honor.carjdmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import wba.checktask.bean.CheckConfigBean;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerViewHolder;
import wba.youxinpai.checkauto.honor.base.util.XClickUtil;
import wba.youxinpai.checkauto.honor.common.R;

public class CommonJDOutAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Defect key of the exclusive item in each area's grid.
     */
    static final String WYC = "3WYC";
    private Context mContext;
    private List<CheckConfigBean.SubItemsBean> mAreaBeans;

    private ClickCallBack mListener;

    private boolean isModify;

    /**
     * When false, kill badges keep their layout visibility and taps never call callFuse.
     */
    private boolean didShowKill;

    public interface ClickCallBack {
        /**
         * 杀牌项选中回调
         */
        void callFuse(CheckConfigBean.SubItemsBean item1, CheckConfigBean.DefectItemsBean item2);

        /**
         * 无部件方法
         */
        void callNoPart(CheckConfigBean.SubItemsBean item1);

        /**
         * 进入详情
         */
        void callShowSubItem(CheckConfigBean.SubItemsBean item1, CheckConfigBean.DefectItemsBean item2);

        /**
         * 下一项
         */
        void callNext();
    }

    public void setModify(boolean isModify) {
        this.isModify = isModify;
    }

    public CommonJDOutAdapter(Context context, List<CheckConfigBean.SubItemsBean> areaBeans, boolean didShowKill) {
        this.mContext = context;
        this.mAreaBeans = areaBeans;
        this.didShowKill = didShowKill;
    }

    public void setList(List<CheckConfigBean.SubItemsBean> areaBeans) {
        this.mAreaBeans = areaBeans;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickCallBack listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at position size(); MAX_VALUE marks it so it cannot clash with the
        // default view type 0.
        if (position == mAreaBeans.size()) {
            return Integer.MAX_VALUE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: three areas give four rows with the footer at position 3,
        // an empty list gives the footer alone, and a null list gives no rows.
        return mAreaBeans == null ? 0 : mAreaBeans.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //footer
        if (viewType == Integer.MAX_VALUE) {
            View footerOuter = LayoutInflater.from(mContext).inflate(R.layout.base_jd_item_footer, parent, false);
            return new RecyclerViewHolder(footerOuter);
        }
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.base_jd_item_outer, parent, false);
        return new RecyclerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == Integer.MAX_VALUE) {
            TextView mTvNextBtn = (TextView) holder.getViewHolder().getViewById(R.id.btn_next);
            // The label reflects isModify as it is when the footer is bound.
            mTvNextBtn.setText(isModify ? "继续检测" : "下一项");
            mTvNextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that the click guard flags as fast repeats are dropped before callNext.
                    if (XClickUtil.isFastDoubleClick(v, 200)) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.callNext();
                    }
                }
            });
            return;
        }
        onSetView(holder.getViewHolder(), position);
    }


    public void onSetView(EViewHolder holder, int position) {
        final CheckConfigBean.SubItemsBean areaBean = mAreaBeans.get(position);
        TextView tvText = (TextView) holder.getViewById(R.id.tvText);
        tvText.setText(areaBean.getItem_detail_name());
        TextView tvNoPart = (TextView) holder.getViewById(R.id.tvNoPart);
        // The no-part button is shown only when allow_drop is 1.
        if (areaBean.getAllow_drop() == 1) {
            tvNoPart.setVisibility(View.VISIBLE);
        } else {
            tvNoPart.setVisibility(View.GONE);
        }
        tvNoPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XClickUtil.isFastDoubleClick(v, 200)) {
                    return;
                }
                if (mListener != null) {
                    mListener.callNoPart(areaBean);
                }
            }
        });
        final RecyclerView recycler = (RecyclerView) holder.getViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        //复用已有的内层适配器
        RecyclerAdapter<CheckConfigBean.DefectItemsBean> mRecyclerAdapter = (RecyclerAdapter<CheckConfigBean.DefectItemsBean>) recycler.getAdapter();
        // The click handler below indexes into this same list, so the positions it gets must match
        // the list given to the inner adapter.
        final List<CheckConfigBean.DefectItemsBean> defectItemBeans = areaBean.getDefect_items();
        if (mRecyclerAdapter == null) {
            mRecyclerAdapter = new RecyclerAdapter<CheckConfigBean.DefectItemsBean>(mContext, defectItemBeans) {
                @Override
                protected int onCreateViewLayoutID(int viewType) {
                    return R.layout.base_jd_item_inner;
                }

                @Override
                public void onSetView(EViewHolder holder, CheckConfigBean.DefectItemsBean defectItemsBean, int position) {
                    TextView tvText = (TextView) holder.getViewById(R.id.tvText);
                    tvText.setSelected(defectItemsBean.isCheck());
                    tvText.setText(defectItemsBean.getDefect_name());
                    TextView tv_kill = (TextView) holder.getViewById(R.id.condition_click_kill_tv);
                    TextView tv_kill_silver = (TextView) holder.getViewById(R.id.condition_click_silver_tv);
                    // Returning here skips the kill badges entirely when kill display is off.
                    if (!didShowKill){
                        return;
                    }
                    if (defectItemsBean.isKill()) {
                        tv_kill.setVisibility(View.VISIBLE);
                    } else {
                        tv_kill.setVisibility(View.GONE);
                    }
                    //是否显示银牌杀牌
                    if (defectItemsBean.isSilverKill()) {
                        tv_kill_silver.setVisibility(View.VISIBLE);
                    } else {
                        tv_kill_silver.setVisibility(View.GONE);
                    }
                }
            };
            recycler.setAdapter(mRecyclerAdapter);
        } else {
            // A recycled row keeps its inner adapter and only swaps in this area's defects.
            mRecyclerAdapter.set(defectItemBeans);
        }
        //设置Item点击事件
        mRecyclerAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecyclerView.Adapter adapter = recycler.getAdapter();
                CheckConfigBean.DefectItemsBean itemsBean = defectItemBeans.get(position);
                //点击的不是3WYC项
                if (!WYC.equals(itemsBean.getDefect_key())) {
                    // Only the first item with the WYC key is examined; it is unchecked if needed,
                    // and the loop stops there.
                    for (int i = 0; i < defectItemBeans.size(); i++) {
                        CheckConfigBean.DefectItemsBean model = defectItemBeans.get(i);
                        //是3wyc
                        if (WYC.equals(model.getDefect_key())) {
                            if (model.isCheck()) {
                                model.setCheck(false);
                                adapter.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                    // Detail items open their page without toggling their own check, although a
                    // checked WYC item has already been cleared above.
                    if (itemsBean.getIs_page() == 1) {
                        if (mListener != null) {
                            if (XClickUtil.isFastDoubleClick(view)) {
                                return;
                            }
                            mListener.callShowSubItem(areaBean, itemsBean);
                        }
                        return;
                    }
                    // A fast second tap on a kill item is ignored before the toggle, so the check
                    // state, callFuse and selectTime stay consistent.
                    if (didShowKill && (itemsBean.isKill() || itemsBean.isSilverKill())
                            && XClickUtil.isFastDoubleClick(view)) {
                        return;
                    }
                    // The toggle happens before callFuse, so the callback sees the new check
                    // state.
                    itemsBean.setCheck(!itemsBean.isCheck());
                    adapter.notifyItemChanged(position);

                    if (didShowKill) {
                        if (itemsBean.isKill() || itemsBean.isSilverKill()) {
                            if (mListener != null) {
                                mListener.callFuse(areaBean, itemsBean);
                            }
                        }
                    }

                    // A checked item records the current epoch millis as its select time, and an
                    // unchecked one resets it to 0.
                    itemsBean.setSelectTime(itemsBean.isCheck() ? new Date().getTime() : 0);
                } else {
                    // Tapping a checked WYC item unchecks only it.
                    if (itemsBean.isCheck()) {
                        itemsBean.setCheck(false);
                        adapter.notifyItemChanged(position);
                    } else {
                        // Checking the WYC item clears every item in the area and then checks it;
                        // the whole grid is refreshed because any cell may have changed.
                        for (CheckConfigBean.DefectItemsBean model : defectItemBeans) {
                            model.setCheck(false);
                        }
                        itemsBean.setCheck(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
