/*
 * Serializable dealer entry whose descriptive fields can only be read once it is built or
 * deserialized, while isnew and fuelType also have setters so the chosen vehicle kind can be
 * written onto the entry before it is passed on.
 */
package wba.checktask.bean;

import java.io.Serializable;

/**
 * 新增检测任务的经销商条目：列表接口逐条返回，选择车型后带上 isnew、fuelType 用于创建任务
 */
public class NewAddDealerBean implements Serializable {
    /**
     * Without setters these keep their defaults (0 or null) unless deserialization fills them.
     */
    private int dealerid;
    private String name;
    private String city_id;
    private String address;
    /**
     * 1新车 2二手车
     */
    private int isnew;
    private int is_package_car;
    private String ck_dealer_type;
    /**
     * 1燃油 2电动
     */
    private int fuelType;

    public int getDealerid() {
        return dealerid;
    }

    public String getName() {
        return name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getAddress() {
        return address;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public int getIs_package_car() {
        return is_package_car;
    }

    public String getCk_dealer_type() {
        return ck_dealer_type;
    }

    public int getFuelType() {
        return fuelType;
    }

    public void setFuelType(int fuelType) {
        this.fuelType = fuelType;
    }
}
