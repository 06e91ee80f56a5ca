/*
 * Callbacks ExperimentPresenter uses to show and hide a progress dialog and report task results.
 */
package wba.youxinpai.checkauto.honor.login.experiment;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface ExperimentView extends BaseView {

    void showDownloadDialog();

    void dismissDownloadDialog();

    void showTaskMsgDialog(String msg);
}
