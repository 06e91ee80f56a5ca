package wba.youxinpai.checkauto.honor.upload.wos;

/**
 * Both callbacks carry the objectId, so one listener can tell several uploads apart.
 */
public interface IUploadListener {

    /**
     * 上传整体回调接口
     */
    interface OnUploadListener {

        /**
         * 上传成功
         *
         * @param objectId
         *         对象key
         * @param urlBean
         */
        void onUploadSuccess(String objectId, WosWosUrl urlBean);

        /**
         * 上传失败
         *
         * @param objectId
         *         对象key
         * @param error
         *         上传异常信息
         */
        void onUploadFailed(String objectId, WosWError error);
    }

    /**
     * 上传进度回调接口
     */
    interface OnUploadProgressListener {
        /**
         * 上传进度
         *
         * @param objectId
         *         对象key
         * @param uploadedSize
         *         已上传的字节数
         * @param totalSize
         *         文件总字节数
         */
        void onUploadProgress(String objectId, long uploadedSize, long totalSize);
    }

}
