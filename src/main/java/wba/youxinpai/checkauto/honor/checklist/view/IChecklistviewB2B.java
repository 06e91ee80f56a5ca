/*
 * Callbacks a checklist screen implements: binding CheckModuleBean rows and their listeners to
 * CommonViewHolder rows, showing alter and task-cancelled dialogs, jumping by type code or to the
 * next module, and checking the task's status.
 */
package wba.youxinpai.checkauto.honor.checklist.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.checklist.adapter.CommonViewHolder;
import wba.youxinpai.checkauto.honor.checklist.resp.CheckModuleBean;

public interface IChecklistviewB2B extends BaseView
{
    public void echoRightBtn();

    public void showAlterAlertDialog(CheckModuleBean checklistInfo, int targetPositon);

    public void bindItemListener(CommonViewHolder holder, int postion, CheckModuleBean obj);

    public void bindListenerModify(CommonViewHolder holder, int position, CheckModuleBean obj);

    public void handleJumpPage(String typeCode, int targetPositon);

    void bmwRepair();

    public void toNextModule(String businessCode, boolean isFromDialog);

    public void checkBroken();

    public void showDialog();

    void checkTaskStatus();

    void showTaskIsCanceledDialog(String result);

    void bindItemData(CommonViewHolder holder, int position, CheckModuleBean obj);
}
