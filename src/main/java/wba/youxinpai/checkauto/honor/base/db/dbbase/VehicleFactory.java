/*
 * Gives app code a singleton facade over the shared ComDBOperateTool for the database at
 * Config.DBPath + Config.DB_NAME. Each operation fetches the tool through BaseHelper, which reuses
 * the cached one unless its database has been closed. Every method is synchronized on the factory
 * instance, so calls through it run one at a time. Inputs are checked first: null values, or an
 * empty where clause or SQL string, give 0 or null without touching the database.
 */
package wba.youxinpai.checkauto.honor.base.db.dbbase;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import wba.youxinpai.checkauto.honor.base.common.Config;

/**
 * 增删改查的实现类
 */
public class VehicleFactory {

    public final static byte[] lock = new byte[0];
    private static VehicleFactory instance;

    public static VehicleFactory getInstance() {

        if (instance == null) {
            synchronized (VehicleFactory.class) {
                if (instance == null) {
                    instance = new VehicleFactory();
                }
            }
        }
        return instance;
    }


    private VehicleFactory() {

    }

    public ComDBOperateTool getCmd() {
        return BaseHelper.getInstance().getComDBOperateTool(Config.DBPath + Config.DB_NAME);
    }


    /**
     * 使用SQLiteDatabase的API来进行插入数据库操作。
     *
     * @return 0 表示未插入
     */
    public synchronized int add(String mTablename, ContentValues mCValues) {
        if (mCValues == null) {
            return 0;
        }
        if (getCmd() != null) {
            // The long row id is narrowed to int, and the -1 from a failed insert stays -1.
            return (int)getCmd().insertDBdata(mTablename, mCValues);
        }
        return 0;
    }

    /**
     * 修改符合条件的数据库里面的值，更新数据
     *
     * @param tablename   表名
     * @param values      实体
     * @param whereClause 条件
     * @param whereArgs   更新的参数
     * @return 更新的行数
     */
    public synchronized int update(String tablename, ContentValues values,
                                   String whereClause, String[] whereArgs) {
        if (values == null) {
            return 0;
        }
        if (getCmd() != null) {
            return getCmd().updateDBdata(tablename, values, whereClause,
                    whereArgs);
        }
        return 0;
    }

    /**
     * 删除符合条件条件的值
     *
     * @param tablename   表名
     * @param whereClause 条件
     * @param whereArgs   条件的参数
     * @return 删除的行数
     */
    public synchronized int delete(String tablename, String whereClause,
                                   String[] whereArgs) {
        // An empty where clause is refused, so this method cannot wipe a table; clearAll is the
        // path for that.
        if (TextUtils.isEmpty(whereClause)) {
            return 0;
        }
        if (getCmd() != null) {
            return getCmd().deleteDBData(tablename, whereClause, whereArgs);
        }
        return 0;
    }

    /**
     * 查询数据
     */
    public synchronized Cursor query(
            String sql, String[] str) {
        if (TextUtils.isEmpty(sql)) {
            return null;
        }
        if (getCmd() != null) {
            // The returned cursor stays open, and the caller must close it; synchronization covers
            // only creating it, not reading it.
            return getCmd().queryDBdata(sql, str);
        }
        return null;
    }

    /**
     * 查询数据
     */
    public synchronized Cursor getCount(String sql, String[] str) {
        if (TextUtils.isEmpty(sql)) {
            return null;
        }
        if (getCmd() != null) {
            // Despite its name, this returns the query cursor rather than a number; the caller
            // reads the count from it and closes it.
            return getCmd().queryDBdata(sql, str);
        }
        return null;
    }

    /**
     * 清空表
     */
    public synchronized int clearAll(String tableName) {
        if (getCmd() != null) {
            // A null where clause removes every row of the table.
            return getCmd().deleteDBData(tableName, null, null);
        }
        return 0;
    }
}
