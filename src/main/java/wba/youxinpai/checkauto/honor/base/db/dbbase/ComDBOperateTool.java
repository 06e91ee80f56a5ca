/*
 * Wraps one SQLiteDatabase, obtained through DBTool at construction, with helpers for creating
 * tables, changing schemas, inserting, updating, deleting, running raw queries and counting. Most
 * methods return 0 or null, or do nothing, when the database failed to open. Several of them catch
 * exceptions and log them instead of throwing. Statements that create or alter tables are built by
 * joining the given names and types into a string. closeDB also clears the shared connection in
 * BaseHelper, so the next open creates a fresh handle.
 */
package wba.youxinpai.checkauto.honor.base.db.dbbase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

/**
 * 数据库的操作类，封装表的增删改查。
 */
public class ComDBOperateTool {

    private final SQLiteDatabase db;

    /**
     * While BaseHelper holds an open connection, DBTool returns it and name is ignored; otherwise
     * name is opened read-write.
     */
    public ComDBOperateTool(String name) {

        // 在类中实例一个对象的方法
        DBTool dbTool = new DBTool();
        this.db = dbTool.openDatabase(name);
    }
    /**
     * A connection is opened only when the second argument equals DigitalBean.ONE; any other value
     * leaves db null.
     */
    public ComDBOperateTool(String name,String password) {
        // 在类中实例一个对象的方法
        DBTool dbTool = new DBTool();
        this.db = dbTool.openDatabase(name,password);
    }

    public SQLiteDatabase getDb() {
        return db;
    }


