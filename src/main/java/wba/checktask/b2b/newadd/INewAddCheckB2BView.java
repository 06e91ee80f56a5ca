/*
 * Implemented by NewAddCheckB2BFragment. It covers the calls for switching between the list and
 * the error panel, loading pages, showing and hiding progress, choosing the car type, creating a
 * check and reading the current search filter.
 */
package wba.checktask.b2b.newadd;

import androidx.collection.ArrayMap;

import wba.checktask.bean.NewAddDealerBean;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface INewAddCheckB2BView extends BaseView {
    void showNormalView();

    void showNetWorkErrorView(String errorMsg);

    void getNewAddCheckList(boolean isLoadMore);

    void notifyMoreFinish(boolean more);

    void proxyShowProgressDialog();

    void proxyCancelProgressDialog();


    void showSelectCarPopWindow(NewAddDealerBean dealer,int type);

    void createCheckCar(NewAddDealerBean dealerBean);

    /**
     * Fills the given map with the current filter, or a new map when it is null, and returns it.
     */
    ArrayMap<String, String> gotSearchParams(ArrayMap<String, String> params);
}
