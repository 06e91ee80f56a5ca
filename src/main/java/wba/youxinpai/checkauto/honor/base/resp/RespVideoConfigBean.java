/*
 * Video config with a storage type and a directory; type can be both read and set, while directory
 * can only be set here.
 */
package wba.youxinpai.checkauto.honor.base.resp;

/**
 * 检测视频的配置：视频存到哪里（type：存储平台）、目录
 */
public class RespVideoConfigBean {

    private String type;
    private String directory;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }
}
