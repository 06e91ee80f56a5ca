package wba.youxinpai.checkauto.honor.carcheck.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the presenter and model of a screen from the type arguments its class gives its generic
 * base class (BaseActivity&lt;Presenter, Model&gt;).
 */
public class TUtils {

    /**
     * @return a new instance of type argument i of the nearest parameterized superclass of o, or
     * null when there is none or it can't be made
     */
    public static <T> T getT(Object o, int i) {
        Class<?> clazz = o.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i < args.length && args[i] instanceof Class) {
                    try {
                        return (T) ((Class<?>) args[i]).getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
