/*
 * Keeps BMW inspection records in the bmwinfo table of the shared app database, one row per user
 * id and info id, with the inspection content stored as Gson JSON text beside a step string and a
 * repair order status. The private constructor runs once, through getInstance; it creates the
 * table if it is absent and then adds each missing column, so an older database gains the later
 * columns. Reads go through getBMWInfo, which returns the newest matching row. saveBMWInfo inserts
 * a row through add when none matches and then updates the matching rows. Lookup and save hold
 * VehicleFactory.lock while they query and write through the VehicleFactory instance.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.dbbase.ComDBOperateTool;
import wba.youxinpai.checkauto.honor.base.db.dbbase.Moveable;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWData;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWDetectionModule;

public class BMWDatabaseHelper implements Moveable {

    private static final String DB_NAME = Config.DBPath + Config.DB_NAME;
    private static final String TABLE_NAME = "bmwinfo";
    private final ComDBOperateTool dbTool;
    private final String USER_ID = "userId";
    private final String INFO_ID = "infoId";
    private final String BASE_INFO = "baseInfo";
    private final String REPAIR_ORDER_STATUS = "REPAIR_ORDER_STATUS";
    /**
     * getRepairOrderStatus returns the stored status value, or -1 when no row matches.
     */
    public static final int REPAIR_ORDER_COMPLETE = 1;
    public static final int REPAIR_ORDER_INCOMPLETE = 2;
    private final String STEP = "step";

    /**
     * Assigned in getInstance only after the constructor returns, so add and the helpers that use
     * it work only once getInstance has finished.
     */
    private static Gson mGson;

    private static BMWDatabaseHelper instance;

    /**
     * Creates only the id and key columns; baseInfo, step and REPAIR_ORDER_STATUS come from the
     * column checks that follow.
     */
    private final String CREATE_TABLE = "CREATE TABLE bmwinfo(" +
            "id integer primary key autoincrement not null, " +
            "infoId integer, " +
            "userId integer)";

    private BMWDatabaseHelper() {
        dbTool = new ComDBOperateTool(DB_NAME);
        // Table existence is checked through the VehicleFactory command object, but creation and
        // column changes go through this helper's own dbTool.
        if (!VehicleFactory.getInstance().getCmd().isTableExits(TABLE_NAME))
            dbTool.createDBTable(CREATE_TABLE);
        // Each check runs before its add, so building the helper on a database that is already up
        // to date changes nothing.
        if (!dbTool.checkColumnExists(TABLE_NAME, USER_ID))
            dbTool.addCloumn(TABLE_NAME, USER_ID, "int", "10");
        if (!dbTool.checkColumnExists(TABLE_NAME, INFO_ID))
            dbTool.addCloumn(TABLE_NAME, INFO_ID, "int", "10");
        if (!dbTool.checkColumnExists(TABLE_NAME, BASE_INFO))
            dbTool.addCloumn(TABLE_NAME, BASE_INFO, "text");
        if (!dbTool.checkColumnExists(TABLE_NAME, STEP))
            dbTool.addCloumn(TABLE_NAME, STEP, "text", "100");
        if (!dbTool.checkColumnExists(TABLE_NAME, REPAIR_ORDER_STATUS))
            dbTool.addCloumn(TABLE_NAME, REPAIR_ORDER_STATUS, "int", "10");

    }

    /**
     * The first call builds the helper, which may create or alter the table, and then the shared
     * Gson; later calls return the same object.
     */
    public static BMWDatabaseHelper getInstance() {
        if (instance == null) {
            instance = new BMWDatabaseHelper();
            mGson = new Gson();
        }
        return instance;
    }


    /**
     * A null bean yields a null map. The map holds no repair order status, so an update built from
     * it leaves that column as stored; only updateRepairOrderStatus writes it.
     */
    @Override
    public ContentValues setContentValues(Object bean) {
        ContentValues values = null;
        BMWDetectionModule module = (BMWDetectionModule) bean;

        if (module != null) {
            values = new ContentValues();
            values.put(USER_ID, module.getUserId());
            values.put(INFO_ID, module.getInfoId());
            values.put(BASE_INFO, toJSON(module.getInfo()));
            values.put(STEP, module.getStep());
            values.put(STEP, module.getStep());
        }
        return values;
    }

    /**
     * The rows are sorted by id descending, so when duplicate rows exist the most recently
     * inserted one is read. Returns null when the cursor is null or empty. The lock is reentrant,
     * so saveBMWInfo can call this while it already holds the lock.
     */
    public BMWDetectionModule getBMWInfo(int userId, int infoId) {
        synchronized (VehicleFactory.lock) {
            Cursor cursor = VehicleFactory.getInstance().query(
                    "select * from " + TABLE_NAME + " where " + USER_ID + " = ? and " + INFO_ID + " = ? "
                            + " order by id desc", new String[]{String.valueOf(userId), String.valueOf(infoId)});
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                BMWDetectionModule bean = getContentValues(cursor);
                cursor.close();
                return bean;
            }
            cursor.close();
            return null;
        }
    }

    /**
     * Returns -1 for a null module; otherwise it returns the result of the update. For example, a
     * new module with user 5 and info 9 finds no row, is inserted through add, and the update then
     * writes the same values to that new row.
     */
    public int saveBMWInfo(BMWDetectionModule module) {
        synchronized (VehicleFactory.lock) {
            if (module == null)
                return -1;
            BMWDetectionModule bmwInfo = getBMWInfo(module.getUserId(), module.getInfoId());
            if (bmwInfo == null)
                add(new Gson().toJson(module));

            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(module),
                    USER_ID + "= ? and " + INFO_ID + "= ?", new String[]{String.valueOf(module.getUserId()),String.valueOf(module.getInfoId())});
        }

    }

    /**
     * taskId is matched against the infoId column. Returns -1 when no row matches, without
     * deleting anything.
     */
    public int deleteBMWInfo(int userId, int taskId) {
        BMWDetectionModule module = getBMWInfo(userId, taskId);
        if (module == null)
            return -1;
        return VehicleFactory.getInstance().delete(TABLE_NAME,
                USER_ID + " = ? and " + INFO_ID + "= ?",
                new String[]{String.valueOf(userId), String.valueOf(taskId)});
    }

    /**
     * 初始化宝马信息
     *
     * @param userId
     * @param infoId
     * @return
     */
    public int initBMWInfo(int userId, int infoId) {
        // Inserts without checking for an existing row, so a second call for the same ids adds a
        // duplicate; getBMWInfo then reads the newer one.
        BMWDetectionModule module = BMWDetectionModule.createEmptyModule(userId, infoId);

        return add(new Gson().toJson(module));
    }
    /**
     * Inserts unconditionally, like initBMWInfo; use saveBMWInfo to avoid duplicate rows.
     */
    public int addBMWInfo(BMWDetectionModule module) {

        return add(new Gson().toJson(module));
    }

    /**
     * The module constructor takes infoId first and userId second, the reverse of the order in the
     * query methods.
     */
    @Override
    public BMWDetectionModule getContentValues(Cursor cursor) {
        return new BMWDetectionModule(cursor.getInt(cursor.getColumnIndex(INFO_ID)),
                cursor.getInt(cursor.getColumnIndex(USER_ID)),
                fromJSON(cursor.getString(cursor.getColumnIndex(BASE_INFO))),
                cursor.getString(cursor.getColumnIndex(STEP)),cursor.getInt(cursor.getColumnIndex(REPAIR_ORDER_STATUS)));

    }

    public int getRepairOrderStatus(int userId, int infoId){
        BMWDetectionModule module = getBMWInfo(userId, infoId);
        if (module==null){
            return  -1;
        }

       return module.getRepairOrderStatus();
    }

    /**
     * Writes only the status column, passing the number as a string, and leaves the JSON and step
     * untouched. Returns -1 when no row exists.
     */
    public int updateRepairOrderStatus(int userId, int infoId, int repairOrderStatus){
        BMWDetectionModule module = getBMWInfo(userId, infoId);
        if (module==null){
            return  -1;
        }
         return  VehicleFactory.getInstance().update(TABLE_NAME,setContentValueSingle(REPAIR_ORDER_STATUS,String.valueOf(repairOrderStatus)),
                            USER_ID + "= ? and " + INFO_ID + "= ?", new String[]{String.valueOf(userId),String.valueOf(infoId)});



    }
    public ContentValues setContentValueSingle(String infoKey, String infoValue) {
        ContentValues values = new ContentValues();
        values.put(infoKey, infoValue);
        return values;
    }

    /**
     * Parses the JSON back into a module before building the column map. A null parse result
     * returns -1 and inserts nothing.
     */
    @Override
    public int add(String jsonObject) {
        BMWDetectionModule bmwDetectionModule = mGson.fromJson(jsonObject, BMWDetectionModule.class);
        if (bmwDetectionModule == null) {
            return -1;
        }
        return VehicleFactory.getInstance().add(TABLE_NAME, setContentValues(bmwDetectionModule));
    }

    /**
     * A parse exception is printed and the pre-built object holding an empty BMWData is returned.
     * On success, Gson's result replaces it.
     */
    private BMWCommonData fromJSON(String bean) {
        BMWCommonData obj = new BMWCommonData();
        BMWData data = new BMWData();
        obj.setCommon(data);
        try {
            obj = new Gson().fromJson(bean, BMWCommonData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns an empty string when serialization throws.
     */
    private String toJSON(BMWCommonData model) {
        String bmwInfo = "";
        try {
            bmwInfo = new Gson().toJson(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmwInfo;
    }
}
