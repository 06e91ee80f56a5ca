/*
 * View contract the confirm presenter drives: progress dialog, sign status, back button, signature
 * names and closing the page.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.signature;

import wba.youxinpai.checkauto.honor.base.db.resp.BMWSignBean;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface BMWSignatureConfirmView extends BaseView {
    void dismissSignProgressDialog();

    void showSignProgressDialog();

    void changeSignStatus(BMWSignBean signBean);

    void showBackBtnView(boolean show);

    void setSignatureName(BMWSignBean signBean);

    void closePage();

}
