/*
 * Callbacks the cancel presenter uses to close the screen, show progress and show a confirmed
 * time.
 */
package wba.checktask.b2b.pendingtask;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface ICheckTaskCancelB2BView extends BaseView {

    void onDeleteSuccessOnServer();

    void showPDDialog();

    void onSelectTimeSuccess(String time);
}
