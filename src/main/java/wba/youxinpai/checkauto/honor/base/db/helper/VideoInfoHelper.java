/*
 * Stores and queries per-video records in the video_info table of the app database through one
 * process-wide instance from getInstance. The constructor creates the table if absent, then adds
 * three columns the CREATE statement lacks; every read and write of those columns relies on that
 * having run. Reads go through VehicleFactory.query and turn each row into a VideoItemBean with
 * getContentValues, which also loads that video's tags from VideoTagHelper. Writes map a bean with
 * setContentValues and go through VehicleFactory's update, add and delete. The list, write and
 * delete methods hold the static VehicleFactory.lock; the three single-row getters do not, and the
 * add-or-update methods call them while holding it.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.dbbase.ComDBOperateTool;
import wba.youxinpai.checkauto.honor.base.db.dbbase.Moveable;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoTagBean;

/**
 * 视频信息表操作
 */
public class VideoInfoHelper implements Moveable {

    /**
     * Published with double-checked locking in getInstance; volatile keeps other threads from
     * seeing a partly built instance.
     */
    private static volatile VideoInfoHelper instance;
    /**
     * Same path expression VideoTagHelper uses, so both helpers open the same database file.
     */
    private static final String DB_NAME = Config.DBPath + Config.DB_NAME;
    /**
     * Used for schema setup and for beginTransaction/endTransaction; row reads and writes go
     * through VehicleFactory instead.
     */
    private ComDBOperateTool dbTool;
    private static final String TABLE_NAME = "video_info";
    /**
     * Base schema only: module_alias_name, module_item_alias_name and fuse_status are added by the
     * constructor, on a fresh table as well as an existing one.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            "id integer primary key autoincrement not null, " +
            "information_id integer, " +
            "user_id integer, " +
            "task_id integer, " +
            "car_id integer, " +
            "module_name varchar," +
            "module_alias varchar," +
            "file_name varchar," +
            "file_path varchar," +
            "progress integer," +
            "status integer," +
            "duration long" +
            ")";

    /**
     * Shared Gson used to round-trip a bean through JSON before add; assigned together with
     * instance inside getInstance.
     */
    private static Gson mGson;

