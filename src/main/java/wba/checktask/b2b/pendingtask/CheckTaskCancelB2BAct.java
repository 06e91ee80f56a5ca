/*
 * Screen for cancelling a pending check task: the inspector picks one of three reasons, and for
 * customer types the presenter flags as appointment inspections must also have picked an
 * inspection time. initData reads the task id, tester name, tfid, customer type and preset time
 * from the launching intent and hands the task id to the presenter, so the presenter must already
 * exist when initData runs. Clicks build a parameter map that the presenter posts. The presenter
 * answers through onDeleteSuccessOnServer, which closes the screen, or onSelectTimeSuccess, which
 * shows the confirmed time.
 */
package wba.checktask.b2b.pendingtask;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import wba.checktask.b2b.R;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bbmw.repair.BMWRepairOrderTimePicker;
import wba.youxinpai.checkauto.honor.b2bbmw.repair.IBMWResult;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;

/**
 * 检测任务 取消检测
 */
public class CheckTaskCancelB2BAct extends BaseActivity implements ICheckTaskCancelB2BView, View.OnClickListener {

    /**
     * Stays -1 when the intent carries no task_id, and the submit handler rejects any value of 0
     * or less.
     */
    private int task_id = -1;
    private String cancel_user;
    private String tfid;
    private int customer_type = -1;
    /**
     * Replaced in initData by getStringExtra, which yields null when the extra is absent, so the
     * empty default does not survive initData.
     */
    private String bmw_pre_inspection_time = "";
    private CheckTaskCancelB2BPresenter mPresenter;

    private ImageView mBase_back;
    private TextView mBase_title;
    private Button mBase_next;
    private TextView mChecktask_tv_cancelcheck;
    private CheckBox mCb_reason1_cancel;
    private TextView mTv_reason1_cancel;
    private CheckBox mCb_reason2_cancel;
    private TextView mTv_reason2_cancel;
    private CheckBox mCb_reason3_cancel;
    private TextView mTv_reason3_cancel;
    private EditText mEt_reason3_cancel;
    private Button mBtn_confirm;
    /**
     * The text of tv_select_time doubles as the record that a time was confirmed, and
     * checkBMWAppointmentDetection reads it on submit.
     */
    private TextView tv_select_time, tv_select_time_title;
    /**
     * Created on the first tap of the time label and reused afterwards, so the preset time from
     * the intent is passed in only once.
     */
    private BMWRepairOrderTimePicker orderTimePicker;

    @Override
    public void initPresenter() {
        mPresenter = new CheckTaskCancelB2BPresenter(mContext, this);
    }

    @Override
    public void initViews() {
        mBase_back = findViewById(R.id.base_headback_btn);
        mBase_title = findViewById(R.id.base_headtop_tv);
        mBase_title.setText("取消检测");
        mBase_next = findViewById(R.id.base_headnext_btn);
        mBase_next.setVisibility(View.GONE);
        mChecktask_tv_cancelcheck = findViewById(R.id.checktask_tv_cancelcheck);
        mCb_reason1_cancel = findViewById(R.id.cb_reason1_cancel);
        mTv_reason1_cancel = findViewById(R.id.tv_reason1_cancel);
        mCb_reason2_cancel = findViewById(R.id.cb_reason2_cancel);
        mTv_reason2_cancel = findViewById(R.id.tv_reason2_cancel);
        mCb_reason3_cancel = findViewById(R.id.cb_reason3_cancel);
        mTv_reason3_cancel = findViewById(R.id.tv_reason3_cancel);
        mEt_reason3_cancel = findViewById(R.id.et_reason3_cancel);
        tv_select_time_title = findViewById(R.id.tv_select_time_title);
        tv_select_time = findViewById(R.id.tv_select_time);
        mBtn_confirm = findViewById(R.id.btn_confirm);

        mBase_back.setOnClickListener(this);
        mCb_reason1_cancel.setOnClickListener(this);
        mCb_reason2_cancel.setOnClickListener(this);
        mCb_reason3_cancel.setOnClickListener(this);
        mBtn_confirm.setOnClickListener(this);
        tv_select_time.setOnClickListener(this);
    }

    @Override
    public void initData() {
        task_id = getIntent().getIntExtra("task_id", -1);
        cancel_user = getIntent().getStringExtra("tester_name");
        tfid = getIntent().getStringExtra("tfid");
        customer_type = getIntent().getIntExtra("customer_type", -1);
        bmw_pre_inspection_time = getIntent().getStringExtra("bmw_pre_inspection_time");
        // The presenter sends this id as task_id when it posts an appointment time, so it is
        // copied before any time can be picked.
        mPresenter.taskId = task_id;
        bmwAppointmentDetectionLayout();
    }

    @Override
    public int getResId() {
        return R.layout.checktask_pendingtask_b2b_canceldetection_activity;
    }

    /**
     * The request code in what decides, inside the presenter, whether this reply is the cancel or
     * the time update.
     */
    @Override
    public void onResult(Object object, int what) {
        dismissProgressDialog();
        mPresenter.proxyOnResult(object, what);
    }

