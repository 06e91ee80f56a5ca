package wba.youxinpai.checkauto.honor.upload.upload;

import java.util.List;

/**
 * 百度云 BOS上传：本应用未接入该平台的客户端，与七牛、腾讯一样不做初始化，
 * start 与 stop 不做任何事，文件留在队列中，不回调。getUploadingFiles 返回 null。
 */
class BaiduUploadManagerImpl extends BaseUploadManager {

    private static class Holder {
        private static BaiduUploadManagerImpl INSTANCE = new BaiduUploadManagerImpl();
    }

    protected static BaiduUploadManagerImpl getInstance() {
        return Holder.INSTANCE;
    }

    private BaiduUploadManagerImpl() {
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
