/*
 * Null-tolerant emptiness test for collections: null and an empty collection both count as empty.
 */
package wba.youxinpai.chake.library.utils;

import java.util.Collection;

/**
 * Whether a list holds anything.
 */
public class ListCheckUtil {

    private ListCheckUtil() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
