/*
 * Saves a drawn signature as a JPEG in a per-user folder and records its path in the local sign
 * record for the current task and report. initIntent reads the task and report ids and the sign
 * type, and picks the screen title from that type. saveSignPic writes the bitmap, then stores the
 * file path in the customer or dealer field, chosen by sign type. The two private helpers create
 * the file and any missing parent folders before it is written.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.signature;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWSignDBHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWSignBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;

@SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
public class BMWSignaturePresenter extends BasePresenter<BMWSignatureView> {

    // Read once when the presenter is built, so it fixes both the folder and the record owner for
    // this screen.
    private final int userId = Master.getMasterId();
    private int taskId = -1;
    private int reportId = -1;
    // The code matches only "CUSTOMER" and "DISTRIBUTOR"; any other value gets the generic title
    // and updates no path field when saving.
    private String signType = "";//签字的类型，可能值有 客户，经销商


    protected BMWSignaturePresenter(Context context, BMWSignatureView view) {
        super(context, view);
    }

    public void initIntent(Intent intent) {
        if (intent == null) return;
        taskId = intent.getIntExtra("task_id", -1);
        reportId = intent.getIntExtra("report_id", -1);
        signType = intent.getStringExtra("BMW_SIGN_PATH");
        // A null extra is turned into an empty string, because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(signType)) signType = "";
        switch (signType) {
            case "CUSTOMER":
                mBaseView.showTitle("客户签字");
                break;
            case "DISTRIBUTOR":
                mBaseView.showTitle("经销商签字");
                break;
            default:
                mBaseView.showTitle("签字");
                break;
        }
    }

    // isSigned false stops early with a toast, so no file is written and the record is not
    // touched.
    public void saveSignPic(boolean isSigned, Bitmap finalPic) {
        if (!isSigned) {
            ToastUtils.showShortSafe("签名不能为空");
            return;
        }


        // The name is keyed by task, report and type. For example, userId 12, taskId 5, reportId 7
        // and CUSTOMER give PicPath + "12" + separator + "5_7_CUSTOMER.jpg", so re-signing
        // overwrites the same file.
        String fileTempPath = Config.PicPath + userId + File.separator + taskId + "_" + reportId + "_" + signType + ".jpg";
        FileOutputStream os = null;
        File file = new File(fileTempPath);
        boolean result = false;
        try {
            // Creates the parent folders before the stream is opened.
            createOrExistsFile(file);
            os = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            finalPic.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            // result becomes true only if the compress and flush calls did not throw.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether or not writing threw.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (result) {
            BMWSignBean signBean = BMWSignDBHelper.getInstance().queryBMWInfo(userId, taskId, reportId);
            // Only the field matching the sign type is updated; the other signature path in the
            // record stays as it was.
            switch (signType) {
                case "CUSTOMER":
                    signBean.setCustomFilePath(fileTempPath);
                    break;
                case "DISTRIBUTOR":
                    signBean.setDistributorFilePath(fileTempPath);
                    break;
                default:
                    break;
            }

            // The record is saved even for an unknown type, and saveSuccess is called after the
            // success toast.
            BMWSignDBHelper.getInstance().updateOrSaveBMWItemInfo(signBean);
            ToastUtils.showShortSafe("保存成功");

            mBaseView.saveSuccess();
        } else {
            ToastUtils.showShortSafe("保存失败");
        }
    }

    /**
     * 创建文件（父文件夹也创建）
     *
     * @param file 文件file
     * @return boolean
     */
    private boolean createOrExistsFile(final File file) {
        // Returns false for a null file, and also when the path exists but is a folder.
        if (file == null) return false;
        // 如果存在，是文件则返回true，是目录则返回false
        if (file.exists()) return file.isFile();
        // Parent folders must exist before createNewFile can succeed.
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断文件夹是否存在,不存在则判断是否创建成功
     *
     * @param file 文件
     * @return {@code true}: 存在或创建成功<br>{@code false}: 不存在或创建失败
     */
    private boolean createOrExistsDir(final File file) {
        // 如果存在，是目录则返回true，是文件则返回false，不存在则返回是否创建成功
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }


}
