/*
 * Carries one flat record of check results between JSON and Java objects. Gson fills each private
 * field from the JSON key named in its @SerializedName annotation, and other code reads or changes
 * values only through the paired getters and setters, which just read or write the field. The
 * record holds int-coded checks, four per-wheel groups of tire details, per-axle tread
 * comparisons, and per-wheel brake pad and disc values. It implements Serializable, so a whole
 * record can also go through Java serialization. No method checks ranges, converts units or keeps
 * one field consistent with another.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no explicit constructor, so Gson builds the object through the implicit no-argument
 * constructor, and the field initializers run first. Any key missing from the JSON keeps that
 * starting value. That is 0 for int fields without an initializer, null for String fields, and the
 * explicit 1, 0 or -1 where one is written.
 */
public class BMWData implements Serializable {
    /**
     * The annotation string, not the Java name, is the JSON key. Renaming the field leaves the
     * wire format unchanged. Editing the string stops existing JSON from filling this field, and
     * no error is raised.
     */
    @SerializedName("bmw_power_battery_gh")
    private int bmw_power_battery_gh;
    /**
     * Each *_gh value is a plain int that Gson reads from a JSON number. A value with a fractional
     * part, such as 1.5, or one outside the int range makes parsing fail instead of being rounded
     * or clipped.
     */
    @SerializedName("bmw_transmission_gh")
    private int bmw_transmission_gh;
    /**
     * The getter and setter for this field sit further down, next to the other accessor pairs;
     * fields and accessors in this class are not grouped in matching order.
     */
    @SerializedName("bmw_canopy_gh")
    private int bmw_canopy_gh;
    /**
     * Like the three fields above, this is an int with no initializer. It reads 0 both when the
     * key is absent and when the JSON sends 0, so callers cannot tell those two cases apart from
     * this field alone.
     */
    @SerializedName("bmw_electric_motor_gh")
    private int bmw_electric_motor_gh;

    /**
     * Reads bmw_engine_gh, which is declared further down the class. Java lets a method use a
     * field declared after it, so moving the declaration does not change behaviour.
     */
    public int getBmw_engine_gh() {
        return bmw_engine_gh;
    }

    /**
     * Gson sets fields by reflection and does not call setters. Validation or side effects added
     * to any setter in this class would therefore run for code that calls it directly, but not
     * while JSON is parsed.
     */
    public void setBmw_engine_gh(int bmw_engine_gh) {
        this.bmw_engine_gh = bmw_engine_gh;
    }

    public int getBmw_transmission_gh() {
        return bmw_transmission_gh;
    }

    public void setBmw_transmission_gh(int bmw_transmission_gh) {
        this.bmw_transmission_gh = bmw_transmission_gh;
    }

    /**
     * Declared between accessor pairs rather than beside the other *_gh fields. Its JSON key
     * matches the field name exactly, as with the other snake_case fields here.
     */
    @SerializedName("bmw_engine_gh")
    private int bmw_engine_gh;

    public int getBmw_canopy_gh() {
        return bmw_canopy_gh;
    }

    public void setBmw_canopy_gh(int bmw_canopy_gh) {
        this.bmw_canopy_gh = bmw_canopy_gh;
    }

    /**
     * Returns whatever int was last stored, with no side effect. Every getter in this class
     * follows the same pattern, so a getter never derives its value from another field.
     */
    public int getBmw_power_battery_gh() {
        return bmw_power_battery_gh;
    }

    public void setBmw_power_battery_gh(int bmw_power_battery_gh) {
        this.bmw_power_battery_gh = bmw_power_battery_gh;
    }

    public int getBmw_electric_motor_gh() {
        return bmw_electric_motor_gh;
    }

    public void setBmw_electric_motor_gh(int bmw_electric_motor_gh) {
        this.bmw_electric_motor_gh = bmw_electric_motor_gh;
    }

    /**
     * The accident-records value is a single int, so only one number per record can come through
     * the bmw_personal_accidents_records key.
     */
    public int getBmw_personal_accidents_records() {
        return bmw_personal_accidents_records;
    }

    public void setBmw_personal_accidents_records(int bmw_personal_accidents_records) {
        this.bmw_personal_accidents_records = bmw_personal_accidents_records;
    }

    /**
     * This annotation sits below the accessors that use the field. Order inside the class does not
     * affect which key fills the field.
     */
    @SerializedName("bmw_personal_accidents_records")
    private int bmw_personal_accidents_records;
    /**
     * This is the first field whose Java name differs from its key: camelCase in Java, snake_case
     * in JSON. Without the annotation, Gson would look for the key bmwIsidCheck, and this value
     * would stay 0.
     */
    @SerializedName("bmw_isid_check")
    private int bmwIsidCheck;
    public int getBmwIsidCheck() {
        return bmwIsidCheck;
    }

    public void setBmwIsidCheck(int bmwIsidCheck) {
        this.bmwIsidCheck = bmwIsidCheck;
    }
    //钥匙状态
    @SerializedName("bmw_key_check")
    private int bmwKeyCheck;
    /**
     * From here on, getter names follow the camelCase field names, for example getBmwKeyCheck for
     * the key bmw_key_check. When tracing a JSON value, search by the key string rather than by
     * the method name.
     */
    public int getBmwKeyCheck() {
        return bmwKeyCheck;
    }

