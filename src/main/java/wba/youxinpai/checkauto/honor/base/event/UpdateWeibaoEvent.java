/*
 * Immutable event with an id and a message, posted on the bus as its own type so only its
 * subscribers receive it.
 */
package wba.youxinpai.checkauto.honor.base.event;

import wba.youxinpai.checkauto.honor.base.util.EventInterface;

/**
 * 简    述：UpdateWeibaoEvent 维保信息已更新
 */
public class UpdateWeibaoEvent implements EventInterface {

    private final int id;
    private final String msg;

    public UpdateWeibaoEvent(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }
}
