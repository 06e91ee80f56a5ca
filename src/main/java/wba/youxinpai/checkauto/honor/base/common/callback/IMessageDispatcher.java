/*
 * Declares one hook that starts message handling for a given method name.
 */
package wba.youxinpai.checkauto.honor.base.common.callback;

public interface IMessageDispatcher {
    void startHandleMessage(String methodName);
}