    /**
     * 根据条件删除数据库里的数据
     */
    public int deleteDBData(String tablename, String condition,
                            String[] values) {
        // Returns the number of rows deleted, or 0 when the database is missing or the delete
        // throws.
        int delnum = 0;
        if (db == null) {
        } else {
            try {
                delnum = db.delete(tablename, condition, values);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return delnum;
    }

    /**
     * 创建表，table存放表名， colum存放的是列的名字，type存放是是列的类型
     *
     * @param table 表明
     * @param colum column 数据库每张表含有的字段
     * @param type 字段类型
     */
    public void createDBTable(String table, String[] colum, String[] type) {
        // An existing table is left as it is, columns included. type needs at least as many
        // entries as colum: colum {"id","name"} with type {"integer","text"} builds "create table
        // t ( id integer , name text )".
        if (db == null || isTableExits(table)) {// 如果存在此表，直接返回
        } else {
            String sql = "create table " + table + " ( ";
            // A null or empty colum array creates nothing.
            if (colum != null && colum.length > 0) {
                int len = colum.length;
                sql += strAdd(colum[0], type[0]);
                for (int i = 1; i < len; i++) {
                    sql += ", " + strAdd(colum[i], type[i]);
                }
                sql += ")";
                try {
                    db.execSQL(sql);
                } catch (SQLException e) {
                    Log.d("DataBase", "建表失败" + e.getMessage());
                }
            }
        }
    }

    /**
     * 创建表
     */
    public void createDBTable(String sql) {
        // An empty sql string is skipped, and SQL errors are only logged.
        try {
            if (!TextUtils.isEmpty(sql)) {
                db.execSQL(sql);

            }

        } catch (SQLException e) {

            Log.d("DataBase", "建表失败" + e.getMessage());
        }
    }

    /**
     * 判断表是否存在
     */
    public boolean isTableExits(String tablename) {
        // Counts every sqlite_master entry with that name, so an index or view with the same name
        // also makes this return true.
        String sql = "select count(*) as xcount  from sqlite_master where name=?";
        Cursor mCursor = db.rawQuery(sql, new String[]{tablename});
        // moveToFirst guards against an empty cursor before column 0 is read.
        boolean exists = mCursor.moveToFirst() && mCursor.getInt(0) > 0;
        mCursor.close();
        return exists;
    }

    /**
     * 辅助的方法，把列名和列的类型 封装成 sql语句
     */
    private String strAdd(String colum, String type) {
        return colum + " " + type + " ";
    }

    /**
     * 向数据库中插入指定表一条数据
     */
    public long insertDBdata(String tablename, ContentValues cValues) {
        // Returns the new row id from SQLite, or -1 when the insert is rejected, and 0 when the
        // database, table name or values are missing.
        if (db == null || TextUtils.isEmpty(tablename) || cValues == null) {
            return 0;
        } else {
            try {
                return db.insert(tablename, null, cValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 使用原生的sql update写法，开启事务来处理数据更新
     *
     * @param sql 需要执行的命令
     * @param objects 需要更新的数据
     */
    public void update(String sql, Object[] objects) {
        if (db == null || TextUtils.isEmpty(sql) || objects == null) {
            return;
        }
        // If execSQL throws, endTransaction runs without setTransactionSuccessful, so the change
        // rolls back and the exception still reaches the caller.
        db.beginTransaction();
        try {
            db.execSQL(sql, objects);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 根据条件来更新指定表中的数据
     */
    public int updateDBdata(String tablename, ContentValues values,
                            String whereClause, String[] whereArgs) {
        if (db == null) {
            return 0;

        } else {
            try {
                // Returns the number of rows changed; exceptions are printed and give 0.
                return db.update(tablename, values, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }
    }

    /**
     * 查询数据库内指定表中的数据，返回结果集
     */
    public Cursor queryDBdata(String sql, String[] selectionArgs) {
        if (db == null) {
            return null;
        } else {
            // The caller owns the returned cursor and must close it.
            return db.rawQuery(sql, selectionArgs);
        }

    }

    /**
     * Reads a long from column 0 of the first row, so the query must return a number first, as in
     * "select count(*) from t"; the cursor is closed afterward.
     */
    public long getCount(String sql, String[] selectionArgs) {
        long count = 0l;
        if (db == null) {
            return count;
        } else {
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            cursor.moveToFirst();
            count = cursor.getLong(0);
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    public void create() {

    }

    /**
     * Clearing BaseHelper's connection makes DBTool open a new one next time, and the closed db
     * here lets getComDBOperateTool detect that this tool must be replaced.
     */
    public void closeDB() {

        if (db != null) {
            db.close();
            BaseHelper.getInstance().setDbConn(null);
        }
    }

    /**
     * 为了适应老版本数据库的升级
     */
    public void addCloumn(String tbName, String clumName, String vType, String prm) {
        if (db == null) {
            return;
        }
        // For example, ("t","c","varchar","20") builds "alter table t add column c varchar(20)";
        // SQL errors propagate to the caller.
        String sql = "alter table " + tbName + " add column " + clumName + " "
                + vType + "(" + prm + ")";
        db.execSQL(sql);
    }

    /**
     * 为适应老数据库的升级
     */
    public void addCloumn(String tname, String clumName, String cType) {
        if (db == null) {
            return;
        }
        // Builds "alter table t add column c text" for ("t","c","text"); SQL errors propagate.
        String sql = "alter table " + tname + " add column " + clumName + " "
                + cType;
        db.execSQL(sql);
    }

    public void updateCloumn(String tname, String clumName, String cType) {

        String sql = "alter table " + tname + " modify (" + clumName + " "
                + cType + ")";

        db.execSQL(sql);
    }

    /**
     * 为适应老数据库的升级
     */
    public void addCloumn(String tname, String clumName, String cType,
                          String prm, String defaultVal) {
        if (db == null) {
            return;
        }
        // For example, ("t","c","varchar","20","0") builds "alter table t add column c varchar(20)
        // default 0".
        String sql = "alter table " + tname + " add column " + clumName + " "
                + cType + "(" + prm + ") default " + defaultVal;
        db.execSQL(sql);
    }

    /**
     * 判断表中是否存在某个字段（列）
     */
    public boolean checkColumnExists(String tablename, String columnName) {
        // The check is a LIKE substring match on the table's stored CREATE statement, so it is
        // true whenever the name appears anywhere in that text; errors are printed and give false.
        boolean result = false;
        Cursor cursor = null;
        try {
            //查询一行
            String sql = "select * from sqlite_master where name = ? " +
                    "and sql like ?";
            cursor = db.rawQuery(sql, new String[]{tablename, "%" + columnName + "%"});
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }
}
