/*
 * Page that records a maintenance count and four yes/no answers: driving license, purchase tax,
 * compulsory insurance label and environmental mark. Each change is written straight into the
 * BenzDataBean given to recoverData, with "1" for yes and "2" otherwise, so input made before
 * recoverData is not stored. recoverData restores saved answers and locks the first three groups.
 * The controller passed to init supplies maintenance records for RecordDialog, and isFas passes
 * only when the count and all four groups are filled.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Objects;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bbenz.data.BenzReportBasicConfigBean;
import wba.youxinpai.checkauto.honor.b2bbenz.dialog.RecordDialog;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;

/**
 * 类说明 信息数据1 view
 */
public class BenzInfoOneView extends AbstractBenzView {

    /**
     * The superclass constructor builds InnerView and passes this controller to its init.
     */
    public BenzInfoOneView(@NonNull Context context, IBenzController iBaseConditionController) {
        super(context, iBaseConditionController);
    }


    @Override
    public IBenzDetectionView build(Context context) {
        return new InnerView(context);
    }

    /**
     * This disables every direct child of the group. InnerView is static and uses its own copy of
     * this method when it restores data.
     */
    public void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }


    @SuppressLint("SetTextI18n")
    private static class InnerView extends FrameLayout implements IBenzDetectionView {

        private EditText maintenance_num_edit;
        private RadioGroup driving_license_rg;
        private RadioButton driving_license_yes_rb;
        private RadioButton driving_license_no_rb;
        private RadioGroup purchase_tax_rg;
        private RadioButton purchase_tax_yes_rb;
        private RadioButton purchase_tax_no_rb;
        private RadioGroup insurance_sign_rg;
        private RadioButton insurance_sign_yes_rb;
        private RadioButton insurance_sign_no_rb;
        private RadioGroup qualification_mark_rg;
        private RadioButton qualification_mark_yes_rb;
        private RadioButton qualification_mark_no_rb;
        private TextView recode_text;

        /**
         * Set by init. While it is null, tapping the record text shows the no-records toast.
         */
        private IBenzController mController;
        /**
         * This is the same bean object that recoverData received, so every listener change edits
         * the caller's object. It stays null until recoverData runs with a non-null bean.
         */
        private BenzDataBean mBenzBean;

        public InnerView(@NonNull Context context) {
            this(context, null);
        }

        public InnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * initView must run first, because initListener attaches listeners to the views that
         * initView looks up.
         */
        public InnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
            initListener(context);
        }

        private void initView(Context context) {
            View view = inflate(context, R.layout.condition_act_b2b_benz_info_1, this);
            recode_text = view.findViewById(R.id.get_maintenance_record_text);

            maintenance_num_edit = view.findViewById(R.id.maintenance_num_edit);

            driving_license_rg = view.findViewById(R.id.driving_license_rg);
            driving_license_yes_rb = view.findViewById(R.id.driving_license_yes_rb);
            driving_license_no_rb = view.findViewById(R.id.driving_license_no_rb);

            purchase_tax_rg = view.findViewById(R.id.purchase_tax_rg);
            purchase_tax_yes_rb = view.findViewById(R.id.purchase_tax_yes_rb);
            purchase_tax_no_rb = view.findViewById(R.id.purchase_tax_no_rb);

            insurance_sign_rg = view.findViewById(R.id.insurance_sign_rg);
            insurance_sign_yes_rb = view.findViewById(R.id.insurance_sign_yes_rb);
            insurance_sign_no_rb = view.findViewById(R.id.insurance_sign_no_rb);

            qualification_mark_rg = view.findViewById(R.id.qualification_mark_rg);
            qualification_mark_yes_rb = view.findViewById(R.id.qualification_mark_yes_rb);
            qualification_mark_no_rb = view.findViewById(R.id.qualification_mark_no_rb);
        }

        /**
         * The context is captured here so the click handler can check whether it is a
         * FragmentActivity before showing the dialog.
         */
        private void initListener(Context context) {
            //获取维保记录
            recode_text.setOnClickListener(v -> {
                if (Objects.isNull(mController)) {
                    ToastUtils.showShort("暂无保养记录");
                    return;
                }
                List<BenzReportBasicConfigBean.BenzMaintainanceRecordDTO> maintenanceRecord = mController.getMaintenanceRecord();
                // Only null is rejected here. An empty list still opens the dialog, which then
                // shows no rows.
                if (maintenanceRecord == null){
                    ToastUtils.showShort("暂无保养记录");
                    return;
                }

                // If the context is not a FragmentActivity, the click does nothing and shows no
                // toast.
                if(context instanceof FragmentActivity) {
                    RecordDialog dialog = new RecordDialog(maintenanceRecord);
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(),"record");
                }

            });

            //维保次数
            maintenance_num_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit writes the whole text, but an empty text is skipped. For example,
                    // typing "5" and then deleting it leaves "5" in the bean.
                    if (!TextUtils.isEmpty(s.toString()) && !Objects.isNull(mBenzBean)) {
                        mBenzBean.setBenzMaintenanceCount(s.toString());
                    }
                }
            });

            //行驶证相关
            driving_license_rg.setOnCheckedChangeListener((group, checkedId) -> {
                // Any checked id other than the yes button stores "2", including the -1 that
                // RadioGroup reports when a check is cleared.
                if (Objects.isNull(mBenzBean)) return;
                if (checkedId == R.id.driving_license_yes_rb) {
                    mBenzBean.setBenzExistDrivingLicense("1");
                } else {

                    mBenzBean.setBenzExistDrivingLicense("2");
                }
            });

            //购置税证明
            purchase_tax_rg.setOnCheckedChangeListener((group, checkedId) -> {
                // Same rule as the driving license group: "1" for the yes button, "2" for anything
                // else.
                if (Objects.isNull(mBenzBean)) return;
                if (checkedId == R.id.purchase_tax_yes_rb) {

                    mBenzBean.setBenzExistPurchaseTax("1");
                } else {

                    mBenzBean.setBenzExistPurchaseTax("2");
                }
            });

            //保险标签
            insurance_sign_rg.setOnCheckedChangeListener((group, checkedId) -> {
                // Same "1"/"2" mapping, written to the compulsory insurance value.
                if (Objects.isNull(mBenzBean)) return;
                if (checkedId == R.id.insurance_sign_yes_rb) {

                    mBenzBean.setBenzExistCompulsoryInsurance("1");
                } else {

                    mBenzBean.setBenzExistCompulsoryInsurance("2");
                }
            });

            //环保标志
            qualification_mark_rg.setOnCheckedChangeListener((group, checkedId) -> {
                // Same "1"/"2" mapping, written to the environmental protection value.
                if (Objects.isNull(mBenzBean)) return;
                if (checkedId == R.id.qualification_mark_yes_rb) {

                    mBenzBean.setBenzExistEnvironmentalProtection("1");
                } else {

                    mBenzBean.setBenzExistEnvironmentalProtection("2");
                }
            });
        }

        @Override
        public void init(IBenzController iBaseConditionController) {
            // AbstractBenzView's constructor calls this once, and it only stores the controller.
            mController = iBaseConditionController;
        }


        @Override
        public void recoverData(BenzDataBean benzInfo) {
            // A null bean is ignored, and any bean set earlier stays in place.
            if (Objects.isNull(benzInfo)) return;
            // The bean is assigned before setText and setChecked run. The listeners those calls
            // trigger therefore write the same values back into this bean.
            mBenzBean = benzInfo;
            // An empty stored count leaves the edit field as it is.
            if (!TextUtils.isEmpty(mBenzBean.getBenzMaintenanceCount())) {
                maintenance_num_edit.setText(mBenzBean.getBenzMaintenanceCount());
            }
            //行驶证
            if ("1".equals(mBenzBean.getBenzExistDrivingLicense())) {
                driving_license_yes_rb.setChecked(true);
                disableRadioGroup(driving_license_rg);
            } else if ("2".equals(mBenzBean.getBenzExistDrivingLicense())) {
                driving_license_no_rb.setChecked(true);
                disableRadioGroup(driving_license_rg);
            }

            //购置税
            if ("1".equals(mBenzBean.getBenzExistPurchaseTax())) {
                purchase_tax_yes_rb.setChecked(true);
                disableRadioGroup(purchase_tax_rg);
            } else if ("2".equals(mBenzBean.getBenzExistPurchaseTax())) {
                purchase_tax_no_rb.setChecked(true);
                disableRadioGroup(purchase_tax_rg);
            }

            //保险标签
            if ("1".equals(mBenzBean.getBenzExistCompulsoryInsurance())) {
                insurance_sign_yes_rb.setChecked(true);
                disableRadioGroup(insurance_sign_rg);
            } else if ("2".equals(mBenzBean.getBenzExistCompulsoryInsurance())) {
                insurance_sign_no_rb.setChecked(true);
                disableRadioGroup(insurance_sign_rg);
            }

            //环保标志
            if ("1".equals(mBenzBean.getBenzExistEnvironmentalProtection())) {
                qualification_mark_yes_rb.setChecked(true);
            } else if ("2".equals(mBenzBean.getBenzExistEnvironmentalProtection())) {
                qualification_mark_no_rb.setChecked(true);
            }
        }

        /***
         * 禁用维保信息修改
         * @param radioGroup
         */
        public void disableRadioGroup(RadioGroup radioGroup) {
            // Only the direct child views are disabled. The group itself stays enabled.
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setEnabled(false);
            }
        }

        @Override
        public boolean isFas() {
            // A group with nothing checked reports -1. For example, count "3" with purchase tax
            // unanswered shows the toast and returns false.
            if (!TextUtils.isEmpty(maintenance_num_edit.getText()) && driving_license_rg.getCheckedRadioButtonId() != -1
                    && purchase_tax_rg.getCheckedRadioButtonId() != -1 && insurance_sign_rg.getCheckedRadioButtonId() != -1
                    && qualification_mark_rg.getCheckedRadioButtonId() != -1) {

                return true;
            }
            ToastUtils.showShort("请完成信息填写");
            return false;
        }

        @Override
        public View getDecorView() {
            // The view returns itself as the decor view so the host can place it directly.
            return this;
        }
    }
}
