/*
 * Declares what a B2B checking screen must provide: loading local and backstage task lists,
 * progress dialogs, paging state, error or normal views, and handling of server-side deletion.
 */
package wba.checktask.b2b.checkingtask;

import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

/**
 * B2B版本的检测view
 */
public interface ICheckingB2BView extends BaseView {
    void getCheckingBackstageList();

    void getCheckingList();

    void proxyShowProgressDialog();

    void proxyDismissProgressDialog();

    void onDeleteSuccessOnServer(CarInformationBean mCarInformationBean, int information_id);

    void showNormalView();

    void notifyMoreFinish(boolean visible);

    void showNetWorkErrorView(String content);
}
