/*
 * Reads a string column by name and returns null instead of failing when the cursor has no such
 * column.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.database.Cursor;

/**
 * 简    述：CursorUtils 读可能不存在的列（旧版本数据库建的表没有后加的列）
 */
public class CursorUtils {

    private CursorUtils() {
    }

    /** 列不存在时为 null */
    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex returns -1 for an unknown column, which is why any negative index maps to
        // null.
        return index < 0 ? null : cursor.getString(index);
    }
}
