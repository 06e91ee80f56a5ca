/*
 * Holds one environment record as plain fields with getters and setters: an id, the vehicle
 * information id, a user id, a cached car base info string and eight slots C1 to C8, of which C1
 * to C4 are Strings and C5 to C8 are ints. No field has an initializer, so a new instance has null
 * Strings and zero ints until set.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

/**
 * Unlike DefectspotBean and GpsInfoBean, this class does not implement Serializable.
 */
public class EnvBean  {

   //环境

   /* 主键*/
    private int id;
   /* 车辆信息表ID*/
    private int information_id;
    private String C1;
    private String C2;
    private String C3;
    private String C4;
    private int C5;
    private int C6;
    private int C7;
    private int C8;
   /* 车辆基本信息缓存*/
    private String carBaseInfo;
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInformation_id() {
        return information_id;
    }

    public void setInformation_id(int information_id) {
        this.information_id = information_id;
    }

    public String getCarBaseInfo() {
        return carBaseInfo;
    }

    public void setCarBaseInfo(String carBaseInfo) {
        this.carBaseInfo = carBaseInfo;
    }

    public String getC1() {
        return C1;
    }

    public void setC1(String c1) {
        this.C1 = c1;
    }

    public String getC2() {
        return C2;
    }

    public void setC2(String c2) {
        this.C2 = c2;
    }

    public String getC3() {
        return C3;
    }

    public void setC3(String c3) {
        this.C3 = c3;
    }

    public String getC4() {
        return C4;
    }

    public void setC4(String c4) {
        this.C4 = c4;
    }

    public int getC5() {
        return C5;
    }

    public void setC5(int c5) {
        this.C5 = c5;
    }

    public int getC6() {
        return C6;
    }

    public void setC6(int c6) {
        this.C6 = c6;
    }

    public int getC7() {
        return C7;
    }

    public void setC7(int c7) {
        this.C7 = c7;
    }

    public int getC8() {
        return C8;
    }

    public void setC8(int c8) {
        this.C8 = c8;
    }
}
