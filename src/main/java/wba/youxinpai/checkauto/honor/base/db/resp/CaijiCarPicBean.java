/*
 * Holds the key, name and url of one collected car photo, filled in through its three setters.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

/**
 * 采集上传的一张照片：key、名称、地址
 */
public class CaijiCarPicBean {

    private String key;
    private String name;
    private String url;

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
