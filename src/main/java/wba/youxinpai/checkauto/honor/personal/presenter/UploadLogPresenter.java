/*
 * Presenter that owns one UploadLogManger built from its context and forwards upload requests to
 * it, with or without the progress dialog and toasts.
 */
package wba.youxinpai.checkauto.honor.personal.presenter;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.personal.view.IUploadLogView;

public class UploadLogPresenter extends BasePresenter<IUploadLogView>{
    public static final String DB = "db";
    public static final String TXT = "txt";
    private UploadLogManger uploadLogManger;
    public UploadLogPresenter(Context context, IUploadLogView view) {
        super(context, view);
        uploadLogManger= new UploadLogManger(context);
    }
    /**
     * This short form always shows the dialog and the result toasts.
     */
    public void startUpload(int typeArg, String dirArg, String noFileMsg, String param){
        startUpload(true,typeArg,dirArg,noFileMsg,param);
    }

    public void startUpload(boolean isShowToast, int typeArg, String dirArg, String noFileMsg, String param){
        if (uploadLogManger!=null){
            uploadLogManger.startUpload(isShowToast,typeArg,dirArg,noFileMsg,param);
        }
    }




    /**
     * Uploads crash logs, run logs and the database as types 1, 2 and 0, with no dialog or toast.
     * All three calls go through the same manager instance.
     */
    public void sendAllMessage() {
        startUpload(false,1, Config.CrashLog, "错误日志文件不存在，无法上传", TXT);
        startUpload(false,2, Config.LogPath, "车辆日志文件不存在，无法上传", TXT);
        startUpload(false,0, Config.DBPath, "数据库文件不存在，无法上传", DB);
    }
}
