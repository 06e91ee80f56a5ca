/*
 * Holds one sub-defect: its name, key and type, a point given by scaleX and scaleY, a kill flag, a
 * toward string, a color and a businessType string. DefectItemBean keeps a list of these in its
 * sub_defect_list.
 */
package wba.youxinpai.checkauto.honor.base.check;

import java.io.Serializable;

public class DefectSubItemBean implements Serializable {
    private String sub_defect_name; //子缺陷名称
    private String sub_defect_key; //子缺陷键值
    /**
     * Neither constructor sets this, so it stays null until setBusinessType runs.
     */
    private String businessType;

    private int sub_defect_type; //定损类型
    private float scaleX; //X轴坐标位置
    private float scaleY; //Y轴坐标位置
    /**
     * Neither constructor sets isKill, so every new instance starts with it false.
     */
    private boolean isKill = false;
    private String toward = ""; //击杀方向
    private int color;

    /**
     * Leaves name, key and businessType null, the numbers at 0 and toward as the empty string.
     */
    public DefectSubItemBean() {
    }

    /**
     * Sets seven fields. Passing null for toward replaces the empty-string default, and getToward
     * then returns null.
     */
    public DefectSubItemBean(String sub_defect_name, String sub_defect_key, int sub_defect_type, float scaleX, float scaleY, String toward, int color) {
        this.sub_defect_name = sub_defect_name;
        this.sub_defect_key = sub_defect_key;
        this.sub_defect_type = sub_defect_type;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.toward = toward;
        this.color = color;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public boolean isKill() {
        return isKill;
    }

    public void setKill(boolean kill) {
        isKill = kill;
    }

    public String getSub_defect_name() {
        return sub_defect_name;
    }

    public void setSub_defect_name(String sub_defect_name) {
        this.sub_defect_name = sub_defect_name;
    }

    public String getSub_defect_key() {
        return sub_defect_key;
    }

    public void setSub_defect_key(String sub_defect_key) {
        this.sub_defect_key = sub_defect_key;
    }

    public int getSub_defect_type() {
        return sub_defect_type;
    }

    public void setSub_defect_type(int sub_defect_type) {
        this.sub_defect_type = sub_defect_type;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public String getToward() {
        return toward;
    }

    public void setToward(String toward) {
        this.toward = toward;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
