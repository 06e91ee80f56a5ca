/*
 * Binds each defect item to a checkbox row in a list. The label comes from DefectViewUtils, the
 * row's enabled state and colors follow the item's clickable flag, and a kill tag is toggled only
 * for business type 1 outside three source types. The checkbox's checked state is read from the
 * item on bind and written back to the same item whenever the user toggles it, so the item list,
 * not the view, holds the selection across scrolling.
 */
package wba.youxinpai.checkauto.honor.carcheck.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.check.DefectItemBean;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.carcheck.utils.DefectViewUtils;
import wba.youxinpai.checkauto.honor.common.R;

public class CheckDetectAdapter extends BaseQuickAdapter<DefectItemBean, BaseViewHolder> {

    private final int sourceType;
    private Context mContext;

    public CheckDetectAdapter(Context mContext, int layoutResId, List<DefectItemBean> data, int sourceType) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.sourceType = sourceType;
    }

    @Override
    protected void convert(BaseViewHolder holder, DefectItemBean item) {
        holder.setText(R.id.condition_check_cb, DefectViewUtils.getInstance().getDefectName(item.getDefect_name()));
        CheckBox view = holder.getView(R.id.condition_check_cb);
        if (item.isClick()) {//是否可点击

            holder.getView(R.id.condition_check_item_rl).setEnabled(true);
            holder.getView(R.id.condition_check_item_rl).setClickable(true);
            view.setBackgroundResource(R.drawable.base_condition_checkbox_bg);
            view.setTextColor(mContext.getResources().getColorStateList(R.color.base_condition_checkbox_text_color_selector));

        } else {
            view.setBackgroundResource(R.drawable.base_condition_checkbox_normal);
            view.setTextColor(mContext.getResources().getColorStateList(R.color.base_9b9b9b_color));
            holder.getView(R.id.condition_check_item_rl).setEnabled(false);
            holder.getView(R.id.condition_check_item_rl).setClickable(false);
        }

        // When the business type is not 1, or the source type is excluded, the kill tag's
        // visibility is not touched here.
        if (Master.getBussinessType() == 1) {
            // 来源类型 8、191、20 不处理必杀标识
            if (sourceType != 8 && sourceType != 191 && sourceType != 20) {

                if (item.isKill()) {
                    holder.setVisible(R.id.condition_check_kill_tv, true);
                } else {
                    holder.setVisible(R.id.condition_check_kill_tv, false);
                }
            }

        }

        // The listener is cleared first because a recycled row still holds the listener of the
        // item it showed before; calling setChecked with it attached would write this row's state
        // into that older item.
        view.setOnCheckedChangeListener(null);
        if (item.isCheck()) {
            view.setChecked(true);
        } else {
            view.setChecked(false);
        }

        // A new listener is made on each bind so that it captures the current item.
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.setCheck(true);
                } else {
                    item.setCheck(false);
                }
            }
        });

    }
}
