/*
 * List adapter for violation records: getCount treats a null list as zero rows, and getView fills
 * one row per ViolationListBean with labelled date, place, reason, fine and points, reusing rows
 * through a ViewHolder tag.
 */
package wba.violation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import wba.violation.resp.ViolationListBean;

public class IllegallyRecordAdapter extends BaseAdapter {
    private ArrayList<ViolationListBean> list = new ArrayList<>();
    private String city;
    private Context context;

    public IllegallyRecordAdapter(Context context, ArrayList<ViolationListBean> list, String city) {
        // The caller's list is kept as given rather than copied, so later changes to it show after
        // notifyDataSetChanged.
        this.list = list;
        this.city = city;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The null guard lets IllegallyRecordAct pass whatever info.getList returns; with zero
        // rows the ListView's empty view appears.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // On first inflation the five TextViews are found once and saved in the holder tag; a
        // recycled view reuses them.
        if (convertView == null){
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.query_violation_item_weiz, null);
            holder.violation_item_time_tv = (TextView) view.findViewById(R.id.violation_item_time_tv);
            holder.violation_item_address_tv = (TextView) view.findViewById(R.id.violation_item_address_tv);
            holder.violation_item_reason_tv = (TextView) view.findViewById(R.id.violation_item_reason_tv);
            holder.violation_item_money_tv = (TextView) view.findViewById(R.id.violation_item_money_tv);
            holder.violation_item_score_tv = (TextView) view.findViewById(R.id.violation_item_score_tv);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Every text is set on every call, so a recycled row never keeps the previous record's
        // values.
        ViolationListBean record = list.get(position);
        holder.violation_item_time_tv.setText("违章时间："+record.getDate());
        holder.violation_item_address_tv.setText("违章地点："+record.getArea());
        holder.violation_item_reason_tv.setText("违章原因："+record.getAction());
        holder.violation_item_score_tv.setText("违章罚款："+record.getFine());
        holder.violation_item_money_tv.setText("违章扣分："+record.getScore());
        return view;
    }
    static class ViewHolder{
        public TextView violation_item_time_tv;
        public TextView violation_item_address_tv;
        public TextView violation_item_reason_tv;
        public TextView violation_item_money_tv;
        public TextView violation_item_score_tv;
    }
}
