/*
 * Tests any value for emptiness by checking its runtime type in turn. A value of any other type,
 * including a number such as zero, counts as non-empty.
 */
package wba.youxinpai.chake.library.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness of any value: null, "" , an empty collection, map or array.
 */
public class EmptyUtils {

    private EmptyUtils() {
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Reflection also covers primitive arrays such as an int[0], which an Object[] check would
        // miss.
        if (obj.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
