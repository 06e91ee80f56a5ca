/*
 * Holds one section photo record: ids that tie it to a user, an inspection, a car and a module
 * group, plus file names and paths, a watermark flag and ten spare string values. The full
 * constructor fills everything except the database id, and toString renders every field as text.
 * All string fields start as empty strings, so an unset string field reads as empty rather than
 * null.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;

public class SectionPicBean implements Serializable {

    private int id;//数据库主键id
    private String pic_id = "";//数据唯一标示UUID
    private String FileName = "";//文件存储名称；
    private String originalfilename = "";//文件原始名称；
    private String module_key = "";//模块唯一标示
    private String item_module_key = "";//分组唯一标示
    private String section_name = "";//分组名字
    private String compositionfilepath = "";//组合图地址
    private String originalfilepath = "";//原始图片地址
    /**
     * The spare values V1 to V10 have no fixed meaning in this class. Each defaults to an empty
     * string and is read or written only through its own accessor pair and the constructor.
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
     * The int ids default to 0, which the class does not distinguish from a real id of 0.
     */
    private int UserId;//用户Id
    private int information_id;//点检id
    private int CarId;//车辆Id
    private int FileType;//文件类型；
    private int FileId;//照片文件Id
    private int picmark;//水印标识（0不显示水印，1显示水印）

    public SectionPicBean() {
    }

    /**
     * Parameter order differs from field order. Here originalfilepath comes before
     * compositionfilepath, the reverse of the declarations, and both are strings, so swapping them
     * at a call site compiles without error. Passing null for any string replaces the empty-string
     * default.
     */
    public SectionPicBean(int userId, int information_id, int carId, String pic_id, int fileType, String fileName, int fileId, String originalfilename, String module_key, String item_module_key, String section_name, int picmark, String originalfilepath, String compositionfilepath, String value1, String value2, String value3, String value4, String value5, String v6, String v7, String v8, String v9, String v10) {
        UserId = userId;
        this.information_id = information_id;
        CarId = carId;
        this.pic_id = pic_id;
        FileType = fileType;
        FileName = fileName;
        FileId = fileId;
        this.originalfilename = originalfilename;
        this.module_key = module_key;
        this.item_module_key = item_module_key;
        this.section_name = section_name;
        this.picmark = picmark;
        this.compositionfilepath = compositionfilepath;
        this.originalfilepath = originalfilepath;
        // value1 to value5, then v6 to v10, map in order onto V1 to V10.
        this.V1 = value1;
        this.V2 = value2;
        this.V3 = value3;
        this.V4 = value4;
        this.V5 = value5;
        this.V6 = v6;
        this.V7 = v7;
        this.V8 = v8;
        this.V9 = v9;
        this.V10 = v10;
    }

    /**
     * id is not a constructor argument, so it stays 0 until setId is called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInformation_id() {
        return information_id;
    }

    public void setInformation_id(int information_id) {
        this.information_id = information_id;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getCarId() {
        return CarId;
    }

    public void setCarId(int carId) {
        CarId = carId;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public String getFileName() {
        return FileName;
    }

    /**
     * Setters accept null, so after setFileName(null), getFileName returns null despite the
     * field's empty-string default; the same holds for every string setter.
     */
    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public int getFileId() {
        return FileId;
    }

    public void setFileId(int fileId) {
        FileId = fileId;
    }

    public String getOriginalfilename() {
        return originalfilename;
    }

    public void setOriginalfilename(String originalfilename) {
        this.originalfilename = originalfilename;
    }

    public String getModule_key() {
        return module_key;
    }

    public void setModule_key(String module_key) {
        this.module_key = module_key;
    }

    public String getItem_module_key() {
        return item_module_key;
    }

    public void setItem_module_key(String item_module_key) {
        this.item_module_key = item_module_key;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    /**
     * picmark is not range-checked, so values other than 0 and 1 are stored as given.
     */
    public int getPicmark() {
        return picmark;
    }

    public void setPicmark(int picmark) {
        this.picmark = picmark;
    }

    public String getCompositionfilepath() {
        return compositionfilepath;
    }

    public void setCompositionfilepath(String compositionfilepath) {
        this.compositionfilepath = compositionfilepath;
    }

    public String getOriginalfilepath() {
        return originalfilepath;
    }

    public void setOriginalfilepath(String originalfilepath) {
        this.originalfilepath = originalfilepath;
    }

    /**
     * The spare accessors do no trimming or conversion, so any whitespace or null set here is
     * returned unchanged.
     */
    public String getV1() {
        return V1;
    }

    public void setV1(String v1) {
        V1 = v1;
    }

    public String getV2() {
        return V2;
    }

    public void setV2(String v2) {
        V2 = v2;
    }

    public String getV3() {
        return V3;
    }

    public void setV3(String v3) {
        V3 = v3;
    }

    public String getV4() {
        return V4;
    }

    public void setV4(String v4) {
        V4 = v4;
    }

    public String getV5() {
        return V5;
    }

    public void setV5(String v5) {
        V5 = v5;
    }

    public String getV6() {
        return V6;
    }

    public void setV6(String v6) {
        V6 = v6;
    }

    public String getV7() {
        return V7;
    }

    public void setV7(String v7) {
        V7 = v7;
    }

    public String getV8() {
        return V8;
    }

    public void setV8(String v8) {
        V8 = v8;
    }

    public String getV9() {
        return V9;
    }

    public void setV9(String v9) {
        V9 = v9;
    }

    public String getV10() {
        return V10;
    }

    public void setV10(String v10) {
        V10 = v10;
    }

    /**
     * Lists every field and wraps string fields in single quotes, so leading or trailing spaces in
     * a value stay visible; a null string field prints as 'null'.
     */
    @Override
    public String toString() {
        return "SectionPicBean{id=" + id + ", UserId=" + UserId + ", information_id=" + information_id + ", CarId=" + CarId + ", pic_id='" + pic_id + "', FileType=" + FileType + ", FileName='" + FileName + "', originalfilename='" + originalfilename + "', module_key='" + module_key + "', item_module_key='" + item_module_key + "', section_name='" + section_name + "', compositionfilepath='" + compositionfilepath + "', originalfilepath='" + originalfilepath + "', FileId=" + FileId + ", picmark=" + picmark + ", V1='" + V1 + '\'' + ", V2='" + V2 + '\'' + ", V3='" + V3 + '\'' + ", V4='" + V4 + '\'' + ", V5='" + V5 + '\'' + ", V6='" + V6 + '\'' + ", V7='" + V7 + '\'' + ", V8='" + V8 + '\'' + ", V9='" + V9 + '\'' + ", V10='" + V10 + '\'' + '}';
    }
}
