/*
 * Carries one car record's data as a mutable JavaBean that any caller may fill in and read back in
 * any order. Every method only returns or assigns one field, with no validation, conversion,
 * copying or cross-field logic, so the field values are the only state and nothing keeps related
 * fields in step. Many int fields start at -1 and many strings at "" so that an unset value
 * differs from 0 or null. Fields without an initializer start at 0, 0.0, false or null.
 * Implementing Serializable lets the whole object go through Java serialization, including its
 * public fields.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;

/**
 * 车辆的基础信息实体类
 **/
public class CarBaseBean implements Serializable {
    /**
     * Starts as an empty string, not null, so getEngineno returns a non-null value until a caller
     * passes null to setEngineno.
     */
    private String engineno = "";//发动机号
    /**
     * 1.bodywork
     * 车型
     */
    private int bodywork;
    /**
     * 2.annualdetection
     * 年检到期
     */
    private String annualdetection;
    /**
     * 3.registerdate
     * 首次上牌
     */
    private String registerdate = "1971-01-01 00:00:00";
    /**
     * 4.exhaust
     * 排量
     */
    private double exhaust = 0.0;
    /**
     * 5.carbodycolor
     * 车身颜色
     */
    private String carbodycolor = "";
    /**
     * 6.carconfiginfo
     * 配置信息
     */
    private String carconfiginfo = "";
    /**
     * 7.licenscity
     * 所在地行政区划单元代码——城市
     */
    private int licenscity = -1;
    /**
     * 8.licensprovince
     * 所在地行政区划单元代码——省份
     */
    private int licensprovince = -1;
    /**
     * 9.licenseyear
     * 牌照所在年份
     */
    private String licenseyear = "";
    /**
     * 10.vin
     * VIN
     */
    private String vin = "";
    /**
     * 11.carmodel
     * 车型名称；由车系名称组成，用-分隔
     */
    private String carmodel = "";
    /**
     * 12.isnew
     * 是否新车；0：否 1：是
     */
    private int isnew = -1;
    /**
     * Starts at -1 to mark "not set", apart from any 0 a caller stores. Its accessors keep the
     * leading underscore (get_carusetype), so tools that follow JavaBeans naming see a property
     * spelled with that underscore.
     */
    private int _carusetype = -1;

    /**
     * Reads the lower-case iseffluentyellow field, which is a different field from
     * IsEffluentYellow behind getIsEffluentYellow. Setting one pair leaves the other unchanged, so
     * a caller must use the pair that matches the field it means.
     */
    public String getIseffluentyellow() {
        return iseffluentyellow;
    }

    public void setIseffluentyellow(String iseffluentyellow) {
        this.iseffluentyellow = iseffluentyellow;
    }

    /**
     * Returns null until setSkeletonsheetmetal runs, because skeletonsheetmetal has no
     * initializer, unlike the "" defaults used for several other text fields.
     */
    public String getSkeletonsheetmetal() {
        return skeletonsheetmetal;
    }

    public void setSkeletonsheetmetal(String skeletonsheetmetal) {
        this.skeletonsheetmetal = skeletonsheetmetal;
    }

    /**
     * Returns null until set. carotherconfiginfo is independent of carconfiginfo, which starts as
     * "", so the two configuration texts can differ or one can be empty while the other is null.
     */
    public String getCarotherconfiginfo() {
        return carotherconfiginfo;
    }

    public void setCarotherconfiginfo(String carotherconfiginfo) {
        this.carotherconfiginfo = carotherconfiginfo;
    }

    /**
     * These fields are declared after the accessors that use them. Java resolves field references
     * from methods regardless of declaration order, so moving declarations around does not change
     * behavior.
     */
    private String iseffluentyellow;//排放标准(国5) 本地字段
    private String skeletonsheetmetal;//骨架钣金  本地字段
    /**
     * Starts null. Its getter and setter are far down the class, next to the owner accessors.
     */
    private String outersheetmetal;
    private String carotherconfiginfo;//车型配置
    /**
     * Starts at 0 because it has no initializer, unlike ishavefoassurance and ishavecomassurance,
     * which start at -1. A 0 read here cannot tell "never set" apart from a stored 0.
     */
    private int _ishaveassurancerecord;//车险
    /**
     * Stored as a double that starts at 0.0. A decimal price is held as the nearest binary double,
     * so exact equality with a decimal literal computed another way may fail.
     */
    private double _orginalprice;//新车指导价

    public int get_ishaveassurancerecord() {
        return _ishaveassurancerecord;
    }

    public void set_ishaveassurancerecord(int _ishaveassurancerecord) {
        this._ishaveassurancerecord = _ishaveassurancerecord;
    }

    public double get_orginalprice() {
        return _orginalprice;
    }

    public void set_orginalprice(double _orginalprice) {
        this._orginalprice = _orginalprice;
    }

    /**
     * 是否缴纳购置税 1已缴纳 2未缴纳 3补缴纳
     */
    private int ishavepurchasetax;
    /**
     * Returns the raw code with no check against the 1/2/3 values listed on the field. An object
     * whose setter was never called reads 0, which is none of those values.
     */
    public int getIshavepurchasetax() {
        return ishavepurchasetax;
    }

    public void setIshavepurchasetax(int ishavepurchasetax) {
        this.ishavepurchasetax = ishavepurchasetax;
    }

    /**
     * 车船税到期年份
     */
    private String carshiptaxexpireyear="";
    /**
     * Holds the year as text and starts as "". The getter returns non-null unless null was passed
     * in, and any numeric comparison of years needs parsing by the caller.
     */
    public String getCarshiptaxexpireyear() {
        return carshiptaxexpireyear;
    }

    public void setCarshiptaxexpireyear(String carshiptaxexpireyear) {
        this.carshiptaxexpireyear = carshiptaxexpireyear;
    }

    /**
     * 检测报告有效期的当前年
     */
    private String detectionyear;
    /**
     * Unlike carshiptaxexpireyear, detectionyear has no initializer, so this getter returns null
     * until set.
     */
    public String getDetectionyear() {
        return detectionyear;
    }

    public void setDetectionyear(String detectionyear) {
        this.detectionyear = detectionyear;
    }

    /**
     * 车况说明
     */
    private String explain="";
    /**
     * explain, smallExplain and conditiongradesmall are three independent fields, and their
     * comments describe the same kind of text. Writing one never updates the others. explain and
     * smallExplain start as "", while conditiongradesmall starts null.
     */
    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * 是否有交强险记录
     */
    private int ishavefoassurance=-1;
    /**
     * Returns -1 until set, so an unanswered question stays distinguishable from an explicit 0.
     */
    public int getIshavefoassurance() {
        return ishavefoassurance;
    }

    /**
     * 是否有交强险记录(按钮显示，只对后台逻辑有效)
     */
    private int isHaveFoAssuranceLable=-1;
    /**
     * Reads isHaveFoAssuranceLable through a getter whose name differs in case from the field.
     * This value is stored separately from ishavefoassurance, so setting one leaves the other at
     * its own value, -1 if never set.
     */
    public int getIshavefoassurancelable() {
        return isHaveFoAssuranceLable;
    }

    /**
     * 是否有交强险记录
     */
    public void setIshavefoassurance(int ishavefoassurance) {
        this.ishavefoassurance = ishavefoassurance;
    }

