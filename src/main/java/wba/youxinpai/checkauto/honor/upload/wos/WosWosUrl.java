/*
 * Holds the URLs of an uploaded file, with an optional digest and a flag saying the file already
 * existed on the server; on success WOSUploadManager fills only url and accessUrl.
 */
package wba.youxinpai.checkauto.honor.upload.wos;

import android.webkit.URLUtil;

public class WosWosUrl {
    private String url;
    private String accessUrl;

    private String sha2;
    /**
     * 接口返回的是0或1，表示woss中是否存在，当返回1，代表文件已经存在，无需重复上传
     */
    private boolean allhit = false;

    /**
     * Counts as valid when either address is an http or https URL according to
     * URLUtil.isNetworkUrl, so a null url still passes if accessUrl is a network URL.
     */
    public boolean isValidUrl(){
        return URLUtil.isNetworkUrl(url) || URLUtil.isNetworkUrl(accessUrl);
    }

    public WosWosUrl() {
    }

    /**
     * Leaves allhit false.
     */
    public WosWosUrl(String url, String accessUrl, String sha2) {
        this(url, accessUrl, sha2, false);
    }

    public WosWosUrl(String url, String accessUrl, String sha2, boolean hit) {
        this.url = url;
        this.accessUrl = accessUrl;
        this.sha2 = sha2;
        this.allhit = hit;
    }

    public String getUrl() {
        return url;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public String getSha2() {
        return sha2;
    }

    /**
     * allhit() and isAllhit() return the same field.
     */
    public boolean allhit() {
        return allhit;
    }

    public void setAllhit(boolean allhit) {
        this.allhit = allhit;
    }


    @Override
    public String toString() {
        return "url:" + url + ";accessUrl:" + accessUrl + ";allhit:" + allhit + ";sha2:" + sha2;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public void setSha2(String sha2) {
        this.sha2 = sha2;
    }

    public boolean isAllhit() {
        return allhit;
    }
}
