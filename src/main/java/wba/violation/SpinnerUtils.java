/*
 * Spinner helpers: setSpinner wraps strings in an ArrayAdapter with the module's item and
 * drop-down layouts and installs it on the Spinner, and setOldData preselects a previously saved
 * value.
 */
package wba.violation;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

public class SpinnerUtils {
    /**
     * 填充Spinner seriesSelect
     *
     * @return fillAdapter
     */
    public static ArrayAdapter<String> setSpinner(Context context, Spinner seriesSelect, String[] seriesData) {
        // The array form is wrapped with Arrays.asList, giving the adapter a fixed-size list
        // backed by the array.
        return setSpinner(context, seriesSelect, Arrays.asList(seriesData));
    }
    public static ArrayAdapter<String> setSpinner(Context context, Spinner seriesSelect, List<String> seriesData) {
        ArrayAdapter<String> fillAdapter=new ArrayAdapter<String>(context,R.layout.query_violation_spinner_item,seriesData);
        fillAdapter. setDropDownViewResource(R.layout.query_violation_spinner_bg);
        seriesSelect.setAdapter(fillAdapter);
        return fillAdapter;
    }



    /**
     *
     * 显示原数据
     *
     * @param typespinner(Spinner)
     * @param carModel(原数据字符串)
     * @param typeSpinnerr(列表)
     *
     * @return 原数据不在列表中时返回carModel，否则返回空字符串
     */
    public static String setOldData(Spinner typespinner, String carModel, String[] typeSpinnerr) {

        // 显示原数 ,获取原数据在列表中的位置
        int index = 0;

        // A null or empty carModel keeps index 0, selecting the first item and returning "".
        if (carModel != null && !"".equals(carModel)) {
            index = Arrays.asList(typeSpinnerr).indexOf(carModel);
        }
        // A value not in the list selects the last item and is returned: list {"A","B","其他"} with
        // "X" selects "其他" and returns "X", while a found value returns "".
        if (index==-1) {
            typespinner.setSelection(typeSpinnerr.length-1);
            return carModel;
        }else{
            typespinner.setSelection(index);
            return "";
        }
    }
}
