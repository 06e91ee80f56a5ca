/*
 * Keeps Benz inspection data in the benzinfo table, one row per user id and information id, with
 * the data bean and the sign bean each stored as separate Gson JSON text. getInstance builds the
 * helper once, creating the table and adding any missing columns, and then creates the shared Gson
 * that the JSON helpers use. updateOrSaveBenzItemInfo writes the whole bean by updating the
 * matching row or inserting a new one. updateBenzDataInfo and updateBenzSignInfo rewrite just one
 * JSON column through updateCarInfoSingleValue. Reads return the first matching row by ascending
 * id.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.dbbase.ComDBOperateTool;
import wba.youxinpai.checkauto.honor.base.db.dbbase.Moveable;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzModuleBean;

/**
 * @describe 奔驰的表
 */

public class BenzDBHelper implements Moveable {
    private static final String DB_NAME = Config.DBPath + Config.DB_NAME;
    private static final String TABLE_NAME = "benzinfo";

    private ComDBOperateTool dbTool;
    private final String USER_ID = "user_id";
    private final String INFO_ID = "information_id";
    private final String BENZ_INFO = "benz_info";
    private final String SIGN_INFO = "sign_info";

    private static Gson mGson;

    private static BenzDBHelper instance;

    /**
     * Declares all columns at creation; the column checks below still cover tables created earlier
     * without some of them.
     */
    private final String CREATE_TABLE = "CREATE TABLE benzinfo(" +
            "id integer primary key autoincrement not null, " +
            "information_id integer, " +
            "user_id integer, " +
            "benz_info text, " +
            "sign_info text" +
            ")";

    private BenzDBHelper() {
        dbTool = new ComDBOperateTool(DB_NAME);
        if (!VehicleFactory.getInstance().getCmd().isTableExits(TABLE_NAME))
            dbTool.createDBTable(CREATE_TABLE);
        if (!dbTool.checkColumnExists(TABLE_NAME, USER_ID))
            dbTool.addCloumn(TABLE_NAME, USER_ID, "integer", "20");
        if (!dbTool.checkColumnExists(TABLE_NAME, INFO_ID))
            dbTool.addCloumn(TABLE_NAME, INFO_ID, "integer", "20");
        if (!dbTool.checkColumnExists(TABLE_NAME, BENZ_INFO))
            dbTool.addCloumn(TABLE_NAME, BENZ_INFO, "text");
        if (!dbTool.checkColumnExists(TABLE_NAME, SIGN_INFO))
            dbTool.addCloumn(TABLE_NAME, SIGN_INFO, "text");

    }

    public static BenzDBHelper getInstance() {
        if (instance == null) {
            instance = new BenzDBHelper();
            mGson = new Gson();
        }
        return instance;
    }


    /**
     * A null bean yields a null map. The data and sign parts are serialized into separate columns,
     * so either one can be rewritten alone.
     */
    @Override
    public ContentValues setContentValues(Object bean) {
        ContentValues values = null;
        BenzModuleBean vehicle = (BenzModuleBean) bean;

        if (vehicle != null) {
            values = new ContentValues();
            values.put(USER_ID, vehicle.getUserId());
            values.put(INFO_ID, vehicle.getInfoId());
            values.put(BENZ_INFO, toJSON(vehicle.getBenzDataBean()));
            values.put(SIGN_INFO, toJSON(vehicle.getSign()));

        }
        return values;
    }

    /**
     * Returns an empty string if Gson throws; the shared mGson requires getInstance to have
     * finished.
     */
    private String toJSON(Object bean) {
        String obj = "";
        try {
            obj = mGson.toJson(bean);
        } catch (Exception e) {

        }
        return obj;
    }

