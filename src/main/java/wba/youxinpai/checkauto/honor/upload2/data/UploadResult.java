/*
 * Mutable result holder filled field by field through setters. A new instance reports failure,
 * code 0 and null strings until they are set, so a producer must set success explicitly.
 */
package wba.youxinpai.checkauto.honor.upload2.data;

/**
 * 一次上传的结果：是否成功、本地路径、远程地址、任务 id、提示信息和结果码
 */
public class UploadResult {
    private boolean success;
    private String localPath;
    private String remoteUrl;
    private String taskId;
    private String msg;
    /**
     * 0 is both the default and a possible value, so an unset code cannot be told apart from a
     * zero one.
     */
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
