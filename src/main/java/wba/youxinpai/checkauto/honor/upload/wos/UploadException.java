/*
 * Checked exception whose message is built fresh on each getMessage call from the code and text.
 * For example, 404 and "Not Found" give "404:Not Found", and unset fields give "0:null".
 */
package wba.youxinpai.checkauto.honor.upload.wos;

/**
 * WOS 上传失败：带服务端或 HTTP 的错误码和错误信息
 */
public class UploadException extends Exception {
    private int errCode;
    private String errMsg;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String getMessage() {
        return errCode + ":" + errMsg;
    }
}
