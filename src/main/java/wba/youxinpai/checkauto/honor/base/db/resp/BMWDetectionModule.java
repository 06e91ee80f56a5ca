/*
 * Holds one stored detection module row for a user and a vehicle info id: the detection data, a
 * step string and a repair order status. A row comes either from the constructor or from
 * createEmptyModule when nothing is stored. Only info and step can change afterwards; infoId,
 * userId and repairOrderStatus keep their constructed values.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;

/**
 * 宝马检测模块的一行记录（bmwinfo 表）：所属用户、车辆信息 id、检测数据、各分页步骤状态和维修单状态
 */
public class BMWDetectionModule implements Serializable {
    private int infoId;
    private int userId;
    private BMWCommonData info;
    private String step;
    private int repairOrderStatus;

    public BMWDetectionModule(int infoId, int userId, BMWCommonData info, String step, int repairOrderStatus) {
        this.infoId = infoId;
        this.userId = userId;
        this.info = info;
        this.step = step;
        this.repairOrderStatus = repairOrderStatus;
    }

    /**
     * 没有记录时用的空模块：空的检测数据，步骤状态为空串
     */
    public static BMWDetectionModule createEmptyModule(int userId, int infoId) {
        // The common part is set to a new BMWData rather than left unset, so code reading it on an
        // empty module gets an empty object; the step is "" and the repair order status is 0.
        BMWCommonData data = new BMWCommonData();
        data.setCommon(new BMWData());
        return new BMWDetectionModule(infoId, userId, data, "", 0);
    }

    public int getInfoId() {
        return infoId;
    }

    public int getUserId() {
        return userId;
    }

    public BMWCommonData getInfo() {
        return info;
    }

    public void setInfo(BMWCommonData info) {
        this.info = info;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public int getRepairOrderStatus() {
        return repairOrderStatus;
    }
}