    public void setBmwKeyCheck(int bmwKeyCheck) {
        this.bmwKeyCheck = bmwKeyCheck;
    }
    //召回升级状态升级
    @SerializedName("bmw_upgrade_recall")
    private int bmwUpgradeRecall;
     /**
      * Declared before the accessors of bmwUpgradeRecall. The label 机油保养情况 below belongs to this
      * field, although it is placed above that field's getter. The key bmw_oil_maintenance is what
      * binds the value.
      */
     @SerializedName("bmw_oil_maintenance")
    private int bmwOilMaintenance;

    public int getBmwUpgradeRecall() {
        return bmwUpgradeRecall;
    }

    public void setBmwUpgradeRecall(int bmwUpgradeRecall) {
        this.bmwUpgradeRecall = bmwUpgradeRecall;
    }
    //机油保养情况
    public int getBmwOilMaintenance() {
        // This getter and its setter use only bmwOilMaintenance. They share no state with the
        // recall field declared just before it.
        return bmwOilMaintenance;
    }

    public void setBmwOilMaintenance(int bmwOilMaintenance) {
        this.bmwOilMaintenance = bmwOilMaintenance;
    }
    //冷却液液位
     @SerializedName("bmw_coolant_level")
    private int bmwCoolantLevel;

    /**
     * Stored as an int like the other check results. This differs from the tire and brake
     * measurements further down, which are Strings.
     */
    public int getBmwCoolantLevel() {
        return bmwCoolantLevel;
    }

    public void setBmwCoolantLevel(int bmwCoolantLevel) {
        this.bmwCoolantLevel = bmwCoolantLevel;
    }
    //冷却液冰点
    @SerializedName("bmw_coolant_ice_point")
    private int bmwCoolantIcePoint;

    /**
     * An int can hold a negative number, so a below-zero reading passes through unchanged. For
     * example, JSON -25 makes this getter return -25. Nothing here limits the range.
     */
    public int getBmwCoolantIcePoint() {
        return bmwCoolantIcePoint;
    }

    public void setBmwCoolantIcePoint(int bmwCoolantIcePoint) {
        this.bmwCoolantIcePoint = bmwCoolantIcePoint;
    }
    //玻璃清洁液液位
    @SerializedName("bmw_glass_level")
    private int bmwGlassLevel;

    public int getBmwGlassLevel() {
        return bmwGlassLevel;
    }

    public void setBmwGlassLevel(int bmwGlassLevel) {
        this.bmwGlassLevel = bmwGlassLevel;
    }
    //导航地图检查
     @SerializedName("bmw_navigation_map")
    private int bmwNavigationMap;

    /**
     * Like the neighbouring checks, this value is an int that falls back to 0 when its key is
     * missing.
     */
    public int getBmwNavigationMap() {
        return bmwNavigationMap;
    }

    public void setBmwNavigationMap(int bmwNavigationMap) {
        this.bmwNavigationMap = bmwNavigationMap;
    }
    //蓄电池
    @SerializedName("bmw_battery")
    private int bmwBattery;

    public int getBmwBattery() {
        return bmwBattery;
    }

    public void setBmwBattery(int bmwBattery) {
        this.bmwBattery = bmwBattery;
    }
    //idriver
     @SerializedName("bmw_idriver")
    private int bmwIdriver;

    /**
     * Returns the int stored under bmw_idriver. The lowercase d in the accessor names follows the
     * field name as written.
     */
    public int getBmwIdriver() {
        return bmwIdriver;
    }

    public void setBmwIdriver(int bmwIdriver) {
        this.bmwIdriver = bmwIdriver;
    }
    //web驾驶员信息
    @SerializedName("bmw_web_driver")
    private int bmwWebDriver;

    public int getBmwWebDriver() {
        return bmwWebDriver;
    }

    public void setBmwWebDriver(int bmwWebDriver) {
        this.bmwWebDriver = bmwWebDriver;
    }
    //车门及中控锁
    @SerializedName("bmw_lock")
    private int bmwLock;

    /**
     * The door and central-lock result is one int covering the whole car, not one value per door.
     */
    public int getBmwLock() {
        return bmwLock;
    }

    public void setBmwLock(int bmwLock) {
        this.bmwLock = bmwLock;
    }
    //碳纤维材料检查
     @SerializedName("bmw_carbon_fiber_material")
    private int bmwCarbonFiberMaterial;

    /**
     * The carbon fiber check is held as one int, read the same way as the other whole-car checks
     * above.
     */
    public int getBmwCarbonFiberMaterial() {
        return bmwCarbonFiberMaterial;
    }

    public void setBmwCarbonFiberMaterial(int bmwCarbonFiberMaterial) {
        this.bmwCarbonFiberMaterial = bmwCarbonFiberMaterial;
    }
     //轮胎气压
    @SerializedName("bmw_tire_barometric_pressure")
    private int bmwTireBarometricPressure;

    /**
     * One int for tire pressure covers the whole car. The star, brand, date and size values that
     * follow come once per wheel, in four groups with the same layout.
     */
    public int getBmwTireBarometricPressure() {
        return bmwTireBarometricPressure;
    }

    public void setBmwTireBarometricPressure(int bmwTireBarometricPressure) {
        this.bmwTireBarometricPressure = bmwTireBarometricPressure;
    }
      //轮胎
    @SerializedName("bmw_left_front_tire_star")
    private int bmwLeftFrontTireStar=1;

    /**
     * Returns 1 when the JSON has no bmw_left_front_tire_star key, because the field starts at 1
     * and Gson leaves it untouched. The other three *_TireStar fields behave the same way, while
     * most int fields here start at 0.
     */
    public int getBmwLeftFrontTireStar() {
        return bmwLeftFrontTireStar;
    }

