/*
 * Holds one car inspection record as identifiers, text fields, integer flags and score slots, and
 * can be serialized with Java serialization or with Gson. An instance is filled either through the
 * no-argument constructor and setters, which keeps the declared field defaults, or through the
 * all-fields constructor, which overwrites almost every field with its arguments. Upload keys are
 * derived from id and userid so that callers can tell records and users apart. The nested Modify
 * type is a separate two-flag record with its own JSON read and write helpers. toJson writes the
 * whole bean out with Gson.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Field names matter outside Java: toJson uses each non-static field name as its JSON key, so
 * renaming a field changes the JSON this class produces. Every field is a String, int or boolean,
 * which keeps Java serialization of the whole object working; a new field of a non-serializable
 * type would make that serialization fail at runtime.
 */
public class CarInformationBean implements Serializable {
    /**
     * Combined with userid, this value forms both upload keys built below, so two records only get
     * distinct keys if at least one of the two differs.
     */
    private int id;
    private int userid;
    private int tfid;
    private int task_id;
    private int tvaid;
    /**
     * The initializers on this and the following fields only take effect through the no-argument
     * constructor. The all-fields constructor assigns over them, so a null argument there replaces
     * the empty-string default with null.
     */
    private int carid = 0;
    private String no = "";
    private String vin = "";
    private String carmodelname = "";
    private String car_base_info = "";
    private String section_pic = "";
    private String defect_spot = "";
    private String work_condition = "";
    private String accessory = "";
    private int state;
    private int progress;
    private String time = "";
    private int is_confirmed = 0;
    private int report_id;
    private int has_video;
    private int pic_size;
    private String detection_step = "";
    /**
     * By default this holds fourteen comma-separated zeros, and check_cred_step below holds eight.
     * A reader that splits on commas therefore finds 14 and 8 slots on a fresh instance. Nothing
     * in this class parses or resizes these lists.
     */
    private String check_step = "0,0,0,0,0,0,0,0,0,0,0,0,0,0";
    private String check_cred_step = "0,0,0,0,0,0,0,0";
    private int areaDefectspotPosition;//0未点击，1已点击
    private String shuipaoposition;//水泡位置
    private String damageposition;//损伤位置
    private String cuangaiposition;//重要部材脱离重涂判定位置
    private String attachmentInfoBean;//备注信息路径，去掉车辆附件里的
    private String conditionInfoBean;
    private String oilInfoBean;
    private String refitinfoBean;
    /**
     * This String field is separate from checkCarInfoC2B further down. Each has its own accessors,
     * and the constructor fills both independently.
     */
    private String checkCarInfo;
    /**
     * This String field is unrelated to the int business_type declared below. It has its own
     * accessors and is not among the all-fields constructor's parameters, so it stays null unless
     * setBusinessType is called.
     */
    private String businessType;
    private int is_new;
    private int report_type;
    /**
     * All V fields start empty except V9, which starts as "1" under the no-argument constructor.
     * The all-fields constructor replaces each of them with whatever is passed in.
     */
    private String V1 = "";
    private String V2 = "";
    private String V3 = "";
    private String V4 = "";
    private String V5 = "";
    private String V6 = "";
    private String V7 = "";
    private String V8 = "";
    private String V9 = "1";
    private String V10 = "";
    private String V11 = "";
    private String modify = "";
    /**
     * All M fields are declared in one statement and default to 0. Accessors exist for M1 through
     * M31 and M40, and the all-fields constructor takes that same set.
     */
    private int M1 = 0, M2 = 0, M3 = 0, M4 = 0, M5 = 0,
            M6 = 0, M7 = 0, M8 = 0, M9 = 0, M10 = 0,
            M11 = 0, M12 = 0, M13 = 0, M14 = 0,
            M15 = 0, M16 = 0, M17 = 0, M18 = 0, M19 = 0,
            M20 = 0, M21 = 0, M22 = 0, M23 = 0, M24 = 0,
            M25 = 0, M26 = 0, M27 = 0, M28 = 0, M29 = 0,
            M30 = 0, M31 = 0, M40 = 0;
    private int business_type = 0;
    private String checkCarInfoC2B;
    private String composite_rating = "";
    private String car_rating = "";
    private String model_info = "";//车型
    private String model_cksm = "";//车型code
    private String mileage = "";//行驶里程
    /**
     * Unlike the other int fields, this one starts at -1. An instance from the no-argument
     * constructor therefore reports -1 until setWhole_car_membrane runs, which keeps it apart from
     * an explicit 0.
     */
    private int whole_car_membrane = -1;//整车漆膜
    private int ismodify = 0;//是否手动修改整车外观等级   0 没有修改   1 修改了
    private int fuse = 0;//保险丝是否合格
    private int isFused = 0;//是否烧过
    private int video_ok = 0;
    private String weibao = "";//维保
    private String video_config = "";
    private int obd = 0;// obd使用情况      0 没有使用  1 使用了
    private int gps_state = 0;// gps状态      0 未开启    1 开启
    private String gps_json = "";//GPS解析串号
    private int source_type = 0;//检测区分     0 初检     1 复检
    private String zbz = "";
    private int recheck_is_sell = 0;//复检是否出售     0 未出售   1 出售
    private String aux_json = "";//复检辅助信息
    private int fuelType = 0;//（1汽油0柴油） 复检使用
    private int detectReportType = 0;
    private int reloadType = 0; //0是正常检测 1是补车 2是补材料
    private String bmwData = "";

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getM40() {
        return M40;
    }

