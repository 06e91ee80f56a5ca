/*
 * Stand-in for the Baidu BOS Android SDK (com.baidubce, bce-android-sdk), which is not served on Maven
 * Central; the served bce-java-sdk has another API (no services.bos.callback.BosProgressCallback,
 * no ObjectMetadata.getCrc32()), so it cannot build the app's BaiduYunUploader. The BosClient of this
 * stand-in keeps objects on this machine (see BosClient); only the members the app calls.
 */
package com.baidubce.http;

import com.baidubce.auth.BceV1Signer;
import com.baidubce.services.bos.BosClientConfiguration;

public class BceHttpClient {
    private final BosClientConfiguration config;

    public BceHttpClient(BosClientConfiguration config, BceV1Signer signer) {
        this.config = config;
    }

    public BosClientConfiguration getConfig() {
        return config;
    }
}
