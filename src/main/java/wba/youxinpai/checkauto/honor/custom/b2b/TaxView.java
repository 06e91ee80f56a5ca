/*
 * Tax page of the fuel-vehicle license form, with two option buttons and a due-date picker that is
 * visible only for option 1. Clicks go through a confirmation dialog before the choice changes,
 * and TaxPresenter writes every change straight into the bean. initData draws the screen from the
 * bean and is reused by refreshData, and checkDataIntegrity delegates to the presenter.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.carcheck.view.FixedHoloDatePickerDialog;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

/**
 * @Describe: 油车 - 车船税
 */
public class TaxView extends BaseLicenseView<LicenseInfoB2BBean, TaxPresenter> implements View.OnClickListener {
    private TextView mTaxTypeTv1, mTaxTypeTv2;
    private TextView mDueDateTv;
    /**
     * Row holding the due date. It is hidden whenever option 1 is not selected.
     */
    private RelativeLayout mDueDateRl;

    public TaxView(Context context, LicenseInfoB2BBean bean, ViewChangedCallback
            callback) {
        // Views are inflated first because initData reads them, and the presenter must exist
        // before initData and before any click handler can reach it. Listeners are therefore
        // attached last.
        super(context, callback);
        initViews(context);
        presenter = new TaxPresenter(context, this, bean);
        initData(bean);
        initListener();
    }


    @Override
    protected void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.condition_act_b2b_license_tax, this);
        mTaxTypeTv1 = (TextView) findViewById(R.id.tax_type_rb);
        mTaxTypeTv2 = (TextView) findViewById(R.id.tax_type_rb2);
        mDueDateTv = (TextView) findViewById(R.id.due_date_tv);
        mDueDateRl = (RelativeLayout) findViewById(R.id.due_date_rl);
    }

    @Override
    protected void initListener() {
        mDueDateTv.setOnClickListener(this);
        mTaxTypeTv1.setOnClickListener(this);
        mTaxTypeTv2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.due_date_tv) {
            // The current label text, possibly the placeholder, is passed to the picker. The
            // chosen value is shown in the dark colour and saved in the bean.
            showDateTimeDialog("请选择车船税到期日", mDueDateTv.getText().toString(), true, 0, new FixedHoloDatePickerDialog.OnDateChooseListener() {
                @Override
                public void onChoose(String result) {
                    mDueDateTv.setText(result);
                    mDueDateTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                    presenter.saveCarShipTaxExpireYear(result);
                }
            });

        } else if (i == R.id.tax_type_rb) {
            // Clicking the option already stored does nothing. Otherwise the switch waits for
            // confirmation in the dialog.
            int nowTax = presenter.getIsTax();
            if (nowTax == 1)
                return;
            showChangeAlertDialog(1);
        } else if (i == R.id.tax_type_rb2) {
            int nowTax = presenter.getIsTax();
            if (nowTax == 2)
                return;
            showChangeAlertDialog(2);
        }
    }

    /**
     * Builds the confirm dialog in the inherited mAlertDialog. Only "是" applies checkType; "否"
     * just closes the dialog and leaves bean and view unchanged.
     */
    public void showChangeAlertDialog(final int checkType) {
        mAlertDialog = new CustomDialog.Bulider()
                .createDialog(context)
                .setTitle("提示")
                .setMessage(context.getResources().getString(R.string.base_change_content))
                .setCancelable(false)
                .setConfirmbuttonColor(R.color.base_e0142d_color)
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        mAlertDialog.dismiss();
                        // After the view and bean are updated, the callback gets (4, 0,
                        // checkType). Here 4 is the same index at which fuelLicenseView builds
                        // TaxView.
                        switchTax(checkType);
                        if (null != viewChangedCallback)
                            viewChangedCallback.onChanged(4, 0, checkType);
                    }
                })
                .setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        mAlertDialog.dismiss();
                    }
                })
                .build();
    }

    @Override
    protected void initData(LicenseInfoB2BBean bean) {
        // Option 1 shows the date row, with the saved date or a grey placeholder. Every other
        // value, including an unset 0, draws option 2 as selected with the row hidden.
        if (bean.getIs_car_ship() == 1) {
            mTaxTypeTv1.setSelected(true);
            mTaxTypeTv2.setSelected(false);
            mDueDateRl.setVisibility(VISIBLE);
            if (StringUtils.isEmpty(bean.getCar_ship_tax_expire_year())) {
                mDueDateTv.setText("请选择");
                mDueDateTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
            } else {
                mDueDateTv.setText(bean.getCar_ship_tax_expire_year());
                mDueDateTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
            }
        } else {
            mTaxTypeTv1.setSelected(false);
            mTaxTypeTv2.setSelected(true);
            mDueDateRl.setVisibility(GONE);
        }
    }

    /**
     * Redraws from the presenter's bean, picking up changes made to it outside this view.
     */
    @Override
    public void refreshData() {
        initData(presenter.getBean());
    }

    @Override
    public boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        return presenter.checkDataIntegrity(bean);
    }

    /**
     * Keeps the buttons, the date row and the bean in step. Choosing option 2 also resets the
     * label to the grey placeholder.
     */
    private void switchTax(int checkType) {
        if (checkType == 1) {
            mTaxTypeTv1.setSelected(true);
            mTaxTypeTv2.setSelected(false);
            mDueDateRl.setVisibility(VISIBLE);
            presenter.saveIsTax(1);
        } else {
            mTaxTypeTv1.setSelected(false);
            mTaxTypeTv2.setSelected(true);
            mDueDateRl.setVisibility(GONE);
            mDueDateTv.setText("请选择");
            mDueDateTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
            presenter.saveIsTax(2);
            // The stored date is cleared, so switching back to option 1 requires a new date before
            // validation passes.
            presenter.saveCarShipTaxExpireYear("");
        }
    }
}
