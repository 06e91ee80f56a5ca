/*
 * Manager returned by UploadFactory's default branch. hasInit reports false, init, start and stop
 * return the same instance without any effect, and getUploadingFiles returns null. Adding files
 * and callbacks still works through BaseUploadManager.
 */
package wba.youxinpai.checkauto.honor.upload.upload;

import java.util.List;

class NullUploadManagerImpl extends BaseUploadManager {

    /**
     * The instance is created the first time getInstance runs, and JVM class initialization makes
     * that creation happen once.
     */
    private static class Holder {
        private static NullUploadManagerImpl INSTANCE = new NullUploadManagerImpl();
    }

    protected static NullUploadManagerImpl getInstance() {
        return Holder.INSTANCE;
    }

    private NullUploadManagerImpl() {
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
