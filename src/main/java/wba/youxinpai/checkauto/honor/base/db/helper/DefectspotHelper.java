/*
 * Stores defect-spot records as rows of the defectspot table in a SQLite file under Config.DBPath
 * and converts them to and from DefectspotBean objects. The singleton constructor opens that file
 * through ComDBOperateTool and adds any missing columns, so older databases gain the newer fields
 * before anything reads or writes them. Writes turn a bean into ContentValues with
 * setContentValues and pass them to VehicleFactory's add, update or delete, which take the table
 * name, a where clause with ? placeholders, and string arguments. Reads walk the returned Cursor
 * and rebuild each row with getContentValues. Almost every statement is scoped by userid and
 * information_id, and the addOrUpdate methods query first and then choose between update and
 * insert.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.dbbase.ComDBOperateTool;
import wba.youxinpai.checkauto.honor.base.db.dbbase.Moveable;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;

/**
 * Implements the Moveable row-mapping contract. setContentValues, getContentValues and add(String)
 * are its overrides, and the other methods build on those three.
 */
public class DefectspotHelper implements Moveable {
    private static final String TABLE_NAME = "defectspot";

    /**
     * Full path of the database file that the constructor opens with ComDBOperateTool to check and
     * extend the schema of TABLE_NAME.
     */
    private static final String DB_NAME = Config.DBPath + "/checkauto4.db";

    /**
     * volatile is required for the double-checked locking in getInstance. Without it, a thread
     * could see a non-null reference to a helper whose constructor has not finished its column
     * migration.
     */
    private static volatile DefectspotHelper instance;

    /**
     * Used only by the constructor for schema checks. Every row operation goes through
     * VehicleFactory instead.
     */
    private ComDBOperateTool dbTool;

    /**
     * Created once inside getInstance's lock together with instance. add parses JSON with it, and
     * the addOrUpdate methods serialize beans with it before calling add.
     */
    private static Gson mGson;