    public static VideoInfoHelper getInstance() {

        if (instance == null) {
            // 单例初始化
            synchronized (VideoInfoHelper.class) {
                // Second check under the class lock, so two threads that both passed the first
                // check still build only one instance.
                if (instance == null) {
                    instance = new VideoInfoHelper();
                    mGson = new Gson();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once per process. The table is created first so the column checks below always find it;
     * each added column is guarded by a presence check, so later starts skip columns already
     * present.
     */
    private VideoInfoHelper() {
        dbTool = new ComDBOperateTool(DB_NAME);
        if (!VehicleFactory.getInstance().getCmd().isTableExits(TABLE_NAME)) {
            dbTool.createDBTable(CREATE_TABLE);
        }

        //加字段
        String column_name = "module_alias_name";
        if (!dbTool.checkColumnExists(TABLE_NAME, column_name)) {
            dbTool.addCloumn(TABLE_NAME, column_name, "text", "20");
        }

        //加字段
        String column_module_item_alias_name = "module_item_alias_name";
        if (!dbTool.checkColumnExists(TABLE_NAME, column_module_item_alias_name)) {
            dbTool.addCloumn(TABLE_NAME, column_module_item_alias_name, "text", "20");
        }

        //加融合字段 fuseStatus
        String column_fuse_status = "fuse_status";
        if (!dbTool.checkColumnExists(TABLE_NAME, column_fuse_status)) {
            dbTool.addCloumn(TABLE_NAME, column_fuse_status, "int", "10");
        }
    }

    /**
     * Lists every video row of one user and information id in ascending id order. Returns null,
     * not an empty list, when the query yields no cursor, so callers must handle both. Each row
     * also costs one tag query inside getContentValues.
     */
    public List<VideoItemBean> getAllVideoInfos(int user_id, int information_id) {
        synchronized (VehicleFactory.lock) {
            // The read runs inside a transaction on dbTool's database; every exit must reach
            // endTransaction, which is why the null-cursor branch ends it before returning.
            dbTool.getDb().beginTransaction();
            Cursor cursor = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where user_id = ? and information_id = ? order by id asc",
                    new String[]{String.valueOf(user_id), String.valueOf(information_id)});
            List<VideoItemBean> list = new ArrayList<VideoItemBean>();

            if (cursor == null) {
                dbTool.getDb().endTransaction();
                return null;
            }

            while (cursor.moveToNext()) {
                VideoItemBean videoItemBean = getContentValues(cursor);
                list.add(videoItemBean);
            }
            // Marked successful only after all rows are read, then ended; the cursor is closed
            // last.
            dbTool.getDb().setTransactionSuccessful();
            dbTool.getDb().endTransaction();
            cursor.close();
            return list;
        }
    }

    /**
     * getAllVideoInfos narrowed to one module_alias. Here the loop sits in try/finally, so the
     * transaction is ended and the cursor closed even if a row conversion throws.
     */
    public List<VideoItemBean> getAllVideoInfosByModuleAlias(int user_id, int information_id, String module_alias) {
        synchronized (VehicleFactory.lock) {
            dbTool.getDb().beginTransaction();
            Cursor cursor = VehicleFactory.getInstance().query("select * from " + TABLE_NAME +
                            " where user_id = ? and information_id = ? and module_alias = ? order by id asc",
                    new String[]{String.valueOf(user_id), String.valueOf(information_id), module_alias});
            List<VideoItemBean> list = new ArrayList<VideoItemBean>();

            if (cursor == null) {
                dbTool.getDb().endTransaction();
                return null;
            }

            try {
                while (cursor.moveToNext()) {
                    VideoItemBean videoItemBean = getContentValues(cursor);
                    list.add(videoItemBean);
                }
                dbTool.getDb().setTransactionSuccessful();
            } finally {
                dbTool.getDb().endTransaction();
                cursor.close();
            }
            return list;
        }
    }

    /**
     * Like getAllVideoInfosByModuleAlias but leaves out rows whose status is 4; e.g. rows with
     * status 1, 4 and 5 for the module return only the 1 and 5 rows.
     */
    public List<VideoItemBean> getAllNeedUploadVideosByModuleAlias(int user_id, int information_id, String module_alias) {
        synchronized (VehicleFactory.lock) {
            dbTool.getDb().beginTransaction();
            Cursor cursor = VehicleFactory.getInstance().query("select * from " + TABLE_NAME +
                            " where user_id = ? and information_id = ? and module_alias = ? and status != 4 order by id asc",
                    new String[]{String.valueOf(user_id), String.valueOf(information_id), module_alias});
            List<VideoItemBean> list = new ArrayList<VideoItemBean>();

            if (cursor == null) {
                dbTool.getDb().endTransaction();
                return null;
            }

            try {
                while (cursor.moveToNext()) {
                    VideoItemBean videoItemBean = getContentValues(cursor);
                    list.add(videoItemBean);
                }
                dbTool.getDb().setTransactionSuccessful();
            } finally {
                dbTool.getDb().endTransaction();
                cursor.close();
            }
            return list;
        }
    }

    //返回所有带融合标志的视频
    public List<VideoItemBean> getAllFuseVideoInfos(int user_id, int information_id, int fuse_status) {
        // Filters on the added fuse_status column. The int is bound as text, e.g. 1 becomes "1",
        // which SQLite compares numerically against the integer column. Rows written before the
        // column existed hold NULL there and never match.
        synchronized (VehicleFactory.lock) {
            dbTool.getDb().beginTransaction();
            Cursor cursor = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where user_id = ? and information_id = ? and fuse_status = ? order by id asc",
                    new String[]{String.valueOf(user_id), String.valueOf(information_id), String.valueOf(fuse_status)});
            List<VideoItemBean> list = new ArrayList<VideoItemBean>();

            if (cursor == null) {
                dbTool.getDb().endTransaction();
                return null;
            }

            try {
                while (cursor.moveToNext()) {
                    VideoItemBean videoItemBean = getContentValues(cursor);
                    list.add(videoItemBean);
                }
                dbTool.getDb().setTransactionSuccessful();
            } finally {
                dbTool.getDb().endTransaction();
                cursor.close();
            }
            return list;
        }
    }

    //返回所有带融合标志待上传的视频  status != 4
    public List<VideoItemBean> getAllNeedUploadFuseVideos(int user_id, int information_id, int fuse_status) {
        // Combines the fuse_status filter with status != 4. A row whose status is NULL is excluded
        // too, because NULL != 4 is not true in SQL.
        synchronized (VehicleFactory.lock) {
            dbTool.getDb().beginTransaction();
            Cursor cursor = VehicleFactory.getInstance().query("select * from " + TABLE_NAME +
                            " where user_id = ? and information_id = ? and fuse_status = ? and status != 4 order by id asc",
                    new String[]{String.valueOf(user_id), String.valueOf(information_id), String.valueOf(fuse_status)});
            List<VideoItemBean> list = new ArrayList<VideoItemBean>();

            if (cursor == null) {
                dbTool.getDb().endTransaction();
                return null;
            }

            try {
                while (cursor.moveToNext()) {
                    VideoItemBean videoItemBean = getContentValues(cursor);
                    list.add(videoItemBean);
                }
                dbTool.getDb().setTransactionSuccessful();
            } finally {
                dbTool.getDb().endTransaction();
                cursor.close();
            }
            return list;
        }
    }

    /**
     * 返回此车辆未上传的视频
     *
     * @param user_id        当前用户ID
     * @param information_id 信息ID
     * @return 返回所有未上传的视频
     */
    public List<VideoItemBean> getAllNeedUploadVideos(int user_id, int information_id) {
        // Applies status != 4 across all modules of this user and information id; ordering and the
        // null-cursor result follow getAllVideoInfos.
        synchronized (VehicleFactory.lock) {
            dbTool.getDb().beginTransaction();
            Cursor cursor = VehicleFactory.getInstance().query("select * from " + TABLE_NAME +
                            " where user_id = ? and information_id = ? and status != 4 order by id asc",
                    new String[]{String.valueOf(user_id), String.valueOf(information_id)});
            List<VideoItemBean> list = new ArrayList<VideoItemBean>();

            if (cursor == null) {
                dbTool.getDb().endTransaction();
                return null;
            }

            try {
                while (cursor.moveToNext()) {
                    VideoItemBean videoItemBean = getContentValues(cursor);
                    list.add(videoItemBean);
                }
                dbTool.getDb().setTransactionSuccessful();
            } finally {
                dbTool.getDb().endTransaction();
                cursor.close();
            }
            return list;
        }
    }

    /**
     * 添加或者更新视频信息
     *
     * @param videoItemBean
     * @return
     */
    public int addOrUpdateVideoInfoBymodule_item_alias_name(VideoItemBean videoItemBean) {
        // Upsert keyed on information_id, module_alias and module_item_alias_name; user_id is not
        // part of the key. Example: a stored row (12, "front", "left") is overwritten in full by
        // any bean carrying those three values and keeps its id, while a bean with "right" instead
        // inserts a new row. Returns -1 for a null bean, otherwise whatever VehicleFactory's
        // update or add returns.
        synchronized (VehicleFactory.lock) {
            if (videoItemBean == null) {
                return -1;
            }

            // The lookup takes no lock itself but runs here under VehicleFactory.lock, so the
            // check and the write are not interleaved with other writers holding that lock.
            VideoItemBean videoInfo = getVideoInfoBymodule_item_alias_name(videoItemBean.getInfomation_id(),
                    videoItemBean.getModule_alias(), videoItemBean.getModule_item_alias_name());
            if (videoInfo != null) {
                return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(videoItemBean), " id = ?",
                        new String[]{String.valueOf(videoInfo.getId())});
            } else {
                // add accepts only JSON, so the bean is serialized here and parsed back there; the
                // stored row is built from the parsed copy. add takes VehicleFactory.lock again,
                // which Java's reentrant monitors allow.
                String json = mGson.toJson(videoItemBean);
                return add(json);
            }
        }
    }

    /**
     * 添加或者更新视频信息
     *
     * @param videoItemBean
     * @return
     */
    public int addOrUpdateVideoInfo(VideoItemBean videoItemBean) {
        // Same upsert keyed only on information_id and module_alias, so all item alias names of a
        // module share one row. If several rows already match, only the first row the query
        // returns is updated.
        synchronized (VehicleFactory.lock) {
            if (videoItemBean == null) {
                return -1;
            }

            VideoItemBean videoInfo = getVideoInfo(videoItemBean.getInfomation_id(), videoItemBean.getModule_alias());
            if (videoInfo != null) {
                // setContentValues carries no id, so the update keeps the row's id while replacing
                // every other mapped column with the bean's values.
                return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(videoItemBean), " id = ?",
                        new String[]{String.valueOf(videoInfo.getId())});
            } else {
                String json = mGson.toJson(videoItemBean);
                return add(json);
            }
        }
    }

