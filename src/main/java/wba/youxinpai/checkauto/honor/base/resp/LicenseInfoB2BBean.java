/*
 * Holds one vehicle's licensing, document-check and insurance answers as a mutable Serializable
 * bean with no behaviour beyond storage. Each private field starts at a default value, and a plain
 * getter and setter pair reads or replaces it without any range or null check, so a caller can set
 * any int or string, including codes the field comment above does not list. Most yes/no flags
 * start at 2, the "no" code. The inherited flag is the one field exposed two ways, as a boolean
 * test against IS_INHERITED and as its raw int, and toString writes every instance field, the
 * picture list included, into one line.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import java.io.Serializable;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;

/**
 * No constructor is declared, so the implicit no-argument one yields an instance holding exactly
 * the initial values written on the fields below; callers then fill it through the setters in any
 * order, since no setter reads or changes another field.
 */
public class LicenseInfoB2BBean implements Serializable {

    /**
     * owner : 0 -- (1个人2企业) 所有人类型
     * car_use_type : 0 --(1非营运2营运3预备役) 车辆性质
     * detection_year : --(年月) 检测年份
     * licens_city : --(string) 发牌城市
     * licens_city_id : -1 -- 发牌城市id
     * engine_no : ----(string) 发动机号码
     * seat_num : (int) 座位数
     * is_ysc : 1 ---(1是2否) 有无合格证书或ysc
     * transfer_invoice : 0 --(0无1有) 车辆过户发票
     * transfer_date : ---(string) 过户时间
     * transfer_count : --(int) 过户次数
     * buying_receipt : 0 -(0无1有)购车发票
     * orginal_price : ---(double) 购车原价
     * <p>
     * reg_id_type : 1 - (1身份证2其它) 登记证书类型
     * registration_date : -(string) 登记日期
     * car_body_color :-1 车颜色
     * other_car_body_color : 其他颜色
     * fuel_type : -1 --(1汽油2柴油)能源种类
     * power : ---(string) 功率
     * first_register_date : --(string) 初次登记日期
     * is_have_fo_assurance : 2 --(1是2否) 有无交强险
     * is_jq_have_com_assurance_year : ---(string) 交强险到期时间
     * jq_self_insurance : 0 --(0元) 交强险自费保费
     * qiang_assurance_type : 0 --(0无1平安平安2平安其它性质3其它性质) 交强险保险公司
     * is_business_risks : 2--(1是2否) 有无商业险
     * is_have_com_assurance_year : --(string) 商业险到期时间
     * business_self_insurance : 0 --(0元) 商业险自费保费
     * shang_assurance_type : 0 --(0无1平安平安2平安其它性质3其它性质) 商业险保险公司
     * com_assurance_money : --(string) 本年度商业险投保费用
     * is_car_ship : 2 --(1是2否) 有无车船税
     * car_ship_tax_expire_year : ---(string) 车船税到期时间
     * formalities_remark : ---(string) 手续备注
     * certificate : 2 = /--(1是2否)是否有同时有 ”机动车登记证书“
     * factory_billiton_code : 2 --(1是2否)是否存在 ”出厂合格证“或 ”进口机动车销售证明”“进口电动车销售证明” 或 “新能源车合格证” 或“车辆一致性证书“
     * car_out_photo : 2 --- (1是2否)汽车出厂铭牌
     * specification : 2 --- (1是2否)(没有 ”变更情况和上牌）限制登记“证明）产品证书☆产品公告☆车辆免于申报列车标注“）
     * maintenance_instruction : 2 -- (1是2否) 维护保养手册
     */

    private int owner = 0;
    /**
     * Starts at 0, which is not one of the codes 1 to 3 listed above, so reading 0 means none of
     * those listed codes is held.
     */
    private int car_use_type = 0;
    private String detection_year = "";
    private String licens_city = "";
    /**
     * The city id is a String and its unset marker is the text "-1", not the int -1; a caller
     * comparing or converting it must treat it as text, e.g. "-1".equals(getLicens_city_id()).
     */
    private String licens_city_id = "-1";
    private String engine_no = "";
    /**
     * seat_num has no initializer, so Java's default 0 stands until setSeat_num is called;
     * transfer_count and orginal_price below behave the same way, giving 0 and 0.0.
     */
    private int seat_num;
    /**
     * Unlike the other yes/no flags in this class, which start at 2 ("no"), this one starts at 1
     * ("yes").
     */
    private int is_ysc = 1;
    private int transfer_invoice = 0;
    private String transfer_date = "";
    private int transfer_count;
    private int buying_receipt = 0;
    /**
     * A primitive double, so an unset price reads as 0.0 and cannot be told apart from a real
     * price of zero.
     */
    private double orginal_price;


