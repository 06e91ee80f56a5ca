/*
 * Stores and reads vehicle-condition picture records in the carpicture table of the local
 * database, converting between CarPictureBean objects and table rows. On the write side,
 * setContentValues maps each bean field to a named column. On the read side, getContentValues
 * rebuilds a bean from the cursor's current row. Each insert, update, delete and query is passed
 * to the VehicleFactory singleton with a where clause and bound string arguments. One instance is
 * shared through getInstance; its first call adds any missing columns to the table and creates the
 * Gson used on the insert path. Most operations are scoped by userid and information_id, then
 * narrowed by pic_id, type, position, location_path, a module key or pic_type.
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
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;

/**
 * Implements Moveable through setContentValues, getContentValues and add; every other method here
 * is built on those three.
 */
public class CarPictureHelper implements Moveable {
    /**
     * Full database path, formed by joining the directory and file name from Config; dbTool is
     * opened on this same value.
     */
    private static final String DB_NAME = Config.DBPath+ Config.DB_NAME;
    private static final String TABLE_NAME    = "carpicture";                              // 车况图片表
    /**
     * volatile so that a thread reading instance outside the lock in getInstance sees the object
     * another thread has published.
     */
    private static volatile CarPictureHelper instance = null;
    /**
     * Used only by the constructor to inspect and extend the table schema; rows are read and
     * written through VehicleFactory instead.
     */
    private ComDBOperateTool dbTool = new ComDBOperateTool(DB_NAME);
    /**
     * Static, but assigned only inside getInstance, right after the instance is built.
     */
    private static Gson mGson;

    // 补充旧版本表中缺少的列
    private CarPictureHelper(){
        // Each column is added only when checkColumnExists reports it absent, so a table that
        // already has it is left as it is. All six columns must exist before setContentValues or
        // getContentValues run, because both refer to them by name.
        if(!dbTool.checkColumnExists(TABLE_NAME,"defectPositon")){
            dbTool.addCloumn(TABLE_NAME,"defectPositon","text","10");
        }
        if(!dbTool.checkColumnExists(TABLE_NAME,"module_key")){
            dbTool.addCloumn(TABLE_NAME,"module_key","text","20");
        }
        if(!dbTool.checkColumnExists(TABLE_NAME,"item_module_key")){
            dbTool.addCloumn(TABLE_NAME,"item_module_key","text","20");
        }
        if(!dbTool.checkColumnExists(TABLE_NAME,"picmark")){
            dbTool.addCloumn(TABLE_NAME,"picmark","int","10");
        }
        if(!dbTool.checkColumnExists(TABLE_NAME,"pic_type")){
            dbTool.addCloumn(TABLE_NAME,"pic_type","int","10");
        }
        if(!dbTool.checkColumnExists(TABLE_NAME,"task_id")){
            // task_id is added through the three-argument overload of addCloumn, unlike the
            // four-argument calls above.
            dbTool.addCloumn(TABLE_NAME,"task_id","int");
        }
    }


    /**
     * Builds the shared helper lazily, on first use, with double-checked locking.
     */
    public static CarPictureHelper getInstance() {

        // The unlocked check keeps later calls cheap. The second check inside the lock stops two
        // threads that both saw null from each building an instance and running the schema checks
        // twice.
        if (null == instance) {
            synchronized (CarPictureHelper.class) {
                if (null == instance) {
                    instance = new CarPictureHelper();
                    // Gson is created here, not in a field initializer, so add and addCarPicture
                    // depend on the object coming from getInstance. The private constructor makes
                    // that the only way to get one.
                    mGson = new Gson();
                }
            }
        }

        return instance;
    }


