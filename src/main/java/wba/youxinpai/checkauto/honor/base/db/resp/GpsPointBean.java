/*
 * Holds one GPS point description made of five Strings (key, name, image url, video url and
 * explanation), each starting as "" and exposed through plain accessors.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

public class GpsPointBean {

    /**
     * Only the no-arg constructor exists, so all values come through the setters, and any of them
     * can be set to null.
     */
    public GpsPointBean() {
    }
    /*点key*/
    private String point_key = "";
    /*点名称*/
    private String point_name = "";
    /*点照片*/
    private String img_url = "";
    /*点视频*/
    private String video_url = "";
    /*点说明*/
    private String point_explain = "";

    public String getPoint_key() {
        return point_key;
    }

    public void setPoint_key(String point_key) {
        this.point_key = point_key;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getPoint_explain() {
        return point_explain;
    }

    public void setPoint_explain(String point_explain) {
        this.point_explain = point_explain;
    }

    /**
     * Lists all five fields; point_key is printed without quotes while the other four are
     * single-quoted, as in GpsPointBean{point_key=k1, point_name='Front', ...}.
     */
    @Override
    public String toString() {
        return "GpsPointBean{" +
                "point_key=" + point_key +
                ", point_name='" + point_name + '\'' +
                ", img_url='" + img_url + '\'' +
                ", video_url='" + video_url + '\'' +
                ", point_explain='" + point_explain + '\'' +
                '}';
    }
}
