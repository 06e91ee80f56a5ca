/*
 * Thin wrapper over the default EventBus. register and unregister check the current registration
 * first, so repeated calls do nothing instead of EventBus throwing on a duplicate register.
 */
package wba.youxinpai.checkauto.honor.base.util;

import org.greenrobot.eventbus.EventBus;

/**
 * 简    述：EventBusUtils 事件总线：注册（可重复调用）、注销、发送
 */
public class EventBusUtils {

    private EventBusUtils() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
