/*
 * Holds one defect spot record as a serializable bean of mutable fields. It keeps ids that link
 * the record to a user, car, task, photo and evaluation item, plus the chosen defect with its
 * level and category, paint, point and part details, grading settings, ten generic V slots, a
 * module and sub-module, and subtitle text with two long values. An instance is built either empty
 * and filled through setters, or in one step through the long positional constructor. Every
 * accessor is a plain read or write except getFuse_score_detectdefectscores, which turns null into
 * "", and toString renders every field.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding,
 * removing or retyping a field changes it.
 */
public class DefectspotBean implements Serializable {

    /**
     * Starts as "", like most String fields above position, so a bean made by the no-arg
     * constructor reads "" here rather than null; the full constructor still replaces it with
     * whatever is passed, null included.
     */
    private String module_key = "";
    private int id;
    private int userid;
    private int information_id;
    private int carid;//车辆id
    private int task_id;
    /**
     * Returned as is by getPic_id, so a null stored here comes back as null, unlike
     * GpsInfoBean.getPic_id, which maps null to "".
     */
    private String pic_id = "";//照片ID
    private int type;//拍照类型
    private int detect_item;//评估项
    private int detectlevel;//评估等级
    /**
     * detect_item is an int while detectitemid and detect_item_new are Strings; the three are
     * stored independently and nothing in this class keeps them in agreement.
     */
    private String detectitemid = "";//评估项id
    private String detect_item_new = "";
    /**
     * detectdefectid, detectdefectname, detectdefectlevel and detectdefecttype are each set on
     * their own; no code here derives one from another or checks that they match.
     */
    private String detectdefectid = "";//缺陷id
    private String detectdefectname = "";//缺陷名称
    private String detectdefectlevel = "";//缺陷等级
    private String detectdefecttype = "";//缺陷大类
    private String detectitemmapid = "";//自定义id
    private int detectmark = 0;//添加标识
    private int detectareatype = 0;//区域类型
    private String defectpic = "";//异常图片
    private String original = "";//原厂漆
    private String point = "";//描点信息
    private int carsourcedetectid;//车源编号
    private String sub_module_key = "";
    private String sub_module_name = "";

    /**
     * From here to defectname the fields have no initializer, so after the no-arg constructor
     * position is 0 and location, material, thickness, damage and defectname are null, unlike the
     * "" defaults of the fields above.
     */
    private int position;//位置
    private String location;//部位
    private String material;//材质
    private String thickness;//厚度/干膜
    private String damage;//破损程度
    private String defectname;//缺陷描述
    /**
     * Leaves every field at its declared default: "" for the initialized Strings, null for the
     * other Strings and 0 for the numbers, until the setters fill them.
     */
    public DefectspotBean() {

    }

