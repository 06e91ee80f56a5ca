/*
 * Stores and reads tag points for videos in the video_tag table, keyed by information_id and
 * module_alias; VideoInfoHelper uses that key to attach tags to each video row it reads. One
 * lazily created instance holds the database tool and a shared Gson. The constructor creates the
 * table if needed and adds the modify, start_time and end_time columns. Reads go through
 * VehicleFactory.query and getContentValues, and writes go through setContentValues and
 * VehicleFactory's add, update and delete. None of these methods takes VehicleFactory.lock.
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
import wba.youxinpai.checkauto.honor.base.db.resp.VideoTagBean;

/**
 * 标识
 */
public class VideoTagHelper implements Moveable {

    private static VideoTagHelper instance;
    private static final String DB_NAME = Config.DBPath + Config.DB_NAME;
    private ComDBOperateTool dbTool;
    private static final String TABLE_NAME = "video_tag";
    /**
     * Base schema only: modify, start_time and end_time are added afterwards by the constructor,
     * and inserts write all three.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            "id integer primary key autoincrement not null, " +
            "information_id integer, " +
            "module_alias varchar, " +
            "tag_name varchar, " +
            "tag_alias varchar, " +
            "duration_tag_time long" +
            ")";

    private static Gson mGson;

    /**
     * Creates the instance and the shared Gson on first use; later calls return the same object.
     */
    public static VideoTagHelper getInstance() {

        if (instance == null) {
            // 单例初始化
            instance = new VideoTagHelper();
            mGson = new Gson();
        }

        return instance;
    }

    /**
     * Creates the table first so the column checks below always find it; each added column is
     * guarded by a presence check, so later starts skip columns already present.
     */
    private VideoTagHelper() {
        dbTool = new ComDBOperateTool(DB_NAME);
        if (!VehicleFactory.getInstance().getCmd().isTableExits(TABLE_NAME)) {
            dbTool.createDBTable(CREATE_TABLE);
        }

        String modify = "modify";
        if (!dbTool.checkColumnExists(TABLE_NAME, modify)) {
            dbTool.addCloumn(TABLE_NAME, modify, "int", "5");
        }

        String column_start_time = "start_time";
        if (!dbTool.checkColumnExists(TABLE_NAME, column_start_time)) {
            dbTool.addCloumn(TABLE_NAME, column_start_time, "long", "21");
        }
        String column_end_time = "end_time";
        if (!dbTool.checkColumnExists(TABLE_NAME, column_end_time)) {
            dbTool.addCloumn(TABLE_NAME, column_end_time, "long", "21");
        }
    }

