/*
 * Plain data holder for one video tag: the information id and module alias it belongs to, the
 * tag's name and alias, and timing values stored as longs. Every field has a getter and a setter,
 * and toString prints all nine fields for logging.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

/**
 * 视频标记（videotag 表）：检测过程中某项在录像里的起止时间
 */
public class VideoTagBean {

    private int id;
    private int information_id;
    private String module_alias;
    private String tag_name;
    private String tag_alias;
    /**
     * duration_tag_time is stored on its own; this class never computes it from start_time and
     * end_time, so callers must keep the three values consistent themselves.
     */
    private long duration_tag_time;
    private int modify;
    private long start_time;
    private long end_time;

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

    public String getModule_alias() {
        return module_alias;
    }

    public void setModule_alias(String module_alias) {
        this.module_alias = module_alias;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_alias() {
        return tag_alias;
    }

    public void setTag_alias(String tag_alias) {
        this.tag_alias = tag_alias;
    }

    public long getDuration_tag_time() {
        return duration_tag_time;
    }

    public void setDuration_tag_time(long duration_tag_time) {
        this.duration_tag_time = duration_tag_time;
    }

    public int getModify() {
        return modify;
    }

    public void setModify(int modify) {
        this.modify = modify;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    @Override
    public String toString() {
        // The three string fields are wrapped in single quotes and numeric fields are left bare; a
        // null string prints as 'null'.
        return "VideoTagBean{id=" + id + ", information_id=" + information_id + ", module_alias='" + module_alias
                + "', tag_name='" + tag_name + "', tag_alias='" + tag_alias + "', duration_tag_time=" + duration_tag_time
                + ", modify=" + modify + ", start_time=" + start_time + ", end_time=" + end_time + "}";
    }
}
