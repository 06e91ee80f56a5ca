package wba.youxinpai.checkauto.honor.upload.upload.intercept;

/**
 * Chooses the bucket name from the local path of the file about to be uploaded.
 */
public interface UploadInterceptor {
    /**
     * @param s 将要上传的文件路径
     * @return 要上传文件的桶的名字
     */
    String convert(String s);
}
