/*
 * Shows and edits the commercial-insurance section of a license form, keeping the presenter's
 * LicenseInfoB2BBean in step with the widgets. initData paints the widgets from the bean, then
 * radio-group, text-watcher and date-picker callbacks push each edit into the presenter's save
 * methods. Switching between having and not having the insurance goes through a confirm dialog; on
 * confirm, switchBusiness updates widgets and bean together and the callback is told. Validation
 * is delegated to the presenter.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wba.youxinpai.chake.library.utils.SimpleTextWatcher;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.carcheck.view.FixedHoloDatePickerDialog;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

public class BusinessView extends BaseLicenseView<LicenseInfoB2BBean, BusinessPresenter> implements View.OnClickListener {

    private TextView mBusinessTypeTv1, mBusinessTypeTv2, mDueDateTv;
    private EditText mMoneyEt;
    private RadioGroup mAccordanceRg, mPolicyTypeRg;
    private RelativeLayout mDueDateRl, mMoneyRl;
    private LinearLayout mPolicyTypeRl, mAccordanceLl;

    /**
     * Order matters: initViews sets context and finds the widgets initData paints, and listeners
     * are attached last so painting from the bean does not run the save callbacks during
     * construction.
     */
    public BusinessView(Context context, LicenseInfoB2BBean bean, ViewChangedCallback viewChangedCallback) {
        super(context, viewChangedCallback);
        initViews(context);
        presenter = new BusinessPresenter(context, this, bean);
        initData(bean);
        initListener();
    }

    @Override
    protected void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.condition_act_b2b_license_business, this);
        mBusinessTypeTv1 = findViewById(R.id.business_type_rb);
        mBusinessTypeTv2 = findViewById(R.id.business_type_rb2);
        mDueDateTv = findViewById(R.id.due_date_tv);
        mMoneyEt = findViewById(R.id.money_et);
        mAccordanceRg = findViewById(R.id.accordance_rg);
        mPolicyTypeRg = findViewById(R.id.policy_type_rg);
        mDueDateRl = findViewById(R.id.due_date_rl);
        mMoneyRl = findViewById(R.id.money_rl);
        mPolicyTypeRl = findViewById(R.id.policy_type_ll);
        mAccordanceLl = findViewById(R.id.accordance_ll);
    }

    @Override
    protected void initListener() {
        mDueDateTv.setOnClickListener(this);
        mBusinessTypeTv1.setOnClickListener(this);
        mBusinessTypeTv2.setOnClickListener(this);
        // Maps the two owner-match buttons to stored values 1 and 2; when clearCheck reports -1,
        // neither branch runs and the bean keeps its value.
        mAccordanceRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.accordance_rb) {
                    presenter.saveBusinessSelfInsurance(1);
                } else if (i == R.id.accordance_rb2) {
                    presenter.saveBusinessSelfInsurance(2);
                }
            }
        });
        mPolicyTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The mapping runs against button order: the first button stores 2 and the second
                // stores 1, matching the checks in initData.
                if (i == R.id.policy_type_rb) {
                    presenter.saveShangAssuranceType(2);
                } else if (i == R.id.policy_type_rb2) {
                    presenter.saveShangAssuranceType(1);
                }
            }
        });
        // Saves on every edit, so the bean follows the field character by character; the setText
        // calls in switchBusiness and refreshData also land here.
        mMoneyEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.saveComAssuranceMoney(editable.toString());
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.due_date_tv) {
            // The current label text is passed as the starting value; on a pick the label shows
            // the date in the dark color and the same string is saved as the due date.
            showDateTimeDialog("请选择商业险到期日期", mDueDateTv.getText().toString(), true, 0L,
                    new FixedHoloDatePickerDialog.OnDateChooseListener() {
                @Override
                public void onChoose(String result) {
                    mDueDateTv.setText(result);
                    mDueDateTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                    presenter.saveIsHaveComAssuranceYear(result);
                }
            });
        } else if (i == R.id.business_type_rb) {
            // Tapping the option already stored does nothing, so the dialog appears only for a
            // real change.
            if (presenter.getIsBusinessRisks() == 1) {
                return;
            }
            showChangeAlertDialog(1);
        } else if (i == R.id.business_type_rb2) {
            if (presenter.getIsBusinessRisks() == 2) {
                return;
            }
            showChangeAlertDialog(2);
        }
    }

    /**
     * Asks before switching, because switching to 2 wipes the detail fields; cancelling leaves
     * widgets and bean untouched.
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
                        // The switch runs before the callback, so a listener reading the bean sees
                        // the new choice; the callback gets action code 3 and the chosen value 1
                        // or 2.
                        switchBusiness(checkType);
                        if (viewChangedCallback != null) {
                            viewChangedCallback.onChanged(3, 0, checkType);
                        }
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
        // Any value other than 1, including an unset 0, paints the no-insurance state with all
        // detail rows hidden.
        if (bean.getIs_business_risks() == 1) { // 有商业险
            mBusinessTypeTv1.setSelected(true);
            mBusinessTypeTv2.setSelected(false);
            mDueDateRl.setVisibility(VISIBLE);
            mAccordanceLl.setVisibility(VISIBLE);
            mPolicyTypeRl.setVisibility(VISIBLE);
            mMoneyRl.setVisibility(VISIBLE);
            if (StringUtils.isEmpty(bean.getIs_have_com_assurance_year())) {
                mDueDateTv.setText("请选择");
                mDueDateTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
            } else {
                mDueDateTv.setText(bean.getIs_have_com_assurance_year());
                mDueDateTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
            }
            // A stored 0 matches neither button and leaves the group as it is.
            if (bean.getBusiness_self_insurance() == 1) {
                mAccordanceRg.check(R.id.accordance_rb);
            } else if (bean.getBusiness_self_insurance() == 2) {
                mAccordanceRg.check(R.id.accordance_rb2);
            }
            if (bean.getShang_assurance_type() == 2) {
                mPolicyTypeRg.check(R.id.policy_type_rb);
            } else if (bean.getShang_assurance_type() == 1) {
                mPolicyTypeRg.check(R.id.policy_type_rb2);
            }
            mMoneyEt.setText(bean.getCom_assurance_money());
        } else {    // 无商业险
            mBusinessTypeTv1.setSelected(false);
            mBusinessTypeTv2.setSelected(true);
            mDueDateRl.setVisibility(GONE);
            mAccordanceLl.setVisibility(GONE);
            mPolicyTypeRl.setVisibility(GONE);
            mMoneyRl.setVisibility(GONE);
        }
    }

    @Override
    public void refreshData() {
        // Repaints from the presenter's bean; listeners are attached by now, so the check and
        // setText calls echo the same values back into the bean.
        initData(presenter.getBean());
    }

    @Override
    public boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        return presenter.checkDataIntegrity(bean);
    }


    /**
     * Runs only after the user confirms; 1 selects having the insurance and anything else selects
     * not having it.
     */
    private void switchBusiness(int checkType) {
        if (checkType == 1) {
            mBusinessTypeTv1.setSelected(true);
            mBusinessTypeTv2.setSelected(false);
            mDueDateRl.setVisibility(VISIBLE);
            mAccordanceLl.setVisibility(VISIBLE);
            mPolicyTypeRl.setVisibility(VISIBLE);
            mMoneyRl.setVisibility(VISIBLE);
            // clearCheck reports -1 to the listeners, which save nothing, so the bean keeps its
            // owner-match and policy-type values; the date label and money field are not reset in
            // this branch.
            mAccordanceRg.clearCheck();
            mPolicyTypeRg.clearCheck();
            presenter.saveIsBusinessRisks(1);
        } else {
            mBusinessTypeTv1.setSelected(false);
            mBusinessTypeTv2.setSelected(true);
            mDueDateRl.setVisibility(GONE);
            mAccordanceLl.setVisibility(GONE);
            mPolicyTypeRl.setVisibility(GONE);
            mMoneyRl.setVisibility(GONE);
            // Widgets are reset first; the money watcher already saves an empty string, but
            // clearCheck saves nothing, so the explicit saves below are what blank the bean's
            // fields.
            mDueDateTv.setText("请选择");
            mDueDateTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
            mAccordanceRg.clearCheck();
            mPolicyTypeRg.clearCheck();
            mMoneyEt.setText("");
            presenter.saveIsBusinessRisks(2);
            presenter.saveIsHaveComAssuranceYear("");
            // 0 puts these back to unset, so a later switch to 1 fails validation until they are
            // chosen again.
            presenter.saveBusinessSelfInsurance(0);
            presenter.saveShangAssuranceType(0);
            presenter.saveComAssuranceMoney("");
        }
    }
}
