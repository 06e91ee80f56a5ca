/*
 * Holds the signature image paths of the inspector, the customer or service advisor, and the
 * distributor for one user, task and report. It matches BMWSignBean without the two name fields.
 * Instances are built through the six-argument constructor and adjusted through setters.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;

public class BenzSignBean implements Serializable {
    private int userId;
    private int taskId;
    private int reportId;

    /**
     * The "" initializers are always replaced by the constructor arguments, so a null argument
     * stays null.
     */
    private String inspectorFilePath = "";

    private String customFilePath = "";

    private String distributorFilePath = "";

    /**
     * userId, taskId and reportId share one type and position order, so swapped arguments compile
     * without error. The paths follow in the order inspector, customer, distributor.
     */
    public BenzSignBean(
            int userId, int taskId, int reportId,
            String inspectorFilePath,//检查员
            String customFilePath,//客户/服务顾问
            String distributorFilePath//经销商签名
    ) {
        this.userId = userId;
        this.taskId = taskId;
        this.reportId = reportId;
        this.inspectorFilePath = inspectorFilePath;
        this.customFilePath = customFilePath;
        this.distributorFilePath = distributorFilePath;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getInspectorFilePath() {
        return inspectorFilePath;
    }

    public void setInspectorFilePath(String inspectorFilePath) {
        this.inspectorFilePath = inspectorFilePath;
    }

    public String getCustomFilePath() {
        return customFilePath;
    }

    public void setCustomFilePath(String customFilePath) {
        this.customFilePath = customFilePath;
    }

    public String getDistributorFilePath() {
        return distributorFilePath;
    }

    public void setDistributorFilePath(String distributorFilePath) {
        this.distributorFilePath = distributorFilePath;
    }
}
