/*
 * Holds one inspected part of a vehicle: its name, key and type, defect text in three variants,
 * kill and silver direction and score values, a fhStatus value with a fhbzInPut text and three
 * fhbzImgUrl slots, and the list of DefectItemBean entries found on it. Identity rests on area_key
 * alone. Lists and sets of these beans, such as the area lists in ModuleBean, JDJCBean and
 * FHBZBean, therefore match entries by key and ignore every other field.
 */
package wba.youxinpai.checkauto.honor.base.check;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 检测车检测部位信息
 */

public class AreaBean implements Serializable {
    private String area_name; // 部位名称
    private String area_key; //部位键值
    private int area_type;
    private String area_defects; //检测部位
    private String area_defects_gsm;
    private String area_defects_normal;
    /**
     * This field, kill_score and silver_direct start as empty strings rather than null, so their
     * getters return "" until a setter runs; a setter can still store null.
     */
    private String kill_direct = ""; //击杀方向
    private String kill_score = ""; //击杀评分
    private int kill_score_type;
    private int detectareatype = 0; //0为外观 1内饰部位
    private int fhStatus;
    private String fhbzInPut;
    private String fhbzImgUrl1;
    private String fhbzImgUrl2;
    private String fhbzImgUrl3;

    private int ishave_area = 0; //是否有该部位 0否 1是
    private String silver_direct = ""; //击银走向

    /**
     * Stores the list given to setDefectItemBeans as it is and returns that same instance from the
     * getter, so edits through either side change this bean; it stays null until set. Serializing
     * an AreaBean also writes this list, and its DefectItemBean elements are Serializable, so the
     * list object itself must be serializable too.
     */
    private List<DefectItemBean> defectItemBeans;
    /**
     * Stays 0 until set_id runs; equals and hashCode ignore it.
     */
    private long _id;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }


    public String getArea_key() {
        return area_key;
    }

    public void setArea_key(String area_key) {
        this.area_key = area_key;
    }

    public int getArea_type() {
        return area_type;
    }

    public void setArea_type(int area_type) {
        this.area_type = area_type;
    }

    public String getArea_defects() {
        return area_defects;
    }

    public void setArea_defects(String area_defects) {
        this.area_defects = area_defects;
    }

    public List<DefectItemBean> getDefectItemBeans() {
        return defectItemBeans;
    }

    public void setDefectItemBeans(List<DefectItemBean> defectItemBeans) {
        this.defectItemBeans = defectItemBeans;
    }

    public int getDetectareatype() {
        return detectareatype;
    }

    public void setDetectareatype(int detectareatype) {
        this.detectareatype = detectareatype;
    }

    public String getKill_direct() {
        return kill_direct;
    }

    public void setKill_direct(String kill_direct) {
        this.kill_direct = kill_direct;
    }

    public String getKill_score() {
        return kill_score;
    }

    public void setKill_score(String kill_score) {
        this.kill_score = kill_score;
    }


    public int getIshave_area() {
        return ishave_area;
    }

    public void setIshave_area(int ishave_area) {
        this.ishave_area = ishave_area;
    }

    public String getSilver_direct() {
        return silver_direct;
    }

    public void setSilver_direct(String silver_direct) {
        this.silver_direct = silver_direct;
    }

    public int getKill_score_type() {
        return kill_score_type;
    }

    public void setKill_score_type(int kill_score_type) {
        this.kill_score_type = kill_score_type;
    }

    public int getFhStatus() {
        return fhStatus;
    }

    public void setFhStatus(int fhStatus) {
        this.fhStatus = fhStatus;
    }

    public String getFhbzInPut() {
        return fhbzInPut;
    }

    public void setFhbzInPut(String fhbzInPut) {
        this.fhbzInPut = fhbzInPut;
    }

    public String getFhbzImgUrl1() {
        return fhbzImgUrl1;
    }

    public void setFhbzImgUrl1(String fhbzImgUrl1) {
        this.fhbzImgUrl1 = fhbzImgUrl1;
    }

    public String getFhbzImgUrl2() {
        return fhbzImgUrl2;
    }

    public void setFhbzImgUrl2(String fhbzImgUrl2) {
        this.fhbzImgUrl2 = fhbzImgUrl2;
    }

    public String getFhbzImgUrl3() {
        return fhbzImgUrl3;
    }

    public void setFhbzImgUrl3(String fhbzImgUrl3) {
        this.fhbzImgUrl3 = fhbzImgUrl3;
    }

    public String getArea_defects_gsm() {
        return area_defects_gsm;
    }

    public void setArea_defects_gsm(String area_defects_gsm) {
        this.area_defects_gsm = area_defects_gsm;
    }

    public String getArea_defects_normal() {
        return area_defects_normal;
    }

    public void setArea_defects_normal(String area_defects_normal) {
        this.area_defects_normal = area_defects_normal;
    }

    /**
     * Two beans are equal when their area_key values are equal, and two null keys count as equal.
     * The instanceof test lets a subclass instance equal an AreaBean with the same key.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof AreaBean)) return false;
        AreaBean areaBean = (AreaBean) o;
        return Objects.equals(area_key, areaBean.area_key);
    }

    /**
     * Hashes only area_key so it agrees with equals; a null key hashes to 31 through Objects.hash.
     * Changing area_key while the bean sits in a HashSet or HashMap leaves it in the wrong bucket,
     * so set the key before inserting.
     */
    @Override
    public int hashCode() {
        return Objects.hash(area_key);
    }
}
