/*
 * Stores and reads vehicle-condition picture records (SectionPicBean) in the "sectionpic" table of
 * the app database, through a lazily created singleton. Writes turn a bean into ContentValues with
 * setContentValues and pass them to VehicleFactory's add, update or delete. Reads walk the
 * returned Cursor and rebuild one bean per row with getContentValues. A row is matched by userid
 * plus information_id, narrowed further by pic_id, module_key, item_module_key or filetype. The
 * constructor adds any missing columns first, so every row mapping finds the columns it names.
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
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;

/**
 * 车况信息
 */
public class SectionPicHelper implements Moveable {
    private static SectionPicHelper instance;
    private static final String DB_NAME;

    static {
        // The database file is the directory prefix Config.DBPath joined directly to
        // Config.DB_NAME. ComDBOperateTool opens that path for the column checks and transactions.
        DB_NAME = Config.DBPath + Config.DB_NAME;
    }

    private static final String TABLE_NAME = "sectionpic";//车况图片存储表
    private ComDBOperateTool dbTool;
    /**
     * Created only in getInstance, together with the singleton. add and the JSON round trips in
     * addOrUpdateSectionPic and addItems therefore need the helper obtained through getInstance.
     */
    private static Gson mGson;


    /**
     * 私有构造方法，只生成一个
     * 补齐表中缺失的列
     */
    private SectionPicHelper() {
        dbTool = new ComDBOperateTool(DB_NAME);
        // Each missing column is added before any read or write. getContentValues looks columns up
        // by name, and a missing one would give index -1 and fail on read. These checks run once
        // per process because the constructor runs only from getInstance.
        if (!dbTool.checkColumnExists(TABLE_NAME, "originalfilename")) {
            dbTool.addCloumn(TABLE_NAME, "originalfilename", "text", "100");
        }

        if (!dbTool.checkColumnExists(TABLE_NAME, "module_key")) {
            dbTool.addCloumn(TABLE_NAME, "module_key", "text", "100");
        }
        if (!dbTool.checkColumnExists(TABLE_NAME, "item_module_key")) {
            dbTool.addCloumn(TABLE_NAME, "item_module_key", "text", "100");
        }
        if (!dbTool.checkColumnExists(TABLE_NAME, "section_name")) {
            dbTool.addCloumn(TABLE_NAME, "section_name", "text", "100");
        }
        if (!dbTool.checkColumnExists(TABLE_NAME, "picmark")) {
            // picmark is the only integer column added here. queryOneModelPics sorts on it.
            dbTool.addCloumn(TABLE_NAME, "picmark", "int", "10");
        }
        if (!dbTool.checkColumnExists(TABLE_NAME, "originalfilepath")) {
            dbTool.addCloumn(TABLE_NAME, "originalfilepath", "text", "100");
        }
        if (!dbTool.checkColumnExists(TABLE_NAME, "compositionfilepath")) {
            dbTool.addCloumn(TABLE_NAME, "compositionfilepath", "text", "100");
        }


    }

    public static SectionPicHelper getInstance() {
        if (instance == null) {
            instance = new SectionPicHelper();
            mGson = new Gson();
        }
        return instance;
    }

    @Override
    public ContentValues setContentValues(Object object) {
        // Any non-SectionPicBean argument throws ClassCastException. A null argument makes the
        // method return null instead of values.
        SectionPicBean item = (SectionPicBean) object;
        if (item != null) {
            ContentValues v = new ContentValues();
            // The id column is not written, so an update never changes a row's id. The queries
            // that order by id rely on the stored value.
            v.put("userid", item.getUserId());
            v.put("information_id", item.getInformation_id());
            v.put("pic_id", item.getPic_id());
            v.put("carid", item.getCarId());
            v.put("filetype", item.getFileType());
            v.put("filename", item.getFileName());
            v.put("originalfilename", item.getOriginalfilename());
            v.put("fileid", item.getFileId());
            v.put("module_key", item.getModule_key());
            v.put("item_module_key", item.getItem_module_key());
            v.put("section_name", item.getSection_name());
            v.put("picmark", item.getPicmark());
            v.put("originalfilepath", item.getOriginalfilepath());
            v.put("compositionfilepath", item.getCompositionfilepath());
            v.put("V1", item.getV1());
            v.put("V2", item.getV2());
            v.put("V3", item.getV3());
            v.put("V4", item.getV4());
            v.put("V5", item.getV5());
            v.put("V6", item.getV6());
            v.put("V7", item.getV7());
            v.put("V8", item.getV8());
            v.put("V9", item.getV9());
            v.put("V10", item.getV10());

            return v;
        }
        return null;
    }

