/*
 * View callbacks a presenter can use to start weather and count tasks, show or hide a download
 * dialog, and show a task-error dialog.
 */
package wba.youxinpai.checkauto.honor.login.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IHomeView extends BaseView{
    void doTaskGetWeatherInfo();
    void showDownloadDialog();
    void dismissDownloadDialog();
    void doTaskGetCheckingNum();
    void showTaskErrorDialog(boolean isContinue);
}
