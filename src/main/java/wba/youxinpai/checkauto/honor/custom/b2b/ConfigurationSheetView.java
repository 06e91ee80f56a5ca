/*
 * Shows a two-way choice for the configuration sheet and keeps the presenter's bean in step with
 * it. Both painting and user changes go through switchConfigurationSheet, which selects one label
 * and saves 1 or 2. User taps pass through a confirm dialog first and then notify the callback.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

public class ConfigurationSheetView extends BaseLicenseView<LicenseInfoB2BBean, ConfigurationSheetPresenter> implements View.OnClickListener {

    private TextView mBusinessTypeTv1, mBusinessTypeTv2;
    /**
     * Picks the action code sent to the callback after a confirmed switch: 2 when true, 5
     * otherwise.
     */
    private final boolean isNew;

    public ConfigurationSheetView(Context context, LicenseInfoB2BBean bean, ViewChangedCallback viewChangedCallback, boolean isNew) {
        super(context, viewChangedCallback);
        this.isNew = isNew;
        initViews(context);
        // The presenter must exist before initData, because painting saves the selection through
        // it.
        presenter = new ConfigurationSheetPresenter(context, this, bean);
        initData(bean);
        initListener();
    }

    @Override
    protected void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.condition_act_b2b_license_configuration_sheet, this);
        mBusinessTypeTv1 = findViewById(R.id.business_type_rb);
        mBusinessTypeTv2 = findViewById(R.id.business_type_rb2);
    }

    @Override
    protected void initListener() {
        mBusinessTypeTv1.setOnClickListener(this);
        mBusinessTypeTv2.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Unlike BusinessView there is no already-selected check, so tapping the current option
        // still opens the dialog, and confirming re-saves the same value and notifies the
        // callback.
        if (i == R.id.business_type_rb) {
            showChangeAlertDialog(1);
        } else if (i == R.id.business_type_rb2) {
            showChangeAlertDialog(2);
        }
    }

    private void showChangeAlertDialog(final int checkType) {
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
                        switchConfigurationSheet(checkType);
                        // The switch is applied even with no callback; only the notification is
                        // skipped.
                        if (viewChangedCallback == null) return;
                        int action = isNew ? 2 : 5;
                        viewChangedCallback.onChanged(action, 0, checkType);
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
        fillData(bean);
    }

    private void fillData(LicenseInfoB2BBean bean) {
        // Painting is not read-only: the stored value goes to switchConfigurationSheet, which
        // writes it back.
        switchConfigurationSheet(bean.getIs_configuring_list());
    }

    @Override
    public void refreshData() {
        initData(presenter.getBean());
    }

    @Override
    public boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        return presenter.checkDataIntegrity(bean);
    }

    private void switchConfigurationSheet(int checkType) {
        // Any value but 1 selects the second label and saves 2; an unset 0 becomes 2 on first
        // paint, so checkDataIntegrity then passes.
        if (checkType == 1) {
            mBusinessTypeTv1.setSelected(true);
            mBusinessTypeTv2.setSelected(false);
            presenter.saveConfigurationSheet(1);
        } else {
            mBusinessTypeTv1.setSelected(false);
            mBusinessTypeTv2.setSelected(true);
            presenter.saveConfigurationSheet(2);
        }
    }
}
