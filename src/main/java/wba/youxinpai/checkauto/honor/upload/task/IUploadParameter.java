package wba.youxinpai.checkauto.honor.upload.task;

/**
 * description : 上传的一些参数
 */
public interface IUploadParameter {

    /**
     * 获取本地文件路径
     */
    String getUploadLocalPath(Object otherParams);

    /**
     * 获取上传请求的数据
     */
    Object getUploadReq(Object params);
}
