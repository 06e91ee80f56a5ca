/*
 * Carries the permission flags, the video-audit flag and the pass rate from a count response,
 * parsed by Gson from keys named like the fields. The same six keys also appear on RespCityBean
 * and RespWeatherInfoBean.
 */
package wba.youxinpai.checkauto.honor.login.resp;

public class RespDataCountBean {
    /**
     * is_allot : 1
     * is_checking : 1
     * is_finish : 1
     * is_fusing : 1
     * percent_of_pass : 10%
     * video_audit : 1
     */

    private int is_allot;
    /**
     * Missing keys leave these ints at 0, which cannot be told apart from an explicit 0.
     */
    private int is_checking;
    private int is_finish;
    private int is_fusing;
    private int video_audit;
    /**
     * A String because the sample value "10%" includes the percent sign.
     */
    private String percent_of_pass;

    public int getIs_allot() {
        return is_allot;
    }

    public void setIs_allot(int is_allot) {
        this.is_allot = is_allot;
    }

    public int getIs_checking() {
        return is_checking;
    }

    public void setIs_checking(int is_checking) {
        this.is_checking = is_checking;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public int getIs_fusing() {
        return is_fusing;
    }

    public void setIs_fusing(int is_fusing) {
        this.is_fusing = is_fusing;
    }

    public int getVideo_audit() {
        return video_audit;
    }

    public void setVideo_audit(int video_audit) {
        this.video_audit = video_audit;
    }

    public String getPercent_of_pass() {
        return percent_of_pass;
    }

    public void setPercent_of_pass(String percent_of_pass) {
        this.percent_of_pass = percent_of_pass;
    }
}
