/*
 * Data holder for a vehicle model and its grouped configuration, with getters, setters and a
 * toString listing all 21 instance fields. Unlike ModelInfoB2BBean, exhaust and every
 * configuration group are Strings, so no numeric conversion happens here. car_no, vin and
 * producer_remark_video default to "" and exhaust_booster to 2. producer_remark_video_long
 * defaults to 0 and all other strings to null. Values pass through unchanged in both directions.
 */
package wba.youxinpai.checkauto.honor.base.resp;

/***
 *  @brand_id 品牌ID
 *  @serie_id 车系ID
 *  @producer_id 车型ID
 *
 *  @windows_conf 门窗类配置
 *  @seat_conf 座椅类配置
 *  @air_conf 空调/冰箱配置
 *  @passive_safety_conf 安全系统配置
 *  @com_ent_conf 影音娱乐系统配置
 *  @interior_conf 车内配置
 *  @appearance_conf 车外配置
 *  @lighting_conf 灯光配置
 *  @active_safety_conf 主动安全配置
 *  @producer_remark_video 车型视频配置备注
 *  @producer_remark_video_long 车型视频配置备注视频时长
 *  @client_info 个人信息(可选json字符串)
 */
public class ModelInfoBean {

    /**
     * Initialized to "", so getCar_no never returns null unless null is explicitly set.
     */
    private String car_no="";
    /**
     * Also defaults to "", the same as car_no.
     */
    private String vin="";
    private String producer_serie;
    /**
     * Held as a String here, so any parsing into a number is left to the caller.
     */
    private String exhaust;
    //增压
    private int exhaust_booster=2;
    /**
     * The brand, series and model IDs below are Strings with no default, so each is null until
     * set.
     */
    private String brand_id;
    private String serie_id;
    private String producer_id;
    private String producer_remark;

    /**
     * Defaults to "" instead of null, so string operations on an unset value do not fail.
     */
    private String producer_remark_video="";
    public String getProducer_remark_video() {
        return producer_remark_video;
    }

    public void setProducer_remark_video(String producer_remark_video) {
        this.producer_remark_video = producer_remark_video;
    }

    //车型视频备注视频时长
    private long producer_remark_video_long;
    /**
     * Returns 0 when no duration has been set, because the long field takes Java's default.
     */
    public long getProducer_remark_video_long() {
        return producer_remark_video_long;
    }

    public void setProducer_remark_video_long(long producer_remark_video_long) {
        this.producer_remark_video_long = producer_remark_video_long;
    }


    /**
     * Each configuration group is an opaque String that is stored and returned unchanged; nothing
     * here splits or checks its contents.
     */
    private String windows_conf;
    private String seat_conf;
    private String air_conf;
    private String passive_safety_conf;
    private String com_ent_conf;
    private String interior_conf;
    private String appearance_conf;
    private String lighting_conf;
    private String active_safety_conf;

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getProducer_serie() {
        return producer_serie;
    }

    public void setProducer_serie(String producer_serie) {
        this.producer_serie = producer_serie;
    }

    /**
     * Returns the raw String, which may be null, because exhaust has no initializer.
     */
    public String getExhaust() {
        return exhaust;
    }

    public void setExhaust(String exhaust) {
        this.exhaust = exhaust;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getSerie_id() {
        return serie_id;
    }

    public void setSerie_id(String serie_id) {
        this.serie_id = serie_id;
    }

    public String getProducer_id() {
        return producer_id;
    }

    public void setProducer_id(String producer_id) {
        this.producer_id = producer_id;
    }

    public String getProducer_remark() {
        return producer_remark;
    }

    public void setProducer_remark(String producer_remark) {
        this.producer_remark = producer_remark;
    }

    public String getWindows_conf() {
        return windows_conf;
    }

    public void setWindows_conf(String windows_conf) {
        this.windows_conf = windows_conf;
    }

    public String getSeat_conf() {
        return seat_conf;
    }

    public void setSeat_conf(String seat_conf) {
        this.seat_conf = seat_conf;
    }

    public String getAir_conf() {
        return air_conf;
    }

    public void setAir_conf(String air_conf) {
        this.air_conf = air_conf;
    }

    public String getPassive_safety_conf() {
        return passive_safety_conf;
    }

    public void setPassive_safety_conf(String passive_safety_conf) {
        this.passive_safety_conf = passive_safety_conf;
    }

    public String getCom_ent_conf() {
        return com_ent_conf;
    }

    public void setCom_ent_conf(String com_ent_conf) {
        this.com_ent_conf = com_ent_conf;
    }

    public String getInterior_conf() {
        return interior_conf;
    }

    public void setInterior_conf(String interior_conf) {
        this.interior_conf = interior_conf;
    }

    public String getAppearance_conf() {
        return appearance_conf;
    }

    public void setAppearance_conf(String appearance_conf) {
        this.appearance_conf = appearance_conf;
    }

    public String getLighting_conf() {
        return lighting_conf;
    }

    public void setLighting_conf(String lighting_conf) {
        this.lighting_conf = lighting_conf;
    }

    public String getActive_safety_conf() {
        return active_safety_conf;
    }

    public void setActive_safety_conf(String active_safety_conf) {
        this.active_safety_conf = active_safety_conf;
    }

    /**
     * Returns 2 until setExhaust_booster changes it, the same default ModelInfoB2BBean uses.
     */
    public int getExhaust_booster() {
        return exhaust_booster;
    }

    public void setExhaust_booster(int exhaust_booster) {
        this.exhaust_booster = exhaust_booster;
    }
    /**
     * Held as a raw String and never parsed here, so malformed JSON passes through unnoticed.
     */
    private String client_info;

    public String getClient_info() {
        return client_info;
    }

    public void setClient_info(String client_info) {
        this.client_info = client_info;
    }

    @Override
    public String toString() {
        // Prints every field, quoting strings, so an unset ID shows as 'null' while an unset
        // remark video shows as ''.
        return "ModelInfoBean{" +
                "car_no='" + car_no + '\'' +
                ", vin='" + vin + '\'' +
                ", producer_serie='" + producer_serie + '\'' +
                ", exhaust='" + exhaust + '\'' +
                ", exhaust_booster=" + exhaust_booster +
                ", brand_id='" + brand_id + '\'' +
                ", serie_id='" + serie_id + '\'' +
                ", producer_id='" + producer_id + '\'' +
                ", producer_remark='" + producer_remark + '\'' +
                ", producer_remark_video='" + producer_remark_video + '\'' +
                ", producer_remark_video_long=" + producer_remark_video_long +
                ", windows_conf='" + windows_conf + '\'' +
                ", seat_conf='" + seat_conf + '\'' +
                ", air_conf='" + air_conf + '\'' +
                ", passive_safety_conf='" + passive_safety_conf + '\'' +
                ", com_ent_conf='" + com_ent_conf + '\'' +
                ", interior_conf='" + interior_conf + '\'' +
                ", appearance_conf='" + appearance_conf + '\'' +
                ", lighting_conf='" + lighting_conf + '\'' +
                ", active_safety_conf='" + active_safety_conf + '\'' +
                ", client_info='" + client_info + '\'' +
                '}';
    }
}
