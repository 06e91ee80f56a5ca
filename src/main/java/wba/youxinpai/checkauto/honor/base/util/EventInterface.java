package wba.youxinpai.checkauto.honor.base.util;

/**
 * 简    述：EventInterface 经 {@link EventBusUtils} 发送的事件的标记接口
 */
public interface EventInterface {
}
