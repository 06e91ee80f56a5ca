/*
 * Plain mutable holder for one recorded condition video, with a getter and a setter per field and
 * no logic. Every field is a String that starts as null. A reader must therefore handle a missing
 * or non-numeric time, duration or size before doing arithmetic with it.
 */
package wba.youxinpai.checkauto.honor.b2bcarmodel;

/**
 * Des:工况视频 (发动机工况 FDJGK, 尾气工况 WQGK), kept as JSON in the car record's V8.
 * duringTime is in milliseconds and videoSize in M, both as text.
 */
public class ConditionVideoBean {

    private String conditionName;
    /**
     * Set separately from conditionName; nothing here keeps the key and the name consistent with
     * each other.
     */
    private String conditionKey;
    /**
     * Stored as given; nothing here checks that a file exists at this path.
     */
    private String locationPath;
    private String beginTime;
    private String duringTime;
    private String videoSize;

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public String getConditionKey() {
        return conditionKey;
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    public String getLocationPath() {
        return locationPath;
    }

    public void setLocationPath(String locationPath) {
        this.locationPath = locationPath;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getDuringTime() {
        return duringTime;
    }

    public void setDuringTime(String duringTime) {
        this.duringTime = duringTime;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }
}
