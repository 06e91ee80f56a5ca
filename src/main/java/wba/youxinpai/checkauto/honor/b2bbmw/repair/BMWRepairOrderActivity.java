/*
 * Runs the repair-order check screen for one inspection, with the screen's presenter doing all
 * storage and network work. The presenter is built first with the current master id and the
 * `information_id` extra. `initData` then asks it to show any stored pass/fail result and wires
 * the two choices. "通过" submits a passing result through the presenter. "不通过" opens a confirm
 * dialog whose confirmed return clears local data and routes to `/login/home`. For appointment
 * tasks the fail choice is disabled and a time picker is shown; the presenter closes it through
 * `closeSelectionDialog` once the chosen time is accepted.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.repair;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingViewPage;
import wba.youxinpai.checkauto.honor.extension.ViewKt;

@FloatingViewPage
public class BMWRepairOrderActivity extends BaseActivity<IBMWRepairOrderView, BMWRepairOrderPresenter> implements IBMWRepairOrderView {

    private TextView tv_description;  //注意事项描述

    private TextView title_tv; //标题
    private TextView right_btn;  //右标题
    private TextView tv_selection;

    private TextView condition_abnormal_tv;  //异常
    private TextView condition_normal_tv;  //正常

    private LinearLayout condition_edit_tools_ll;
    private LinearLayout condition_abnormal_ll;  //异常
    private LinearLayout condition_normal_ll;  //正常
    /**
     * Created only for appointment tasks in `bmwOrderSetting`, so it stays null otherwise;
     * `closeSelectionDialog` checks for that.
     */
    private BMWRepairOrderTimePicker orderTimePicker;

    /**
     * Holds the last dialog built by `showRepairOrderDialog`, so the cancel button, a successful
     * return and `closePage` can dismiss it.
     */
    private Dialog mAlertDialog;

    @Override
    public int getResId() {
        return R.layout.condition_act_b2b_bmw_repair_order;
    }

    /**
     * Falls back to 0 when the extra is missing and to -1 when there is no intent at all.
     */
    private int getInfoId() {
        int infoId;
        Intent intent = getIntent();
        if (intent != null) {
            infoId = intent.getIntExtra("information_id", 0);
        } else {
            infoId = -1;
        }
        return infoId;
    }

    private int getMasterId() {
        return Master.getMasterId();
    }

    @Override
    public void initPresenter() {
        mPresenter = new BMWRepairOrderPresenter(mContext, this);
        Intent intent = getIntent();
        // With no intent the presenter keeps its default ids of 0, since `setUserIdAndInfoId` is
        // skipped.
        if (intent == null) {
            return;
        }
        mPresenter.setUserIdAndInfoId(getMasterId(), getInfoId());
    }

    @Override
    public void initViews() {
        title_tv = findViewById(R.id.title_tv);
        right_btn = findViewById(R.id.right_btn);
        tv_selection = findViewById(R.id.tv_selection);

        tv_description = findViewById(R.id.tv_description);
        condition_abnormal_tv = findViewById(R.id.condition_abnormal_tv);
        condition_normal_tv = findViewById(R.id.condition_normal_tv);
        condition_edit_tools_ll = findViewById(R.id.condition_edit_tools_ll);
        condition_abnormal_ll = findViewById(R.id.condition_abnormal_ll);
        condition_normal_ll = findViewById(R.id.condition_normal_ll);

        findViewById(R.id.back_btn).setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void initData() {
        // Relies on `initPresenter` having set the ids first; a stored status of 1 or 2 comes back
        // through `showRepairOrderStatusText`.
        mPresenter.checkRepairOrderStatus();

        title_tv.setText("维修单检查");
        title_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

        condition_normal_tv.setText("通过");
        condition_normal_ll.setOnClickListener(v -> mPresenter.normal());

        condition_abnormal_tv.setText("不通过");
        condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        // Failing is not sent at once: the user must first confirm the return in the dialog.
        condition_abnormal_ll.setOnClickListener(v -> showRepairOrderDialog());

        ViewKt.visibility(right_btn, false);

        ViewKt.visibility(condition_edit_tools_ll, false);

        // The tip text is a constant on the presenter, not read from the layout.
        tv_description.setText(mPresenter.description);

        //预约时间选择
        bmwOrderSetting();
    }

    /**
     * Confirming calls `returnTask`, whose callback gets true only after the module upload and the
     * forced report confirm both succeed. A false response leaves the dialog and page as they are.
     */
    @Override
    public void showRepairOrderDialog() {
        mAlertDialog = new CustomDialog.Bulider()
                .createDialog(mContext)
                .setTitle("提示")
                .setMessage("已对照维修单对车辆进行检查，确认有未完成的维修项，将检测任务退回")
                .setCancelable(false)
                .setConfirmbuttonColor(R.color.base_e0142d_color)
                .setConfirmbutton("确定", () -> mPresenter.returnTask(response -> {
                    if (response) {
                        // Local module data is cleared before leaving, so the returned task does
                        // not keep its saved inspection data on the device.
                        mPresenter.clearAllData();
                        dismissRepairOrderDialog();
                        ARouter.getInstance().build("/login/home").navigation();
                        finish();
                    }
                }))
                .setCancelmbutton("取消", this::dismissRepairOrderDialog)
                .build();
    }

    @Override
    public void dismissRepairOrderDialog() {
        // Guarding on `isShowing` lets this run safely from cancel, success and `closePage` even
        // when no dialog was built or it is already gone.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Called by the presenter after a passing result is uploaded and stored.
     */
    @Override
    public void closePage() {
        dismissRepairOrderDialog();
        finish();
    }

    @Override
    public void showRepairOrderStatusText(CharSequence s) {
        tv_selection.setText(s);
    }

    @Override
    public void showPDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissPDialog() {
        dismissProgressDialog();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onTokenInvalid() {
    }

    /**
     * Network results and errors are forwarded unchanged; the presenter picks the branch by
     * request code.
     */
    @Override
    public void onResult(Object result, int reqCode) {
        mPresenter.onResult(result, reqCode);
    }

    @Override
    public void onError(String message, int code) {
        mPresenter.onError(message, code);
    }


    //判断是否是宝马预约单，显示时间选择弹框
    private void bmwOrderSetting() {
        //非宝马预约单
        if (!mPresenter.isAppointment()) {
            // The picker is only shown when the stored customer type marks a BMW appointment.
            return;
        }
        //宝马预约单，维保单检查‘’不通过“不可点
        condition_abnormal_ll.setEnabled(false);

        //时间选择
        orderTimePicker = new BMWRepairOrderTimePicker(mContext, mPresenter.appointmentTime());
        orderTimePicker.setCancelable(false);
        orderTimePicker.setCanceledOnTouchOutside(false);
        // An empty time is ignored by `updateAppointmentTime`, so no request is sent for it.
        orderTimePicker.showTimePickerDialog(time -> mPresenter.updateAppointmentTime(time));
    }

    @Override
    public void showAppointedTimeDialog() {
    }

    /**
     * Called by the presenter when the appointment-time request succeeds.
     */
    @Override
    public void closeSelectionDialog() {
        if (orderTimePicker == null) {
            return;
        }
        orderTimePicker.dismiss();
    }
}
