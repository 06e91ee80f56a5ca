/*
 * Validates and stores the compulsory-insurance part of a LicenseInfoB2BBean, in the same way as
 * BusinessPresenter: save methods write straight into the base-class bean, and checkDataIntegrity
 * toasts the first missing field through the view and returns false.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;

public class InsurancePresenter extends BaseB2BPresenter<InsuranceView, LicenseInfoB2BBean> {

    public InsurancePresenter(Context context, InsuranceView view, LicenseInfoB2BBean bean) {
        super(context, view, bean);
    }

    @Override
    protected boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        // Zero or below means no choice yet; any positive value passes this check.
        if (bean.getIs_have_fo_assurance() <= 0) {
            view.showToast("请选择有无交强险");
            return false;
        }
        // Only 1 requires the date, owner-match and policy-type fields; unlike BusinessPresenter
        // there is no amount check.
        if (bean.getIs_have_fo_assurance() == 1) {
            if (StringUtils.isEmpty(bean.getIs_jq_have_com_assurance_year())) {
                view.showToast("请选择交强险到期日期");
                return false;
            }
            if (bean.getJq_self_insurance() <= 0) {
                view.showToast("请选择是否同所有人一致");
                return false;
            }
            if (bean.getQiang_assurance_type() <= 0) {
                view.showToast("请选择保单类型");
                return false;
            }
        }
        return true;
    }

    /**
     * 保存是否有交强险
     */
    protected void saveIsHaveToAssurance(int isHaveFo) {
        bean.setIs_have_fo_assurance(isHaveFo);
    }

    protected int getIsHaveToAssurance() {
        return bean.getIs_have_fo_assurance();
    }

    /**
     * 保存交强险到期日期
     */
    protected void saveIsJqHaveComAssuranceYear(String year) {
        bean.setIs_jq_have_com_assurance_year(year);
    }

    /**
     * 保存是否同所有人
     */
    protected void saveJqSelfInsurance(int jqSelfInsurance) {
        bean.setJq_self_insurance(jqSelfInsurance);
    }

    /**
     * 保存保单类型
     */
    protected void saveQiangAssuranceType(int qiangAssuranceType) {
        bean.setQiang_assurance_type(qiangAssuranceType);
    }
}
