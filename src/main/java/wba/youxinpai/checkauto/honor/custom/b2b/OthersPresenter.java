/*
 * Holds the licence bean for the B2B "others" section. Its integrity check always returns true, so
 * this section never fails validation.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;

/**
 * B2B 其他 presenter
 */

public class OthersPresenter extends BaseB2BPresenter<OthersView, LicenseInfoB2BBean> {

    public OthersPresenter(Context context, OthersView view, LicenseInfoB2BBean bean) {
        super(context, view, bean);
    }

    @Override
    protected boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        return true;
    }

    protected void saveFormalitiesRemark(String formalities) {
        bean.setFormalities_remark(formalities);
    }


}
