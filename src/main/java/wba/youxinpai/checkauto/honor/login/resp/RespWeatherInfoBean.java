/*
 * Holds the weather reading for one city, together with the notice, pending-work counters,
 * permission flags and pass rate that the same response carries. All are parsed by Gson from keys
 * named like the fields. Unlike RespHomeNumBean, the counters sit flat on this object rather than
 * under b2b_task, and hall_un_checking again lands in orderHallTaskCount. Weather values are kept
 * as the server's text, so they are not parsed into numbers here, and absent keys leave them null.
 */
package wba.youxinpai.checkauto.honor.login.resp;

import com.google.gson.annotations.SerializedName;

public class RespWeatherInfoBean {
    /**
     * id : 90c50618c83d11e7a575f4e9d4d9cb32
     * task :
     * news_id :
     * news_title : 分开测试四志得应付
     * business_type : 2
     * news_status : 2
     * creator_name : 测试
     * create_time : 2017-10-19 13:53:50
     * updaate_time : 2017-10-19 13:53:50
     * news_url : h
     * city_id : c_340200
     * create_date : 2017-10-29
     * temp : 20.2
     * humidity : 181
     * forecast_temp : 16~28
     * forecast_humidity : 60
     * checking :
     * shop_un_checking: ""
     * scene_un_checking: ""
     * orderHallTaskCount: ""
     */

    private String id;
    /**
     * task and news_id start at 0 and stay at 0 when their keys are missing or null, because Gson
     * skips assigning null to a primitive.
     */
    private int task = 0;
    private int news_id = 0;
    private String news_title;
    /**
     * An int here, while RespScanListBean keeps a field of the same name as a String; each class
     * is parsed on its own.
     */
    private int business_type;
    private int news_status;
    private String creator_name;
    private String create_time;
    /**
     * updaate_time and update_time further down are separate JSON keys. Each fills only its own
     * field, so reading one never returns the other's value.
     */
    private String updaate_time;
    private String news_url;
    /**
     * A text id; the sample value uses the same c_ prefix as cityid in RespCityBean.
     */
    private String city_id; // 城市id
    /**
     * A date-only text in the sample, distinct from the date-and-time create_time above.
     */
    private String create_date; //创建时间
    /**
     * Text, so a decimal such as "20.2" is kept exactly as sent, with no rounding.
     */
    private String temp; //温度
    /**
     * The sample sends humidity as a JSON number. Gson stores its text, so 181 becomes "181".
     */
    private String humidity; // 湿度
    /**
     * A range such as "16~28" cannot be stored as a number, so the forecast values are strings.
     */
    private String forecast_temp; //预报温度
    private String forecast_humidity; // 预报湿度
    private String update_time; // 更新时间
    private int shop_un_checking; //商家未审
    private int scene_un_checking; //现场未审
    /**
     * This is the only renamed field; hall_un_checking is the key read from the JSON.
     */
    @SerializedName("hall_un_checking")
    private int orderHallTaskCount; //任务待交付
    private int draft_checking; //草稿待检查
    private int checking; //审核数量
    /**
     * The same keys as in RespCityBean and RespHomeNumBean.B2bTaskBean, read here from the top
     * level of the object.
     */
    private int shangqi_un_checking;
    private int c2b_un_checking;
    /**
     * The flags are ints because the server sends numbers, and Gson would reject a numeric 1 for a
     * boolean field. A missing flag reads as 0.
     */
    private int is_allot; //是否可以领取
    private int is_checking; //是否可以检测
    private int is_finish; //是否可以完成任务
    private int is_fusing; //是否熔断
    private int video_audit; //是否需要视频审核
    /**
     * Kept as text so a value such as "10%" keeps its percent sign.
     */
    private String percent_of_pass; //完成率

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
     * id is a String in the sample, unlike the int news_id; the two are different keys.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getForecast_temp() {
        return forecast_temp;
    }

    public void setForecast_temp(String forecast_temp) {
        this.forecast_temp = forecast_temp;
    }

    public String getForecast_humidity() {
        return forecast_humidity;
    }

    public void setForecast_humidity(String forecast_humidity) {
        this.forecast_humidity = forecast_humidity;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
