/*
 * View callbacks to start a counting task with a session id and to switch between normal and
 * network-error display.
 */
package wba.youxinpai.checkauto.honor.login.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IDataCountView extends BaseView {
    void doTsakCount(String sessionId);

    void showNormalView();

    void showNetWorkErrorView(String errorMsg);
}
