/*
 * Immutable event carrying a task id and a message; subscribers receive it by its own class when
 * it is posted through EventBusUtils.
 */
package wba.youxinpai.checkauto.honor.base.event;

import wba.youxinpai.checkauto.honor.base.util.EventInterface;

/**
 * 简    述：TaskDelEvent 任务已被删除（上传时服务端返回）
 */
public class TaskDelEvent implements EventInterface {

    private final int taskId;
    private final String msg;

    public TaskDelEvent(int taskId, String msg) {
        this.taskId = taskId;
        this.msg = msg;
    }
}