    /**
     * 是否有交强险记录
     */
    public void setIshavefoassurancelable(int isHaveFoAssuranceLable) {
        this.isHaveFoAssuranceLable = isHaveFoAssuranceLable;
    }

    /**
     * 是否有商业险  0没有 1有
     */
    private int ishavecomassurance=-1;
    /**
     * Starts at -1. The field comment lists only 0 and 1, so a reader of this getter must also
     * handle -1 as a third "not answered" state.
     */
    public int getIshavecomassurance() {
        return ishavecomassurance;
    }

    public void setIshavecomassurance(int ishavecomassurance) {
        this.ishavecomassurance = ishavecomassurance;
    }

    /**
     * 商业险到期年份
     */
    private String ishavecomassuranceyear="";
    /**
     * Despite the ishave prefix, this field holds a year as text, not a flag. It starts as "".
     */
    public String getIshavecomassuranceyear() {
        return ishavecomassuranceyear;
    }

    public void setIshavecomassuranceyear(String ishavecomassuranceyear) {
        this.ishavecomassuranceyear = ishavecomassuranceyear;
    }

    /**
     * 商业险投保金额
     */
    private String comassurancemoney="";
    /**
     * Keeps the insured amount as a String, so no numeric rounding happens here. Parsing the
     * value, and handling the "" default, is up to whoever reads it.
     */
    public String getComassurancemoney() {
        return comassurancemoney;
    }

    public void setComassurancemoney(String comassurancemoney) {
        this.comassurancemoney = comassurancemoney;
    }

    /**
     * 发动机号是否完整
     */
    private String iscompleteenginenumber;
    /**
     * A yes/no fact held as a String that starts null. Compare ischangeenginenumber, a similar
     * fact held as an int that starts at 0.
     */
    public String getIscompleteenginenumber() {
        return iscompleteenginenumber;
    }

    public void setIscompleteenginenumber(String iscompleteenginenumber) {
        this.iscompleteenginenumber = iscompleteenginenumber;
    }

    /**
     * 内饰检测说明
     */
    private String detectinnerinfo;
    /**
     * The inner, outer and skeleton inspection notes all start null rather than "", so string
     * operations on a fresh object need a null check first.
     */
    public String getDetectinnerinfo() {
        return detectinnerinfo;
    }

    public void setDetectinnerinfo(String detectinnerinfo) {
        this.detectinnerinfo = detectinnerinfo;
    }

    /**
     * 外饰检测说明
     */
    private String detectouterinfo;
    public String getDetectouterinfo() {
        return detectouterinfo;
    }

    public void setDetectouterinfo(String detectouterinfo) {
        this.detectouterinfo = detectouterinfo;
    }

    /**
     * 骨架检测说明
     */
    private String detectskeletoninfo;
    public String getDetectskeletoninfo() {
        return detectskeletoninfo;
    }

    public void setDetectskeletoninfo(String detectskeletoninfo) {
        this.detectskeletoninfo = detectskeletoninfo;
    }

    /**
     * 是否更换发动机
     */
    private int ischangeenginenumber;
    /**
     * Returns 0 until set, and nothing distinguishes that default from a deliberately stored 0.
     */
    public int getIschangeenginenumber() {
        return ischangeenginenumber;
    }

    public void setIschangeenginenumber(int ischangeenginenumber) {
        this.ischangeenginenumber = ischangeenginenumber;
    }

    /**
     * 客户端用于查询任务的唯一标识
     */
    private String clientTaskId = "";
    /**
     * Starts as "", so this getter returns non-null until null is passed to the setter. It is
     * stored apart from the int taskid, and no code here ties the two together.
     */
    public String getClientTaskId() {
        return clientTaskId;
    }

    public void setClientTaskId(String clientTaskId) {
        this.clientTaskId = clientTaskId;
    }

    /**
     * 交强险到期年份
     */
    private String foassurancedateyear="";

    /**
     * An int task id that starts at 0. It is separate from clientTaskId, and changing one does not
     * affect the other.
     */
    private int taskid; // 寻车任务的id;
    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    /**
     * bodywork has no initializer, so it reads 0 until set, while most of the numbered fields near
     * it start at -1 or "".
     */
    public int getBodywork() {
        return bodywork;
    }

