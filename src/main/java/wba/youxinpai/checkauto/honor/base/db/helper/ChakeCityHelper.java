/*
 * Maps rows of the chakeCitys table to ChakeCityBean objects and writes beans back to it. Every
 * query and write goes through the shared VehicleFactory instance. Each reading method walks the
 * returned cursor, turns each row into a bean with getContentValues, and then closes the cursor.
 * The class never creates its table, so chakeCitys must already exist before any method here runs.
 * Lookups are by pvc_Id, city_Id or city_Name, and writes cover single or bulk inserts, deletion
 * by name, pinyin updates and clearing the whole table.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.dbbase.Moveable;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.resp.ChakeCityBean;

public class ChakeCityHelper implements Moveable {

    private static final String TABLE_NAME = "chakeCitys";

    /**
     * Single shared instance, created lazily by getInstance on its first call.
     */
    private static ChakeCityHelper instance;

    private ChakeCityHelper() {

    }

    /**
     * Creates the instance without any lock, unlike the other helpers, which lock or use volatile.
     */
    public static ChakeCityHelper getInstance() {
        if (instance == null) {
            instance = new ChakeCityHelper();
        }
        return instance;
    }

    @Override
    public ChakeCityBean getContentValues(Cursor cursor) {
        // The cursor must already sit on a row. Columns are looked up by name and passed to the
        // constructor in its parameter order, so a renamed column or a reordered constructor
        // breaks every read here.
        ChakeCityBean mChakeCityBean = new ChakeCityBean(cursor.getInt(cursor.getColumnIndex("city_Id")),
                cursor.getString(cursor.getColumnIndex("city_Name")),
                cursor.getString(cursor.getColumnIndex("city_Desc")),
                cursor.getInt(cursor.getColumnIndex("pvc_Id")),
                cursor.getInt(cursor.getColumnIndex("city_Sort")),
                cursor.getString(cursor.getColumnIndex("city_ZipPostId")),
                cursor.getString(cursor.getColumnIndex("city_Postcode")),
                cursor.getString(cursor.getColumnIndex("allspell")),
                cursor.getString(cursor.getColumnIndex("BigAreaId"))
        );
        // Derives first_spell from the first character of allspell, so "beijing" gives "b". Every
        // row therefore needs a non-empty allspell: null throws NullPointerException, and ""
        // throws StringIndexOutOfBoundsException.
        String itemchar = cursor.getString(cursor.getColumnIndex("allspell")).substring(0, 1);
        mChakeCityBean.setFirst_spell(itemchar);
        return mChakeCityBean;
    }

    public int deleteCityInfo(String city_name) {
        // Removes every row whose city_Name equals the argument and returns the result of
        // VehicleFactory.delete unchanged.
        return VehicleFactory.getInstance().delete(TABLE_NAME, "city_Name = ? ", new String[]{city_name});
    }

    /**
     * Returns only the first matching row. It returns null both when the query yields no cursor
     * and when no row matches.
     */
    public ChakeCityBean getChakeCityInfo(int pvc_Id, int city_id) {

        Cursor res = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where pvc_Id = ? and city_Id=? ", new String[]{String.valueOf(pvc_Id), String.valueOf(city_id)});
        if (res == null) {
            return null;
        }
        if (res.moveToFirst()) {
            ChakeCityBean temBrand = getContentValues(res);
            res.close();
            return temBrand;
        }
        res.close();
        return null;
    }

    public List<ChakeCityBean> getAllCityInfos(int pvc_id) {

        // The list is built before the null check, but a null cursor still returns null rather
        // than an empty list. Callers must handle both null and an empty result.
        Cursor res = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where pvc_Id=?", new String[]{String.valueOf(pvc_id)});
        List<ChakeCityBean> mChakeCityBeans = new ArrayList<ChakeCityBean>();
        if (res == null) {
            return null;
        }
        for (res.moveToFirst(); !(res.isAfterLast()); res.moveToNext()) {
            ChakeCityBean mChakeCityBean = getContentValues(res);
            mChakeCityBeans.add(mChakeCityBean);
        }
        res.close();
        return mChakeCityBeans;
    }

    public List<ChakeCityBean> getAllCities() {

        // Sorting by allspell puts cities with the same first_spell next to each other, for
        // example every city starting with "b" together.
        Cursor res = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " order by allspell", null);
        List<ChakeCityBean> mChakeCityBeans = new ArrayList<ChakeCityBean>();
        if (res == null) {

            return null;
        }
        for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
            ChakeCityBean mChakeCityBean = getContentValues(res);

            mChakeCityBeans.add(mChakeCityBean);
        }
        res.close();

        return mChakeCityBeans;
    }


    /**
     * Returns the city_Id of the first row with this name. It returns 0 when there is no cursor or
     * no match, so 0 cannot be told apart from a stored id of 0.
     */
    public int getCity_Id(String city_name) {
        Cursor res = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where city_Name=?", new String[]{city_name});
        List<ChakeCityBean> mChakeCityBeans = new ArrayList<ChakeCityBean>();
        if (res == null) {

            return 0;
        }
        // Writes the match count to standard output, for example "2count".
        System.out.println(res.getCount() + "count");
        for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
            ChakeCityBean mChakeCityBean = getContentValues(res);

            mChakeCityBeans.add(mChakeCityBean);
        }
        res.close();
        if (mChakeCityBeans.isEmpty()) {
            return 0;
        }
        return mChakeCityBeans.get(0).getCity_Id();
    }

    /**
     * SQLite matches column names without regard to case, so city_id here finds the city_Id
     * column. Returns the stored allspell of the first match, or "" when nothing matches.
     */
    public String QuerySpell(int city_id) {

        Cursor res = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where city_id=?", new String[]{String.valueOf(city_id)});
        List<ChakeCityBean> mChakeCityBeans = new ArrayList<ChakeCityBean>();
        if (res == null) {

            return "";
        }
        for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
            ChakeCityBean mChakeCityBean = getContentValues(res);

            mChakeCityBeans.add(mChakeCityBean);
        }
        res.close();
        if (mChakeCityBeans.isEmpty()) {
            return "";
        }

        return mChakeCityBeans.get(0).getAllspell();

    }

    /**
     * Overwrites allspell in every row with this city_id and discards the update result. The next
     * read takes its first_spell from the new value.
     */
    public void updatePinyin(String pinyin, int city_id) {
        ContentValues values = new ContentValues();
        values.put("allspell", pinyin);
        VehicleFactory.getInstance().update(TABLE_NAME, values, "city_id=?",
                new String[]{String.valueOf(city_id)});

    }

    /**
     * Inserts only if no row already has this city_Name. It returns the new row id cast to int, or
     * -1 when the name exists or the query gave no cursor.
     */
    public int addCityInfo(ChakeCityBean mChakeCityBean) {

        Cursor res = VehicleFactory.getInstance().query("select * from " + TABLE_NAME + " where city_Name =?", new String[]{mChakeCityBean.getCity_Name()});
        long id = -1;
        List<ChakeCityBean> mChakeCityBeans = new ArrayList<ChakeCityBean>();
        if (res == null) {
            return -1;
        }
        for (res.moveToFirst(); !(res.isAfterLast()); res.moveToNext()) {
            ChakeCityBean mChakeCityBean1 = getContentValues(res);
            mChakeCityBeans.add(mChakeCityBean1);
        }
        // An existing name leaves id at -1, which is the duplicate signal returned to the caller.
        if (mChakeCityBeans.size() == 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("city_Id", mChakeCityBean.getCity_Id());
            contentValues.put("city_Name", mChakeCityBean.getCity_Name());
            contentValues.put("city_Desc", mChakeCityBean.getCity_Desc());
            contentValues.put("pvc_Id", mChakeCityBean.getPvc_Id());
            contentValues.put("city_Sort", mChakeCityBean.getCity_Sort());
            contentValues.put("city_ZipPostId", mChakeCityBean.getCityZipPostId());
            contentValues.put("city_Postcode", mChakeCityBean.getCity_Postcode());
            contentValues.put("allspell", mChakeCityBean.getAllspell());
            contentValues.put("BigAreaId", mChakeCityBean.getBigAreaId());
            id = VehicleFactory.getInstance().add(TABLE_NAME, contentValues);
        }
        res.close();
        return (int) id;
    }

    /**
     * Inserts every bean without checking for duplicate names, unlike addCityInfo. A null list
     * returns -1, and an empty list also returns -1 because the loop never runs.
     */
    public int addAllCityInfo(List<ChakeCityBean> listItems) {

        long id = -1;
        if (listItems == null) {
            return -1;
        }
        for (ChakeCityBean mChakeCityBean : listItems) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("city_Id", mChakeCityBean.getCity_Id());
            contentValues.put("city_Name", mChakeCityBean.getCity_Name());
            contentValues.put("city_Desc", mChakeCityBean.getCity_Desc());
            contentValues.put("pvc_Id", mChakeCityBean.getPvc_Id());
            contentValues.put("city_Sort", mChakeCityBean.getCity_Sort());
            contentValues.put("city_ZipPostId", mChakeCityBean.getCityZipPostId());
            contentValues.put("city_Postcode", mChakeCityBean.getCity_Postcode());
            contentValues.put("allspell", mChakeCityBean.getAllspell());
            contentValues.put("BigAreaId", mChakeCityBean.getBigAreaId());
            // The result is the running product of -1 and each add result. For example, inserts
            // returning 5 and 6 give -1*5 = -5, then -5*6 = -30. Any add returning 0 makes the
            // final result 0.
            id = id * VehicleFactory.getInstance().add(TABLE_NAME, contentValues);
        }
        return (int) id;
    }

    public int clearAllCityInfo() {
        // Removes every row from chakeCitys through VehicleFactory.clearAll.
        return VehicleFactory.getInstance().clearAll(TABLE_NAME);
    }

    /**
     * Writes nothing and returns 0. Inserts for this table go through addCityInfo and
     * addAllCityInfo.
     */
    @Override
    public int add(String content) {
        return 0;
    }

    @Override
    public ContentValues setContentValues(Object object) {
        return null;
    }


}
