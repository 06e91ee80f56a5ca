/*
 * Keeps one row per OBD brand download file in obd_brand_download_info, found by downloadfilename.
 * The private constructor, reached only through getInstance, creates the table when it is missing
 * and adds the integer V4 column, which the filtered lists sort by. downloadtag 1 selects the rows
 * treated as finished and 0 the unfinished ones; needUpdate 1 or 0 further splits the finished
 * rows. Writes go through setContentValues and VehicleFactory, and add round-trips beans through
 * Gson JSON.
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
import wba.youxinpai.checkauto.honor.base.db.resp.OBDDownLoadTaskBean;

/**
 * <p>
 * Description:OBD品牌下载信息表
 */
public class OBDBrandDownLoadHelper implements Moveable{

    private final static String DB_NAME = Config.DBPath + Config.DB_NAME;
    private static final String TABLE_NAME = "obd_brand_download_info";

    private ComDBOperateTool dbTool;

    /**
     * Created together with mGson on the first getInstance call and reused afterwards.
     */
    private static OBDBrandDownLoadHelper instance;

    private static Gson mGson;

    public static OBDBrandDownLoadHelper getInstance() {
        if (instance == null) {
            instance = new OBDBrandDownLoadHelper();
            mGson = new Gson();
        }
        return instance;
    }

    /**
     * dwonloadid is an integer primary key with no autoincrement, and setContentValues always
     * writes it from the bean, so two rows cannot share a dwonloadid value. V4 is in this
     * statement and is also added by the constructor when an existing table lacks it.
     */
    private static final String CREATE_TABLE = "CREATE TABLE obd_brand_download_info" +
            "(dwonloadid integer primary key NOT NULL, "
            + "downloadfilename varchar, "
            + "downloadurl varchar, "
            + "downloadpath varchar,"
            + "downloadtag integer,"
            + "originalname varchar,"
            + "filesize integer,"
            + "Version varchar,"
            + "needUpdate integer,"
            + "V1 varchar ,"
            + "V2 varchar, "
            + "V3 varchar,"
            + "V4 integer)";


    private OBDBrandDownLoadHelper()
    {
        dbTool = new ComDBOperateTool(DB_NAME);
        if(!VehicleFactory.getInstance().getCmd().isTableExits(TABLE_NAME))
        {
            dbTool.createDBTable(CREATE_TABLE);
        }
        // A table created before V4 existed gets the column here. Without it, the "order by V4"
        // queries below would name a missing column.
        boolean b = dbTool.checkColumnExists(TABLE_NAME, "V4");
        if (!b) {
            dbTool.addCloumn(TABLE_NAME, "V4", "integer", "10");
        }

    }

    /**
     * 获取品牌下载列表
     * @return
     */
    public List<OBDDownLoadTaskBean> getAllBrands() {

        // There is no where clause and no ORDER BY, so rows come back in whatever order SQLite
        // returns them.
        Cursor c_carModel = VehicleFactory.getInstance().query("select * from " + TABLE_NAME, null);
        OBDDownLoadTaskBean info;
        List<OBDDownLoadTaskBean> allVideoInfos = new ArrayList<>();
        if(c_carModel == null)
        {
            return null;
        }
        while (c_carModel.moveToNext()) {
            info = getContentValues(c_carModel);
            allVideoInfos.add(info);
        }
        c_carModel.close();
        return allVideoInfos;
    }

    /**
     * 获取已下载成功的品牌列表
     * @return
     */
    public List<OBDDownLoadTaskBean> getAllFinishedBrands() {

        // Rows are ordered by V4 ascending. SQLite puts rows with a NULL V4 first.
        Cursor c_carModel = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where downloadtag=? order by V4", new String[]{String.valueOf(1)});
        OBDDownLoadTaskBean info;
        List<OBDDownLoadTaskBean> allVideoInfos = new ArrayList<>();
        if(c_carModel == null)
        {
            return null;
        }
        while (c_carModel.moveToNext()) {
            info = getContentValues(c_carModel);
            allVideoInfos.add(info);
        }
        c_carModel.close();
        return allVideoInfos;
    }


