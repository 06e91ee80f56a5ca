/*
 * Stand-in for the WOS upload SDK (com.dortefen.wos), a closed cloud-storage SDK that is not
 * served on Maven Central and whose service can't be reached here: what to upload (local file, upload
 * token, file id in the bucket, how long the file is kept). The bucket comes from the subclass.
 */
package com.dortefen.wos;

public class WFilePathInfo {
    private final String filePath;
    private final String token;
    private final String fileId;
    private final long fileExpire;

    public WFilePathInfo(String filePath, String token, String fileId, long fileExpire) {
        this.filePath = filePath;
        this.token = token;
        this.fileId = fileId;
        this.fileExpire = fileExpire;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getToken() {
        return token;
    }

    public String getFileId() {
        return fileId;
    }

    public long getFileExpire() {
        return fileExpire;
    }

    public String getBucket() {
        return "";
    }
}
