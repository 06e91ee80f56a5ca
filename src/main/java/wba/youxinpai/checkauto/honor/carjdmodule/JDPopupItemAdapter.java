/*
 * Binds each CheckConfigBean to a row whose label is its one-based position, a dot and the module
 * item name, so position 0 named X reads "1.X". The bean's type chooses the label colour and
 * status icon. Type 1 greys the label and clears the icon, and types 2, 3 and 4 set their own
 * colour and icon.
 */
package wba.youxinpai.checkauto.honor.carjdmodule;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import wba.checktask.bean.CheckConfigBean;
import wba.youxinpai.checkauto.honor.common.R;

public class JDPopupItemAdapter extends BaseQuickAdapter<CheckConfigBean, BaseViewHolder> {

    public JDPopupItemAdapter(@Nullable List<CheckConfigBean> data) {
        super(R.layout.base_condition_item_detectitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckConfigBean configBean) {
        // The number comes from the holder's adapter position plus one.
        String numberStr = (helper.getAdapterPosition() + 1) + ".";
        String moduleName = numberStr + configBean.getModule_item_name();
        // A type outside 1 to 4 sets neither colour nor icon, so the row keeps what it showed when
        // it was last bound.
        switch (configBean.getType()) {
            case 1:
                helper.setTextColor(R.id.condition_itemname_tv, mContext.getResources().getColor(R.color.base_cccccc_color));
                helper.setImageDrawable(R.id.condition_itemicon_iv, null);
                break;
            case 2:
                helper.setTextColor(R.id.condition_itemname_tv, mContext.getResources().getColor(R.color.base_222222_color));
                //正常
                helper.setImageResource(R.id.condition_itemicon_iv, R.drawable.base_condition_detectitem_normal);
                break;
            case 3:
                //不正常
                helper.setTextColor(R.id.condition_itemname_tv, mContext.getResources().getColor(R.color.base_222222_color));
                helper.setImageResource(R.id.condition_itemicon_iv, R.drawable.base_condition_detectitem_nonormal);
                break;
            case 4:
                //检测中
                helper.setTextColor(R.id.condition_itemname_tv, mContext.getResources().getColor(R.color.base_2486d6_color));
                helper.setImageResource(R.id.condition_itemicon_iv, R.drawable.base_condition_detectitem_going);
                break;
        }
        helper.setText(R.id.condition_itemname_tv, moduleName);
    }

}
