/*
 * Adds to BaseView callbacks for fetching a report URL and switching between error and normal
 * views.
 */
package wba.youxinpai.checkauto.honor.obd.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IObdReportView extends BaseView {
    void getReportUrl();
    void showNetWorkErrorView(String errorStr);
    void showNormalView();
}
