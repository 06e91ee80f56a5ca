/*
 * Form view that inflates a fixed layout and pairs itself with its own presenter. The data-loading
 * and listener hooks are empty. Refresh and integrity checks go through the presenter.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.view;

import android.content.Context;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.custom.b2b.BaseLicenseView;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

public class BenzYZXView extends BaseLicenseView<LicenseInfoB2BBean, BenzYZXPresenter> {

    public BenzYZXView(Context context, LicenseInfoB2BBean licenseInfoB2BBean, ViewChangedCallback viewChangedCallback) {
        super(context, viewChangedCallback);
        // Order matters: the layout is inflated before the presenter exists, and the presenter
        // must exist before refreshData or checkDataIntegrity, which both read it.
        initViews(context);
        presenter = new BenzYZXPresenter(context, this, licenseInfoB2BBean);
        initData(licenseInfoB2BBean);
        initListener();
    }

    @Override
    protected void initViews(Context context) {
        // Kept in the inherited field before inflating the layout.
        this.context = context;
        inflate(context, R.layout.condition_act_b2b_license_benz_yzx, this);
    }

    @Override
    protected void initData(LicenseInfoB2BBean bean) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void refreshData() {
        initData(presenter.getBean());
    }

    @Override
    public boolean checkDataIntegrity(LicenseInfoB2BBean licenseInfoB2BBean) {
        return presenter.checkDataIntegrity(licenseInfoB2BBean);
    }
}