    public void setBmwLeftFrontTireStar(int bmwLeftFrontTireStar) {
        this.bmwLeftFrontTireStar = bmwLeftFrontTireStar;
    }
    //品牌
    @SerializedName("bmw_left_front_tire_brand")
    private String bmwLeftFrontTireBrand;

    /**
     * Returns null when the key is absent or sent as JSON null. Code that displays or compares the
     * brand must handle null.
     */
    public String getBmwLeftFrontTireBrand() {
        return bmwLeftFrontTireBrand;
    }

    public void setBmwLeftFrontTireBrand(String bmwLeftFrontTireBrand) {
        this.bmwLeftFrontTireBrand = bmwLeftFrontTireBrand;
    }
    //轮胎周
    @SerializedName("bmw_left_front_tire_week")
    private int bmwLeftFrontTireWeek;

    /**
     * Week and year are two separate ints. This class neither combines them into a date nor checks
     * that either lies in a sensible range.
     */
    public int getBmwLeftFrontTireWeek() {
        return bmwLeftFrontTireWeek;
    }

    public void setBmwLeftFrontTireWeek(int bmwLeftFrontTireWeek) {
        this.bmwLeftFrontTireWeek = bmwLeftFrontTireWeek;
    }
    //轮胎年
    @SerializedName("bmw_left_front_tire_year")
    private int bmwLeftFrontTireYear;

    public int getBmwLeftFrontTireYear() {
        return bmwLeftFrontTireYear;
    }

    public void setBmwLeftFrontTireYear(int bmwLeftFrontTireYear) {
        this.bmwLeftFrontTireYear = bmwLeftFrontTireYear;
    }
    //轮胎更换年数
     @SerializedName("bmw_left_front_tire_more")
    private int bmwLeftFrontTireMore;

    /**
     * The replacement-years value is stored as received. It is not computed here from the week and
     * year fields above.
     */
    public int getBmwLeftFrontTireMore() {
        return bmwLeftFrontTireMore;
    }

    public void setBmwLeftFrontTireMore(int bmwLeftFrontTireMore) {
        this.bmwLeftFrontTireMore = bmwLeftFrontTireMore;
    }
    //宽度
     @SerializedName("bmw_left_front_tire_width")
    private String bmwLeftFrontTireWidth;

    /**
     * Width, flat ratio, meridian and hub are kept as Strings exactly as received. A value such as
     * "225" must be parsed by any caller that needs a number, and a non-numeric string is accepted
     * without complaint.
     */
    public String getBmwLeftFrontTireWidth() {
        return bmwLeftFrontTireWidth;
    }

    public void setBmwLeftFrontTireWidth(String bmwLeftFrontTireWidth) {
        this.bmwLeftFrontTireWidth = bmwLeftFrontTireWidth;
    }
    //扁平
     @SerializedName("bmw_left_front_tire_flat")
    private String bmwLeftFrontTireFlat;

    public String getBmwLeftFrontTireFlat() {
        return bmwLeftFrontTireFlat;
    }

    public void setBmwLeftFrontTireFlat(String bmwLeftFrontTireFlat) {
        this.bmwLeftFrontTireFlat = bmwLeftFrontTireFlat;
    }
      //子午线
    @SerializedName("bmw_left_front_tire_meridian")
    private String bmwLeftFrontTireMeridian;

    /**
     * The meridian value is a String with no format check, so any text in the JSON is kept as is.
     */
    public String getBmwLeftFrontTireMeridian() {
        return bmwLeftFrontTireMeridian;
    }

    public void setBmwLeftFrontTireMeridian(String bmwLeftFrontTireMeridian) {
        this.bmwLeftFrontTireMeridian = bmwLeftFrontTireMeridian;
    }
      //轮毂
     @SerializedName("bmw_left_front_tire_hub")
    private String bmwLeftFrontTireHub;

    /**
     * The left front group ends with the hub. Each wheel group has the same nine values, in the
     * order star, brand, week, year, more, width, flat, meridian, hub.
     */
    public String getBmwLeftFrontTireHub() {
        return bmwLeftFrontTireHub;
    }

    public void setBmwLeftFrontTireHub(String bmwLeftFrontTireHub) {
        this.bmwLeftFrontTireHub = bmwLeftFrontTireHub;
    }
       //轮胎
    @SerializedName("bmw_right_front_tire_star")
    private int bmwRightFrontTireStar=1;

    /**
     * Starts at 1 like the left front star, so a missing key gives 1 rather than 0.
     */
    public int getBmwRightFrontTireStar() {
        return bmwRightFrontTireStar;
    }

    public void setBmwRightFrontTireStar(int bmwRightFrontTireStar) {
        this.bmwRightFrontTireStar = bmwRightFrontTireStar;
    }
  /**
   * The right front group repeats the left front layout with right_front keys. Each key must pair
   * with the field of the same wheel, because a swapped string would silently move data between
   * wheels.
   */
  @SerializedName("bmw_right_front_tire_brand")
    private String bmwRightFrontTireBrand;

    public String getBmwRightFrontTireBrand() {
        return bmwRightFrontTireBrand;
    }

    public void setBmwRightFrontTireBrand(String bmwRightFrontTireBrand) {
        this.bmwRightFrontTireBrand = bmwRightFrontTireBrand;
    }

     // 轮胎周
    @SerializedName("bmw_right_front_tire_week")
    private int bmwRightFrontTireWeek;

    public int getBmwRightFrontTireWeek() {
        return bmwRightFrontTireWeek;
    }

    public void setBmwRightFrontTireWeek(int bmwRightFrontTireWeek) {
        this.bmwRightFrontTireWeek = bmwRightFrontTireWeek;
    }

