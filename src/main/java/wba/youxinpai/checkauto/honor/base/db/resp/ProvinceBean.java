/*
 * Holds one province record, with its id, names, spelling, area id and sort key, plus a city id,
 * as plain fields with getters and setters.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

/**
 * 省份 实体类
 */

public class ProvinceBean {
    private int pvc_Id ;//主键，省份 ID
    private int city_id ;//城市ID
    private String pvc_Name  ;//省份简称
    private String pvc_Desc ;//省份名称
    private String allspell ;//省份全拼
    private String BigAreaId ;//区域大类 ID
    /**
     * pvc_Sort is a string, so any ordering by this value as text puts "10" before "9".
     */
    private String pvc_Sort ;//排序号

    /**
     * Leaves every field at its default: ints 0 and strings null.
     */
    public ProvinceBean() {
    }

    /**
     * Fills every field except city_id, which stays 0 until setCity_id is called.
     */
    public ProvinceBean(int pvc_Id, String pvc_Name, String pvc_Desc, String allspell, String bigAreaId, String pvc_Sort) {
       this.pvc_Id = pvc_Id;
        this.pvc_Name = pvc_Name;
        this.pvc_Desc = pvc_Desc;
        this.allspell = allspell;
        // The field is capitalized, so this assignment reaches it without a this prefix even
        // though the parameter is named bigAreaId.
        BigAreaId = bigAreaId;
        this.pvc_Sort = pvc_Sort;
    }

    public int getPvc_Id() {
        return pvc_Id;
    }

    public void setPvc_Id(int pvc_Id) {
        this.pvc_Id = pvc_Id;
    }

    public String getPvc_Name() {
        return pvc_Name;
    }

    public void setPvc_Name(String pvc_Name) {
        this.pvc_Name = pvc_Name;
    }

    public String getPvc_Desc() {
        return pvc_Desc;
    }

    public void setPvc_Desc(String pvc_Desc) {
        this.pvc_Desc = pvc_Desc;
    }

    public String getAllspell() {
        return allspell;
    }

    public void setAllspell(String allspell) {
        this.allspell = allspell;
    }

    public String getBigAreaId() {
        return BigAreaId;
    }

    public void setBigAreaId(String bigAreaId) {
        BigAreaId = bigAreaId;
    }

    public String getPvc_Sort() {
        return pvc_Sort;
    }

    public void setPvc_Sort(String pvc_Sort) {
        this.pvc_Sort = pvc_Sort;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }
}