    /**
     * Returns null on a parse failure, so a row with bad JSON produces a bean whose data or sign
     * part is null.
     */
    private <T> T fromJSON(String bean, Class<T> tClass) {
        T obj = null;
        try {
            obj = mGson.fromJson(bean, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * The bean constructor takes the user id first, then the information id, the data bean and the
     * sign bean.
     */
    @Override
    public BenzModuleBean getContentValues(Cursor cursor) {
        return new BenzModuleBean(
                cursor.getInt(cursor.getColumnIndex(USER_ID)),
                cursor.getInt(cursor.getColumnIndex(INFO_ID)),
                fromJSON(cursor.getString(cursor.getColumnIndex(BENZ_INFO)), BenzDataBean.class),
                fromJSON(cursor.getString(cursor.getColumnIndex(SIGN_INFO)), BenzModuleBean.SignBean.class)
        );
    }

    /**
     * Parses the JSON back into a BenzModuleBean and inserts it without checking for an existing
     * row.
     */
    @Override
    public int add(String jsonObject) {
        BenzModuleBean beanInfo = fromJSON(jsonObject, BenzModuleBean.class);
        return VehicleFactory.getInstance().add(TABLE_NAME, setContentValues(beanInfo));

    }

    /**
     * Inserts a row with freshly built empty data and sign beans; the insert result is discarded,
     * and a repeated call adds another row.
     */
    public void initEmptyBenzInfo(int userId, int infoId) {
        BenzDataBean dataBean = new BenzDataBean();
        BenzModuleBean.SignBean signBean = new BenzModuleBean.SignBean();
        BenzModuleBean benzInfo = new BenzModuleBean(userId, infoId, dataBean, signBean);
        addOnBenzInfo(benzInfo);
    }

    public int addOnBenzInfo(BenzModuleBean bean) {
        return add(toJSON(bean));
    }

    /**
     * Rewrites only the benz_info column, matched on the bean's user and information ids.
     */
    public int updateBenzDataInfo(BenzModuleBean bean) {
        return updateCarInfoSingleValue(bean.getUserId(), bean.getInfoId(), BENZ_INFO, toJSON(bean.getBenzDataBean()));
    }

    /**
     * Rewrites only the sign_info column and leaves benz_info as stored.
     */
    public int updateBenzSignInfo(BenzModuleBean bean) {
        return updateCarInfoSingleValue(bean.getUserId(), bean.getInfoId(), SIGN_INFO, toJSON(bean.getSign()));
    }

    /**
     * infoKey must name a column of this table. The update runs under VehicleFactory.lock.
     */
    public int updateCarInfoSingleValue(int userId, int infoId, String infoKey, String infoValue) {
        synchronized (VehicleFactory.lock) {
            return VehicleFactory.getInstance().update(
                    TABLE_NAME,
                    setContentValueSingle(infoKey, infoValue),
                    USER_ID + " = ? and " + INFO_ID + " = ?",
                    new String[]{String.valueOf(userId), String.valueOf(infoId)});
        }

    }

    private ContentValues setContentValueSingle(String infoKey, String infoValue) {
        ContentValues values = new ContentValues();
        values.put(infoKey, infoValue);
        return values;

    }

    /**
     * Returns -1 for a null bean; otherwise it rewrites both JSON columns of an existing row or
     * inserts a new one.
     */
    public int updateOrSaveBenzItemInfo(BenzModuleBean benzModuleBean) {
        if (benzModuleBean == null) {
            return -1;
        }
        int userId = benzModuleBean.getUserId();
        int infoId = benzModuleBean.getInfoId();
        BenzModuleBean benzModule = queryBenzInfo(userId, infoId);
        if (benzModule != null) {
            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(benzModuleBean),
                    USER_ID + " = ? and " + INFO_ID + " = ? ",
                    new String[]{String.valueOf(userId), String.valueOf(infoId)});
        } else {
            return add(toJSON(benzModuleBean));
        }
    }

    /**
     * With duplicate keys the oldest row, with the lowest id, is returned. A null or empty cursor
     * gives null.
     */
    public BenzModuleBean queryBenzInfo(int userId, int infoId) {
        Cursor cursor = VehicleFactory.getInstance().query(
                "select * from " + TABLE_NAME + " where " + USER_ID + " = ? and " + INFO_ID + " = ? " + " order by id ",
                new String[]{String.valueOf(userId), String.valueOf(infoId)});
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            BenzModuleBean bean = getContentValues(cursor);
            cursor.close();
            return bean;
        }
        cursor.close();
        return null;
    }


    /**
     * parkId is matched against the information_id column; every matching row is deleted and the
     * result is discarded.
     */
    public void deleteBenz(int userId, int parkId) {
        VehicleFactory.getInstance().delete(TABLE_NAME, USER_ID + " = ? and " + INFO_ID + "= ?",
                new String[]{String.valueOf(userId), String.valueOf(parkId)});
    }


}
