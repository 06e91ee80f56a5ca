/*
 * Renders and edits one B2B license section. It shows two mutually exclusive type options, stored
 * as 1 or 2, plus a due-date picker and two radio groups that appear only while option 1 is
 * active. The constructor inflates the layout, wraps the bean in an InsurancePresenter, paints the
 * widgets from the bean and then attaches listeners. From then on every user choice is written
 * back through the presenter, which holds the bean. Switching the type always goes through a
 * confirmation dialog, and refreshData repaints from the presenter's current bean.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.carcheck.view.FixedHoloDatePickerDialog;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

/**
 * Function: 保险 View
 */
public class InsuranceView
    extends BaseLicenseView<LicenseInfoB2BBean, InsurancePresenter> implements View.OnClickListener {
  /**
   * The selected state of these two views, not a RadioGroup, marks the active type; initData and
   * switchInsurance always set one true and the other false.
   */
  private TextView mInsuranceTypeTv1;
  private TextView mInsuranceTypeTv2;
  private RadioGroup mAccordanceRg;
  private RadioGroup mPolicyTypeRg;
  private TextView mDueDateTv;
  /**
   * The due-date row, accordance block and policy-type block are shown or hidden together, and are
   * visible only for type 1.
   */
  private RelativeLayout mDueDateRl;
  private LinearLayout mAccordanceLl;
  private LinearLayout mPolicyTypeRl;

  public InsuranceView(Context context, LicenseInfoB2BBean bean, ViewChangedCallback callback) {
    super(context, callback);
    initViews(context);
    // The presenter is built after the views exist because the listeners and onClick read and
    // write through it.
    presenter = new InsurancePresenter(context, this, bean);
    initData(bean);
    // Listeners go on last, so the check() calls in initData that restore saved choices don't fire
    // the save callbacks.
    initListener();
  }

  @Override protected void initViews(Context context) {
    this.context = context;
    inflate(context, R.layout.condition_act_b2b_license_insurance, this);
    mInsuranceTypeTv1 = findViewById(R.id.insurance_type_rb);
    mInsuranceTypeTv2 = findViewById(R.id.insurance_type_rb2);
    mDueDateTv = findViewById(R.id.due_date_tv);
    mAccordanceRg = findViewById(R.id.accordance_rg);
    mPolicyTypeRg = findViewById(R.id.policy_type_rg);
    mDueDateRl = findViewById(R.id.due_date_rl);
    mAccordanceLl = findViewById(R.id.accordance_ll);
    mPolicyTypeRl = findViewById(R.id.policy_type_ll);
  }

  @Override protected void initListener() {
    mDueDateTv.setOnClickListener(this);
    mInsuranceTypeTv1.setOnClickListener(this);
    mInsuranceTypeTv2.setOnClickListener(this);

    // Only the two known buttons save; clearCheck() delivers checkedId -1, which matches neither
    // branch, so clearing a group writes nothing.
    mAccordanceRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.accordance_rb) {
          presenter.saveJqSelfInsurance(1);
        } else if (checkedId == R.id.accordance_rb2) {
          presenter.saveJqSelfInsurance(2);
        }
      }
    });
    mPolicyTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.policy_type_rb) {
          // The mapping is crossed: the first button stores 2 and the second stores 1. initData
          // reverses the same mapping when restoring.
          presenter.saveQiangAssuranceType(2);
        } else if (checkedId == R.id.policy_type_rb2) {
          presenter.saveQiangAssuranceType(1);
        }
      }
    });
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.due_date_tv) {
      // The chosen date replaces the placeholder in dark text and is saved as the presenter's year
      // string.
      showDateTimeDialog("请选择交强险到期日期", mDueDateTv.getText().toString(), true, 0L,
          new FixedHoloDatePickerDialog.OnDateChooseListener() {
            @Override public void onChoose(String dateValue) {
              mDueDateTv.setText(dateValue);
              mDueDateTv.setTextColor(
                  context.getResources().getColor(R.color.base_222222_color));
              presenter.saveIsJqHaveComAssuranceYear(dateValue);
            }
          });
    } else if (id == R.id.insurance_type_rb) {
      // Tapping the option that is already active does nothing; for example, with a saved value of
      // 1, tapping the first option returns before any dialog is shown.
      if (presenter.getIsHaveToAssurance() == 1) {
        return;
      }
      showChangeAlertDialog(1);
    } else if (id == R.id.insurance_type_rb2) {
      if (presenter.getIsHaveToAssurance() == 2) {
        return;
      }
      showChangeAlertDialog(2);
    }
  }

  /**
   * Only the confirm button changes state: it swaps the UI and bean via switchInsurance, then
   * reports TYPE_INSURANCE with the new type to the callback if one was given. Cancel just closes
   * the dialog.
   */
  public void showChangeAlertDialog(final int checkType) {
    mAlertDialog = new CustomDialog.Bulider().createDialog(context)
        .setTitle("提示")
        .setMessage(context.getResources().getString(R.string.base_change_content))
        .setCancelable(false)
        .setConfirmbuttonColor(R.color.base_e0142d_color)
        .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
          @Override public void onClick() {
            mAlertDialog.dismiss();
            switchInsurance(checkType);
            if (viewChangedCallback != null) {
              viewChangedCallback.onChanged(LicenseTypeB2B.TYPE_INSURANCE, 0, checkType);
            }
          }
        })
        .setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
          @Override public void onClick() {
            mAlertDialog.dismiss();
          }
        })
        .build();
  }

  @Override protected void initData(LicenseInfoB2BBean bean) {
    // Any value other than 1, including 0, paints the second option as active and hides the
    // dependent fields.
    if (bean.getIs_have_fo_assurance() == 1) {
      mInsuranceTypeTv1.setSelected(true);
      mInsuranceTypeTv2.setSelected(false);

      mDueDateRl.setVisibility(VISIBLE);
      mAccordanceLl.setVisibility(VISIBLE);
      mPolicyTypeRl.setVisibility(VISIBLE);
      // An empty saved date shows the placeholder in grey; a saved one shows in dark text.
      if (StringUtils.isEmpty(bean.getIs_jq_have_com_assurance_year())) {
        mDueDateTv.setText("请选择");
        mDueDateTv.setTextColor(
            context.getResources().getColor(R.color.base_9b9b9b_color));
      } else {
        mDueDateTv.setText(bean.getIs_jq_have_com_assurance_year());
        mDueDateTv.setTextColor(
            context.getResources().getColor(R.color.base_222222_color));
      }

      // Values other than 1 or 2 leave the group's current check as it is, and the same holds for
      // the policy-type group below.
      if (bean.getJq_self_insurance() == 1) {
        mAccordanceRg.check(R.id.accordance_rb);
      } else if (bean.getJq_self_insurance() == 2) {
        mAccordanceRg.check(R.id.accordance_rb2);
      }

      if (bean.getQiang_assurance_type() == 2) {
        mPolicyTypeRg.check(R.id.policy_type_rb);
      } else if (bean.getQiang_assurance_type() == 1) {
        mPolicyTypeRg.check(R.id.policy_type_rb2);
      }
    } else {
      mInsuranceTypeTv1.setSelected(false);
      mInsuranceTypeTv2.setSelected(true);

      mDueDateRl.setVisibility(GONE);
      mAccordanceLl.setVisibility(GONE);
      mPolicyTypeRl.setVisibility(GONE);
    }
  }

  @Override public void refreshData() {
    // Repaints through the same path used at construction, but from the presenter's bean so that
    // saved edits show.
    initData(presenter.getBean());
  }

  @Override public boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
    return presenter.checkDataIntegrity(bean);
  }

  /**
   * Type 1 clears both radio groups but keeps the due-date text and the saved year. Any other
   * value also resets the date placeholder, saves 2 as the type, and writes an empty year and 0
   * for both radio fields.
   */
  private void switchInsurance(int checkType) {
    if (checkType == 1) {
      mInsuranceTypeTv1.setSelected(true);
      mInsuranceTypeTv2.setSelected(false);

      mDueDateRl.setVisibility(VISIBLE);
      mAccordanceLl.setVisibility(VISIBLE);
      mPolicyTypeRl.setVisibility(VISIBLE);

      mAccordanceRg.clearCheck();
      mPolicyTypeRg.clearCheck();

      presenter.saveIsHaveToAssurance(1);
    } else {
      mInsuranceTypeTv1.setSelected(false);
      mInsuranceTypeTv2.setSelected(true);

      mDueDateRl.setVisibility(GONE);
      mAccordanceLl.setVisibility(GONE);
      mPolicyTypeRl.setVisibility(GONE);

      mDueDateTv.setText("请选择");
      mDueDateTv.setTextColor(
          context.getResources().getColor(R.color.base_9b9b9b_color));
      mAccordanceRg.clearCheck();
      mPolicyTypeRg.clearCheck();

      presenter.saveIsHaveToAssurance(2);
      presenter.saveIsJqHaveComAssuranceYear("");
      presenter.saveJqSelfInsurance(0);
      presenter.saveQiangAssuranceType(0);
    }
  }
}
