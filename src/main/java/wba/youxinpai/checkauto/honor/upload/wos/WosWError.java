/*
 * Carries an upload error code and message to listeners; code 0 (SUCCESS) means success and any
 * other value is a failure.
 */
package wba.youxinpai.checkauto.honor.upload.wos;

public class WosWError {
    /**
     * Named codes for callers to compare against getErrorCode().
     */
    public static final int AUTHORIZE_FAILED = -20;

    public static final int CONNECT_REQUEST_FAIL = -1001;
    public static final int UPLOAD_TASK_CANCEL = -1002;
    public static final int SERVER_DATA_INVALID = -1003;
    public static final int NETWORK_UNAVAILABLE = -1004;

    public static final int SUCCESS = 0;
    /**
     * 文件不存在
     */
    public static final int FILE_NO_FOUNT = -2000;
    /**
     * 本地文件无效
     */
    public static final int INVALID_FILE = -2001;
    /**
     * 上传结果JSON解析失败
     */
    public static final int JSON_PARSE_FAIL = -2002;
    public static final int IO_EXCEPTION = -2003;
    public static final int FILE_SHA_FAIL = -2004;
    public static final int FILE_READ_REACH = -2005;
    public static final int ERROR_NONE_INFO = -2006;

    private int errorCode;
    private String errorMsg;

    /**
     * Leaves the message null.
     */
    public WosWError(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Code 0 with the message "SUCCESS".
     */
    public static WosWError Success() {
        return new WosWError(SUCCESS, "SUCCESS");
    }

    public WosWError(int code, String msg) {
        this.errorCode = code;
        this.errorMsg = msg;
    }

    /**
     * isSuccess and isFail are exact opposites, both decided only by errorCode == 0.
     */
    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    public boolean isFail() {
        return errorCode != SUCCESS;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }


    @Override
    public String toString() {
        return "code:" + errorCode + ",msg:" + errorMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