     //轮胎年
    @SerializedName("bmw_right_front_tire_year")
    private int bmwRightFrontTireYear;

    /**
     * The year is an int with no initializer, so it reads 0 when absent. A caller that treats 0 as
     * a real year would get a wrong age.
     */
    public int getBmwRightFrontTireYear() {
        return bmwRightFrontTireYear;
    }

    public void setBmwRightFrontTireYear(int bmwRightFrontTireYear) {
        this.bmwRightFrontTireYear = bmwRightFrontTireYear;
    }
    //轮胎更换年数
     @SerializedName("bmw_right_front_tire_more")
    private int bmwRightFrontTireMore;

    public int getBmwRightFrontTireMore() {
        return bmwRightFrontTireMore;
    }

    public void setBmwRightFrontTireMore(int bmwRightFrontTireMore) {
        this.bmwRightFrontTireMore = bmwRightFrontTireMore;
    }
    //轮胎 宽度
     @SerializedName("bmw_right_front_tire_width")
    private String bmwRightFrontTireWidth;

    /**
     * Returns the width String untouched. Blank strings and null both pass through, so emptiness
     * checks belong to the caller.
     */
    public String getBmwRightFrontTireWidth() {
        return bmwRightFrontTireWidth;
    }

    public void setBmwRightFrontTireWidth(String bmwRightFrontTireWidth) {
        this.bmwRightFrontTireWidth = bmwRightFrontTireWidth;
    }
      //轮胎 扁平
    @SerializedName("bmw_right_front_tire_flat")
    private String bmwRightFrontTireFlat;

    public String getBmwRightFrontTireFlat() {
        return bmwRightFrontTireFlat;
    }

    public void setBmwRightFrontTireFlat(String bmwRightFrontTireFlat) {
        this.bmwRightFrontTireFlat = bmwRightFrontTireFlat;
    }
     //轮胎 子午线
    @SerializedName("bmw_right_front_tire_meridian")
    private String bmwRightFrontTireMeridian;

    public String getBmwRightFrontTireMeridian() {
        return bmwRightFrontTireMeridian;
    }

    public void setBmwRightFrontTireMeridian(String bmwRightFrontTireMeridian) {
        this.bmwRightFrontTireMeridian = bmwRightFrontTireMeridian;
    }
     //轮胎 轮毂
    @SerializedName("bmw_right_front_tire_hub")
    private String bmwRightFrontTireHub;

    public String getBmwRightFrontTireHub() {
        return bmwRightFrontTireHub;
    }

    public void setBmwRightFrontTireHub(String bmwRightFrontTireHub) {
        this.bmwRightFrontTireHub = bmwRightFrontTireHub;
    }
      //左后轮轮胎状况如何；
     @SerializedName("bmw_left_back_tire_star")
    private int bmwLeftBackTireStar=1;

    /**
     * The left back star starts at 1 as well. All four wheel stars share this default, and no
     * other int field in the class does.
     */
    public int getBmwLeftBackTireStar() {
        return bmwLeftBackTireStar;
    }

    public void setBmwLeftBackTireStar(int bmwLeftBackTireStar) {
        this.bmwLeftBackTireStar = bmwLeftBackTireStar;
    }
    //品牌
     @SerializedName("bmw_left_back_tire_brand")
    private String bmwLeftBackTireBrand;

    public String getBmwLeftBackTireBrand() {
        return bmwLeftBackTireBrand;
    }

    public void setBmwLeftBackTireBrand(String bmwLeftBackTireBrand) {
        this.bmwLeftBackTireBrand = bmwLeftBackTireBrand;
    }
      //周
     @SerializedName("bmw_left_back_tire_week")
    private int bmwLeftBackTireWeek;

    /**
     * Left back week and year follow the same two-int layout as the front wheels.
     */
    public int getBmwLeftBackTireWeek() {
        return bmwLeftBackTireWeek;
    }

    public void setBmwLeftBackTireWeek(int bmwLeftBackTireWeek) {
        this.bmwLeftBackTireWeek = bmwLeftBackTireWeek;
    }
      //年
    @SerializedName("bmw_left_back_tire_year")
    private int bmwLeftBackTireYear;

    public int getBmwLeftBackTireYear() {
        return bmwLeftBackTireYear;
    }

    public void setBmwLeftBackTireYear(int bmwLeftBackTireYear) {
        this.bmwLeftBackTireYear = bmwLeftBackTireYear;
    }
    //轮胎更换年数
     @SerializedName("bmw_left_back_tire_more")
    private int bmwLeftBackTireMore;

    public int getBmwLeftBackTireMore() {
        return bmwLeftBackTireMore;
    }

    public void setBmwLeftBackTireMore(int bmwLeftBackTireMore) {
        this.bmwLeftBackTireMore = bmwLeftBackTireMore;
    }
    //宽度
    @SerializedName("bmw_left_back_tire_width")
    private String bmwLeftBackTireWidth;

    /**
     * The left back size Strings mirror the front ones and have no cross-check against them.
     */
    public String getBmwLeftBackTireWidth() {
        return bmwLeftBackTireWidth;
    }

    public void setBmwLeftBackTireWidth(String bmwLeftBackTireWidth) {
        this.bmwLeftBackTireWidth = bmwLeftBackTireWidth;
    }
    //扁平
     @SerializedName("bmw_left_back_tire_flat")
    private String bmwLeftBackTireFlat;

    public String getBmwLeftBackTireFlat() {
        return bmwLeftBackTireFlat;
    }

