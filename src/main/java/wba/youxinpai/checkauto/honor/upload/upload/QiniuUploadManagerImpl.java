/*
 * Manager returned for PlatType.QINIU. hasInit always reports false, init, start and stop return
 * this without acting, and getUploadingFiles returns null. File and callback bookkeeping comes
 * from BaseUploadManager.
 */
package wba.youxinpai.checkauto.honor.upload.upload;

import java.util.List;

class QiniuUploadManagerImpl extends BaseUploadManager {


    /**
     * Defers creating the single instance until getInstance first runs; class initialization makes
     * that happen once.
     */
    private static class Holder {
        private static QiniuUploadManagerImpl INSTANCE = new QiniuUploadManagerImpl();
    }

    protected static QiniuUploadManagerImpl getInstance() {
        return Holder.INSTANCE;
    }

    private QiniuUploadManagerImpl() {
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

    /**
     * 反序列化时返回单例
     */
    private Object readResolve() {
        return Holder.INSTANCE;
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
