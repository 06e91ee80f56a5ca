/*
 * Holds three int fields and two String fields with no logic: each has a plain getter and setter,
 * nothing validates, converts or defaults the values, so the ints read 0 and the strings null
 * until a setter fills them.
 */
package wba.youxinpai.checkauto.honor.logging.func.pushmsg.bean;

public class LogAutoReportBean {

    /**
     * The underscored field names are mirrored exactly by the accessor names (upload_crashlog by
     * getUpload_crashlog), so renaming a field alone breaks that pairing.
     */
    private int upload_crashlog;
    private int upload_db;
    private int upload_log;
    private String keyword_crashlog;
    private String keyword_log;


    public int getUpload_crashlog() {
        return upload_crashlog;
    }

    public void setUpload_crashlog(int upload_crashlog) {
        this.upload_crashlog = upload_crashlog;
    }

    public int getUpload_db() {
        return upload_db;
    }

    public void setUpload_db(int upload_db) {
        this.upload_db = upload_db;
    }

    public int getUpload_log() {
        return upload_log;
    }

    public void setUpload_log(int upload_log) {
        this.upload_log = upload_log;
    }

    public String getKeyword_crashlog() {
        return keyword_crashlog;
    }

    public void setKeyword_crashlog(String keyword_crashlog) {
        this.keyword_crashlog = keyword_crashlog;
    }

    public String getKeyword_log() {
        return keyword_log;
    }

    public void setKeyword_log(String keyword_log) {
        this.keyword_log = keyword_log;
    }
}
