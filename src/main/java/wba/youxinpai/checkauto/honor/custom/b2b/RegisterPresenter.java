/*
 * Validates and stores the registration certificate fields of a B2B licence bean, and each save
 * method writes one value from the view into the shared bean. The integrity check walks the fields
 * in a fixed order and stops at the first missing one, showing a toast through the view and
 * returning false.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;
import android.text.TextUtils;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;

/**
 * B2B 登记证 presenter
 */

public class RegisterPresenter extends BaseB2BPresenter<RegisterView, LicenseInfoB2BBean> {

    public RegisterPresenter(Context context, RegisterView view, LicenseInfoB2BBean bean) {
        super(context, view, bean);
    }

    @Override
    protected boolean checkDataIntegrity(LicenseInfoB2BBean bean) {

        // A negative numeric choice means unset. Only the first gap is reported, so the user fixes
        // fields one at a time.
        if (bean.getCar_body_color() < 0) {
            view.showToast("请选择证件车身颜色");
            return false;
        }

        if (bean.getFuel_type() < 0) {
            view.showToast("请选择燃油类型");
            return false;
        }

        if (StringUtils.isEmpty(bean.getRegistration_date())) {
            view.showToast("请选择出厂日期");
            return false;
        }

        // An is_ysc of 0 or less counts as unanswered. A value of 1 takes the first-hand branch,
        // and any other positive value takes the transfer branch.
        if (bean.getIs_ysc() <= 0) {
            view.showToast("请选择是否一手车");
            return false;
        }

        if (1 == bean.getIs_ysc()) {
            //是一手车
            if (bean.getBuying_receipt() <= 0) {
                view.showToast("请选择原始购车发票");
                return false;
            }
            // Only a negative price fails, so 0.0 is accepted as an entered price.
            if (bean.getOrginal_price() < 0.0) {
                view.showToast("请填写原始购车价");
                return false;
            }
        } else {
            //非一手车
            if (bean.getTransfer_invoice() <= 0) {
                view.showToast("请选择过户票");
                return false;
            }
            if (bean.getTransfer_count() <= 0) {
                view.showToast("请选择过户次数");
                return false;
            }
            // The transfer count must be at least 1. Dates are checked only for emptiness, not for
            // format.
            if (StringUtils.isEmpty(bean.getTransfer_date())) {
                view.showToast("请选择过户日期");
                return false;
            }
        }

        return true;
    }

    /**
     * Body colour is kept both as the numeric code used by the check and as the label saved by
     * saveOtherBodyColor.
     */
    protected void saveBodyColor(int bodyColor) {
        bean.setCar_body_color(bodyColor);
    }

    protected void saveOtherBodyColor(String bodyColor) {
        bean.setOther_car_body_color(bodyColor);
    }

    protected void saveFuelType(int fuelType) {
        bean.setFuel_type(fuelType);
    }

    protected void saveRegistrationDate(String registrationDate) {
        bean.setRegistration_date(registrationDate);
    }

    protected void saveIsYsc(int isYsc) {
        bean.setIs_ysc(isYsc);
    }

    protected void saveBuyingReceipt(int buyingReceipt) {
        bean.setBuying_receipt(buyingReceipt);
    }

    protected void saveOriginalPrice(double orginalPrice) {
        bean.setOrginal_price(orginalPrice);
    }

    protected void saveTransferInvoice(int transferInvoice) {
        bean.setTransfer_invoice(transferInvoice);
    }

    protected void saveTransferTimes(int transferTimes) {
        bean.setTransfer_count(transferTimes);
    }

    protected void saveTransferDate(String transferDate) {
        bean.setTransfer_date(transferDate);
    }

    protected void saveInheritedStatus(boolean isInherited) {
        // Inherited is stored as 1 and not inherited as 2.
        bean.setIs_inherited(isInherited ? 1 : 2);
    }

    /**
     * 添加或者移除 备注中添加或者删除 '此登记证有继承记录,买家注意'
     *
     * @param isInherited 是否是继承车
     *
     */
    private void changeRemark(boolean isInherited) {
        String remark = bean.getFormalities_remark();
        //非继承车且备注中含有关键字
        if (!isInherited && !TextUtils.isEmpty(remark) && remark.contains("此车登记证有继承记录，买家注意")) {
            remark.replace("此车登记证有继承记录，买家注意", "");
            return;
        }

        if (TextUtils.isEmpty(remark) || !remark.contains("此车登记证有继承记录，买家注意")) {
            remark += "此车登记证有继承记录，买家注意";
            bean.setFormalities_remark(remark);
        }
    }
}