    /**
     * 批量更新视频信息
     *
     * @param videoItemBeans
     * @return
     */
    public int updateVideoListStatus(List<VideoItemBean> videoItemBeans) {
        // Writes only the status column for each bean's id, inside one transaction. Returns -1 for
        // null or empty input and 1 otherwise, including when an update threw; in that case the
        // exception is logged and the transaction ends without being marked successful.
        synchronized (VehicleFactory.lock) {
            if (videoItemBeans == null || videoItemBeans.size() == 0) {
                return -1;
            }
            try {
                dbTool.getDb().beginTransaction();
                for (VideoItemBean videoItemBean : videoItemBeans) {
                    // Status is passed as text, e.g. 3 becomes "3"; SQLite's integer type affinity
                    // stores it as a number, so later status != 4 comparisons still hold.
                    VehicleFactory.getInstance().update(TABLE_NAME, setContentValueSingle("status", videoItemBean.getStatus() + ""), " id = ?",
                            new String[]{String.valueOf(videoItemBean.getId())});
                }
                dbTool.getDb().setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.e("VideoInfoHelper", e.getMessage(), e);
            } finally {
                dbTool.getDb().endTransaction();
            }

            return 1;
        }
    }

    /**
     * 将任务下状态不为4的视频状态置为5
     *
     * @param tasks
     * @return
     */
    public int updateVideoListStatus(Set<Integer> tasks) {
        // For each task id, sets status 5 on that task's rows whose status isn't 4. E.g. tasks {7,
        // 9} run two updates, and a task-7 row already at status 4 keeps it. Returns -1 or 1 and
        // logs errors the same way as the list overload.
        synchronized (VehicleFactory.lock) {
            if (tasks == null || tasks.isEmpty()) {
                return -1;
            }
            try {
                dbTool.getDb().beginTransaction();
                for (Integer task : tasks) {
                    VehicleFactory.getInstance().update(TABLE_NAME, setContentValueSingle("status", "5"), " task_id = ? and status != 4",
                            new String[]{String.valueOf(task)});
                }
                dbTool.getDb().setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.e("VideoInfoHelper", e.getMessage(), e);
            } finally {
                dbTool.getDb().endTransaction();
            }

            return 1;
        }
    }

