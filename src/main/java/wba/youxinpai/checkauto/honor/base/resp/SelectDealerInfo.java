/*
 * A previously chosen dealer saved locally: vendor id, full name, address and city id, each with a
 * getter and a setter. Ids are ints, so an unset id reads as 0, while the name and address read as
 * null until set.
 */
package wba.youxinpai.checkauto.honor.base.resp;

/**
 * 选过的经销商（按经销商列表的 key 存在本地）
 */
public class SelectDealerInfo {

    private int vendorid;
    private String vendorfullname;
    private String address;
    private int cityid;

    public int getVendorid() {
        return vendorid;
    }

    public void setVendorid(int vendorid) {
        this.vendorid = vendorid;
    }

    public String getVendorfullname() {
        return vendorfullname;
    }

    public void setVendorfullname(String vendorfullname) {
        this.vendorfullname = vendorfullname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }
}