    public void setM40(int M40) {
        this.M40 = M40;
    }

    /**
     * Reads a field that is declared after its accessors. Java field order does not affect
     * behaviour.
     */
    public boolean isRemarkEllipsis() {
        return isRemarkEllipsis;
    }

    public void setRemarkEllipsis(boolean remarkEllipsis) {
        isRemarkEllipsis = remarkEllipsis;
    }

    /**
     * Not a constructor parameter, so this stays false after either constructor until
     * setRemarkEllipsis is called. Gson still writes it in toJson under the key isRemarkEllipsis.
     */
    private boolean isRemarkEllipsis;
    private String remark;
    private String label;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getReport_type() {
        return report_type;
    }

    public void setReport_type(int report_type) {
        this.report_type = report_type;
    }

    public int getTfid() {
        return tfid;
    }

    public void setTfid(int tfid) {
        this.tfid = tfid;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getTvaid() {
        return tvaid;
    }

    public void setTvaid(int tvaid) {
        this.tvaid = tvaid;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * Converts a null vin to "". A null can arrive through setVin or the all-fields constructor,
     * and this way callers can use string methods on the result without a null check. Most other
     * String getters return the raw field.
     */
    public String getVin() {
        return vin == null ? "" : vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCarmodelname() {
        return carmodelname;
    }

    public void setCarmodelname(String carmodelname) {
        this.carmodelname = carmodelname;
    }

    public String getCar_base_info() {
        return car_base_info;
    }

    public void setCar_base_info(String car_base_info) {
        this.car_base_info = car_base_info;
    }

    public String getSection_pic() {
        return section_pic;
    }

    public void setSection_pic(String section_pic) {
        this.section_pic = section_pic;
    }

    public String getDefect_spot() {
        return defect_spot;
    }

    public void setDefect_spot(String defect_spot) {
        this.defect_spot = defect_spot;
    }

    public String getWork_condition() {
        return work_condition;
    }

    public void setWork_condition(String work_condition) {
        this.work_condition = work_condition;
    }

    public String getAccessory() {
        return accessory;
    }

    public void setAccessory(String accessory) {
        this.accessory = accessory;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetection_step() {
        return detection_step;
    }

    public void setDetection_step(String detection_step) {
        this.detection_step = detection_step;
    }

    public int getPic_size() {
        return pic_size;
    }

    public void setPic_size(int pic_size) {
        this.pic_size = pic_size;
    }


    public int getAreaDefectspotPosition() {
        return areaDefectspotPosition;
    }

    public void setAreaDefectspotPosition(int areaDefectspotPosition) {
        this.areaDefectspotPosition = areaDefectspotPosition;
    }

    public String getShuipaoposition() {
        return shuipaoposition;
    }

    public void setShuipaoposition(String shuipaoposition) {
        this.shuipaoposition = shuipaoposition;
    }

    public String getDamageposition() {
        return damageposition;
    }

    public void setDamageposition(String damageposition) {
        this.damageposition = damageposition;
    }

    public String getCuangaiposition() {
        return cuangaiposition;
    }

    public void setCuangaiposition(String cuangaiposition) {
        this.cuangaiposition = cuangaiposition;
    }

    public String getAttachmentInfoBean() {
        return attachmentInfoBean;
    }

    public void setAttachmentInfoBean(String attachmentInfoBean) {
        this.attachmentInfoBean = attachmentInfoBean;
    }

    public String getConditionInfoBean() {
        return conditionInfoBean;
    }

    public void setConditionInfoBean(String conditionInfoBean) {
        this.conditionInfoBean = conditionInfoBean;
    }

    public String getOilInfoBean() {
        return oilInfoBean;
    }

    public void setOilInfoBean(String oilInfoBean) {
        this.oilInfoBean = oilInfoBean;
    }

    public String getRefitinfoBean() {
        return refitinfoBean;
    }

    public void setRefitinfoBean(String refitinfoBean) {
        this.refitinfoBean = refitinfoBean;
    }

    public String getCheckCarInfo() {
        return checkCarInfo;
    }

    public void setCheckCarInfo(String checkCarInfo) {
        this.checkCarInfo = checkCarInfo;
    }

    public String getV1() {
        return V1;
    }

    public void setV1(String V1) {
        this.V1 = V1;
    }

    public String getV2() {
        return V2;
    }

    public void setV2(String V2) {
        this.V2 = V2;
    }

    public String getV3() {
        return V3;
    }

    public void setV3(String V3) {
        this.V3 = V3;
    }

    public String getV4() {
        return V4;
    }

    public void setV4(String V4) {
        this.V4 = V4;
    }

    public String getV5() {
        return V5;
    }

    public void setV5(String V5) {
        this.V5 = V5;
    }

    public String getV6() {
        return V6;
    }

    public void setV6(String V6) {
        this.V6 = V6;
    }

    public String getV7() {
        return V7;
    }

    public void setV7(String V7) {
        this.V7 = V7;
    }

    public String getV8() {
        return V8;
    }

    public void setV8(String V8) {
        this.V8 = V8;
    }

    /**
     * This accessor shares the modify field with getModify and setModify further down. Only this
     * getter converts null to ""; getModify returns the raw value, which may be null. Both setters
     * write the same field.
     */
    public String getMODIFY() {
        return modify == null ? "" : modify;
    }

    public void setMODIFY(String modify) {
        this.modify = modify;
    }

    public String getV9() {
        return V9;
    }

    public void setV9(String V9) {
        this.V9 = V9;
    }

    public String getV10() {
        return V10;
    }

    public void setV10(String V10) {
        this.V10 = V10;
    }

    public String getV11() {
        return V11;
    }

    public void setV11(String V11) {
        this.V11 = V11;
    }

    public String getCheck_step() {
        return check_step;
    }

    public void setCheck_step(String check_step) {
        this.check_step = check_step;
    }

    public String getCheck_cred_step() {
        return check_cred_step;
    }

    public void setCheck_cred_step(String check_cred_step) {
        this.check_cred_step = check_cred_step;
    }

    public int getM1() {
        return M1;
    }

    public void setM1(int M1) {
        this.M1 = M1;
    }

    public int getM2() {
        return M2;
    }

    public void setM2(int M2) {
        this.M2 = M2;
    }

    public int getM3() {
        return M3;
    }

    public void setM3(int M3) {
        this.M3 = M3;
    }

    public int getM4() {
        return M4;
    }

    public void setM4(int M4) {
        this.M4 = M4;
    }

    public int getM5() {
        return M5;
    }

    public void setM5(int M5) {
        this.M5 = M5;
    }

    public int getM6() {
        return M6;
    }

    public void setM6(int M6) {
        this.M6 = M6;
    }

    public int getM7() {
        return M7;
    }

    public void setM7(int M7) {
        this.M7 = M7;
    }

    public int getM8() {
        return M8;
    }

    public void setM8(int M8) {
        this.M8 = M8;
    }

    public int getM9() {
        return M9;
    }

    public void setM9(int M9) {
        this.M9 = M9;
    }

    public int getM10() {
        return M10;
    }

    public void setM10(int M10) {
        this.M10 = M10;
    }

    public int getM11() {
        return M11;
    }

    public void setM11(int M11) {
        this.M11 = M11;
    }

    public int getM12() {
        return M12;
    }

    public void setM12(int M12) {
        this.M12 = M12;
    }

    public int getM13() {
        return M13;
    }

    public void setM13(int M13) {
        this.M13 = M13;
    }

    public int getM14() {
        return M14;
    }

    public void setM14(int M14) {
        this.M14 = M14;
    }

    public int getM15() {
        return M15;
    }

    public void setM15(int M15) {
        this.M15 = M15;
    }

    public int getM16() {
        return M16;
    }

    public void setM16(int M16) {
        this.M16 = M16;
    }

    public int getM17() {
        return M17;
    }

    public void setM17(int M17) {
        this.M17 = M17;
    }

    public int getM18() {
        return M18;
    }

    public void setM18(int M18) {
        this.M18 = M18;
    }

    public int getM19() {
        return M19;
    }

    public void setM19(int M19) {
        this.M19 = M19;
    }

    public int getM20() {
        return M20;
    }

    public void setM20(int M20) {
        this.M20 = M20;
    }

    public int getM21() {
        return M21;
    }

    public void setM21(int M21) {
        this.M21 = M21;
    }

    public int getM22() {
        return M22;
    }

    public void setM22(int M22) {
        this.M22 = M22;
    }

    public int getM23() {
        return M23;
    }

    public void setM23(int M23) {
        this.M23 = M23;
    }

    public int getM24() {
        return M24;
    }

    public void setM24(int M24) {
        this.M24 = M24;
    }

    public int getM25() {
        return M25;
    }

    public void setM25(int M25) {
        this.M25 = M25;
    }

    public int getM26() {
        return M26;
    }

    public void setM26(int M26) {
        this.M26 = M26;
    }

    public int getM27() {
        return M27;
    }

    public void setM27(int M27) {
        this.M27 = M27;
    }

    public int getIs_confirmed() {
        return is_confirmed;
    }

    public void setIs_confirmed(int is_confirmed) {
        this.is_confirmed = is_confirmed;
    }

    public int getReport_id() {
        return report_id;
    }

    public void setReport_id(int report_id) {
        this.report_id = report_id;
    }

    public int getHas_video() {
        return has_video;
    }

    public void setHas_video(int has_video) {
        this.has_video = has_video;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    /**
     * Every argument is positional, and long runs of parameters share the same type, so swapping
     * two Strings or two ints compiles without complaint and silently stores values in the wrong
     * fields. businessType and isRemarkEllipsis are not parameters and keep their declared values.
     * Any String default such as the fourteen-zero check_step is replaced by the argument, even
     * when that argument is null.
     */
    public CarInformationBean(int id, int userid, int tfid, int task_id, int tvaid, int carid, String no, String vin, String carmodelname, String car_base_info,
                              String section_pic, String defect_spot, String work_condition, String accessory,
                              int state, int progress, String time, int is_confirmed, int report_id, int has_video,
                              String detection_step, String check_step, String check_cred_step, int pic_size, int areaDefectspotPosition, String shuipaoposition,
                              String damageposition, String cuangaiposition,
                              String attachmentInfoBean, String conditionInfoBean, String oilInfoBean, String refitinfoBean, String checkCarInfo,
                              int is_new, int report_type, String V1, String V2, String V3, String V4, String V5, String V6,
                              String V7, String V8, String V9, String V10, String V11, int M1, int M2, int M3,
                              int M4, int M5, int M6, int M7, int M8, int M9, int M10, int M11, int M12,
                              int M13, int M14, int M15, int M16, int M17, int M18, int M19, int M20,
                              int M21, int M22, int M23, int M24, int M25, int M26, int M27, int M28,
                              int M29, int M30, int M31, int M40, int business_type, String checkCarInfoC2B,String composite_rating,
                              String car_rating,String model_info,String model_cksm,String mileage,int whole_car_membrane,
                              int ismodify,int fuse,int isFused,int video_ok,String weibao,String video_config,int obd,
                              int gps_state,String gps_json,int source_type,String zbz,int recheck_is_sell,String aux_json,String modify,
                              String label,String remark,int fuelType, int detectReportType, int reloadType,String bmwData) {
        this.id = id;
        this.userid = userid;
        this.tfid = tfid;
        this.task_id = task_id;
        this.tvaid = tvaid;
        this.carid = carid;
        this.no = no;
        this.vin = vin;
        this.carmodelname = carmodelname;
        this.car_base_info = car_base_info;
        this.section_pic = section_pic;
        this.defect_spot = defect_spot;
        this.work_condition = work_condition;
        this.accessory = accessory;
        this.state = state;
        this.progress = progress;
        this.time = time;
        this.is_confirmed = is_confirmed;
        this.report_id = report_id;
        this.has_video = has_video;
        this.detection_step = detection_step;
        this.check_step = check_step;
        this.check_cred_step = check_cred_step;
        this.pic_size = pic_size;
        this.areaDefectspotPosition = areaDefectspotPosition;
        this.shuipaoposition = shuipaoposition;
        this.damageposition = damageposition;
        this.cuangaiposition = cuangaiposition;
        this.attachmentInfoBean = attachmentInfoBean;
        this.conditionInfoBean = conditionInfoBean;
        this.oilInfoBean = oilInfoBean;
        this.refitinfoBean = refitinfoBean;
        this.checkCarInfo = checkCarInfo;
        // These two assignments come earlier than their parameters' position in the list. Each
        // statement writes only its own field, so the order of assignment has no effect on the
        // result.
        this.recheck_is_sell=recheck_is_sell;
        this.aux_json=aux_json;
        this.is_new = is_new;
        this.report_type = report_type;
        this.V1 = V1;
        this.V2 = V2;
        this.V3 = V3;
        this.V4 = V4;
        this.V5 = V5;
        this.V6 = V6;
        this.V7 = V7;
        this.V8 = V8;
        this.V9 = V9;
        this.V10 = V10;
        this.V11 = V11;
        this.M1 = M1;
        this.M2 = M2;
        this.M3 = M3;
        this.M4 = M4;
        this.M5 = M5;
        this.M6 = M6;
        this.M7 = M7;
        this.M8 = M8;
        this.M9 = M9;
        this.M10 = M10;
        this.M11 = M11;
        this.M12 = M12;
        this.M13 = M13;
        this.M14 = M14;
        this.M15 = M15;
        this.M16 = M16;
        this.M17 = M17;
        this.M18 = M18;
        this.M19 = M19;
        this.M20 = M20;
        this.M21 = M21;
        this.M22 = M22;
        this.M23 = M23;
        this.M24 = M24;
        this.M25 = M25;
        this.M26 = M26;
        this.M27 = M27;
        this.M28 = M28;
        this.M29 = M29;
        this.M30 = M30;
        this.M31 = M31;
        this.M40 = M40;
        this.business_type = business_type;
        this.checkCarInfoC2B = checkCarInfoC2B;
        this.composite_rating = composite_rating;
        this.car_rating = car_rating;
        this.model_info = model_info;
        this.model_cksm = model_cksm;
        this.mileage = mileage;
        this.whole_car_membrane = whole_car_membrane;
        this.ismodify = ismodify;
        this.fuse = fuse;
        this.isFused = isFused;
        this.video_ok = video_ok;
        this.weibao = weibao;
        this.video_config = video_config;
        this.obd = obd;
        this.gps_state = gps_state;
        this.gps_json = gps_json;
        this.source_type = source_type;
        this.zbz = zbz;
        // The same field is also reachable through getMODIFY and setMODIFY, so the value stored
        // here is what both accessor pairs see.
        this.modify = modify;
        this.label = label;
        this.remark = remark;
        this.detectReportType = detectReportType;
        this.reloadType = reloadType;
        this.fuelType = fuelType;

        this.bmwData=bmwData;
    }

    /**
     * These are status codes from 0 to 4. Nothing in this class compares any field against them,
     * so callers decide which field holds them, most plausibly state.
     */
    public static final int READY = 0;
    public static final int UPLOADING = 1;
    public static final int UPLOADED = 2;
    public static final int FAIL = 3;
    public static final int DRAFT = 4;//草稿

    /**
     * Joins id and userid with an underscore. For example, id 12 and userid 7 give "12_7". The key
     * depends only on these two fields, so changing either one after a key has been used produces
     * a different key.
     */
    public String getUpLoadKey() {
        return new StringBuilder().append(id).append("_").append(userid).toString();
    }

    /**
     * Puts the caller's key between id and userid. For example, id 12, key "video" and userid 7
     * give "12_video_7". A null key is appended by StringBuilder as the text "null", giving
     * "12_null_7". Concatenating the single built string leaves the text unchanged before it is
     * turned back into a String.
     */
    public String getUpLoadKey(String key) {
        return (TextUtils.concat(new StringBuilder().append(id).append("_").append(key).append("_").append(userid).toString())).toString();
    }

    /**
     * This is the int business_type, which the all-fields constructor sets. It is separate from
     * the String returned by getBusinessType.
     */
    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public String getCheckCarInfoC2B() {
        return checkCarInfoC2B;
    }

    public void setCheckCarInfoC2B(String checkCarInfoC2B) {
        this.checkCarInfoC2B = checkCarInfoC2B;
    }

    public String getComposite_rating() {
        return composite_rating;
    }

    public void setComposite_rating(String composite_rating) {
        this.composite_rating = composite_rating;
    }

    public String getModel_info() {
        return model_info;
    }

    public void setModel_info(String model_info) {
        this.model_info = model_info;
    }

    public String getModel_cksm() {
        return model_cksm;
    }

    public void setModel_cksm(String model_cksm) {
        this.model_cksm = model_cksm;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public int getWhole_car_membrane() {
        return whole_car_membrane;
    }

    public void setWhole_car_membrane(int whole_car_membrane) {
        this.whole_car_membrane = whole_car_membrane;
    }

    public int getIsmodify() {
        return ismodify;
    }

    public void setIsmodify(int ismodify) {
        this.ismodify = ismodify;
    }

    public int getFuse() {
        return fuse;
    }

    public void setFuse(int fuse) {
        this.fuse = fuse;
    }

    public int getIsFused() {
        return isFused;
    }

    public void setIsFused(int isFused) {
        this.isFused = isFused;
    }

    public int getVideo_ok() {
        return video_ok;
    }

    public void setVideo_ok(int video_ok) {
        this.video_ok = video_ok;
    }

    /**
     * Converts a null weibao to "", as do getGps_json and getAux_json below. Other String getters
     * such as getZbz and getVideo_config return the raw field and can yield null after a null was
     * stored.
     */
    public String getWeibao() {
        return weibao == null ? "" : weibao;
    }

    public void setWeibao(String weibao) {
        this.weibao = weibao;
    }

    public String getVideo_config() {
        return video_config;
    }

    public void setVideo_config(String video_config) {
        this.video_config = video_config;
    }

    public int getObd() {
        return obd;
    }

    public void setObd(int obd) {
        this.obd = obd;
    }

    public int getGps_state() {
        return gps_state;
    }

    public void setGps_state(int gps_state) {
        this.gps_state = gps_state;
    }

    public String getGps_json() {
        return gps_json == null ? "" : gps_json;
    }

    public void setGps_json(String gps_json) {
        this.gps_json = gps_json;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public String getZbz() {
        return zbz;
    }

    public void setZbz(String zbz) {
        this.zbz = zbz;
    }

    /**
     * recheck_is_sell defaults to 0 and is set early in the all-fields constructor even though its
     * parameter comes near the end of the list.
     */
    public int getRecheck_is_sell() {
        return recheck_is_sell;
    }

    public void setRecheck_is_sell(int recheck_is_sell) {
        this.recheck_is_sell = recheck_is_sell;
    }

    public String getAux_json() {
        return aux_json == null ? "" : aux_json;
    }

    public void setAux_json(String aux_json) {
        this.aux_json = aux_json;
    }

    public int getM28() {
        return M28;
    }

    public void setM28(int M28) {
        this.M28 = M28;
    }

    public int getM29() {
        return M29;
    }

    public void setM29(int M29) {
        this.M29 = M29;
    }

    public int getM30() {
        return M30;
    }

    public void setM30(int M30) {
        this.M30 = M30;
    }

    public String getCar_rating() {
        return car_rating;
    }

    public void setCar_rating(String car_rating) {
        this.car_rating = car_rating;
    }

    /**
     * Returns the raw modify field, which may be null. Use getMODIFY when an empty string is
     * needed in place of null.
     */
    public String getModify() {
        return modify;
    }

    public void setModify(String modify) {
        this.modify = modify;
    }

    /**
     * The accessor name differs from the field name, but Gson reads the field directly, so the
     * JSON key written by toJson is fuelType, not checkFuelType.
     */
    public int getCheckFuelType() {
        return fuelType;
    }

    public void setCheckFuelType(int fuelType) {
        this.fuelType = fuelType;
    }

    public int getDetectReportType() {
        return detectReportType;
    }

    public void setDetectReportType(int detectReportType) {
        this.detectReportType = detectReportType;
    }

    /**
     * The value meanings are given on the field declaration. The getter and setter pass the int
     * through without checking that it is one of those values.
     */
    public int getReloadType() {
        return reloadType;
    }

    public void setReloadType(int reloadType) {
        this.reloadType = reloadType;
    }

    /**
     * Keeps every declared initializer: check_step with fourteen zeros, check_cred_step with
     * eight, V9 as "1", whole_car_membrane as -1, and empty strings for the defaulted String
     * fields. Fields without initializers, such as the later String members like shuipaoposition,
     * stay null until set.
     */
    public CarInformationBean() {
    }

    public String getBmwData() {
        return bmwData;
    }

    public void setBmwData(String bmwData) {
        this.bmwData = bmwData;
    }

    public int getM31() {
        return M31;
    }

    public void setM31(int M31) {
        this.M31 = M31;
    }

    /**
     * A separate two-flag record, unrelated to the String modify field except by name. It is
     * Serializable like the outer class, and Gson maps it to and from JSON objects with the keys
     * isModify and hasVideo, taken from the field names.
     */
    public static class Modify implements Serializable{
        private boolean isModify;
        private boolean hasVideo;

        public boolean isModify() {
            return isModify;
        }

        public void setModify(boolean modify) {
            isModify = modify;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        /**
         * Any exception thrown while parsing is printed and swallowed, and the method then returns
         * null. Callers must therefore check for null, both for malformed JSON and for input that
         * Gson turns into no object at all. A JSON object missing one of the keys leaves that flag
         * false.
         */
        public static Modify fromJson(String json) {
            Modify modify = null;
            Gson gson = new Gson();
            try {
                modify = gson.fromJson(json, Modify.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return modify;
        }
        /**
         * Writes both flags using the field names as keys. For example, isModify true and hasVideo
         * false become {"isModify":true,"hasVideo":false}. Passing a null Modify yields the text
         * "null".
         */
        public static String toJson(Modify modify){
            String json = new Gson().toJson(modify);
            return json;
        }

    }
    /**
     * Serializes every non-static field, using field names as keys. Gson by default leaves out
     * fields whose value is null, so an unset remark or label is absent from the output rather
     * than written as null. Ints always appear, for example "id":3. The static status constants
     * are never written.
     */
    public String toJson(){
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

}
