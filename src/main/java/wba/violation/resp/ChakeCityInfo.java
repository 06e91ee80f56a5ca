/*
 * Holds one city record as a plain bean with getters and setters. It covers id, name, description,
 * province id, sort order, area code, postcode, spellings and a region id.
 */
package wba.violation.resp;

public class ChakeCityInfo {
    /**
     * The field is a long, but the nine-argument constructor takes an int that is widened on
     * assignment. Only setCity_Id can store ids beyond the int range.
     */
    private long city_Id;//城市Id
    private String city_Name;//城市名称
    private String city_Desc;//城市简介
    private int pvc_Id;//省级自治区ID
    private int city_Sort;//排序
    private String cityZipPostId;//城市区号
    private String city_Postcode;//城市邮编
    private String allspell;//城市拼音
    /**
     * The field name starts with a capital letter and differs in case from the parameter
     * bigAreaId, so the constructor and setter assign it without this.
     */
    private String BigAreaId;//大区ID
    /**
     * Neither constructor sets this field; it stays null until setFirst_spell is called.
     */
    private String first_spell;

    /**
     * Every field keeps its default value: 0 for the numbers and null for the strings.
     */
    public ChakeCityInfo() {
        // 默认构造函数
    }

    /**
     * Takes all fields except first_spell, in declaration order.
     */
    public ChakeCityInfo(int city_Id, String city_Name, String city_Desc, int pvc_Id, int city_Sort,
                         String cityZipPostId, String city_Postcode, String allspell, String bigAreaId) {
        this.city_Id = city_Id;
        this.city_Name = city_Name;
        this.city_Desc = city_Desc;
        this.pvc_Id = pvc_Id;
        this.city_Sort = city_Sort;
        this.cityZipPostId = cityZipPostId;
        this.city_Postcode = city_Postcode;
        this.allspell = allspell;
        BigAreaId = bigAreaId;
    }

    public long getCity_Id() {
        return city_Id;
    }

    public void setCity_Id(long city_Id) {
        this.city_Id = city_Id;
    }

    public String getCity_Name() {
        return city_Name;
    }

    public void setCity_Name(String city_Name) {
        this.city_Name = city_Name;
    }

    public String getCity_Desc() {
        return city_Desc;
    }

    public void setCity_Desc(String city_Desc) {
        this.city_Desc = city_Desc;
    }

    public int getPvc_Id() {
        return pvc_Id;
    }

    public void setPvc_Id(int pvc_Id) {
        this.pvc_Id = pvc_Id;
    }

    public int getCity_Sort() {
        return city_Sort;
    }

    public void setCity_Sort(int city_Sort) {
        this.city_Sort = city_Sort;
    }

    public String getCityZipPostId() {
        return cityZipPostId;
    }

    public void setCityZipPostId(String cityZipPostId) {
        this.cityZipPostId = cityZipPostId;
    }

    public String getCity_Postcode() {
        return city_Postcode;
    }

    public void setCity_Postcode(String city_Postcode) {
        this.city_Postcode = city_Postcode;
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

    public String getFirst_spell() {
        return first_spell;
    }

    public void setFirst_spell(String first_spell) {
        this.first_spell = first_spell;
    }
}