    /**
     * Assigns every field from its argument, but in an order that differs from the field
     * declarations: task_id comes before carid here, and the fuse, silver, V and module arguments
     * sit far from their fields. Many neighbouring parameters share a type (int or String), so
     * swapping two of them still compiles and silently stores values in the wrong fields. Match
     * arguments by position with care.
     */
    public DefectspotBean(int id, int userid, int information_id, int task_id, int carid, String pic_id, int type,
                          int detect_item, int detectlevel, String detectitemid, String detect_item_new, String detectdefectid,
                          String detectitemmapid, int detectmark, int detectareatype, String defectpic, int carsourcedetectid,
                          String original, String point, int position, String location,
                          String material, String thickness, String damage, String defectname,
                          String detectdefectname, String detectdefectlevel, String detectdefecttype, int fuse_score,
                          int fuse_status, String fuse_direct_detectdefectid, String fuse_score_detectdefectid,
                          String fuse_direct_detectdefectname, String fuse_score_detectdefectname, String fuse_score_detectdefectscores,
                          int fuse_score_calc_type, int ishave_area, String sub_module_key, String sub_module_name, String silver_direct_detectdefectid,
                          String silver_direct_detectdefectname, int silver_type, String v1, String v2, String v3, String v4, String v5, String v6, String v7, String v8, String v9, String v10, String module_key, int area_type,
                          String subtitles, long subtitles_time, long subtitles_long) {
        // Each assignment overwrites the field's initializer, so passing null for a field declared
        // as "" (for example pic_id) leaves it null, and getPic_id then returns null.
        this.id = id;
        this.userid = userid;
        this.information_id = information_id;
        this.carid = carid;
        this.task_id = task_id;
        this.pic_id = pic_id;
        this.type = type;
        this.detect_item = detect_item;
        this.detectlevel = detectlevel;
        this.detectitemid = detectitemid;
        this.detectdefectid = detectdefectid;
        this.detectitemmapid = detectitemmapid;
        this.detect_item_new = detect_item_new;
        this.detectmark = detectmark;
        this.detectareatype = detectareatype;
        this.defectpic = defectpic;
        this.carsourcedetectid = carsourcedetectid;
        this.original = original;
        this.point = point;
        this.position = position;
        this.location = location;
        this.material = material;
        this.thickness = thickness;
        this.damage = damage;
        this.defectname = defectname;
        this.detectdefectname = detectdefectname;
        this.detectdefectlevel = detectdefectlevel;
        this.detectdefecttype = detectdefecttype;

        // fuse_score and fuse_status default to 0 but are always replaced here by the given
        // values.
        this.fuse_score = fuse_score;
        this.fuse_status = fuse_status;
        this.fuse_direct_detectdefectid = fuse_direct_detectdefectid;
        this.fuse_score_detectdefectid = fuse_score_detectdefectid;
        this.fuse_direct_detectdefectname = fuse_direct_detectdefectname;
        this.fuse_score_detectdefectname = fuse_score_detectdefectname;
        this.fuse_score_detectdefectscores = fuse_score_detectdefectscores;
        this.fuse_score_calc_type = fuse_score_calc_type;

        this.ishave_area = ishave_area;
        this.sub_module_key = sub_module_key;
        this.sub_module_name = sub_module_name;

        this.silver_direct_detectdefectid = silver_direct_detectdefectid;
        this.silver_direct_detectdefectname = silver_direct_detectdefectname;
        this.silver_type = silver_type;
        // The lowercase v1 to v10 arguments map one-to-one onto the uppercase V1 to V10 fields.
        this.V1 = v1;
        this.V2 = v2;
        this.V3 = v3;
        this.V4 = v4;
        this.V5 = v5;
        this.V6 = v6;
        this.V7 = v7;
        this.V8 = v8;
        this.V9 = v9;
        this.V10 = v10;
        this.module_key = module_key;
        this.area_type = area_type;
        // subtitles has no initializer, so a null passed here stays null; the two long values are
        // stored unchanged.
        this.subtitles=subtitles;
        this.subtitles_time=subtitles_time;
        this.subtitles_long=subtitles_long;
    }

    /**
     * These V fields are declared after the constructor, yet Java runs all field initializers
     * before any constructor body, so the "" defaults apply first and the constructor's
     * assignments win.
     */
    private String V1 = "";
    private String V2 = "";
    private String V3 = "";
    private String V4 = "";
    private String V5 = "";
    private String V6 = "";
    private String V7 = "";
    private String V8 = "";
    private String V9 = "";
    private String V10 = "";
    /**
     * No initializer: subtitles starts null and both longs start at 0 after the no-arg
     * constructor.
     */
    private String subtitles;
    private long subtitles_time;
    private long subtitles_long;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The accessor pair is named getUserId/setUserId while the field is userid, so tools that map
     * by JavaBeans property name see a property called userId.
     */
    public int getUserId() {
        return userid;
    }

    public void setUserId(int userid) {
        this.userid = userid;
    }

    public int getInformation_id() {
        return information_id;
    }

    public void setInformation_id(int information_id) {
        this.information_id = information_id;
    }

    /**
     * As with userid, the accessors expose the field carid as a property named carId.
     */
    public int getCarId() {
        return carid;
    }