    public void setBmwLeftBackTireFlat(String bmwLeftBackTireFlat) {
        this.bmwLeftBackTireFlat = bmwLeftBackTireFlat;
    }
   //子午线
   @SerializedName("bmw_left_back_tire_meridian")
    private String bmwLeftBackTireMeridian;

    public String getBmwLeftBackTireMeridian() {
        return bmwLeftBackTireMeridian;
    }

    public void setBmwLeftBackTireMeridian(String bmwLeftBackTireMeridian) {
        this.bmwLeftBackTireMeridian = bmwLeftBackTireMeridian;
    }
  //轮毂
     @SerializedName("bmw_left_back_tire_hub")
    private String bmwLeftBackTireHub;

    public String getBmwLeftBackTireHub() {
        return bmwLeftBackTireHub;
    }

    public void setBmwLeftBackTireHub(String bmwLeftBackTireHub) {
        this.bmwLeftBackTireHub = bmwLeftBackTireHub;
    }
    //右后轮轮胎状况
    @SerializedName("bmw_right_back_tire_star")
    private int bmwRightBackTireStar=1;

    /**
     * The right back star also defaults to 1. It completes the four per-wheel groups.
     */
    public int getBmwRightBackTireStar() {
        return bmwRightBackTireStar;
    }

    public void setBmwRightBackTireStar(int bmwRightBackTireStar) {
        this.bmwRightBackTireStar = bmwRightBackTireStar;
    }
      //品牌
     @SerializedName("bmw_right_back_tire_brand")
    private String bmwRightBackTireBrand;

    public String getBmwRightBackTireBrand() {
        return bmwRightBackTireBrand;
    }

    public void setBmwRightBackTireBrand(String bmwRightBackTireBrand) {
        this.bmwRightBackTireBrand = bmwRightBackTireBrand;
    }
      //右后周
     @SerializedName("bmw_right_back_tire_week")
    private int bmwRightBackTireWeek;

    /**
     * This getter and the one below supply the right back date as separate ints, matching the
     * other wheels.
     */
    public int getBmwRightBackTireWeek() {
        return bmwRightBackTireWeek;
    }

    public void setBmwRightBackTireWeek(int bmwRightBackTireWeek) {
        this.bmwRightBackTireWeek = bmwRightBackTireWeek;
    }
      //右后年
     @SerializedName("bmw_right_back_tire_year")
    private int bmwRightBackTireYear;

    public int getBmwRightBackTireYear() {
        return bmwRightBackTireYear;
    }

    public void setBmwRightBackTireYear(int bmwRightBackTireYear) {
        this.bmwRightBackTireYear = bmwRightBackTireYear;
    }
 //轮胎更换年数
     @SerializedName("bmw_right_back_tire_more")
    private int bmwRightBackTireMore;

    public int getBmwRightBackTireMore() {
        return bmwRightBackTireMore;
    }

    public void setBmwRightBackTireMore(int bmwRightBackTireMore) {
        this.bmwRightBackTireMore = bmwRightBackTireMore;
    }
//宽度
 @SerializedName("bmw_right_back_tire_width")
    private String bmwRightBackTireWidth;

    /**
     * The right back width is a String like every other width, so all four widths share one
     * parsing rule for callers.
     */
    public String getBmwRightBackTireWidth() {
        return bmwRightBackTireWidth;
    }

    public void setBmwRightBackTireWidth(String bmwRightBackTireWidth) {
        this.bmwRightBackTireWidth = bmwRightBackTireWidth;
    }
      //扁平
 @SerializedName("bmw_right_back_tire_flat")
    private String bmwRightBackTireFlat;

    public String getBmwRightBackTireFlat() {
        return bmwRightBackTireFlat;
    }

    public void setBmwRightBackTireFlat(String bmwRightBackTireFlat) {
        this.bmwRightBackTireFlat = bmwRightBackTireFlat;
    }
      //子午线
 @SerializedName("bmw_right_back_tire_meridian")
    private String bmwRightBackTireMeridian;

    public String getBmwRightBackTireMeridian() {
        return bmwRightBackTireMeridian;
    }

    public void setBmwRightBackTireMeridian(String bmwRightBackTireMeridian) {
        this.bmwRightBackTireMeridian = bmwRightBackTireMeridian;
    }
 //轮毂
 @SerializedName("bmw_right_back_tire_hub")
    private String bmwRightBackTireHub;

    /**
     * The right back hub ends the last wheel group. The tread depths that follow are kept outside
     * the wheel groups, under their own keys.
     */
    public String getBmwRightBackTireHub() {
        return bmwRightBackTireHub;
    }

    public void setBmwRightBackTireHub(String bmwRightBackTireHub) {
        this.bmwRightBackTireHub = bmwRightBackTireHub;
    }
    //左前轮花纹深度
    @SerializedName("bmw_left_front_tire_pattern_depth")
    private String bmwLeftFrontTirePatternDepth;

    /**
     * Tread depth per wheel is a String, so a depth such as "6.5" keeps its decimal and its exact
     * text. No rounding happens here.
     */
    public String getBmwLeftFrontTirePatternDepth() {
        return bmwLeftFrontTirePatternDepth;
    }

    public void setBmwLeftFrontTirePatternDepth(String bmwLeftFrontTirePatternDepth) {
        this.bmwLeftFrontTirePatternDepth = bmwLeftFrontTirePatternDepth;
    }
     //右前轮花纹深度
     @SerializedName("bmw_right_front_tire_pattern_depth")
    private String bmwRightFrontTirePatternDepth;

    public String getBmwRightFrontTirePatternDepth() {
        return bmwRightFrontTirePatternDepth;
    }

