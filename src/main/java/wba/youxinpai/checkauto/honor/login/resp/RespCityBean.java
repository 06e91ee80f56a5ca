/*
 * Holds one city entry that Gson parses from a JSON response. It also carries the notice fields,
 * pending-work counters, permission flags and pass rate that the other beans in this package
 * repeat under the same keys. Each JSON key fills the field of the same name, except
 * hall_un_checking, which fills orderHallTaskCount. The class also implements the indexablerv
 * IndexableEntity contract. The index code reads cityname through getFieldIndexBy and writes back
 * through the two setters, so cityname can be overwritten after parsing and ename receives the
 * pinyin string.
 */
package wba.youxinpai.checkauto.honor.login.resp;

import com.google.gson.annotations.SerializedName;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 获取城市列表
 */
public class RespCityBean implements IndexableEntity {

    /**
     * cityid : c_6
     * cityname : 三明
     * task :
     * news_id :
     * news_title : 多次档分售封撒复数名称即可四锅复位
     * business_type : 2
     * news_status : 2
     * creator_name : 测试
     * create_time : 2017-10-23 18:01:18
     * updaate_time : 2017-10-23 18:01:18
     * news_url :
     * checking :
     * shop_un_checking: ""
     * scene_un_checking: ""
     * orderHallTaskCount: ""
     */

    private int task = 0;         //客服通知   2,1     0或1有红点
    /**
     * The explicit 0 equals the int default. A response that omits news_id, or sends it as JSON
     * null, leaves it at 0, because Gson does not assign null to a primitive. So 0 cannot be told
     * apart from a missing notice.
     */
    private int news_id = 0;
    /**
     * Null when the key is absent, so callers that show the title must handle null.
     */
    private String news_title;     //多次档分售封撒复数名称即可四锅复位   标题
    private int business_type;     //新品  2
    private int news_status;       //2
    private String creator_name;   //测试        创建人
    private String create_time;    //2017-10-23 18:01:18   创建时间
    private String updaate_time;   //2017-10-23 18:01:18   更新时间
    private String news_url;       //详情地址
    /**
     * This field and the int counters after it stay at 0 when their key is missing, so to a caller
     * a missing key and a zero count look the same.
     */
    private int checking; //车型待检查
    private int shop_un_checking; //商家未审
    private int scene_un_checking; //现场未审
    /**
     * Gson reads the JSON key hall_un_checking into orderHallTaskCount. Renaming the Java field
     * leaves parsing unchanged, but editing the annotation value changes which key is read.
     */
    @SerializedName("hall_un_checking")
    private int orderHallTaskCount; //任务待交付
    private int draft_checking; //草稿待检查
    /**
     * Filled from keys of the same names, which also appear on RespWeatherInfoBean and on
     * RespHomeNumBean.B2bTaskBean.
     */
    private int shangqi_un_checking;
    private int c2b_un_checking;
    /**
     * These flags are ints rather than booleans because the server sends numbers such as 1, and
     * Gson would not read a numeric 1 into a boolean field. A missing flag reads as 0.
     */
    private int is_allot; //是否可以领取
    private int is_checking; //是否可以检测
    private int is_finish; //是否可以完成任务
    private int is_fusing; //是否熔断
    private int video_audit; //是否需要视频审核
    /**
     * Kept as text because the value carries its unit, as in the "10%" sample in
     * RespDataCountBean, which a numeric field could not hold.
     */
    private String percent_of_pass;

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public int getNews_status() {
        return news_status;
    }

    public void setNews_status(int news_status) {
        this.news_status = news_status;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdaate_time() {
        return updaate_time;
    }

    public void setUpdaate_time(String updaate_time) {
        this.updaate_time = updaate_time;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

    public int getChecking() {
        return checking;
    }

    public void setChecking(int checking) {
        this.checking = checking;
    }

    public int getShop_un_checking() {
        return shop_un_checking;
    }

    public void setShop_un_checking(int shop_un_checking) {
        this.shop_un_checking = shop_un_checking;
    }

    public int getScene_un_checking() {
        return scene_un_checking;
    }

    public void setScene_un_checking(int scene_un_checking) {
        this.scene_un_checking = scene_un_checking;
    }

    public int getOrderHallTaskCount() {
        return orderHallTaskCount;
    }

    public void setOrderHallTaskCount(int orderHallTaskCount) {
        this.orderHallTaskCount = orderHallTaskCount;
    }

    public int getDraft_checking() {
        return draft_checking;
    }

    public void setDraft_checking(int draft_checking) {
        this.draft_checking = draft_checking;
    }

    public int getShangqi_un_checking() {
        return shangqi_un_checking;
    }

    public void setShangqi_un_checking(int shangqi_un_checking) {
        this.shangqi_un_checking = shangqi_un_checking;
    }

    public int getC2b_un_checking() {
        return c2b_un_checking;
    }

    public void setC2b_un_checking(int c2b_un_checking) {
        this.c2b_un_checking = c2b_un_checking;
    }

    public int getIs_allot() {
        return is_allot;
    }

    public void setIs_allot(int is_allot) {
        this.is_allot = is_allot;
    }

    public int getIs_checking() {
        return is_checking;
    }

    public void setIs_checking(int is_checking) {
        this.is_checking = is_checking;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public int getIs_fusing() {
        return is_fusing;
    }

    public void setIs_fusing(int is_fusing) {
        this.is_fusing = is_fusing;
    }

    public int getVideo_audit() {
        return video_audit;
    }

    public void setVideo_audit(int video_audit) {
        this.video_audit = video_audit;
    }

    public String getPercent_of_pass() {
        return percent_of_pass;
    }

    public void setPercent_of_pass(String percent_of_pass) {
        this.percent_of_pass = percent_of_pass;
    }

    /**
     * 设置name打头字母
     */
    @Override
    public void setFieldIndexBy(String field_index) {
        // Overwrites cityname with whatever the index code passes in. After indexing, getCityname
        // returns that value, not necessarily the one parsed from JSON.
        this.cityname = field_index;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // Stores the pinyin given by the index code in ename. Besides setEname, this is the only
        // writer of ename in the class.
        this.ename = pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        // Supplies cityname as the text the index is built from. A null cityname is returned as
        // null without substitution.
        return cityname;
    }

    /**
     * These fields are declared after the methods, which has no effect on Gson; they map to keys
     * of the same names. The sample cityid uses the same c_ prefix as city_id in
     * RespWeatherInfoBean.
     */
    private String cityid;
    private String cityname;
    private String ename;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }
}
