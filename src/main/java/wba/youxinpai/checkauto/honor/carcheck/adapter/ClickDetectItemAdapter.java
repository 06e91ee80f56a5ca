/*
 * Binds each sub-defect to a row showing its name as given, without passing it through
 * DefectViewUtils. A kill tag is shown or hidden only for business type 1 and source types other
 * than 8, 191 and 20; in every other case the tag's visibility is left as it was.
 */
package wba.youxinpai.checkauto.honor.carcheck.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.check.DefectSubItemBean;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.common.R;

public class ClickDetectItemAdapter extends BaseQuickAdapter<DefectSubItemBean, BaseViewHolder> {

    private final int sourceType;

    public ClickDetectItemAdapter(int layoutResId, List<DefectSubItemBean> data, int sourceType) {
        super(layoutResId, data);
        this.sourceType = sourceType;
    }

    @Override
    protected void convert(BaseViewHolder holder, DefectSubItemBean bean) {
        holder.setText(R.id.condition_detect_item_check_tv, bean.getSub_defect_name());
        if (Master.getBussinessType() == 1) {
            // 来源类型 8、191、20 不处理必杀标识
            if (sourceType != 8 && sourceType != 191 && sourceType != 20) {

                if (bean.isKill()) {
                    holder.setVisible(R.id.condition_item_click_kill_tv, true);
                } else {
                    holder.setVisible(R.id.condition_item_click_kill_tv, false);
                }
            }

        }
    }
}
