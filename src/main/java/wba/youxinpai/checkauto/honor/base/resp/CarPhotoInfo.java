/*
 * Serializable holder for one main car photo: its direction, file name, local file path, network
 * url and an int defaultphoto flag. The path and the url are separate fields, and neither is
 * derived from the other here.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import java.io.Serializable;

/**
 * 车辆主图（示意图）的一张：方位、文件名、本地路径、网络地址、是否默认图
 */
public class CarPhotoInfo implements Serializable {

    private String direction;
    private String filename;
    private String filePath;
    private String url;
    private int defaultphoto;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDefaultphoto() {
        return defaultphoto;
    }

    public void setDefaultphoto(int defaultphoto) {
        this.defaultphoto = defaultphoto;
    }
}
