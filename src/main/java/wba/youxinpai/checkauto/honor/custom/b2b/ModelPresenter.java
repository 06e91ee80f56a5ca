/*
 * Validates and stores the vehicle model section of a B2B check. The view's input handlers call
 * the save methods, each writing one or a few fields straight into the bean held by the base
 * presenter. checkDataIntegrity later walks that bean in a fixed order, shows a toast for the
 * first failing field and returns false. sourceType and isModify are fixed at construction, and
 * sourceType decides whether the plate number is checked at all.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.CheckUtil;

/**
 * Function: 车型 Pre
 */
public class ModelPresenter
    extends BaseB2BPresenter<ModelView, ModelInfoB2BBean> {

  /**
   * Set once in the constructor; read by checkDataIntegrity and exposed through getSourceType.
   */
  private int sourceType;
  /**
   * Only stored and returned by getIsModify in this class.
   */
  private int isModify;

  public ModelPresenter(Context context, ModelView view, ModelInfoB2BBean bean, int sourceType, int isModify) {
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

  /**
   * Checks stop at the first failure, in this order: plate, VIN, producer_serie, fuel-specific
   * value, exterior colour, interior colour, keys, assurance subsidies. Example: sourceType 10
   * with car_no "ABC123" (6 characters) fails the plate check, while sourceType 14 with an empty
   * car_no skips it and goes on to the VIN.
   */
  @Override
  protected boolean checkDataIntegrity(ModelInfoB2BBean bean) {
    // these source types skip the plate number check
    if (sourceType != 14
        && sourceType != 15
        && sourceType != 23
        && sourceType != 18
        && sourceType != 19
        && sourceType != 28
        && sourceType != 31
        && sourceType != 37
        && sourceType != 39
        && sourceType != 33
        && sourceType != 34
        && (StringUtils.isEmpty(bean.getCar_no()) || (
        bean.getCar_no().length() != 7 && bean.getCar_no().length() != 8))) {
      view.showToast("请输入正确的车牌号");
      return false;
    } else if (!CheckUtil.isVin(bean.getVin())) {
      view.showToast("请输入5,6,12,15,16,17位VIN码");
      return false;
    } else if (StringUtils.isEmpty(bean.getProducer_serie())) {
      view.showToast("请选择车型车系");
      return false;
    } else {
      // Only fuel types 2 and 1 can pass, and a power or exhaust of 0 passes; only a negative
      // value fails. Any other fuel type fails with a long toast shown through ToastUtils rather
      // than the view.
      if (bean.getCheck_fuel_type() == 2) {  //电动
        if (bean.getPower() < 0) {
          view.showToast("请输入功率");
          return false;
        }
      } else if (bean.getCheck_fuel_type() == 1) {  //燃油
        if (bean.getExhaust() < 0) {
          view.showToast("请输入排气量");
          return false;
        }
      } else {
        //燃料类型错误
        ToastUtils.showLong("车型信息有误请停止检测");
        return false;
      }

      // The two colours accept 0 and up, but key count and assurance subsidies must be at least 1.
      if (bean.getAppearance_conf() < 0) {
        view.showToast("请选择外观颜色");
        return false;
      } else if (bean.getInterior_conf() < 0) {
        view.showToast("请选择内饰颜色");
        return false;
      } else if (bean.getCar_keys_num() <= 0) {
        view.showToast("请选择车钥匙");
        return false;
      } else if (bean.getIs_assurance_subsidies() <= 0) {
        view.showToast("请选择是否有交强险贴");
        return false;
      } else {
        return true;
      }
    }
  }

  protected void savePlateNumber(String plateNumber) {
    bean.setCar_no(plateNumber);
  }

  protected void saveVin(String vin) {
    bean.setVin(vin);
  }

  /**
   * Sets the display name and three ids together so they describe the same selection; only
   * producer_serie is checked for emptiness.
   */
  protected void saveModel(String producerSerie, String brandId, String producerId,
      String serieId) {
    bean.setProducer_serie(producerSerie);
    bean.setBrand_id(brandId);
    bean.setProducer_id(producerId);
    bean.setSerie_id(serieId);
  }

  protected void saveExhaust(double exhaust) {
    bean.setExhaust(exhaust);
  }

  protected void savePower(double power) {
    bean.setPower(power);
  }

  protected void saveExhaustBooster(int exhaustBooster) {
    bean.setExhaust_booster(exhaustBooster);
  }

  protected void saveExteriorColor(int exteriorColor) {
    bean.setAppearance_conf(exteriorColor);
  }

  protected void saveOtherExteriorColor(String otherExteriorColor) {
    bean.setOther_appearance_conf(otherExteriorColor);
  }

  protected void saveInteriorColor(int interiorColor) {
    bean.setInterior_conf(interiorColor);
  }

  protected void saveOtherInteriorColor(String otherInteriorColor) {
    bean.setOther_interior_conf(otherInteriorColor);
  }

  /**
   * A count of 0 or below fails checkDataIntegrity.
   */
  protected void saveKeysNum(int keysNum) {
    bean.setCar_keys_num(keysNum);
  }

  /**
   * A value of 0 or below fails checkDataIntegrity.
   */
  protected void saveIsAssuranceSubsidies(int isAssuranceSubsidies) {
    bean.setIs_assurance_subsidies(isAssuranceSubsidies);
  }

  protected void saveRemark(String remark) {
    bean.setProducer_remark(remark);
  }
}
