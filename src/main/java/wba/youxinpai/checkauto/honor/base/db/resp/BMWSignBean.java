/*
 * Holds the signature image paths of three signers (inspector, customer or service advisor, and
 * distributor) for one user, task and report. It also holds the customer and distributor names. It
 * can only be built through the eight-argument constructor, and every value can be changed later
 * through setters.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;

public class BMWSignBean implements Serializable {
    private int userId;
    private int taskId;
    private int reportId;

    /**
     * The "" initializers on the three path fields are always overwritten by the constructor, so
     * passing null leaves the field null.
     */
    private String inspectorFilePath = "";

    private String customFilePath = "";

    private String distributorFilePath = "";

    /**
     * The two names have no default and take whatever the constructor receives, including null.
     */
    private String customerName;
    private String distributorName;

    /**
     * The three leading ints are all of the same type, so swapping userId, taskId or reportId at a
     * call site still compiles and stores the ids under the wrong names. The path arguments come
     * in the order inspector, customer, distributor.
     */
    public BMWSignBean(
            int userId, int taskId, int reportId,
            String inspectorFilePath,//检查员
            String customFilePath,//客户/服务顾问
            String distributorFilePath,//经销商签名
            String customerName,
            String distributorName
    ) {
        this.userId = userId;
        this.taskId = taskId;
        this.reportId = reportId;
        this.inspectorFilePath = inspectorFilePath;
        this.customFilePath = customFilePath;
        this.distributorFilePath = distributorFilePath;
        this.customerName = customerName;
        this.distributorName = distributorName;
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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }
}
