/*
 * Carries the Benz-specific inspection answers as Gson-mapped fields. Each @SerializedName gives
 * the JSON key, and the Java field name is used only in code. Most answers are string codes with
 * preset defaults, so a freshly built bean already holds a full set of values. batteryCheck is the
 * only int and uses -1 for "not chosen".
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The class has only the implicit no-arg constructor, so Gson runs the field initializers when it
 * deserializes. A JSON object that lacks a key therefore leaves that field at its default. For
 * example, a response without "benz_exist_compulsory_insurance" still yields "1".
 */
public class BenzDataBean implements Serializable {

    /**
     * Count is held as text with "" as the default. A caller that needs a number must parse it and
     * handle "".
     */
    @SerializedName("benz_maintenance_count")
    private String benzMaintenanceCount = "";

    /**
     * 行驶证
     */
    @SerializedName("benz_exist_driving_license")
    private String benzExistDrivingLicense = "2";

    /**
     * 购置税证、合格证
     */
    @SerializedName("benz_exist_purchase_tax")
    private String benzExistPurchaseTax = "2";

    /**
     * 强制保险单
     */
    @SerializedName("benz_exist_compulsory_insurance")
    private String benzExistCompulsoryInsurance = "1";

    /**
     * 环保监测标志
     */
    @SerializedName("benz_exist_environmental_protection")
    private String benzExistEnvironmentalProtection = "1";

    /**
     * 使用车辆检验年度审核合格证明
     */
    @SerializedName("benz_exist_inspect_annually")
    private String benzExistInspectAnnually = "2";

    /**
     * 车辆用户手册
     */
    @SerializedName("benz_exist_vehicle_user_manual")
    private String benzExistVehicleUserManual = "2";

    /**
     * 0111,0110,0100,1001,0000
     */
    @SerializedName("benz_tool_inspection")
    private String benzToolInspection = "";

    /**
     * 随车资料套、车身贴纸、一键报警求助、灭火器、ETC
     * t,f,f,f,f
     */
    @SerializedName("benz_mobile_accessories")
    private String benzMobileAccessories = "";

    /**
     * bc_bw_car_detail_is_burning_car
     */
    @SerializedName("benz_is_burning_car")
    private String benzIsBurningCar = "1";

    /**
     * 涂层不均像泡泡鼓起
     */
    @SerializedName("benz_is_bubble_car")
    private String benzIsBubbleCar = "1";

    /**
     * 是否有结构性损伤
     */
    @SerializedName("benz_exist_structural_damage")
    private String benzExistStructuralDamage = "1";

    /**
     * 保险杠或者饰条损伤
     */
    @SerializedName("benz_bumper_damage_strip")
    private String benzBumperDamageStrip = "";

    /**
     * 是否有发动机机油泄漏现象
     */
    @SerializedName("benz_is_engine_oil_leakage")
    private String benzIsEngineOilLeakage = "2";
    /**
     * 动力电池压包 有无压包及凹陷 1 有 2 无
     */
    @SerializedName("battery_pack")
    private int batteryCheck = -1;//默认没选中

    public String getBenzMaintenanceCount() {
        return benzMaintenanceCount;
    }

    public void setBenzMaintenanceCount(String benzMaintenanceCount) {
        this.benzMaintenanceCount = benzMaintenanceCount;
    }

    /**
     * The driving license, purchase tax, annual inspection and user manual flags start as "2".
     * Compulsory insurance and environmental protection start as "1".
     */
    public String getBenzExistDrivingLicense() {
        return benzExistDrivingLicense;
    }

    public void setBenzExistDrivingLicense(String benzExistDrivingLicense) {
        this.benzExistDrivingLicense = benzExistDrivingLicense;
    }

    public String getBenzExistPurchaseTax() {
        return benzExistPurchaseTax;
    }

    public void setBenzExistPurchaseTax(String benzExistPurchaseTax) {
        this.benzExistPurchaseTax = benzExistPurchaseTax;
    }

    public String getBenzExistCompulsoryInsurance() {
        return benzExistCompulsoryInsurance;
    }

    public void setBenzExistCompulsoryInsurance(String benzExistCompulsoryInsurance) {
        this.benzExistCompulsoryInsurance = benzExistCompulsoryInsurance;
    }

    public String getBenzExistEnvironmentalProtection() {
        return benzExistEnvironmentalProtection;
    }

    public void setBenzExistEnvironmentalProtection(String benzExistEnvironmentalProtection) {
        this.benzExistEnvironmentalProtection = benzExistEnvironmentalProtection;
    }

    public String getBenzExistInspectAnnually() {
        return benzExistInspectAnnually;
    }

    public void setBenzExistInspectAnnually(String benzExistInspectAnnually) {
        this.benzExistInspectAnnually = benzExistInspectAnnually;
    }

    public String getBenzExistVehicleUserManual() {
        return benzExistVehicleUserManual;
    }

    public void setBenzExistVehicleUserManual(String benzExistVehicleUserManual) {
        this.benzExistVehicleUserManual = benzExistVehicleUserManual;
    }

    /**
     * The field comment gives sample values as four-character 0/1 strings such as "0111". The
     * default "" means no code has been recorded.
     */
    public String getBenzToolInspection() {
        return benzToolInspection;
    }

    public void setBenzToolInspection(String benzToolInspection) {
        this.benzToolInspection = benzToolInspection;
    }

    /**
     * The value is a comma-separated list of t/f letters, one for each of the five items named on
     * the field, in that order. Under that layout "t,f,f,f,f" marks only the first item, the
     * document kit. The default "" holds no entries.
     */
    public String getBenzMobileAccessories() {
        return benzMobileAccessories;
    }

    public void setBenzMobileAccessories(String benzMobileAccessories) {
        this.benzMobileAccessories = benzMobileAccessories;
    }

    /**
     * The burning, bubble and structural-damage flags start as "1", while oil leakage starts as
     * "2". These defaults differ, so a new flag's default must be chosen on its own.
     */
    public String getBenzIsBurningCar() {
        return benzIsBurningCar;
    }

    public void setBenzIsBurningCar(String benzIsBurningCar) {
        this.benzIsBurningCar = benzIsBurningCar;
    }

    public String getBenzIsBubbleCar() {
        return benzIsBubbleCar;
    }

    public void setBenzIsBubbleCar(String benzIsBubbleCar) {
        this.benzIsBubbleCar = benzIsBubbleCar;
    }

    public String getBenzExistStructuralDamage() {
        return benzExistStructuralDamage;
    }

    public void setBenzExistStructuralDamage(String benzExistStructuralDamage) {
        this.benzExistStructuralDamage = benzExistStructuralDamage;
    }

    /**
     * This damage field starts as "" rather than "1" or "2" like the other damage flags.
     */
    public String getBenzBumperDamageStrip() {
        return benzBumperDamageStrip;
    }

    public void setBenzBumperDamageStrip(String benzBumperDamageStrip) {
        this.benzBumperDamageStrip = benzBumperDamageStrip;
    }

    public String getBenzIsEngineOilLeakage() {
        return benzIsEngineOilLeakage;
    }

    public void setBenzIsEngineOilLeakage(String benzIsEngineOilLeakage) {
        this.benzIsEngineOilLeakage = benzIsEngineOilLeakage;
    }

    /**
     * Held as an int under the key "battery_pack", which lacks the benz_ prefix. The field comment
     * defines 1 as having dents or pressure marks and 2 as none, and the default -1 means nothing
     * was selected.
     */
    public int getBatteryCheck() {
        return batteryCheck;
    }

    public void setBatteryCheck(int batteryCheck) {
        this.batteryCheck = batteryCheck;
    }
}
