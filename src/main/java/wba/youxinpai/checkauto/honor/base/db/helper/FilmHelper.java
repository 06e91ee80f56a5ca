/*
 * Stores film (贴膜) entries in the film table. Each entry is tied to an information_id, identified
 * by sub_module_key and grouped under module_key. The constructor creates the table when it is
 * missing and then adds a start_time column when that is absent. Because of this ordering, every
 * write and read of start_time happens after the column exists. addOrUpdateFilm looks up an entry
 * by information_id and sub_module_key and either updates that row by id or inserts through add,
 * which round-trips the bean through Gson.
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
import wba.youxinpai.checkauto.honor.base.db.resp.FilmBean;

/**
 * 贴膜
 */
public class FilmHelper implements Moveable {

    private static final String DB_NAME = Config.DBPath
            + Config.DB_NAME;

    /**
     * Used only by the constructor, for creating the table and adding the column.
     */
    private ComDBOperateTool dbTool = new ComDBOperateTool(DB_NAME);

    private static final String TABLE_NAME = "film";

    /**
     * Created lazily by getInstance, which takes no lock.
     */
    private static FilmHelper instance = null;

    /**
     * id is an INTEGER PRIMARY KEY, so SQLite assigns it when inserts leave it out, as
     * setContentValues does. start_time is not part of this statement and is added by the
     * constructor.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            "id integer primary key NOT NULL, " +
            "information_id integer, " +
            "module_key varchar, " +
            "sub_module_key varchar, " +
            "sub_module_name varchar, " +
            "film_values varchar, " +
            "defect_names varchar)";

    private static Gson mGson;

    public static FilmHelper getInstance() {
        if (instance == null) {
            instance = new FilmHelper();
            mGson = new Gson();
        }
        return instance;
    }

    private FilmHelper() {
        if (!VehicleFactory.getInstance().getCmd().isTableExits(TABLE_NAME)) {
            dbTool.createDBTable(CREATE_TABLE);

        }
        // Runs on every construction, including right after the table is created, because
        // CREATE_TABLE lacks start_time. The column is added as text, with "1000" passed as
        // addCloumn's last argument.
        if (!dbTool.checkColumnExists(TABLE_NAME, "start_time")) {
            dbTool.addCloumn(TABLE_NAME, "start_time", "text", "1000");
        }
    }


    /**
     * Returns one module's entries for this information_id in ascending id order. It returns null
     * when there is no cursor and an empty list when nothing matches.
     */
    public List<FilmBean> getModuleFilms(int informationId, String module) {

        Cursor res = VehicleFactory.getInstance().query
                ("select * from " + TABLE_NAME + " where information_id = ? and module_key = ? order by id asc", new String[]{String.valueOf(informationId), module});


        List<FilmBean> filmBeans = new ArrayList<>();
        if (res == null) {
            return null;
        }
        for (res.moveToFirst(); !(res.isAfterLast()); res.moveToNext()) {
            FilmBean EnvBean = getContentValues(res);
            filmBeans.add(EnvBean);
        }
        res.close();

        return filmBeans;
    }


    /**
     * Matches on the pair of information_id and sub_module_key and updates the found row by its
     * id. A null bean returns -1.
     */
    public int addOrUpdateFilm(FilmBean filmBean) {

        if (filmBean == null) {
            return -1;
        }
        FilmBean film = getFilmInfoBySubModuleKey(filmBean.getInformation_id(), filmBean.getSub_module_key());

        if (film != null) {
            return VehicleFactory.getInstance().update(TABLE_NAME, setContentValues(filmBean), " id = ? ", new String[]{String.valueOf(film.getId())});
        } else {
            return add(mGson.toJson(filmBean));
        }
    }


    /**
     * Removes every entry of one module under this information_id.
     */
    public int deleteFilmByModulKey(int informationId, String module) {
        return VehicleFactory.getInstance().delete
                (TABLE_NAME, "information_id = ? and module_key = ?", new String[]{String.valueOf(informationId), module});
    }


    /**
     * Deletes every film row for informationId, the same condition that clearFilms uses.
     */
    public int deleteFilmByInformation_id(int informationId) {
        return VehicleFactory.getInstance().delete
                (TABLE_NAME, "information_id = ? ", new String[]{String.valueOf(informationId)});
    }

    /**
     * Removes the entries with this sub_module_key under informationId.
     */
    public int deleteFilmBySubModulKey(int informationId, String subModul) {
        return VehicleFactory.getInstance().delete
                (TABLE_NAME, "information_id = ? and sub_module_key = ?", new String[]{String.valueOf(informationId), subModul});
    }


    /**
     * Same effect as deleteFilmByInformation_id.
     */
    public int clearFilms(int informationId) {
        return VehicleFactory.getInstance().delete(TABLE_NAME, "information_id = ?", new String[]{String.valueOf(informationId)});
    }


    /**
     * The argument named module is compared against sub_module_key, not module_key. Returns the
     * first match, or null.
     */
    public FilmBean getFilmInfoBySubModuleKey(int informationId, String module) {

        Cursor res = VehicleFactory.getInstance().query
                ("select * from " + TABLE_NAME + " where information_id = ? and sub_module_key = ?", new String[]{String.valueOf(informationId), module});
        if (res == null) {
            return null;
        }
        if (res.moveToFirst()) {
            FilmBean temBrand = getContentValues(res);
            res.close();
            return temBrand;
        }
        res.close();
        return null;
    }

    /**
     * 添加
     */
    @Override
    public int add(String content) {
        // content must be JSON of a FilmBean. The parsed copy is converted and inserted.
        FilmBean filmBean = mGson.fromJson(content, FilmBean.class);
        return VehicleFactory.getInstance().add(TABLE_NAME, setContentValues(filmBean));
    }


    @Override
    public ContentValues setContentValues(Object object) {
        // Writes start_time as well, which relies on the constructor having added that column. id
        // is left out. Returns null for a null bean.
        FilmBean filmBean = (FilmBean) object;
        ContentValues contentValues = null;
        if (filmBean != null) {
            contentValues = new ContentValues();
            contentValues.put("information_id", filmBean.getInformation_id());
            contentValues.put("module_key", filmBean.getModule_key());
            contentValues.put("sub_module_key", filmBean.getSub_module_key());
            contentValues.put("sub_module_name", filmBean.getSub_module_name());
            contentValues.put("film_values", filmBean.getFilm_values());
            contentValues.put("defect_names", filmBean.getDefect_names());
            contentValues.put("start_time", filmBean.getStart_time());
        }
        return contentValues;
    }

    @Override
    public FilmBean getContentValues(Cursor cursor) {
        // Reads every column, including the added start_time. The cursor must sit on a row.
        FilmBean filmBean = new FilmBean();
        filmBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
        filmBean.setInformation_id(cursor.getInt(cursor.getColumnIndex("information_id")));
        filmBean.setModule_key(cursor.getString(cursor.getColumnIndex("module_key")));
        filmBean.setSub_module_key(cursor.getString(cursor.getColumnIndex("sub_module_key")));
        filmBean.setSub_module_name(cursor.getString(cursor.getColumnIndex("sub_module_name")));
        filmBean.setFilm_values(cursor.getString(cursor.getColumnIndex("film_values")));
        filmBean.setDefect_names(cursor.getString(cursor.getColumnIndex("defect_names")));
        filmBean.setStart_time(cursor.getString(cursor.getColumnIndex("start_time")));
        return filmBean;
    }
}
