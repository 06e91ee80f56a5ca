/*
 * Shows six task counters for the current tester over a chosen period. The preset radio buttons
 * set `type` to 1–5 and request counts at once. The custom button opens a popup with two date
 * fields, and a valid search sets `type` to 6 and sends the range as "start,end". Every request is
 * built in doTsakCount and passed to the presenter, and the reply comes back through onResult with
 * code 80003, which either fills the counters or switches to the message panel. The fields `type`
 * and `zidingyi` carry state between the click handler, the popup's dismiss listener and the
 * request builder.
 */
package wba.youxinpai.checkauto.honor.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.chake.library.utils.TimeUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.widget.slidedatetimepicker.SlideDateTimeListener;
import wba.youxinpai.chake.library.widget.slidedatetimepicker.SlideDateTimePicker;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.login.presenter.DataCountPresenter;
import wba.youxinpai.checkauto.honor.login.resp.RespDataCountBean;
import wba.youxinpai.checkauto.honor.login.view.IDataCountView;

public class DataCountAct extends BaseActivity<IDataCountView, DataCountPresenter> implements IDataCountView,View.OnClickListener {
    RadioButton today_rbtn;
    RadioButton week_rbtn;
    RadioButton month_rbtn;
    RadioButton quarter_rbtn;
    RadioButton year_rbtn;
    RadioButton custom_rbtn;
    TextView allot_tv;
    TextView finish_tv;
    TextView video_tv;
    TextView checking_tv;
    TextView fusing_tv;
    TextView percent_tv;
    TextView pop_start_time;
    TextView pop_end_time;
    /**
     * A new window is created on every showPopUpWindow call. It stays null until the custom button
     * is first pressed, which is why onClick and onResult check it for null before calling
     * isShowing.
     */
    private PopupWindow mPopWindow;
    LinearLayout llNoNet;
    View ly_all;
    /**
     * Looked up in onCreate rather than in initViews, and every use checks it for null before
     * touching it.
     */
    View v_mask;

