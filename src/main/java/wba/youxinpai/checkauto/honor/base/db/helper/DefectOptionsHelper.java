/*
 * Keeps one defectoption_info row per pair of information_id and user_id, holding the original and
 * modified jd_options strings. The constructor creates the table on first use.
 * addOrUpdateDefectOptionInfo looks up the pair and either updates the found row by its primary
 * key or inserts through add. add parses a JSON copy of the bean back with Gson and then converts
 * it with setContentValues. Writes hold VehicleFactory.lock, while getDefectOptionBean reads
 * without it.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.dbbase.ComDBOperateTool;
import wba.youxinpai.checkauto.honor.base.db.dbbase.Moveable;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectOptionBean;

public class DefectOptionsHelper implements Moveable {

    /**
     * Full database file path, built from the configured directory and file name. dbTool uses it
     * only to create the table.
     */
    private static final String DB_NAME = Config.DBPath + Config.DB_NAME;

    private ComDBOperateTool dbTool = new ComDBOperateTool(DB_NAME);

    private static final String TABLE_NAME = "defectoption_info";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DefectOptionsHelper instance = null;

    /**
     * Column names here must match both setContentValues and getContentValues. The autoincrement
     * id is assigned by SQLite and never written by this class.
     */
    private static final String CREATE_TABLE = "CREATE TABLE defectoption_info(id integer primary key autoincrement not null, information_id integer, user_id integer, task_id integer, car_id integer, jd_options_ori varchar,jd_options_ori2 varchar,jd_options_ori3 varchar,jd_options_modify varchar,jd_options_modify2 varchar,jd_options_modify3 varchar)";

    /**
     * Shared Gson, created in the same locked block as the instance. add and
     * addOrUpdateDefectOptionInfo use it to serialize and parse beans.
     */
    private static Gson mGson;

    public static DefectOptionsHelper getInstance() {
        if (instance == null) {
            synchronized (DefectOptionsHelper.class) {
                if (instance == null) {
                    instance = new DefectOptionsHelper();
                    mGson = new Gson();
                }
            }
        }

        return instance;
    }

    /**
     * Runs once, inside getInstance's lock. It creates defectoption_info only when isTableExits
     * reports it missing, so repeated app starts keep existing rows.
     */
    private DefectOptionsHelper() {

        if (!VehicleFactory.getInstance().getCmd().isTableExits(TABLE_NAME)) {
            dbTool.createDBTable(CREATE_TABLE);
        }
    }

    /**
     * Holding VehicleFactory.lock keeps the lookup and the following write together against other
     * writers using the same lock. The nested lock in add does not deadlock because Java monitors
     * are reentrant. A null bean returns -1.
     */
    public int addOrUpdateDefectOptionInfo(DefectOptionBean defectOptionBean) {
        synchronized (VehicleFactory.lock) {
            if (defectOptionBean == null) {
                return -1;
            }
            DefectOptionBean temBrand = getDefectOptionBean(defectOptionBean.getInformation_id(), defectOptionBean.getUser_id());

            if (temBrand != null) {
                // The update targets the found row's own id rather than the pair. The bean's id is
                // never written, so the row keeps its primary key.
                return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(defectOptionBean), " id = ?", new String[]{String.valueOf(temBrand.getId())});
            }
            return add(mGson.toJson(defectOptionBean));
        }

    }

    public int deleteDefectOptionInfo(int information_id , int userId) {
        synchronized (VehicleFactory.lock) {
            return VehicleFactory.getInstance().delete(TABLE_NAME, "information_id = ? and user_id = ?", new String[]{String.valueOf(information_id), String.valueOf(userId)});
        }
    }


    /**
     * An id of -1 is rejected before any write. key becomes a column name as given, so it must be
     * one of the table's columns or the update fails.
     */
    public int updateDefectOptionSingleValue(int id, String key, String value) {
        synchronized (VehicleFactory.lock) {

            if (id == -1) {
                return -1;
            }
            ContentValues values = setContentValueSingle(key, value);
            return VehicleFactory.getInstance().update(TABLE_NAME, values, "id= ?",
                    new String[]{String.valueOf(id)});
        }
    }


    /**
     * Builds a ContentValues holding just this one column and value, for partial updates.
     */
    public ContentValues setContentValueSingle(String key, String value) {
        ContentValues contentValues = null;
        contentValues = new ContentValues();
        contentValues.put(key, value);


        return contentValues;
    }

    /**
     * Returns the first row for the pair, or null when there is no cursor or no match.
     */
    public DefectOptionBean getDefectOptionBean(int information_id , int userId) {

        Cursor res = VehicleFactory.getInstance().query
                ("select * from " + TABLE_NAME + " where information_id = ? and user_id = ? ", new String[]{String.valueOf(information_id), String.valueOf(userId)});
        if (res == null) {
            return null;
        }
        if (res.moveToFirst()) {
            DefectOptionBean AuthenticationBean = getContentValues(res);
            res.close();

            return AuthenticationBean;
        }
        res.close();
        return null;
    }

    /**
     * content must be JSON that Gson can map to DefectOptionBean. Its fields then go through
     * setContentValues like any bean.
     */
    @Override
    public int add(String content) {

        synchronized (VehicleFactory.lock) {
            DefectOptionBean bean = mGson.fromJson(content, DefectOptionBean.class);
            return VehicleFactory.getInstance().add(TABLE_NAME, setContentValues(bean));
        }
    }

    @Override
    public ContentValues setContentValues(Object object) {
        DefectOptionBean bean = (DefectOptionBean) object;
        ContentValues contentValues = null;
        if (bean != null) {
            contentValues = new ContentValues();
            contentValues.put("user_id", bean.getUser_id());
            contentValues.put("information_id", bean.getInformation_id());
            contentValues.put("task_id", bean.getTask_id());
            contentValues.put("car_id", bean.getCar_id());
            contentValues.put("jd_options_ori", bean.getJd_options_ori());
            contentValues.put("jd_options_ori2", bean.getJd_options_ori2());
            contentValues.put("jd_options_ori3", bean.getJd_options_ori3());
            contentValues.put("jd_options_modify", bean.getJd_options_modify());
            contentValues.put("jd_options_modify2", bean.getJd_options_modify2());
            contentValues.put("jd_options_modify3", bean.getJd_options_modify3());

        }
        return contentValues;
    }

    @Override
    public DefectOptionBean getContentValues(Cursor cursor) {
        DefectOptionBean defectOptionBean = new DefectOptionBean();
        defectOptionBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
        defectOptionBean.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
        defectOptionBean.setInformation_id(cursor.getInt(cursor.getColumnIndex("information_id")));
        defectOptionBean.setTask_id(cursor.getInt(cursor.getColumnIndex("task_id")));
        defectOptionBean.setCar_id(cursor.getInt(cursor.getColumnIndex("car_id")));
        defectOptionBean.setJd_options_ori(cursor.getString(cursor.getColumnIndex("jd_options_ori")));
        defectOptionBean.setJd_options_ori2(cursor.getString(cursor.getColumnIndex("jd_options_ori2")));
        defectOptionBean.setJd_options_ori3(cursor.getString(cursor.getColumnIndex("jd_options_ori3")));
        defectOptionBean.setJd_options_modify(cursor.getString(cursor.getColumnIndex("jd_options_modify")));
        defectOptionBean.setJd_options_modify2(cursor.getString(cursor.getColumnIndex("jd_options_modify2")));
        defectOptionBean.setJd_options_modify3(cursor.getString(cursor.getColumnIndex("jd_options_modify3")));
        return defectOptionBean;
    }

}
