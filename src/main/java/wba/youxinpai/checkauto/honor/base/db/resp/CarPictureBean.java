/*
 * Holds one picture record as a plain mutable bean. Integer keys tie the record to a user, a
 * vehicle information entry and a task. Strings carry the picture's project-relative path, its
 * local path and its module keys, and ten spare string slots, V1 to V10, carry further values. The
 * class has no logic beyond reading and writing fields, so every value is exactly what a caller
 * set, with no range or null checks. An instance is either built empty and filled through setters,
 * or built in one step through the 24-argument constructor.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

public class CarPictureBean {

    private int id;//主键

    private int userId;//用户ID

    private int information_id;//车辆信息中心的主键

    private int task_id;//任务id
    /**
     * Unlike the fields around it, this int has no documented meaning, and the class neither
     * interprets nor limits it.
     */
    private int type;

    private String pic_id;//图片在项目中的相对路径

    private String location_path;//本地路径
    /**
     * The 0/1 meaning is only a convention, because setIssuccess stores any int, so values other
     * than 0 and 1 pass through unchanged.
     */
    private int issuccess; //0:未成功上传 1：成功上传
    private int position; //图片位置标志
    private String defectPositon;//修饰图片位置
    private String module_key;//图片所对应所对应车型模块（包括外观、轮胎、内饰、功能）(关键字 1,2，3，4)
    /**
     * Like type, picmark is stored as a raw int with no range check or interpretation here.
     */
    private int picmark;
    private String item_module_key;
    private int pic_type; //是原始图片还是留档图片

    /**
     * Leaves every int at 0 and every String, including V1 to V10, at null until setters run.
     */
    public CarPictureBean() {
    }

    /**
     * Arguments are assigned strictly by position, and since nearly all are int or String, the
     * compiler cannot catch two swapped values. Note that type sits between task_id and pic_id,
     * and extra1 to extra10 land in V1 to V10 in order. For example, a call starting (1, 7, 30, 4,
     * 2, ...) gives id 1, userId 7, information_id 30, task_id 4 and type 2.
     */
    public CarPictureBean(int id, int userId, int information_id, int task_id, int type, String pic_id, String location_path, int issuccess, int position,
                          String defectPositon, String module_key, int picmark, String item_module_key, int pic_type,
                          String extra1, String extra2, String extra3, String extra4, String extra5, String extra6, String extra7, String extra8, String extra9, String extra10) {
        this.id = id;
        this.userId = userId;
        this.information_id = information_id;
        this.task_id = task_id;
        this.type = type;
        this.pic_id = pic_id;
        this.location_path = location_path;
        this.issuccess = issuccess;
        this.position = position;
        this.defectPositon = defectPositon;
        this.module_key = module_key;
        this.picmark = picmark;
        this.item_module_key = item_module_key;
        this.pic_type = pic_type;
        // No this. prefix is needed here because the parameters are named extraN, so V1 to V10 are
        // not shadowed.
        V1 = extra1;
        V2 = extra2;
        V3 = extra3;
        V4 = extra4;
        V5 = extra5;
        V6 = extra6;
        V7 = extra7;
        V8 = extra8;
        V9 = extra9;
        V10 = extra10;
    }

    /**
     * These are ten generic string slots with no fixed meaning in this class. Their setters take
     * parameters named extraN but write straight to the matching VN field.
     */
    private String V1;

    private String V2;

    private String V3;

    private String V4;

    private String V5;

    private String V6;

    private String V7;

    private String V8;

    private String V9;

    private String V10;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getInformation_id() {
        return information_id;
    }

    public void setInformation_id(int information_id) {
        this.information_id = information_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getLocation_path() {
        return location_path;
    }

    public void setLocation_path(String location_path) {
        this.location_path = location_path;
    }

    public int getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(int issuccess) {
        this.issuccess = issuccess;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDefectPositon() {
        return defectPositon;
    }

    public void setDefectPositon(String defectPositon) {
        this.defectPositon = defectPositon;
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

    public int getPicmark() {
        return picmark;
    }

    public void setPicmark(int picmark) {
        this.picmark = picmark;
    }

    public int getPic_type() {
        return pic_type;
    }

    public void setPic_type(int pic_type) {
        this.pic_type = pic_type;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getV1() {
        return V1;
    }

    public void setV1(String extra1) {
        V1 = extra1;
    }

    public String getV2() {
        return V2;
    }

    public void setV2(String extra2) {
        V2 = extra2;
    }

    public String getV3() {
        return V3;
    }

    public void setV3(String extra3) {
        V3 = extra3;
    }

    public String getV4() {
        return V4;
    }

    public void setV4(String extra4) {
        V4 = extra4;
    }

    public String getV5() {
        return V5;
    }

    public void setV5(String extra5) {
        V5 = extra5;
    }

    public String getV6() {
        return V6;
    }

    public void setV6(String extra6) {
        V6 = extra6;
    }

    public String getV7() {
        return V7;
    }

    public void setV7(String extra7) {
        V7 = extra7;
    }

    public String getV8() {
        return V8;
    }

    public void setV8(String extra8) {
        V8 = extra8;
    }

    public String getV9() {
        return V9;
    }

    public void setV9(String extra9) {
        V9 = extra9;
    }

    public String getV10() {
        return V10;
    }

    public void setV10(String extra10) {
        V10 = extra10;
    }

}