    /**
     * Runs once per process because only getInstance calls it. Each check-then-add pair does
     * nothing when the column already exists, so the sequence can run against any older database.
     * setContentValues and getContentValues reference these columns, so a column read there and
     * missing from the base table must be added here. Otherwise getColumnIndex returns -1 and the
     * cursor getter throws.
     */
    private DefectspotHelper(){
        dbTool = new ComDBOperateTool(DB_NAME);

        if(!dbTool.checkColumnExists(TABLE_NAME, "location")){
            dbTool.addCloumn(TABLE_NAME, "location", "text", "10");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "material")){
            dbTool.addCloumn(TABLE_NAME, "material", "text", "10");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "thickness")){
            dbTool.addCloumn(TABLE_NAME, "thickness", "text", "10");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "damage")){
            dbTool.addCloumn(TABLE_NAME, "damage", "text", "10");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "defectname")){
            dbTool.addCloumn(TABLE_NAME, "defectname", "text", "50");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "detectdefectname")){
            dbTool.addCloumn(TABLE_NAME, "detectdefectname", "text", "100");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "detectdefectlevel")){
            dbTool.addCloumn(TABLE_NAME, "detectdefectlevel", "text", "50");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "detectdefecttype")){
            dbTool.addCloumn(TABLE_NAME, "detectdefecttype", "text", "10");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "module_key")){
            dbTool.addCloumn(TABLE_NAME, "module_key", "text", "20");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "area_type")){
            dbTool.addCloumn(TABLE_NAME, "area_type", "text", "10");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "subtitles")){
            dbTool.addCloumn(TABLE_NAME, "subtitles", "text", "100");
        }

        // Declared long to match the getLong reads in getContentValues. updateclearRecheckTime
        // resets it to 0L.
        if(!dbTool.checkColumnExists(TABLE_NAME, "subtitles_time")){
            dbTool.addCloumn(TABLE_NAME, "subtitles_time", "long", "30");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "subtitles_long")){
            dbTool.addCloumn(TABLE_NAME, "subtitles_long", "long", "30");
        }

        // Integer column read with getInt. Rows written before this column existed return 0 from
        // getInt when the stored value is NULL.
        if(!dbTool.checkColumnExists(TABLE_NAME, "fuse_score")){
            dbTool.addCloumn(TABLE_NAME, "fuse_score", "int", "10");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "fuse_status")){
            dbTool.addCloumn(TABLE_NAME, "fuse_status", "int", "10");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "fuse_direct_detectdefectid")){
            dbTool.addCloumn(TABLE_NAME, "fuse_direct_detectdefectid", "text", "1000");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "fuse_score_detectdefectid")){
            dbTool.addCloumn(TABLE_NAME, "fuse_score_detectdefectid", "text", "1000");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "fuse_direct_detectdefectname")){
            dbTool.addCloumn(TABLE_NAME, "fuse_direct_detectdefectname", "text", "1000");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "fuse_score_detectdefectname")){
            dbTool.addCloumn(TABLE_NAME, "fuse_score_detectdefectname", "text", "1000");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "ishave_area")){
            dbTool.addCloumn(TABLE_NAME, "ishave_area", "int", "10");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "sub_module_key")){
            dbTool.addCloumn(TABLE_NAME, "sub_module_key", "text", "1000");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "sub_module_name")){
            dbTool.addCloumn(TABLE_NAME, "sub_module_name", "text", "1000");
        }

        // These later columns use the addCloumn overload without a length argument. The type name
        // alone is passed.
        if(!dbTool.checkColumnExists(TABLE_NAME, "silver_direct_detectdefectid")){
            dbTool.addCloumn(TABLE_NAME, "silver_direct_detectdefectid", "text");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "silver_direct_detectdefectname")){
            dbTool.addCloumn(TABLE_NAME, "silver_direct_detectdefectname", "text");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "silver_type")){
            dbTool.addCloumn(TABLE_NAME, "silver_type", "int");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "fuse_score_detectdefectscores")){
            dbTool.addCloumn(TABLE_NAME, "fuse_score_detectdefectscores", "text", "1000");
        }

        if(!dbTool.checkColumnExists(TABLE_NAME, "fuse_score_calc_type")){
            dbTool.addCloumn(TABLE_NAME, "fuse_score_calc_type", "int");
        }

        // task_id is read with getInt and used as a filter by queryAllDefectspotsRecheck.
        if(!dbTool.checkColumnExists(TABLE_NAME, "task_id")){
            dbTool.addCloumn(TABLE_NAME, "task_id", "int");
        }
    }

    /**
     * Double-checked locking: the outer null test avoids taking the class lock once the helper
     * exists. The inner test stops two threads that both saw null from building two helpers and
     * running the migration twice.
     */
    public static DefectspotHelper getInstance(){
        if (instance == null){
            synchronized (DefectspotHelper.class){
                if (instance == null){
                    instance = new DefectspotHelper();
                    // mGson is assigned only on the call that creates the instance. Any path that
                    // uses mGson therefore depends on getInstance having completed that first
                    // creation.
                    mGson = new Gson();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the full column map for one bean. The row id is never put, so an update built from
     * this map leaves each matched row's id unchanged. Because every other column is included,
     * each update overwrites all of them with the bean's current values, so callers must pass a
     * fully populated bean, not a partial one.
     */
    @Override
    public ContentValues setContentValues(Object res) {
        // The cast runs before the null check. Casting null is legal in Java, so a null argument
        // reaches the check and returns null. A non-DefectspotBean argument throws
        // ClassCastException.
        DefectspotBean defectspotBean = (DefectspotBean) res;
        if(defectspotBean ==null) return null;
        ContentValues values = new ContentValues();
        values.put("userid", defectspotBean.getUserId());
        values.put("carid", defectspotBean.getCarId());
        values.put("information_id",defectspotBean.getInformation_id());
        values.put("task_id",defectspotBean.getTask_id());
        values.put("pic_id",defectspotBean.getPic_id());
        values.put("type",defectspotBean.getType());

        values.put("detect_item",defectspotBean.getDetect_item());
        values.put("detectlevel",defectspotBean.getDetectlevel());
        values.put("detectitemid",defectspotBean.getDetectitemid());
        values.put("detect_item_new",defectspotBean.getDetect_item_new());
        values.put("detectdefectid",defectspotBean.getDetectdefectid());
        values.put("detectitemmapid",defectspotBean.getDetectitemmapid());

        values.put("detectmark",defectspotBean.getDetectmark());
        values.put("detectareatype",defectspotBean.getDetectareatype());
        values.put("defectpic",defectspotBean.getDefectpic());
        values.put("carsourcedetectid",defectspotBean.getCarsourcedetectid());
        values.put("original",defectspotBean.getOriginal());
        values.put("point",defectspotBean.getPoint());
        values.put("position",defectspotBean.getPosition());
        values.put("location",defectspotBean.getLocation());
        values.put("material",defectspotBean.getMaterial());

        values.put("thickness",defectspotBean.getThickness());
        values.put("damage",defectspotBean.getDamage());
        values.put("defectname",defectspotBean.getDefectname());
        values.put("detectdefectname",defectspotBean.getDetectdefectname());
        values.put("detectdefectlevel",defectspotBean.getDetectdefectlevel());
        values.put("detectdefecttype",defectspotBean.getDetectdefecttype());
        values.put("fuse_score", defectspotBean.getFuse_score());
        values.put("fuse_status", defectspotBean.getFuse_status());
        values.put("fuse_direct_detectdefectid", defectspotBean.getFuse_direct_detectdefectid());
        values.put("fuse_score_detectdefectid", defectspotBean.getFuse_score_detectdefectid());
        values.put("fuse_direct_detectdefectname", defectspotBean.getFuse_direct_detectdefectname());
        values.put("fuse_score_detectdefectname", defectspotBean.getFuse_score_detectdefectname());
        values.put("fuse_score_detectdefectscores", defectspotBean.getFuse_score_detectdefectscores());
        values.put("fuse_score_calc_type", defectspotBean.getFuse_score_calc_type());
        values.put("ishave_area", defectspotBean.getIshave_area());

        values.put("sub_module_key", defectspotBean.getSub_module_key());
        values.put("sub_module_name", defectspotBean.getSub_module_name());
        values.put("silver_direct_detectdefectid", defectspotBean.getSilver_direct_detectdefectid());
        values.put("silver_direct_detectdefectname", defectspotBean.getSilver_direct_detectdefectname());
        values.put("silver_type", defectspotBean.getSilver_type());

        // The ten V columns are copied one to one under the same names. getContentValues reads
        // them back as strings.
        values.put("V1", defectspotBean.getV1());
        values.put("V2", defectspotBean.getV2());
        values.put("V3", defectspotBean.getV3());
        values.put("V4", defectspotBean.getV4());
        values.put("V5", defectspotBean.getV5());
        values.put("V6", defectspotBean.getV6());
        values.put("V7", defectspotBean.getV7());
        values.put("V8", defectspotBean.getV8());
        values.put("V9", defectspotBean.getV9());
        values.put("V10", defectspotBean.getV10());

        values.put("module_key", defectspotBean.getModule_key());
        values.put("area_type",defectspotBean.getArea_type());
        values.put("subtitles",defectspotBean.getSubtitles());
        values.put("subtitles_time",defectspotBean.getSubtitles_time());
        values.put("subtitles_long",defectspotBean.getSubtitles_long());

        return values;
    }

    /**
     * Reads the row the cursor currently points at. It never moves the cursor, so callers must
     * position it first with moveToNext or moveToFirst. Columns are found by name, so their
     * physical order does not matter. The argument order must match the DefectspotBean
     * constructor's parameter order exactly, and it differs from setContentValues: here
     * information_id and task_id come before carid. Swapping two arguments of the same Java type
     * would compile but put values in the wrong fields.
     */
    @Override
    public DefectspotBean getContentValues(Cursor cursor) {
        return new DefectspotBean(
                cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getInt(cursor.getColumnIndex("userid")),
                cursor.getInt(cursor.getColumnIndex("information_id")),
                cursor.getInt(cursor.getColumnIndex("task_id")),
                cursor.getInt(cursor.getColumnIndex("carid")),
                cursor.getString(cursor.getColumnIndex("pic_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getInt(cursor.getColumnIndex("detect_item")),
                cursor.getInt(cursor.getColumnIndex("detectlevel")),
                cursor.getString(cursor.getColumnIndex("detectitemid")),
                cursor.getString(cursor.getColumnIndex("detect_item_new")),
                cursor.getString(cursor.getColumnIndex("detectdefectid")),
                cursor.getString(cursor.getColumnIndex("detectitemmapid")),
                cursor.getInt(cursor.getColumnIndex("detectmark")),
                cursor.getInt(cursor.getColumnIndex("detectareatype")),
                cursor.getString(cursor.getColumnIndex("defectpic")),
                cursor.getInt(cursor.getColumnIndex("carsourcedetectid")),
                cursor.getString(cursor.getColumnIndex("original")),
                cursor.getString(cursor.getColumnIndex("point")),
                cursor.getInt(cursor.getColumnIndex("position")),
                cursor.getString(cursor.getColumnIndex("location")),
                cursor.getString(cursor.getColumnIndex("material")),
                cursor.getString(cursor.getColumnIndex("thickness")),
                cursor.getString(cursor.getColumnIndex("damage")),
                cursor.getString(cursor.getColumnIndex("defectname")),
                cursor.getString(cursor.getColumnIndex("detectdefectname")),
                cursor.getString(cursor.getColumnIndex("detectdefectlevel")),
                cursor.getString(cursor.getColumnIndex("detectdefecttype")),
                cursor.getInt(cursor.getColumnIndex("fuse_score")),
                cursor.getInt(cursor.getColumnIndex("fuse_status")),
                cursor.getString(cursor.getColumnIndex("fuse_direct_detectdefectid")),
                cursor.getString(cursor.getColumnIndex("fuse_score_detectdefectid")),
                cursor.getString(cursor.getColumnIndex("fuse_direct_detectdefectname")),
                cursor.getString(cursor.getColumnIndex("fuse_score_detectdefectname")),
                cursor.getString(cursor.getColumnIndex("fuse_score_detectdefectscores")),
                cursor.getInt(cursor.getColumnIndex("fuse_score_calc_type")),
                cursor.getInt(cursor.getColumnIndex("ishave_area")),
                cursor.getString(cursor.getColumnIndex("sub_module_key")),
                cursor.getString(cursor.getColumnIndex("sub_module_name")),
                cursor.getString(cursor.getColumnIndex("silver_direct_detectdefectid")),
                cursor.getString(cursor.getColumnIndex("silver_direct_detectdefectname")),
                cursor.getInt(cursor.getColumnIndex("silver_type")),
                cursor.getString(cursor.getColumnIndex("V1")),
                cursor.getString(cursor.getColumnIndex("V2")),
                cursor.getString(cursor.getColumnIndex("V3")),
                cursor.getString(cursor.getColumnIndex("V4")),
                cursor.getString(cursor.getColumnIndex("V5")),
                cursor.getString(cursor.getColumnIndex("V6")),
                cursor.getString(cursor.getColumnIndex("V7")),
                cursor.getString(cursor.getColumnIndex("V8")),
                cursor.getString(cursor.getColumnIndex("V9")),
                cursor.getString(cursor.getColumnIndex("V10")),
                cursor.getString(cursor.getColumnIndex("module_key")),
                cursor.getInt(cursor.getColumnIndex("area_type")),
                cursor.getString(cursor.getColumnIndex("subtitles")),
                cursor.getLong(cursor.getColumnIndex("subtitles_time")),
                cursor.getLong(cursor.getColumnIndex("subtitles_long"))
        );
    }

    /**
     * Parses a JSON string into a bean and inserts it as a new row. It returns whatever
     * VehicleFactory.add returns and performs no existence check, so calling it twice with the
     * same JSON gives two rows.
     */
    @Override
    public int add(String result) {
        DefectspotBean defectspotBean = mGson.fromJson(result,DefectspotBean.class);
        ContentValues values = setContentValues(defectspotBean);
        return VehicleFactory.getInstance().add(TABLE_NAME, values);
    }

    /**
     * Upsert keyed on userid, information_id and pic_id. A null bean returns -1 with no database
     * access. The lookup goes through queryDefectspotPic, which skips rows with ishave_area 1 and
     * returns null for a null pic_id. The update's where clause has no ishave_area filter, so it
     * writes to every row matching the three keys.
     */
    public int addOrUpdateDefectspot(DefectspotBean defect) {
        int res = -1;
        if(defect ==null) return res;
        DefectspotBean defectspotBean = queryDefectspotPic(defect.getUserId(),defect.getInformation_id(),defect.getPic_id());
        if (defectspotBean!=null){
            ContentValues values = setContentValues(defect);
            res = VehicleFactory.getInstance().update(TABLE_NAME, values,"userid = ? and information_id= ? and pic_id=? ",
                    new String[]{String.valueOf(defect.getUserId()),String.valueOf(defect.getInformation_id()),String.valueOf(defect.getPic_id())});
        }else{
            // The insert path serializes the bean to JSON only to pass it through add(String),
            // which parses it back into a bean before building the ContentValues.
            res = add(mGson.toJson(defect));
        }
        return res;
    }

    /**
     * Builds a one-entry map for a single text column. No method in this class uses it.
     */
    public ContentValues setContentValueSingle(String key ,String value){
        ContentValues values = new ContentValues();
        values.put(key,value);
        return values;
    }

    /**
     * Zeroes subtitles_time and subtitles_long on every type 1 row of one information_id, across
     * all users because userid is not in the filter. It returns the update count, which is 0 when
     * nothing matches.
     */
    public int updateclearRecheckTime(int information_id){
        ContentValues values = new ContentValues();
        values.put("subtitles_time",0L);
        values.put("subtitles_long",0L);
        return VehicleFactory.getInstance().update(TABLE_NAME, values,"information_id= ? and type= 1",
                new String[]{String.valueOf(information_id)});
    }

    /**
     * Upsert keyed on userid, information_id, detectitemid and the bean's own ishave_area value.
     * It returns -1 for a null bean, the update count when a match exists, or add's result for a
     * new row.
     */
    public int addOrUpdateNoAreaDefectspot(DefectspotBean defect) {
        int res = -1;
        if(defect ==null) return res;
        defect.getPic_id();
        // The four-argument queryDefectspot overload matches ishave_area exactly, so both values 1
        // and 0 can be looked up here.
        DefectspotBean defectspotBean = queryDefectspot(defect.getUserId(),defect.getInformation_id(),defect.getDetectitemid(),defect.getIshave_area());
        if (defectspotBean!=null){
            ContentValues values = setContentValues(defect);
            res = VehicleFactory.getInstance().update(TABLE_NAME, values,"userid = ? and information_id= ? and detectitemid=? and ishave_area=?",
                    new String[]{String.valueOf(defect.getUserId()),String.valueOf(defect.getInformation_id()),String.valueOf(defect.getDetectitemid()),String.valueOf(defect.getIshave_area())});
        }else{
            res = add(mGson.toJson(defect));
        }
        return res;
    }

    /**
     * Removes every row of one user and information_id under a module key. The return value is
     * VehicleFactory's delete result.
     */
    public int  deleteDefectspotByModuleKey(int userId,int information_id, String module_key){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and module_key=? ",
                new String[]{String.valueOf(userId),String.valueOf(information_id),module_key});
    }

    /**
     * Uses the same filter as deleteRecheckDefectspots: every type 1 row for the user and
     * information_id.
     */
    public int deleteDefectspotRecheckAdded(int userId,int information_id){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and type=1 ",
                new String[]{String.valueOf(userId),String.valueOf(information_id)});
    }

    /**
     * Upsert where the lookup key is the separate pic_id argument, not defect.getPic_id(). On a
     * match, the stored carid is copied into the caller's bean, which mutates it. The whole bean
     * is then written, so the row's pic_id column becomes defect.getPic_id(). If the two ids
     * differ, the row moves to the new id. With no match, the bean is inserted with its own carid.
     */
    public int addOrUpdateDefectspotByPicId(DefectspotBean defect,String pic_id) {
        int res = -1;
        if(defect ==null) return res;
        DefectspotBean defectspotBean = queryDefectspotPic(defect.getUserId(),defect.getInformation_id(),pic_id);
        if (defectspotBean!=null){
            defect.setCarId(defectspotBean.getCarId());
            ContentValues values = setContentValues(defect);
            res = VehicleFactory.getInstance().update(TABLE_NAME, values,"userid = ? and information_id= ? and pic_id=? ",
                    new String[]{String.valueOf(defect.getUserId()),String.valueOf(defect.getInformation_id()),String.valueOf(pic_id)});
        }else{
            res = add(mGson.toJson(defect));
        }
        return res;
    }

    /**
     * Deletes by the bean's userid, information_id and pic_id. There is no null guard, so a null
     * bean throws NullPointerException while the arguments are built.
     */
    public int  deleteDefectspot(DefectspotBean defectspotBean){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and pic_id=? ",
                new String[]{String.valueOf(defectspotBean.getUserId()),String.valueOf(defectspotBean.getInformation_id()),defectspotBean.getPic_id()});
    }

    public int  deleteDefectspotBypic_id(int userId,int information_id, String pic_id){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and pic_id=? ",
                new String[]{String.valueOf(userId),String.valueOf(information_id),pic_id});
    }

    /**
     * Deletes all rows of one detectareatype for the user and information_id.
     * deleteDefectspotsOptions is its complement for area type 6.
     */
    public int  deleteDefectspotBydetectareatype(int userId,int information_id, int detectareatype){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and detectareatype=? ",
                new String[]{String.valueOf(userId),String.valueOf(information_id),String.valueOf(detectareatype)});
    }

    /**
     * Deletes everything for the user and information_id except rows whose detectareatype is 6. In
     * SQLite, rows with a NULL detectareatype are also kept, because NULL != 6 does not evaluate
     * to true.
     */
    public int  deleteDefectspotsOptions(int userId,int information_id){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and detectareatype !=6 ",
                new String[]{String.valueOf(userId),String.valueOf(information_id)});
    }

    /**
     * Matches on the defectpic column, not pic_id. deleteDefectspotBypicUrl below applies the same
     * filter.
     */
    public int  deleteDefectspotByUrl(int userId,int information_id, String picurl){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and defectpic=? ",
                new String[]{String.valueOf(userId),String.valueOf(information_id),picurl});
    }

    public int  deleteDefectspotBypicUrl(int userId,int information_id, String picurl){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and defectpic=? ",
                new String[]{String.valueOf(userId),String.valueOf(information_id),picurl});
    }

    /**
     * Clears every defect spot of one user and information_id, whatever its type, area or module.
     */
    public int  deleteDefectspots(int userId,int information_id){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? ",
                new String[]{String.valueOf(userId),String.valueOf(information_id)});
    }

    public int  deleteRecheckDefectspots(int userId,int information_id){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and type=1",
                new String[]{String.valueOf(userId),String.valueOf(information_id)});
    }

    /**
     * Update only. It never inserts, so a bean with no matching row leaves the table unchanged,
     * and the caller gets VehicleFactory's update result. It returns -1 only for a null bean.
     */
    public int updateDefectspot(DefectspotBean defect) {
        int res = -1;
        if(defect ==null) return res;
        ContentValues values = setContentValues(defect);
        res = VehicleFactory.getInstance().update(TABLE_NAME, values,"userid = ? and information_id= ? and pic_id=? ",
                new String[]{String.valueOf(defect.getUserId()),String.valueOf(defect.getInformation_id()),defect.getPic_id()});
        return res;
    }

    /**
     * Overwrites every row of the item (userid, information_id, detectitemid) with the same full
     * column set. When several rows share the item, they all end up with identical values,
     * including pic_id.
     */
    public int resetDefectspot(DefectspotBean defect) {
        int res = -1;
        if(defect ==null) return res;
        ContentValues values = setContentValues(defect);
        res = VehicleFactory.getInstance().update(TABLE_NAME, values,"userid = ? and information_id= ? and detectitemid=? ",
                new String[]{String.valueOf(defect.getUserId()),String.valueOf(defect.getInformation_id()),defect.getDetectitemid()});
        return res;
    }

    /**
     * Read-modify-write: loads the row by pic_id, replaces only original, and writes the whole row
     * back. It returns -1 when no row with ishave_area other than 1 matches.
     */
    public int updateDefectspotUrl(int userId,int information_id, String pic_id, String original) {
        int res = -1;
        DefectspotBean defectspotBean = queryDefectspotPic(userId, information_id, pic_id);
        if (defectspotBean == null) return res;
        defectspotBean.setOriginal(original);
        ContentValues values = setContentValues(defectspotBean);
        res = VehicleFactory.getInstance().update(TABLE_NAME, values,"userid = ? and information_id= ? and pic_id=? ",
                new String[]{String.valueOf(defectspotBean.getUserId()),String.valueOf(defectspotBean.getInformation_id()),defectspotBean.getPic_id()});
        return res;
    }

    /**
     * Same read-modify-write as updateDefectspotUrl, but it sets defectpic and first removes a
     * "_hc" suffix from the id. For example, "P12_hc" splits to "P12", and the row stored under
     * "P12" is updated. A null pic_id skips the strip, and queryDefectspotPic then returns null,
     * so the method returns -1.
     */
    public int updateDefectspotUrlHC(int userId,int information_id, String pic_id, String url) {
        int res = -1;
        String realFilename = pic_id;
        if (pic_id!=null&&pic_id.contains("_hc")){
            realFilename = pic_id.split("_hc")[0];
        }
        DefectspotBean defectspotBean = queryDefectspotPic(userId, information_id, realFilename);
        if (defectspotBean == null) return res;
        defectspotBean.setDefectpic(url);
        ContentValues values = setContentValues(defectspotBean);
        res = VehicleFactory.getInstance().update(TABLE_NAME, values,"userid = ? and information_id= ? and pic_id=? ",
                new String[]{String.valueOf(defectspotBean.getUserId()),String.valueOf(defectspotBean.getInformation_id()),defectspotBean.getPic_id()});
        return res;
    }

    /**
     * Returns rows whose detectareatype is not 6, in ascending id. A null cursor gives null, while
     * a query with no rows gives an empty list, so callers must handle both. The 6 is bound as the
     * string "6", which SQLite compares by type affinity against an integer column.
     */
    public List<DefectspotBean> queryAllDefectspotsElse6(int userid,int information_id){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and detectareatype != ? order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),"6"});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * All rows of one module for the user and information_id, ascending by id. It returns null
     * only when VehicleFactory returns no cursor.
     */
    public List<DefectspotBean> queryAllDefectspots(int userid,int information_id,String module_key){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and module_key=? order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),module_key});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Keeps rows whose detectdefectid contains either of two fixed substrings. The % wildcards on
     * both sides match anywhere in the value, and the OR is parenthesized so that the userid and
     * information_id filters apply to both patterns.
     */
    public List<DefectspotBean> queryAllDefectspotsByUserIdAndInformationID(int userid, int inforationID){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and (detectdefectid LIKE ? or detectdefectid LIKE ? ) order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(inforationID),"%3GSM%" , "%3BHM%"});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Like queryAllDefectspots, but also filtered by task_id, so rows from other tasks of the same
     * information_id are excluded.
     */
    public List<DefectspotBean> queryAllDefectspotsRecheck(int userid, int information_id,int task_id, String module_key){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and task_id=? and module_key=? order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),String.valueOf(task_id),module_key});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * The module's rows restricted to type 1, ascending by id.
     */
    public List<DefectspotBean> queryAllRecheckDefectspots(int userid,int information_id,String module_key){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and module_key=? and type = 1 order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),module_key});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Filters by both module_key and sub_module_key. The three-key overload below drops the module
     * filter.
     */
    public List<DefectspotBean> queryAllSubDefectspots(int userid,int information_id,String module_key,String sub_module_key){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and module_key=? and sub_module_key=? order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),module_key,sub_module_key});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Matches a sub-module across all modules of the user and information_id.
     */
    public List<DefectspotBean> queryAllSubDefectspots(int userid, int information_id, String sub_module_key){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and sub_module_key=? order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),sub_module_key});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Sub-module rows restricted to type 1.
     */
    public List<DefectspotBean> queryAllRecheckSubDefectspots(int userid,int information_id,String sub_module_key){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and sub_module_key=? and type=1 order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),sub_module_key});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Type 1 rows of a module, excluding ishave_area 1. In SQLite, rows with a NULL ishave_area
     * are also excluded, because a NULL comparison is not true. String.valueOf leaves a non-null
     * module_key unchanged, but turns a null one into the text "null".
     */
    public List<DefectspotBean> queryRecheckDefectspots(int userid,int information_id,String module_key){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and module_key=? and ishave_area != 1 and type = 1 order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),String.valueOf(module_key)});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Every type 1 row of the user and information_id, regardless of module or area.
     */
    public List<DefectspotBean> queryRecheckNewDefectspots(int userid,int information_id){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and type = 1 order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id)});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Sorted by position ascending, then detectmark descending within each position. For example,
     * rows (position 2, mark 1), (1, 3) and (1, 5) come back as (1, 5), (1, 3), (2, 1).
     */
    public List<DefectspotBean> queryDefectspotsOfAreaType(int userid,int information_id,int detectareatype) {
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and detectareatype=? order by position,detectmark desc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),String.valueOf(detectareatype)});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;

        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Rows at one position, ascending by id. It returns null if no cursor is returned.
     */
    public List<DefectspotBean> queryPositionDefectspotsPoint(int userid,int information_id,int position) {
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and position=? order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),String.valueOf(position)});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;

        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Unlike most list queries here, a null cursor gives an empty list, not null. Callers can
     * iterate the result directly.
     */
    public List<DefectspotBean> queryFuseDefectspots(int userId, int informationId, int fuse_status){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and fuse_status=? order by id asc",
                new String[]{String.valueOf(userId),String.valueOf(informationId),String.valueOf(fuse_status)});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return list;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Rows whose fuse_status is 1 or 2 in one query. A null cursor again yields an empty list.
     */
    public List<DefectspotBean> queryFuseDefectspotsKillAndScore(int userId, int informationId){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and (fuse_status=1 or fuse_status=2) order by id asc",
                new String[]{String.valueOf(userId),String.valueOf(informationId)});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return list;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Rows whose fuse_status is 3, with the same empty-list behavior for a null cursor.
     */
    public List<DefectspotBean> querySilverDefectspots(int userId, int informationId){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and fuse_status=3 order by id asc",
                new String[]{String.valueOf(userId),String.valueOf(informationId)});

        List<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return list;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Keyed by detectmark, not row id. Rows arrive in ascending id, so when marks repeat, the
     * later row replaces the earlier one. For example, ids 10, 11 and 12 with marks 1, 2 and 1
     * give {1: row 12, 2: row 11}. It returns null for a null cursor.
     */
    public ArrayMap<Integer, DefectspotBean> queryDefectspot(int userid,int information_id, String detectitemid){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and detectitemid=? and ishave_area!=1 order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),String.valueOf(detectitemid)});

        ArrayMap<Integer, DefectspotBean> list = new ArrayMap<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.put(defectItemModel.getDetectmark(),defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Same filter as queryDefectspot plus area_type = 0. Results are returned as a list, so rows
     * that share a detectmark are all kept.
     */
    public ArrayList<DefectspotBean> queryDefectspotBylist(int userid,int information_id, String detectitemid){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and detectitemid=? and ishave_area!=1 and area_type=0 order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),String.valueOf(detectitemid)});

        ArrayList<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Type 1 version of queryDefectspot, with the same detectmark keying and the same rule that
     * the last duplicate wins.
     */
    public ArrayMap<Integer, DefectspotBean> queryRecheckDefectspot(int userid,int information_id, String detectitemid){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and detectitemid=? and ishave_area!=1 and  type = 1 order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),String.valueOf(detectitemid)});

        ArrayMap<Integer, DefectspotBean> list = new ArrayMap<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.put(defectItemModel.getDetectmark(),defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Same filter as queryRecheckDefectspot, returned as a list so that no row is lost to a
     * duplicate detectmark.
     */
    public ArrayList<DefectspotBean> queryRecheckDefectspotList(int userid,int information_id, String detectitemid){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=? and detectitemid=? and ishave_area!=1 and  type = 1 order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id),String.valueOf(detectitemid)});

        ArrayList<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Every type 1 row of the user and information_id with ishave_area other than 1, across all
     * detect items.
     */
    public ArrayList<DefectspotBean> queryAllRecheckDefectspotList(int userid , int information_id){
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id=?  and ishave_area!=1 and  type = 1 order by id asc",
                new String[]{String.valueOf(userid),String.valueOf(information_id)});

        ArrayList<DefectspotBean> list = new ArrayList<>();
        if (cursor == null)
            return null;
        while (cursor.moveToNext()){
            DefectspotBean defectItemModel = getContentValues(cursor);
            list.add(defectItemModel);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the first matching row by ascending id, or null when there is no match. A null
     * pic_id returns null before any query runs. Rows with ishave_area 1 or NULL are never
     * returned, which is why the upserts built on this lookup can insert even though such a row
     * already exists.
     */
    public DefectspotBean queryDefectspotPic(int userid,int information_id, String pic_id) {
        if(pic_id==null) return null;
        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id= ? and pic_id=? and ishave_area!=1 order by id ",
                new String[]{String.valueOf(userid),String.valueOf(information_id),String.valueOf(pic_id)});

        if (cursor == null)
            return null;

        // moveToFirst positions the cursor before getContentValues reads it. The cursor is closed
        // on both branches before returning.
        if(cursor.moveToFirst()) {
            DefectspotBean defectspotBean = getContentValues(cursor);
            cursor.close();
            return defectspotBean;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Matches ishave_area exactly, so it can return rows with value 1, which the pic-based lookup
     * skips. It takes the lowest id when several rows match.
     */
    public DefectspotBean queryDefectspot(int userid, int information_id, String detectitemid, int ishave_area) {

        Cursor cursor = VehicleFactory.getInstance().query("select * from defectspot where userid = ? and information_id= ? and detectitemid=? and ishave_area=?order by id ",
                new String[]{String.valueOf(userid),String.valueOf(information_id),detectitemid,String.valueOf(ishave_area)});

        if (cursor == null)
            return null;

        if(cursor.moveToFirst()) {
            DefectspotBean defectspotBean = getContentValues(cursor);
            cursor.close();
            return defectspotBean;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Upsert keyed on detectitemid, userid and information_id. Existence is checked by
     * queryAreaQiMian, which ignores ishave_area 1 rows, while the update clause does not. userId
     * matches the userid column because SQLite column names are case-insensitive. The insert uses
     * VehicleFactory directly, not Gson, and a null bean throws NullPointerException.
     */
    public int addorupdateQMDefect(DefectspotBean defectspotBean){
        int result = -1;
        if (queryAreaQiMian(defectspotBean.getDetectitemid(),defectspotBean.getUserId(),defectspotBean.getInformation_id())!=null){
            ContentValues values = setContentValues(defectspotBean);
            result = VehicleFactory.getInstance().update(TABLE_NAME, values, "detectitemid = ? and userId=? and information_id=?", new String[]{defectspotBean.getDetectitemid(),String.valueOf(defectspotBean.getUserId()),String.valueOf(defectspotBean.getInformation_id())});
        }else{
            ContentValues values = setContentValues(defectspotBean);
            result = VehicleFactory.getInstance().add(TABLE_NAME, values);
        }
        return result;
    }

    /**
     * Returns the lowest-id row for the item that has ishave_area other than 1, or null. The
     * arguments are bound in detectitemid, userId, information_id order, matching the
     * placeholders.
     */
    public DefectspotBean queryAreaQiMian(String detectitemid,int userId,int information_id){
        Cursor cursor = VehicleFactory.getInstance().query("select*from defectspot where detectitemid = ? and userId=? and information_id=? and ishave_area!=1 order by id",
                new String[]{detectitemid,String.valueOf(userId),String.valueOf(information_id)});
        if (cursor == null)
            return null;

        if(cursor.moveToFirst()) {
            DefectspotBean defectspotBean = getContentValues(cursor);
            cursor.close();
            return defectspotBean;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Applies the addorupdateQMDefect logic to each bean in turn and discards every result. There
     * is no enclosing transaction, so an exception partway through leaves the earlier beans
     * written. Two beans with the same key in one list produce one insert followed by one update.
     */
    public void addOrUpdateAllQMDefect(List<DefectspotBean> list){
        for (DefectspotBean defectspotBean:list) {
            if (queryAreaQiMian(defectspotBean.getDetectitemid(),defectspotBean.getUserId(),defectspotBean.getInformation_id())!=null){
                ContentValues values = setContentValues(defectspotBean);
                VehicleFactory.getInstance().update(TABLE_NAME, values, "detectitemid = ? and userId=? and information_id=?", new String[]{defectspotBean.getDetectitemid(),String.valueOf(defectspotBean.getUserId()), String.valueOf(defectspotBean.getInformation_id())});
            }else{
                ContentValues values = setContentValues(defectspotBean);
                VehicleFactory.getInstance().add(TABLE_NAME, values);
            }
        }
    }

    /**
     * Deletes every row of the item, whatever its ishave_area. The next two methods split this
     * same set by ishave_area.
     */
    public int deleteItemDefectspot(int userId, int information_id, String detectitemid){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and detectitemid=?  ",
                new String[]{String.valueOf(userId),String.valueOf(information_id),detectitemid});
    }

    /**
     * Deletes only the item's rows whose ishave_area is not 1. Rows with NULL ishave_area also
     * survive in SQLite.
     */
    public int deleteItemOptionsDefectspot(int userId, int information_id, String detectitemid){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and detectitemid=? and ishave_area!=1 ",
                new String[]{String.valueOf(userId),String.valueOf(information_id),detectitemid});
    }

    /**
     * Deletes only the item's rows with ishave_area exactly 1. It is the complement of
     * deleteItemOptionsDefectspot, apart from NULL values.
     */
    public int deleteItemNoPartDefectspot(int userId, int information_id, String detectitemid){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and detectitemid=? and ishave_area=1 ",
                new String[]{String.valueOf(userId),String.valueOf(information_id),detectitemid});
    }

    /**
     * Removes every row of a sub-module for the user and information_id, across all modules.
     */
    public int deleteSubItemDefectspot(int userId, int information_id, String sub_module_key){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and sub_module_key=? ",
                new String[]{String.valueOf(userId),String.valueOf(information_id),sub_module_key});
    }

    /**
     * Same as deleteSubItemDefectspot, but limited to type 1 rows.
     */
    public int deleteRecheckSubItemDefectspot(int userId, int information_id, String sub_module_key){
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ? and sub_module_key=? and type= 1",
                new String[]{String.valueOf(userId),String.valueOf(information_id),sub_module_key});
    }
}
