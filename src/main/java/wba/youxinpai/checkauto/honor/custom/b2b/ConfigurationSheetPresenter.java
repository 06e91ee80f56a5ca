/*
 * Validates and stores the configuration-sheet choice of a LicenseInfoB2BBean for
 * ConfigurationSheetView, writing through getBean() so the bean the view repaints from is updated.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;

public class ConfigurationSheetPresenter extends BaseB2BPresenter<ConfigurationSheetView, LicenseInfoB2BBean> {

    public ConfigurationSheetPresenter(Context context, ConfigurationSheetView view,
                                       LicenseInfoB2BBean bean) {
        super(context, view, bean);
    }

    @Override
    protected boolean checkDataIntegrity(LicenseInfoB2BBean curBean) {
        // Zero or below fails with a long toast; the view itself only saves 1 or 2.
        if (curBean.getIs_configuring_list() <= 0) {
            ToastUtils.showLong("请确认是否选择配置单");
            return false;
        }
        return true;
    }

    public void saveConfigurationSheet(int sheet) {
        getBean().setIs_configuring_list(sheet);
    }
}
