/*
 * Fluent entry point for one upload: it holds an engine, DefaultUploadEngine by default, and
 * forwards the listener, init and lifecycle calls to it. Call engine first, because
 * setUploadListener and init act on whichever engine is held at that moment.
 */
package wba.youxinpai.checkauto.honor.upload.task;

import android.util.Log;

/**
 * description : 文件上传相关，入口
 */
public class FileUploader {

    private IFileUploadEngine uploadEngine;

    private FileUploader() {

        uploadEngine = new DefaultUploadEngine();
    }

    /*持有一个静态实例的内部类*/
    public static class FileUploaderInner {
        final static FileUploader uploader = new FileUploader();
    }

    /*每次获取一个新的上传对象*/
    public static FileUploader get() {

        // Returns a fresh instance on each call, so uploads never share an engine or a listener.
        return new FileUploader();
    }

    /*设置具体上传引擎*/
    public FileUploader engine(IFileUploadEngine uploadEngine) {

        // A null engine keeps the current one.
        if (uploadEngine != null) {
            this.uploadEngine = uploadEngine;
        }
        return this;
    }

    /*设置上传回调，可以获取进度情况*/
    public FileUploader setUploadListener(IUploadListener listener) {

        uploadEngine.registerListener(listener);
        return this;
    }

    public FileUploader init(IUploadParameter parameter, IUploadRemoteStorage storage) {

        uploadEngine.init(parameter, storage);
        return this;
    }


    /**
     * With the default engine this can block the calling thread on network I/O.
     */
    public void start() {

        uploadEngine.start();
    }

    public void pause() {

        uploadEngine.pause();
    }

    public void stop() {

        uploadEngine.stop();
    }



    /**
     * Sample chain: engine(null) keeps the default engine, and the null storage selects the shared
     * default storage. Because the local path is empty, once a URL is obtained the listener
     * receives onError instead of an upload.
     */
    public static void test() {

        FileUploader uploader = FileUploader.get()
                .engine(null)
                .setUploadListener(new IUploadListener() {
                    @Override
                    public void onComplete(String filePath) {
                        Log.d("TAG", "onComplete: ");
                    }

                    @Override
                    public void onError(String msg, Exception e) {
                        Log.d("TAG", "onError: ");

                    }

                    @Override
                    public void onProgress(long progress, long max) {
                        Log.d("TAG", "onProgress: ");
                    }
                })
                .init(new IUploadParameter() {
                    @Override
                    public String getUploadLocalPath(Object object) {
                        return "";
                    }

                    @Override
                    public Object getUploadReq(Object object) {
                        return "";
                    }
                }, null);

        uploader.start();
        uploader.pause();
        uploader.stop();
    }
}
