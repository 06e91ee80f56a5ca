/*
 * Stores driving-license answers from TravelView into the shared LicenseInfoB2BBean and checks
 * that all of them are filled before the form advances.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;

/**
 * @Describe: 行驶证
 */
public class TravelPresenter extends BaseB2BPresenter<TravelView, LicenseInfoB2BBean> {

    public TravelPresenter(Context context, TravelView view, LicenseInfoB2BBean bean) {
        super(context, view, bean);
    }

    @Override
    protected boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        // The checks run in order and stop at the first missing field, so the user sees one toast
        // at a time, from owner down to city.
        if (bean.getOwner() <= 0) {
            view.showToast("请选择所有人");
            return false;
        } else if (bean.getCar_use_type() <= 0) {
            view.showToast("请选择使用性质");
            return false;
        } else if (StringUtils.isEmpty(bean.getEngine_no())) {
            view.showToast("请输入20(含)位以内的发动机号");
            return false;
        } else if (StringUtils.isEmpty(bean.getFirst_register_date())) {
            view.showToast("请选择注册日期");
            return false;
        } else if (bean.getSeat_num() <= 0 || bean.getSeat_num() > 100) {
            view.showToast("请输入1～100内的座位数");
            return false;
        } else if (StringUtils.isEmpty(bean.getDetection_year())) {
            view.showToast("请选择年检到期日");
            return false;
        } else if (StringUtils.isEmpty(bean.getLicens_city())) {
            view.showToast("请选择车辆所在城市");
            return false;
        }
        return true;
    }

    protected void saveOwner(int owner) {
        bean.setOwner(owner);
    }

    protected void saveUsage(int usage) {
        bean.setCar_use_type(usage);
    }

    protected void saveEngineNo(String engineNo) {
        bean.setEngine_no(engineNo);
    }

    protected void saveRegisterDate(String result) {
        bean.setFirst_register_date(result);
    }

    /**
     * Text that Integer.parseInt rejects, such as "" or "12 " with a trailing space, is stored as
     * 0. For example, "7" becomes 7 and "abc" becomes 0.
     */
    protected void saveSeating(String result) {
        try {
            bean.setSeat_num(Integer.parseInt(result));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            bean.setSeat_num(0);
        }
    }

    protected void saveExpireDate(String result) {
        bean.setDetection_year(result);
    }

    /**
     * The id is stored as text, so 110 becomes "110". Validation checks only the name, not the id.
     */
    protected void saveCity(int cityId, String cityName) {
        bean.setLicens_city_id(String.valueOf(cityId));
        bean.setLicens_city(cityName);
    }

}
