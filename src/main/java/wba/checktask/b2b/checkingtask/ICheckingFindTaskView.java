/*
 * Declares the screen callbacks `CheckingFindTaskPresenter` drives: the progress dialog, closing
 * the screen after recovery, network-error or normal views and paging.
 */
package wba.checktask.b2b.checkingtask;

import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface ICheckingFindTaskView extends BaseView {

    void showNetWorkErrorView(String content);

    void showNormalView();

    void notifyMoreFinish(boolean visible);

    void closeActivity();

    void onFindTask(CheckCarInfo mCheckCarInfo);

    void proxyShowProgressDialog();

    void proxyDisProgressDialog();
}
