/*
 * Describes one file for WUploadManager.uploadAsync. getBucket returns the bucket that next()
 * chose, and the path, token, fileId and expiry go to the parent constructor.
 */
package wba.youxinpai.checkauto.honor.upload.upload;

import com.dortefen.wos.WFilePathInfo;

public class WuBaWFilePathInfo extends WFilePathInfo {
    public static final String APP_LOG = "applog";
    private String bucketId;

    public WuBaWFilePathInfo(String bucketId, String filePath, String uploadToken, String fileId, long wosFileExpire) {
        super(filePath, uploadToken, fileId, wosFileExpire);
        this.bucketId = bucketId;
    }

    @Override
    public String getBucket() {
        return bucketId;
    }
}
