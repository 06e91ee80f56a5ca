/*
 * Shows a list of scanned inspection tasks, filling one row layout per task and reusing rows
 * through a view holder kept in the view's tag. Each bind decides from the task's status text
 * whether the report button shows, and attaches a fresh click listener tied to that row's task. A
 * click parses the task's source type and car id and routes to a report screen through ARouter,
 * with the path chosen by source type. A parse failure ends in a toast asking the user to scan
 * again.
 */
package wba.youxinpai.checkauto.honor.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.util.IntentHelper;
import wba.youxinpai.checkauto.honor.login.R;
import wba.youxinpai.checkauto.honor.login.resp.RespScanListBean;

public class ScanCheckAdapter extends BaseAdapter {

    /**
     * The initial empty list is always replaced by the constructor's argument, which may be null;
     * getCount treats null as zero rows.
     */
    private List<RespScanListBean> list = new ArrayList<>();
    private Context context;

    public ScanCheckAdapter(Context context ,List<RespScanListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0: list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so they do not stay with a task when the data changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final View view;
        final ViewHolder holder;
        // A null convertView means no recycled row is available: the layout is inflated once,
        // every child is looked up, and the holder is stored as the tag so later binds skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.login_act_scan_check_item, null);
            holder.car_id_tv = view.findViewById(R.id.car_id_tv);
            holder.car_name_tv = view.findViewById(R.id.car_name_tv);
            holder.dealer_name_tv = view.findViewById(R.id.dealer_name_tv);
            holder.car_status_tv = view.findViewById(R.id.car_status_tv);
            holder.chake_status_tv = view.findViewById(R.id.chake_status_tv);
            holder.collector_tv = view.findViewById(R.id.collector_tv);
            holder.distribution_surveyor_tv = view.findViewById(R.id.distribution_surveyor_tv);
            holder.receive_surveyor_tv = view.findViewById(R.id.receive_surveyor_tv);
            holder.distribution_time_tv = view.findViewById(R.id.distribution_time_tv);
            holder.start_time_tv = view.findViewById(R.id.start_time_tv);
            holder.complete_time_tv = view.findViewById(R.id.complete_time_tv);
            holder.stock_name_tv = view.findViewById(R.id.stock_name_tv);
            holder.stock_time_tv = view.findViewById(R.id.stock_time_tv);
            holder.report_btn = view.findViewById(R.id.report_btn);
            holder.car_type = view.findViewById(R.id.car_type);
            holder.collect_time_tv = view.findViewById(R.id.collect_time_tv);
            holder.cancel_time_tv = view.findViewById(R.id.cancel_time_tv);
            holder.car_reason_tv = view.findViewById(R.id.car_reason_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Every field is rebound on each call because a reused holder may still show values from
        // another task.
        RespScanListBean respScanBean = list.get(position);
        holder.car_id_tv.setText("CAR ID:" + respScanBean.getCar_id());
        holder.car_name_tv.setText(respScanBean.getCar_name());
        holder.dealer_name_tv.setText(respScanBean.getDealer_name());
        holder.car_status_tv.setText(respScanBean.getPutaway_status());
        holder.chake_status_tv.setText(respScanBean.getCar_status());
        holder.collector_tv.setText(respScanBean.getGather_name());
        holder.distribution_surveyor_tv.setText(respScanBean.getTester_name());
        holder.receive_surveyor_tv.setText(respScanBean.getCurrent_tester_name());
        holder.distribution_time_tv.setText(respScanBean.getTask_create_time());
        holder.start_time_tv.setText(respScanBean.getTask_start_time());
        holder.complete_time_tv.setText(respScanBean.getTask_stop_time());
        holder.stock_name_tv.setText(respScanBean.getStock_name());
        holder.stock_time_tv.setText(respScanBean.getStock_time());
        // The button shows for any status other than the two listed literals and the empty string;
        // a null status passes all three checks and so still shows the button.
        holder.report_btn.setVisibility(!"未领取".equals(respScanBean.getCar_status()) && !"已取消".equals(respScanBean.getCar_status())
                && !"".equals(respScanBean.getCar_status()) ? View.VISIBLE : View.GONE); //屏蔽 未领取，已取消, 空白抬头
        // A new listener per bind captures this position's bean, so a recycled row's button opens
        // the task the row currently displays.
        OnClick clicklitener = new OnClick(respScanBean);
        holder.report_btn.setOnClickListener(clicklitener);

        // Only the parse and the car type text sit in the try, so a non-numeric source type skips
        // just that text, and the time and reason fields below are still bound.
        try {
            int source_type = Integer.parseInt(respScanBean.getSource_type());
            // source type 8 is B2C self-operated
            holder.car_type.setText( source_type == 8? "B2C自营" : respScanBean.getBusiness_type());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        holder.collect_time_tv.setText(respScanBean.getCollect_time());
        holder.cancel_time_tv.setText(respScanBean.getCancel_time());
        holder.car_reason_tv.setText(respScanBean.getCancel_reason());
        return view;
    }

    /**
     * Click handler tied to one task bean; it reads the ids only when tapped, so it sees the
     * bean's values at that moment.
     */
    class OnClick implements View.OnClickListener {

        private RespScanListBean respScanBean;

        public OnClick(RespScanListBean respScanBean) {
            this.respScanBean = respScanBean;
        }

        @Override
        public void onClick(View view) {
            try {
                int task_id = respScanBean.getTask_id();
                int report_id = respScanBean.getReport_id();
                // The car id arrives as a string and must parse as an int: "123" becomes 123,
                // while null or "abc" throws NumberFormatException and lands in the toast below.
                int car_id = Integer.valueOf(respScanBean.getCar_id());
                String source_type = respScanBean.getSource_type();
                // The source type is parsed twice, once for IntentHelper to pick the route path
                // and once as the source_type extra; information_id is always -1 from this screen.
                ARouter.getInstance().build(IntentHelper.getReportPath(Integer.parseInt(source_type)))
                        .withInt("source_type", Integer.parseInt(source_type))
                        .withInt("information_id", -1)
                        .withInt("report_id", report_id)
                        .withInt("task_id", task_id)
                        .withInt("car_id", car_id)
                        .navigation();
            } catch (Exception e) {
                // Any exception thrown in the block shows this long toast asking for a rescan
                // instead of navigating.
                ToastUtils.showLongSafe("当前报告id错误，请重新扫描");
                e.printStackTrace();
            }
        }
    }

    /**
     * Field names do not all match their data: car_status_tv shows the putaway status,
     * chake_status_tv shows the car status, and car_type shows either the business type or the
     * fixed self-operated label.
     */
    static class ViewHolder {
        public TextView car_id_tv;
        public TextView car_name_tv;
        public TextView dealer_name_tv;
        public TextView car_status_tv;
        public TextView chake_status_tv;
        public TextView collector_tv;
        public TextView distribution_surveyor_tv;
        public TextView receive_surveyor_tv;
        public TextView distribution_time_tv;
        public TextView start_time_tv;
        public TextView complete_time_tv;
        public TextView stock_name_tv;
        public TextView stock_time_tv;
        public Button report_btn;
        public TextView car_type;
        public TextView collect_time_tv;
        public TextView cancel_time_tv;
        public TextView car_reason_tv;
    }
}
