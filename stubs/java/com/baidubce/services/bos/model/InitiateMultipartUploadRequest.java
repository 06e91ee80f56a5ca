/*
 * Stand-in for the Baidu BOS Android SDK (com.baidubce, bce-android-sdk), which is not served on Maven
 * Central; the served bce-java-sdk has another API (no services.bos.callback.BosProgressCallback,
 * no ObjectMetadata.getCrc32()), so it cannot build the app's BaiduYunUploader. The BosClient of this
 * stand-in keeps objects on this machine (see BosClient); only the members the app calls.
 */
package com.baidubce.services.bos.model;

public class InitiateMultipartUploadRequest extends BucketKeyRequest {
    private final ObjectMetadata objectMetadata = new ObjectMetadata();

    public InitiateMultipartUploadRequest(String bucketName, String key) {
        super(bucketName, key, null);
    }

    public ObjectMetadata getObjectMetadata() {
        return objectMetadata;
    }
}
