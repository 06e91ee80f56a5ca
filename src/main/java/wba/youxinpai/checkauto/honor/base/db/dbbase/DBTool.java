/*
 * Opens the app's SQLite database read-write and records the handle in BaseHelper. The
 * one-argument form reuses BaseHelper's connection while it is open, ignoring fileName, and opens
 * a new one otherwise. The flagged form opens a new connection only when flag equals
 * DigitalBean.ONE. Both forms print the error and return null when opening throws.
 */
package wba.youxinpai.checkauto.honor.base.db.dbbase;

import android.database.sqlite.SQLiteDatabase;

/**
 *DBTool
 * <p>
 * 表示打开及创建数据库
 */
public class DBTool {

    /**
     * 打开数据库
     */
    public SQLiteDatabase openDatabase(String fileName) {
        SQLiteDatabase mDatabase = null;

        try {
            if (BaseHelper.getInstance().getDbConn() != null
                    && BaseHelper.getInstance().getDbConn().isOpen()) {
                mDatabase = BaseHelper.getInstance().getDbConn();
            } else {
                mDatabase = SQLiteDatabase.openDatabase(fileName, null,
                        SQLiteDatabase.OPEN_READWRITE);
                BaseHelper.getInstance().setDbConn(mDatabase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDatabase;
    }
    /**
     * 打开数据库
     */
    public SQLiteDatabase openDatabase(String fileName,String flag) {
        SQLiteDatabase mDatabase = null;
        try {
            if (DigitalBean.ONE.equals(flag)){
                mDatabase = SQLiteDatabase.openDatabase(fileName, null,
                        SQLiteDatabase.OPEN_READWRITE);
                BaseHelper.getInstance().setDbConn(mDatabase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDatabase;
    }
}
