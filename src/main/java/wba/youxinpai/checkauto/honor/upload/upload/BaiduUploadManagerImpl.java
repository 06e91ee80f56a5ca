package wba.youxinpai.checkauto.honor.upload.upload;

/**
 * 百度云 BOS上传：本应用未接入该平台的客户端，与七牛、腾讯一样不做初始化，
 * start 与 stop 不做任何事，文件留在队列中，不回调。getUploadingFiles 返回 null。
 * 空实现继承自 AliUploadManagerImpl，这里只保留自己的单例。
 */
class BaiduUploadManagerImpl extends AliUploadManagerImpl {

    private static class Holder {
        private static BaiduUploadManagerImpl INSTANCE = new BaiduUploadManagerImpl();
    }

    protected static BaiduUploadManagerImpl getInstance() {
        return Holder.INSTANCE;
    }

    private BaiduUploadManagerImpl() {
    }
}
