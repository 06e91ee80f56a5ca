/*
 * Declares two hooks: one clears locally stored data and the other clears database data.
 */
package wba.youxinpai.checkauto.honor.base.db;

public abstract class DBHelper {
    public abstract void clearLocalData();

    public abstract void clearDBData();
}
