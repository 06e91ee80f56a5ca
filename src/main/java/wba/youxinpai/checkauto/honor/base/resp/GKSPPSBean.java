/*
 * Holds three sets of video metadata, one for each field prefix fdj_, wq_ and qcwg_, and each set
 * has a URL, cover picture, duration, size and filming time, all stored as Strings. Every field
 * starts as an empty string, so a new instance reads "" rather than null until a setter or a
 * direct assignment replaces it. The fields are public and also have getters and setters, and both
 * routes read and write the same storage. toString prints all fifteen values on one line.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and data serialized before the change then fails to deserialize.
 */
public class GKSPPSBean implements Serializable {
    public String fdj_video_url = "";//发动机视频
    public String fdj_video_cover_pic = "";//发动机视频封面图
    public String fdj_video_duration = "";//发动机视频时长
    public String fdj_video_capacity = "";//发动机视频大小
    public String fdj_video_filming_time = "";//发动机拍摄时间
    public String wq_video_url = "";//外窥视频
    public String wq_video_cover_pic = "";//外窥封面图
    /**
     * The wq_ duration and size follow the same pattern as the fdj_ group and also default to "".
     */
    public String wq_video_duration = "";
    public String wq_video_capacity = "";
    public String wq_video_filming_time = ""; //外窥拍摄时间
    public String qcwg_video_url = "";//汽车外观视频
    public String qcwg_video_cover_pic = "";//汽车外观封面图
    public String qcwg_video_duration = "";
    /**
     * In the qcwg_ group the filming time is declared before the size, the reverse of the other
     * two groups, and toString keeps that order.
     */
    public String qcwg_video_filming_time = "";
    public String qcwg_video_capacity = "";

    public String getFdj_video_url() {
        return fdj_video_url;
    }

    /**
     * Setters store whatever they receive, null included, so the empty-string default holds only
     * until a setter or direct assignment writes null.
     */
    public void setFdj_video_url(String fdj_video_url) {
        this.fdj_video_url = fdj_video_url;
    }

    public String getFdj_video_cover_pic() {
        return fdj_video_cover_pic;
    }

    public void setFdj_video_cover_pic(String fdj_video_cover_pic) {
        this.fdj_video_cover_pic = fdj_video_cover_pic;
    }

    public String getFdj_video_duration() {
        return fdj_video_duration;
    }

    public void setFdj_video_duration(String fdj_video_duration) {
        this.fdj_video_duration = fdj_video_duration;
    }

    public String getFdj_video_capacity() {
        return fdj_video_capacity;
    }

    public void setFdj_video_capacity(String fdj_video_capacity) {
        this.fdj_video_capacity = fdj_video_capacity;
    }

    public String getFdj_video_filming_time() {
        return fdj_video_filming_time;
    }

    public void setFdj_video_filming_time(String fdj_video_filming_time) {
        this.fdj_video_filming_time = fdj_video_filming_time;
    }

    public String getWq_video_url() {
        return wq_video_url;
    }

    public void setWq_video_url(String wq_video_url) {
        this.wq_video_url = wq_video_url;
    }

    public String getWq_video_cover_pic() {
        return wq_video_cover_pic;
    }

    public void setWq_video_cover_pic(String wq_video_cover_pic) {
        this.wq_video_cover_pic = wq_video_cover_pic;
    }

    public String getWq_video_duration() {
        return wq_video_duration;
    }

    public void setWq_video_duration(String wq_video_duration) {
        this.wq_video_duration = wq_video_duration;
    }

    public String getWq_video_capacity() {
        return wq_video_capacity;
    }

    public void setWq_video_capacity(String wq_video_capacity) {
        this.wq_video_capacity = wq_video_capacity;
    }

    public String getWq_video_filming_time() {
        return wq_video_filming_time;
    }

    public void setWq_video_filming_time(String wq_video_filming_time) {
        this.wq_video_filming_time = wq_video_filming_time;
    }

    public String getQcwg_video_url() {
        return qcwg_video_url;
    }

    public void setQcwg_video_url(String qcwg_video_url) {
        this.qcwg_video_url = qcwg_video_url;
    }

    public String getQcwg_video_cover_pic() {
        return qcwg_video_cover_pic;
    }

    public void setQcwg_video_cover_pic(String qcwg_video_cover_pic) {
        this.qcwg_video_cover_pic = qcwg_video_cover_pic;
    }

    public String getQcwg_video_duration() {
        return qcwg_video_duration;
    }

    public void setQcwg_video_duration(String qcwg_video_duration) {
        this.qcwg_video_duration = qcwg_video_duration;
    }
    public String getQcwg_video_filming_time() {
        return qcwg_video_filming_time;
    }

    public void setQcwg_video_filming_time(String qcwg_video_filming_time) {
        this.qcwg_video_filming_time = qcwg_video_filming_time;
    }


    public String getQcwg_video_capacity() {
        return qcwg_video_capacity;
    }

    public void setQcwg_video_capacity(String qcwg_video_capacity) {
        this.qcwg_video_capacity = qcwg_video_capacity;
    }



    /**
     * Lists all fifteen fields in declaration order, each value inside single quotes. A default
     * field prints as fdj_video_url='' and a null one as fdj_video_url='null', which looks the
     * same as the text "null".
     */
    @Override
    public String toString() {
        return "GKSPPSBean{" +
                "fdj_video_url='" + fdj_video_url + '\'' +
                ", fdj_video_cover_pic='" + fdj_video_cover_pic + '\'' +
                ", fdj_video_duration='" + fdj_video_duration + '\'' +
                ", fdj_video_capacity='" + fdj_video_capacity + '\'' +
                ", fdj_video_filming_time='" + fdj_video_filming_time + '\'' +
                ", wq_video_url='" + wq_video_url + '\'' +
                ", wq_video_cover_pic='" + wq_video_cover_pic + '\'' +
                ", wq_video_duration='" + wq_video_duration + '\'' +
                ", wq_video_capacity='" + wq_video_capacity + '\'' +
                ", wq_video_filming_time='" + wq_video_filming_time + '\'' +
                ", qcwg_video_url='" + qcwg_video_url + '\'' +
                ", qcwg_video_cover_pic='" + qcwg_video_cover_pic + '\'' +
                ", qcwg_video_duration='" + qcwg_video_duration + '\'' +
                ", qcwg_video_filming_time='" + qcwg_video_filming_time + '\'' +
                ", qcwg_video_capacity='" + qcwg_video_capacity + '\'' +
                '}';
    }
}
