/*
 * Callbacks the confirm presenter drives on its screen: show each slot's sign status, open or
 * close the progress dialog, show or hide the back button, and close the page.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.sign;

import wba.youxinpai.checkauto.honor.base.db.resp.BenzSignBean;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

/**
 * 奔驰签字确认
 */
public interface B2BBenzSignConfirmView extends BaseView {

    void changeSignStatus(BenzSignBean benzSignBean);

    void showSignProgressDialog();
    void dismissSignProgressDialog();

    void closePage();

    void showBackBtnView(boolean show);

}
