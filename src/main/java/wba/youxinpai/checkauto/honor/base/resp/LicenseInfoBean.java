/*
 * Carries one vehicle's registration, ownership, key, insurance and tax details, plus remark text,
 * a remark video string with a long the field comment calls its length, and a list of section
 * pictures, in a mutable Serializable bean. Fields start at defaults (empty strings, 0, 1 or 2,
 * and the text "-1" for the city and province ids), and plain getters and setters replace them
 * without validation or any link between fields. getVin is the one accessor that changes what it
 * returns, turning a null vin into an empty string. toString lists each instance field by name,
 * reading the fields directly.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import java.io.Serializable;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;

/**
 * 车辆证件信息
 */
public class LicenseInfoBean implements Serializable {
    /**
     * vl_id_type : (1身份证2其它) 登证类型
     * license_car : (string)--- 车牌号
     * car_type : 0 (1新车2二手车)---- 登记类型0=网登不可改
     * types_brand : 0 -- 品牌
     * owner : 0 (1个人2企业)-- 所有人类型
     * car_use_type : 0 (1非营运2营运3预备役)--- 车辆性质
     * vin : (string) -- 车架号
     * car_model : (string) - 车型型号
     * detection_year :(年月)- 检测年份
     * licens_city : (string)- 发牌城市
     * licens_city_id : -1 - 发牌城市ID
     * licens_province : -1 -发牌省份
     * engine_no :- (string)-发动机号
     * <p>
     * reg_id_type : (1身份证2其它) 登证类型
     * is_new : 1 (1是2否)-- 是否今年新车
     * transfer_invoice : 0- (0无1有) 车辆过户发票
     * transfer_count : 0 -(int) 过户次数
     * orginal_price :- (double) 购车原价
     * first_register_date :- (string)-初次登记日期
     * registration_date :- (string)- 注册登记日期
     * car_body_color : 0 (1红2白3黄4橙5灰6银7绿8蓝9棕10紫11粉12黑)- 车身颜色
     * fuel_type : 0 (1汽油2柴油)-- 燃料种类
     * power : --- (string)-- 跺位
     * car_keys_id_type : - (1身份证2其它) 车钥匙证件类型
     * car_keys_num : 0-- (int) 车钥匙数量
     * owner_number : -(备案模式：businessModel=1)-----(string) 机动车所有人身份号码
     * owner_name : (备案模式：businessModel=1)-- (string)-- 所有人姓名
     * is_client = --(备案模式：businessModel=1)--(int)-(1是2否)是否是车主本人办理
     * delegate_authorization_name : (备案模式：businessModel=1)-- (string) 授权人 姓名
     * delegate_authorization_num : (备案模式：businessModel=1)-(string)-- 授权人手机号
     * <p>
     * is_have_fo_assurance = --- 有无交强险 (1是2否)
     * is_jq_have_com_assurance_year : -- 交强险到期时间
     * qiang_assurance_type : ---交强险保险公司[0=无,1=平安(平安性质),2=平安(其它性质),3=其它(其他性质)]
     * <p>
     * is_business_risks : --- 有无商业险 (1是2否)
     * is_have_com_assurance_year : --- 商业险到期时间
     * shang_assurance_type : --- 商业险保险公司 [0=无,1=平安(平安性质),2=平安(其它性质),3=其他(其他性质)]
     * com_assurance_money : --- 商业险保费
     * <p>
     * is_tax : --- 有无车船税(1是2否)
     * car_ship_tax_expire_year : ---车船税到期时间
     * formalities_remark : --- 手续备注
     * formalities_remark_video : --- 手续备注视频
     * formalities_remark_video_long = ---备注视频时长
     */

