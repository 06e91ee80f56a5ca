/*
 * Returns the manager for a PlatType. Every current constant has its own case, so default is only
 * a fallback, and a null type throws NullPointerException at the switch.
 */
package wba.youxinpai.checkauto.honor.upload.upload;

public class UploadFactory {

    public static IUploadManager create(PlatType type) {
        switch (type) {
            case ALI:
                return AliUploadManagerImpl.getInstance();//aliyun上传
            case ALI2:
                return AliUploadManagerBucket2Impl.getInstance();//aliyun上传 备胎
            case BAIDU:
                return BaiduUploadManagerImpl.getInstance();
            case QINIU://七牛云上传
                return QiniuUploadManagerImpl.getInstance();
            case TENCENT:
                return TencentUploadManagerImpl.getInstance();
            case WOS58:
                return WosUploadManagerImpl.getInstance();
            default:
                return NullUploadManagerImpl.getInstance();
        }
    }
}