    /**
     * Starts at 1, the first of the two certificate-type codes in the comment above.
     */
    private int reg_id_type = 1;
    private String registration_date = "";
    /**
     * Starts at -1 rather than a colour code; other_car_body_color on the next line is separate
     * free text, and nothing here keeps the two consistent.
     */
    private int car_body_color = -1;
    private String other_car_body_color = "";
    /**
     * Also starts at -1, outside the 1 and 2 codes listed for fuel.
     */
    private int fuel_type = -1;
    private String power = "";
    private String first_register_date = "";
    private int is_have_fo_assurance = 2;
    /**
     * Expiry dates and similar values in this class are kept as unparsed strings, starting empty;
     * no format is checked when they are set.
     */
    private String is_jq_have_com_assurance_year = "";
    /**
     * Held as an int, so these self-paid amounts carry no fractional part, unlike orginal_price,
     * which is a double.
     */
    private int jq_self_insurance = 0;
    private int qiang_assurance_type = 0;
    private int is_business_risks = 2;
    private String is_have_com_assurance_year = "";
    private int business_self_insurance = 0;
    private int shang_assurance_type = 0;
    /**
     * com_assurance_money is a String, not a number, even though it holds a premium amount per the
     * comment above; arithmetic on it needs parsing first.
     */
    private String com_assurance_money = "";
    private int is_car_ship = 2;
    /**
     * is_configuring_list is not listed in the field comment above; it starts at 2 like the
     * neighbouring flags, and its getter and setter sit after the inherited-flag accessors near
     * the end of the class.
     */
    private int is_configuring_list = 2;
    private String car_ship_tax_expire_year = "";
    private String formalities_remark = "";
    /**
     * These five document flags start at 2, so a new bean reports each document as absent until a
     * setter passes 1.
     */
    private int certificate = 2;
    private int factory_billiton_code = 2;
    private int car_out_photo = 2;
    private int specification = 2;
    private int maintenance_instruction = 2;

    /**
     * pic has no initializer, so it stays null until setPic is called; getPic then returns null
     * and callers must check before iterating.
     */
    private List<SectionPicBean> pic;
    /**
     * IS_INHERITED and NOT_INHERITED are the only two codes this class names for is_inherited;
     * being static, they are shared by all instances and are not part of the serialized state.
     */
    public static final int IS_INHERITED = 1;
    public static final int NOT_INHERITED = 2;
    /**
     * Starts as NOT_INHERITED (2), so getIs_inherited returns false for a new bean.
     */
    private int is_inherited = NOT_INHERITED;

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

    public String getEngine_no() {
        return engine_no;
    }

    public void setEngine_no(String engine_no) {
        this.engine_no = engine_no;
    }

    public int getSeat_num() {
        return seat_num;
    }

    public void setSeat_num(int seat_num) {
        this.seat_num = seat_num;
    }

    public int getIs_ysc() {
        return is_ysc;
    }

    public void setIs_ysc(int is_ysc) {
        this.is_ysc = is_ysc;
    }

    public int getTransfer_invoice() {
        return transfer_invoice;
    }

    public void setTransfer_invoice(int transfer_invoice) {
        this.transfer_invoice = transfer_invoice;
    }

    public String getTransfer_date() {
        return transfer_date;
    }

    public void setTransfer_date(String transfer_date) {
        this.transfer_date = transfer_date;
    }

    public int getTransfer_count() {
        return transfer_count;
    }

    public void setTransfer_count(int transfer_count) {
        this.transfer_count = transfer_count;
    }

    public int getBuying_receipt() {
        return buying_receipt;
    }

    public void setBuying_receipt(int buying_receipt) {
        this.buying_receipt = buying_receipt;
    }

    public double getOrginal_price() {
        return orginal_price;
    }

    public void setOrginal_price(double orginal_price) {
        this.orginal_price = orginal_price;
    }


    public int getReg_id_type() {
        return reg_id_type;
    }