    private int vl_id_type = 1;
    /**
     * String fields in this class start as "" rather than null, so a fresh instance needs no null
     * checks; a setter given null still stores null, and only getVin masks that.
     */
    private String license_car = "";
    /**
     * car_type starts at 0, a code the comment above treats separately from 1 and 2.
     */
    private int car_type = 0;
    /**
     * types_brand is an int starting at 0, not a brand name; owner and car_use_type below also
     * start at 0, outside their listed codes.
     */
    private int types_brand = 0;
    private int owner = 0;
    private int car_use_type = 0;
    /**
     * vin and car_model start empty; vin is the one field whose getter guards against null.
     */
    private String vin = "";
    private String car_model = "";
    private String detection_year = "";
    private String licens_city = "";
    /**
     * Both ids are Strings whose unset marker is the text "-1"; compare them as text, e.g.
     * "-1".equals(getLicens_province()), not against the int -1.
     */
    private String licens_city_id = "-1";
    private String licens_province = "-1";
    private String engine_no = "";

    private int reg_id_type = 1;
    /**
     * is_new starts at 1 ("yes") and reads that way until setIs_new is called.
     */
    private int is_new = 1;
    private int transfer_invoice = 0;
    /**
     * transfer_date and buying_receipt are not described in the comment above; they carry the same
     * names and starting values ("" and 0) as in LicenseInfoB2BBean.
     */
    private String transfer_date = "";
    private int transfer_count = 0;
    private int buying_receipt = 0;
    /**
     * orginal_price is set to 0 explicitly, the same 0.0 a bare double would get; as a primitive
     * it cannot mark "not entered" apart from a real zero.
     */
    private double orginal_price = 0;
    private String first_register_date = "";
    private String registration_date = "";
    /**
     * Starts at 0, which is not among the colour codes 1 to 12 listed above; LicenseInfoB2BBean
     * starts the same field at -1, so code moving values between the two sees different unset
     * markers.
     */
    private int car_body_color = 0;
    /**
     * fuel_type has no initializer, so it reads 0 until set, outside the 1 and 2 fuel codes.
     */
    private int fuel_type;
    private String power = "";
    /**
     * car_keys_id_type starts at 1 and car_keys_num at 0, so a fresh bean reports no keys.
     */
    private int car_keys_id_type = 1;
    private int car_keys_num = 0;
    /**
     * The comment above ties these five owner and delegate fields to one business mode; this class
     * stores and returns them in any mode, as nothing here reads a mode.
     */
    private String owner_number = "";
    private String owner_name = "";
    /**
     * is_client starts at 2 ("no").
     */
    private int is_client = 2;
    private String delegate_authorization_name = "";
    private String delegate_authorization_num = "";

    /**
     * is_have_fo_assurance starts at 2, so a new bean reports no compulsory insurance until set to
     * 1; the expiry date beside it is a free string with no format check.
     */
    private int is_have_fo_assurance = 2;
    private String is_jq_have_com_assurance_year = "";
    /**
     * jq_self_insurance and is_assurance_subsidies are not described in the comment above and
     * start at 0; both are plain ints with no range check.
     */
    private int jq_self_insurance = 0;
    private int qiang_assurance_type = 0;
    private int is_assurance_subsidies = 0;
    /**
     * jq_assurance_id_type also does not appear in the comment above; it starts at 1, and its
     * accessors come last among the getters and setters, just before toString.
     */
    private int jq_assurance_id_type = 1;

    /**
     * The commercial-insurance group mirrors the compulsory group: flag at 2, date as a string,
     * self-paid amount as an int, insurer code at 0; com_assurance_money is a String, so it must
     * be parsed before any arithmetic.
     */
    private int is_business_risks = 2;
    private String is_have_com_assurance_year = "";
    private int business_self_insurance = 0;
    private int shang_assurance_type = 0;
    private String com_assurance_money = "";

    /**
     * This class names the vehicle and vessel tax flag is_tax, while LicenseInfoB2BBean calls the
     * same kind of flag is_car_ship; both start at 2, and any mapping between the beans has to
     * pair the two names explicitly.
     */
    private int is_tax = 2;
    private String car_ship_tax_expire_year= "";
    private String formalities_remark= "";
    private String formalities_remark_video= "";
    /**
     * A primitive long with no initializer, so it reads 0 until set; the code attaches no unit to
     * it.
     */
    private long formalities_remark_video_long;
    /**
     * pic stays null until setPic is called, so getPic can return null.
     */
    private List<SectionPicBean> pic;

