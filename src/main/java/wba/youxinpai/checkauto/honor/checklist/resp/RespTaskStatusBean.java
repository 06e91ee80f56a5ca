/*
 * Carries a task's status code and the id of the tester who holds it; the checklist screen reads
 * both from answer 100304.
 */
package wba.youxinpai.checkauto.honor.checklist.resp;

/**
 * Des:任务状态
 * status: 1 退回, 2 已领取, 4 已完成, 6 已取消, 30 已删除; current_tester_id: 当前领取人
 */
public class RespTaskStatusBean {

    private int status;
    /**
     * Compared with Master.getMasterId() when status is 2, to tell whether someone else holds the
     * task.
     */
    private int current_tester_id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCurrent_tester_id() {
        return current_tester_id;
    }

    public void setCurrent_tester_id(int current_tester_id) {
        this.current_tester_id = current_tester_id;
    }
}
