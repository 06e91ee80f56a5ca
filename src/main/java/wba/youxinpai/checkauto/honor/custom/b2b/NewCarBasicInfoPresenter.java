/*
 * Holds the LicenseInfoB2BBean for the new-car basic-info step. NewCarBasicInfoView calls the save
 * methods to write each field into the shared bean. checkDataIntegrity tests fields in a fixed
 * order, shows a toast for the first one that fails and returns false, so only one problem is
 * reported at a time.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;

/**
 * 差异化步骤——新车基本信息
 */
public class NewCarBasicInfoPresenter extends BaseB2BPresenter<NewCarBasicInfoView, LicenseInfoB2BBean> {

    public NewCarBasicInfoPresenter(Context context, NewCarBasicInfoView view, LicenseInfoB2BBean bean) {
        super(context, view, bean);
    }

    @Override
    protected boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        if(StringUtils.isEmpty(bean.getRegistration_date())){
            view.showToast("请选择出厂日期");
            return false;
        }
        if(StringUtils.isEmpty(bean.getEngine_no())){
            view.showToast("请输入20位以内的发动机号");
            return false;
        }
        // The seat count must be between 1 and 100 inclusive. Zero, which saveSeating stores for
        // unparsable input, fails here.
        if(bean.getSeat_num()<=0 || bean.getSeat_num()>100){
            view.showToast("请输入1～100内的座位数");
            return false;
        }
        if(bean.getCar_body_color()<0){
            view.showToast("请选择车身颜色");
            return false;
        }
        if(StringUtils.isEmpty(bean.getLicens_city())){
            view.showToast("请选择车辆库存地");
            return false;
        }
        if(bean.getFuel_type()<0){
            view.showToast("请选择燃油类型");
            return false;
        }
        return true;
    }

    protected void saveRegistrationDate(String date){
        bean.setRegistration_date(date);
    }

    protected void saveEngineNo(String engineNo){
        bean.setEngine_no(engineNo);
    }

    protected void saveSeating(String seating){
        try {
            // Unparsable text, for example "" or "abc", stores 0, which checkDataIntegrity then
            // rejects.
            bean.setSeat_num(Integer.parseInt(seating));
        }catch(NumberFormatException e){
            e.printStackTrace();
            bean.setSeat_num(0);
        }
    }

    protected void saveBodyColor(int color){
        bean.setCar_body_color(color);
    }

    protected void saveOtherBodyColor(String color){
        bean.setOther_car_body_color(color);
    }

    protected void saveCity(int cityId,String city){
        // The city id is stored as a string, so 12 is saved as "12".
        bean.setLicens_city_id(String.valueOf(cityId));
        bean.setLicens_city(city);
    }

    protected void saveFuelType(int fuelType){
        bean.setFuel_type(fuelType);
    }
}
