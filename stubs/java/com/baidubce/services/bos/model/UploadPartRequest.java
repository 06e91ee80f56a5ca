/*
 * Stand-in for the Baidu BOS Android SDK (com.baidubce, bce-android-sdk), which is not served on Maven
 * Central; the served bce-java-sdk has another API (no services.bos.callback.BosProgressCallback,
 * no ObjectMetadata.getCrc32()), so it cannot build the app's BaiduYunUploader. The BosClient of this
 * stand-in keeps objects on this machine (see BosClient); only the members the app calls.
 */
package com.baidubce.services.bos.model;

import com.baidubce.services.bos.callback.BosProgressCallback;

import java.io.InputStream;

public class UploadPartRequest extends BucketKeyRequest {
    private InputStream inputStream;
    private long partSize;
    private int partNumber;
    private BosProgressCallback<UploadPartRequest> progressCallback;

    public UploadPartRequest() {
        super(null, null, null);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public long getPartSize() {
        return partSize;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public BosProgressCallback<UploadPartRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(BosProgressCallback<UploadPartRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }
}