    public void setBmwRightFrontTirePatternDepth(String bmwRightFrontTirePatternDepth) {
        this.bmwRightFrontTirePatternDepth = bmwRightFrontTirePatternDepth;
    }
       //左后轮胎花纹深度
   @SerializedName("bmw_left_back_tire_pattern_depth")
    private String bmwLeftBackTirePatternDepth;

    public String getBmwLeftBackTirePatternDepth() {
        return bmwLeftBackTirePatternDepth;
    }

    public void setBmwLeftBackTirePatternDepth(String bmwLeftBackTirePatternDepth) {
        this.bmwLeftBackTirePatternDepth = bmwLeftBackTirePatternDepth;
    }
 //右后轮胎花纹深度
   @SerializedName("bmw_right_back_tire_pattern_depth")
    private String bmwRightBackTirePatternDepth;

    public String getBmwRightBackTirePatternDepth() {
        return bmwRightBackTirePatternDepth;
    }

    public void setBmwRightBackTirePatternDepth(String bmwRightBackTirePatternDepth) {
        this.bmwRightBackTirePatternDepth = bmwRightBackTirePatternDepth;
    }
    //前轴轮胎花纹是否一致
    @SerializedName("bmw_front_axis_tire_pattern")
    private int bmwFrontAxisTirePattern;

    /**
     * Whether the front-axle tread matches is an int, while the difference stored next to it is a
     * String. The two are set separately.
     */
    public int getBmwFrontAxisTirePattern() {
        return bmwFrontAxisTirePattern;
    }

    public void setBmwFrontAxisTirePattern(int bmwFrontAxisTirePattern) {
        this.bmwFrontAxisTirePattern = bmwFrontAxisTirePattern;
    }
        //前轴轮胎花纹差
     @SerializedName("bmw_front_axis_tire_pattern_difference")
    private String bmwFrontAxisTirePatternDifference;

    /**
     * The difference is stored as received, not computed from the left and right front depths
     * above. Nothing here keeps the two consistent.
     */
    public String getBmwFrontAxisTirePatternDifference() {
        return bmwFrontAxisTirePatternDifference;
    }

    public void setBmwFrontAxisTirePatternDifference(String bmwFrontAxisTirePatternDifference) {
        this.bmwFrontAxisTirePatternDifference = bmwFrontAxisTirePatternDifference;
    }
      //后轴轮胎花纹是否一致
      @SerializedName("bmw_back_axis_tire_pattern")
    private int bmwBackAxisTirePattern;

    /**
     * The back-axle pair mirrors the front-axle pair: an int match result and a String difference.
     */
    public int getBmwBackAxisTirePattern() {
        return bmwBackAxisTirePattern;
    }

    public void setBmwBackAxisTirePattern(int bmwBackAxisTirePattern) {
        this.bmwBackAxisTirePattern = bmwBackAxisTirePattern;
    }
      //后轴轮胎花纹差
 @SerializedName("bmw_back_axis_tire_pattern_difference")
    private String bmwBackAxisTirePatternDifference;

    public String getBmwBackAxisTirePatternDifference() {
        return bmwBackAxisTirePatternDifference;
    }

    public void setBmwBackAxisTirePatternDifference(String bmwBackAxisTirePatternDifference) {
        this.bmwBackAxisTirePatternDifference = bmwBackAxisTirePatternDifference;
    }
//左前刹车片厚度
    @SerializedName("bmw_left_front_brake_pads_thickness")
    private String bmwLeftFrontBrakePadsThickness;

    /**
     * Pad thickness is a String and pad wear is an int, so each pad has one free-text measurement
     * and one coded result.
     */
    public String getBmwLeftFrontBrakePadsThickness() {
        return bmwLeftFrontBrakePadsThickness;
    }

    public void setBmwLeftFrontBrakePadsThickness(String bmwLeftFrontBrakePadsThickness) {
        this.bmwLeftFrontBrakePadsThickness = bmwLeftFrontBrakePadsThickness;
    }
    //左前刹车片磨损
    @SerializedName("bmw_left_front_brake_pads_wear")
    private int bmwLeftFrontBrakePadsWear;

    public int getBmwLeftFrontBrakePadsWear() {
        return bmwLeftFrontBrakePadsWear;
    }

    public void setBmwLeftFrontBrakePadsWear(int bmwLeftFrontBrakePadsWear) {
        this.bmwLeftFrontBrakePadsWear = bmwLeftFrontBrakePadsWear;
    }
//左后刹车片
    @SerializedName("bmw_left_back_brake_pads_thickness")
    private String bmwLeftBackBrakePadsThickness;

    /**
     * The left back pad uses the same String thickness plus int wear pattern as the front pads.
     */
    public String getBmwLeftBackBrakePadsThickness() {
        return bmwLeftBackBrakePadsThickness;
    }

    public void setBmwLeftBackBrakePadsThickness(String bmwLeftBackBrakePadsThickness) {
        this.bmwLeftBackBrakePadsThickness = bmwLeftBackBrakePadsThickness;
    }
//左后刹车片磨损
     @SerializedName("bmw_left_back_brake_pads_wear")
    private int bmwLeftBackBrakePadsWear;

    public int getBmwLeftBackBrakePadsWear() {
        return bmwLeftBackBrakePadsWear;
    }

    public void setBmwLeftBackBrakePadsWear(int bmwLeftBackBrakePadsWear) {
        this.bmwLeftBackBrakePadsWear = bmwLeftBackBrakePadsWear;
    }
    //右后刹车片
    @SerializedName("bmw_right_back_brake_pads_thickness")
    private String bmwRightBackBrakePadsThickness;

