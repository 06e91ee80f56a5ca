/*
 * Adds to BaseView callbacks for loading a car list, paging completion, and error or normal views.
 */
package wba.youxinpai.checkauto.honor.obd.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IObdAllCarView extends BaseView {
    void getAllCarList();
    void notifyMoreFinish(boolean hasMore);
    void showNetWorkErrorView(String errorStr);
    void showNormalView();
}
