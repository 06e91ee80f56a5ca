/*
 * Validates a ModelInfoB2BBean and writes each field NewModelView reports into it. It also holds
 * sourceType and isModify, fixed at construction and readable through getters. checkDataIntegrity
 * checks, in order, the VIN, the model series, power or displacement by check fuel type, the
 * exterior and interior colours, and the key count. The first failure shows a toast and returns
 * false.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.CheckUtil;

public class NewModelPresenter extends BaseB2BPresenter<NewModelView, ModelInfoB2BBean> {
    private int sourceType;
    private int isModify;

    public NewModelPresenter(Context context, NewModelView view, ModelInfoB2BBean bean, int sourceType, int isModify) {
        super(context, view, bean);
        this.sourceType = sourceType;
        this.isModify = isModify;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getIsModify() {
        return isModify;
    }

    @Override
    protected boolean checkDataIntegrity(ModelInfoB2BBean bean) {
        // The VIN format test is left to CheckUtil.isVin; the toast lists the lengths it is meant
        // to accept.
        if (!CheckUtil.isVin(bean.getVin())) {
            view.showToast("请输入5,6,12,15,16,17位VIN码");
            return false;
        }
        if (StringUtils.isEmpty(bean.getProducer_serie())) {
            view.showToast("请选择车型车系");
            return false;
        }
        // Check fuel type 2 needs a power of at least 0, and type 1 needs a displacement of at
        // least 0, so 0 passes both. Any other type fails with a long toast through ToastUtils
        // instead of the view. For example, a type of 0 shows "车型信息有误请停止检测" and returns false.
        if (bean.getCheck_fuel_type() == 2) {
            if (bean.getPower() < 0) {
                view.showToast("请输入功率");
                return false;
            }
        } else if (bean.getCheck_fuel_type() == 1) {
            if (bean.getExhaust() < 0) {
                view.showToast("请输入排气量");
                return false;
            }
        } else {
            ToastUtils.showLong("车型信息有误请停止检测");
            return false;
        }
        // Colour codes below 0 count as unselected, and 0 is valid. The key count must be at least
        // 1.
        if (bean.getAppearance_conf() < 0) {
            view.showToast("请选择外观颜色");
            return false;
        }
        if (bean.getInterior_conf() < 0) {
            view.showToast("请选择内饰颜色");
            return false;
        }
        if (bean.getCar_keys_num() <= 0) {
            view.showToast("请选择车钥匙");
            return false;
        }
        return true;
    }

    protected void saveVin(String vin) {
        bean.setVin(vin);
    }

    /**
     * One model choice stores the series text and its brand, producer and series ids together, so
     * they stay in step.
     */
    protected void saveModel(String producer_serie, String brand_id, String producer_id, String serie_id) {
        bean.setProducer_serie(producer_serie);
        bean.setBrand_id(brand_id);
        bean.setProducer_id(producer_id);
        bean.setSerie_id(serie_id);
    }

    protected void saveExhaust(double exhaust) {
        bean.setExhaust(exhaust);
    }

    protected void saveExhaustBooster(int exhaust_booster) {
        bean.setExhaust_booster(exhaust_booster);
    }

    protected void saveExteriorColor(int appearance_conf) {
        bean.setAppearance_conf(appearance_conf);
    }

    protected void saveOtherExteriorColor(String other_appearance_conf) {
        bean.setOther_appearance_conf(other_appearance_conf);
    }

    protected void saveInteriorColor(int interior_conf) {
        bean.setInterior_conf(interior_conf);
    }

    protected void saveOtherInteriorColor(String other_interior_conf) {
        bean.setOther_interior_conf(other_interior_conf);
    }

    protected void saveKeysNum(int car_keys_num) {
        bean.setCar_keys_num(car_keys_num);
    }

    protected void saveRemark(String producer_remarks) {
        bean.setProducer_remark(producer_remarks);
    }

    protected void savePower(double power) {
        bean.setPower(power);
    }


}
