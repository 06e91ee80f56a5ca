/*
 * Describes one city as a mutable bean. It holds a numeric id and sort key, a link to a province
 * through pvc_Id, display and category text, two separate postal code strings, spelling helpers,
 * and a big-area id held as a String rather than an int like the other ids. It only stores and
 * returns values, and nothing here orders, validates or cross-checks them.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

public class ChakeCityBean {
    private int city_Id;//           城市ID

    private String city_Name;//   城市中文描述
    private String city_Desc;//   分类上的描述（例如:第一档C、D拍卖项目区域）
    private int pvc_Id;//链接省份表中的省份ID
    private int city_Sort;//排序字段，越小越靠前
    private String cityZipPostId; //城市邮政编码
    /**
     * This field is kept independent of cityZipPostId, and no setter copies one into the other, so
     * the two can hold different values.
     */
    private String city_Postcode;//城市邮政编码
    private String allspell;//城市汉字全拼
    private String BigAreaId;
    /**
     * This field is not set by the nine-argument constructor, so it stays null unless
     * setFirst_spell is called.
     */
    private String first_spell;//首字母


    public ChakeCityBean() {
    }

    /**
     * Parameters are copied by position. BigAreaId needs no this. prefix because the parameter is
     * spelt bigAreaId with a lower-case b and so does not shadow the field.
     */
    public ChakeCityBean(int city_Id, String city_Name, String city_Desc, int pvc_Id, int city_Sort, String cityZipPostId, String city_Postcode, String allspell, String bigAreaId) {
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

    public int getCity_Id() {
        return city_Id;
    }

    public void setCity_Id(int city_Id) {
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