    /**
     * 根据文件路径将视频状态置为2
     *
     * @return
     */
    public int updateVideoListReuploadingStatus(List<String> videos) {
        // Sets status 2 on every row whose file_path equals a listed path, for all users; a path
        // that matches no row changes nothing and raises no error.
        synchronized (VehicleFactory.lock) {
            if (videos == null || videos.size() == 0) {
                return -1;
            }
            try {
                dbTool.getDb().beginTransaction();
                for (String v : videos) {
                    VehicleFactory.getInstance().update(TABLE_NAME, setContentValueSingle("status", "2"), " file_path = ?",
                            new String[]{v});
                }
                dbTool.getDb().setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.e("VideoInfoHelper", e.getMessage(), e);
            } finally {
                dbTool.getDb().endTransaction();
            }

            return 1;
        }
    }

    /**
     * 更新待上传视频状态
     *
     * @param videoItemBean
     * @return
     */
    public int updateVideoStatus(VideoItemBean videoItemBean) {
        // Single-row form of the list overload, without a transaction; returns the update result.
        // A null bean throws NullPointerException here rather than returning -1.
        synchronized (VehicleFactory.lock) {
            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValueSingle("status", videoItemBean.getStatus() + ""), " id = ?",
                    new String[]{String.valueOf(videoItemBean.getId())});
        }
    }

    /**
     * 更新待上传视频更多的信息
     *
     * @param videoItemBean
     * @return
     */
    public int updateVideo(VideoItemBean videoItemBean) {
        // Full overwrite by id with the same column mapping as the add-or-update path; a bean
        // whose id matches no row changes nothing.
        synchronized (VehicleFactory.lock) {
            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(videoItemBean), " id = ?",
                    new String[]{String.valueOf(videoItemBean.getId())});
        }
    }

    /**
     * 删除视频任务记录
     *
     * @param information_id
     * @param module_alias
     * @return
     */
    public int deleteVideoInfo(int information_id, String module_alias) {
        // Deletes video rows only; tag rows for the same information_id and module_alias stay in
        // video_tag until VideoTagHelper.deleteVideoTag removes them.
        synchronized (VehicleFactory.lock) {
            return VehicleFactory.getInstance().delete(TABLE_NAME, "information_id = ? and module_alias = ?",
                    new String[]{String.valueOf(information_id), module_alias});
        }
    }

    /**
     * 清除表数据
     *
     * @param information_id
     * @return
     */
    public int clearVideoInfo(int information_id) {
        // Removes every video row of one information id, across all users and modules; returns the
        // delete result.
        synchronized (VehicleFactory.lock) {
            return VehicleFactory.getInstance().delete(TABLE_NAME, "information_id = ?",
                    new String[]{String.valueOf(information_id)});
        }
    }

    /**
     * 获取某一项视频信息
     *
     * @param information_id
     * @param module_alias
     * @return
     */
    public VideoItemBean getVideoInfo(int information_id, String module_alias) {
        // Returns the first matching row or null, closing the cursor on both paths.
        Cursor cursor = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where information_id = ? and module_alias = ?",
                new String[]{String.valueOf(information_id), module_alias});
        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            VideoItemBean videoItemBean = getContentValues(cursor);
            cursor.close();
            return videoItemBean;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * 获取某一项视频信息
     *
     * @param information_id
     * @param module_alias
     * @param module_item_alias_name
     * @return
     */
    public VideoItemBean getVideoInfoBymodule_item_alias_name(int information_id, String module_alias, String module_item_alias_name) {
        // Adds module_item_alias_name to the match. Rows written before that column existed hold
        // NULL there and never equal a bound string, so they are not found.
        Cursor cursor = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where information_id = ? and module_alias = ? and module_item_alias_name = ?",
                new String[]{String.valueOf(information_id), module_alias, module_item_alias_name});
        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            VideoItemBean videoItemBean = getContentValues(cursor);
            cursor.close();
            return videoItemBean;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * 根据视频路径获取视频信息
     *
     * @param file_path 视频路径
     * @return
     */
    public VideoItemBean getVideoInfoByFilePath(int useId, String file_path) {
        // Matches user_id and file_path with no module filter, so when several rows share a path,
        // the first one the query returns is used.
        Cursor cursor = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where user_id = ? and file_path = ?",
                new String[]{String.valueOf(useId), file_path});
        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            VideoItemBean videoItemBean = getContentValues(cursor);
            cursor.close();
            return videoItemBean;
        } else {
            cursor.close();
            return null;
        }
    }

    @Override
    public int add(String json) {
        synchronized (VehicleFactory.lock) {
            VideoItemBean videoItemBean = mGson.fromJson(json, VideoItemBean.class);
            return VehicleFactory.getInstance().add(TABLE_NAME, setContentValues(videoItemBean));
        }
    }

    /**
     * Builds a one-column ContentValues for partial updates; the value is always stored as a
     * String.
     */
    public ContentValues setContentValueSingle(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put(key, value);
        return cv;
    }

    @Override
    public ContentValues setContentValues(Object object) {
        VideoItemBean cv = (VideoItemBean) object;

        if (cv != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("user_id", cv.getUser_id());
            contentValues.put("information_id", cv.getInfomation_id());
            contentValues.put("task_id", cv.getTask_id());
            contentValues.put("car_id", cv.getCar_id());
            contentValues.put("module_name", cv.getModule_name());
            contentValues.put("module_alias", cv.getModule_alias());
            contentValues.put("file_name", cv.getFile_name());
            contentValues.put("file_path", cv.getFile_path());
            contentValues.put("progress", cv.getProgress());
            contentValues.put("status", cv.getStatus());
            contentValues.put("duration", cv.getDuration());
            contentValues.put("module_alias_name", cv.getModule_alias_name());
            contentValues.put("fuse_status", cv.getFuse_status());
            contentValues.put("module_item_alias_name", cv.getModule_item_alias_name());
            return contentValues;
        } else {
            return null;
        }
    }

    @Override
    public VideoItemBean getContentValues(Cursor cursor) {
        VideoItemBean videoItemBean = new VideoItemBean();
        videoItemBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
        videoItemBean.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
        videoItemBean.setInfomation_id(cursor.getInt(cursor.getColumnIndex("information_id")));
        videoItemBean.setTask_id(cursor.getInt(cursor.getColumnIndex("task_id")));
        videoItemBean.setCar_id(cursor.getInt(cursor.getColumnIndex("car_id")));
        videoItemBean.setModule_name(cursor.getString(cursor.getColumnIndex("module_name")));
        videoItemBean.setModule_alias(cursor.getString(cursor.getColumnIndex("module_alias")));
        videoItemBean.setFile_name(cursor.getString(cursor.getColumnIndex("file_name")));
        videoItemBean.setFile_path(cursor.getString(cursor.getColumnIndex("file_path")));
        videoItemBean.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
        videoItemBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        videoItemBean.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
        videoItemBean.setModule_alias_name(cursor.getString(cursor.getColumnIndex("module_alias_name")));
        videoItemBean.setFuse_status(cursor.getInt(cursor.getColumnIndex("fuse_status")));
        videoItemBean.setModule_item_alias_name(cursor.getString(cursor.getColumnIndex("module_item_alias_name")));

        // Tags are looked up by information_id and module_alias only, so two video rows that
        // differ only in module_item_alias_name get the same tag list. The list is null if the tag
        // query yields no cursor.
        List<VideoTagBean> tagBeans = VideoTagHelper.getInstance().getAllVideoTags(videoItemBean.getInfomation_id(), videoItemBean.getModule_alias());
        videoItemBean.setTags(tagBeans);

        return videoItemBean;
    }
}