    public int getVl_id_type() {
        return vl_id_type;
    }

    public void setVl_id_type(int vl_id_type) {
        this.vl_id_type = vl_id_type;
    }

    public String getLicense_car() {
        return license_car;
    }

    public void setLicense_car(String license_car) {
        this.license_car = license_car;
    }

    public int getCar_type() {
        return car_type;
    }

    public void setCar_type(int car_type) {
        this.car_type = car_type;
    }

    public int getTypes_brand() {
        return types_brand;
    }

    public void setTypes_brand(int types_brand) {
        this.types_brand = types_brand;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getCar_use_type() {
        return car_use_type;
    }

    public void setCar_use_type(int car_use_type) {
        this.car_use_type = car_use_type;
    }

    /**
     * Maps a null vin to "", e.g. after setVin(null) this returns "" while the field, and
     * therefore toString, still holds null; no other getter here does this.
     */
    public String getVin() {
        return vin == null ? "" : vin;
    }

    /**
     * Stores the value as given, null included; the null is only masked on the way out by getVin.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getDetection_year() {
        return detection_year;
    }

    public void setDetection_year(String detection_year) {
        this.detection_year = detection_year;
    }

    public String getLicens_city() {
        return licens_city;
    }

    public void setLicens_city(String licens_city) {
        this.licens_city = licens_city;
    }

    public String getLicens_city_id() {
        return licens_city_id;
    }

    public void setLicens_city_id(String licens_city_id) {
        this.licens_city_id = licens_city_id;
    }

    public String getLicens_province() {
        return licens_province;
    }

    public void setLicens_province(String licens_province) {
        this.licens_province = licens_province;
    }

    public String getEngine_no() {
        return engine_no;
    }

    public void setEngine_no(String engine_no) {
        this.engine_no = engine_no;
    }

    public int getReg_id_type() {
        return reg_id_type;
    }

    public void setReg_id_type(int reg_id_type) {
        this.reg_id_type = reg_id_type;
    }

    public String getTransfer_date() {
        return transfer_date;
    }

    public void setTransfer_date(String transfer_date) {
        this.transfer_date = transfer_date;
    }

    public int getBuying_receipt() {
        return buying_receipt;
    }

    public void setBuying_receipt(int buying_receipt) {
        this.buying_receipt = buying_receipt;
    }

    /**
     * Returns the primitive price, 0.0 when never set.
     */
    public double getOrginal_price() {
        return orginal_price;
    }

    public void setOrginal_price(double orginal_price) {
        this.orginal_price = orginal_price;
    }

    public String getFirst_register_date() {
        return first_register_date;
    }

    public void setFirst_register_date(String first_register_date) {
        this.first_register_date = first_register_date;
    }

    public String getRegistration_date() {
        return registration_date;
    }

    public void setRegistration_date(String registration_date) {
        this.registration_date = registration_date;
    }

    public int getCar_body_color() {
        return car_body_color;
    }

    public void setCar_body_color(int car_body_color) {
        this.car_body_color = car_body_color;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getCar_keys_id_type() {
        return car_keys_id_type;
    }

    public void setCar_keys_id_type(int car_keys_id_type) {
        this.car_keys_id_type = car_keys_id_type;
    }

    public int getCar_keys_num() {
        return car_keys_num;
    }

    public void setCar_keys_num(int car_keys_num) {
        this.car_keys_num = car_keys_num;
    }

    public String getOwner_number() {
        return owner_number;
    }

    public void setOwner_number(String owner_number) {
        this.owner_number = owner_number;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public int getIs_client() {
        return is_client;
    }

    public void setIs_client(int is_client) {
        this.is_client = is_client;
    }

    public String getDelegate_authorization_name() {
        return delegate_authorization_name;
    }

    public void setDelegate_authorization_name(String delegate_authorization_name) {
        this.delegate_authorization_name = delegate_authorization_name;
    }

    public String getDelegate_authorization_num() {
        return delegate_authorization_num;
    }

    public void setDelegate_authorization_num(String delegate_authorization_num) {
        this.delegate_authorization_num = delegate_authorization_num;
    }

    public int getIs_have_fo_assurance() {
        return is_have_fo_assurance;
    }

    public void setIs_have_fo_assurance(int is_have_fo_assurance) {
        this.is_have_fo_assurance = is_have_fo_assurance;
    }

    public String getIs_jq_have_com_assurance_year() {
        return is_jq_have_com_assurance_year;
    }

    public void setIs_jq_have_com_assurance_year(String is_jq_have_com_assurance_year) {
        this.is_jq_have_com_assurance_year = is_jq_have_com_assurance_year;
    }

    public int getJq_self_insurance() {
        return jq_self_insurance;
    }

    public void setJq_self_insurance(int jq_self_insurance) {
        this.jq_self_insurance = jq_self_insurance;
    }

    public int getQiang_assurance_type() {
        return qiang_assurance_type;
    }

    public void setQiang_assurance_type(int qiang_assurance_type) {
        this.qiang_assurance_type = qiang_assurance_type;
    }

    public int getIs_assurance_subsidies() {
        return is_assurance_subsidies;
    }

    public void setIs_assurance_subsidies(int is_assurance_subsidies) {
        this.is_assurance_subsidies = is_assurance_subsidies;
    }

    public int getIs_business_risks() {
        return is_business_risks;
    }

    public void setIs_business_risks(int is_business_risks) {
        this.is_business_risks = is_business_risks;
    }

    public String getIs_have_com_assurance_year() {
        return is_have_com_assurance_year;
    }

    public void setIs_have_com_assurance_year(String is_have_com_assurance_year) {
        this.is_have_com_assurance_year = is_have_com_assurance_year;
    }

    public int getBusiness_self_insurance() {
        return business_self_insurance;
    }

    public void setBusiness_self_insurance(int business_self_insurance) {
        this.business_self_insurance = business_self_insurance;
    }

    public int getShang_assurance_type() {
        return shang_assurance_type;
    }

    public void setShang_assurance_type(int shang_assurance_type) {
        this.shang_assurance_type = shang_assurance_type;
    }

    public String getCom_assurance_money() {
        return com_assurance_money;
    }

    public void setCom_assurance_money(String com_assurance_money) {
        this.com_assurance_money = com_assurance_money;
    }

    public String getCar_ship_tax_expire_year() {
        return car_ship_tax_expire_year;
    }

    public void setCar_ship_tax_expire_year(String car_ship_tax_expire_year) {
        this.car_ship_tax_expire_year = car_ship_tax_expire_year;
    }

    public String getFormalities_remark() {
        return formalities_remark;
    }

    public void setFormalities_remark(String formalities_remark) {
        this.formalities_remark = formalities_remark;
    }

    public String getFormalities_remark_video() {
        return formalities_remark_video;
    }

    public void setFormalities_remark_video(String formalities_remark_video) {
        this.formalities_remark_video = formalities_remark_video;
    }

    /**
     * Returns 0 when no length was ever set.
     */
    public long getFormalities_remark_video_long() {
        return formalities_remark_video_long;
    }

    public void setFormalities_remark_video_long(long formalities_remark_video_long) {
        this.formalities_remark_video_long = formalities_remark_video_long;
    }

    /**
     * Returns 1 for a bean whose is_new was never set.
     */
    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getTransfer_invoice() {
        return transfer_invoice;
    }

    public void setTransfer_invoice(int transfer_invoice) {
        this.transfer_invoice = transfer_invoice;
    }

    public int getTransfer_count() {
        return transfer_count;
    }

    public void setTransfer_count(int transfer_count) {
        this.transfer_count = transfer_count;
    }

    public int getFuel_type() {
        return fuel_type;
    }

    public void setFuel_type(int fuel_type) {
        this.fuel_type = fuel_type;
    }

    public int getIs_tax() {
        return is_tax;
    }

    public void setIs_tax(int is_tax) {
        this.is_tax = is_tax;
    }

    /**
     * Returns the stored list itself, or null before setPic; changes made through it affect this
     * bean.
     */
    public List<SectionPicBean> getPic() {
        return pic;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setPic(List<SectionPicBean> pic) {
        this.pic = pic;
    }

    /**
     * Returns 1 unless a different code was set.
     */
    public int getJq_assurance_id_type() {
        return jq_assurance_id_type;
    }

    public void setJq_assurance_id_type(int jq_assurance_id_type) {
        this.jq_assurance_id_type = jq_assurance_id_type;
    }

    @Override
    public String toString() {
        // Reads every field directly rather than through the getters, so a null vin prints as
        // vin='null' even though getVin would give ""; strings are quoted, numbers are not, and
        // pic appears last.
        return "LicenseInfoBean{" +
                "vl_id_type=" + vl_id_type +
                ", license_car='" + license_car + '\'' +
                ", car_type=" + car_type +
                ", types_brand=" + types_brand +
                ", owner=" + owner +
                ", car_use_type=" + car_use_type +
                ", vin='" + vin + '\'' +
                ", car_model='" + car_model + '\'' +
                ", detection_year='" + detection_year + '\'' +
                ", licens_city='" + licens_city + '\'' +
                ", licens_city_id='" + licens_city_id + '\'' +
                ", licens_province='" + licens_province + '\'' +
                ", engine_no='" + engine_no + '\'' +
                ", reg_id_type=" + reg_id_type +
                ", is_new=" + is_new +
                ", transfer_invoice=" + transfer_invoice +
                ", transfer_date='" + transfer_date + '\'' +
                ", transfer_count=" + transfer_count +
                ", buying_receipt=" + buying_receipt +
                ", orginal_price=" + orginal_price +
                ", first_register_date='" + first_register_date + '\'' +
                ", registration_date='" + registration_date + '\'' +
                ", car_body_color=" + car_body_color +
                ", fuel_type=" + fuel_type +
                ", power='" + power + '\'' +
                ", car_keys_id_type=" + car_keys_id_type +
                ", car_keys_num=" + car_keys_num +
                ", owner_number='" + owner_number + '\'' +
                ", owner_name='" + owner_name + '\'' +
                ", is_client=" + is_client +
                ", delegate_authorization_name='" + delegate_authorization_name + '\'' +
                ", delegate_authorization_num='" + delegate_authorization_num + '\'' +
                ", is_have_fo_assurance=" + is_have_fo_assurance +
                ", is_jq_have_com_assurance_year='" + is_jq_have_com_assurance_year + '\'' +
                ", jq_self_insurance=" + jq_self_insurance +
                ", qiang_assurance_type=" + qiang_assurance_type +
                ", is_assurance_subsidies=" + is_assurance_subsidies +
                ", jq_assurance_id_type=" + jq_assurance_id_type +
                ", is_business_risks=" + is_business_risks +
                ", is_have_com_assurance_year='" + is_have_com_assurance_year + '\'' +
                ", business_self_insurance=" + business_self_insurance +
                ", shang_assurance_type=" + shang_assurance_type +
                ", com_assurance_money='" + com_assurance_money + '\'' +
                ", is_tax=" + is_tax +
                ", car_ship_tax_expire_year='" + car_ship_tax_expire_year + '\'' +
                ", formalities_remark='" + formalities_remark + '\'' +
                ", formalities_remark_video='" + formalities_remark_video + '\'' +
                ", formalities_remark_video_long=" + formalities_remark_video_long +
                ", pic=" + pic +
                '}';
    }
}
