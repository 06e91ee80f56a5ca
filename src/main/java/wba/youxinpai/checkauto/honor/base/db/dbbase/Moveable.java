/*
 * Declares per-entity database operations: adding by id and converting between cursor rows and
 * ContentValues.
 */
package wba.youxinpai.checkauto.honor.base.db.dbbase;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 实体的数据库增删改查操作
 */
public interface Moveable {

    int add(String id);

    Object getContentValues(Cursor cursor);

    ContentValues setContentValues(Object itemData);
}
