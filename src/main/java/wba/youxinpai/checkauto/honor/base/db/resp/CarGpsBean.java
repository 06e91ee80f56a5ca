/*
 * Holds the GPS data of an inspection: a list of located GPS infos, a list of points, a combined
 * GPS string, a count and a maxStep value. Both lists and the count are set together by the
 * four-argument constructor or separately through setters.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.util.List;

public class CarGpsBean {
    /**
     * This field is reached only through getGps_infos and setGps_infos, whose names differ from
     * the field name.
     */
    private List<GpsInfoBean> detectinfo; //定位获得GPS信息的数组
    private List<GpsPointBean> all_points;
    private String gps = "";  //综合的GPS信息
    /**
     * gps_num is stored as given and is not checked against the size of either list.
     */
    private int gps_num;
    private int maxStep;

    public CarGpsBean() {
    }

    /**
     * The argument order (gps, gps_num, all_points, detectinfo) differs from the field order.
     * maxStep is not set here and stays 0.
     */
    public CarGpsBean(String gps, int gps_num, List<GpsPointBean> all_points, List<GpsInfoBean> detectinfo) {
        this.gps = gps;
        this.gps_num = gps_num;
        this.all_points = all_points;
        this.detectinfo = detectinfo;
    }


    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public int getGps_num() {
        return gps_num;
    }

    public void setGps_num(int gps_num) {
        this.gps_num = gps_num;
    }

    public List<GpsPointBean> getAll_points() {
        return all_points;
    }

    public void setAll_points(List<GpsPointBean> all_points) {
        this.all_points = all_points;
    }

    public List<GpsInfoBean> getGps_infos() {
        return detectinfo;
    }

    public void setGps_infos(List<GpsInfoBean> detectinfo) {
        this.detectinfo = detectinfo;
    }

    public int getMaxStep() {
        return maxStep;
    }

    public void setMaxStep(int maxStep) {
        this.maxStep = maxStep;
    }

    /**
     * maxStep is left out, and detectinfo is printed under the label gps_infos. The lists print
     * through their own toString, so null lists show as "null".
     */
    @Override
    public String toString() {
        return "CarGpsBean{" +
                "gps='" + gps + '\'' +
                ", gps_num=" + gps_num +
                ", all_points=" + all_points +
                ", gps_infos=" + detectinfo +
                '}';
    }
}
