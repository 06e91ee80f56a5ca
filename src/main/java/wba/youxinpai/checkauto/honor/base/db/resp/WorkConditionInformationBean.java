/*
 * Carries one car-condition inspection record as flat mutable fields. It holds ids for the
 * condition entry, car and user, then pairs of a status code and a free-text content or remark for
 * each checked part. It also has five rated sections (electric, condition, skeleton, appearance,
 * interior), each with a description, level, level explanation, explanation number, video link and
 * time. Every accessor reads or writes a single field directly, with no validation or cross-field
 * logic, so any combination of values can be stored. Status strings start as "-1" and text fields
 * as "", so unset entries read back as those values rather than null, apart from the few fields
 * noted below.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;

public class WorkConditionInformationBean implements Serializable {

    /**
     * Fixed at 1 so the serialized form keeps matching this class. Java serialization compares
     * this value when reading objects back, and a mismatch makes deserialization fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The three int ids default to 0 until set, and nothing in this class checks their values.
     */
    private int carconditionid;

    private int carid;
    private int userid;
    /**
     * Status codes are kept as strings, not numbers, and each starts at "-1". Setters accept any
     * string, including null, which replaces that default.
     */
    private String startstatus = "-1";//启动状态
    /**
     * Same "-1" default as the neighbouring status fields. Its text partner is launchcontent
     * further down.
     */
    private String launchstatus = "-1";
    private String gearboxstatus = "-1";//变速箱状态
    private String dampingstatus = "-1";//避震器状态
    private String endcarstatus = "-1";//尾车状态
    private String brakestatus = "-1";//刹车状态
    /**
     * Pairs with exhaustcontent below and starts at "-1" like the other status fields.
     */
    private String exhauststatus = "-1";
    private String electricalstatus = "-1";//电器状态
    private String explain = "";//跑车状态说明
    /**
     * Each content field pairs with the status field of the same part and starts empty rather than
     * null.
     */
    private String startcontent = "";//启动状态说明
    private String launchcontent = "";
    private String gearboxcontent = "";//变速箱状态说明
    private String dampingcontent = "";//避震器状态说明
    private String endcarcontent = "";//尾车状态说明
    private String brakecontent = "";//刹车状态说明
    private String exhaustcontent = "";
    private String electricalcontent = "";//电器状态说明
    /**
     * From here the pairs use the suffix remark instead of content, and the status half again
     * starts at "-1".
     */
    private String steeringassiststatus = "-1";//助力转向状态说明
    private String steeringassistremark = "";//助力转向备注
    private String engineoilstatus = "-1";//发动机机油状态说明
    private String engineoilremark = "";//发动机机油备注
    private String antifreezestatus = "-1";//防冻液状态
    private String antifreezeremark = "";//防冻液备注
    /**
     * poweroil and brakeoil have no status suffix in their names but follow the same "-1" status /
     * "" remark pattern.
     */
    private String poweroil = "-1";//助力油状态
    private String poweroilremark = "";//助力油备注
    private String brakeoil = "-1";//刹车油状态
    private String brakeoilremark = "";//刹车油备注
    /**
     * These three fields start as "" instead of "-1", so an unset value here reads differently
     * from the status fields above.
     */
    private String paintrepair = "";//修喷漆
    private String presentstatus = "";//至今发生状态
    private String repairstatus = "";//维修状态
    /**
     * The smoke, work, battery and belt checks each follow the same pairing: status starts at
     * "-1", remark at "".
     */
    private String smokecheckstatus = "-1";
    private String smokecheckremark = "";
    private String workcheckstatus = "-1";
    private String workcheckremark = "";
    private String batterycheckstatus = "-1";
    private String batterycheckremark = "";
    private String beltcheckstatus = "-1";
    private String beltcheckremark = "";
    /**
     * Has no initializer, so it is null until setMobiledeviceos is called, unlike most strings in
     * this class.
     */
    private String mobiledeviceos;

    //电器情况文字描述
    private String electric_explain = "";
    //电器情况评级
    private String electric_level = "";

    /**
     * The numbered and text level explanations for the electric section start empty, matching the
     * condition, skeleton and appearance sections.
     */
    private String electric_level_explain_no = "";
    private String electric_level_explain = "";
    //电器情况视频
    private String electric_explain_url = "";
    //跑车情况评级
    private String condition_level = "";

    /**
     * Same empty defaults as the electric section's level explanation pair.
     */
    private String condition_level_explain_no = "";
    private String condition_level_explain = "";
    //跑车情况文字描述
    private String condition_explain = "";
    //跑车情况视频
    private String condition_explain_url = "";
    // 骨架事故文字描述
    private String skeleton_explain = "";
    //骨架事故评级
    private String skeleton_level = "";

    /**
     * Same empty defaults for the skeleton section's level explanation pair.
     */
    private String skeleton_level_explain_no = "";
    private String skeleton_level_explain = "";
    // 骨架事故视频
    private String skeleton_explain_url = "";
    //外面漆面情况文字描述
    private String appearance_explain = "";
    //外面漆面评级
    private String appearance_level = "";
    /**
     * Same empty defaults for the appearance section's level explanation pair.
     */
    private String appearance_level_explain_no = "";
    private String appearance_level_explain = "";
    //外面漆面视频
    private String appearance_explain_url = "";
    //内饰文字描述
    private String interior_explain = "";
    //内饰评级
    private String interior_level = "";
    /**
     * These two start as null, while the matching fields of the other four sections start as "".
     * Code reading them should not assume a non-null value.
     */
    private String interior_level_explain_no;
    private String interior_level_explain;
    //内饰视频
    private String interior_explain_url = "";

    //各项时间
    private long electric_explain_time;
    /**
     * Like electric_explain_time above, each section time is a long that stays 0 until set.
     * Nothing here converts it, so it holds whatever unit the caller stores.
     */
    private long condition_explain_time;
    private long skeleton_explain_time;
    private long appearance_explain_time;
    private long interior_explain_time;
    /**
     * servicing_level has no explain, url or time companion and starts empty.
     */
    private String servicing_level = "";

    /**
     * Returns null on a fresh instance because the field has no initializer.
     */
    public String getMobiledeviceos() {
        return mobiledeviceos;
    }

    public void setMobiledeviceos(String mobiledeviceos) {
        this.mobiledeviceos = mobiledeviceos;
    }

    public int getCarid() {
        return carid;
    }

    /**
     * Stores the id as given. Zero, negative or repeated ids are not rejected.
     */
    public void setCarid(int carid) {
        this.carid = carid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getDampingstatus() {
        return dampingstatus;
    }

    /**
     * Setters across the class assign the argument straight to the field, so passing null replaces
     * the "-1" or "" default with null.
     */
    public void setDampingstatus(String dampingstatus) {
        this.dampingstatus = dampingstatus;
    }

    public String getEndcarstatus() {
        return endcarstatus;
    }

    public void setEndcarstatus(String endcarstatus) {
        this.endcarstatus = endcarstatus;
    }

    /**
     * Returns "-1" until a value is set, the same as every other status getter here.
     */
    public String getBrakestatus() {
        return brakestatus;
    }

    public void setBrakestatus(String brakestatus) {
        this.brakestatus = brakestatus;
    }

    public String getExhauststatus() {
        return exhauststatus;
    }

    public void setExhauststatus(String exhauststatus) {
        this.exhauststatus = exhauststatus;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * Returns "" until set. It is read independently of getStartstatus, so the two can disagree.
     */
    public String getStartcontent() {
        return startcontent;
    }

    public void setStartcontent(String startcontent) {
        this.startcontent = startcontent;
    }

    public String getLaunchcontent() {
        return launchcontent;
    }

    public void setLaunchcontent(String launchcontent) {
        this.launchcontent = launchcontent;
    }

    public String getGearboxcontent() {
        return gearboxcontent;
    }

    public void setGearboxcontent(String gearboxcontent) {
        this.gearboxcontent = gearboxcontent;
    }

    public String getDampingcontent() {
        return dampingcontent;
    }

    public void setDampingcontent(String dampingcontent) {
        this.dampingcontent = dampingcontent;
    }

    public String getEndcarcontent() {
        return endcarcontent;
    }

    public void setEndcarcontent(String endcarcontent) {
        this.endcarcontent = endcarcontent;
    }

    public String getBrakecontent() {
        return brakecontent;
    }

    public void setBrakecontent(String brakecontent) {
        this.brakecontent = brakecontent;
    }

    public String getExhaustcontent() {
        return exhaustcontent;
    }

    public void setExhaustcontent(String exhaustcontent) {
        this.exhaustcontent = exhaustcontent;
    }

    public String getElectricalcontent() {
        return electricalcontent;
    }

    public void setElectricalcontent(String electricalcontent) {
        this.electricalcontent = electricalcontent;
    }

    public int getCarconditionid() {
        return carconditionid;
    }

    public void setCarconditionid(int carconditionid) {
        this.carconditionid = carconditionid;
    }

    public String getSteeringassistremark() {
        return steeringassistremark;
    }

    public void setSteeringassistremark(String steeringassistremark) {
        this.steeringassistremark = steeringassistremark;
    }

    public String getEngineoilremark() {
        return engineoilremark;
    }

    public void setEngineoilremark(String engineoilremark) {
        this.engineoilremark = engineoilremark;
    }

    public String getAntifreezeremark() {
        return antifreezeremark;
    }

    public void setAntifreezeremark(String antifreezeremark) {
        this.antifreezeremark = antifreezeremark;
    }

    public String getPresentstatus() {
        return presentstatus;
    }

    public void setPresentstatus(String presentstatus) {
        this.presentstatus = presentstatus;
    }

    public String getRepairstatus() {
        return repairstatus;
    }

    public void setRepairstatus(String repairstatus) {
        this.repairstatus = repairstatus;
    }

    /**
     * Returns "-1" until set. Its remark half is read through getEngineoilremark.
     */
    public String getEngineoilstatus() {
        return engineoilstatus;
    }

    public void setEngineoilstatus(String engineoilstatus) {
        this.engineoilstatus = engineoilstatus;
    }

    public String getAntifreezestatus() {
        return antifreezestatus;
    }

    public void setAntifreezestatus(String antifreezestatus) {
        this.antifreezestatus = antifreezestatus;
    }

    /**
     * Follows the status pattern, returning "-1" on a fresh instance although the name lacks the
     * status suffix.
     */
    public String getPoweroil() {
        return poweroil;
    }

    public void setPoweroil(String poweroil) {
        this.poweroil = poweroil;
    }

    public String getBrakeoil() {
        return brakeoil;
    }

    public void setBrakeoil(String brakeoil) {
        this.brakeoil = brakeoil;
    }

    public String getStartstatus() {
        return startstatus;
    }

    public void setStartstatus(String startstatus) {
        this.startstatus = startstatus;
    }

    public String getLaunchstatus() {
        return launchstatus;
    }

    public void setLaunchstatus(String launchstatus) {
        this.launchstatus = launchstatus;
    }

    public String getGearboxstatus() {
        return gearboxstatus;
    }

    public void setGearboxstatus(String gearboxstatus) {
        this.gearboxstatus = gearboxstatus;
    }

    public String getElectricalstatus() {
        return electricalstatus;
    }

    public void setElectricalstatus(String electricalstatus) {
        this.electricalstatus = electricalstatus;
    }

    public String getSteeringassiststatus() {
        return steeringassiststatus;
    }

    public void setSteeringassiststatus(String steeringassiststatus) {
        this.steeringassiststatus = steeringassiststatus;
    }

    /**
     * Returns "" rather than "-1" on a fresh instance, since this field is initialized empty.
     */
    public String getPaintrepair() {
        return paintrepair;
    }

    public void setPaintrepair(String paintrepair) {
        this.paintrepair = paintrepair;
    }

    public String getPoweroilremark() {
        return poweroilremark;
    }

    public void setPoweroilremark(String poweroilremark) {
        this.poweroilremark = poweroilremark;
    }

    public String getBrakeoilremark() {
        return brakeoilremark;
    }

    public void setBrakeoilremark(String brakeoilremark) {
        this.brakeoilremark = brakeoilremark;
    }

    /**
     * The smoke, work, battery and belt accessors below read and write each status and remark
     * field separately, and nothing keeps a status and its remark in step.
     */
    public String getSmokecheckstatus() {
        return smokecheckstatus;
    }

    public void setSmokecheckstatus(String smokecheckstatus) {
        this.smokecheckstatus = smokecheckstatus;
    }

    public String getSmokecheckremark() {
        return smokecheckremark;
    }

    public void setSmokecheckremark(String smokecheckremark) {
        this.smokecheckremark = smokecheckremark;
    }

    public String getWorkcheckstatus() {
        return workcheckstatus;
    }

    public void setWorkcheckstatus(String workcheckstatus) {
        this.workcheckstatus = workcheckstatus;
    }

    public String getWorkcheckremark() {
        return workcheckremark;
    }

    public void setWorkcheckremark(String workcheckremark) {
        this.workcheckremark = workcheckremark;
    }

    public String getBatterycheckstatus() {
        return batterycheckstatus;
    }

    public void setBatterycheckstatus(String batterycheckstatus) {
        this.batterycheckstatus = batterycheckstatus;
    }

    public String getBatterycheckremark() {
        return batterycheckremark;
    }

    public void setBatterycheckremark(String batterycheckremark) {
        this.batterycheckremark = batterycheckremark;
    }

    public String getBeltcheckstatus() {
        return beltcheckstatus;
    }

    public void setBeltcheckstatus(String beltcheckstatus) {
        this.beltcheckstatus = beltcheckstatus;
    }

    public String getBeltcheckremark() {
        return beltcheckremark;
    }

    public void setBeltcheckremark(String beltcheckremark) {
        this.beltcheckremark = beltcheckremark;
    }

    /**
     * The five section accessor groups below share one shape: explain, level and explain_url here,
     * then times, then level_explain_no and level_explain near the end of the class.
     */
    public String getElectric_explain() {
        return electric_explain;
    }

    public void setElectric_explain(String electric_explain) {
        this.electric_explain = electric_explain;
    }

    /**
     * Returns "" until set. Levels are stored as strings, so comparing them numerically requires
     * parsing by the caller.
     */
    public String getElectric_level() {
        return electric_level;
    }

    public void setElectric_level(String electric_level) {
        this.electric_level = electric_level;
    }

    public String getElectric_explain_url() {
        return electric_explain_url;
    }

    public void setElectric_explain_url(String electric_explain_url) {
        this.electric_explain_url = electric_explain_url;
    }

    public String getCondition_level() {
        return condition_level;
    }

    public void setCondition_level(String condition_level) {
        this.condition_level = condition_level;
    }

    public String getCondition_explain() {
        return condition_explain;
    }

    public void setCondition_explain(String condition_explain) {
        this.condition_explain = condition_explain;
    }

    public String getCondition_explain_url() {
        return condition_explain_url;
    }

    public void setCondition_explain_url(String condition_explain_url) {
        this.condition_explain_url = condition_explain_url;
    }

    public String getSkeleton_explain() {
        return skeleton_explain;
    }

    public void setSkeleton_explain(String skeleton_explain) {
        this.skeleton_explain = skeleton_explain;
    }

    public String getSkeleton_level() {
        return skeleton_level;
    }

    public void setSkeleton_level(String skeleton_level) {
        this.skeleton_level = skeleton_level;
    }

    public String getSkeleton_explain_url() {
        return skeleton_explain_url;
    }

    public void setSkeleton_explain_url(String skeleton_explain_url) {
        this.skeleton_explain_url = skeleton_explain_url;
    }

    public String getAppearance_explain() {
        return appearance_explain;
    }

    public void setAppearance_explain(String appearance_explain) {
        this.appearance_explain = appearance_explain;
    }

    public String getAppearance_level() {
        return appearance_level;
    }

    public void setAppearance_level(String appearance_level) {
        this.appearance_level = appearance_level;
    }

    public String getAppearance_explain_url() {
        return appearance_explain_url;
    }

    public void setAppearance_explain_url(String appearance_explain_url) {
        this.appearance_explain_url = appearance_explain_url;
    }

    public String getInterior_explain() {
        return interior_explain;
    }

    public void setInterior_explain(String interior_explain) {
        this.interior_explain = interior_explain;
    }

    public String getInterior_level() {
        return interior_level;
    }

    public void setInterior_level(String interior_level) {
        this.interior_level = interior_level;
    }

    public String getInterior_explain_url() {
        return interior_explain_url;
    }

    public void setInterior_explain_url(String interior_explain_url) {
        this.interior_explain_url = interior_explain_url;
    }

    /**
     * Returns 0 until set, because a long field starts at zero.
     */
    public long getElectric_explain_time() {
        return electric_explain_time;
    }

    public void setElectric_explain_time(long electric_explain_time) {
        this.electric_explain_time = electric_explain_time;
    }

    public long getCondition_explain_time() {
        return condition_explain_time;
    }

    public void setCondition_explain_time(long condition_explain_time) {
        this.condition_explain_time = condition_explain_time;
    }

    public long getSkeleton_explain_time() {
        return skeleton_explain_time;
    }

    public void setSkeleton_explain_time(long skeleton_explain_time) {
        this.skeleton_explain_time = skeleton_explain_time;
    }

    public long getAppearance_explain_time() {
        return appearance_explain_time;
    }

    public void setAppearance_explain_time(long appearance_explain_time) {
        this.appearance_explain_time = appearance_explain_time;
    }

    public long getInterior_explain_time() {
        return interior_explain_time;
    }

    public void setInterior_explain_time(long interior_explain_time) {
        this.interior_explain_time = interior_explain_time;
    }

    /**
     * Returns "" until set.
     */
    public String getServicing_level() {
        return servicing_level;
    }

    public void setServicing_level(String servicing_level) {
        this.servicing_level = servicing_level;
    }

    /**
     * Returns "" on a fresh instance. The number and text explanation are separate fields that no
     * code here keeps in step.
     */
    public String getElectric_level_explain_no() {
        return electric_level_explain_no;
    }

    public void setElectric_level_explain_no(String electric_level_explain_no) {
        this.electric_level_explain_no = electric_level_explain_no;
    }

    public String getElectric_level_explain() {
        return electric_level_explain;
    }

    public void setElectric_level_explain(String electric_level_explain) {
        this.electric_level_explain = electric_level_explain;
    }

    public String getCondition_level_explain_no() {
        return condition_level_explain_no;
    }

    public void setCondition_level_explain_no(String condition_level_explain_no) {
        this.condition_level_explain_no = condition_level_explain_no;
    }

    public String getCondition_level_explain() {
        return condition_level_explain;
    }

    public void setCondition_level_explain(String condition_level_explain) {
        this.condition_level_explain = condition_level_explain;
    }

    public String getSkeleton_level_explain_no() {
        return skeleton_level_explain_no;
    }

    public void setSkeleton_level_explain_no(String skeleton_level_explain_no) {
        this.skeleton_level_explain_no = skeleton_level_explain_no;
    }

    public String getSkeleton_level_explain() {
        return skeleton_level_explain;
    }

    public void setSkeleton_level_explain(String skeleton_level_explain) {
        this.skeleton_level_explain = skeleton_level_explain;
    }

    public String getAppearance_level_explain_no() {
        return appearance_level_explain_no;
    }

    public void setAppearance_level_explain_no(String appearance_level_explain_no) {
        this.appearance_level_explain_no = appearance_level_explain_no;
    }

    public String getAppearance_level_explain() {
        return appearance_level_explain;
    }

    public void setAppearance_level_explain(String appearance_level_explain) {
        this.appearance_level_explain = appearance_level_explain;
    }

    /**
     * May return null on a fresh instance, because this field has no initializer, unlike
     * getAppearance_level_explain_no above.
     */
    public String getInterior_level_explain_no() {
        return interior_level_explain_no;
    }

    public void setInterior_level_explain_no(String interior_level_explain_no) {
        this.interior_level_explain_no = interior_level_explain_no;
    }

    /**
     * Also returns null until set, for the same reason as getInterior_level_explain_no.
     */
    public String getInterior_level_explain() {
        return interior_level_explain;
    }

    /**
     * Like every setter here, stores the reference as given without trimming or checking it.
     */
    public void setInterior_level_explain(String interior_level_explain) {
        this.interior_level_explain = interior_level_explain;
    }
}
