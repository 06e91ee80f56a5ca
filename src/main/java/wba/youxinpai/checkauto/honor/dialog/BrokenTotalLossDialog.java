/*
 * Shows a message dialog with one confirm button on the activity that ActivityStackManager reports
 * as current. The dialog cannot be cancelled, and confirming only dismisses it.
 */
package wba.youxinpai.checkauto.honor.dialog;

import android.app.Activity;

import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;

public class BrokenTotalLossDialog {

    private static volatile String _taskId = "";

    /**
     *
     * @param taskId 任务id
     * @param msg 弹框消息
     */
    public synchronized static void show(String taskId, String msg) {
        _taskId = taskId;
        Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
        // If there is no current activity or it is already destroyed, the call does nothing and no
        // dialog is kept for later.
        if (activity != null && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> {
                // The one-element array lets the confirm lambda, which is created before the
                // dialog exists, reach the dialog once it is assigned below. runOnUiThread allows
                // show to be called from any thread.
                final CustomDialog[] glsDilaog = new CustomDialog[1];
                CustomDialog.OnConfirmbuttonClick confirmbuttonClick = () -> {
                    if (glsDilaog[0] != null) {
                        glsDilaog[0].dismiss();
                    }
                };
                CustomDialog dialog = new CustomDialog.Bulider()
                        .createDialog(activity)
                        .setCancelBtnVisblity(false)
                        .setConfirmbutton("确认", confirmbuttonClick).build();
                glsDilaog[0] = dialog;
                dialog.setContentMsg(msg);
                dialog.setCancelable(false);
                dialog.setConfirmBtnEnabled(true);
                dialog.show();
            });
        }
    }
}
