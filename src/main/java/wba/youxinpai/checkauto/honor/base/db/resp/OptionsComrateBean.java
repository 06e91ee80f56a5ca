/*
 * Holds the condition grading of a vehicle as five parallel groups of fields, named facade,
 * condition, interior, skeleton and electrical, with no logic beyond getters and setters. Each
 * group has an int level, text for description, remark, video and num, and a separate long for the
 * video. The class is Serializable, so its field set is part of the serialized form, and changing
 * fields affects reading back copies serialized earlier.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;

/**
 * 车辆成色 实体类
 */

public class OptionsComrateBean implements Serializable {
    /**
     * Level fields are ints and default to 0 when never set, so 0 cannot be told apart from an
     * unset grade; the string fields default to null.
     */
    private int facade_level ;
    private String facade_desc ;
    private String facade_remark ;
    private String facade_video;
    private String facade_num;

    /**
     * The condition group repeats the facade layout field for field; keep all five groups in the
     * same shape when adding a property.
     */
    private int condition_level ;
    private String condition_desc ;
    private String condition_remark ;
    private String condition_video;
    private String condition_num;

    /**
     * Interior group, with the same five fields and defaults as facade.
     */
    private int interior_level ;
    private String interior_desc ;
    private String interior_remark ;
    private String interior_video ;
    private String interior_num;

    /**
     * Skeleton group; its accessors are listed first below, ahead of facade, so accessor order
     * does not follow field order.
     */
    private int skeleton_level ;
    private String skeleton_desc ;
    private String skeleton_remark ;
    private String skeleton_video ;
    private String skeleton_num;

    /**
     * Electrical group, the last of the five; its level, text fields and video length follow the
     * same defaults.
     */
    private int electrical_level ;
    private String electrical_desc ;
    private String electrical_remark ;
    private String electrical_video ;
    private String electrical_num;

    /**
     * Video lengths are kept apart from the five groups above as longs, one per group, each
     * defaulting to 0. The code does not tie a length to whether the matching video string is set.
     */
    private long facade_video_long;
    private long condition_video_long;
    private long interior_video_long;
    private long skeleton_video_long;
    private long electrical_video_long;

    /**
     * Plain accessors from here on. None validates or transforms its value, so a caller can store
     * any int as a level, including negatives.
     */
    public int getSkeleton_level() {
        return skeleton_level;
    }

    public void setSkeleton_level(int skeleton_level) {
        this.skeleton_level = skeleton_level;
    }

    public String getSkeleton_desc() {
        return skeleton_desc;
    }

    public void setSkeleton_desc(String skeleton_desc) {
        this.skeleton_desc = skeleton_desc;
    }

    public String getSkeleton_remark() {
        return skeleton_remark;
    }

    public void setSkeleton_remark(String skeleton_remark) {
        this.skeleton_remark = skeleton_remark;
    }

    public String getSkeleton_video() {
        return skeleton_video;
    }

    public void setSkeleton_video(String skeleton_video) {
        this.skeleton_video = skeleton_video;
    }

    public int getFacade_level() {
        return facade_level;
    }

    public void setFacade_level(int facade_level) {
        this.facade_level = facade_level;
    }

    public String getFacade_desc() {
        return facade_desc;
    }

    public void setFacade_desc(String facade_desc) {
        this.facade_desc = facade_desc;
    }

    public String getFacade_remark() {
        return facade_remark;
    }

    public void setFacade_remark(String facade_remark) {
        this.facade_remark = facade_remark;
    }

    public String getFacade_video() {
        return facade_video;
    }

    public void setFacade_video(String facade_video) {
        this.facade_video = facade_video;
    }

    public int getCondition_level() {
        return condition_level;
    }

    public void setCondition_level(int condition_level) {
        this.condition_level = condition_level;
    }

    public String getCondition_desc() {
        return condition_desc;
    }

    public void setCondition_desc(String condition_desc) {
        this.condition_desc = condition_desc;
    }

    public String getCondition_remark() {
        return condition_remark;
    }

    public void setCondition_remark(String condition_remark) {
        this.condition_remark = condition_remark;
    }

    public String getCondition_video() {
        return condition_video;
    }

    public void setCondition_video(String condition_video) {
        this.condition_video = condition_video;
    }

    public int getElectrical_level() {
        return electrical_level;
    }

    public void setElectrical_level(int electrical_level) {
        this.electrical_level = electrical_level;
    }

    public String getElectrical_desc() {
        return electrical_desc;
    }

    public void setElectrical_desc(String electrical_desc) {
        this.electrical_desc = electrical_desc;
    }

    public String getElectrical_remark() {
        return electrical_remark;
    }

    public void setElectrical_remark(String electrical_remark) {
        this.electrical_remark = electrical_remark;
    }

    public String getElectrical_video() {
        return electrical_video;
    }

    public void setElectrical_video(String electrical_video) {
        this.electrical_video = electrical_video;
    }

    /**
     * Accessors for the video lengths are interleaved with the level and text accessors rather
     * than grouped together.
     */
    public long getSkeleton_video_long() {
        return skeleton_video_long;
    }

    public void setSkeleton_video_long(long skeleton_video_long) {
        this.skeleton_video_long = skeleton_video_long;
    }

    public long getFacade_video_long() {
        return facade_video_long;
    }

    public void setFacade_video_long(long facade_video_long) {
        this.facade_video_long = facade_video_long;
    }

    public int getInterior_level() {
        return interior_level;
    }

    public void setInterior_level(int interior_level) {
        this.interior_level = interior_level;
    }

    public String getInterior_desc() {
        return interior_desc;
    }

    public void setInterior_desc(String interior_desc) {
        this.interior_desc = interior_desc;
    }

    public String getInterior_remark() {
        return interior_remark;
    }

    public void setInterior_remark(String interior_remark) {
        this.interior_remark = interior_remark;
    }

    public String getInterior_video() {
        return interior_video;
    }

    public void setInterior_video(String interior_video) {
        this.interior_video = interior_video;
    }



    /**
     * Setting a length does not change the matching video string, and the reverse holds too;
     * callers must update both when a video is replaced.
     */
    public long getInterior_video_long() {
        return interior_video_long;
    }

    public void setInterior_video_long(long interior_video_long) {
        this.interior_video_long = interior_video_long;
    }

    public long getCondition_video_long() {
        return condition_video_long;
    }

    public void setCondition_video_long(long condition_video_long) {
        this.condition_video_long = condition_video_long;
    }

    public long getElectrical_video_long() {
        return electrical_video_long;
    }

    public void setElectrical_video_long(long electrical_video_long) {
        this.electrical_video_long = electrical_video_long;
    }

    /**
     * The num fields are strings, not ints, so any numeric use needs parsing by the caller, and a
     * null num must be handled there.
     */
    public String getSkeleton_num() {
        return skeleton_num;
    }

    public void setSkeleton_num(String skeleton_num) {
        this.skeleton_num = skeleton_num;
    }

    public String getFacade_num() {
        return facade_num;
    }

    public void setFacade_num(String facade_num) {
        this.facade_num = facade_num;
    }

    public String getInterior_num() {
        return interior_num;
    }

    public void setInterior_num(String interior_num) {
        this.interior_num = interior_num;
    }

    public String getCondition_num() {
        return condition_num;
    }

    public void setCondition_num(String condition_num) {
        this.condition_num = condition_num;
    }

    public String getElectrical_num() {
        return electrical_num;
    }

    /**
     * setElectrical_num is the last accessor. A new group field needs both a getter and a setter
     * here, because the fields are private.
     */
    public void setElectrical_num(String electrical_num) {
        this.electrical_num = electrical_num;
    }
}