    /**
     * 获取未下载成功的品牌列表
     * @return
     */
    public List<OBDDownLoadTaskBean> getAllUnFinishedBrands() {

        // Same shape as getAllFinishedBrands, with downloadtag 0.
        Cursor c_carModel = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where downloadtag=? order by V4", new String[]{String.valueOf(0)});
        OBDDownLoadTaskBean info;
        List<OBDDownLoadTaskBean> allVideoInfos = new ArrayList<>();
        if(c_carModel == null)
        {
            return null;
        }
        while (c_carModel.moveToNext()) {
            info = getContentValues(c_carModel);
            allVideoInfos.add(info);
        }
        c_carModel.close();
        return allVideoInfos;
    }


    /**
     * 获取需要更新的车系信息
     * @return
     */
    public List<OBDDownLoadTaskBean> getAllNeedUpdateBrands() {

        // Both parameters are 1: a finished download that is flagged for update.
        Cursor c_carModel = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where " + "downloadtag=?and needUpdate = ? order by V4", new String[]{String.valueOf(1), String.valueOf(1)});
        OBDDownLoadTaskBean info;
        List<OBDDownLoadTaskBean> allVideoInfos = new ArrayList<>();
        if(c_carModel == null)
        {
            return null;
        }
        while (c_carModel.moveToNext()) {
            info = getContentValues(c_carModel);
            allVideoInfos.add(info);
        }
        c_carModel.close();
        return allVideoInfos;
    }


    /**
     * 获取无需更新的车系信息
     * @return
     */
    public List<OBDDownLoadTaskBean> getAllUnNeedUpdateBrands() {

        // Finished downloads (downloadtag 1) whose needUpdate is 0.
        Cursor c_carModel = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where " + "downloadtag=?and needUpdate = ? order by V4", new String[]{String.valueOf(1), String.valueOf(0)});
        OBDDownLoadTaskBean info;
        List<OBDDownLoadTaskBean> allVideoInfos = new ArrayList<>();
        if(c_carModel == null)
        {
            return null;
        }
        while (c_carModel.moveToNext()) {
            info = getContentValues(c_carModel);
            allVideoInfos.add(info);
        }
        c_carModel.close();
        return allVideoInfos;
    }


