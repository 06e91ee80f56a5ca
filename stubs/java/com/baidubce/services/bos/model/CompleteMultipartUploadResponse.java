/*
 * Stand-in for the Baidu BOS Android SDK (com.baidubce, bce-android-sdk), which is not served on Maven
 * Central; the served bce-java-sdk has another API (no services.bos.callback.BosProgressCallback,
 * no ObjectMetadata.getCrc32()), so it cannot build the app's BaiduYunUploader. The BosClient of this
 * stand-in keeps objects on this machine (see BosClient); only the members the app calls.
 */
package com.baidubce.services.bos.model;

public class CompleteMultipartUploadResponse {
    private final String bucketName;
    private final String key;
    private final String location;
    private final String eTag;

    public CompleteMultipartUploadResponse(String bucketName, String key, String location, String eTag) {
        this.bucketName = bucketName;
        this.key = key;
        this.location = location;
        this.eTag = eTag;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public String getLocation() {
        return location;
    }

    public String getETag() {
        return eTag;
    }

    @Override
    public String toString() {
        return "CompleteMultipartUploadResponse{bucketName='" + bucketName + "', key='" + key
                + "', location='" + location + "', eTag='" + eTag + "'}";
    }
}
