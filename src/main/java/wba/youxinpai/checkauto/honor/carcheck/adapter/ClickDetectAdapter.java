/*
 * Binds each defect item to a plain text row rather than a checkbox, with the same clickable
 * styling and business-type and source-type gate as the checkbox adapter. Inside that gate the
 * kill label shows one of three texts depending on the item's kill and silver-kill flags, or is
 * hidden when neither is set. The adapter keeps no selection state of its own and only reads the
 * item.
 */
package wba.youxinpai.checkauto.honor.carcheck.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.check.DefectItemBean;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.carcheck.utils.DefectViewUtils;
import wba.youxinpai.checkauto.honor.common.R;

public class ClickDetectAdapter extends BaseQuickAdapter<DefectItemBean, BaseViewHolder> {

    private final int sourceType;
    private Context mContext;

    public ClickDetectAdapter(Context mContext, int layoutResId, List<DefectItemBean> data, int sourceType) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.sourceType = sourceType;
    }

    @Override
    protected void convert(BaseViewHolder holder, DefectItemBean bean) {

        holder.setText(R.id.condition_check_tv, DefectViewUtils.getInstance().getDefectName(bean.getDefect_name()));
        TextView view = holder.getView(R.id.condition_check_tv);
        if (bean.isClick()) {//是否可点击

            holder.getView(R.id.condition_click_item_rl).setEnabled(true);
            holder.getView(R.id.condition_click_item_rl).setClickable(true);
            holder.getView(R.id.condition_check_tv).setBackgroundResource(R.drawable.base_condition_checkbox_bg);
            view.setTextColor(mContext.getResources().getColorStateList(R.color.base_condition_checkbox_text_color_selector));

        } else {
            holder.getView(R.id.condition_check_tv).setBackgroundResource(R.drawable.base_condition_checkbox_normal);
            view.setTextColor(mContext.getResources().getColorStateList(R.color.base_9b9b9b_color));
            holder.getView(R.id.condition_click_item_rl).setEnabled(false);
            holder.getView(R.id.condition_click_item_rl).setClickable(false);
        }

        if (Master.getBussinessType() == 1) {
            // 来源类型 8、191、20 不处理必杀标识
            if (sourceType != 8 && sourceType != 191 && sourceType != 20) {
                // Both flags are tested before isKill alone, since the single isKill branch would
                // otherwise also catch items that have both.
                TextView view1 = holder.getView(R.id.condition_click_kill_tv);
                //是否有必杀
                if (bean.isKill() && bean.isSilverKill()) {

                    // The two words are colored separately with spans: indexes 0 to 2 get the
                    // first color and index 3 to the end (5 for this five-character text) get the
                    // second, leaving the space at index 2 uncovered.
                    SpannableString spannableString = new SpannableString("必杀 银四");
                    //设置前景色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_DA5868_color));
                    ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_4a90e2_color));
                    spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(bgColorSpan, 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    view1.setVisibility(View.VISIBLE);
                    view1.setText(spannableString);
                } else if (bean.isKill()) {
                    view1.setVisibility(View.VISIBLE);
                    view1.setText("必杀");
                    // The only-kill and only-silver texts are single-colored, so the whole view's
                    // text color is set instead of a span.
                    view1.setTextColor(mContext.getResources().getColor(R.color.base_DA5868_color));
                } else {
                    if (bean.isSilverKill()) {
                        view1.setText("银四");
                        view1.setTextColor(mContext.getResources().getColor(R.color.base_4a90e2_color));
                        view1.setVisibility(View.VISIBLE);

                    } else {
                        // GONE rather than INVISIBLE, so the label takes no space when neither
                        // flag is set.
                        view1.setVisibility(View.GONE);
                    }

                }
            }
        }

    }

}
