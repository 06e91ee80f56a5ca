/*
 * Holds the parameters of one upload: local file path, credentials, file id, bucket and app key.
 * WOSUploadManager builds the request URL from the app key, bucket and file id and reads the file
 * at filePath. As the Authorization header it sends wosToken for single uploads and wosAppKey for
 * sliced ones.
 */
package wba.youxinpai.checkauto.honor.upload.wos;

/**
 * @ClassName WosWFilePathInfo
 * @Description 上传参数（文件地址，各类token，uuid）
 **/
public class WosWFilePathInfo {
    private boolean insertOnly = false;
    private String filePath; // 文件的绝对路径
    private String wosToken;
    private String fileId;
    /**
     * The constructor sets wosFileExpire but not wosTokenExpire, which stays 0 until
     * setWosTokenExpire is called.
     */
    private long wosTokenExpire;
    private long wosFileExpire;
    private String bucketId;
    private String wosAppKey;

    /**
     * Argument order differs from field order: wosFileExpire comes before wosAppKey and bucketId,
     * and the app key precedes the bucket id, so swapped string arguments would compile but build
     * a different upload URL.
     */
    public WosWFilePathInfo(String filePath, String wosToken, String fileId, long wosFileExpire, String wosAppKey, String bucketId) {
        this.filePath = filePath;
        this.wosToken = wosToken;
        this.fileId = fileId;
        this.wosFileExpire = wosFileExpire;

        this.bucketId = bucketId;
        this.wosAppKey = wosAppKey;
    }

    public String getWosAppKey() {
        return wosAppKey;
    }

    public void setWosAppKey(String wosAppKey) {
        this.wosAppKey = wosAppKey;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getWosToken() {
        return wosToken;
    }

    public void setWosToken(String wosToken) {
        this.wosToken = wosToken;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public long getWosTokenExpire() {
        return wosTokenExpire;
    }

    public void setWosTokenExpire(long wosTokenExpire) {
        this.wosTokenExpire = wosTokenExpire;
    }

    public long getWosFileExpire() {
        return wosFileExpire;
    }

    public void setWosFileExpire(long wosFileExpire) {
        this.wosFileExpire = wosFileExpire;
    }

    public boolean isInsertOnly() {
        return insertOnly;
    }

    public void setInsertOnly(boolean insertOnly) {
        this.insertOnly = insertOnly;
    }
}