    /**
     * 更新一条品牌下载信息，若信息不存在，则插入一条（此方法无需判断该信息是否已经存在）
     *
     * @return -1为失败，其余为成功
     */
    public int addOrUpdateBrand(OBDDownLoadTaskBean OBDDownLoadTaskBean) {
        if (OBDDownLoadTaskBean == null) {
            return -1;
        }
        // Existence is decided by downloadfilename alone. The update matches every row with that
        // name and rewrites all columns, dwonloadid included.
        OBDDownLoadTaskBean bean = getBrandInfo(OBDDownLoadTaskBean.getDownloadfilename());
        if (bean != null) {
            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(OBDDownLoadTaskBean),  " downloadfilename = ?", new String[]{ OBDDownLoadTaskBean.getDownloadfilename()});
        } else {
            return add(mGson.toJson(OBDDownLoadTaskBean));
        }
    }

    /**
     * Replaces instead of updating: every row with the same downloadfilename is deleted first,
     * then the bean is inserted. The delete count is ignored and add's result is returned.
     */
    public int addBrands(OBDDownLoadTaskBean OBDDownLoadTaskBean)
    {
        if(OBDDownLoadTaskBean == null)
        {
            return -1;
        }
        // If the lookup finds nothing, nothing is deleted and this behaves as a plain insert.
        OBDDownLoadTaskBean bean = getBrandInfo(OBDDownLoadTaskBean.getDownloadfilename());
        if(bean != null)
        {
            deleteBrand(bean);
        }
        return add(mGson.toJson(OBDDownLoadTaskBean));
    }

    /**
     * 获取品牌下载信息
     *
     * @param downloadfilename
     * @return
     */
    public OBDDownLoadTaskBean getBrandInfo(String downloadfilename) {

        OBDDownLoadTaskBean bean;
        String sql = "select * from " + TABLE_NAME + " where "
                + "downloadfilename = ?";
        // The query has no ORDER BY, so when several rows share the name, the first row SQLite
        // returns is the one used.
        Cursor c = VehicleFactory.getInstance().query(sql, new String[]{downloadfilename});

        if(c == null)
        {
            return null;
        }
        if (c.moveToFirst()) {
            bean = getContentValues(c);
            c.close();
            return bean;
        }
        else{
            c.close();
            return null;
        }
    }

    /**
     * 删除单个品牌下载信息
     * @param bean
     * @return
     */
    public int deleteBrand(OBDDownLoadTaskBean bean)
    {
        // bean must not be null, because its file name is read straight away. Every row with that
        // name is deleted.
        String downloadfilename = bean.getDownloadfilename();
        return VehicleFactory.getInstance().delete(TABLE_NAME, "downloadfilename = ?",new String[]{downloadfilename});
    }


    /**
     * 删除所有未下载完成的品牌信息
     * @return
     */
    public int deleteAllUnFinishBrands()
    {
        // Finished rows (downloadtag 1) are kept, and only tag-0 rows are removed.
        return VehicleFactory.getInstance().delete(TABLE_NAME, "downloadtag = ?",new String[]{String.valueOf(0)});
    }


    @Override
    public int add(String valueJsonString) {

        // Moveable's insert takes JSON, so the bean is parsed back here before setContentValues
        // builds the row.
        OBDDownLoadTaskBean bean = mGson.fromJson(valueJsonString, OBDDownLoadTaskBean.class);

        return VehicleFactory.getInstance().add(TABLE_NAME, setContentValues(bean));
    }

    @Override
    public ContentValues setContentValues(Object value) {
        OBDDownLoadTaskBean bean = (OBDDownLoadTaskBean)value;
        if (null != bean) {
            // All thirteen columns are written, the key among them, so the bean's downloadId
            // becomes the row's primary key.
            ContentValues cv = new ContentValues();

            cv.put("dwonloadid", bean.getDownloadId());
            cv.put("downloadfilename", bean.getDownloadfilename());
            cv.put("downloadurl", bean.getDownloadurl());
            cv.put("downloadpath", bean.getDownloadpath());
            cv.put("downloadtag", bean.getDownloadtag());
            cv.put("originalname", bean.getOriginalName());
            cv.put("filesize",bean.getFileSize());
            cv.put("Version",bean.getVersion());
            cv.put("needUpdate",bean.getNeedUpdate());
            cv.put("V1",bean.getV1());
            cv.put("V2",bean.getV2());
            cv.put("V3",bean.getV3());
            cv.put("V4",bean.getV4());

            return cv;
        }

        return null;
    }

    @Override
    public OBDDownLoadTaskBean getContentValues(Cursor cursor) {

        // Reads all thirteen columns by name. filesize, downloadtag, needUpdate and V4 are read as
        // ints, and the rest as strings.
        OBDDownLoadTaskBean bean = new OBDDownLoadTaskBean();
        bean.setDownloadId(cursor.getInt(cursor
                .getColumnIndex("dwonloadid")));
        bean.setDownloadfilename(cursor.getString(cursor
                .getColumnIndex("downloadfilename")));
        bean.setDownloadurl(cursor.getString(cursor
                .getColumnIndex("downloadurl")));
        bean.setDownloadpath(cursor.getString(cursor
                .getColumnIndex("downloadpath")));
        bean.setDownloadtag(cursor.getInt(cursor
                .getColumnIndex("downloadtag")));
        bean.setOriginalName(cursor.getString(cursor
                .getColumnIndex("originalname")));
        bean.setFileSize(cursor.getInt(cursor
                .getColumnIndex("filesize")));
        bean.setVersion(cursor.getString(cursor
                .getColumnIndex("Version")));
        bean.setNeedUpdate(cursor.getInt(cursor
                .getColumnIndex("needUpdate")));
        bean.setV1(cursor.getString(cursor
                .getColumnIndex("V1")));
        bean.setV2(cursor.getString(cursor
                .getColumnIndex("V2")));
        bean.setV3(cursor.getString(cursor
                .getColumnIndex("V3")));
        bean.setV4(cursor.getInt(cursor
                .getColumnIndex("V4")));

        return bean;
    }
}
