/*
 * Holds one video record as plain mutable state: numeric ids tying it to a user, information
 * entry, task and car, module labels, the file's name and path, progress, status, duration, a tag
 * list, a speed string and fuse_status. Getters and setters read and write single fields directly
 * with no checks. getUpLoadKey joins the id, a caller-given alias and user_id into one string, and
 * toString renders most fields on one line.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.util.List;

public class VideoItemBean {
    /**
     * Zero until set. It leads the key built by getUpLoadKey, so two beans with the same id and
     * user_id give the same key for the same alias.
     */
    private int id;

    private int user_id;

    private int infomation_id;

    private int task_id;

    private int car_id;

    private String module_name;

    private String module_alias;

    /**
     * Both alias-name fields start as an empty string rather than null, so their getters return ""
     * on a fresh bean.
     */
    private String module_alias_name = "";

    private String module_item_alias_name = "";

    private String file_name;

    private String file_path;

    /**
     * progress and status start at 0. Their setters store any int, so no range is enforced here.
     */
    private int progress = 0;

    private int status = 0;

    private long duration;

    /**
     * Left null until setTags is called, so callers iterating getTags() must handle null.
     */
    private List<VideoTagBean> tags;

    private String speed;

    //熔断状态
    private int fuse_status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getInfomation_id() {
        return infomation_id;
    }

    public void setInfomation_id(int infomation_id) {
        this.infomation_id = infomation_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getModule_alias() {
        return module_alias;
    }

    public void setModule_alias(String module_alias) {
        this.module_alias = module_alias;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<VideoTagBean> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getTags.
     */
    public void setTags(List<VideoTagBean> tags) {
        this.tags = tags;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getModule_alias_name() {
        return module_alias_name;
    }

    public void setModule_alias_name(String module_alias_name) {
        this.module_alias_name = module_alias_name;
    }

    public int getFuse_status() {
        return fuse_status;
    }

    public void setFuse_status(int fuse_status) {
        this.fuse_status = fuse_status;
    }

    public String getModule_item_alias_name() {
        return module_item_alias_name;
    }

    public void setModule_item_alias_name(String module_item_alias_name) {
        this.module_item_alias_name = module_item_alias_name;
    }

    /**
     * 获取UpLoadKey
     */
    public String getUpLoadKey(String module_alias) {
        // The middle slot uses the parameter, not the module_alias field. For example, id 12,
        // argument "front" and user_id 7 give "12_front_7". Java string concatenation joins a null
        // argument as the text "null".
        return id + "_" + module_alias + "_" + user_id;
    }

    @Override
    public String toString() {
        // Quotes the string fields and prints tags through the list's own toString, which shows
        // "null" when no list was set.
        return "VideoItemBean{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", infomation_id=" + infomation_id +
                ", task_id=" + task_id +
                ", car_id=" + car_id +
                ", module_name='" + module_name + '\'' +
                ", module_alias='" + module_alias + '\'' +
                ", module_alias_name='" + module_alias_name + '\'' +
                ", file_name='" + file_name + '\'' +
                ", file_path='" + file_path + '\'' +
                ", progress=" + progress +
                ", status=" + status +
                ", duration=" + duration +
                ", tags=" + tags +
                ", speed='" + speed + '\'' +
                ", fuse_status=" + fuse_status +
                '}';
    }
}
