/*
 * Contract between the on-site pending list screen and its presenter. It covers reloading the
 * list, redrawing the order-taking button, swapping the normal and error views, ending load-more,
 * showing progress and opening a fuel-type picker.
 */
package wba.checktask.b2b.pendingtask;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface ISitePendingDetectionView extends BaseView {

    void getSitePendingDetectionList();

    void troggleOrderView(int state);

    void showNormalView();

    void showNetWorkErrorView(String msg);

    void notifyMoreFinish(boolean flag);

    void proxyShowProgressDialog();

    void showFuelTypeSelectionDialog(List<CheckCarInfoC2B> list, List<String> list1, String fuelType);
}
