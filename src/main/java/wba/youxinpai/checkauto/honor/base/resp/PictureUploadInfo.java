/*
 * Holds an int code and the uploaded picture address, both settable. A new instance starts with
 * code 0 and pic null, so check code before using pic.
 */
package wba.youxinpai.checkauto.honor.base.resp;

/**
 * 一张图片的上传结果：code（-1 失败）、图片地址
 */
public class PictureUploadInfo {

    private int code;
    private String pic;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
