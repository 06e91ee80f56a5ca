/*
 * Declares the screen callbacks an order-hall presenter uses to switch between the list and error
 * views, show progress, end load-more, and open a selection dialog.
 */
package wba.checktask.b2b.orderhall;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IOrderHallView extends BaseView {

    void showNormalView();

    void getOrderHallList();

    void proxyShowProgressDialog();

    void notifyMoreFinish(boolean flag);

    void showNetWorkErrorView(String errorMsg);

    void showFuelTypeSelectionDialog(List<CheckCarInfoC2B> data,List<String> nickName,String selected);
}
