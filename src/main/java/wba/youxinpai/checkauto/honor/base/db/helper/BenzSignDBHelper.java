/*
 * Keeps one signature-file record per (user, task, report) triple in the benz_sign_info SQLite
 * table, with three text columns holding the inspector, customer and distributor file paths. A
 * lazily created singleton builds the table and adds any missing columns when getInstance first
 * runs. Writes turn a bean into ContentValues and reads rebuild it from a cursor row. Since add
 * takes JSON, the bean-based entry points serialize with Gson and add parses it back. Queries,
 * updates and deletes all match rows on the three-key clause from benzSignFormat.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.dbbase.ComDBOperateTool;
import wba.youxinpai.checkauto.honor.base.db.dbbase.Moveable;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzSignBean;

public class BenzSignDBHelper implements Moveable {
    private static final String DB_NAME = Config.DBPath + Config.DB_NAME;
    private static BenzSignDBHelper instance;
    private static Gson mGson;
    private ComDBOperateTool dbTool;
    private static final String TABLE_NAME = "benz_sign_info";
    private static final String USER_ID = "user_id";
    private static final String TASK_ID = "task_id";
    private static final String REPORT_ID = "report_id";
    private final String INSPECTOR_FILE_PATH = "inspector_file_path";
    private final String CUSTOMER_FILE_PATH = "custom_file_path";
    private final String DISTRIBUTOR_FILE_PATH = "distributor_file_path";
    /**
     * The create statement holds only the id and the three integer keys; the path columns come
     * from the column checks in the constructor, so fresh and older tables end up with the same
     * columns.
     */
    private final String CREATE_TABLE = "CREATE TABLE benz_sign_info(id integer primary key autoincrement " +
            "not null, task_id integer, user_id integer, report_id integer )";

    private BenzSignDBHelper() {
        dbTool = new ComDBOperateTool(DB_NAME);
        // The table check goes through VehicleFactory's command object, while creating the table
        // and adding columns go through dbTool opened on DB_NAME.
        boolean exists = VehicleFactory.getInstance().getCmd().isTableExits(TABLE_NAME);
        if (!exists) {
            dbTool.createDBTable(CREATE_TABLE);
        }
        // On a freshly created table the three key columns already exist and are skipped, so only
        // the three path columns get added.
        if (!dbTool.checkColumnExists(TABLE_NAME, USER_ID)) {
            dbTool.addCloumn(TABLE_NAME, USER_ID, "integer", "20");
        }
        if (!dbTool.checkColumnExists(TABLE_NAME, REPORT_ID)) {
            dbTool.addCloumn(TABLE_NAME, REPORT_ID, "integer", "20");
        }
        if (!dbTool.checkColumnExists(TABLE_NAME, TASK_ID)) {
            dbTool.addCloumn(TABLE_NAME, TASK_ID, "integer", "20");
        }
        if (!dbTool.checkColumnExists(TABLE_NAME, INSPECTOR_FILE_PATH)) {
            dbTool.addCloumn(TABLE_NAME, INSPECTOR_FILE_PATH, "text");
        }
        if (!dbTool.checkColumnExists(TABLE_NAME, CUSTOMER_FILE_PATH)) {
            dbTool.addCloumn(TABLE_NAME, CUSTOMER_FILE_PATH, "text");
        }
        if (!dbTool.checkColumnExists(TABLE_NAME, DISTRIBUTOR_FILE_PATH)) {
            dbTool.addCloumn(TABLE_NAME, DISTRIBUTOR_FILE_PATH, "text");
        }
    }

    public static BenzSignDBHelper getInstance() {
        // mGson is created together with the first instance, so every instance method can rely on
        // it.
        if (null == instance) {
            instance = new BenzSignDBHelper();
            mGson = new Gson();
        }
        return instance;
    }

    @Override
    public ContentValues setContentValues(Object object) {
        // A non-BenzSignBean argument fails the cast; a null bean yields null ContentValues rather
        // than an empty set.
        BenzSignBean bean = (BenzSignBean) object;
        if (bean != null) {
            ContentValues values = new ContentValues();
            values.put(USER_ID, bean.getUserId());
            values.put(TASK_ID, bean.getTaskId());
            values.put(REPORT_ID, bean.getReportId());
            values.put(INSPECTOR_FILE_PATH, bean.getInspectorFilePath());
            values.put(CUSTOMER_FILE_PATH, bean.getCustomFilePath());
            values.put(DISTRIBUTOR_FILE_PATH, bean.getDistributorFilePath());
            return values;
        }
        return null;
    }

    private String toJSON(Object object) {
        String content = "";
        // A serialization exception is swallowed and the initial content is returned instead.
        try {
            content = mGson.toJson(object);
        } catch (Exception e) {
        }
        return content;
    }


    private <T> T fromJSON(String content, Class<T> clazz) {
        T object;
        try {
            // Unparseable JSON gives null, which add passes on to setContentValues and so on to
            // VehicleFactory.add as null values.
            object = mGson.fromJson(content, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    @Override
    public BenzSignBean getContentValues(Cursor cursor) {
        // Columns are looked up by name, so row order in the table does not matter; the
        // constructor arguments follow the order user, task, report, then the three paths.
        BenzSignBean evalBean = new BenzSignBean(
                cursor.getInt(cursor.getColumnIndex(USER_ID)),
                cursor.getInt(cursor.getColumnIndex(TASK_ID)),
                cursor.getInt(cursor.getColumnIndex(REPORT_ID)),
                cursor.getString(cursor.getColumnIndex(INSPECTOR_FILE_PATH)),
                cursor.getString(cursor.getColumnIndex(CUSTOMER_FILE_PATH)),
                cursor.getString(cursor.getColumnIndex(DISTRIBUTOR_FILE_PATH))
        );
        return evalBean;
    }


    @Override
    public int add(String json) {
        BenzSignBean bean = fromJSON(json, BenzSignBean.class);
        return VehicleFactory.getInstance().add(TABLE_NAME, setContentValues(bean));
    }

    //初始化一个空的对象到数据库
    public BenzSignBean initEmptyBenzInfo(int userId, int taskId, int reportId) {
        // The row is written with empty paths so that later single-field updates have a matching
        // record to change.
        BenzSignBean signBean = new BenzSignBean(userId, taskId, reportId, "", "",
                "");
        addOnBenzInfo(signBean);

        return signBean;
    }

    //直接添加一条记录
    public int addOnBenzInfo(BenzSignBean bean) {
        return add(toJSON(bean));
    }

    //单个字段更新
    public int updateCarInfoSingleValue(int userId, int taskId, int reportId, String key,
                                        String value) {
        // The key must be a column name such as inspector_file_path, and it is written as a string
        // value.
        synchronized (VehicleFactory.lock) {
            return VehicleFactory.getInstance()
                    .update(TABLE_NAME, setContentValueSingle(key, value), benzSignFormat(), new String[]{String
                            .valueOf(userId), String.valueOf(taskId), String.valueOf(reportId)});
        }
    }

    private ContentValues setContentValueSingle(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return values;
    }

    //更新或者新添加,请自带锁操作
    public int updateOrSaveBenzItemInfo(BenzSignBean bean) {
        // Null gives -1. The method takes no lock itself, so the lookup and the following write
        // are atomic only if the caller holds one. For a bean with keys (5, 10, 20), an existing
        // row is overwritten with all six columns; otherwise a new row is inserted.
        if (bean == null) return -1;
        final int userId = bean.getUserId();
        final BenzSignBean signBean = queryBenzInfo(userId, bean.getTaskId(), bean.getReportId());
        if (null != signBean) {
            return VehicleFactory.getInstance()
                    .update(TABLE_NAME, setContentValues(bean), benzSignFormat(), new String[]{String.valueOf(userId),
                            String.valueOf(bean.getTaskId()), String.valueOf(bean.getReportId())});

        } else {
            return add(toJSON(bean));
        }
    }

    public BenzSignBean queryBenzInfo(int userId, int taskId, int reportId) {
        // Ordering by id makes the earliest inserted row win when the same triple appears more
        // than once.
        String sql = "select * from " + TABLE_NAME + " where user_id = ? and task_id = ? and report_id = ? order by id ";
        Cursor cursor = VehicleFactory.getInstance().query(sql, new String[]{String.valueOf(userId), String.valueOf
                (taskId), String.valueOf(reportId)});
        if (cursor == null) return null;
        // The cursor is closed on both the found and the empty path.
        if (cursor.moveToFirst()) {
            BenzSignBean signBean = getContentValues(cursor);
            cursor.close();
            return signBean;
        }
        cursor.close();
        return null;
    }

    public void deleteBenz(int userId, int taskId, int reportId) {
        // Every row matching the triple is removed, including duplicates.
        VehicleFactory.getInstance().delete(TABLE_NAME, benzSignFormat(), new String[]{String.valueOf(userId),
                String.valueOf(taskId), String.valueOf(reportId)});
    }

    public String benzSignFormat() {
        // Placeholders are bound in the order user, task, report, so each argument array passed
        // alongside this clause must follow that order.
        return USER_ID + " =  ? " + " and " + TASK_ID + " =  ? " + " and " + REPORT_ID + " =  ? ";
    }
}
