/*
 * Stores signature data for BMW inspections (three file paths and two names) in the bmw_sign_info
 * table, keyed by the user id, task id and report id together. The private constructor, run once
 * by getInstance, creates the table if needed and adds any missing columns. bmwSignFormat builds
 * the three-key WHERE clause shared by query, update and delete, so every argument array must list
 * user, task and report ids in that order. Whole-bean writes go through updateOrSaveBMWItemInfo,
 * which updates an existing row or else inserts one. add parses JSON back into a bean before it
 * turns the bean into column values.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.dbbase.ComDBOperateTool;
import wba.youxinpai.checkauto.honor.base.db.dbbase.Moveable;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWSignBean;

public class BMWSignDBHelper implements Moveable {

    private static final String DB_NAME = Config.DBPath + Config.DB_NAME;
    private static final String TABLE_NAME = "bmw_sign_info";
    private ComDBOperateTool dbTool;
    private static final String USER_ID = "user_id";
    private static final String TASK_ID = "task_id";
    private static final String REPORT_ID = "report_id";

    private final String INSPECTOR_FILE_PATH = "inspector_file_path";
    private final String CUSTOMER_FILE_PATH = "custom_file_path";
    private final String DISTRIBUTOR_FILE_PATH = "distributor_file_path";

    private final String CUSTOMER_NAME = "customer_name";
    private final String DISTRIBUTOR_NAME = "distributor_name";

    private static Gson mGson;

    private static BMWSignDBHelper instance;

    /**
     * Creates only the id and the three key columns; the path and name columns are added by the
     * constructor's checks.
     */
    private final String CREATE_TABLE = "CREATE TABLE bmw_sign_info(" +
            "id integer primary key autoincrement not null, " +
            "task_id integer, " +
            "user_id integer, " +
            "report_id integer" +
            " )";

    /**
     * Each column is added only if it is missing, so this also brings older tables up to date.
     */
    private BMWSignDBHelper() {
        dbTool = new ComDBOperateTool(DB_NAME);
        if (!VehicleFactory.getInstance().getCmd().isTableExits(TABLE_NAME))
            dbTool.createDBTable(CREATE_TABLE);
        if (!dbTool.checkColumnExists(TABLE_NAME, USER_ID))
            dbTool.addCloumn(TABLE_NAME, USER_ID, "integer", "20");
        if (!dbTool.checkColumnExists(TABLE_NAME, REPORT_ID))
            dbTool.addCloumn(TABLE_NAME, REPORT_ID, "integer", "20");
        if (!dbTool.checkColumnExists(TABLE_NAME, TASK_ID))
            dbTool.addCloumn(TABLE_NAME, TASK_ID, "integer", "20");
        if (!dbTool.checkColumnExists(TABLE_NAME, INSPECTOR_FILE_PATH))
            dbTool.addCloumn(TABLE_NAME, INSPECTOR_FILE_PATH, "text");
        if (!dbTool.checkColumnExists(TABLE_NAME, CUSTOMER_FILE_PATH))
            dbTool.addCloumn(TABLE_NAME, CUSTOMER_FILE_PATH, "text");
        if (!dbTool.checkColumnExists(TABLE_NAME, DISTRIBUTOR_FILE_PATH))
            dbTool.addCloumn(TABLE_NAME, DISTRIBUTOR_FILE_PATH, "text");
        if (!dbTool.checkColumnExists(TABLE_NAME, CUSTOMER_NAME))
            dbTool.addCloumn(TABLE_NAME, CUSTOMER_NAME, "text");
        if (!dbTool.checkColumnExists(TABLE_NAME, DISTRIBUTOR_NAME))
            dbTool.addCloumn(TABLE_NAME, DISTRIBUTOR_NAME, "text");


    }

    /**
     * Builds the helper first and the shared Gson second; toJSON and fromJSON depend on that Gson.
     */
    public static BMWSignDBHelper getInstance() {
        if (instance == null) {
            instance = new BMWSignDBHelper();
            mGson = new Gson();
        }
        return instance;
    }


    /**
     * A null bean yields a null map. The two name columns are not in this map, so whole-bean
     * updates keep the stored names; names change only through updateCarInfoSingleValue with the
     * column name as the key.
     */
    @Override
    public ContentValues setContentValues(Object bean) {
        ContentValues values = null;
        BMWSignBean vehicle = (BMWSignBean) bean;

        if (vehicle != null) {
            values = new ContentValues();
            values.put(USER_ID, vehicle.getUserId());
            values.put(TASK_ID, vehicle.getTaskId());
            values.put(REPORT_ID, vehicle.getReportId());
            values.put(INSPECTOR_FILE_PATH, vehicle.getInspectorFilePath());
            values.put(CUSTOMER_FILE_PATH, vehicle.getCustomFilePath());
            values.put(DISTRIBUTOR_FILE_PATH, vehicle.getDistributorFilePath());

        }
        return values;
    }

    /**
     * Swallows any exception and returns an empty string in that case.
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
     * Prints the exception and returns null when parsing fails.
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
     * The argument order follows the bean constructor: user, task and report ids, then the
     * inspector, customer and distributor paths, then the customer and distributor names.
     */
    @Override
    public BMWSignBean getContentValues(Cursor cursor) {
        return new BMWSignBean(
                cursor.getInt(cursor.getColumnIndex(USER_ID)),
                cursor.getInt(cursor.getColumnIndex(TASK_ID)),
                cursor.getInt(cursor.getColumnIndex(REPORT_ID)),
                cursor.getString(cursor.getColumnIndex(INSPECTOR_FILE_PATH)),
                cursor.getString(cursor.getColumnIndex(CUSTOMER_FILE_PATH)),
                cursor.getString(cursor.getColumnIndex(DISTRIBUTOR_FILE_PATH)),
                cursor.getString(cursor.getColumnIndex(CUSTOMER_NAME)),
                cursor.getString(cursor.getColumnIndex(DISTRIBUTOR_NAME))
        );
    }

    /**
     * Round-trips the JSON into a BMWSignBean and inserts a row without checking for an existing
     * one with the same keys.
     */
    @Override
    public int add(String jsonObject) {
        BMWSignBean beanInfo = fromJSON(jsonObject, BMWSignBean.class);
        return VehicleFactory.getInstance().add(TABLE_NAME, setContentValues(beanInfo));

    }

    /**
     * Inserts a row with empty strings for every path and name. The bean is returned whatever the
     * insert result, and a repeated call adds another row.
     */
    public BMWSignBean initEmptyBMWInfo(int userId, int taskId, int reportId) {
        BMWSignBean bmwSignBean = new BMWSignBean(userId, taskId, reportId,
                "", "", "",
                "", "");
        addOnBMWInfo(bmwSignBean);
        return bmwSignBean;
    }

    public int addOnBMWInfo(BMWSignBean bean) {
        return add(toJSON(bean));
    }

    /**
     * infoKey must be a real column name in this table; for example, passing the customer name
     * column with a value sets the name on every row matching the three ids. The lock serializes
     * this with other locked database writes.
     */
    public int updateCarInfoSingleValue(int userId, int taskId, int reportId, String infoKey, String infoValue) {
        synchronized (VehicleFactory.lock) {
            return VehicleFactory.getInstance().update(
                    TABLE_NAME,
                    setContentValueSingle(infoKey, infoValue),
                    bmwSignFormat(),
                    new String[]{String.valueOf(userId), String.valueOf(taskId), String.valueOf(reportId)});
        }

    }

    private ContentValues setContentValueSingle(String infoKey, String infoValue) {
        ContentValues values = new ContentValues();
        values.put(infoKey, infoValue);
        return values;

    }

    /**
     * Returns -1 for a null bean. Otherwise it looks up the row by all three ids and either
     * rewrites the bean's columns or inserts the bean as a new row.
     */
    public int updateOrSaveBMWItemInfo(BMWSignBean bmwSignBean) {
        if (bmwSignBean == null) {
            return -1;
        }
        int userId = bmwSignBean.getUserId();
        BMWSignBean bmwSign = queryBMWInfo(userId, bmwSignBean.getTaskId(), bmwSignBean.getReportId());
        if (bmwSign != null) {
            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(bmwSignBean),
                    bmwSignFormat(),
                    new String[]{String.valueOf(userId), String.valueOf(bmwSignBean.getTaskId()), String.valueOf(bmwSignBean.getReportId())});
        } else {
            return add(toJSON(bmwSignBean));
        }
    }

    /**
     * Sorted by id ascending, so with duplicate keys the oldest row is returned. Returns null for
     * a null or empty cursor, and the cursor is closed on both of those paths.
     */
    public BMWSignBean queryBMWInfo(int userId, int taskId, int reportId) {
        Cursor cursor = VehicleFactory.getInstance().query(
                "select * from " + TABLE_NAME + " where " + bmwSignFormat() + " order by id ",
                new String[]{String.valueOf(userId), String.valueOf(taskId), String.valueOf(reportId)});
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            BMWSignBean bean = getContentValues(cursor);
            cursor.close();
            return bean;
        }
        cursor.close();
        return null;
    }


    /**
     * The delete result is discarded, and every row matching the three ids is removed.
     */
    public void deleteBMW(int userId, int taskId, int reportId) {
        VehicleFactory.getInstance().delete(TABLE_NAME, bmwSignFormat(),
                new String[]{String.valueOf(userId), String.valueOf(taskId), String.valueOf(reportId)});
    }

    /**
     * The three placeholders are bound in user, task, report order by every caller.
     */
    public String bmwSignFormat() {
        return USER_ID + " =  ? " + " and " +
                TASK_ID + " =  ? " + " and " +
                REPORT_ID + " =  ? ";

    }


}