    /**
     * Casts the argument to CarPictureBean, so any other type throws ClassCastException, and
     * returns null for a null bean. The id column is never put, so an update made with these
     * values never changes a row's id. Every other mapped column is included on each call, so an
     * update overwrites all of them with the bean's current fields, not just the ones that
     * changed.
     */
    @Override
    public ContentValues setContentValues(Object object) {
        ContentValues values = null;
        CarPictureBean carPicture = (CarPictureBean) object;
        if (carPicture != null) {
            values = new ContentValues();
            values.put("userid" , carPicture.getUserId());
            values.put("information_id" , carPicture.getInformation_id());
            values.put("task_id" , carPicture.getTask_id());
            values.put("type" , carPicture.getType());
            values.put("pic_id" , carPicture.getPic_id());
            values.put("location_path" , carPicture.getLocation_path());
            values.put("issuccess" , carPicture. getIssuccess());
            values.put("position" , carPicture.getPosition());
            values.put("defectPositon" , carPicture.getDefectPositon());
            values.put("module_key" , carPicture.getModule_key());
            values.put("picmark" , carPicture.getPicmark());
            values.put("item_module_key" , carPicture.getItem_module_key());
            values.put("pic_type" , carPicture.getPic_type());
            values.put("V1"    , carPicture.getV1());
            values.put("V2"    , carPicture.getV2());
            values.put("V3"    , carPicture.getV3());
            values.put("V4"    , carPicture.getV4());
            values.put("V5"    , carPicture.getV5());
            values.put("V6"    , carPicture.getV6());
            values.put("V7"    , carPicture.getV7());
            values.put("V8"    , carPicture.getV8());
            values.put("V9"    , carPicture.getV9());
            values.put("V10"    , carPicture.getV10());

        }
        return values;
    }

    /**
     * Reads only the cursor's current row, so callers must already have moved the cursor onto a
     * row. Values are passed to the CarPictureBean constructor by position, so this order must
     * match that constructor's parameters exactly. getColumnIndex yields -1 for a column missing
     * from the result set, so queries feeding this method must return every column named here; all
     * callers in this class use select *.
     */
    @Override
    public CarPictureBean getContentValues(Cursor cursor) {
        CarPictureBean carPicture = new CarPictureBean(cursor.getInt(cursor
                .getColumnIndex("id")),

                cursor.getInt(cursor.getColumnIndex("userid")),

                cursor.getInt(cursor.getColumnIndex("information_id")),

                cursor.getInt(cursor.getColumnIndex("task_id")),

                cursor.getInt(cursor.getColumnIndex("type")),

                cursor.getString(cursor.getColumnIndex("pic_id")),

                cursor.getString(cursor.getColumnIndex("location_path")),

                cursor.getInt(cursor.getColumnIndex("issuccess")),

                cursor.getInt(cursor.getColumnIndex("position")),

                cursor.getString(cursor.getColumnIndex("defectPositon")),

                cursor.getString(cursor.getColumnIndex("module_key")),

                cursor.getInt(cursor.getColumnIndex("picmark")),
                cursor.getString(cursor.getColumnIndex("item_module_key")),

                cursor.getInt(cursor.getColumnIndex("pic_type")),

                cursor.getString(cursor.getColumnIndex("V1")),
                cursor.getString(cursor.getColumnIndex("V2")),
                cursor.getString(cursor.getColumnIndex("V3")),
                cursor.getString(cursor.getColumnIndex("V4")),
                cursor.getString(cursor.getColumnIndex("V5")),
                cursor.getString(cursor.getColumnIndex("V6")),
                cursor.getString(cursor.getColumnIndex("V7")),
                cursor.getString(cursor.getColumnIndex("V8")),
                cursor.getString(cursor.getColumnIndex("V9")),
                cursor.getString(cursor.getColumnIndex("V10")));

        return carPicture;
    }

    /**
     * Takes the bean as JSON, parses it back into a CarPictureBean with the shared Gson, and
     * inserts the mapped values. It returns whatever VehicleFactory.add returns.
     */
    @Override
    public int add(String object) {
        CarPictureBean carPicture = mGson.fromJson(object, CarPictureBean.class);
        return VehicleFactory.getInstance().add(TABLE_NAME,
                setContentValues(carPicture));
    }

