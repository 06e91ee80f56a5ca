/*
 * Lists the screen actions a B2B car-model view offers. The presenter reads nextItem's boolean to
 * decide whether to post VIN verification.
 */
package wba.youxinpai.checkauto.honor.b2bcarmodel;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IB2BCarModelView extends BaseView {
    void refreshOptionsData();

    void onBack();

    boolean nextItem(int i);

    void scanVin();

    void identifyVin();

    void showProDialog();

    void dismissDialog();

    void goNextView();

    void getHistoryReport();
}
