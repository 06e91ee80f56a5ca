/*
 * Stand-in for the Baidu BOS Android SDK (com.baidubce, bce-android-sdk), which is not served on Maven
 * Central; the served bce-java-sdk has another API (no services.bos.callback.BosProgressCallback,
 * no ObjectMetadata.getCrc32()), so it cannot build the app's BaiduYunUploader. The BosClient of this
 * stand-in keeps objects on this machine (see BosClient); only the members the app calls.
 */
package com.baidubce.services.bos;

import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceSessionCredentials;

public class BosClientConfiguration {
    private DefaultBceSessionCredentials credentials;
    private String endpoint;
    private Protocol protocol = Protocol.HTTP;

    public void setCredentials(DefaultBceSessionCredentials credentials) {
        this.credentials = credentials;
    }

    public DefaultBceSessionCredentials getCredentials() {
        return credentials;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public Protocol getProtocol() {
        return protocol;
    }
}
