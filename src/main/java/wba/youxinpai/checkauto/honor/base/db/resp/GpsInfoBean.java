/*
 * Holds one GPS photo point record: ids for the record, user, evaluation, task and car, a GPS
 * string, photo id, url, key and name, a point key and name, a default-picture flag, a local
 * location path and a module key. It is Serializable and is built either empty or through a
 * 13-argument constructor, then read and changed through plain accessors; getPic_id alone maps
 * null to "".
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;

public class GpsInfoBean implements Serializable {

    /**
     * Leaves gps, pic_id, pic_key, point_key and point_name as "", the other Strings null and the
     * ints 0.
     */
    public GpsInfoBean() {
    }

    /**
     * Sets every field except defult_pic and location_path, which keep 0 and null. The five
     * leading int arguments come in a different order from the field declarations (infomation_id
     * before user_id), and all share a type, so a swap compiles silently.
     */
    public GpsInfoBean(int id, int infomation_id, int user_id, int task_id, int car_id, String gps, String pic_id, String pic_url, String pic_key, String pic_name, String point_key, String point_name, String module_key) {
        this.id = id;
        this.infomation_id = infomation_id;
        this.user_id = user_id;
        this.task_id = task_id;
        this.car_id = car_id;
        // Passing null here replaces the "" default, and getGps then returns null, since only
        // getPic_id substitutes "".
        this.gps = gps;
        this.pic_id = pic_id;
        this.pic_url = pic_url;
        this.pic_key = pic_key;
        this.pic_name = pic_name;
        this.point_key = point_key;
        this.point_name = point_name;
        this.module_key = module_key;
    }

    /*主键*/
    private int id;
    /*用户表ID*/
    private int user_id;
    /*评估表ID*/
    private int infomation_id;
    /*检测任务表ID*/
    private int task_id;
    /*车辆表id*/
    private int car_id;
    /*安卓gps*/
    private String gps = "";
    /*图片id*/
    private String pic_id = "";
    /*图片地址*/
    private String pic_url;
    /*图片key*/
    private String pic_key = "";
    /*图片名字*/
    private String pic_name;
    /*点key*/
    private String point_key = "";
    /*点名称*/
    private String point_name = "";
    /*是否为默认图片*/
    private int defult_pic;
    /*本地位置信息地址*/
    private String location_path;
    private String module_key;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getInfomation_id() {
        return infomation_id;
    }

    public void setInfomation_id(int infomation_id) {
        this.infomation_id = infomation_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    /**
     * Returns "" when the field is null, for example after setPic_id(null) or a constructor call
     * with a null pic_id, so callers need no null check for this one value.
     */
    public String getPic_id() {
        return pic_id == null ? "" : pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPoint_key() {
        return point_key;
    }

    public void setPoint_key(String point_key) {
        this.point_key = point_key;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getPic_name() {
        return pic_name;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public String getPic_key() {
        return pic_key;
    }

    public void setPic_key(String pic_key) {
        this.pic_key = pic_key;
    }

    public int getDefult_pic() {
        return defult_pic;
    }

    public void setDefult_pic(int defult_pic) {
        this.defult_pic = defult_pic;
    }

    public String getLocation_path() {
        return location_path;
    }

    public void setLocation_path(String location_path) {
        this.location_path = location_path;
    }

    public String getModule_key() {
        return module_key;
    }

    public void setModule_key(String module_key) {
        this.module_key = module_key;
    }
}