    /**
     * Set to true only after a custom search passes validation, and nothing here sets it back to
     * false. Once it is true, dismissing the popup no longer re-checks the preset button.
     */
    boolean zidingyi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v_mask = findViewById(R.id.v_mask);
    }

    /**
     * Uses the same "yyyy-MM-dd" pattern that onClick passes to string2Millis, so a date the
     * picker writes can be parsed back for the start/end comparison.
     */
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy-MM-dd");
    //1.当日,2.本周,3.本月,4.本季度,5.本年度,6.自定义
    int type = 1;

    @Override
    public void initPresenter() {
        mPresenter = new DataCountPresenter(this, this);
    }

    @Override
    public void initViews() {
        ly_all = findViewById(R.id.ly_all);
        today_rbtn = findViewById(R.id.today_rbtn);
        week_rbtn = findViewById(R.id.week_rbtn);
        month_rbtn = findViewById(R.id.month_rbtn);
        quarter_rbtn = findViewById(R.id.quarter_rbtn);
        year_rbtn = findViewById(R.id.year_rbtn);
        custom_rbtn = findViewById(R.id.custom_rbtn);
        allot_tv = findViewById(R.id.allot_tv);
        finish_tv = findViewById(R.id.finish_tv);
        video_tv = findViewById(R.id.video_tv);
        checking_tv = findViewById(R.id.checking_tv);
        fusing_tv = findViewById(R.id.fusing_tv);
        percent_tv = findViewById(R.id.percent_tv);
        llNoNet = findViewById(R.id.llNoNet);
        mTitleTv.setText("数据统计");
        mBackIv.setOnClickListener(this);
        today_rbtn.setOnClickListener(this);
        week_rbtn.setOnClickListener(this);
        month_rbtn.setOnClickListener(this);
        quarter_rbtn.setOnClickListener(this);
        year_rbtn.setOnClickListener(this);
        custom_rbtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // `type` still holds its initial value of 1 here, so the first load asks for the
        // current-day counts with an empty interval.
        doTsakCount("");
    }

    @Override
    public void doTsakCount(String time_interval) {
        // For a preset the interval is an empty string. For a custom search it is the two field
        // texts joined by a comma, each in yyyy-MM-dd form. tester_id is turned into a string by
        // concatenation, while type goes in as an Integer.
        Map paramsMap = new HashMap();
        paramsMap.put("tester_id", "" + Master.getMasterId());
        paramsMap.put("type", type);
        paramsMap.put("time_interval", time_interval);
        mPresenter.doTsakCount(paramsMap);
    }

    @Override
    public int getResId() {
        return R.layout.login_act_data_count;
    }

    @Override
    public void onClick(View v) {
        today_rbtn.setSelected(false);
        int id = v.getId();
        if (id == R.id.base_headback_btn) {
            finish();
        } else if (id == R.id.today_rbtn) {
            // Each preset stores its period code before calling doTsakCount, because that method
            // reads `type` when it builds the request. These branches leave `zidingyi` unchanged.
            type = 1;
            doTsakCount("");
        } else if (id == R.id.week_rbtn) {
            type = 2;
            doTsakCount("");
        } else if (id == R.id.month_rbtn) {
            type = 3;
            doTsakCount("");
        } else if (id == R.id.quarter_rbtn) {
            type = 4;
            doTsakCount("");
        } else if (id == R.id.year_rbtn) {
            type = 5;
            doTsakCount("");
        } else if (id == R.id.custom_rbtn) {
            // The custom button toggles the popup: a second press while it is showing closes it,
            // and that fires the dismiss listener.
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            } else {
                showPopUpWindow();
            }
        } else if (id == R.id.pop_btn_clear) {
            // Clearing only empties the two fields. It does not send a request or change `type`.
            pop_start_time.setText("");
            pop_end_time.setText("");
        } else if (id == R.id.pop_btn_search) {
            // The checks run in order: empty start, then empty end, then start later than end. The
            // comparison is strict, so choosing the same day for both gives equal millis and the
            // request goes through.
            if (StringUtils.isEmpty(pop_start_time.getText().toString())) {
                ToastUtils.showLong("请输入起始时间");
            } else if (StringUtils.isEmpty(pop_end_time.getText().toString())) {
                ToastUtils.showLong("请输入终止时间");
            } else if (TimeUtils.string2Millis(pop_start_time.getText().toString(), "yyyy-MM-dd") >
                    TimeUtils.string2Millis(pop_end_time.getText().toString(), "yyyy-MM-dd")) {
                ToastUtils.showLong("起始时间不能晚于终止时间");
            } else {
                // The popup is not closed here. It stays open until onResult receives a success
                // code for this request.
                zidingyi = true;
                type = 6;
                doTsakCount(pop_start_time.getText().toString() + "," + pop_end_time.getText().toString());
            }
        } else if (id == R.id.pop_start_time) {
            showDate(pop_start_time);
        } else if (id == R.id.pop_end_time) {
            showDate(pop_end_time);
        }
    }

    private void showPopUpWindow() {
        // 设置布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.login_time_pop, null);
        // The layout is inflated again on each opening, and pop_start_time and pop_end_time are
        // rebound to the new views, so dates entered in an earlier popup are not shown.
        mPopWindow = new PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置pop获取焦点，如果pop中有Editor的话，focusable必须要为true
        mPopWindow.setFocusable(true);
        // With outside touches enabled, tapping outside closes the popup, and the dismiss listener
        // below runs in that case too.
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the dim mask. If no custom search has succeeded yet, it unchecks the
                // custom button and re-checks the preset matching `type`. `type` cannot be 6 on
                // this path, because 6 is only set together with zidingyi = true.
                if (v_mask != null) {
                    v_mask.setVisibility(View.GONE);
                    if (!zidingyi) {
                        custom_rbtn.setChecked(false);
                        switch (type) {
                            case 1:
                                today_rbtn.setChecked(true);
                                break;
                            case 2:
                                week_rbtn.setChecked(true);
                                break;
                            case 3:
                                month_rbtn.setChecked(true);
                                break;
                            case 4:
                                quarter_rbtn.setChecked(true);
                                break;
                            case 5:
                                year_rbtn.setChecked(true);
                                break;
                        }

                    }

                }

            }
        });
        ConstraintLayout popRoot = view.findViewById(R.id.pop_ll_root);
        pop_start_time = view.findViewById(R.id.pop_start_time);
        pop_end_time = view.findViewById(R.id.pop_end_time);
        TextView btnClear = view.findViewById(R.id.pop_btn_clear);
        TextView btnSearch = view.findViewById(R.id.pop_btn_search);
        if (!TextUtils.isEmpty(pop_start_time.getText().toString())) {
            pop_start_time.setText(String.valueOf(pop_start_time));
        }
        if (!TextUtils.isEmpty(pop_end_time.getText().toString())) {
            pop_end_time.setText(String.valueOf(pop_end_time));
        }

        // All four popup views use the activity as their listener, so their clicks are handled by
        // the same id chain in onClick.
        btnClear.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        pop_start_time.setOnClickListener(this);
        pop_end_time.setOnClickListener(this);
        if (v_mask != null) {
            v_mask.setVisibility(View.VISIBLE);
        }
        // The mask is made visible before the popup opens below the header, and onDismiss hides it
        // again.
        mPopWindow.showAsDropDown(mHeaderView);
    }

    private void showDate(TextView textView) {
        // The picker's result goes straight into the TextView it was opened for. The day-only
        // format drops the time part of the chosen Date.
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setUnitDegree(7)
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        textView.setText(mDayFormat.format(date));
                    }
                })
                .build()
                .show();
    }


    @Override
    public void onResult(Object obj, int what) {
        // Only reply code 80003 updates this screen. Every reply, whatever its code, is then
        // passed on to the presenter.
        if (what == 80003) {
            BaseResponseVo response = (BaseResponseVo) obj;
            // A response code of 1 is treated as success. Other codes show the server message in
            // the no-network panel and hide the content area.
            if (response.getCode() == 1) {
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    // Closing the popup here fires onDismiss. After a custom search zidingyi is
                    // already true, so the radio buttons are left as they are.
                    mPopWindow.dismiss();
                }
                RespDataCountBean res_data = (RespDataCountBean) response.getRes_data();
                allot_tv.setText("" + res_data.getIs_allot());
                finish_tv.setText("" + res_data.getIs_finish());
                video_tv.setText("" + res_data.getVideo_audit());
                checking_tv.setText("" + res_data.getIs_checking());
                fusing_tv.setText("" + res_data.getIs_fusing());
                percent_tv.setText("" + res_data.getPercent_of_pass());
            } else {
                showNetWorkErrorView(response.getMsg());
            }
        }
        mPresenter.onResult(obj, what);
    }

    /**
     * Error, token-invalid and completion callbacks are ignored on this screen.
     */
    @Override
    public void onError(String msg, int what) {
    }

    @Override
    public void onTokenInvalid() {
    }

    @Override
    public void onComplete() {

    }


    @Override
    public void showNetWorkErrorView(String message) {
        // The two containers are swapped: the message panel is shown and the whole content area is
        // hidden. showNormalView reverses this.
        llNoNet.setVisibility(View.VISIBLE);
        ly_all.setVisibility(View.GONE);
        ((TextView) llNoNet.findViewById(R.id.tv_empty)).setText(message);
    }

    @Override
    public void showNormalView() {
        llNoNet.setVisibility(View.GONE);
        ly_all.setVisibility(View.VISIBLE);
    }
}