    public void setBodywork(int bodywork) {
        this.bodywork = bodywork;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Returns the literal "1971-01-01 00:00:00" until set. That is a full year-month-day
     * hours:minutes:seconds string, so a caller that wants only the date must take the first ten
     * characters itself.
     */
    public String getRegisterdate() {
        return registerdate;
    }

    public void setRegisterdate(String registerdate) {
        this.registerdate = registerdate;
    }

    /**
     * carfullname starts null. The numeric ids below describe the car separately, and nothing here
     * derives one from the other.
     */
    public String getCarfullname() {
        return carfullname;
    }

    public void setCarfullname(String carfullname) {
        this.carfullname = carfullname;
    }

    /**
     * The car identity is split over four int ids (carbasicid, serieid, producerid, branid). Each
     * starts at 0, and the class never checks that they agree with each other or with carfullname
     * or brandname.
     */
    public int getCarbasicid() {
        return carbasicid;
    }

    public void setCarbasicid(int carbasicid) {
        this.carbasicid = carbasicid;
    }

    public int getSerieid() {
        return serieid;
    }

    public void setSerieid(int serieid) {
        this.serieid = serieid;
    }

    public int getProducerid() {
        return producerid;
    }

    public void setProducerid(int producerid) {
        this.producerid = producerid;
    }

    public int getBranid() {
        return branid;
    }

    public void setBranid(int branid) {
        this.branid = branid;
    }

    /**
     * Engine displacement as a double that starts at 0.0. A value such as 1.6 is kept as the
     * nearest binary double, not exact decimal.
     */
    public double getExhaust() {
        return exhaust;
    }

    public void setExhaust(double exhaust) {
        this.exhaust = exhaust;
    }

    /**
     * Returns 0 until set, because transmission has no initializer.
     */
    public int getTransmission() {
        return transmission;
    }

    public void setTransmission(int transmission) {
        this.transmission = transmission;
    }

    public String getCarbodycolor() {
        return carbodycolor;
    }

    public void setCarbodycolor(String carbodycolor) {
        this.carbodycolor = carbodycolor;
    }

    /**
     * mileage starts at 0 with no unset marker and is independent of practicalmileage. Updating
     * one leaves the other as it was.
     */
    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public String getCarconfiginfo() {
        return carconfiginfo;
    }

    public void setCarconfiginfo(String carconfiginfo) {
        this.carconfiginfo = carconfiginfo;
    }

    public String getAnnualdetection() {
        return annualdetection;
    }

    public void setAnnualdetection(String annualdetection) {
        this.annualdetection = annualdetection;
    }

    /**
     * Starts at -1. licenscity and licensprovince are independent codes, so the city can be set
     * while the province still reads -1, or the reverse.
     */
    public int getLicenscity() {
        return licenscity;
    }

    public void setLicenscity(int licenscity) {
        this.licenscity = licenscity;
    }

    public int getLicensprovince() {
        return licensprovince;
    }

    public void setLicensprovince(int licensprovince) {
        this.licensprovince = licensprovince;
    }

    /**
     * The license year is kept as text and starts as "", not as an int.
     */
    public String getLicenseyear() {
        return licenseyear;
    }

    public void setLicenseyear(String licenseyear) {
        this.licenseyear = licenseyear;
    }

    /**
     * licensecar is declared further down with an initializer of "". Initializers run when the
     * object is built, whatever their position, so this getter never sees null on a fresh object.
     */
    public String getLicensecar() {
        return licensecar;
    }

    public void setLicensecar(String licensecar) {
        this.licensecar = licensecar;
    }

    /**
     * Starts at -1. The field comment gives 0 and 1. thenewcar is a separate int that starts at 0,
     * and nothing here links the two.
     */
    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    /**
     * Returns -1 until set.
     */
    public int get_carusetype() {
        return _carusetype;
    }

    public void set_carusetype(int _carusetype) {
        this._carusetype = _carusetype;
    }

    /**
     * 8.licensecar
     * 车牌号
     */
    private String licensecar = "";
    private int mileage; // 里程数
    /**
     * userid and carid start at 0 and have accessors further down.
     */
    private int userid;
    /**
     * carid is a different field from car_id, which is declared later and read through getCar_id.
     * Setting one never updates the other.
     */
    private int carid;
    private String carfullname; // 车辆名称;
    private int carbasicid; // 基础车型id,
    private int serieid; // 车系id
    private int producerid; // 厂商id
    private int branid; // 品牌id
    private int transmission; // 变速箱类型
    /**
     * owner starts at -1 while drivingcertification and registration start at 0. Readers cannot
     * assume a single unset value across these document flags.
     */
    private int owner = -1; // 车主
    /**
     * Starts at 0, so for this flag 0 is both the default and any explicit 0 a caller stores.
     */
    private int drivingcertification; // 行驶证
    private int registration; // 登记证,暂时不选
    private int buyingreceipt = -1; // 购车发票
    private int transferinvoice = -1; // 过户发票
    private int transfercount = -1; // 过户次数
    private int explainbook = -1; // 说明书
    private int carkeys = -1; // 车钥匙数量
    /**
     * An int that starts at 0. The class performs no unit conversion.
     */
    private int maintenancekm; // 保养
    /**
     * The codes listed below run from 1 to 4. The field starts at 0, which is none of them, so an
     * object whose setter was never called reports no listed plate situation.
     */
    private int licensecarstatue; // 车牌照
    // 1 上海牌照 2 外地牌照 3外地车上海城市，4上海车外地城市
    private int fueltype = -1; // 燃料类型 1： 汽油 2:柴油 3：电
    private int isrefit = -1; // 是否改装车
    private int selfinsurance = -1;// 1自燃险有 0,无
    private int jqinsurance = -1; // 1 有交通事故保险,0,无
    /**
     * 13.annualvalidity
     * 年检失效日期
     */
    private String annualvalidity = "";
    /**
     * 14.sourcefrom
     * 请求来源（APP）
     */
    private int sourcefrom = 4;
    /**
     * Starts at -1 until set. The related expiry year is kept separately in carshiptaxexpireyear.
     */
    private int ishavecarshiptax = -1; // 车船使用税， 是否缴纳，
    /**
     * The field comment says only whether a value is present matters. It starts null, so a
     * presence test must treat both null and "" as absent.
     */
    private String noticenumber; // 入户通知, 但看是否有值

    /**
     * refitcontent starts as "" while chaircontent starts null. They are independent text fields.
     */
    private String refitcontent = ""; // 改装情况
    private String chaircontent; // 里面是椅子情况

    /**
     * Starts at 0, the value that the field comment ties to a new car without a plate. An object
     * whose setter was never called therefore reads the same as that case.
     */
    private int cityareaid; // 北京，上海区分id, 如果为0 应该是新车，但是没有牌
    private String gasbagcontent; // 气囊
    /**
     * Starts at -1 until set, unlike ishavecard, which starts at 0.
     */
    private int exchangewithlicense = -1; // 是否可行驶，过户
    private int ishavecard; // 有否证
    private String carbody = ""; // 车体情况
    /**
     * practicalmileage starts at 0 and is kept apart from mileage.
     */
    private int practicalmileage; // 精准里程

    private int newcarwarranty; // 新车质保
    private int isbutlerservice; // 管家服务

    /**
     * The grade is stored as free text starting "", so any value outside the listed grades is
     * accepted without complaint.
     */
    private String conditiongrade = "";// 车况等级 A0_A_B_C_D
    private String conditiongradesmall; // 车况说明
    /**
     * Starts at 0, which the comment maps to an ordinary car. An unset object therefore reads as
     * an ordinary car.
     */
    private int cartype = 0; // 检测车类型 1: 预检车 0 普通车
    /**
     * Starts at -1, outside the 1/0 values in the comment, until set.
     */
    private int isannualvalidity = -1; // 设置业务到期日 1 是 0 否
    private int transfer_marketid; // 车商id
    /**
     * dealer_price, fee and price_total are floats, which keep about seven significant digits. For
     * example, 123456.78 is stored as 123456.78125, so exact decimal comparisons on these values
     * may fail.
     */
    private float dealer_price; // 车商价格
    /**
     * Starts at 0, which matches none of the listed type codes.
     */
    private int transfer_type; // 1 A1 公户，9 A4 私户 2A2 A3 C1
    private float fee; // 过户费金额
    /**
     * Whole yuan as an int, so fractional amounts cannot be kept here.
     */
    private int peccancyyuan; // 违章多少元,
    /**
     * Despite the name, the comment says this holds a status code (1 or 2), not a day count. It
     * starts at 0.
     */
    private int peccancydays; // 违章类型（1未处理 2已处理）
    private int peccancyscore; // 违章记过几分 ,
    private int papers; // 证件, 无、有简直证、有原始证
    private int owntvaid;// 相关委托 贷款，保险 是否必备，
    private int proxytvaid; // 代办手续,

    /**
     * Kept as a String while the transfer fee is a float, so the two money fields need different
     * handling by readers.
     */
    private String proxyfee; // 代办费用金额,
    /**
     * Capitalized field name. See setArrangeItemStr for how assignment avoids clashing with the
     * parameter.
     */
    private String ArrangeItemStr;

    /**
     * The status codes listed in the comment are stored as Strings, so "0" must be compared as
     * text, not as an int. The field starts null.
     */
    private String formalities_transaction; // 过户手续情况 0 已完成，1 已查档，未完成,2 没有档案
    /**
     * Independent of the lawless field declared later, which starts as "". This one starts null.
     */
    private String law_less_blame;
    // 是否有责和无责占比，现过户类型：A3，C1其中一个的在立案后转C2类型，或PA3，司法拍卖
    private String modified_vesting_party;
    // 规定转让人名称，要求是现车主名字，对应分类：A1，A2，C2，PC2 | 无责，PA1
    private String parkingnumber; // 车位数量 0, 1, 2, 3 (0-不详)

    /**
     * Codes kept as Strings, starting null.
     */
    private String formalities_retroactive; // 补办手续情况 0 丢失，1 损坏
    /**
     * Starts at -1 until set.
     */
    private int ischange_fee = -1;// 是否增开发票
    /**
     * Starts as "", so a transfer date that was never set reads empty, not null.
     */
    private String transferdate = "";// 过户日期
    /**
     * Starts at 0, the value the comment assigns to "other", so an unset object reads as a city in
     * that group.
     */
    private int ismajorcity;// 是否大城市 1是主城 2是重庆二级区域 0 其它
    /**
     * price_user and price_user_moblie carry the same comment but are two independent String
     * fields. Setting one leaves the other null.
     */
    private String price_user; // 成交价格
    private String price_user_moblie;// 成交价格
    private String formalities_lost; // 丢失手续的返回，
    private String formalities_get; // 获取手续的返回 1 补办中，2 未办，3 可通过，
    /**
     * The three wt flags each start at -1, distinct from 0, until set.
     */
    private int wtengineno = -1; // 发动机号是否为委托list
    private int wtlicensecar = -1; // 车牌id判断委托list
    private int wtvin = -1; // 车架判断委托list
    /**
     * Starts at 0.
     */
    private int isRecog; // 车架识别代替
    private int insurance_policy_type = -1; // 交强险保单
    private int commercial_insurance_policy_type = -1; // 商业险保单
    /**
     * A separate field from the lower-case iseffluentyellow. The two have their own accessor pairs
     * and are never synchronized.
     */
    private String IsEffluentYellow;// 排放标准(国5)
    private int ishavemaintenance; //保养记录
    /**
     * Starts at 0, the value the comment gives to a non-small report, so an unset object reads as
     * that kind.
     */
    private int issmallreport ;//  车况等级：0-非小报告、1-大报告、2-车测通过小报告
    /**
     * The result codes are Strings, starting null. maintenance_status near the end is a separate
     * field with its own codes.
     */
    private String maintenanceresult;//保养结果 0-已保养，1-匹配不到，2-不详
    /**
     * Starts as "", not null.
     */
    private String maintenanceid="";//保养记录id

    private String city_name;//所在地城市名称
    /**
     * The informant account and name both start as "". Their accessors assign the capitalized
     * fields without this., as explained at setYxpXdrAccout.
     */
    private String YxpXdrAccout = "";//信息员账号
    private String YxpXdrName = "";//信息员姓名

    /**
     * These four new-car document flags each start at -1 until set.
     */
    private int certificatecard = -1;//合格证
    private int factorycode = -1;//出厂码
    private int newcarphoto = -1;//新车联系人员照片
    private int maintainmanual = -1;//维修手册
    /**
     * Starts at 0, unlike isnew, which starts at -1.
     */
    private int thenewcar = 0;
    /**
     * Starts as the text "0", not "". A caller checking for "no id" has to compare against "0".
     */
    private String maintenance_newid = "0";//国内对应的保养记录校验车的id。
    private String maintenance_pcurl;//国内对应的保养记录校验车的链接
    private String maintenance_wapurl;//国内对应的保养记录校验车的链接
    /**
     * Old-report flags and oldcarid all start at 0.
     */
    private int ishaveoldreport;//是否有旧报告
    private int isuseoldreport;//是否使用旧报告
    private int oldcarid;
    /**
     * Starts as "", so readers get non-null text until it is set.
     */
    private String left45pic="";//新车描述左45度图
    /**
     * Starts at -1 until set.
     */
    private int isburncar=-1;//是否火烧
    /**
     * 复杂车型，用车型的品牌和型号查询维修手册，会有多个，需要客户选择修车手册车型
     */
    private boolean isCarcomplex = false;
    /**
     * Public, so callers can assign exception_status directly. Because setException_status only
     * assigns, both paths have the same effect.
     */
    public int exception_status=-1;   //更新任务异常状态

    /**
     * Public and starts null. Direct writes bypass the setter with no difference in behavior.
     */
    public String exception_desc;  //异常描述
    /**
     * Public int that starts at 0.
     */
    public int order_id;

    /**
     * Starts at 0, which the comment maps to a small car, so an unset object reads as small.
     */
    private int is_big;//1大车 0小车  ,

    /**
     * The field and this method share the name isCarcomplex, which Java allows because fields and
     * methods live in separate namespaces. With setCarcomplex as the setter, JavaBeans naming
     * gives a property called carcomplex.
     */
    public boolean isCarcomplex() {
        return isCarcomplex;
    }
    public void setCarcomplex(boolean isCarcomplex) {
        this.isCarcomplex = isCarcomplex;
    }

    public int getException_status() {
        return exception_status;
    }
    public void setException_status(int exception_status) {
        this.exception_status = exception_status;
    }

    public String getException_desc() {
        return exception_desc;
    }
    public void setException_desc(String exception_desc) {
        this.exception_desc = exception_desc;
    }

    public int getOrder_id() {
        return order_id;
    }
    public void setOrder_id(int order_id){
        this.order_id = order_id;
    }

    /**
     * These vehicle result fields (seats, weights, brand model, engine type) start at 0 or null
     * until set.
     */
    private int seating_num;//座位数（结果）
    private int kerb_weight;//车辆整备质量（结果）
    private int total_weight;//车辆总质量（结果）
    private String brand_model;//品牌型号
    private String engine_type;//发动机型号
    /**
     *  解释按钮状态车型说明 的
     */
    private String car_model_explain;//解释按钮状态车型说明
    /**
     * Kept as a long that starts at 0. This class never compares it with the current time, so any
     * freshness check based on it lives outside these accessors.
     */
    private long car_model_explain_time; //解释按钮上次请求时间
    private String car_model_explain_url; //解释按钮上次请求url

    /**
     * car_info_explain is declared just below. It and car_model_explain, with their time and url
     * fields, form two independent groups of three.
     */
    public String getCar_info_explain() {
        return car_info_explain;
    }

    public void setCar_info_explain(String car_info_explain) {
        this.car_info_explain = car_info_explain;
    }

    /**
     *  解释按钮状态车辆信息说明 的
     */
    private String car_info_explain;//解释按钮状态车辆信息说明
    /**
     * Starts at 0 until set, in the same way as car_model_explain_time.
     */
    private long car_info_explain_time; //解释按钮上次请求时间
    private String car_info_explain_url; //解释按钮上次请求url

    public long getCar_info_explain_time() {
        return car_info_explain_time;
    }

    public void setCar_info_explain_time(long car_info_explain_time) {
        this.car_info_explain_time = car_info_explain_time;
    }

    public long getCar_model_explain_time() {
        return car_model_explain_time;
    }

    public void setCar_model_explain_time(long car_model_explain_time) {
        this.car_model_explain_time = car_model_explain_time;
    }

    public String getCar_info_explain_url() {
        return car_info_explain_url;
    }

    public void setCar_info_explain_url(String car_info_explain_url) {
        this.car_info_explain_url = car_info_explain_url;
    }

    public String getCar_model_explain_url() {
        return car_model_explain_url;
    }

    public void setCar_model_explain_url(String car_model_explain_url) {
        this.car_model_explain_url = car_model_explain_url;
    }

    public String getCar_model_explain() {
        return car_model_explain;
    }

    public void setCar_model_explain(String car_model_explain) {
        this.car_model_explain = car_model_explain;
    }




    /**
     * 获取车型车辆总质量
     * @return
     */
    public int getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(int total_weight) {
        this.total_weight = total_weight;
    }

    /**
     * 获去车型座位数
     * @return
     */
    public int getSeating_num() {
        return seating_num;
    }

    public void setSeating_num(int seating_num) {
        this.seating_num = seating_num;
    }

    public int getKerb_weight() {
        return kerb_weight;
    }

    public void setKerb_weight(int kerb_weight) {
        this.kerb_weight = kerb_weight;
    }

    public String getBrand_model() {
        return brand_model;
    }

    public void setBrand_model(String brand_model) {
        this.brand_model = brand_model;
    }

    public String getEngine_type() {
        return engine_type;
    }

    public void setEngine_type(String engine_type) {
        this.engine_type = engine_type;
    }

    /**
     * The lis and vin times are stored as Strings and start null. This class parses or orders none
     * of them.
     */
    private String lisStart_time;
    private String lisReturn_time;
    private String vinStart_time;
    private String vinReturn_time;
    private String vinEnd_time;



    /**
     * unique_name, manager_name and manager_mobile start null.
     */
    private String unique_name;
    private String manager_name;

    private String manager_mobile;


    public String getLisStart_time() {
        return lisStart_time;
    }

    public void setLisStart_time(String lisStart_time) {
        this.lisStart_time = lisStart_time;
    }

    public String getLisReturn_time() {
        return lisReturn_time;
    }

    public void setLisReturn_time(String lisReturn_time) {
        this.lisReturn_time = lisReturn_time;
    }

    public String getVinStart_time() {
        return vinStart_time;
    }

    public void setVinStart_time(String vinStart_time) {
        this.vinStart_time = vinStart_time;
    }

    public String getVinReturn_time() {
        return vinReturn_time;
    }

    public void setVinReturn_time(String vinReturn_time) {
        this.vinReturn_time = vinReturn_time;
    }
    public String getVinEnd_time() {
        return vinEnd_time;
    }

    public void setVinEnd_time(String vinEnd_time) {
        this.vinEnd_time = vinEnd_time;
    }


    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getUnique_name() {
        return unique_name;
    }

    public void setUnique_name(String unique_name) {
        this.unique_name = unique_name;
    }

    public String getManager_mobile() {
        return manager_mobile;
    }

    public void setManager_mobile(String manager_mobile) {
        this.manager_mobile = manager_mobile;
    }

    /**
     * The field name begins with "is". The setter's parameter is startDiscener, so the plain
     * assignment in setStartDiscener needs no this. qualifier.
     */
    private boolean isStartDiscener = false; //是否开启远程

    public boolean isStartDiscener() {
        return isStartDiscener;
    }

    public void setStartDiscener(boolean startDiscener) {
        isStartDiscener = startDiscener;
    }

    /**
     * 数据来源
     */
    public int sourceto = -1;

    /**
     * sourceto is public and starts at -1. It is separate from sourcefrom, which starts at 4.
     */
    public int getSourceto() {
        return sourceto;
    }

    public void setSourceto(int sourceto) {
        this.sourceto = sourceto;
    }

    /**
     * 修复车辆信息通过的个数
     */
    private String final_result ="2";

    /**
     * Returns the text "2" until set. The five *_result fields below start with the same "2",
     * while return_result and chose_result start as "".
     */
    public String getFinal_result() {
        return final_result;
    }

    public void setFinal_result(String final_result) {
        this.final_result = final_result;
    }

    /**
     * Starts as "".
     */
    private String return_num="";

    public String getReturn_num() {
        return return_num;
    }

    public void setReturn_num(String return_num) {
        this.return_num = return_num;
    }

    /**
     * Starts as "", unlike final_result, which starts as "2".
     */
    private String return_result ="";

    public String getReturn_result() {
        return return_result;
    }

    public void setReturn_result(String return_result) {
        this.return_result = return_result;
    }

    /**
     * 挑选车辆信息通过的个数
     */
    private String chose_result="";

    /**
     * Starts as "".
     */
    public String getChose_result() {
        return chose_result;
    }

    public void setChose_result(String chose_result) {
        this.chose_result = chose_result;
    }

    /**
     * 从修复车辆哪里选择的车辆id
     */
    private String return_id="";
    /**
     *  从挑选车辆哪里选择的车辆id
     */
    private String chose_id="";

    /**
     * return_id and chose_id are Strings that start as "". Nothing links them to carid or car_id.
     */
    public String getReturn_id() {
        return return_id;
    }

    public void setReturn_id(String return_id) {
        this.return_id = return_id;
    }

    public String getChose_id() {
        return chose_id;
    }

    public void setChose_id(String chose_id) {
        this.chose_id = chose_id;
    }

    /**
     * 终版车架
     */
    private String final_vin="";

    /**
     * final_vin, vin and vin11 are three independent Strings, each starting as "". Setting one
     * never changes the others.
     */
    public String getFinal_vin() {
        return final_vin;
    }

    public void setFinal_vin(String final_vin) {
        this.final_vin = final_vin;
    }

    /**
     * 车辆任务的           URA的状态
     * 0-正常 1-URA失败暂停状态 2-URA失败回档状态 3-任务激活
     */
    private String src="0";
    /**
     * Returns "0" until set, which the field doc lists as the normal state. The codes are Strings,
     * so "0" and "00" compare as different values.
     */
    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * Starts as "".
     */
    private String vin11="";

    public String getVin11() {
        return vin11;
    }

    public void setVin11(String vin11) {
        this.vin11 = vin11;
    }

    /**
     * 报告的类型
     *  3  无VIN车
     *  4 所有义乌车
     */
    private int isReprotType;


    /**
     * Starts at 0, which is neither 3 nor 4 from the field doc, until set.
     */
    public int getIsReprotType() {
        return isReprotType;
    }

    public void setIsReprotType(int isReprotType) {
        this.isReprotType = isReprotType;
    }


    /**
     * Five identity/result pairs (vin, engine number, plate number, registration date, gbcode)
     * each start with identity "" and result "2". A new object therefore reports the same result
     * code for all five until each is set.
     */
    private String vin_identity="";
    private String vin_result ="2";
    private String enumber_identity="";
    private String enumber_result ="2";
    private String platenumber_identity="";
    private String platenumber_result ="2";
    private String registdate_identity="";
    private String registdate_result ="2";
    private String gbcode_identity="";
    private String gbcode_result ="2";

    public String getVin_identity() {
        return vin_identity;
    }

    public void setVin_identity(String vin_identity) {
        this.vin_identity = vin_identity;
    }

    public String getVin_result() {
        return vin_result;
    }

    public void setVin_result(String vin_result) {
        this.vin_result = vin_result;
    }

    public String getEnumber_identity() {
        return enumber_identity;
    }

    public void setEnumber_identity(String enumber_identity) {
        this.enumber_identity = enumber_identity;
    }

    public String getEnumber_result() {
        return enumber_result;
    }

    public void setEnumber_result(String enumber_result) {
        this.enumber_result = enumber_result;
    }

    public String getPlatenumber_identity() {
        return platenumber_identity;
    }

    public void setPlatenumber_identity(String platenumber_identity) {
        this.platenumber_identity = platenumber_identity;
    }

    public String getPlatenumber_result() {
        return platenumber_result;
    }

    public void setPlatenumber_result(String platenumber_result) {
        this.platenumber_result = platenumber_result;
    }

    public String getRegistdate_identity() {
        return registdate_identity;
    }

    public void setRegistdate_identity(String registdate_identity) {
        this.registdate_identity = registdate_identity;
    }

    public String getRegistdate_result() {
        return registdate_result;
    }

    public void setRegistdate_result(String registdate_result) {
        this.registdate_result = registdate_result;
    }

    public String getGbcode_identity() {
        return gbcode_identity;
    }

    public void setGbcode_identity(String gbcode_identity) {
        this.gbcode_identity = gbcode_identity;
    }

    public String getGbcode_result() {
        return gbcode_result;
    }

    public void setGbcode_result(String gbcode_result) {
        this.gbcode_result = gbcode_result;
    }

    /**
     * Starts at 0.
     */
    private int u2status;

    public int getU2status() {
        return u2status;
    }

    public void setU2status(int u2status) {
        this.u2status = u2status;
    }


    public String getSmallExplain() {
        return smallExplain;
    }

    public void setSmallExplain(String smallExplain) {
        this.smallExplain = smallExplain;
    }
    /**
     * Declared after its accessors and starts as "". It is independent of explain.
     */
    private String smallExplain="";// 车况说明


    /**
     * report_status is declared below and starts at 0.
     */
    public int getReport_status() {
        return report_status;
    }

    public void setReport_status(int report_status) {
        this.report_status = report_status;
    }

    /**
     * 检测结果
     */
    private int report_status;


    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    /**
     * A brand name String that starts null, kept apart from the numeric branid.
     */
    private String brandname ; //品牌

    public int getIs_ledger() {
        return is_ledger;
    }

    public void setIs_ledger(int is_ledger) {
        this.is_ledger = is_ledger;
    }

    /**
     * Starts at 0.
     */
    private int is_ledger;//是否有台账数据
    public float getPrice_total() {
        return price_total;
    }

    public void setPrice_total(float price_total) {
        this.price_total = price_total;
    }

    /**
     * A float like dealer_price, so the same roughly seven-digit precision limit applies.
     */
    private float price_total;//价格

    public String getSkeletonpaint() {
        return skeletonpaint;
    }

    public void setSkeletonpaint(String skeletonpaint) {
        this.skeletonpaint = skeletonpaint;
    }

    /**
     * Starts as the text "0", not "".
     */
    private String skeletonpaint="0";//骨架漆面

    /**
     * @return 是否设置业务到期时间
     */
    public int getIsannualvalidity() {
        return isannualvalidity;
    }

    /**
     * @param isannualvalidity
     *            是否设置业务到期时间
     */
    public void setIsannualvalidity(int isannualvalidity) {
        this.isannualvalidity = isannualvalidity;
    }

    /**
     * @return 年检失效日
     */
    public String getAnnualvalidity() {
        return annualvalidity;
    }

    /**
     * @param annualvalidity
     *            年检失效日
     */
    public void setAnnualvalidity(String annualvalidity) {
        this.annualvalidity = annualvalidity;
    }


    /**
     * A different field from carid. Each has its own accessor pair.
     */
    private int car_id;

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getProxyfee() {
        return proxyfee;
    }

    public void setProxyfee(String proxyfee) {
        this.proxyfee = proxyfee;
    }

    public String getArrangeItemStr() {
        return ArrangeItemStr;
    }

    /**
     * The field is spelled ArrangeItemStr and the parameter arrangeItemStr. Java names are
     * case-sensitive, so the bare left-hand name refers to the field.
     */
    public void setArrangeItemStr(String arrangeItemStr) {
        ArrangeItemStr = arrangeItemStr;
    }

    public int getOwntvaid() {
        return owntvaid;
    }

    public void setOwntvaid(int owntvaid) {
        this.owntvaid = owntvaid;
    }

    public int getPeccancyyuan() {
        return peccancyyuan;
    }

    public void setPeccancyyuan(int peccancyyuan) {
        this.peccancyyuan = peccancyyuan;
    }

    public String getFormalities_retroactive() {
        return formalities_retroactive;
    }

    public void setFormalities_retroactive(String formalities_retroactive) {
        this.formalities_retroactive = formalities_retroactive;
    }

    public String getFormalities_transaction() {
        return formalities_transaction;
    }

    public void setFormalities_transaction(String formalities_transaction) {
        this.formalities_transaction = formalities_transaction;
    }

    public int getIschange_fee() {
        return ischange_fee;
    }

    public void setIschange_fee(int ischange_fee) {
        this.ischange_fee = ischange_fee;
    }

    public String getTransferdate() {
        return transferdate;
    }

    public void setTransferdate(String transferdate) {
        this.transferdate = transferdate;
    }

    public int getIsmajorcity() {
        return ismajorcity;
    }

    public void setIsmajorcity(int ismajorcity) {
        this.ismajorcity = ismajorcity;
    }

    public String getLaw_less_blame() {
        return law_less_blame;
    }

    public void setLaw_less_blame(String law_less_blame) {
        this.law_less_blame = law_less_blame;
    }

    public String getModified_vesting_party() {
        return modified_vesting_party;
    }

    public void setModified_vesting_party(String modified_vesting_party) {
        this.modified_vesting_party = modified_vesting_party;
    }

    public String getParkingnumber() {
        return parkingnumber;
    }

    public void setParkingnumber(String parkingnumber) {
        this.parkingnumber = parkingnumber;
    }

    public int getTransfer_type() {
        return transfer_type;
    }

    public void setTransfer_type(int transfer_type) {
        this.transfer_type = transfer_type;
    }

    public String getPrice_user() {
        return price_user;
    }

    public void setPrice_user(String price_user) {
        this.price_user = price_user;
    }

    public String getPrice_user_moblie() {
        return price_user_moblie;
    }

    public void setPrice_user_moblie(String price_user_moblie) {
        this.price_user_moblie = price_user_moblie;
    }

    public int getTransfer_marketid() {
        return transfer_marketid;
    }

    public void setTransfer_marketid(int transfer_marketid) {
        this.transfer_marketid = transfer_marketid;
    }

    public float getDealer_price() {
        return dealer_price;
    }

    public void setDealer_price(float dealer_price) {
        this.dealer_price = dealer_price;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public int getPeccancydays() {
        return peccancydays;
    }

    public void setPeccancydays(int peccancydays) {
        this.peccancydays = peccancydays;
    }

    public int getPeccancyscore() {
        return peccancyscore;
    }

    public void setPeccancyscore(int peccancyscore) {
        this.peccancyscore = peccancyscore;
    }

    public int getPapers() {
        return papers;
    }

    public void setPapers(int papers) {
        this.papers = papers;
    }

    public String getFormalities_lost() {
        return formalities_lost;
    }

    public void setFormalities_lost(String formalities_lost) {
        this.formalities_lost = formalities_lost;
    }

    public String getFormalities_get() {
        return formalities_get;
    }

    public void setFormalities_get(String formalities_get) {
        this.formalities_get = formalities_get;
    }

    public int getWtengineno() {
        return wtengineno;
    }

    public void setWtengineno(int wtengineno) {
        this.wtengineno = wtengineno;
    }

    public int getWtlicensecar() {
        return wtlicensecar;
    }

    public void setWtlicensecar(int wtlicensecar) {
        this.wtlicensecar = wtlicensecar;
    }

    public int getWtvin() {
        return wtvin;
    }

    public void setWtvin(int wtvin) {
        this.wtvin = wtvin;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    /**
     * Starts as "". It is independent of law_less_blame, which starts null.
     */
    private String lawless="";//无责或有责

    public String getLawless() {
        return lawless;
    }
    public void setLawless(String lawless ){
        this.lawless=lawless;
    }

    /**
     * reason_no starts at 0.
     */
    private int reason_no;

    public int getReason_no() {
        return reason_no;
    }

    public void setReason_no(int reason_no) {
        this.reason_no = reason_no;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    /**
     * Declared after its accessors and starts at 0.
     */
    private int check_status;


    public int getIs_arbitral() {
        return is_arbitral;
    }

    public void setIs_arbitral(int is_arbitral) {
        this.is_arbitral = is_arbitral;
    }

    /**
     * Starts at 0, which the comment maps to "no", so an unset object reads as not arbitral.
     */
    private int is_arbitral;//1-是 0-否

    public int getPracticalmileage() {
        return practicalmileage;
    }

    public void setPracticalmileage(int practicalmileage) {
        this.practicalmileage = practicalmileage;
    }

    public String getCarbody() {
        return carbody;
    }

    public void setCarbody(String carbody) {
        this.carbody = carbody;
    }

    public int getIshavecard() {
        return ishavecard;
    }

    public void setIshavecard(int ishavecard) {
        this.ishavecard = ishavecard;
    }

    public int getExchangewithlicense() {
        return exchangewithlicense;
    }

    public void setExchangewithlicense(int exchangewithlicense) {
        this.exchangewithlicense = exchangewithlicense;
    }

    public String getGasbagcontent() {
        return gasbagcontent;
    }

    public void setGasbagcontent(String gasbagcontent) {
        this.gasbagcontent = gasbagcontent;
    }

    public int getCityareaid() {
        return cityareaid;
    }

    public void setCityareaid(int cityareaid) {
        this.cityareaid = cityareaid;
    }

    public String getChaircontent() {
        return chaircontent;
    }

    public void setChaircontent(String chaircontent) {
        this.chaircontent = chaircontent;
    }

    public String getRefitcontent() {
        return refitcontent;
    }

    public void setRefitcontent(String refitcontent) {
        this.refitcontent = refitcontent;
    }

    public String getNoticenumber() {
        return noticenumber;
    }

    public void setNoticenumber(String noticenumber) {
        this.noticenumber = noticenumber;
    }

    public int getIshavecarshiptax() {
        return ishavecarshiptax;
    }

    public void setIshavecarshiptax(int ishavecarshiptax) {
        this.ishavecarshiptax = ishavecarshiptax;
    }

    public int getFueltype() {
        return fueltype;
    }

    public void setFueltype(int fueltype) {
        this.fueltype = fueltype;
    }

    public int getIsrefit() {
        return isrefit;
    }

    public void setIsrefit(int isrefit) {
        this.isrefit = isrefit;
    }

    public int getLicensecarstatue() {
        return licensecarstatue;
    }

    public void setLicensecarstatue(int licensecarstatue) {
        this.licensecarstatue = licensecarstatue;
    }

    public int getMaintenancekm() {
        return maintenancekm;
    }

    public void setMaintenancekm(int maintenancekm) {
        this.maintenancekm = maintenancekm;
    }

    public int getCarkeys() {
        return carkeys;
    }

    public void setCarkeys(int carkeys) {
        this.carkeys = carkeys;
    }

    public int getExplainbook() {
        return explainbook;
    }

    public void setExplainbook(int explainbook) {
        this.explainbook = explainbook;
    }

    public int getTransfercount() {
        return transfercount;
    }

    public void setTransfercount(int transfercount) {
        this.transfercount = transfercount;
    }

    public int getTransferinvoice() {
        return transferinvoice;
    }

    public void setTransferinvoice(int transferinvoice) {
        this.transferinvoice = transferinvoice;
    }

    public int getBuyingreceipt() {
        return buyingreceipt;
    }

    public void setBuyingreceipt(int buyingreceipt) {
        this.buyingreceipt = buyingreceipt;
    }

    public int getRegistration() {
        return registration;
    }

    public void setRegistration(int registration) {
        this.registration = registration;
    }

    public int getDrivingcertification() {
        return drivingcertification;
    }

    public void setDrivingcertification(int drivingcertification) {
        this.drivingcertification = drivingcertification;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getOutersheetmetal() {
        return outersheetmetal;
    }

    public void setOutersheetmetal(String outersheetmetal) {
        this.outersheetmetal = outersheetmetal;
    }

    public String getFoassurancedateyear() {
        return foassurancedateyear;
    }

    public void setFoassurancedateyear(String foassurancedateyear) {
        this.foassurancedateyear = foassurancedateyear;
    }

    public int getIshavemaintenance() {
        return ishavemaintenance;
    }

    public void setIshavemaintenance(int ishavemaintenance) {
        this.ishavemaintenance = ishavemaintenance;
    }

    public int getClientid() {
        return clientid;
    }

    public void setClientid(int clientid) {
        this.clientid = clientid;
    }

    /**
     * clientid starts at 0 and is unrelated to clientTaskId.
     */
    private int clientid;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Starts null.
     */
    private String deviceId;

    public int getIsindetail() {
        return isindetail;
    }

    public void setIsindetail(int isindetail) {
        this.isindetail = isindetail;
    }
    /**
     * Starts at 0.
     */
    private int isindetail;

    public int getIsRecog() {
        return isRecog;
    }

    public void setIsRecog(int isRecog) {
        this.isRecog = isRecog;
    }

    public int getJqinsurance() {
        return jqinsurance;
    }

    public void setJqinsurance(int jqinsurance) {
        this.jqinsurance = jqinsurance;
    }

    public int getSelfinsurance() {
        return selfinsurance;
    }

    public void setSelfinsurance(int selfinsurance) {
        this.selfinsurance = selfinsurance;
    }

    /**
     * Starts as "".
     */
    private String licensName="";

    public String getLicensName() {
        return licensName;
    }

    public void setLicensName(String licensName) {
        this.licensName = licensName;
    }

    /**
     * Starts as the text "android", so a caller that never sets it reports that value.
     */
    private String mobiledeviceos="android";

    public String getMobiledeviceos() {
        return mobiledeviceos;
    }

    public void setMobiledeviceos(String mobiledeviceos) {
        this.mobiledeviceos = mobiledeviceos;
    }

    public int getIsbubblecar() {
        return isbubblecar;
    }

    public void setIsbubblecar(int isbubblecar) {
        this.isbubblecar = isbubblecar;
    }

    /**
     * Starts at -1 until set.
     */
    private int isbubblecar = -1; // 是否泡水车

    public String getChakeversion() {
        return chakeversion;
    }

    public void setChakeversion(String chakeversion) {
        this.chakeversion = chakeversion;
    }
    /**
     * Starts null.
     */
    private String chakeversion;

    /**
     * Returns 4 until set, the initial value on the sourcefrom field.
     */
    public int getSourcefrom() {
        return sourcefrom;
    }

    public void setSourcefrom(int sourcefrom) {
        this.sourcefrom = sourcefrom;
    }

    public int getProxytvaid() {
        return proxytvaid;
    }

    public void setProxytvaid(int proxytvaid) {
        this.proxytvaid = proxytvaid;
    }

    public int getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(int uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getUniqueserial() {
        return uniqueserial;
    }

    public void setUniqueserial(String uniqueserial) {
        this.uniqueserial = uniqueserial;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    /**
     * uniqueserial starts as "", uniqueid at -1 and devicemodel at null, so each device field has
     * a different unset value.
     */
    private String uniqueserial ="";

    private int uniqueid = -1;//设备品牌id

    private String devicemodel;// 设备型号

    public int getCartype() {
        return cartype;
    }

    public void setCartype(int cartype) {
        this.cartype = cartype;
    }

    public String getConditiongradesmall() {
        return conditiongradesmall;
    }

    public void setConditiongradesmall(String conditiongradesmall) {
        this.conditiongradesmall = conditiongradesmall;
    }


    public int getIsbutlerservice() {
        return isbutlerservice;
    }

    public void setIsbutlerservice(int isbutlerservice) {
        this.isbutlerservice = isbutlerservice;
    }

    public int getNewcarwarranty() {
        return newcarwarranty;
    }

    public void setNewcarwarranty(int newcarwarranty) {
        this.newcarwarranty = newcarwarranty;
    }

    public String getConditiongrade() {
        return conditiongrade;
    }

    public void setConditiongrade(String conditiongrade) {
        this.conditiongrade = conditiongrade;
    }

    public String getYxpXdrAccout() {
        return YxpXdrAccout;
    }

    /**
     * Assigns the capitalized YxpXdrAccout field. The parameter differs in case, so no this.
     * qualifier is needed, and the same holds for setYxpXdrName.
     */
    public void setYxpXdrAccout(String yxpXdrAccout) {
        YxpXdrAccout = yxpXdrAccout;
    }

    public String getYxpXdrName() {
        return YxpXdrName;
    }

    public void setYxpXdrName(String yxpXdrName) {
        YxpXdrName = yxpXdrName;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getMaintenanceid() {
        return maintenanceid;
    }

    public void setMaintenanceid(String maintenanceid) {
        this.maintenanceid = maintenanceid;
    }

    public String getMaintenanceresult() {
        return maintenanceresult;
    }

    public void setMaintenanceresult(String maintenanceresult) {
        this.maintenanceresult = maintenanceresult;
    }

    public int getIssmallreport() {
        return issmallreport;
    }

    public void setIssmallreport(int issmallreport) {
        this.issmallreport = issmallreport;
    }

    public String getCarmodel() {
        return carmodel;
    }
    public void setCarmodel(String carmodel) {
        this.carmodel = carmodel;
    }

    /**
     * Returns the capitalized IsEffluentYellow, not the lower-case iseffluentyellow read by
     * getIseffluentyellow.
     */
    public String getIsEffluentYellow() {
        return IsEffluentYellow;
    }
    public void setIsEffluentYellow(String isEffluentYellow) {
        IsEffluentYellow = isEffluentYellow;
    }


    public int getCertificatecard() {
        return certificatecard;
    }
    public void setCertificatecard(int certificatecard) {
        this.certificatecard = certificatecard;
    }

    public int getFactorycode() {
        return factorycode;
    }
    public void setFactorycode(int factorycode) {
        this.factorycode = factorycode;
    }

    public int getNewcarphoto() {
        return newcarphoto;
    }
    public void setNewcarphoto(int newcarphoto) {
        this.newcarphoto = newcarphoto;
    }

    public int getMaintainmanual() {
        return maintainmanual;
    }
    public void setMaintainmanual(int maintainmanual) {
        this.maintainmanual = maintainmanual;
    }

    public int getThenewcar() {
        return thenewcar;
    }
    public void setThenewcar(int thenewcar) {
        this.thenewcar = thenewcar;
    }

    public String getMaintenance_newid() {
        return maintenance_newid;
    }
    public void setMaintenance_newid(String maintenance_newid) {
        this.maintenance_newid = maintenance_newid;
    }

    public String getMaintenance_pcurl() {
        return maintenance_pcurl;
    }
    public void setMaintenance_pcurl(String maintenance_pcurl) {
        this.maintenance_pcurl = maintenance_pcurl;
    }

    public String getMaintenance_wapurl() {
        return maintenance_wapurl;
    }
    public void setMaintenance_wapurl(String maintenance_wapurl) {
        this.maintenance_wapurl = maintenance_wapurl;
    }

    public int getIshaveoldreport() {
        return ishaveoldreport;
    }
    public void setIshaveoldreport(int ishaveoldreport) {
        this.ishaveoldreport = ishaveoldreport;
    }

    public int getIsuseoldreport() {
        return isuseoldreport;
    }

    public void setIsuseoldreport(int isuseoldreport) {
        this.isuseoldreport = isuseoldreport;
    }
    public int getOldcarid() {
        return oldcarid;
    }
    public void setOldcarid(int oldcarid) {
        this.oldcarid = oldcarid;
    }

    public String getLeft45pic() {
        return left45pic;
    }

    public void setLeft45pic(String left45pic) {
        this.left45pic = left45pic;
    }

    public int getIsburncar() {
        return isburncar;
    }
    public void setIsburncar(int isburncar) {
        this.isburncar = isburncar;
    }

    public int getIs_big() {
        return is_big;
    }

    public void setIs_big(int is_big) {
        this.is_big = is_big;
    }

    public int getInsurance_policy_type() {
        return insurance_policy_type;
    }

    public void setInsurance_policy_type(int insurance_policy_type) {
        this.insurance_policy_type = insurance_policy_type;
    }

    public int getCommercial_insurance_policy_type() {
        return commercial_insurance_policy_type;
    }

    public void setCommercial_insurance_policy_type(int commercial_insurance_policy_type) {
        this.commercial_insurance_policy_type = commercial_insurance_policy_type;
    }

    /**
     * 是否国内，0-国内，1-国外
     */
    private int is_domestic;
    /**
     * Starts at 0, which the comment maps to domestic, so an unset object reads as domestic.
     */
    public int getIs_domestic() {
        return is_domestic;
    }

    public void setIs_domestic(int is_domestic) {
        this.is_domestic = is_domestic;
    }

    /**
     * 是否按揭
     */
    private int mortgage_registration;

    /**
     * Starts at 0.
     */
    public int getMortgage_registration() {
        return mortgage_registration;
    }

    public void setMortgage_registration(int mortgage_registration) {
        this.mortgage_registration = mortgage_registration;
    }

    //保养状态: 跟新:重新从保养系统拉取；匹配:重新从本地推荐；切换:本地修改为已保养
    //切换:2，更新:1，匹配:0，匹配不到:-1
    private String  maintenance_status ;

    /**
     * The codes are Strings ("2", "1", "0", "-1"). The field starts null, which matches none of
     * them, so a reader must handle null as its own case.
     */
    public String getMaintenance_status() {
        return maintenance_status;
    }

    public void setMaintenance_status(String maintenance_status) {
        this.maintenance_status = maintenance_status;
    }

    //保存车辆PC端链接
    private String carWebInfo = "";

    /**
     * Starts as "", so this getter returns non-null until null is passed in.
     */
    public String getCarWebInfo() {
        return carWebInfo;
    }

    public void setCarWebInfo(String carWebInfo) {
        this.carWebInfo = carWebInfo;
    }
}
