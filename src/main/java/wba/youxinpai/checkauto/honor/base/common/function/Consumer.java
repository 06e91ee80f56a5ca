/*
 * Callback type that takes one value and returns nothing, so a lambda can be used.
 */
package wba.youxinpai.checkauto.honor.base.common.function;

/**
 * 一个函数式接口
 * 1个参数，不需要返回
 */

@FunctionalInterface
public interface Consumer<T> {
    void accept(T t);
}
