/*
 * Keeps the vehicle and vessel tax answer in the shared LicenseInfoB2BBean for TaxView and
 * validates it before the form moves on. The yes/no choice is stored as is_car_ship, where 1 and 2
 * are the two options and 0 or less means nothing chosen yet.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;

/**
 * @Describe: 车船税
 */
public class TaxPresenter extends BaseB2BPresenter<TaxView, LicenseInfoB2BBean> {
    public TaxPresenter(Context context, TaxView view, LicenseInfoB2BBean bean) {
        super(context, view, bean);
    }

    @Override
    protected boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        // Choice 1 also requires an expiry date. Choice 2 passes without one, because TaxView
        // clears the date when that option is picked.
        if (bean.getIs_car_ship() <= 0) {
            view.showToast("请选择有无车船税");
            return false;
        } else if (bean.getIs_car_ship() == 1 && StringUtils.isEmpty(bean.getCar_ship_tax_expire_year())) {
            view.showToast("请选择车船税到期日期");
            return false;
        }
        return true;
    }

    protected void saveIsTax(int isTax) {
        bean.setIs_car_ship(isTax);
    }

    protected int getIsTax() {
        return bean.getIs_car_ship();
    }

    protected void saveCarShipTaxExpireYear(String date) {
        bean.setCar_ship_tax_expire_year(date);
    }
}