    public String getBmwRightBackBrakePadsThickness() {
        return bmwRightBackBrakePadsThickness;
    }

    public void setBmwRightBackBrakePadsThickness(String bmwRightBackBrakePadsThickness) {
        this.bmwRightBackBrakePadsThickness = bmwRightBackBrakePadsThickness;
    }
    //右后刹车片磨损
    @SerializedName("bmw_right_back_brake_pads_wear")
    private int bmwRightBackBrakePadsWear;

    public int getBmwRightBackBrakePadsWear() {
        return bmwRightBackBrakePadsWear;
    }

    public void setBmwRightBackBrakePadsWear(int bmwRightBackBrakePadsWear) {
        this.bmwRightBackBrakePadsWear = bmwRightBackBrakePadsWear;
    }
    //右前刹车片
    @SerializedName("bmw_right_front_brake_pads_thickness")
    private String bmwRightFrontBrakePadsThickness;

    /**
     * The right front pad fields are declared after both back pads, but they work exactly like the
     * others.
     */
    public String getBmwRightFrontBrakePadsThickness() {
        return bmwRightFrontBrakePadsThickness;
    }

    public void setBmwRightFrontBrakePadsThickness(String bmwRightFrontBrakePadsThickness) {
        this.bmwRightFrontBrakePadsThickness = bmwRightFrontBrakePadsThickness;
    }
    //右前刹车片磨损
     @SerializedName("bmw_right_front_brake_pads_wear")
    private int bmwRightFrontBrakePadsWear;

    public int getBmwRightFrontBrakePadsWear() {
        return bmwRightFrontBrakePadsWear;
    }

    public void setBmwRightFrontBrakePadsWear(int bmwRightFrontBrakePadsWear) {
        this.bmwRightFrontBrakePadsWear = bmwRightFrontBrakePadsWear;
    }
//左前制动盘
    @SerializedName("bmw_left_front_brake_disc_thickness")
    private String bmwLeftFrontBrakeDiscThickness;

    /**
     * Disc thickness and its min_th partner are both Strings. Comparing them, for example "22"
     * against "20", needs numeric parsing by the caller, because string order would place "9"
     * after "20".
     */
    public String getBmwLeftFrontBrakeDiscThickness() {
        return bmwLeftFrontBrakeDiscThickness;
    }

    public void setBmwLeftFrontBrakeDiscThickness(String bmwLeftFrontBrakeDiscThickness) {
        this.bmwLeftFrontBrakeDiscThickness = bmwLeftFrontBrakeDiscThickness;
    }
//左前制动盘最小厚度
    @SerializedName("bmw_left_front_brake_disc_min_th")
    private String bmwLeftFrontBrakeDiscMinTh;

    /**
     * The minimum thickness is held per wheel, not once for the car, so each of the four discs
     * carries its own limit.
     */
    public String getBmwLeftFrontBrakeDiscMinTh() {
        return bmwLeftFrontBrakeDiscMinTh;
    }

    public void setBmwLeftFrontBrakeDiscMinTh(String bmwLeftFrontBrakeDiscMinTh) {
        this.bmwLeftFrontBrakeDiscMinTh = bmwLeftFrontBrakeDiscMinTh;
    }

    //右前制动盘
    @SerializedName("bmw_right_front_brake_disc_thickness")
    private String bmwRightFrontBrakeDiscThickness;

    public String getBmwRightFrontBrakeDiscThickness() {
        return bmwRightFrontBrakeDiscThickness;
    }

    public void setBmwRightFrontBrakeDiscThickness(String bmwRightFrontBrakeDiscThickness) {
        this.bmwRightFrontBrakeDiscThickness = bmwRightFrontBrakeDiscThickness;
    }

    //右前制动盘最小厚度
    @SerializedName("bmw_right_front_brake_disc_min_th")
    private String bmwRightFrontBrakeDiscMinTh;

    public String getBmwRightFrontBrakeDiscMinTh() {
        return bmwRightFrontBrakeDiscMinTh;
    }

    public void setBmwRightFrontBrakeDiscMinTh(String bmwRightFrontBrakeDiscMinTh) {
        this.bmwRightFrontBrakeDiscMinTh = bmwRightFrontBrakeDiscMinTh;
    }
    //左后制动盘
    @SerializedName("bmw_left_back_brake_disc_thickness")
    private String bmwLeftBackBrakeDiscThickness;

    public String getBmwLeftBackBrakeDiscThickness() {
        return bmwLeftBackBrakeDiscThickness;
    }

    public void setBmwLeftBackBrakeDiscThickness(String bmwLeftBackBrakeDiscThickness) {
        this.bmwLeftBackBrakeDiscThickness = bmwLeftBackBrakeDiscThickness;
    }
    //左后制动盘最小厚度
    @SerializedName("bmw_left_back_brake_disc_min_th")
    private String bmwLeftBackBrakeDiscMinTh;

    /**
     * Returns the left back disc's minimum-thickness String unchanged; it is never derived from
     * the thickness value.
     */
    public String getBmwLeftBackBrakeDiscMinTh() {
        return bmwLeftBackBrakeDiscMinTh;
    }

    public void setBmwLeftBackBrakeDiscMinTh(String bmwLeftBackBrakeDiscMinTh) {
        this.bmwLeftBackBrakeDiscMinTh = bmwLeftBackBrakeDiscMinTh;
    }
    //右后制动盘
    @SerializedName("bmw_right_back_brake_disc_thickness")
    private String bmwRightBackBrakeDiscThickness;

