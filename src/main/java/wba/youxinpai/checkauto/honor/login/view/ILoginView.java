/*
 * View callbacks to start the login task and to open the home screen.
 */
package wba.youxinpai.checkauto.honor.login.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface ILoginView extends BaseView {
    void doTaskLogin();

    void enterHomeActivity();
}
