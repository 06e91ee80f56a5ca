/*
 * Rebuilds the shared StartTaskManager queue with the city download, module configure and
 * credit-step tasks, then starts it. Its progress callbacks become ExperimentView dialog and toast
 * calls.
 */
package wba.youxinpai.checkauto.honor.login.experiment;

import android.content.Context;

import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.login.task.ChangeCreditStepStartTask;
import wba.youxinpai.checkauto.honor.login.task.DownloadCityStartTask;
import wba.youxinpai.checkauto.honor.login.task.ModuleConfigureStartTask;
import wba.youxinpai.checkauto.honor.task.IStartTask;
import wba.youxinpai.checkauto.honor.task.StartTaskManager;

public class ExperimentPresenter extends BasePresenter<ExperimentView> {

    protected ExperimentPresenter(Context context, ExperimentView baseView) {
        super(context, baseView);
    }


    /**
     * Stores "0" as CKCityVersion, resets the shared manager, queues three task class names,
     * registers a listener and only then starts. Registering before start lets onStart show the
     * dialog. Both onComplete and onError dismiss the dialog before showing their message, so
     * either ending closes it first.
     */
    public void loadModuleTask() {
        SPUtils.getInstance().put("CKCityVersion", "0");
        StartTaskManager.get().reset();
        StartTaskManager.get().add(DownloadCityStartTask.class.getName());
        StartTaskManager.get().add(ModuleConfigureStartTask.class.getName());
        StartTaskManager.get().add(ChangeCreditStepStartTask.class.getName());
        StartTaskManager.get().registerProgressListener(new StartTaskManager.TaskProgressListener() {
            @Override
            public void onStart() {
                mBaseView.showDownloadDialog();
            }

            @Override
            public void progress(IStartTask task) {

            }

            @Override
            public void onComplete() {
                mBaseView.dismissDownloadDialog();

                mBaseView.showTaskMsgDialog("获取配置单数据成功");
            }

            @Override
            public void onError(Exception e) {
                mBaseView.dismissDownloadDialog();
                mBaseView.showTaskMsgDialog("获取配置单数据失败，请重试");
            }
        });

        StartTaskManager.get().start(null);
    }

}
