/*
 * Defines the calls a repair-order screen must answer on top of BaseView: a submit progress
 * dialog, order-entry and selection dialogs, the appointment time picker, closing the page and
 * showing status text.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.repair;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IBMWRepairOrderView extends BaseView {

    //展示提交弹框
    void showPDialog();

    //取消提交弹框
    void dismissPDialog();

    //关闭页面
    void closePage();

    //工单填写弹框展示
    void showRepairOrderDialog();

    //工单填写弹框取消
    void dismissRepairOrderDialog();

    //关闭选择工单弹框
    void closeSelectionDialog();

    //展示预约时间选择弹框
    void showAppointedTimeDialog();

    //返回工单受理信息
    void showRepairOrderStatusText(CharSequence time);

}
