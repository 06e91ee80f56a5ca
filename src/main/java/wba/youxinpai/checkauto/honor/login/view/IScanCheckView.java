/*
 * View callbacks to start a scan task and to switch between normal and network-error display.
 */
package wba.youxinpai.checkauto.honor.login.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IScanCheckView extends BaseView {
    void doTsakScan();

    void showNormalView();

    void showNetWorkErrorView(String errorMsg);
}
