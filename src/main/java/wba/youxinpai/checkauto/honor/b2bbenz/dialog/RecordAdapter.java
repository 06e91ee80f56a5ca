/*
 * Recycler adapter that binds each maintenance record to one text row. It joins date, service
 * detail, description and mileage with "，" and appends "公里" to the end.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.dialog;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.checkauto.honor.b2bbenz.data.BenzReportBasicConfigBean;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;

public class RecordAdapter extends RecyclerAdapter<BenzReportBasicConfigBean.BenzMaintainanceRecordDTO> {
    public RecordAdapter(Context context, List<BenzReportBasicConfigBean.BenzMaintainanceRecordDTO> dataList) {
        super(context, dataList);
    }

    @Override
    protected int onCreateViewLayoutID(int viewType) {
        return R.layout.condition_act_b2b_record_item;
    }

    @Override
    public void onSetView(EViewHolder eViewHolder, BenzReportBasicConfigBean.BenzMaintainanceRecordDTO recordDto, int position) {
        TextView tv_content = eViewHolder.getViewById(R.id.tv_content);
        // Only the row at the last position gets 10dp of padding on all four sides. The dip2px
        // call turns that 10dp into pixels for the current screen density.
        if (position == getItemCount() - 1){
            tv_content.setPadding(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10));
        }
        // String concatenation writes any null field as the text "null". For example, detail "A",
        // description "B" and mileage "5000" end in "A，B，5000公里".
        tv_content.setText(recordDto.getDateOfService() + "，" + recordDto.getServiceDetail() + "，" + recordDto.getDescription() + "，" + recordDto.getMileage() + "公里");
    }
}
