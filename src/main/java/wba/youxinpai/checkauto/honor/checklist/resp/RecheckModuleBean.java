/*
 * Plain data bean carrying a recheck module's reason text and its reject count, read and written
 * through getters and setters.
 */
package wba.youxinpai.checkauto.honor.checklist.resp;

/**
 * @Description: 重检模块bean
 */
public class RecheckModuleBean {

    /**
     * reason : “添加数据重检”拒绝2次及以上
     * reject : 0
     */

    private String reason;
    private int reject;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getReject() {
        return reject;
    }

    public void setReject(int reject) {
        this.reject = reject;
    }
}
