/*
 * Draws each detect-item row of the current module as a numbered title, with text colour and icon
 * chosen by the item's status code from B2BDetectItemModel.
 */
package wba.youxinpai.checkauto.honor.b2bcondition.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.b2bcondition.B2BDetectItemModel;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

public class B2BDetectItemAdapter extends BaseQuickAdapter<AreaDefectsBean, BaseViewHolder>
{
    private int mPosition = -1;

    public B2BDetectItemAdapter()
    {
        super(R.layout.base_condition_item_detectitem);
    }

    /**
     * The row number is the adapter position plus one, so position 0 titled "Doors" shows
     * "1.Doors".
     */
    @Override
    protected void convert(BaseViewHolder holder, AreaDefectsBean bean)
    {
        int adapterPosition = holder.getAdapterPosition();
        String text = (adapterPosition + 1) + "." + bean.getTitle();
        switch (bean.getType())
        {
            //  没检测
            case B2BDetectItemModel.DETECT_NOCHECK:
                // The icon is cleared rather than left alone, so a recycled row that showed
                // another status doesn't keep its old icon.
                holder.setTextColor(R.id.condition_itemname_tv, mContext.getResources().getColor(R.color.base_cccccc_color));
                holder.setImageDrawable(R.id.condition_itemicon_iv, null);
                break;

            // 正常
            case B2BDetectItemModel.DETECT_NORMAL:
                // Normal and abnormal rows share the dark text colour and differ only by icon.
                holder.setTextColor(R.id.condition_itemname_tv, mContext.getResources().getColor(R.color.base_222222_color));
                holder.setImageResource(R.id.condition_itemicon_iv, R.drawable.base_condition_detectitem_normal);
                break;

            // 有异常
            case B2BDetectItemModel.DETECT_ABNORMAL:
                holder.setTextColor(R.id.condition_itemname_tv, mContext.getResources().getColor(R.color.base_222222_color));
                holder.setImageResource(R.id.condition_itemicon_iv, R.drawable.base_condition_detectitem_nonormal);
                break;

            // 正在检测
            case B2BDetectItemModel.DETECT_GOING:
                holder.setTextColor(R.id.condition_itemname_tv, mContext.getResources().getColor(R.color.base_2486d6_color));
                holder.setImageResource(R.id.condition_itemicon_iv, R.drawable.base_condition_detectitem_going);
                break;
        }
        // The title is set after the switch for every row; a type outside the four codes keeps the
        // colour and icon the recycled view already had.
        holder.setText(R.id.condition_itemname_tv, text);
    }
}