    /**
     * 添加车况图片
     * 
     * @param carPicture
     */
    public synchronized int addCarPicture(CarPictureBean carPicture) {
        // A null bean returns -1 without touching the table.
        if (carPicture == null) {
            return -1;
        }
        // Works as an upsert keyed on userid, information_id and pic_id. If a row exists, every
        // mapped column of all matching rows is overwritten; otherwise the bean goes through a
        // JSON round trip into add. The method is synchronized, so two calls on the shared
        // instance cannot both see no row and both insert. The other writers in this class are not
        // synchronized.
        CarPictureBean bean=queryCarPicture(carPicture.getUserId(),carPicture.getInformation_id(),carPicture.getPic_id());
        if(bean!=null){
            //存在,更新
            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(carPicture), 
                    "userid = ? and information_id= ? and pic_id=? "
                    , new String[]{String.valueOf(carPicture.getUserId()),String.valueOf(carPicture.getInformation_id()),String.valueOf(carPicture.getPic_id())});
        }else{
            //不存在，插入

            return add(mGson.toJson(carPicture));
        }
    }

    /**
     * 删除指定模块下的车况图片
     * 
     * @param userId
     * @param information_id
     * @param moduleKey
     */
    public int deleteCarpicByModuleKey(int userId, int information_id,
                                       String moduleKey) {
        // Deletes every row of the vehicle whose module_key matches, not just one. moduleKey is
        // bound as given, while the two ids pass through String.valueOf.
        return VehicleFactory.getInstance().delete(TABLE_NAME,
                "userid = ? and information_id= ? and module_key=? ",
                new String[] { String.valueOf(userId),
                        String.valueOf(information_id), moduleKey });

    }
    /**
     * Removes the vehicle's rows whose pic_type is 1, the same filter as deleteRechekeCarPictures.
     * The value 1 is written into the SQL rather than bound.
     */
    public int deleteCarpicRecheckAdded(int userId, int information_id) {
        return VehicleFactory.getInstance().delete(TABLE_NAME,
                "userid = ? and information_id= ? and pic_type=1 ",
                new String[] { String.valueOf(userId),
                        String.valueOf(information_id)});

    }

    /**
     * 判断是否存在，不存在插入数据
     *
     * @param carPicture
     *            车况图片
     * @return > 0 成功
     */
    public int addCarPicturePath(CarPictureBean carPicture) {

        if (carPicture == null) {
            return -1;
        }
        // carPictureId holds the user id and defectId holds the local file path. Together with
        // information_id and type, they form the duplicate key checked by queryCarPicturePath.
        int carPictureId = carPicture.getUserId();
        int informationId = carPicture.getInformation_id();
        String defectId = carPicture.getLocation_path();


        CarPictureBean tempCarPicture = queryCarPicturePath(carPictureId,
                informationId, carPicture.getType(), defectId);

        // Inserts only when no row shares userid, information_id, type and location_path. A match
        // returns -2, so callers can tell a skipped duplicate from a null bean, which returns -1.
        if (tempCarPicture == null) {
            // 不存在
            return add(mGson.toJson(carPicture));
        }
        return -2;
    }

    /**
     * 删除车况图片
     *
     * @param userId
     *            用户Id
     * @param informationId
     *            车辆信息ID
     * @param picId
     *            图片id
     * @return > 0 成功
     */
    public int deleteCarPicture(int userId, int informationId, String picId) {
        // Deletes every row of the vehicle carrying this pic_id; the where clause is the same one
        // deleteCarPictureBypic_id uses.
        return VehicleFactory
                .getInstance()
                .delete(TABLE_NAME,
                        "userid = ? and information_id= ?  and pic_id=? ",
                        new String[] { String.valueOf(userId),
                                String.valueOf(informationId),
                                String.valueOf(picId) });
    }
    /**
     * 删除车况图片
     *
     * @param userId
     *            用户Id
     * @param informationId
     *            车辆信息ID
     * @param id
     *            图片id
     * @return > 0 成功
     */
    public int deleteCarPictureBypic_id(int userId, int informationId,
                                        String id) {
        // Same filter as deleteCarPicture: the id parameter is matched against the pic_id column,
        // not the id column.
        return VehicleFactory
                .getInstance()
                .delete(TABLE_NAME,
                        "userid = ? and information_id= ? and pic_id=? ",
                        new String[] { String.valueOf(userId),
                                String.valueOf(informationId),
                                String.valueOf(id) });
    }

    /**
     * Deletes all of the vehicle's rows under one item_module_key. String.valueOf turns the key
     * into the bound argument.
     */
    public int deleteCarPictureByitem_module_key(int userId,
                                                 int informationId, String item_module_key) {
        return VehicleFactory
                .getInstance()
                .delete(TABLE_NAME,
                        "userid = ? and information_id= ? and item_module_key=? ",
                        new String[] { String.valueOf(userId),
                                String.valueOf(informationId),
                                String.valueOf(item_module_key) });
    }

    /**
     * 删除车况图片
     * 
     * @param carPicture
     *            车况图片
     * @return > 0 成功
     */
    public int deleteCarPicturePath(CarPictureBean carPicture) {

        if (carPicture == null) {
            return -1;
        }

        // Matches the bean's userid, information_id, type and location_path. addCarPicturePath
        // uses the same key to detect duplicates, so this removes what that method inserted for a
        // given file.
        return VehicleFactory.getInstance().delete(TABLE_NAME,
                "userid = ? and information_id= ? and type=? and location_path=? "
                ,new String[]{String.valueOf(carPicture.getUserId()),String.valueOf(carPicture.getInformation_id()),
                        String.valueOf(carPicture.getType()),String.valueOf(carPicture.getLocation_path())});
    }

    /**
     * 按类型和本地路径删除车况图片
     * 
     * @return > 0 成功
     */
    public int deleteCarPicturePathAndType(int carPictureId, int informationId,int type,String diagnostId) {

        // Same filter as deleteCarPicturePath, but built from plain values: carPictureId is bound
        // as userid and diagnostId as location_path.
        return VehicleFactory.getInstance().delete(TABLE_NAME,
                "userid = ? and information_id= ? and type=? and location_path=? "
                ,new String[]{String.valueOf(carPictureId),String.valueOf(informationId),String.valueOf(type),diagnostId});
    }

    /**
     * 通过Id删除车况图片
     * 
     * @param carPicture 车况图片
     * @return > 0 成功
     */
    public int deleteCarPictureById(CarPictureBean carPicture) {

        if (carPicture == null) {
            return -1;
        }

        // Only the bean's id is used and all other fields are ignored. Nothing in this class sets
        // id, so it comes from beans read back through getContentValues.
        return VehicleFactory.getInstance().delete(TABLE_NAME,
                "id=? "
                ,new String[]{String.valueOf(carPicture.getId())});
    }

    /**
     * 删除某辆车的所有车况图片
     * 
     * @param userId
     * @param information_id
     */
    public int deleteCarPictures(int userId, int information_id) {
        // Clears every picture row of one vehicle for one user, whatever its type, module or
        // pic_type.
        return VehicleFactory.getInstance().delete(TABLE_NAME,
                "userid = ? and information_id= ?  ",
                new String[] { String.valueOf(userId),
                        String.valueOf(information_id) });

    }
    /**
     * 删除某辆车的所有复检车况图片
     *
     * @param userId
     * @param information_id
     */
    public int deleteRechekeCarPictures(int userId, int information_id) {
        // Only rows with pic_type 1 are removed; the vehicle's other pictures stay.
        return VehicleFactory.getInstance().delete(TABLE_NAME,
                "userid = ? and information_id= ?  and pic_type= 1",
                new String[] { String.valueOf(userId),
                        String.valueOf(information_id) });

    }
    /**
     * 删除某辆车某个定位点下的车况图片
     * 
     * @param userId
     * @param information_id
     * @param DefectPosition
     */
    public int deleteItemCarPictures(int userId, int information_id,
                                     String DefectPosition) {
        // Matches the defectPositon column, whose spelling must stay as the constructor adds it.
        return VehicleFactory
                .getInstance()
                .delete(TABLE_NAME,
                        "userid = ? and information_id= ? and defectPositon= ?  ",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id),
                                String.valueOf(DefectPosition) });

    }

    /**
     * 根据用户Id、车辆Id、图片id修改车况图片数据
     * 
     * @param carPicture
     *            车况图片
     * @return > 0 成功
     */
    public int updateCarPicture(CarPictureBean carPicture) {

        if (carPicture == null) {
            return -1;
        }

        // Overwrites every mapped column of each row that matches the bean's userid,
        // information_id and pic_id. Unlike addCarPicture, nothing is inserted when no row
        // matches.
        return VehicleFactory.getInstance().update(TABLE_NAME,
                setContentValues(carPicture),
                "userid = ? and information_id= ? and pic_id=? "
                ,new String[]{String.valueOf(carPicture.getUserId()),String.valueOf(carPicture.getInformation_id()),
                        String.valueOf(carPicture.getPic_id()) });
    }

    /**
     * 根据id修改车况图片数据
     * 
     * @param carPicture
     *            车况图片
     * @return > 0 成功
     */
    public int updateCarPictureById(CarPictureBean carPicture) {

        if (carPicture == null) {
            return -1;
        }

        // Targets rows by id and rewrites all other mapped columns from the bean. Here userid,
        // information_id and pic_id can change, whereas in updateCarPicture they are the match
        // key.
        return VehicleFactory.getInstance().update(TABLE_NAME,
                setContentValues(carPicture),
                " id= ? "
                ,new String[]{String.valueOf(carPicture.getId())});
    }
    /**
     * 修改车况图片数据
     *
     * @param carPicture
     *            车况图片
     * @return > 0 成功
     */
    public int updateCarPictureByPicId(CarPictureBean carPicture,String pic_id) {

        if (carPicture == null) {
            return -1;
        }

        // Matches on pic_id alone, across all users and vehicles, and writes the bean's values,
        // including the bean's own pic_id. For example, calling it with pic_id "a" and a bean
        // whose pic_id is "b" turns every "a" row into a "b" row with the bean's userid and
        // information_id.
        return VehicleFactory.getInstance().update(TABLE_NAME,
                setContentValues(carPicture),
                " pic_id = ? "
                ,new String[]{pic_id});
    }

    /**
     * 修改车况图片数据
     *
     * @param carPicture
     *            车况图片
     * @return > 0 成功
     */
    public int resetCarPicture(CarPictureBean carPicture) {

        if (carPicture == null) {
            return -1;
        }

        // Matches on userid, information_id and location_path but not type. Rows of several types
        // that share a file path all receive the bean's values.
        return VehicleFactory.getInstance().update(TABLE_NAME,
                setContentValues(carPicture),
                "userid = ? and information_id= ? and location_path=? "
                ,new String[]{String.valueOf(carPicture.getUserId()),String.valueOf(carPicture.getInformation_id()),
                        String.valueOf(carPicture.getLocation_path()) });
    }

    /**
     * 修改车况图片状态
     * 
     * @param userId
     * @param information_id
     * @param pic_id
     * @param issuccess
     * @return > 0 成功
     */
    public int updateCarPictureState(int userId, int information_id,
                                     String pic_id, int issuccess) {

        // 先从数据库查询出来
        CarPictureBean carPicture = queryCarPicture(userId, information_id, pic_id);

        // The row is read first so the update writes back the unchanged columns with their stored
        // values. Returns -1 when no row matches.
        if (carPicture == null) {
            return -1;
        }

        carPicture.setIssuccess(issuccess);

        // queryCarPicture returns the lowest-id match, but this update hits every row with the
        // same userid, information_id and pic_id. If there are several, all of them take that
        // row's values along with the new issuccess.
        return VehicleFactory.getInstance().update(TABLE_NAME,
                setContentValues(carPicture),
                "userid = ? and information_id= ? and pic_id=? "
                ,new String[]{String.valueOf(carPicture.getUserId()),String.valueOf(carPicture.getInformation_id()),
                        String.valueOf(carPicture.getPic_id()) });
    }

    /**
     * 根据用户Id、车辆Id、图片类型 查询车况图片
     * 
     * @param userId
     * @param information_id
     * @return 车况图片信息列表
     */
    public List<CarPictureBean> queryAllCarPictures(int userId,
                                                    int information_id, int type) {

        // Returns one vehicle's rows of one type, highest id first. A null cursor gives null,
        // while no matching rows gives an empty list, so callers must handle both.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id=? and type=? order by id desc",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id),
                                String.valueOf(type) });
        List<CarPictureBean> carPictureList = new ArrayList<>();

        if (cursor == null) {
            return null;
        }

        // getContentValues reads the row that moveToNext has just moved to. The loop ends when no
        // row is left.
        while (cursor.moveToNext()) {
            CarPictureBean carPicture = getContentValues(cursor);
            carPictureList.add(carPicture);
        }

        // Closed only after every row has been copied into beans built from int and String values.
        cursor.close();

        return carPictureList;
    }
    /**
     * 根据用户Id、车辆Id、图片类型、定位点 查询车况图片
     *
     * @param userId
     * @param information_id
     * @return 车况图片信息列表
     */
    public List<CarPictureBean> queryAllCarPictures(int userId,
                                                    int information_id, int type,int position) {

        // Adds a position filter to the three-argument overload. The filter and order match
        // queryDefectspotsCarPictures and queryOneCarPicture.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id=? and type=? and position=? order by id desc",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id),
                                String.valueOf(type),
                                String.valueOf(position)});
        List<CarPictureBean> carPictureList = new ArrayList<>();

        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            CarPictureBean carPicture = getContentValues(cursor);
            carPictureList.add(carPicture);
        }

        cursor.close();

        return carPictureList;
    }
    /**
     *  查询一张图片
     *
     * @param userId
     * @param information_id
     * @return 车况图片信息
     */
    public CarPictureBean queryOneCarPicture(int userId,
                                             int information_id, int type,int position) {

        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id=? and type=? and position=? order by id desc",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id),
                                String.valueOf(type),
                                String.valueOf(position)});
        CarPictureBean carPicture=null;

        if (cursor == null) {
            return null;
        }

        // Each row overwrites carPicture, so with ids descending the row kept is the last one, the
        // lowest id. For ids 9, 6 and 2 the result is row 2, the same row queryXFCarPicture
        // returns. No rows gives null.
        while (cursor.moveToNext()) {
            carPicture = getContentValues(cursor);

        }

        cursor.close();

        return carPicture;
    }
    /**
     * 获取制定模块下的所有图片。之前的条件下的图片
     *
     * @param userId
     *            用户Id
     * @param information_id
     *            车辆Id
     * @param moduleKey
     *            模块key
     * @return 车况图片信息列表
     */
    public List<CarPictureBean> queryAllCarConditionPic(int userId,
                                                        int information_id, String moduleKey) {

        // moduleKey is bound directly; queryModuleCarPictures runs the same query but passes the
        // key through String.valueOf.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id=? and module_key=? order by id desc",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id),
                                moduleKey });
        List<CarPictureBean> carPictureList = new ArrayList<CarPictureBean>();

        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            CarPictureBean carPicture = getContentValues(cursor);
            carPictureList.add(carPicture);
        }

        cursor.close();

        return carPictureList;
    }

    /**
     * 获取复检图片数据
     * @param userId
     * @param information_id
     */
    public List<CarPictureBean> queryAllRecheckCarConditionPic(int userId,
                                                        int information_id) {

        // Returns the vehicle's pic_type 1 rows, the set that deleteRechekeCarPictures and
        // deleteCarpicRecheckAdded remove.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id=? and pic_type=1 order by id desc",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id)  });
        List<CarPictureBean> carPictureList = new ArrayList<CarPictureBean>();

        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            CarPictureBean carPicture = getContentValues(cursor);
            carPictureList.add(carPicture);
        }

        cursor.close();

        return carPictureList;
    }


    /**
     * 根据用户Id、车辆Id、选项类型、定位点 查询车况图片
     * @param userId
     * @param information_id
     * @param type
     * @param position
     * @return 车况图片信息列表
     */
    public List<CarPictureBean> queryDefectspotsCarPictures(int userId,
                                                            int information_id, int type, int position) {

        // Same where clause and order as the four-argument queryAllCarPictures.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id=? and type=? and position=? order by id desc",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id), String.valueOf(type),String.valueOf(position) });
        List<CarPictureBean> carPictureList = new ArrayList<CarPictureBean>();

        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            CarPictureBean carPicture = getContentValues(cursor);
            carPictureList.add(carPicture);
        }

        cursor.close();

        return carPictureList;
    }
    /**
     * 查询某一辆车的某个定位点下的 车况图片
     *
     * @param userId
     * @param information_id
     * @param position
     * @return 车况图片信息列表
     */
    public List<CarPictureBean> queryDefectspotCarPictures(int userId,
                                                           int information_id, String position) {

        // Filters on the defectPositon column, not on position, and takes the value as a String.
        // deleteItemCarPictures removes the same set.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id=? and defectPositon=? order by id desc",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id),
                                String.valueOf(position) });
        List<CarPictureBean> carPictureList = new ArrayList<CarPictureBean>();

        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            CarPictureBean carPicture = getContentValues(cursor);
            carPictureList.add(carPicture);
        }

        cursor.close();

        return carPictureList;
    }
    /**
     * 查询某一辆车的某个模块下的 车况图片
     *
     * @param userId
     * @param information_id
     * @param position
     *            模块key
     * @return 车况图片信息列表
     */
    public List<CarPictureBean> queryModuleCarPictures(int userId,
                                                       int information_id, String position) {

        // The parameter named position is matched against module_key.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id=? and module_key=? order by id desc",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id),
                                String.valueOf(position) });
        List<CarPictureBean> carPictureList = new ArrayList<CarPictureBean>();

        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            CarPictureBean carPicture = getContentValues(cursor);
            carPictureList.add(carPicture);
        }

        cursor.close();

        return carPictureList;
    }
    /**
     * 查询某一辆车的某个子模块下类型为1的 车况图片，按picmark倒序
     *
     * @param userId
     * @param information_id
     * @param item_module_key
     * @return 车况图片信息列表
     */
    public List<CarPictureBean> queryCreaModuleCarPictures(int userId,
                                                           int information_id, String item_module_key) {

        // type 1 is fixed in the SQL. Rows are sorted by picmark descending, and the query sets no
        // order among rows with equal picmark.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id=? and item_module_key=? and type=1 order by picmark desc",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id),
                                String.valueOf(item_module_key)});
        List<CarPictureBean> carPictureList = new ArrayList<CarPictureBean>();

        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            CarPictureBean carPicture = getContentValues(cursor);
            carPictureList.add(carPicture);
        }

        cursor.close();

        return carPictureList;
    }
    /**
     * 根据用户Id、车辆Id 查询所有车况图片
     * 
     * @param userId
     * @param information_id
     * @return 车况图片信息列表
     */
    public List<CarPictureBean> getAllCarPictures(int userId,
                                                  int information_id) {

        // Returns every row of the vehicle, highest id first; getNoPicidCarPictures returns the
        // same rows in ascending order.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id=? order by id desc",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id) });
        List<CarPictureBean> carPictureList = new ArrayList<CarPictureBean>();

        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            CarPictureBean carPicture = getContentValues(cursor);
            carPictureList.add(carPicture);
        }

        cursor.close();

        return carPictureList;
    }

    /**
     * 查询某辆车的所有图片数据，按id升序
     * @param userId
     * @param information_id
     */
    public ArrayList<CarPictureBean> getNoPicidCarPictures(int userId,
                                                           int information_id) {

        // Returns every row of the vehicle, lowest id first, with no condition on pic_id; the
        // result is an ArrayList rather than a List.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id= ? order by id asc",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id) });
        ArrayList<CarPictureBean> carPictureList = new ArrayList<>();

        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            CarPictureBean carPicture = getContentValues(cursor);
            carPictureList.add(carPicture);
        }

        cursor.close();

        return carPictureList;
    }
    /**
     *  根据类型获取图片数据，按id升序
     * @param userId
     * @param information_id
     * @param type
     */
    public ArrayList<CarPictureBean> getDefectsPictures(int userId,
                                                           int information_id, int type) {

        // Same filter as the three-argument queryAllCarPictures, but ordered by ascending id.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id= ? and type = ? order by id asc",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id),String.valueOf(type) });
        ArrayList<CarPictureBean> carPictureList = new ArrayList<>();

        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            CarPictureBean carPicture = getContentValues(cursor);
            carPictureList.add(carPicture);
        }

        cursor.close();

        return carPictureList;
    }
    /**
     * 根据用户Id、车辆Id、V1修改图片信息
     *
     * @param carPicture
     */
    public int updateCarPictureByV1(CarPictureBean carPicture) {

        if (carPicture == null) {
            return -1;
        }

        // Uses V1, together with userid and information_id, as the match key. Every matching row
        // receives all mapped columns from the bean; V1 keeps its value because it is part of the
        // key.
        return VehicleFactory.getInstance().update(TABLE_NAME,
                setContentValues(carPicture),
                "userid = ? and information_id= ? and V1=? "
                ,new String[]{String.valueOf(carPicture.getUserId()),String.valueOf(carPicture.getInformation_id()),
                        String.valueOf(carPicture.getV1()) });
    }
    /**
     * 查询车况图片
     *
     * @param carPictureId
     *            用户Id
     * @param informationId
     *            车辆Id
     * @param type
     *            图片类型
     * @param diagnostId
     *            本地图片路径
     * @return 车况图片信息
     */
    public CarPictureBean queryCarPicturePath(int carPictureId, int informationId,
                                              int type,String diagnostId) {

        // Returns the lowest-id row matching userid, information_id, type and location_path. It
        // returns null when there is no match or the cursor is null. addCarPicturePath treats a
        // non-null result as a duplicate.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id= ? and type=? and location_path=? order by id ",
                        new String[] { String.valueOf(carPictureId),
                                String.valueOf(informationId),
                                String.valueOf(type),
                                String.valueOf(diagnostId)});

        if (cursor == null) {
            return null;
        }

        // moveToFirst is false on an empty result. The cursor is closed on both branches before
        // returning.
        if (cursor.moveToFirst()) {
            CarPictureBean carPicture = getContentValues(cursor);
            cursor.close();
            return carPicture;
        }

        cursor.close();

        return null;
    }
    /**
     * 查询车况图片
     *
     * @param userId
     *            用户Id
     * @param information_id
     *            车辆Id
     * @param pic_id
     *            图片id
     * @return 车况图片信息
     */
    public CarPictureBean queryCarPicture(int userId, int information_id,
                                          String pic_id) {

        // Lookup used by addCarPicture and updateCarPictureState. It returns the lowest-id row for
        // the user, vehicle and pic_id, or null.
        Cursor cursor = VehicleFactory
                .getInstance()
                .query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id= ? and pic_id=? order by id ",
                        new String[] { String.valueOf(userId),
                                String.valueOf(information_id),
                                String.valueOf(pic_id) });

        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            CarPictureBean carPicture = getContentValues(cursor);
            cursor.close();
            return carPicture;
        }

        cursor.close();

        return null;
    }
    /**
     * 查询车况图片
     *
     * @param userId
     *            用户Id
     * @param information_id
     *            车辆Id
     * @param type
     *            图片类型
     * @param position
     *            定位点
     * @return 车况图片信息
     */
    public CarPictureBean queryXFCarPicture(int userId, int information_id,
                                          int type,int position) {

        // Same filter as queryOneCarPicture but sorted ascending and read with moveToFirst, so
        // both return the lowest-id row.
        Cursor cursor = VehicleFactory.getInstance().query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id= ? and type=? and position=? order by id ",
                new String[] { String.valueOf(userId),
                        String.valueOf(information_id),
                        String.valueOf(type),
                        String.valueOf(position)});

        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            CarPictureBean carPicture = getContentValues(cursor);
            cursor.close();
            return carPicture;
        }

        cursor.close();

        return null;
    }
    /**
     * 查询车况图片
     *
     * @param userId
     *            用户Id
     * @param information_id
     *            车辆Id
     * @param Path
     *            本地图片路径
     * @return 车况图片信息
     */
    public CarPictureBean queryCarPictureByPath(int userId, int information_id,
                                          String Path) {

        // Ignores type, unlike queryCarPicturePath, so the lowest-id row with this file path for
        // the vehicle is returned, whatever its type.
        Cursor cursor = VehicleFactory.getInstance().query("select * from "
                        + TABLE_NAME
                        + " where userid = ? and information_id= ? and location_path=? order by id ",
                new String[] { String.valueOf(userId),
                        String.valueOf(information_id),
                        String.valueOf(Path) });

        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            CarPictureBean carPicture = getContentValues(cursor);
            cursor.close();
            return carPicture;
        }

        cursor.close();

        return null;
    }

}
