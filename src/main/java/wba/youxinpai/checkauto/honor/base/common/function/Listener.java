/*
 * Callback that receives a result value together with a message string.
 */
package wba.youxinpai.checkauto.honor.base.common.function;

@FunctionalInterface
public interface Listener<T> {
    void result(T t, String msg);
}
