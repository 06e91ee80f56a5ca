/*
 * Carries a total-loss answer: a status, the text for the dialog and the order number it refers
 * to.
 */
package wba.youxinpai.checkauto.honor.checklist.resp;

/**
 * Des:车辆全损(新)
 * status "0" with a content shows the total-loss dialog for orderNo.
 */
public class TotalLossBean {

    /**
     * The status is kept as a String, so it must be compared with "0" as text, not as a number.
     */
    private String status;
    private String content;
    private String orderNo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
