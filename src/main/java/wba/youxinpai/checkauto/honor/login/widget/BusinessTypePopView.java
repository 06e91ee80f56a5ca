/*
 * Drop-down list of business types built on BasePopView: the base class receives the list, layout
 * and item-click listener, and this subclass fills each row from base_pop_item. A row shows the
 * type's name, and its right-hand check image is visible only when the row's id equals the
 * business type stored globally in Master.
 */
package wba.youxinpai.checkauto.honor.login.widget;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.util.pop.BasePopView;
import wba.youxinpai.checkauto.honor.base.util.pop.IPopView;
import wba.youxinpai.checkauto.honor.login.R;
import wba.youxinpai.checkauto.honor.login.resp.BusinessTypeBean;

/**
 * 功能描述：业务类型下拉
 */
public class BusinessTypePopView extends BasePopView<BusinessTypeBean> {

    public BusinessTypePopView(Context context, int layoutId, List<BusinessTypeBean> navBeans, IPopView.OnPopItemClickListener onPopItemClickListener) {
        super(context, layoutId, navBeans, onPopItemClickListener);
    }

    @Override
    protected void convertView(BaseViewHolder helper, BusinessTypeBean item) {
        //判断当前类型是否选中
        helper.setText(R.id.base_pop_left_tv, item.getBusinessTypeName());//菜单名
        helper.setGone(R.id.base_pop_right_iv, Master.getBussinessType() == item.getBusinessTypeId());//选中状态
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.base_pop_item;
    }
}
