/*
 * Write-only holder: its fields are filled through setters and read only by toJson. toJson
 * serialises the whole object with the shared Gson instance from GsonUtil.
 */
package wba.youxinpai.checkauto.honor.base.check;

import wba.youxinpai.chake.library.utils.GsonUtil;

/**
 * 简    述：ConditionVideoBean 录好的工况视频，以 json 交给 RN 页面：本地路径、视频类型、首帧图、开始时间、时长（秒）、大小（字节）
 */
public class ConditionVideoBean {

    private String locationPath;
    /**
     * Being an int, an unset videoType is 0, while every unset String field stays null.
     */
    private int videoType;
    private String firstFramePicPath;
    private String beginTime;
    private String duringTime;
    private String videoSize;

    public void setLocationPath(String locationPath) {
        this.locationPath = locationPath;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setFirstFramePicPath(String firstFramePicPath) {
        this.firstFramePicPath = firstFramePicPath;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDuringTime(String duringTime) {
        this.duringTime = duringTime;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String toJson() {
        return GsonUtil.getGson().toJson(this);
    }
}
