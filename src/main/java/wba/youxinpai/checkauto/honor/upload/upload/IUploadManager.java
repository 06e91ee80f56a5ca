package wba.youxinpai.checkauto.honor.upload.upload;

import java.util.List;

/**
 * Call order is addFile, addCallBack, then start. In WosUploadManagerImpl, init() calls reset(),
 * so files and callbacks added before init are dropped.
 */
public interface IUploadManager {

    /**
     * 是否已经初始化
     */
    boolean hasInit();

    /**
     * 初始化
     */
    IUploadManager init();

    /**
     * step1 添加上传文件
     *
     * @param filePath 文件路径
     */
    IUploadManager addFile(String filePath, UpLoadCallBack callBack);

    /**
     * Stops and clears queued files and all registered callbacks.
     */
    void reset();

    /**
     * 批量添加上传文件
     *
     * @param filePaths 文件路径
     */
    IUploadManager addFiles(List<String> filePaths);

    /**
     * step2 添加文件回调
     */
    IUploadManager addCallBack(UpLoadCallBack callBack);

    /**
     * step2 添加文件回调
     */
    IUploadManager addCallBack(String filePath, UpLoadCallBack callBack);

    /**
     * step3 执行上传
     */
    IUploadManager start();


    /**
     * 停止上传
     */
    IUploadManager stop();

    /**
     * 取消上传
     */
    IUploadManager cancelFiles(List<String> filePaths);

    /**
     * 获取正在上传中的文件
     */
    List<String> getUploadingFiles();
}