    @Override
    public SectionPicBean getContentValues(Cursor cursor) {
        // Arguments follow the bean constructor's parameter order, not column order: carid comes
        // before pic_id, and fileid before originalfilename. Keep both orders in step when adding
        // columns.
        SectionPicBean item = new SectionPicBean(
                cursor.getInt(cursor.getColumnIndex("userid")),
                cursor.getInt(cursor.getColumnIndex("information_id")),
                cursor.getInt(cursor.getColumnIndex("carid")),
                cursor.getString(cursor.getColumnIndex("pic_id")),
                cursor.getInt(cursor.getColumnIndex("filetype")),
                cursor.getString(cursor.getColumnIndex("filename")),
                cursor.getInt(cursor.getColumnIndex("fileid")),
                cursor.getString(cursor.getColumnIndex("originalfilename")),
                cursor.getString(cursor.getColumnIndex("module_key")),
                cursor.getString(cursor.getColumnIndex("item_module_key")),
                cursor.getString(cursor.getColumnIndex("section_name")),
                cursor.getInt(cursor.getColumnIndex("picmark")),
                cursor.getString(cursor.getColumnIndex("originalfilepath")),
                cursor.getString(cursor.getColumnIndex("compositionfilepath")),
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
        return item;
    }

    @Override
    public int add(String data) {
        // add takes a JSON string, so bean callers serialize first and Gson parses it back into a
        // SectionPicBean. The result is whatever VehicleFactory.add returns for the insert.
        SectionPicBean item = mGson.fromJson(data, SectionPicBean.class);
        return VehicleFactory.getInstance().add(TABLE_NAME, setContentValues(item));
    }

    /**
     * 增加或者更新 ，如果存在就更新，不存在就插入
     *
     * @param item
     * @return
     */
    public int addOrUpdateSectionPic(SectionPicBean item) {
        if (item == null) {
            return -1;
        } else {
            // Existence is decided by the userid, information_id and pic_id triple. A non-null
            // match means update, otherwise insert.
            SectionPicBean queryModel = querySectionPic(item.getUserId(), item.getInformation_id(), item.getPic_id());
            if (queryModel != null) {
                // The update uses the same triple as the lookup. Every row sharing that triple is
                // overwritten with the new values.
                return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(item), " userid = ? and information_id= ? and pic_id=? ",
                        new String[]{String.valueOf(item.getUserId()), String.valueOf(item.getInformation_id()), String.valueOf(item.getPic_id())});
            } else {
                // Inserting goes through add, so the bean makes a JSON round trip before its
                // ContentValues are built.
                return add(mGson.toJson(item));
            }
        }
    }

    public int addItems(List<SectionPicBean> SectionPicBeans) {
        if ((SectionPicBeans != null) && (SectionPicBeans.size() != 0)) {
            // All inserts run between beginTransaction and endTransaction on dbTool's database.
            // The method returns 1 whatever each add returned, and -1 only for a null or empty
            // list.
            dbTool.getDb().beginTransaction();
            for (int i = 0; i < SectionPicBeans.size(); i++) {
                add(mGson.toJson(SectionPicBeans.get(i)));
            }
            dbTool.getDb().setTransactionSuccessful();
            dbTool.getDb().endTransaction();
            return 1;
        }
        return -1;
    }

    public int deleteSectionPicByFileId(int userId, int informationId, String filetype) {
        // Despite the method name, rows are matched on filetype, not fileid.
        return VehicleFactory.getInstance().delete(TABLE_NAME, " userid = ? and information_id= ? and filetype=? ",
                new String[]{String.valueOf(userId), String.valueOf(informationId), String.valueOf(filetype)});
    }

    public int deleteSectionPicByItemModuleKey(int userId, int informationId, String item_module_key) {
        return VehicleFactory.getInstance().delete(TABLE_NAME, " userid = ? and information_id= ? and item_module_key=? ",
                new String[]{String.valueOf(userId), String.valueOf(informationId), String.valueOf(item_module_key)});
    }

