/*
 * Stand-in for the Baidu BOS Android SDK (com.baidubce, bce-android-sdk), which is not served on Maven
 * Central; the served bce-java-sdk has another API (no services.bos.callback.BosProgressCallback,
 * no ObjectMetadata.getCrc32()), so it cannot build the app's BaiduYunUploader. The BosClient of this
 * stand-in keeps objects on this machine (see BosClient); only the members the app calls.
 */
package com.baidubce.services.bos.model;

public class PartETag {
    private int partNumber;
    private String eTag;

    public PartETag(int partNumber, String eTag) {
        this.partNumber = partNumber;
        this.eTag = eTag;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public String getETag() {
        return eTag;
    }

    @Override
    public String toString() {
        return "PartETag{partNumber=" + partNumber + ", eTag='" + eTag + "'}";
    }
}
