/*
 * Keeps environment records in the env_info table, one per information_id, with a userId and the
 * values C1–C8. The constructor creates the table when it is missing. addOrUpdateEnvInfo looks up
 * a row by information_id alone and either updates every row with that information_id or inserts
 * through add, which round-trips the bean through Gson JSON. No method here takes a lock. Reads
 * return null when the query yields no cursor.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.dbbase.ComDBOperateTool;
import wba.youxinpai.checkauto.honor.base.db.dbbase.Moveable;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.resp.EnvBean;

public class EnvInfoHelper implements Moveable {

    /**
     * Database file path, built from the configured directory and name, used by dbTool to create
     * the table.
     */
    private static final String DB_NAME = Config.DBPath
            + Config.DB_NAME;

    private ComDBOperateTool dbTool = new ComDBOperateTool(DB_NAME);

    private static final String TABLE_NAME = "env_info";

    /**
     * Set once by getInstance under a class lock, but the field is not volatile.
     */
    private static EnvInfoHelper instance = null;

    /**
     * C1–C4 are stored as text and C5–C8 as integers. getContentValues reads them back with
     * getString and getInt to match, so a type change here needs the same change there.
     */
    private static final String CREATE_TABLE = "CREATE TABLE env_info(" + "id integer primary key autoincrement not null, "
            + "userId integer, " + "information_id integer, "
            + "carBaseInfo varchar, "
            + "C1 varchar," + "C2 varchar," + "C3 varchar," + "C4 varchar,"
            + "C5 integer," + "C6 integer," + "C7 integer ," + "C8 integer)";

    /**
     * Shared Gson, created together with the instance, used for the JSON round-trip in add.
     */
    private static Gson mGson;

    public static EnvInfoHelper getInstance() {
        if (instance == null) {
            synchronized (EnvInfoHelper.class) {
                if (instance == null) {
                    instance = new EnvInfoHelper();
                    mGson = new Gson();
                }
            }
        }
        return instance;
    }

    private EnvInfoHelper() {
        // Creates env_info only when it is absent, so existing rows survive later starts.
        if (!VehicleFactory.getInstance().getCmd().isTableExits(TABLE_NAME)) {
            dbTool.createDBTable(CREATE_TABLE);
        }
    }


    /**
     * Lists every row for this userId. The result is null when no cursor comes back, and an empty
     * list when nothing matches.
     */
    public List<EnvBean> getAllEnvInfos(int userId) {

        Cursor res = VehicleFactory.getInstance().query
                ("select * from " + TABLE_NAME + " where userId=?", new String[]{String.valueOf(userId)});

        List<EnvBean> EnvBeans = new ArrayList<EnvBean>();
        if (res == null) {
            return null;
        }
        for (res.moveToFirst(); !(res.isAfterLast()); res.moveToNext()) {
            EnvBean EnvBean = getContentValues(res);

            EnvBeans.add(EnvBean);
        }
        res.close();

        return EnvBeans;
    }


    /**
     * Matching uses information_id only, so userId plays no part in choosing between update and
     * insert. A null bean returns -1.
     */
    public int addOrUpdateEnvInfo(EnvBean EnvBean) {

        if (EnvBean == null) {
            return -1;
        }
        EnvBean temBrand = getEnvInfo(EnvBean.getInformation_id());

        if (temBrand != null) {

            // The where clause matches on information_id, so every row sharing it is overwritten
            // with this bean's values. The row id stays the same because setContentValues omits
            // it.
            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(EnvBean), " information_id = ?", new String[]{String.valueOf(EnvBean.getInformation_id())});

        } else {
            return add(mGson.toJson(EnvBean));
        }
    }


    /**
     * Deletes every env_info row for this information_id.
     */
    public int deleteBrand(int information_id) {

        return VehicleFactory.getInstance().delete(TABLE_NAME, "information_id = ?", new String[]{String.valueOf(information_id)});
    }

    /**
     * Returns the first row for informationId, or null when there is no cursor or no match.
     */
    public EnvBean getEnvInfo(int informationId) {

        Cursor res = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where information_id = ?", new String[]{String.valueOf(informationId)});
        if (res == null) {
            return null;
        }
        if (res.moveToFirst()) {
            EnvBean temBrand = getContentValues(res);
            res.close();

            return temBrand;
        }
        res.close();
        return null;
    }

    @Override
    public int add(String content) {

        // content must be JSON of an EnvBean. The parsed copy is what gets inserted.
        EnvBean EnvBean = mGson.fromJson(content, EnvBean.class);
        return VehicleFactory.getInstance().add(TABLE_NAME, setContentValues(EnvBean));
    }

    @Override
    public ContentValues setContentValues(Object object) {
        // Leaves id out so SQLite assigns it on insert. Returns null for a null bean.
        EnvBean EnvBean = (EnvBean) object;
        ContentValues contentValues = null;
        if (EnvBean != null) {
            contentValues = new ContentValues();
            contentValues.put("userId", EnvBean.getUserId());
            contentValues.put("information_id", EnvBean.getInformation_id());
            contentValues.put("carBaseInfo", EnvBean.getCarBaseInfo());
            contentValues.put("C1", EnvBean.getC1());
            contentValues.put("C2", EnvBean.getC2());
            contentValues.put("C3", EnvBean.getC3());
            contentValues.put("C4", EnvBean.getC4());
            contentValues.put("C5", EnvBean.getC5());
            contentValues.put("C6", EnvBean.getC6());
            contentValues.put("C7", EnvBean.getC7());
            contentValues.put("C8", EnvBean.getC8());
        }
        return contentValues;
    }

    @Override
    public EnvBean getContentValues(Cursor cursor) {
        // Rebuilds a bean from the current cursor row, including id. The cursor must already be
        // positioned on a row.
        EnvBean EnvBean = new EnvBean();
        EnvBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
        EnvBean.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
        EnvBean.setInformation_id(cursor.getInt(cursor.getColumnIndex("information_id")));
        EnvBean.setCarBaseInfo(cursor.getString(cursor.getColumnIndex("carBaseInfo")));
        EnvBean.setC1(cursor.getString(cursor.getColumnIndex("C1")));
        EnvBean.setC2(cursor.getString(cursor.getColumnIndex("C2")));
        EnvBean.setC3(cursor.getString(cursor.getColumnIndex("C3")));
        EnvBean.setC4(cursor.getString(cursor.getColumnIndex("C4")));
        EnvBean.setC5(cursor.getInt(cursor.getColumnIndex("C5")));
        EnvBean.setC6(cursor.getInt(cursor.getColumnIndex("C6")));
        EnvBean.setC7(cursor.getInt(cursor.getColumnIndex("C7")));
        EnvBean.setC8(cursor.getInt(cursor.getColumnIndex("C8")));

        return EnvBean;
    }
}
