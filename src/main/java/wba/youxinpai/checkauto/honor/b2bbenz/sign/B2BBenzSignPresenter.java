/*
 * Saves a hand-drawn signature as a JPEG and records its path on the stored sign record for one
 * task and report. initIntent must run first. It reads the task id, the report id and the signer
 * kind from the intent. The signer kind sets the screen title, and later picks the file name
 * suffix and which path setter on the record gets the file. saveSignPic writes the file, creating
 * parent folders as needed, then loads the record, sets the path, saves it and tells the view. On
 * failure it only shows a toast.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.BenzSignDBHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzSignBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;

public class B2BBenzSignPresenter extends BasePresenter<B2BBenzSignView> {
    protected B2BBenzSignPresenter(Context context, B2BBenzSignView baseView) {
        super(context, baseView);
    }
    /**
     * Read once when the presenter is built; it names the per-user folder the signature files go
     * in.
     */
    private final int userId = Master.getMasterId();
    private int taskId = -1;
    private int reportId = -1;
    /**
     * Stays empty until initIntent runs; its value picks the title, the file name suffix and the
     * record field that is updated.
     */
    private String signType = "";

    public void initIntent(Intent intent){
        // With no intent the ids stay -1, the kind stays empty and no title is shown.
        if(null == intent){
            return;
        }
        taskId = intent.getIntExtra("task_id", -1);
        reportId = intent.getIntExtra("report_id", -1);
        signType = intent.getStringExtra("BENZ_SIGN_PATH");
        // Any kind other than the three known ones gets the generic title.
        switch (signType) {
            case "CUSTOMER":
                mBaseView.showTitle("客户签字");
                break;
            case "INSPECTOR":
                mBaseView.showTitle("检测员签字");
                break;
            case "DISTRIBUTOR":
                mBaseView.showTitle("经销商签字");
                break;
            default:
                mBaseView.showTitle("签字");
                break;
        }
    }

    /**
     * When hasPaint is false nothing is written and only the empty-signature toast is shown.
     */
    public void saveSignPic(boolean hasPaint, Bitmap cacheBitmap){
        if(hasPaint){
            boolean isSuccess = false;
            // Example: user 7, task 12, report 3, CUSTOMER gives Config.PicPath +
            // "7/12_3_CUSTOMER.jpg", so saving again for the same signer overwrites the same file.
            String picPath = Config.PicPath + userId + File.separator + taskId + "_" + reportId + "_" + signType + ".jpg";
            File file = new File(picPath);
            FileOutputStream fos = null;
            try {
                // Its result is not checked; if the file cannot be made, opening the stream below
                // throws and the catch leaves isSuccess false.
                createOrExistsFile(file);
                fos = new FileOutputStream(file);
                cacheBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                // Set only after compress and flush finish, so any exception before this point
                // reports failure.
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in every case, and a close error is only logged.
                try {
                    if(fos != null){
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(isSuccess){
                BenzSignBean beanDB = BenzSignDBHelper.getInstance().queryBenzInfo(userId, taskId, reportId);
                // A kind that matches none of the cases leaves the record's paths unchanged, yet
                // it is still saved and reported as success.
                switch (signType){
                    case "CUSTOMER":
                        beanDB.setCustomFilePath(picPath);
                        break;
                    case "INSPECTOR":
                        beanDB.setInspectorFilePath(picPath);
                        break;
                    case "DISTRIBUTOR":
                        beanDB.setDistributorFilePath(picPath);
                        break;
                }
                BenzSignDBHelper.getInstance().updateOrSaveBenzItemInfo(beanDB);
                ToastUtils.showShortSafe("保存成功");
                mBaseView.saveSuccess();
            }else{
                ToastUtils.showShortSafe("保存失败");
            }
        }else{
            ToastUtils.showShortSafe("签名不能为空");
        }
    }

    /**
     * Returns true only if the path is already a regular file or was just created; an existing
     * folder at that path gives false.
     */
    private boolean createOrExistsFile(final File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates any missing parent folders; an existing path that is not a folder gives false.
     */
    private boolean createOrExistsDir(final File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }
}
