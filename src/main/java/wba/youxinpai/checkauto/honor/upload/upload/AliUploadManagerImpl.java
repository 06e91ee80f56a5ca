/*
 * No-op upload manager. hasInit always returns false, while init, start and stop return this same
 * instance, so calls chain without doing anything. The package-private constructor lets subclasses
 * reuse this behaviour while each keeps its own holder-based singleton.
 */
package wba.youxinpai.checkauto.honor.upload.upload;

import java.util.List;

/**
 * 阿里云 OSS（主桶）上传：本应用未接入该平台的客户端，与七牛、腾讯一样不做初始化，
 * start 与 stop 不做任何事，文件留在队列中，不回调。getUploadingFiles 返回 null。
 */
class AliUploadManagerImpl extends BaseUploadManager {

    private static class Holder {
        private static AliUploadManagerImpl INSTANCE = new AliUploadManagerImpl();
    }

    protected static AliUploadManagerImpl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 供备用桶与百度云的管理器继承：它们同样未接入客户端，只各自保留一个单例。
     */
    AliUploadManagerImpl() {
    }

    @Override
    public boolean hasInit() {
        return false;
    }

    @Override
    public IUploadManager init() {
        return this;
    }

    @Override
    public IUploadManager start() {
        return this;
    }

    @Override
    public IUploadManager stop() {
        return this;
    }

    @Override
    public List<String> getUploadingFiles() {
        return null;
    }
}
