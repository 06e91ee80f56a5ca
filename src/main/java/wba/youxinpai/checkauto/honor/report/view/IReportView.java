package wba.youxinpai.checkauto.honor.report.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

/**
 * 描述 IReportView接口文件
 */
@Deprecated
public interface IReportView extends BaseView{

    /**
     * 获取任务的确认信息
     */
    void doTaskConfirm();

    /**
     * 获取报告的检查信息,报告组合结构
     */
    void doTaskReportInfo();
}
