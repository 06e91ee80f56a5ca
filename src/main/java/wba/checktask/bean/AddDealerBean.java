/*
 * Holds a dealer's id, name, city, address, flags and fuel type together with a list of
 * NewAddDealerBean entries, through plain getters and setters that perform no checks.
 */
package wba.checktask.bean;

import java.util.ArrayList;

public class AddDealerBean {
    private int dealerid;
    private String name;
    private int city_id;
    private String address;
    private int isnew;
    private int is_package_car;
    private String ck_dealer_type;
    private int fuelType;
    /**
     * Null until it is set; getData returns this same list object, so changes made through it
     * reach this bean.
     */
    private ArrayList<NewAddDealerBean> data;

    public int getDealerid() {
        return dealerid;
    }

    public void setDealerid(int dealerid) {
        this.dealerid = dealerid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setIs_package_car(int is_package_car) {
        this.is_package_car = is_package_car;
    }

    public String getCk_dealer_type() {
        return ck_dealer_type;
    }

    public void setCk_dealer_type(String ck_dealer_type) {
        this.ck_dealer_type = ck_dealer_type;
    }

    public int getFuelType() {
        return fuelType;
    }

    public void setFuelType(int fuelType) {
        this.fuelType = fuelType;
    }

    public ArrayList<NewAddDealerBean> getData() {
        return data;
    }

    public void setData(ArrayList<NewAddDealerBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the data list, so two beans with different ids or names but equal lists
        // print the same text.
        return "AddDealerBean{" +
                "data=" + data +
                '}';
    }
}