    public void setReg_id_type(int reg_id_type) {
        this.reg_id_type = reg_id_type;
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

    public String getOther_car_body_color() {
        return other_car_body_color;
    }

    public void setOther_car_body_color(String other_car_body_color) {
        this.other_car_body_color = other_car_body_color;
    }

    public int getFuel_type() {
        return fuel_type;
    }

    public void setFuel_type(int fuel_type) {
        this.fuel_type = fuel_type;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getFirst_register_date() {
        return first_register_date;
    }

    public void setFirst_register_date(String first_register_date) {
        this.first_register_date = first_register_date;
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

    public int getIs_car_ship() {
        return is_car_ship;
    }

    public void setIs_car_ship(int is_car_ship) {
        this.is_car_ship = is_car_ship;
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

    public int getCertificate() {
        return certificate;
    }

    public void setCertificate(int certificate) {
        this.certificate = certificate;
    }

    public int getFactory_billiton_code() {
        return factory_billiton_code;
    }

    public void setFactory_billiton_code(int factory_billiton_code) {
        this.factory_billiton_code = factory_billiton_code;
    }

    public int getCar_out_photo() {
        return car_out_photo;
    }

    public void setCar_out_photo(int car_out_photo) {
        this.car_out_photo = car_out_photo;
    }

    public int getSpecification() {
        return specification;
    }

    public void setSpecification(int specification) {
        this.specification = specification;
    }

    public int getMaintenance_instruction() {
        return maintenance_instruction;
    }

    public void setMaintenance_instruction(int maintenance_instruction) {
        this.maintenance_instruction = maintenance_instruction;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this bean.
     */
    public List<SectionPicBean> getPic() {
        return pic;
    }

    /**
     * Keeps the caller's list reference as is; later changes to that list are seen through getPic
     * and toString.
     */
    public void setPic(List<SectionPicBean> pic) {
        this.pic = pic;
    }

    /**
     * True only when the stored code equals IS_INHERITED (1); for 2, 0 or any other value set
     * through setIs_inherited it returns false, e.g. setIs_inherited(3) followed by
     * getIs_inherited() gives false.
     */
    public boolean getIs_inherited() {
        return is_inherited == IS_INHERITED;
    }

    /**
     * Returns the raw code, for callers that must tell NOT_INHERITED (2) apart from some other
     * value that the boolean getter would fold into false.
     */
    public int getIs_InheritedStatus() {
        return is_inherited;
    }

    /**
     * Stores any int without checking it against the two constants; only 1 makes getIs_inherited
     * report true.
     */
    public void setIs_inherited(int is_inherited) {
        this.is_inherited = is_inherited;
    }

    public int getIs_configuring_list() {
        return is_configuring_list;
    }

    public void setIs_configuring_list(int is_configuring_list) {
        this.is_configuring_list = is_configuring_list;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, e.g. owner=0,
        // licens_city_id='-1'; pic is appended last through string concatenation, so an unset list
        // prints as pic=null, and the static constants are left out.
        return "LicenseInfoB2BBean{" +
                "owner=" + owner +
                ", car_use_type=" + car_use_type +
                ", detection_year='" + detection_year + '\'' +
                ", licens_city='" + licens_city + '\'' +
                ", licens_city_id='" + licens_city_id + '\'' +
                ", engine_no='" + engine_no + '\'' +
                ", seat_num=" + seat_num +
                ", is_ysc=" + is_ysc +
                ", transfer_invoice=" + transfer_invoice +
                ", transfer_date='" + transfer_date + '\'' +
                ", transfer_count=" + transfer_count +
                ", buying_receipt=" + buying_receipt +
                ", orginal_price=" + orginal_price +
                ", reg_id_type=" + reg_id_type +
                ", registration_date='" + registration_date + '\'' +
                ", car_body_color=" + car_body_color +
                ", other_car_body_color='" + other_car_body_color + '\'' +
                ", fuel_type=" + fuel_type +
                ", power='" + power + '\'' +
                ", first_register_date='" + first_register_date + '\'' +
                ", is_have_fo_assurance=" + is_have_fo_assurance +
                ", is_jq_have_com_assurance_year='" + is_jq_have_com_assurance_year + '\'' +
                ", jq_self_insurance=" + jq_self_insurance +
                ", qiang_assurance_type=" + qiang_assurance_type +
                ", is_business_risks=" + is_business_risks +
                ", is_have_com_assurance_year='" + is_have_com_assurance_year + '\'' +
                ", business_self_insurance=" + business_self_insurance +
                ", shang_assurance_type=" + shang_assurance_type +
                ", com_assurance_money='" + com_assurance_money + '\'' +
                ", is_car_ship=" + is_car_ship +
                ", is_configuring_list=" + is_configuring_list +
                ", car_ship_tax_expire_year='" + car_ship_tax_expire_year + '\'' +
                ", formalities_remark='" + formalities_remark + '\'' +
                ", certificate=" + certificate +
                ", factory_billiton_code=" + factory_billiton_code +
                ", car_out_photo=" + car_out_photo +
                ", specification=" + specification +
                ", maintenance_instruction=" + maintenance_instruction +
                ", is_inherited=" + is_inherited +
                ", pic=" + pic +
                '}';
    }
}