    @Override
    public void onError(String msg, int type) {
        dismissProgressDialog();
        mPresenter.proxyOnError(msg, type);
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    @Override
    public void onClick(View view) {
        // 返回
        if (view.getId() == R.id.base_headback_btn) {
            finish();
        }
        // 卖家无车
        if (view.getId() == R.id.cb_reason1_cancel) {
            // setCheck makes the three boxes act as a radio group; picking a fixed reason also
            // disables and clears the free-text field.
            setCheck(true, false, false, false);
            mEt_reason3_cancel.setText("");
        }
        // 卖家不卖
        if (view.getId() == R.id.cb_reason2_cancel) {
            setCheck(false, true, false, false);
            mEt_reason3_cancel.setText("");
        }
        // 其他原因
        if (view.getId() == R.id.cb_reason3_cancel) {
            // Only this choice enables the free-text field, and text typed earlier is kept.
            setCheck(false, false, true, true);
        }
        // 提交
        if (view.getId() == R.id.btn_confirm) {
            // A value of 0 or less means the intent gave no usable id (default -1), so nothing is
            // sent.
            if (task_id <= 0) {
                ToastUtils.showShort("数据已被系统回收，请返回上一个页面重试" + task_id);
                return;
            }
            final ArrayMap<String, String> params = new ArrayMap<>();
            params.put("task_id", task_id + "");
            // After any click setCheck leaves only the clicked box checked, so this chain reads
            // the one selected reason. It sends type 6 for no car, 7 for seller won't sell and 4
            // for other with typed text.
            if (mCb_reason1_cancel.isChecked()) {
                params.put("cancel_reason_type", "6");
                params.put("cancel_reason", "卖家无车");
            } else if (mCb_reason2_cancel.isChecked()) {
                params.put("cancel_reason_type", "7");
                params.put("cancel_reason", "卖家不卖");
            } else if (mCb_reason3_cancel.isChecked()) {
                params.put("cancel_reason_type", "4");
                // TextUtils.isEmpty only rejects null or zero length, so text made only of spaces
                // is accepted as a reason.
                if (TextUtils.isEmpty(mEt_reason3_cancel.getText().toString())) {
                    ToastUtils.showShort("请输入原因");
                    return;
                }
                params.put("cancel_reason", mEt_reason3_cancel.getText().toString());
            } else {
                ToastUtils.showShort("请选择一项");
                return;
            }
            // Checked after the reason, so a missing reason is reported before a missing
            // appointment time.
            if (!checkBMWAppointmentDetection()) {
                ToastUtils.showShort("请选择预约时间");
                return;
            }
            params.put("cancel_user", cancel_user);
            params.put("tfid", tfid);
            // The current inspector id from Master is sent as a string beside the name taken from
            // the intent.
            params.put("cancel_tester_id", Master.getMasterId() + "");
            mPresenter.cancelCheck(params);
        }
        // A picked time is not written to the label here; it goes to the server through the
        // presenter, and the label changes only when onSelectTimeSuccess reports success.
        if (view.getId() == R.id.tv_select_time) {
            if (orderTimePicker == null) {
                orderTimePicker = new BMWRepairOrderTimePicker(mContext, bmw_pre_inspection_time);
            }
            // Back and outside touches cannot close the picker; in this class it is closed from
            // onSelectTimeSuccess.
            orderTimePicker.setCancelable(false);
            orderTimePicker.setCanceledOnTouchOutside(false);
            orderTimePicker.showTimePickerDialog(new IBMWResult() {
                @Override
                public void onSelected(String time) {
                    mPresenter.updateAppointmentTime(time);
                }
            });
        }
    }

    @Override
    public void onTokenInvalid() {

    }

    /**
     * Reached only after the cancel post returns response code 1.
     */
    @Override
    public void onDeleteSuccessOnServer() {
        finish();
    }

    /**
     * Closes the picker and writes the confirmed time into the label that the submit check later
     * reads as proof a time was chosen.
     */
    @Override
    public void onSelectTimeSuccess(String time) {
        if (orderTimePicker != null) {
            orderTimePicker.dismiss();
        }
        tv_select_time.setText(time);
    }

    @Override
    public void showPDDialog() {
        showProgressDialog();
    }

    /**
     * The first three flags set the three reason boxes, and the fourth enables or disables the
     * free-text field.
     */
    private void setCheck(boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        mCb_reason1_cancel.setChecked(flag1);
        mCb_reason2_cancel.setChecked(flag2);
        mCb_reason3_cancel.setChecked(flag3);
        mEt_reason3_cancel.setEnabled(flag4);
    }

    /**
     * 是否baoma预约检测类型 布局显示
     */
    private void bmwAppointmentDetectionLayout() {
        // Both the title and the time label are hidden for customer types that are not appointment
        // inspections.
        boolean flag = mPresenter.isBMWAppointment(customer_type);
        tv_select_time_title.setVisibility(flag ? View.VISIBLE : View.GONE);
        tv_select_time.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否baoma预约检测类型 布局校验
     */
    private boolean checkBMWAppointmentDetection() {
        // Other customer types always pass. For appointment types the label must hold text, and in
        // this class only onSelectTimeSuccess writes it.
        boolean flag = mPresenter.isBMWAppointment(customer_type);
        if (!flag) {
            return true;
        }
        return !TextUtils.isEmpty(tv_select_time.getText());
    }

}
