/*
 * Holds the process-wide database connection and a cached ComDBOperateTool in a lazily created
 * singleton. DBTool reads and writes dbConn, so later opens can reuse one handle.
 * getComDBOperateTool builds a new tool only when none exists or its database has been closed.
 * getNewComDBOperateTool always replaces the cached tool with one opened through the flagged
 * DBTool path.
 */
package wba.youxinpai.checkauto.honor.base.db.dbbase;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库处理的基类
 * <p>
 * 采用单例模式。
 */
public class BaseHelper {

    public static BaseHelper _BaseModel = null;
    // SqliteDatabase 是个final 类 所以不能 被继承
    private SQLiteDatabase dbConn = null;
    /**
     * Cached by getComDBOperateTool(); while its database is open, the path argument there is
     * ignored.
     */
    private ComDBOperateTool comDBOperateTool = null;

    private BaseHelper() {

    }

    public static BaseHelper getInstance() {
        if (_BaseModel == null) {
            _BaseModel = new BaseHelper();
        }
        return _BaseModel;
    }

    public SQLiteDatabase getDbConn() {
        return dbConn;
    }

    public void setDbConn(SQLiteDatabase dbConn) {
        this.dbConn = dbConn;
    }

    public ComDBOperateTool getComDBOperateTool(String path) {
        // A tool whose open failed has a null db, which this test does not catch, so such a tool
        // is kept and returned again on later calls.
        if (this.comDBOperateTool == null || (this.comDBOperateTool.getDb() != null && !this.comDBOperateTool.getDb().isOpen())) {
            this.comDBOperateTool = new ComDBOperateTool(path);
        }
        return this.comDBOperateTool;
    }
    public ComDBOperateTool getNewComDBOperateTool(String path) {
        this.comDBOperateTool = new ComDBOperateTool(path, "1");
        return this.comDBOperateTool;
    }

    public void setComDBOperateTool(ComDBOperateTool comDBOperateTool) {
        this.comDBOperateTool = comDBOperateTool;
    }

}