    public int deleteSectionPics(int userId, int informationId) {
        return VehicleFactory.getInstance().delete(TABLE_NAME, "userid = ? and information_id= ?",
                new String[]{String.valueOf(userId), String.valueOf(informationId)});
    }
    /**
     * 查询某车源的全部车况图片
     *
     * @return
     */
    public List<SectionPicBean> queryAllSectionPics(int userId, int informationId) {


        // Newest first by id. A null cursor gives null, while no matching rows gives an empty
        // list, so callers must handle both.
        Cursor cursor = VehicleFactory.getInstance().query("select * from sectionpic where userid = ? and information_id=? order by id desc",
                new String[]{String.valueOf(userId), String.valueOf(informationId)});
        List<SectionPicBean> list = new ArrayList<>();
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            list.add(getContentValues(cursor));
        }
        cursor.close();
        return list;
    }
    /**
     * Update only. A bean with no stored row is not inserted, and the count from
     * VehicleFactory.update is returned.
     */
    public int updateSectionPic(SectionPicBean item) {
        if (item == null) {
            return -1;
        } else {
            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(item), " userid = ? and information_id= ? and pic_id=? ",
                    new String[]{String.valueOf(item.getUserId()), String.valueOf(item.getInformation_id()), String.valueOf(item.getPic_id())});
        }
    }

    /**
     * 这里更有可能会更新文件地址
     *
     * @param userId
     * @param information_id
     * @param pic_id
     * @param filetype
     * @param fileurl
     * @return
     */
    public int updateSectionPicUrl(int userId, int information_id, String pic_id, int filetype, String fileurl) {
        String originalfilepath;//原生文件
        String compositionfilepath;//拼装后的文件
        String resultpic_id = pic_id;
        SectionPicBean item;
        // With filetype 3, a pic_id such as "12_yt" is split on "_yt" and the record stored as
        // "12" is looked up. resultpic_id becomes "12", so the later update targets that row.
        if (filetype == 3 && pic_id.contains("_yt")) {
            String[] solitWords = pic_id.split("_yt");
            resultpic_id = solitWords[0].toString();
            item = querySectionPic(userId, information_id, solitWords[0].toString());
        } else {
            item = querySectionPic(userId, information_id, pic_id);
        }
        if (item == null) {
            return -1;
        } else {
            // Any pic_id containing "_yt" writes fileurl to originalfilepath, and any other pic_id
            // writes it to compositionfilepath. For example, "12_yt" with filetype 3 sets row
            // "12"'s original path, while plain "12" sets its composed path.
            if (pic_id.contains("_yt")) {
                originalfilepath = fileurl;
                item.setOriginalfilepath(originalfilepath);
            } else {
                compositionfilepath = fileurl;
                item.setCompositionfilepath(compositionfilepath);
            }
            // The where clause uses resultpic_id, the stripped id, not the raw pic_id argument.
            // The rest of the row is rewritten from the fetched bean.
            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(item), " userid = ? and information_id= ? and pic_id=? ",
                    new String[]{String.valueOf(item.getUserId()), String.valueOf(item.getInformation_id()), String.valueOf(resultpic_id)});
        }
    }

    public List<SectionPicBean> queryAllSectionPics(int userId, int informationId, String module_key) {


        // This overload narrows the result to one module_key and returns oldest first by id. It
        // returns null for a null cursor and an empty list for no rows.
        Cursor cursor = VehicleFactory.getInstance().query("select * from sectionpic where userid = ? and information_id=?  and module_key=? order by id asc",
                new String[]{String.valueOf(userId), String.valueOf(informationId), module_key});
        List<SectionPicBean> list = new ArrayList<>();
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            list.add(getContentValues(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * 根据车源信息ID，返回一个模块的车况信息
     *
     * @param userId
     * @param informationId
     * @param item_module_key
     * @return
     */
    public List<SectionPicBean> queryOneModelPics(int userId, int informationId, String item_module_key) {


        // Sorted by picmark descending, so higher marks come first. Rows with equal marks keep no
        // guaranteed order.
        Cursor cursor = VehicleFactory.getInstance().query("select * from sectionpic where userid = ? and information_id=? and  item_module_key =?  order by picmark desc",
                new String[]{String.valueOf(userId), String.valueOf(informationId), item_module_key});
        List<SectionPicBean> list = new ArrayList<>();
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            list.add(getContentValues(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * 根据pic_id查询是否都有一个
     *
     * @param userId
     * @param informationId
     * @return
     */
    public SectionPicBean querySectionPic(int userId, int informationId, String pic_id) {

        // When several rows share the triple, only the first by ascending id is returned. The
        // cursor is closed on both the found and not-found paths.
        Cursor cursor = VehicleFactory.getInstance().query("select * from sectionpic where userid = ? and information_id= ? and pic_id=? order by id ",
                new String[]{String.valueOf(userId), String.valueOf(informationId), String.valueOf(pic_id)});
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            SectionPicBean item = getContentValues(cursor);
            cursor.close();
            return item;
        } else {
            cursor.close();
            return null;
        }
    }

    public int deleteSectionPicList(int user_id, int information_id, String module_key) {
        // Removes every picture row under one module_key for the given user and information id.
        return VehicleFactory.getInstance().delete(TABLE_NAME, " userid = ? and information_id= ? and module_key=? ",
                new String[]{String.valueOf(user_id), String.valueOf(information_id), module_key});
    }

    public int deleteSectionPic(int user_id, int information_id, int pic_id) {
        // The int pic_id is turned into text to match the stored pic_id, for example 7 becomes
        // "7".
        return VehicleFactory.getInstance().delete(TABLE_NAME, " userid = ? and information_id= ? and pic_id=? ",
                new String[]{String.valueOf(user_id), String.valueOf(information_id), String.valueOf(pic_id)});
    }

    public int deleteSectionPic(SectionPicBean item) {
        // The item must be non-null, because its getters supply the where arguments.
        return VehicleFactory.getInstance().delete(TABLE_NAME, " userid = ? and information_id= ? and pic_id=? ",
                new String[]{String.valueOf(item.getUserId()), String.valueOf(item.getInformation_id()), String.valueOf(item.getPic_id())});
    }
}
