package wba.youxinpai.checkauto.honor.base.common.function;

/**
 * A functional interface (callback) that accepts two arguments and returns no value.
 */

@FunctionalInterface
public interface BiConsumer<T, U> {

    /**
     * Run this operation with the specified arguments.
     * @param t first input for the operation
     * @param u second input for the operation
     */
    void accept(T t, U u);
}
