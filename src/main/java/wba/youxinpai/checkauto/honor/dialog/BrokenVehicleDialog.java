/*
 * Shows a blocking total-loss dialog at most once per task id. On confirm it looks up the stored
 * car record for that task under the current master id, removes its pending uploads, clears its
 * module data and writes a log entry. It then routes to /login/home. Calls with the same id in a
 * row are ignored, so repeated triggers for one task produce one dialog.
 */
package wba.youxinpai.checkauto.honor.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;

public class BrokenVehicleDialog {

    private static volatile String _taskId = "";

    /**
     * @param taskId 任务id 用于判断当前taskId 是否与缓存的taskId相等 相等则不执行后续弹框代码，防止多次弹框
     */
    public synchronized static void show(String taskId) {
        // Empty ids and a repeat of the last accepted id are skipped. _taskId only changes to a
        // new id, so calls for A, then B, then A show three dialogs, while A then A shows one. The
        // check and the update both run inside the synchronized method, so two threads passing the
        // same id cannot both get through.
        if (TextUtils.isEmpty(taskId) || taskId.equals(_taskId)) {
            return;
        }
        // The id is recorded before the activity check. If no live activity is available, the
        // dialog for this id is skipped, and a later call with the same id is still suppressed.
        _taskId = taskId;
        Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
        if (activity != null && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> {
                final CustomDialog[] glsDilaog = new CustomDialog[1];
                CustomDialog.OnConfirmbuttonClick confirmbuttonClick = () -> {
                    // parseInt runs at click time, not when show is called. It throws
                    // NumberFormatException if taskId is not a decimal integer.
                    CarInformationBean carInfoBean = CarInformationHelper.getInstance()
                            .queryCarInfoByTaskId(Master.getMasterId(), Integer.parseInt(taskId));
                    // When no record matches, cleanup and logging are skipped, but the dialog
                    // still closes and navigation to /login/home still happens.
                    if (carInfoBean != null) {
                        Master.getCallManager().getUploadDataManagerB2B().removeAllUploadTask(carInfoBean);
                        MUtils.clearAllModuleData(carInfoBean);
                        //记录日志：用户车辆为全损车
                        FileUtils.saveCarLog(carInfoBean.getTask_id(), "用户车辆为全损车" + carInfoBean.toJson());
                    }
                    if (glsDilaog[0] != null) {
                        glsDilaog[0].dismiss();
                    }
                    ARouter.getInstance().build("/login/home").navigation();

                };
                CustomDialog dialog = new CustomDialog.Bulider()
                        .createDialog(activity)
                        .setCancelBtnVisblity(false)
                        .setConfirmbutton("确认", confirmbuttonClick).build();
                glsDilaog[0] = dialog;
                dialog.setContentMsg("该车为全损车，请停止检测");
                dialog.setCancelable(false);
                dialog.setConfirmBtnEnabled(true);
                dialog.show();
            });
        }
    }
}
