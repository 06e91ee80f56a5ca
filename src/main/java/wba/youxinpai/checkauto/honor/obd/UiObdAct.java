/*
 * Shows one car's OBD status, read from the local database by the "information_id" intent extra,
 * above a two-page ViewPager. The first page is that car's report and the second is a list of all
 * cars. A dropdown filter popup collects car name, VIN and report date into fields. Searching
 * moves to the second page and calls the list fragment, and gotSearchParams copies the saved
 * filters into a query map. A push request goes through ObdPresenter; its reply arrives in
 * onResult or onError, which close the progress dialog and, on success, re-read the car record to
 * refresh the status.
 */
package wba.youxinpai.checkauto.honor.obd;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.widget.radiolayout.CompoundLayout;
import wba.youxinpai.chake.library.widget.radiolayout.RadioGroupHelper;
import wba.youxinpai.chake.library.widget.radiolayout.RadioLayout;
import wba.youxinpai.chake.library.widget.slidedatetimepicker.SlideDateTimeListener;
import wba.youxinpai.chake.library.widget.slidedatetimepicker.SlideDateTimePicker;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.obd.presenter.ObdPresenter;
import wba.youxinpai.checkauto.honor.obd.view.IObdView;

public class UiObdAct extends BaseActivity<IObdView, ObdPresenter> implements IObdView, View.OnClickListener {

    /**
     * Writes picker results as year-month-day text; it is only used in the picker callback.
     */
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ArrayList<Fragment> mFragments;
    ObdPagerAdapter pagerAdapter;
    private PopupWindow mPopWindow;
    private TextView car_name_tv;
    private TextView car_vin_tv;
    private TextView car_status_tv;
    private TextView push_msg_tv;
    View v_mask;
    ViewPager obd_content_vp;
    EditText pop_et_carname;
    EditText pop_et_carvin;
    TextView pop_tv_report_time;
    /**
     * These three strings change only in doSearch, so they outlive each popup, and every new popup
     * is refilled from them.
     */
    String pop_et_carnameStr = "";
    String pop_et_carvinStr = "";
    String pop_et_report_timeStr = "";

    /**
     * Stays -1 when the extra is absent; initData then returns early, so no pages or adapter are
     * created.
     */
    private int informationId;
    private List<String> mPageTitleList = new ArrayList<>();
    private RadioGroupHelper radioGroupHelper;
    private RadioLayout rb_1;
    private RadioLayout rb_2;
    /**
     * Filled by setViewData and sent as the "vin" key by pushMsg.
     */
    private String vin = "";

    @Override
    public void initPresenter() {
        mPresenter = new ObdPresenter(this, this);
    }

    @Override
    public void initViews() {
        mTitleTv.setText("OBD");
        mPageTitleList.add("此车\n报告");
        mPageTitleList.add("全部\n车辆");

        // The filter button stays hidden until the all-cars tab is chosen.
        mRightBtn.setVisibility(View.GONE);
        mRightBtn.setText("查询");


        mBackIv.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);

