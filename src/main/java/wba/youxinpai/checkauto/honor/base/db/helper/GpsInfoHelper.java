/*
 * Stores GPS installation photo records in the gps_info table, one row per picture, looked up by
 * user_id and information_id plus pic_id, pic_key, gps, point_key or module_key. The only way to
 * get the object is getInstance, so the constructor's schema work runs once before any query and
 * mGson is set before add uses it. Reads go through VehicleFactory.query and turn each row into a
 * bean with getContentValues. Writes build ContentValues with setContentValues and pass them to
 * VehicleFactory add, update or delete, whose return values are handed straight back.
 * addOrUpdateGpsInfo chooses between update and insert by first looking the row up with
 * queryGpsInfoBean.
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
import wba.youxinpai.checkauto.honor.base.db.resp.GpsInfoBean;

public class GpsInfoHelper implements Moveable {


    /**
     * Full database path handed to ComDBOperateTool. dbTool is used for schema changes and
     * transactions, while row reads and writes go through VehicleFactory.
     */
    private final static String DB_NAME = Config.DBPath + Config.DB_NAME;
    private static final String TABLE_NAME = "gps_info";

    private ComDBOperateTool dbTool;

    /**
     * Set on the first getInstance call, in the same step as mGson. It is never reset.
     */
    private static GpsInfoHelper instance;

    private static Gson mGson;

    /**
     * Builds the helper on the first call and returns that same object on every later call.
     */
    public static GpsInfoHelper getInstance() {
        if (instance == null) {
            instance = new GpsInfoHelper();
            mGson = new Gson();
        }
        return instance;
    }

    /**
     * module_key is not part of this statement. The constructor adds it afterwards, so a newly
     * created table and an older one end up with the same columns. id autoincrements, so "order by
     * id asc" in the queries below returns rows in insertion order.
     */
    private static final String CREATE_TABLE = "CREATE TABLE gps_info" +
            "(id integer primary key autoincrement not null, "
            + "information_id integer, "
            + "user_id integer, "
            + "task_id integer, "
            + "car_id integer, "
            + "gps varchar,"
            + "pic_id varchar,"
            + "pic_url varchar,"
            + "pic_key varchar,"
            + "pic_name varchar,"
            + "point_key varchar,"
            + "point_name varchar"
            + ")";

    private GpsInfoHelper() {
        dbTool = new ComDBOperateTool(DB_NAME);
        // The table is checked through VehicleFactory's command object but created through dbTool.
        if (!VehicleFactory.getInstance().getCmd().isTableExits(TABLE_NAME)) {
            dbTool.createDBTable(CREATE_TABLE);
        }
        // This runs every time the helper is constructed, not only after a new table is created,
        // so a table created before module_key existed also gets the column. Without it, the
        // module_key queries and writes below would name a column that does not exist.
        boolean b = dbTool.checkColumnExists(TABLE_NAME, "module_key");
        if (!b) {
            dbTool.addCloumn(TABLE_NAME, "module_key", "text", "100");
        }

    }

    /**
     * 获取所有的GPS安装信息
     *
     * @param userId
     * @param informationId
     * @return
     */
    public List<GpsInfoBean> getAllGpsInfosByModuleKey(int userId, int informationId,String module_key) {

        GpsInfoBean info;
        // The read is wrapped in a transaction on dbTool's database. It is marked successful only
        // after every row has been read. The finally block ends the transaction on every path,
        // including the early return of null.
        dbTool.getDb().beginTransaction();
        try {
            // SQL equality never matches NULL, so a row whose module_key was never set is not
            // returned for any key.
            String sql = "select * from " + TABLE_NAME + " where "
                    + "user_id = ? and information_id = ? and module_key" + " =? order by id asc";
            Cursor c_carModel = VehicleFactory.getInstance().query(sql, new String[]{String.valueOf(userId), String.valueOf(informationId),module_key});

            List<GpsInfoBean> allGpsInfos = new ArrayList<>();
            // A null cursor gives null rather than an empty list, so callers must handle both
            // results.
            if (c_carModel == null) {
                return null;
            }
            while (c_carModel.moveToNext()) {
                info = getContentValues(c_carModel);
                allGpsInfos.add(info);
            }
            dbTool.getDb().setTransactionSuccessful();
            c_carModel.close();
            return allGpsInfos;
        } finally {
            dbTool.getDb().endTransaction();
        }
    }

    /**
     * 更新一条GPS信息，若GPS信息不存在，则插入一条（此方法无需判断该信息是否已经存在）
     *
     * @return -1为失败，其余为成功
     */
    public synchronized int addOrUpdateGpsInfo(GpsInfoBean gpsInfoBean) {
        // A null bean is rejected with the same -1 the method uses for failure.
        if (gpsInfoBean == null) {
            return -1;
        }

        // Existence is decided by user_id, information_id and pic_id only. The update below also
        // matches gps against the stored row's, so a changed gps is written too. It returns what
        // VehicleFactory.update reports.
        GpsInfoBean bean = queryGpsInfoBean(gpsInfoBean.getUser_id(), gpsInfoBean.getInfomation_id(), gpsInfoBean.getPic_id());
        if (bean != null) {
            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(gpsInfoBean), "user_id = ? and information_id= ? and pic_id=? and gps=? ",
                    new String[]{String.valueOf(gpsInfoBean.getUser_id()), String.valueOf(gpsInfoBean.getInfomation_id()), String.valueOf(gpsInfoBean.getPic_id()),String.valueOf(bean.getGps())});
        } else {
            // With no stored row, the bean is serialized to JSON, and add parses it back into a
            // bean before inserting it.
            return add(mGson.toJson(gpsInfoBean));
        }
    }

    /**
     * 获取一个GPS的所有安装信息
     * @param userId
     * @param informationId
     * @param gps
     * @return
     */
    public List<GpsInfoBean> getOneGpsInstallInfos(int userId, int informationId,String gps) {

        GpsInfoBean info;
        // Same transaction pattern as getAllGpsInfosByModuleKey. Here the filter is gps, which
        // gathers every installation photo recorded for one GPS value.
        dbTool.getDb().beginTransaction();
        try {
            String sql = "select * from " + TABLE_NAME + " where "
                    + "user_id = ? and information_id = ? and gps = ? order by id asc";
            Cursor c_carModel = VehicleFactory.getInstance().query(sql, new String[]{String.valueOf(userId), String.valueOf(informationId),gps});

            List<GpsInfoBean> allGpsInfos = new ArrayList<>();
            if (c_carModel == null) {
                return null;
            }
            while (c_carModel.moveToNext()) {
                info = getContentValues(c_carModel);
                allGpsInfos.add(info);
            }
            dbTool.getDb().setTransactionSuccessful();
            c_carModel.close();
            return allGpsInfos;
        } finally {
            dbTool.getDb().endTransaction();
        }
    }



    /**
     * 获取一个GPS的所有安装信息（点位）
     * @param userId
     * @param informationId
     * @param pointKey
     * @return
     */
    public List<GpsInfoBean> getOneGpsInstallInfosByPointkey(int userId, int informationId,String pointKey) {

        GpsInfoBean info;
        dbTool.getDb().beginTransaction();
        try {
            // Selects the photos of one install point. Several rows can share a point_key, and
            // they come back oldest first.
            String sql = "select * from " + TABLE_NAME + " where "
                    + "user_id = ? and information_id = ? and point_key = ? order by id asc";
            Cursor c_carModel = VehicleFactory.getInstance().query(sql, new String[]{String.valueOf(userId), String.valueOf(informationId),pointKey});

            List<GpsInfoBean> allGpsInfos = new ArrayList<>();
            if (c_carModel == null) {
                return null;
            }
            while (c_carModel.moveToNext()) {
                info = getContentValues(c_carModel);
                allGpsInfos.add(info);
            }
            dbTool.getDb().setTransactionSuccessful();
            c_carModel.close();
            return allGpsInfos;
        } finally {
            dbTool.getDb().endTransaction();
        }
    }


    /**
     * 更新GPS图片oss地址
     * @param userId
     * @param informationId
     * @param pic_id
     * @param oss
     * @return
     */
    public int updateGpsPicUrl(int userId, int informationId,String pic_id,String oss) {
        // The existence check makes a missing row return -1, instead of whatever update reports
        // when it matches no rows.
        GpsInfoBean bean = queryGpsInfoBean(userId, informationId, pic_id);
        if (bean == null) {
            return -1;
        }
        // Only pic_url is changed. The where values come from the stored row, and they equal the
        // arguments that found it.
        return VehicleFactory.getInstance().update(TABLE_NAME, setContentValueSingle("pic_url",oss), "user_id = ? and information_id= ? and pic_id=? ",
                new String[]{String.valueOf(bean.getUser_id()), String.valueOf(bean.getInfomation_id()), bean.getPic_id()});
    }


    /**
     * 获取GPS信息
     *
     * @param user_id
     * @param information_id
     * @param pic_id
     * @return
     */
    public GpsInfoBean queryGpsInfoBean(int user_id, int information_id, String pic_id) {

        GpsInfoBean bean;
        // A null pic_id returns null without running a query.
        if (null == pic_id) {
            return null;
        }
        // Ascending id order means moveToFirst picks the earliest inserted row when several rows
        // share the same user, information and pic_id.
        String sql = "select * from " + TABLE_NAME + " where "
                + "user_id = ? and information_id= ? and pic_id=? order by id ";
        Cursor c = VehicleFactory.getInstance().query(sql,
                new String[]{String.valueOf(user_id), String.valueOf(information_id),
                        String.valueOf(pic_id)});

        if (c == null) {
            return null;
        }
        if (c.moveToFirst()) {
            bean = getContentValues(c);
            c.close();
            return bean;
        } else {
            c.close();
            return null;
        }
    }


    /**
     * Works like queryGpsInfoBean but matches pic_key instead of pic_id. A null key returns null,
     * and the earliest matching row wins.
     */
    public GpsInfoBean queryBinderGpsInfoBean(int user_id, int information_id, String pic_key) {

        GpsInfoBean bean;
        if (null == pic_key) {
            return null;
        }
        String sql = "select * from " + TABLE_NAME + " where "
                + "user_id = ? and information_id= ? and pic_key=? order by id ";
        Cursor c = VehicleFactory.getInstance().query(sql,
                new String[]{String.valueOf(user_id), String.valueOf(information_id),
                        String.valueOf(pic_key)});

        if (c == null) {
            return null;
        }
        if (c.moveToFirst()) {
            bean = getContentValues(c);
            c.close();
            return bean;
        } else {
            c.close();
            return null;
        }
    }

    /**
     * 删除单独某个GPS信息（只删除一个点位）
     *
     * @return
     */
    public int deleteGpsInfo(int user_id, int information_id, String pic_key) {
        // Deletes every row with this pic_key under the user and information pair, and returns
        // what VehicleFactory.delete reports.
        return VehicleFactory.getInstance().delete(TABLE_NAME,
                "user_id = ? and information_id= ? and pic_key=? ",
                new String[]{String.valueOf(user_id), String.valueOf(information_id), pic_key});
    }


    /**
     * 删除某一个GPS相关的所有安装信息
     *
     * @return
     */
    public int deleteGpsIntallInfo(int user_id, int information_id, String gps) {
        // Deletes every row with this gps value under the user and information pair, whatever its
        // point or picture.
        return VehicleFactory.getInstance().delete(TABLE_NAME,
                "user_id = ? and information_id= ? and gps=? ",
                new String[]{String.valueOf(user_id), String.valueOf(information_id), gps});
    }


    /**
     * 清空此次定损的所有GPS安装信息
     * @param user_id
     * @param information_id
     * @return
     */
    public int deleteGpsInfo(int user_id, int information_id) {
        // Has no gps, picture or module filter, so it deletes every GPS row of this user and
        // information pair.
        return VehicleFactory.getInstance().delete(TABLE_NAME,
                "user_id = ? and information_id= ?",
                new String[]{String.valueOf(user_id), String.valueOf(information_id)});
    }

    public int deleteGpsInfoBymodule_key(int user_id, int information_id,String moduel_key) {
        // As with the module_key query, rows whose module_key is NULL are left untouched.
        return VehicleFactory.getInstance().delete(TABLE_NAME,
                "user_id = ? and information_id= ? and module_key= ?",
                new String[]{String.valueOf(user_id), String.valueOf(information_id),moduel_key});
    }


    @Override
    public int add(String valueJsonString) {

        GpsInfoBean bean = mGson.fromJson(valueJsonString, GpsInfoBean.class);

        return VehicleFactory.getInstance().add(TABLE_NAME, setContentValues(bean));
    }


    public ContentValues setContentValueSingle(String k,String v) {
        // Builds a one-column ContentValues, so an update changes only that column.
        // updateGpsPicUrl uses it for pic_url.
        ContentValues cv = new ContentValues();
        cv.put(k, v);
        return cv;
    }


    @Override
    public ContentValues setContentValues(Object value) {
        // The cast throws ClassCastException for any non-null object that is not a GpsInfoBean.
        GpsInfoBean bean = (GpsInfoBean) value;
        if (null != bean) {
            // id is never put, so inserts get an autoincremented id and updates leave the stored
            // id unchanged. All other columns, module_key included, are always written, so an
            // update also overwrites them with the bean's values.
            ContentValues cv = new ContentValues();


            cv.put("information_id", bean.getInfomation_id());
            cv.put("user_id", bean.getUser_id());
            cv.put("task_id", bean.getTask_id());
            cv.put("car_id", bean.getCar_id());
            cv.put("gps", bean.getGps());
            cv.put("pic_id", bean.getPic_id());
            cv.put("pic_url", bean.getPic_url());
            cv.put("pic_key", bean.getPic_key());
            cv.put("pic_name", bean.getPic_name());
            cv.put("point_key", bean.getPoint_key());
            cv.put("point_name", bean.getPoint_name());
            cv.put("module_key", bean.getModule_key());

            return cv;
        }

        return null;
    }

    @Override
    public GpsInfoBean getContentValues(Cursor cursor) {
        GpsInfoBean bean = new GpsInfoBean();

        // Columns are found by name, so this mapping does not depend on column order. That matters
        // because module_key is added after the other columns.
        bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
        bean.setInfomation_id(cursor.getInt(cursor.getColumnIndex("information_id")));
        bean.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
        bean.setTask_id(cursor.getInt(cursor.getColumnIndex("task_id")));
        bean.setCar_id(cursor.getInt(cursor.getColumnIndex("car_id")));
        bean.setGps(cursor.getString(cursor.getColumnIndex("gps")));
        bean.setPic_id(cursor.getString(cursor.getColumnIndex("pic_id")));
        bean.setPic_url(cursor.getString(cursor.getColumnIndex("pic_url")));
        bean.setPic_key(cursor.getString(cursor.getColumnIndex("pic_key")));
        bean.setPic_name(cursor.getString(cursor.getColumnIndex("pic_name")));
        bean.setPoint_key(cursor.getString(cursor.getColumnIndex("point_key")));
        bean.setPoint_name(cursor.getString(cursor.getColumnIndex("point_name")));
        bean.setModule_key(cursor.getString(cursor.getColumnIndex("module_key")));

        return bean;
    }
}
