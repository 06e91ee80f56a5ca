/*
 * Immutable event carrying an id and a message; as its own class on the event bus, it reaches only
 * subscribers of FinishChecklistEvent.
 */
package wba.youxinpai.checkauto.honor.base.event;

import wba.youxinpai.checkauto.honor.base.util.EventInterface;

/**
 * 简    述：FinishChecklistEvent 结束检测单（上传完成后关闭该车的检测单）
 */
public class FinishChecklistEvent implements EventInterface {

    private final int id;
    private final String msg;

    public FinishChecklistEvent(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }
}
