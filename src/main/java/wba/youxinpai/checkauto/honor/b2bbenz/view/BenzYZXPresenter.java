/*
 * Presenter for a license form that treats any data as complete and writes a formalities remark
 * into the bean it shares with its view.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.view;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.custom.b2b.BaseB2BPresenter;

public class BenzYZXPresenter extends BaseB2BPresenter<BenzYZXView, LicenseInfoB2BBean>{
    public BenzYZXPresenter(Context context, BenzYZXView baseView, LicenseInfoB2BBean bean) {
        super(context, baseView, bean);
    }

    @Override
    public boolean checkDataIntegrity(LicenseInfoB2BBean licenseInfoB2BBean) {
        // Always true, so this form never blocks an integrity check.
        return true;
    }

    protected void saveFormalitiesRemark(String remark) {
        bean.setFormalities_remark(remark);
    }
}
