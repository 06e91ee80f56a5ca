/*
 * Mutable holder pairing one file path with the task, report and card ids it belongs to. The
 * getters and setters do no checks, and any field may be null.
 */
package wba.youxinpai.checkauto.honor.base.common.callback;

/**
 * 简    述：TaskParameterBean 待上传文件及其所属的任务、报告、车辆
 */
public class TaskParameterBean {

    private String path;
    private String taskId;
    private String reportId;
    private String cardId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, for example taskId='null'. The output
        // therefore cannot tell a null id from the text "null".
        return "TaskParameterBean{path='" + path + "', taskId='" + taskId + "', reportId='" + reportId + "', cardId='" + cardId + "'}";
    }
}
