/*
 * Contract for the store pending list screen, with no order-taking toggle. insertSearchParams lets
 * the view add its own search fields to a parameter map and return that map, and the other methods
 * reload, swap views, end paging and open pickers.
 */
package wba.checktask.b2b.pendingtask;

import androidx.collection.ArrayMap;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IStorePendingDetectionView extends BaseView {

    void getStorePendingDetectionList();

    ArrayMap<String, String> insertSearchParams(ArrayMap<String, String> params);

    void proxyShowProgressDialog();

    void showNormalView();

    void showNetWorkErrorView(String string);

    void notifyMoreFinish(boolean flag);

    void showFuelTypeSelectionDialog(List<CheckCarInfoC2B> list, List<String> stringList, String string);

}
