/*
 * Holds a mileage string, a whole-car film code and a list of section pictures, read and written
 * through plain getters and setters that check nothing.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;

public class B2BCSZTBean {
    /**
     * Spelled the same as the whole_car_membrane field below; the values that field takes are the
     * three int constants that follow.
     */
    public static final String WHOLE_CAR_MEMBRANE = "whole_car_membrane";
    //无贴膜
    public static final int NONE_CAR_MEMBRANE = 1;
    //全车色膜
    public static final int CAR_COLOR_MEMBRANE = 2;
    //全车不退色膜
    public static final int CAR_PROTECTIVE_MEMBRANE = 3;

    private String mileage;
    /**
     * Starts at 1, equal to NONE_CAR_MEMBRANE, so a new instance reads as no film until set; the
     * setter still accepts any int, not only 1 to 3.
     */
    private int whole_car_membrane = 1;
    private List<SectionPicBean> pic;

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public int getWhole_car_membrane() {
        return whole_car_membrane;
    }

    public void setWhole_car_membrane(int whole_car_membrane) {
        this.whole_car_membrane = whole_car_membrane;
    }

    public List<SectionPicBean> getPic() {
        return pic;
    }

    public void setPic(List<SectionPicBean> pic) {
        this.pic = pic;
    }
}
