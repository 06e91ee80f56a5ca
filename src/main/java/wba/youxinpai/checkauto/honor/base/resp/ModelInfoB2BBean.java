/*
 * Plain data holder for one vehicle model's details, kept only as fields with getters and setters
 * plus a toString that prints every instance field. Nothing is computed or validated, so callers
 * get back exactly what they set. Defaults tell "never set" apart from real values: exhaust,
 * power, interior_conf and appearance_conf start at -1, exhaust_booster at 2, vin and car_no at an
 * empty string, the remaining ints at 0 and the remaining strings at null.
 */
package wba.youxinpai.checkauto.honor.base.resp;

public class ModelInfoB2BBean {
    //燃油车
    public static final int FUEL_TYPE = 1;
    //电车
    public static final int ELECTRIC_TYPE = 2;
// 排量(L)
    private double exhaust = -1;
    private String producer_serie;
    /**
     * Like exhaust, power starts at -1 instead of 0, so a reader can tell a value never assigned
     * from a genuine zero.
     */
    private double power = -1;

    public String getProducer_serie() {
        return producer_serie;
    }

    public void setProducer_serie(String producer_serie) {
        this.producer_serie = producer_serie;
    }

    /**
     * Declared between accessors; field order has no effect on them, and it stays null until
     * setSerie_id is called.
     */
    private String serie_id;

    public double getExhaust() {
        return exhaust;
    }

    public void setExhaust(double exhaust) {
        this.exhaust = exhaust;
    }

    // 排气量增压(默认2)
    private int exhaust_booster = 2;

    /**
     * Returns 2 unless setExhaust_booster has replaced the field's default.
     */
    public int getExhaust_booster() {
        return exhaust_booster;
    }

    public void setExhaust_booster(int exhaust_booster) {
        this.exhaust_booster = exhaust_booster;
    }
//- serie_id	车系id
 public String getSerie_id() {
        return serie_id;
    }

    public void setSerie_id(String serie_id) {
        this.serie_id = serie_id;
    }

    //- producer_id	车型id
     private String producer_id;

    public String getProducer_id() {
        return producer_id;
    }

    public void setProducer_id(String producer_id) {
        this.producer_id = producer_id;
    }
    //- brand_id	品牌id
    private String brand_id;
    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }
    //- producer_remark	车型备注(可选)

    public String getProducer_remark() {
        return producer_remark;
    }

    public void setProducer_remark(String producer_remark) {
        this.producer_remark = producer_remark;
    }
    // 续航里程数(km)
    private String reservoir_num;



    /**
     * Kept as a String, so no unit handling or number parsing happens here; null until set.
     */
    public String getReservoir_num() {
        return reservoir_num;
    }

    public void setReservoir_num(String reservoir_num) {
        this.reservoir_num = reservoir_num;
    }
    /**
     * Backs getProducer_remark and setProducer_remark above; Java allows a field to be declared
     * after the methods that use it.
     */
    private String producer_remark;
/*
- interior_conf	车内配置(可选)
- appearance_conf	车外配置(可选)
 */
     private String vin = "";
    /**
     * Starts as "" rather than null, so callers get an empty string before any set, unless setVin
     * is later given null.
     */
    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
    /**
     * Typed int with a -1 default here, while the block comment above describes it as optional
     * configuration; any int is accepted.
     */
    private int interior_conf=-1;

    public int getInterior_conf() {
        return interior_conf;
    }

    public void setInterior_conf(int interior_conf) {
        this.interior_conf = interior_conf;
    }

    private int appearance_conf =-1;

    public int getAppearance_conf() {
        return appearance_conf;
    }

    public void setAppearance_conf(int appearance_conf) {
        this.appearance_conf = appearance_conf;
    }
/*
- other_interior_conf	其它车内配置(可选)
- other_appearance_conf	其它车外配置(可选)
- car_keys_num	车钥匙数(可选)
 */
    private String other_interior_conf;

    public String getOther_interior_conf() {
        return other_interior_conf;
    }

    public void setOther_interior_conf(String other_interior_conf) {
        this.other_interior_conf = other_interior_conf;
    }

    private String other_appearance_conf;

    public String getOther_appearance_conf() {
        return other_appearance_conf;
    }

    public void setOther_appearance_conf(String other_appearance_conf) {
        this.other_appearance_conf = other_appearance_conf;
    }

    /**
     * No sentinel: an unset key count reads as 0.
     */
    private int car_keys_num;

    public int getCar_keys_num() {
        return car_keys_num;
    }

    public void setCar_keys_num(int car_keys_num) {
        this.car_keys_num = car_keys_num;
    }
/*
- car_no	车牌(可选)
- is_assurance_subsidies	质保是否包含政策补贴(可选，0=否,1=是 [默认:0])
 */
    private String car_no="";

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }


    /**
     * Defaults to 0, matching the documented default of 0 = no; the setter does not restrict input
     * to 0 or 1.
     */
    private int is_assurance_subsidies;

    public int getIs_assurance_subsidies() {
        return is_assurance_subsidies;
    }

    public void setIs_assurance_subsidies(int is_assurance_subsidies) {
        this.is_assurance_subsidies = is_assurance_subsidies;
    }

    /*
- client_info	个人信息(可选json字符串)
     */
    private String client_info;

    public String getClient_info() {
        return client_info;
    }

    public void setClient_info(String client_info) {
        this.client_info = client_info;
    }
    /**
     * Starts at 0, which equals neither FUEL_TYPE (1) nor ELECTRIC_TYPE (2), so an unset value can
     * be told apart; the setter accepts any int.
     */
    private int check_fuel_type;

    public int getCheck_fuel_type() {
        return check_fuel_type;
    }

    public void setCheck_fuel_type(int check_fuel_type) {
        this.check_fuel_type = check_fuel_type;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so a null string prints as
        // 'null' and -1 shows an unset numeric field.
        return "ModelInfoB2BBean{" +
                "producer_serie='" + producer_serie + '\'' +
                ", exhaust=" + exhaust +
                ", power=" + power +
                ", exhaust_booster=" + exhaust_booster +
                ", serie_id='" + serie_id + '\'' +
                ", producer_id='" + producer_id + '\'' +
                ", brand_id='" + brand_id + '\'' +
                ", producer_remark='" + producer_remark + '\'' +
                ", reservoir_num='" + reservoir_num + '\'' +
                ", vin='" + vin + '\'' +
                ", interior_conf=" + interior_conf +
                ", other_interior_conf='" + other_interior_conf + '\'' +
                ", appearance_conf=" + appearance_conf +
                ", other_appearance_conf='" + other_appearance_conf + '\'' +
                ", car_keys_num=" + car_keys_num +
                ", car_no='" + car_no + '\'' +
                ", is_assurance_subsidies=" + is_assurance_subsidies +
                ", client_info='" + client_info + '\'' +
                ", check_fuel_type=" + check_fuel_type +
                '}';
    }
}
