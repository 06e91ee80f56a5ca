/*
 * Validates and stores the commercial-insurance part of a LicenseInfoB2BBean for BusinessView. The
 * view's listeners call the save methods, which write straight into the bean held by the base
 * class. checkDataIntegrity reports the first missing field through the view's toast and stops
 * there, returning false.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;

public class BusinessPresenter extends BaseB2BPresenter<BusinessView, LicenseInfoB2BBean> {

    public BusinessPresenter(Context context, BusinessView view, LicenseInfoB2BBean bean) {
        super(context, view, bean);
    }

    @Override
    protected boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        // Zero or below means no choice has been made yet; the view stores 1 for having the
        // insurance and 2 for not having it.
        if (bean.getIs_business_risks() <= 0) {
            view.showToast("请选择有无商业险");
            return false;
        }
        // Only value 1 requires the four detail fields; a 2 passes at once, and switching to 2 in
        // the view blanks those fields anyway.
        if (bean.getIs_business_risks() == 1) {
            if (StringUtils.isEmpty(bean.getIs_have_com_assurance_year())) {
                view.showToast("请选择商业险到期日期");
                return false;
            }
            if (bean.getBusiness_self_insurance() <= 0) {
                view.showToast("请选择是否同所有人一致");
                return false;
            }
            if (bean.getShang_assurance_type() <= 0) {
                view.showToast("请选择保单类型");
                return false;
            }
            if (StringUtils.isEmpty(bean.getCom_assurance_money())) {
                view.showToast("请填写商业险金额");
                return false;
            }
        }
        return true;
    }

    /**
     * 保存是否有商业险
     */
    protected void saveIsBusinessRisks(int isBusinessRisks) {
        bean.setIs_business_risks(isBusinessRisks);
    }

    /**
     * Read by the view so that tapping the option already stored skips the confirm dialog.
     */
    protected int getIsBusinessRisks() {
        return bean.getIs_business_risks();
    }

    /**
     * 保存商业险到期日期
     */
    protected void saveIsHaveComAssuranceYear(String year) {
        bean.setIs_have_com_assurance_year(year);
    }

    /**
     * 保存是否同所有人
     */
    protected void saveBusinessSelfInsurance(int insurance) {
        bean.setBusiness_self_insurance(insurance);
    }

    /**
     * 保存保单类型
     */
    protected void saveShangAssuranceType(int shangAssuranceType) {
        bean.setShang_assurance_type(shangAssuranceType);
    }

    /**
     * 保存商业险金额
     */
    protected void saveComAssuranceMoney(String money) {
        bean.setCom_assurance_money(money);
    }
}
