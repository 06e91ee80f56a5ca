package wba.youxinpai.checkauto.honor.login.resp;

/**
 * A business line the home screen can switch to: its id (Master.BUSSINESS_TYPE_*) and its label.
 */
public class BusinessTypeBean {
    private int businessTypeId;
    private String businessTypeName;

    public BusinessTypeBean(int businessTypeId, String businessTypeName) {
        this.businessTypeId = businessTypeId;
        this.businessTypeName = businessTypeName;
    }

    public int getBusinessTypeId() {
        return businessTypeId;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }
}