    /**
     * 获取所有标识点
     *
     * @param information_id
     * @param module_alias
     * @return
     */
    public List<VideoTagBean> getAllVideoTags(int information_id, String module_alias) {
        // Returns one video's tags in ascending id order: null when there is no cursor, an empty
        // list when nothing matches. VideoInfoHelper calls it once for each video row it converts.
        Cursor cursor = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where information_id = ? and module_alias = ? order by id asc",
                new String[]{String.valueOf(information_id), module_alias});
        List<VideoTagBean> list = new ArrayList<VideoTagBean>();

        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            VideoTagBean videoTagBean = getContentValues(cursor);
            list.add(videoTagBean);
        }
        cursor.close();
        return list;
    }

    /**
     * 添加或者更新标识点信息
     *
     * @param videoTagBean
     * @return
     */
    public int addOrUpdateVideoTag(VideoTagBean videoTagBean) {
        // Upsert keyed on information_id, module_alias and tag_name. Example: with a stored tag
        // (12, "front", "scratch"), a bean with the same three values overwrites that row and
        // keeps its id, while a different tag_name inserts a new row. Returns -1 for a null bean.
        if (videoTagBean == null) {
            return -1;
        }

        VideoTagBean tagInfo = getVideoTagInfo(videoTagBean.getInformation_id(), videoTagBean.getModule_alias(), videoTagBean.getTag_name());
        if (tagInfo != null) {
            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(videoTagBean), " id = ? ",
                    new String[]{String.valueOf(tagInfo.getId())});
        } else {
            // Goes through add, which parses the JSON back into a bean, because add accepts only
            // JSON.
            String json = mGson.toJson(videoTagBean);
            return add(json);
        }
    }

    /**
     * 添加多条标识点
     *
     * @param videoTagBeans
     */
    public int addVideoTags(List<VideoTagBean> videoTagBeans) {
        // Inserts every bean with no duplicate check, so passing the same list twice stores each
        // tag twice. Returns -1 for null or empty input, otherwise 1 whatever the individual
        // inserts returned.
        if (videoTagBeans == null || videoTagBeans.size() == 0) {
            return -1;
        }

        // 开启事务
        dbTool.getDb().beginTransaction();

        for (int i = 0; i < videoTagBeans.size(); i++) {
            String json = mGson.toJson(videoTagBeans.get(i));
            add(json);
        }
        dbTool.getDb().setTransactionSuccessful();
        dbTool.getDb().endTransaction();

        return 1;
    }

    /**
     * 删除视频标识点
     *
     * @param information_id
     * @param module_alias
     * @return
     */
    public int deleteVideoTag(int information_id, String module_alias) {
        // Removes all tags of one video key; pairs with VideoInfoHelper.deleteVideoInfo, which
        // leaves tags in place.
        return VehicleFactory.getInstance().delete(TABLE_NAME, "information_id = ? and module_alias = ?",
                new String[]{String.valueOf(information_id), module_alias});
    }

    /**
     * 删除某一个标识点
     *
     * @param information_id
     * @param tag_alias
     * @return
     */
    public int deleteVideoTagBytag_alias(int information_id, String tag_alias) {
        // Matches tag_alias rather than tag_name across all modules of the information id, so two
        // modules sharing a tag_alias both lose that row.
        return VehicleFactory.getInstance().delete(TABLE_NAME, "information_id = ? and tag_alias = ?",
                new String[]{String.valueOf(information_id), tag_alias});
    }

    /**
     * 清除表数据
     *
     * @param information_id
     * @return
     */
    public int clearVideoTag(int information_id) {
        // Removes every tag of one information id, for all modules.
        return VehicleFactory.getInstance().delete(TABLE_NAME, "information_id = ?",
                new String[]{String.valueOf(information_id)});
    }

    /**
     * 获取标识点数据
     *
     * @param information_id
     * @param module_alias
     * @param tag_name
     * @return
     */
    public VideoTagBean getVideoTagInfo(int information_id, String module_alias, String tag_name) {
        // Returns the first row for the upsert key, or null, closing the cursor on both paths.
        Cursor cursor = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where information_id = ? and module_alias = ? and tag_name = ?",
                new String[]{String.valueOf(information_id), module_alias, tag_name});
        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            VideoTagBean videoTagBean = getContentValues(cursor);
            cursor.close();
            return videoTagBean;
        } else {
            cursor.close();
            return null;
        }
    }

    @Override
    public int add(String json) {
        // Parses the JSON and inserts the mapped columns; id comes from the autoincrement key,
        // since setContentValues never sets it.
        VideoTagBean videoTagBean = mGson.fromJson(json, VideoTagBean.class);
        return VehicleFactory.getInstance().add(TABLE_NAME, setContentValues(videoTagBean));
    }

    @Override
    public ContentValues setContentValues(Object object) {
        VideoTagBean cv = (VideoTagBean) object;
        if (cv != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("information_id", cv.getInformation_id());
            contentValues.put("module_alias", cv.getModule_alias());
            contentValues.put("tag_name", cv.getTag_name());
            contentValues.put("tag_alias", cv.getTag_alias());
            contentValues.put("duration_tag_time", cv.getDuration_tag_time());
            contentValues.put("modify", cv.getModify());
            contentValues.put("start_time", cv.getStart_time());
            contentValues.put("end_time", cv.getEnd_time());
            return contentValues;
        } else {
            return null;
        }
    }

    @Override
    public VideoTagBean getContentValues(Cursor cursor) {
        VideoTagBean videoTagBean = new VideoTagBean();
        videoTagBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
        videoTagBean.setInformation_id(cursor.getInt(cursor.getColumnIndex("information_id")));
        videoTagBean.setModule_alias(cursor.getString(cursor.getColumnIndex("module_alias")));
        videoTagBean.setTag_name(cursor.getString(cursor.getColumnIndex("tag_name")));
        videoTagBean.setTag_alias(cursor.getString(cursor.getColumnIndex("tag_alias")));
        videoTagBean.setDuration_tag_time(cursor.getInt(cursor.getColumnIndex("duration_tag_time")));
        videoTagBean.setModify(cursor.getInt(cursor.getColumnIndex("modify")));
        videoTagBean.setStart_time(cursor.getLong(cursor.getColumnIndex("start_time")));
        videoTagBean.setEnd_time(cursor.getLong(cursor.getColumnIndex("end_time")));
        return videoTagBean;
    }

}