    public String getBmwRightBackBrakeDiscThickness() {
        return bmwRightBackBrakeDiscThickness;
    }

    public void setBmwRightBackBrakeDiscThickness(String bmwRightBackBrakeDiscThickness) {
        this.bmwRightBackBrakeDiscThickness = bmwRightBackBrakeDiscThickness;
    }

    //右后制动盘最小厚度
    @SerializedName("bmw_right_back_brake_disc_min_th")
    private String bmwRightBackBrakeDiscMinTh;

    public String getBmwRightBackBrakeDiscMinTh() {
        return bmwRightBackBrakeDiscMinTh;
    }

    public void setBmwRightBackBrakeDiscMinTh(String bmwRightBackBrakeDiscMinTh) {
        this.bmwRightBackBrakeDiscMinTh = bmwRightBackBrakeDiscMinTh;
    }
    /**
     * A whole-car int with no initializer, so it reads 0 when absent.
     */
    @SerializedName("bmw_outside_repair")
    private int bmwOutsideRepair;

    public int getBmwOutsideRepair() {
        return bmwOutsideRepair;
    }

    public void setBmwOutsideRepair(int bmwOutsideRepair) {
        this.bmwOutsideRepair = bmwOutsideRepair;
    }


    /**
     * The condition grade is a plain int with no range check. Any int value sent in the JSON is
     * stored, including negative ones.
     */
    @SerializedName("bmw_condition_grade")
    private int bmwConditionGrade;

    public int getBmwConditionGrade() {
        return bmwConditionGrade;
    }

    public void setBmwConditionGrade(int bmwConditionGrade) {
        this.bmwConditionGrade = bmwConditionGrade;
    }

    //左前刹车盘误差
    @SerializedName("bmw_left_front_brake_disc_thickness_error")
    private String bmwLeftFrontBrakeDiscThicknessError;

    /**
     * The thickness-error String is stored as received. It is not worked out from the disc
     * thickness and min_th values, and it may disagree with them.
     */
    public String getBmwLeftFrontBrakeDiscThicknessError() {
        return bmwLeftFrontBrakeDiscThicknessError;
    }

    public void setBmwLeftFrontBrakeDiscThicknessError(String bmwLeftFrontBrakeDiscThicknessError) {
        this.bmwLeftFrontBrakeDiscThicknessError = bmwLeftFrontBrakeDiscThicknessError;
    }

    //右前刹车盘误差
    @SerializedName("bmw_right_front_brake_disc_thickness_error")
    private String bmwRightFrontBrakeDiscThicknessError;

    public String getBmwRightFrontBrakeDiscThicknessError() {
        return bmwRightFrontBrakeDiscThicknessError;
    }

    public void setBmwRightFrontBrakeDiscThicknessError(String bmwRightFrontBrakeDiscThicknessError) {
        this.bmwRightFrontBrakeDiscThicknessError = bmwRightFrontBrakeDiscThicknessError;
    }

    //左后刹车盘误差
    @SerializedName("bmw_left_back_brake_disc_thickness_error")
    private String bmwLeftBackBrakeDiscThicknessError;

    public String getBmwLeftBackBrakeDiscThicknessError() {
        return bmwLeftBackBrakeDiscThicknessError;
    }

    public void setBmwLeftBackBrakeDiscThicknessError(String bmwLeftBackBrakeDiscThicknessError) {
        this.bmwLeftBackBrakeDiscThicknessError = bmwLeftBackBrakeDiscThicknessError;
    }

    //右后刹车盘误差
    @SerializedName("bmw_right_back_brake_disc_thickness_error")
    private String bmwRightBackBrakeDiscThicknessError;

    /**
     * The right back disc error completes the four per-wheel error values. Each pairs with the
     * disc fields of the same wheel.
     */
    public String getBmwRightBackBrakeDiscThicknessError() {
        return bmwRightBackBrakeDiscThicknessError;
    }

    public void setBmwRightBackBrakeDiscThicknessError(String bmwRightBackBrakeDiscThicknessError) {
        this.bmwRightBackBrakeDiscThicknessError = bmwRightBackBrakeDiscThicknessError;
    }

    // 是否有维护保养记录；
    @SerializedName("bmw_maintainance_history")
    private int bmw_maintainance_history=0;
    // 仪表盘检查；
    @SerializedName("bmw_dashboard_check")
    private int bmw_dashboard_check=0;
    // 随车工具有无；
    @SerializedName("bmw_vehicle_onbord_tools")
    private int bmw_vehicle_onbord_tools=0;


    private int customerType = -1;

    /**
     * The three snake_case fields behind these accessors start at an explicit 0. That matches
     * Java's default for int, so a missing key gives 0 just as it would without the initializer.
     */
    public int getBmw_maintainance_history() {
        return bmw_maintainance_history;
    }

    public void setBmw_maintainance_history(int bmw_maintainance_history) {
        this.bmw_maintainance_history = bmw_maintainance_history;
    }

    public int getBmw_dashboard_check() {
        return bmw_dashboard_check;
    }

    public void setBmw_dashboard_check(int bmw_dashboard_check) {
        this.bmw_dashboard_check = bmw_dashboard_check;
    }

    public int getBmw_vehicle_onbord_tools() {
        return bmw_vehicle_onbord_tools;
    }

    public void setBmw_vehicle_onbord_tools(int bmw_vehicle_onbord_tools) {
        this.bmw_vehicle_onbord_tools = bmw_vehicle_onbord_tools;
    }

    public int getCustomerType() {
        return customerType;
    }

    /**
     * Accepts any int, including -1 again, so callers can reset the value to its starting state.
     */
    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }
}
