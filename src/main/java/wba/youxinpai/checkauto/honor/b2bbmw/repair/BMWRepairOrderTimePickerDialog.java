/*
 * Shows a time picker made of two vertical lists, hours 00 to 23 and minutes 00 and 30, and
 * returns the chosen time as "HH:mm" through IBMWResult. The choice is whichever row is first
 * visible in each list. One scroll listener, shared by both lists, re-aligns the top row whenever
 * scrolling stops. Before showing, moveToDefaultPosition scrolls each list to the matching part of
 * defaultTime. Cancel dismisses the dialog; confirm reads both lists, calls back and dismisses,
 * but with a null callback it returns and leaves the dialog open.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.repair;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;

public class BMWRepairOrderTimePickerDialog extends Dialog {

    private TextView tv_title;
    private Button tv_cancel;
    private Button tv_confirm;
    private RecyclerView rv_hour;
    private RecyclerView rv_minute;

    private Context context;
    /**
     * Expected as "HH:mm", with spaces allowed; moveToDefaultPosition parses it.
     */
    private String defaultTime;

    //判断是时还是分
    private final char HOUR = 1;
    /**
     * HOUR (1) and MINUTE (2) serve only as tags for getHourOrMinute. Any other value gives an
     * empty list.
     */
    private final char MINUTE = 2;


    public BMWRepairOrderTimePickerDialog(Context context,String defaultTime) {
        super(context);
        this.context = context;
        this.defaultTime = defaultTime;
    }

    public void showTimePickerDialog(IBMWResult callBack) {

        //绑定弹窗ui编号
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.condition_act_b2b_bmw_repair_order_time_dialog, null));

        //初始化界面
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_cancel = (Button)findViewById(R.id.tv_cancel);
        tv_confirm = (Button)findViewById(R.id.tv_confirm);

        rv_hour = (RecyclerView)findViewById(R.id.rv_hour);
        rv_minute = (RecyclerView)findViewById(R.id.rv_minute);

        //点击取消按钮监听
        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });

        //时分滚轮监听
        RecyclerView.OnScrollListener s = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Nothing happens while the list is dragging or settling; the check runs once it
                // comes to rest.
                if(newState != RecyclerView.SCROLL_STATE_IDLE){
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                //滚动结束,最上面一项的索引
                int itemPosition = layoutManager.findFirstVisibleItemPosition();

                // findViewByPosition returns null when the position has no laid-out view, such as
                // NO_POSITION on an empty list, so that case is skipped.
                View itemView = layoutManager.findViewByPosition(itemPosition);

                if(null == itemView){
                    return;
                }

                //itemView所占位置的尺寸
                Rect rect = new Rect();
                // getGlobalVisibleRect fills rect with the on-screen part of the row in global
                // coordinates. When its top is not 0, the list is asked to scroll to that row.
                itemView.getGlobalVisibleRect(rect);

                //条目顶部未对齐时,滚动到该条目
                if(rect.top != 0){
                    recyclerView.scrollToPosition(itemPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        };

        // One listener instance serves both lists. It holds no state and works on whichever
        // RecyclerView it is given.
        rv_hour.addOnScrollListener(s);
        rv_minute.addOnScrollListener(s);

        //布局管理器
        LinearLayoutManager hourLayoutManager = new LinearLayoutManager(context);
        hourLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_hour.setLayoutManager(hourLayoutManager);

        // Each list gets its own adapter and layout manager, and the confirm listener below
        // captures both layout managers.
        TimeAdapter timeAdapter = new TimeAdapter(context,getHourOrMinute(HOUR));

        rv_hour.setAdapter(timeAdapter);

        LinearLayoutManager minuteLayoutManager = new LinearLayoutManager(context);
        minuteLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_minute.setLayoutManager(minuteLayoutManager);
        rv_minute.setAdapter(new TimeAdapter(context,getHourOrMinute(MINUTE)));

        //确定
        tv_confirm.setOnClickListener(v -> {
            //什么也不做
            if(callBack == null){
                return;
            }

            //找到当前第一个可见条目的位置
            int hourItem = hourLayoutManager.findFirstVisibleItemPosition();

            // The first visible position includes a row that is only partly visible at the top.
            int minuteItem = minuteLayoutManager.findFirstVisibleItemPosition();

            //获取时和分并拼接，
            TimeBean h = ((TimeAdapter)rv_hour.getAdapter()).getItem(hourItem);
            TimeBean m = ((TimeAdapter)rv_minute.getAdapter()).getItem(minuteItem);

            //回调
            String selectTime = h.getCurrentTime() + ":" + m.getCurrentTime();
            callBack.onSelected(selectTime);

            //关闭弹窗
            dismiss();

        });

        // Runs after both adapters are set, because it reads their data, and before show().
        moveToDefaultPosition();

        show();

        //设置弹窗宽度
        setDialogWidth();

    }


    //获取时和分的数据列表
    private List<TimeBean> getHourOrMinute(char tag) {

        List<TimeBean> timeBeanList = new ArrayList<>();

        //添加时
        if (tag == HOUR) {
            // Produces 24 entries, 00 to 23, where each index equals its hour.
            for (int i = 0; i <= 23; i++) {

                String time;
                //添加条目,如果是个位数前面拼接0
                if (i <= 9) {

                    time = "0" + i;

                } else {

                    time = String.valueOf(i);

                }

                TimeBean timeBean = new TimeBean(time);
                timeBeanList.add(timeBean);
            }
        }

        //添加分
        if (tag == MINUTE) {

            // Minutes offer only 00 and 30, at indices 0 and 1.
            TimeBean timeBean1 = new TimeBean("00");
            timeBeanList.add(timeBean1);
            TimeBean timeBean2 = new TimeBean("30");
            timeBeanList.add(timeBean2);

        }

        return timeBeanList;
    }


    /**
     * 设置弹窗宽高,宽为高的2.2倍
     */
    private void setDialogWidth() {

        try {
            Window window = getWindow();
            if(window==null) return;
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            Point p = new Point();
            d.getSize(p);
            int dialog_width = (int) (Math.min(p.y,p.x) * 0.8);  //短边的0.8作为高度

            // The width is 2.2 times that height. For example, a 1080-pixel short side gives a
            // height of 864 and a width of 1900.
            params.width = (int) (1.1 * 2 * dialog_width);
            params.height = dialog_width;

            window.setAttributes(params);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 数据滚动到默认时间位置上
     */
    private void moveToDefaultPosition() {

        // A null or empty value leaves both lists at their first row, which reads as 00:00.
        if(TextUtils.isEmpty(defaultTime)) return;

        try {
            // Spaces are removed first, so "09 : 30" is read as "09:30".
            String trimmedTime = defaultTime.replaceAll(" ","");

            //分割时间,并初始化
            String[] times = trimmedTime.split(":");
            // Exactly one colon is required. "09:30:00" or "0930" leaves both lists where they
            // are.
            if(times.length != 2) return;

            String hour = times[0];
            String minute = times[1];

            TimeAdapter hourTimeAdapter = (TimeAdapter) rv_hour.getAdapter();
            TimeAdapter minuteTimeAdapter = (TimeAdapter) rv_minute.getAdapter();

            List<TimeBean> hourList =  hourTimeAdapter.getData();
            List<TimeBean> minuteList =  minuteTimeAdapter.getData();

            for (int i = 0; i < hourList.size(); i++){
                String tempHour = hourList.get(i).getCurrentTime();
                // Matching is by exact text. An unpadded hour such as "9" finds no row, so the
                // hour list is not moved; a minute other than 00 or 30 likewise leaves the minute
                // list alone.
                if(hour.equals(tempHour)){
                    rv_hour.scrollToPosition(i);
                    break;
                }
            }

            for (int j = 0; j < minuteList.size(); j++){
                String tempMinute = minuteList.get(j).getCurrentTime();
                if(minute.equals(tempMinute)){
                    rv_minute.scrollToPosition(j);
                    break;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Binds each TimeBean's text into the tv_time_item view of the row layout.
     */
    private static class TimeAdapter extends RecyclerAdapter<TimeBean> {

        public TimeAdapter(Context context, List<TimeBean> list) {
            super(context, list);
        }

        @Override
        protected int onCreateViewLayoutID(int i) {
            return R.layout.condition_act_b2b_bmw_repair_order_time_dialog_item;
        }

        @Override
        public void onSetView(EViewHolder eViewHolder, TimeBean timeBean, int i) {
            TextView tv_time = (TextView) eViewHolder.getViewById(R.id.tv_time_item);
            tv_time.setText(timeBean.getCurrentTime());
        }

        public List<TimeBean> getData(){
            // Returns the adapter's list, or a new empty list when it is null, so the loops above
            // run zero times instead of failing.
            return mList != null ? mList : new ArrayList<>();
        }

    }

    //时间bean,只能在小时和分钟上用
    private static class TimeBean {

        /**
         * Two-digit text of one hour or minute row, used both for display and for the returned
         * result.
         */
        private String currentTime;

        public TimeBean(String currentTime) {
            this.currentTime = currentTime;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }
    }
}
