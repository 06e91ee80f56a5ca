/*
 * Binds each SectionBean in a RecyclerView list to a row that shows its one-based position and
 * name, with text color and status icon set from the type that getItemState assigned.
 */
package wba.youxinpai.checkauto.honor.b2bcredentials;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.carcheck.bean.SectionBean;

public class B2BCredentialsItemAdapter extends BaseQuickAdapter<SectionBean, BaseViewHolder> {

    public B2BCredentialsItemAdapter() {
        super(R.layout.base_condition_item_detectitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionBean item) {
        // Position 0 gives a label like "1.Name". The adapter position is read at bind time, so
        // labels follow the row's current place in the list.
        String currentNname = (helper.getAdapterPosition() + 1) + "." + item.getmModel_name();
        int type = item.getType();
        // Only the three DETECT_ constants are handled; any other type leaves the color and icon
        // as they were last bound on the recycled row.
        switch (type) {
            case B2BCredentialsModel.DETECT_NOCHECK:
                helper.setTextColor(R.id.condition_itemname_tv, mContext.getResources().getColor(R.color.base_cccccc_color));
                // A null drawable clears the icon, so unchecked items show no icon.
                helper.setImageDrawable(R.id.condition_itemicon_iv, null);
                break;
            case B2BCredentialsModel.DETECT_ABNORMAL:
                helper.setTextColor(R.id.condition_itemname_tv, mContext.getResources().getColor(R.color.base_222222_color));
                helper.setImageResource(R.id.condition_itemicon_iv, R.drawable.base_condition_detectitem_normal);
                break;
            case B2BCredentialsModel.DETECT_ONNORMAL:
                helper.setTextColor(R.id.condition_itemname_tv, mContext.getResources().getColor(R.color.base_2486d6_color));
                helper.setImageResource(R.id.condition_itemicon_iv, R.drawable.base_condition_detectitem_going);
                break;
        }
        helper.setText(R.id.condition_itemname_tv, currentNname);
    }
}
