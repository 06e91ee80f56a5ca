/*
 * Read-only lookups over the Province and chakeCitys tables. Unlike the other helpers, this one
 * holds no database tool and its constructor does no schema work. Each query goes through
 * VehicleFactory.query, and each Province row becomes a ProvinceBean through getContentValues.
 * ProId maps a city id to its province id. The Moveable write methods do nothing here: add returns
 * 0 and setContentValues returns null.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.dbbase.Moveable;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.resp.ProvinceBean;

/**
 * <p>
 * Description:省份表
 * </p>
 */
public class ProvinceHelper implements Moveable {
    /**
     * Created lazily by getInstance. Holds no state besides itself.
     */
    private static ProvinceHelper instance;

    public static ProvinceHelper getInstance() {
        if (instance == null) {
            instance = new ProvinceHelper();
        }
        return instance;
    }

    private ProvinceHelper() {
    }

    public ProvinceBean getProvinceInfo(int pvc_Id) {

        ProvinceBean b_province;
        String sql = "select * from " + "Province" + " where " +
                "pvc_Id" + " = ? ";
        // Looks up by pvc_Id. A null cursor or no matching row gives null, and when several rows
        // match, only the first is mapped.
        Cursor c_province = VehicleFactory.getInstance().query(sql, new String[]{String.valueOf(pvc_Id)});
        if (null == c_province) {
            return null;
        }
        if (c_province.moveToFirst()) {
            b_province = getContentValues(c_province);
            c_province.close();
            return b_province;
        } else {
            c_province.close();
            return null;
        }
    }

    /**
     * 功能：获取全部省份信息
     *
     * @return
     */
    public List<ProvinceBean> getAllProvinceInfos() {

        ProvinceBean info;
        // Reads every Province row without ordering. A null cursor gives null rather than an empty
        // list.
        Cursor c_carModel = VehicleFactory.getInstance().query("select * from" + " " + "Province", null);

        List<ProvinceBean> allProvinceInfos = new ArrayList<>();
        if (c_carModel == null) {
            return null;
        }
        while (c_carModel.moveToNext()) {
            info = getContentValues(c_carModel);
            allProvinceInfos.add(info);
        }
        c_carModel.close();
        return allProvinceInfos;
    }


    /**
     * 功能： 通过cityId获取ProId
     *
     * @param city_Id
     * @return
     */

    public int ProId(int city_Id) {
        // 0 is returned when the cursor is null or the city has no row, so a caller cannot tell
        // "not found" apart from a stored pvc_Id of 0.
        int pvc_Id = 0;
        Cursor c_cateBean = VehicleFactory.getInstance().query("select pvc_Id from " + "chakeCitys" + " where " + "city_Id =?", new String[]{city_Id + ""});
        ArrayList<ProvinceBean> list = new ArrayList<>();
        if (c_cateBean == null) {
            return pvc_Id;
        }
        if (c_cateBean.getCount() == 0) {
            c_cateBean.close();
            return pvc_Id;
        }
        // 只取第一条记录
        c_cateBean.moveToNext();
        // The count check ensures the moveToNext above lands on a real row. Only pvc_Id is
        // selected, so it is the one column this index lookup can find.
        pvc_Id = (c_cateBean.getInt(c_cateBean.getColumnIndex("pvc_Id")));
        c_cateBean.close();

        return pvc_Id;

    }

    @Override
    public ProvinceBean getContentValues(Cursor cursor) {
        // Argument order is id, name, description, allspell, BigAreaId, pvc_Sort. Only the id is
        // read as an int; BigAreaId and pvc_Sort are passed as strings.
        ProvinceBean provinceBean = new ProvinceBean(cursor.getInt(cursor.getColumnIndex("pvc_Id")),
                cursor.getString(cursor.getColumnIndex("pvc_Name")),
                cursor.getString(cursor.getColumnIndex("pvc_Desc")),
                cursor.getString(cursor.getColumnIndex("allspell")),
                cursor.getString(cursor.getColumnIndex("BigAreaId")),
                cursor.getString(cursor.getColumnIndex("pvc_Sort")));
        return provinceBean;
    }

    @Override
    public int add(String valueJsonString) {
        // Does no insert and always returns 0, whatever JSON is given.
        return 0;
    }

    @Override
    public ContentValues setContentValues(Object value) {
        // Always returns null, so a caller can build no row values through this helper.
        return null;
    }
}
