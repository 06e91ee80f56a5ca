/*
 * Carries one download task record and turns it into an Android ContentValues for a database
 * insert or update. Each public string constant is a column key, and toContentValues pairs every
 * key with one field. Adding or renaming a field therefore means changing the constant, the field
 * and that method together. The task state fields start at 0 and version starts at "0", so a bean
 * that was never filled in still writes those values instead of null for those columns.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * 下载任务表
 */
public class OBDDownLoadTaskBean implements Serializable {

    /**
     * These strings are the exact keys written by toContentValues. Code that reads the stored row
     * back must use the same spellings, because each value is stored under the constant's text,
     * not under the field's name.
     */
    public static final String DOWNLOADID = "dwonloadid";
    public static final String DOWNLOADFILENAME = "downloadfilename";
    public static final String DOWNLOADURL = "downloadurl";
    public static final String DOWNLOADPATH = "downloadpath";
    public static final String DOWNLOADTAG = "downloadtag";
    public static final String ORIGINALNAME = "originalname";
    public static final String FILESIZE = "filesize";
    public static final String VERSION = "Version";
    public static final String NEEDUPDATE = "needUpdate";


    /**
     * Keys for the four extra columns; V1 to V3 are written as strings and V4 as an integer.
     */
    public static final String VONE = "V1";
    public static final String VTWO = "V2";
    public static final String VTHRESS = "V3";
    public static final String VFORE = "V4";

    private int downloadtag = 0;
    private int downloadId;
    private String downloadfilename;
    private String downloadurl;
    private String downloadpath;
    private String originalName;
    /**
     * fileSize is an int, so values above Integer.MAX_VALUE cannot be held; if it counts bytes,
     * that limits a file to about 2 GB.
     */
    private int fileSize;
    private String version = "0";
    private int needUpdate = 0;

    private String V1;
    private String V2;
    private String V3;
    private int V4;

    public int getV4() {
        return V4;
    }

    public void setV4(int v4) {
        V4 = v4;
    }

    public String getV1() {
        return V1;
    }

    public void setV1(String v1) {
        V1 = v1;
    }

    public String getV2() {
        return V2;
    }

    public void setV2(String v2) {
        V2 = v2;
    }

    public String getV3() {
        return V3;
    }

    public void setV3(String v3) {
        V3 = v3;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getDownloadtag() {
        return downloadtag;
    }

    public void setDownloadtag(int downloadtag) {
        this.downloadtag = downloadtag;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public String getDownloadfilename() {
        return downloadfilename;
    }

    public void setDownloadfilename(String downloadfilename) {
        this.downloadfilename = downloadfilename;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getDownloadpath() {
        return downloadpath;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    /**
     * Creates a new ContentValues on every call holding all thirteen keys. Int fields go in as
     * boxed integers, and any null string field is put as a null entry, which an insert writes as
     * NULL in that column rather than leaving the column out.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(DOWNLOADID, downloadId);
        values.put(DOWNLOADFILENAME, downloadfilename);
        values.put(DOWNLOADURL, downloadurl);
        values.put(DOWNLOADPATH, downloadpath);
        values.put(DOWNLOADTAG, downloadtag);
        values.put(ORIGINALNAME, originalName);
        values.put(FILESIZE, fileSize);
        values.put(VERSION, version);
        values.put(NEEDUPDATE, needUpdate);

        values.put(VONE, V1);
        values.put(VTWO, V2);
        values.put(VTHRESS, V3);
        values.put(VFORE, V4);
        return values;
    }


}
