/*
 * A serializable record of the accessory check for one car, tied to a user, an attachment, a car
 * and the device OS. For lighting, tools, spare tire, hand door and key it pairs a status with a
 * free-text content field. The lighting, hand door and key statuses are ints, while the tools and
 * spare tire statuses are strings. Every field is read and written through its own getter and
 * setter, with no checks.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;

/**
 * 车辆必要配件信息采集
 *
 */
public class AccessoryInfomationBean implements Serializable {
    /**
     * userid, attachmentid and carid are ints with no initializer, so they read 0 until a setter
     * is called.
     */
    private int userid;
    private int attachmentid;
    /**
     * Unlike the other String fields this one has no "" initializer, so getMobiledeviceos returns
     * null until it is set.
     */
    private String mobiledeviceos;

    public String getMobiledeviceos() {
        return mobiledeviceos;
    }

    public void setMobiledeviceos(String mobiledeviceos) {
        this.mobiledeviceos = mobiledeviceos;
    }

    private int carid;

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getAttachmentid() {
        return attachmentid;
    }

    public void setAttachmentid(int attachmentid) {
        this.attachmentid = attachmentid;
    }

    /**
     * The "" initializers mean the String getters return an empty string rather than null for a
     * fresh instance. That holds only until a caller passes null to a setter.
     */
    private String explain = "";
    /**
     * The three int statuses default to 0, so 0 cannot be told apart from "never set" here.
     */
    private int lightingstatus;
    private String toolsstatus = "";
    private String sparetirestatus = "";
    private int handdoorstatus;
    private int keystatus;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getLightingstatus() {
        return lightingstatus;
    }

    public void setLightingstatus(int lightingstatus) {
        this.lightingstatus = lightingstatus;
    }

    public String getToolsstatus() {
        return toolsstatus;
    }

    public void setToolsstatus(String toolsstatus) {
        this.toolsstatus = toolsstatus;
    }

    public String getSparetirestatus() {
        return sparetirestatus;
    }

    public void setSparetirestatus(String sparetirestatus) {
        this.sparetirestatus = sparetirestatus;
    }

    public int getHanddoorstatus() {
        return handdoorstatus;
    }

    public void setHanddoorstatus(int handdoorstatus) {
        this.handdoorstatus = handdoorstatus;
    }

    public int getKeystatus() {
        return keystatus;
    }

    public void setKeystatus(int keystatus) {
        this.keystatus = keystatus;
    }

    /**
     * Each content field pairs with the status of the same prefix, for example lightingcontent
     * with lightingstatus. All of them start as "".
     */
    private String lightingcontent = "";
    private String toolscontent = "";
    private String sparetirecontent = "";
    private String handdoorcontent = "";
    private String keycontent = "";

    public String getLightingcontent() {
        return lightingcontent;
    }

    public void setLightingcontent(String lightingcontent) {
        this.lightingcontent = lightingcontent;
    }

    public String getToolscontent() {
        return toolscontent;
    }

    public void setToolscontent(String toolscontent) {
        this.toolscontent = toolscontent;
    }

    public String getSparetirecontent() {
        return sparetirecontent;
    }

    public void setSparetirecontent(String sparetirecontent) {
        this.sparetirecontent = sparetirecontent;
    }

    public String getHanddoorcontent() {
        return handdoorcontent;
    }

    public void setHanddoorcontent(String handdoorcontent) {
        this.handdoorcontent = handdoorcontent;
    }

    public String getKeycontent() {
        return keycontent;
    }

    public void setKeycontent(String keycontent) {
        this.keycontent = keycontent;
    }

    /**
     * The output starts with carid and leaves out attachmentid and mobiledeviceos. A String field
     * set to null prints as "null", so a fresh bean prints explain= followed by nothing.
     */
    @Override
    public String toString() {
        return "AccessoryInfomationBean [carid=" + carid + ", userid=" + userid + ", explain=" + explain
                + ", lightingstatus=" + lightingstatus + ", toolsstatus=" + toolsstatus
                + ", sparetirestatus=" + sparetirestatus + ", handdoorstatus=" + handdoorstatus + ", keystatus=" + keystatus
                + ", lightingcontent=" + lightingcontent + ", toolscontent=" + toolscontent + ", sparetirecontent="
                + sparetirecontent + ", handdoorcontent=" + handdoorcontent + ", keycontent=" + keycontent + "]";
    }

}