        car_name_tv = findViewById(R.id.obd_car_name_tv);
        car_vin_tv = findViewById(R.id.obd_car_vin_tv);
        car_status_tv = findViewById(R.id.obd_car_status);
        push_msg_tv = findViewById(R.id.obd_push_msg_tv);
        push_msg_tv.setOnClickListener(this);
        v_mask = findViewById(R.id.v_mask);
        obd_content_vp = findViewById(R.id.obd_content_vp);
        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.base_headback_btn == id) {
            finish();
        } else if (R.id.base_headnext_btn == id) {
            // The header button toggles the popup: dismissing it fires the dismiss listener, which
            // restores the label and hides the mask.
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            } else {
                showPopUpWindow();
            }
        } else if (id == R.id.pop_btn_clear) {
            // Empties only the inputs; the saved filter strings keep their values until the next
            // search.
            pop_et_carname.setText("");
            pop_et_carvin.setText("");
            pop_tv_report_time.setText("");
        } else if (id == R.id.pop_tv_report_time) {
            showDate(pop_tv_report_time);
        } else if (id == R.id.pop_btn_search) {
            doSearch();
        } else if (id == R.id.obd_push_msg_tv) {
            pushMsg();
        }
    }

    private void doSearch() {
        pop_et_carnameStr = pop_et_carname.getText().toString();
        // The VIN is upper-cased before saving, so "abc123" is stored and sent as "ABC123".
        pop_et_carvinStr = pop_et_carvin.getText().toString().toUpperCase();
        pop_et_report_timeStr = pop_tv_report_time.getText().toString();
        // Switches to page 1 first, then calls the fragment the adapter holds at index 1, which
        // initData created as an AllCarFragment.
        obd_content_vp.setCurrentItem(1, false);
        ((AllCarFragment) pagerAdapter.getItem(1)).searchAllCarList();
    }

    private void pushMsg() {
        // The map is built before the network check; with no network the method returns without
        // showing a dialog. Otherwise onResult or onError closes the dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("tester_id", Master.getMasterId());
        map.put("vin", vin);
        if (!checkNet()) return;
        showProgressDialog();
        mPresenter.doTaskPushMsg(map);
    }

    /**
     * 将筛选条件加入查询参数
     */
    public ArrayMap<String, String> gotSearchParams(ArrayMap<String, String> search) {
        // A null map is replaced by a new one. Only non-empty filters are added, overwriting keys
        // of the same name. Example: name "", VIN "ABC", date "" adds only "vin" -> "ABC".
        if (search == null) {
            search = new ArrayMap<>();
        }
        if (!TextUtils.isEmpty(pop_et_carnameStr)) {
            search.put("car_name", pop_et_carnameStr);
        }

        if (!TextUtils.isEmpty(pop_et_carvinStr))
            search.put("vin", pop_et_carvinStr);
        if (!TextUtils.isEmpty(pop_et_report_timeStr)) {
            search.put("create_time", pop_et_report_timeStr);
        }
        return search;
    }

    /**
     * 显示筛选POP
     */
    private void showPopUpWindow() {

        if (mRightBtn != null) {
            mRightBtn.setText("收起");
        }
        // A new popup is built on every open and replaces the earlier reference.
        View contentView = LayoutInflater.from(this).inflate(R.layout.obd_filter_pop_horizontal, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside close the popup, which runs the
        // dismiss listener below.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (mRightBtn != null) {
                    mRightBtn.setText("查询");
                }
                if (v_mask != null) {
                    v_mask.setVisibility(View.GONE);
                }
            }
        });
        pop_et_carname = contentView.findViewById(R.id.pop_et_car_name);
        pop_et_carvin = contentView.findViewById(R.id.pop_et_car_vin);
        pop_tv_report_time = contentView.findViewById(R.id.pop_tv_report_time);
        TextView clear = contentView.findViewById(R.id.pop_btn_clear);
        TextView search = contentView.findViewById(R.id.pop_btn_search);
        if (!TextUtils.isEmpty(pop_et_carnameStr)) {
            pop_et_carname.setText(String.valueOf(pop_et_carnameStr));
        }
        if (!TextUtils.isEmpty(pop_et_carvinStr)) {
            pop_et_carvin.setText(String.valueOf(pop_et_carvinStr));
        }
        if (!TextUtils.isEmpty(pop_et_report_timeStr)) {
            pop_tv_report_time.setText(String.valueOf(pop_et_report_timeStr));
        }
        clear.setOnClickListener(this);
        search.setOnClickListener(this);
        pop_tv_report_time.setOnClickListener(this);
        if (v_mask != null) {
            v_mask.setVisibility(View.VISIBLE);
        }
        // Anchored below the header view, while the mask stays visible until dismissal.
        mPopWindow.showAsDropDown(mHeaderView);
    }

    private void showDate(final TextView textView) {

        SlideDateTimePicker dateTimePicker = new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setUnitDegree(7)
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // The picked date goes only into the text view; it becomes a filter when
                        // doSearch reads it.
                        textView.setText(mDayFormat.format(date));
                    }
                }).build();
        dateTimePicker.show();
    }


    @Override
    public void initData() {
        informationId = getIntent().getIntExtra("information_id", -1);
        if (informationId == -1) {
            return;
        }
        // The record is looked up by master id and information id. If it is null, the header stays
        // empty and the ViewPager gets no adapter.
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        if (carInfo != null) {
            setViewData(carInfo);
            mFragments = new ArrayList<>();
            // Order matters: index 0 is the report for this car's task id and VIN, and index 1 is
            // the list that doSearch casts to AllCarFragment.
            mFragments.add(ObdReportFragment.newInstance(carInfo.getTask_id(), carInfo.getVin()));
            mFragments.add(AllCarFragment.newInstance());
            pagerAdapter = new ObdPagerAdapter(getSupportFragmentManager(), mFragments);
            obd_content_vp.setAdapter(pagerAdapter);
            obd_content_vp.setCurrentItem(0, false);
            radioGroupHelper = new RadioGroupHelper();
            radioGroupHelper.addRadioView(rb_1);
            radioGroupHelper.addRadioView(rb_2);
            // The starting tab matches the filter button hidden in initViews. The listener keeps
            // the button visible only on the all-cars tab.
            radioGroupHelper.setCheck(rb_1);
            radioGroupHelper.setOnCheckedListener(new RadioGroupHelper.OnCheckedListener() {
                @Override
                public void onChecked(CompoundLayout radioView) {
                    if (radioView == rb_1) {
                        mRightBtn.setVisibility(View.GONE);
                        obd_content_vp.setCurrentItem(0, false);
                    } else if (radioView == rb_2) {
                        obd_content_vp.setCurrentItem(1, false);
                        mRightBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    private void setViewData(CarInformationBean carInfo) {
        car_name_tv.setText(carInfo.getCarmodelname());
        vin = carInfo.getVin();
        car_vin_tv.setText("VIN码：" + carInfo.getVin());

        // OBD检测状态，只有“需要信息”时可推送消息
        switch (carInfo.getObd()) {
            case 0:
                car_status_tv.setText("状态：未检测或检测中");
                push_msg_tv.setVisibility(View.GONE);
                break;
            case 1:
                car_status_tv.setText("状态：需要信息");
                push_msg_tv.setVisibility(View.VISIBLE);
                break;
            case 2:
                car_status_tv.setText("状态：检测成功");
                push_msg_tv.setVisibility(View.GONE);
                break;
            case 3:
                car_status_tv.setText("状态：检测失败");
                push_msg_tv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getResId() {
        return R.layout.obd_layout;
    }

    @Override
    public void onResult(Object o, int requestCode) {
        // The dialog is closed for every request code before the result is examined.
        dismissProgressDialog();
        switch (requestCode) {
            case 10037:
                BaseResponseVo result = (BaseResponseVo) o;
                // Only a non-null response with code 1 counts as success. The local record is then
                // updated and re-read, so the status and push button follow the stored obd value.
                if (result != null && result.getCode() == 1) {
                    CarInformationHelper.getInstance().updateCarinfoObdChecking(0, Master.getMasterId());
                    ToastUtils.showShortSafe("推送消息成功");
                    CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
                    setViewData(carInfo);
                }
                break;

            default:
                break;


        }

    }

    @Override
    public void onError(String errMsg, int requestCode) {
        // Any failed request closes the dialog and shows the given message.
        dismissProgressDialog();
        ToastUtils.showShortSafe(errMsg);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }

    /**
     * getItem returns the instance held in the list rather than a fresh fragment, which is what
     * lets doSearch call the list fragment directly.
     */
    class ObdPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public ObdPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
