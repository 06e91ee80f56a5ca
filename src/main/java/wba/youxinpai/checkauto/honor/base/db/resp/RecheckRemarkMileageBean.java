/*
 * Holds a recheck remark's mileage value, its photo path, and two int flags for the chassis check
 * and road tests.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

public class RecheckRemarkMileageBean {

    private int mileage;
    private String mileage_pic;

    /**
     * Both flags start at -1, not 0, so a bean whose flags were never set can be told apart from
     * one set to 0; mileage still defaults to 0.
     */
    private int chassis_check = -1;
    private int road_tests = -1;

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public String getMileage_pic() {
        return mileage_pic;
    }

    public void setMileage_pic(String mileage_pic) {
        this.mileage_pic = mileage_pic;
    }

    public int getChassis_check() {
        return chassis_check;
    }

    public void setChassis_check(int chassis_check) {
        this.chassis_check = chassis_check;
    }

    public int getRoad_tests() {
        return road_tests;
    }

    public void setRoad_tests(int road_tests) {
        this.road_tests = road_tests;
    }
}