    public void setCarId(int carid) {
        this.carid = carid;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDetect_item() {
        return detect_item;
    }

    public void setDetect_item(int detect_item) {
        this.detect_item = detect_item;
    }

    public int getDetectlevel() {
        return detectlevel;
    }

    public void setDetectlevel(int detectlevel) {
        this.detectlevel = detectlevel;
    }

    public String getDetectitemid() {
        return detectitemid;
    }

    public void setDetectitemid(String detectitemid) {
        this.detectitemid = detectitemid;
    }

    public String getDetectdefectid() {
        return detectdefectid;
    }

    public void setDetectdefectid(String detectdefectid) {
        this.detectdefectid = detectdefectid;
    }

    public String getDetectitemmapid() {
        return detectitemmapid;
    }

    public void setDetectitemmapid(String detectitemmapid) {
        this.detectitemmapid = detectitemmapid;
    }

    public String getDetect_item_new() {
        return detect_item_new;
    }

    public void setDetect_item_new(String detect_item_new) {
        this.detect_item_new = detect_item_new;
    }

    public int getDetectmark() {
        return detectmark;
    }

    public void setDetectmark(int detectmark) {
        this.detectmark = detectmark;
    }

    public int getDetectareatype() {
        return detectareatype;
    }

    public void setDetectareatype(int detectareatype) {
        this.detectareatype = detectareatype;
    }


    public String getDefectpic() {
        return defectpic;
    }

    public void setDefectpic(String defectpic) {
        this.defectpic = defectpic;
    }

    public int getCarsourcedetectid() {
        return carsourcedetectid;
    }

    public void setCarsourcedetectid(int carsourcedetectid) {
        this.carsourcedetectid = carsourcedetectid;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getThickness() {
        return thickness;
    }

    public void setThickness(String thickness) {
        this.thickness = thickness;
    }

    public String getDamage() {
        return damage;
    }

    public void setDamage(String damage) {
        this.damage = damage;
    }

    public String getDefectname() {
        return defectname;
    }

    public void setDefectname(String defectname) {
        this.defectname = defectname;
    }

    public String getDetectdefectname() {
        return detectdefectname;
    }

    public void setDetectdefectname(String detectdefectname) {
        this.detectdefectname = detectdefectname;
    }

    public String getDetectdefectlevel() {
        return detectdefectlevel;
    }

    public void setDetectdefectlevel(String detectdefectlevel) {
        this.detectdefectlevel = detectdefectlevel;
    }

    public String getDetectdefecttype() {
        return detectdefecttype;
    }

    public void setDetectdefecttype(String detectdefecttype) {
        this.detectdefecttype = detectdefecttype;
    }

    public String getV1() {
        return V1;
    }

    public void setV1(String v1) {
        this.V1 = v1;
    }

    public String getV2() {
        return V2;
    }

    public void setV2(String v2) {
        this.V2 = v2;
    }

    public String getV3() {
        return V3;
    }

    public void setV3(String v3) {
        this.V3 = v3;
    }

    public String getV4() {
        return V4;
    }

    public void setV4(String v4) {
        this.V4 = v4;
    }

    public String getV5() {
        return V5;
    }

    public void setV5(String v5) {
        this.V5 = v5;
    }

    public String getV6() {
        return V6;
    }

    public void setV6(String v6) {
        this.V6 = v6;
    }

    public String getV7() {
        return V7;
    }

    public void setV7(String v7) {
        this.V7 = v7;
    }

    public String getV8() {
        return V8;
    }

    public void setV8(String v8) {
        this.V8 = v8;
    }

    public String getV9() {
        return V9;
    }

    public void setV9(String v9) {
        this.V9 = v9;
    }

    public String getV10() {
        return V10;
    }

    public void setV10(String v10) {
        this.V10 = v10;
    }

    public String getModule_key() {
        return module_key;
    }

    public void setModule_key(String module_key) {
        this.module_key = module_key;
    }

    public int getArea_type() {
        return area_type;
    }

    public void setArea_type(int area_type) {
        this.area_type = area_type;
    }

    public String getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(String subtitles) {
        this.subtitles = subtitles;
    }

    public long getSubtitles_time() {
        return subtitles_time;
    }

    public void setSubtitles_time(long subtitles_time) {
        this.subtitles_time = subtitles_time;
    }

    public long getSubtitles_long() {
        return subtitles_long;
    }

    public void setSubtitles_long(long subtitles_long) {
        this.subtitles_long = subtitles_long;
    }

    /**
     * No initializer, so 0 until set through the constructor or setter.
     */
    private int area_type;//是否展开自定义框

    /**
     * fuse_score and fuse_status are explicitly 0, the value an int field gets anyway; the grading
     * ids and names below have no initializer and start null.
     */
    private int fuse_score = 0;//分级方式
    private int fuse_status = 0;//分级状态
    private String fuse_direct_detectdefectid;//直接覆盖缺陷id
    private String fuse_score_detectdefectid;//分数计算缺陷id
    private String fuse_direct_detectdefectname;//直接覆盖的缺陷名称
    private String fuse_score_detectdefectname;//分数计算的缺陷名称

    /**
     * The silver fields have no initializer: the two Strings start null and silver_type starts at
     * 0.
     */
    private String silver_direct_detectdefectid;//银点直接覆盖缺陷id
    private String silver_direct_detectdefectname;//银点直接覆盖的缺陷名称
    private int silver_type;//银点分级

    public int getFuse_score() {
        return fuse_score;
    }

    public void setFuse_score(int fuse_score) {
        this.fuse_score = fuse_score;
    }

    public int getFuse_status() {
        return fuse_status;
    }

    public void setFuse_status(int fuse_status) {
        this.fuse_status = fuse_status;
    }

    public String getFuse_direct_detectdefectid() {
        return fuse_direct_detectdefectid;
    }

    public void setFuse_direct_detectdefectid(String fuse_direct_detectdefectid) {
        this.fuse_direct_detectdefectid = fuse_direct_detectdefectid;
    }

    public String getFuse_score_detectdefectid() {
        return fuse_score_detectdefectid;
    }

    public void setFuse_score_detectdefectid(String fuse_score_detectdefectid) {
        this.fuse_score_detectdefectid = fuse_score_detectdefectid;
    }

    public String getFuse_direct_detectdefectname() {
        return fuse_direct_detectdefectname;
    }

    public void setFuse_direct_detectdefectname(String fuse_direct_detectdefectname) {
        this.fuse_direct_detectdefectname = fuse_direct_detectdefectname;
    }

    public String getFuse_score_detectdefectname() {
        return fuse_score_detectdefectname;
    }

    public void setFuse_score_detectdefectname(String fuse_score_detectdefectname) {
        this.fuse_score_detectdefectname = fuse_score_detectdefectname;
    }

    public String getSilver_direct_detectdefectid() {
        return silver_direct_detectdefectid;
    }

    public void setSilver_direct_detectdefectid(String silver_direct_detectdefectid) {
        this.silver_direct_detectdefectid = silver_direct_detectdefectid;
    }

    public String getSilver_direct_detectdefectname() {
        return silver_direct_detectdefectname;
    }

    public void setSilver_direct_detectdefectname(String silver_direct_detectdefectname) {
        this.silver_direct_detectdefectname = silver_direct_detectdefectname;
    }

    public int getSilver_type() {
        return silver_type;
    }

    public void setSilver_type(int silver_type) {
        this.silver_type = silver_type;
    }

    public int getIshave_area() {
        return ishave_area;
    }

    public void setIshave_area(int ishave_area) {
        this.ishave_area = ishave_area;
    }

    //评估项是否存在展开区域
    private int ishave_area = 0;


    public String getSub_module_key() {
        return sub_module_key;
    }

    public void setSub_module_key(String sub_module_key) {
        this.sub_module_key = sub_module_key;
    }

    public String getSub_module_name() {
        return sub_module_name;
    }

    public void setSub_module_name(String sub_module_name) {
        this.sub_module_name = sub_module_name;
    }

    /**
     * Only getter in the class that normalizes null. The field has no initializer, so after the
     * no-arg constructor this returns "" while the field, and therefore toString, still holds
     * null. Callers can use the result without a null check.
     */
    public String getFuse_score_detectdefectscores() {
        return fuse_score_detectdefectscores == null ? "" : fuse_score_detectdefectscores;
    }

    /**
     * Stores the argument as is, null included; the "" substitution happens only on read.
     */
    public void setFuse_score_detectdefectscores(String fuse_score_detectdefectscores) {
        this.fuse_score_detectdefectscores = fuse_score_detectdefectscores;
    }

    private String fuse_score_detectdefectscores;//分数计算分值

    /**
     * 分数计算类型
     */
    public int getFuse_score_calc_type() {
        return fuse_score_calc_type;
    }

    public void setFuse_score_calc_type(int fuse_score_calc_type) {
        this.fuse_score_calc_type = fuse_score_calc_type;
    }

    /**
     * No initializer, so 0 until set; the Javadoc on its getter above describes it.
     */
    private int fuse_score_calc_type;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    /**
     * Builds one string listing every field. Strings are wrapped in single quotes and printed raw,
     * so a null location shows as location='null', and fuse_score_detectdefectscores shows 'null'
     * here even though its getter returns "". Numbers appear unquoted, for example id=5,
     * position=0.
     */
    @Override
    public String toString() {
        return "DefectspotBean{" +
                "id=" + id +
                ", userid=" + userid +
                ", carid=" + carid +
                ", information_id=" + information_id +
                ", pic_id='" + pic_id + '\'' +
                ", type=" + type +
                ", task_id=" + task_id +
                ", detect_item=" + detect_item +
                ", detectlevel=" + detectlevel +
                ", detectitemid='" + detectitemid + '\'' +
                ", detect_item_new='" + detect_item_new + '\'' +
                ", detectdefectid='" + detectdefectid + '\'' +
                ", detectdefectname='" + detectdefectname + '\'' +
                ", detectdefectlevel='" + detectdefectlevel + '\'' +
                ", detectdefecttype='" + detectdefecttype + '\'' +
                ", detectitemmapid='" + detectitemmapid + '\'' +
                ", detectmark=" + detectmark +
                ", detectareatype=" + detectareatype +
                ", defectpic='" + defectpic + '\'' +
                ", original='" + original + '\'' +
                ", point='" + point + '\'' +
                ", carsourcedetectid=" + carsourcedetectid +
                ", position=" + position +
                ", location='" + location + '\'' +
                ", material='" + material + '\'' +
                ", thickness='" + thickness + '\'' +
                ", damage='" + damage + '\'' +
                ", defectname='" + defectname + '\'' +
                ", ishave_area=" + ishave_area +
                ", sub_module_key='" + sub_module_key + '\'' +
                ", sub_module_name='" + sub_module_name + '\'' +
                ", V1='" + V1 + '\'' +
                ", V2='" + V2 + '\'' +
                ", V3='" + V3 + '\'' +
                ", V4='" + V4 + '\'' +
                ", V5='" + V5 + '\'' +
                ", V6='" + V6 + '\'' +
                ", V7='" + V7 + '\'' +
                ", V8='" + V8 + '\'' +
                ", V9='" + V9 + '\'' +
                ", V10='" + V10 + '\'' +
                ", module_key='" + module_key + '\'' +
                ", area_type=" + area_type +
                ", subtitles='" + subtitles + '\'' +
                ", subtitles_time=" + subtitles_time +
                ", subtitles_long=" + subtitles_long +
                ", fuse_score=" + fuse_score +
                ", fuse_status=" + fuse_status +
                ", fuse_direct_detectdefectid='" + fuse_direct_detectdefectid + '\'' +
                ", fuse_score_detectdefectid='" + fuse_score_detectdefectid + '\'' +
                ", fuse_direct_detectdefectname='" + fuse_direct_detectdefectname + '\'' +
                ", fuse_score_detectdefectname='" + fuse_score_detectdefectname + '\'' +
                ", silver_direct_detectdefectid='" + silver_direct_detectdefectid + '\'' +
                ", silver_direct_detectdefectname='" + silver_direct_detectdefectname + '\'' +
                ", silver_type=" + silver_type +
                ", fuse_score_detectdefectscores='" + fuse_score_detectdefectscores + '\'' +
                ", fuse_score_calc_type=" + fuse_score_calc_type +
                '}';
    }
}
