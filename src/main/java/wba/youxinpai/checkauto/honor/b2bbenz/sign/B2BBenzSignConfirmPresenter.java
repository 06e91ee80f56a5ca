/*
 * Holds the task, report, car and TF ids read from the intent, and loads or creates the local sign
 * record for the current master. It reports each slot's status and whether the back button may
 * show. uploadSignPic checks that all three signatures exist and builds three PicDTOs. A
 * background thread uploads each file with FileUploader and writes the returned URL into its DTO.
 * If every file succeeds, the list is sent as JSON through the base uploadSignModule with alias
 * "BCQZXX" and code 1019. When onResult later sees that code, the local record is deleted and the
 * page closes.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.sign;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wbvideo.core.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bbenz.B2BBenzBasePresenter;
import wba.youxinpai.checkauto.honor.b2bbenz.data.BenzReportSignUploadBean;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.BenzSignDBHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzSignBean;
import wba.youxinpai.checkauto.honor.upload.task.FileUploader;
import wba.youxinpai.checkauto.honor.upload.task.IUploadListener;
import wba.youxinpai.checkauto.honor.upload.task.IUploadParameter;

/**
 * 奔驰报告签字确定 presenter
 */
public class B2BBenzSignConfirmPresenter extends B2BBenzBasePresenter<B2BBenzSignConfirmView> {

    /**
     * Defaults to -1 when the intent lacks the extra, but stays 0 if initIntent got a null intent.
     */
    int taskId;
    private int reportId;

    protected B2BBenzSignConfirmPresenter(Context context, B2BBenzSignConfirmView baseView) {
        super(context, baseView);
    }

    /**
     * Defaults to -1. car_id and tfid are returned to the base presenter through getCarId and
     * getTFid.
     */
    private int car_id = -1;
    private int tfid = -1;

    public void initIntent(Intent intent) {
        // A null intent leaves every field at its default: taskId and reportId at 0, car_id and
        // tfid at -1.
        if (intent == null)
            return;

        taskId = intent.getIntExtra("task_id", -1);
        reportId = intent.getIntExtra("report_id", -1);

        car_id = intent.getIntExtra("CAR_ID", -1);
        tfid = intent.getIntExtra("TF_ID", -1);
    }

    private BenzSignBean signBean;
    private final int UPLOAD_TASK_CODE = 1019;

    public void initBenzSign() {

        // Reuses an existing record for this master, task and report; otherwise creates an empty
        // one, so later getters on signBean have a bean to read.
        signBean = BenzSignDBHelper.getInstance().queryBenzInfo(Master.getMasterId(), taskId, reportId);

        if (signBean != null)
            return;

        signBean = BenzSignDBHelper.getInstance().initEmptyBenzInfo(Master.getMasterId(), taskId, reportId);
    }

    public void getSignStatus() {

        // Reloaded on each call. The query can return null, which changeSignStatus treats as
        // nothing signed.
        signBean = BenzSignDBHelper.getInstance().queryBenzInfo(Master.getMasterId(), taskId, reportId);
        mBaseView.changeSignStatus(signBean);
    }

    public void uploadSignPic() {

        // The list is null exactly when signDataIntegrity is positive, and that code picks the
        // message. Example: the inspector path is set but the customer path is empty, so the code
        // is 2 and the toast is "请完成客户签字确认".
        List<BenzReportSignUploadBean.PicDTO> PicDTOs = initSignUploadBean();
        int integrity = signDataIntegrity();

        if (PicDTOs == null) {

            String msg;
            switch (integrity) {
                case 1:
                    msg = "请完成检测员签字确认";
                    break;
                case 2:
                    msg = "请完成客户签字确认";
                    break;
                case 3:
                    msg = "请完成经销商签字确认";
                    break;
                default:
                    msg = "请您先签完字";
            }
            ToastUtils.showShortSafe(msg);
            return;
        }

        // The callback closes this dialog once the file uploads end; uploadSignModule then opens
        // it again for the form submission.
        mBaseView.showSignProgressDialog();
        uploadSignFile(PicDTOs, success -> {
            mBaseView.dismissSignProgressDialog();
            // On a failed upload nothing is submitted, and the local record and signatures are
            // kept.
            if (!success) return;

            BenzReportSignUploadBean uploadBean = new BenzReportSignUploadBean();
            uploadBean.setPic(PicDTOs);

            // Code 1019 is what onResult matches to delete the local record and close the page.
            uploadSignModule(new Gson().toJson(uploadBean), "BCQZXX", UPLOAD_TASK_CODE, new TypeToken<Object>() {
            });
        });
    }

    @Override
    public <T1> void uploadSignModule(String resAttachmentArea, String moduleAlias, int taskCode, TypeToken<T1> typeToken) {

        // Opens the dialog before delegating, so every caller of this override shows progress; the
        // activity's callbacks close it.
        mBaseView.showSignProgressDialog();

        super.uploadSignModule(resAttachmentArea, moduleAlias, taskCode, typeToken);
    }

    /**
     * 签字数据完整性
     *
     * @return 1 -- 检测员未签字
     * 2 -- 客户未签字
     * 3 -- 经销商未签字
     */
    private int signDataIntegrity() {

        // The first empty path wins, so the order inspector, customer, distributor decides which
        // signer is reported. -1 means all three are present.
        if (TextUtils.isEmpty(signBean.getInspectorFilePath())) {
            return 1;
        }

        if (TextUtils.isEmpty(signBean.getCustomFilePath())) {
            return 2;
        }

        if (TextUtils.isEmpty(signBean.getDistributorFilePath())) {
            return 3;
        }

        return -1;
    }

    public void checkSignData() {

        // 全部签字后才能返回
        boolean show = signDataIntegrity() <= 0;

        mBaseView.showBackBtnView(show);
    }

    /**
     * 初始化奔驰签字上传bean
     */
    private List<BenzReportSignUploadBean.PicDTO> initSignUploadBean() {

        // Example: all three paths set gives -1, so the list is built; any empty path gives 1–3
        // and null.
        int signDataFlag = signDataIntegrity();

        if (signDataFlag > 0) {
            return null;
        }

        List<BenzReportSignUploadBean.PicDTO> picDTOList = new ArrayList<>();

        // Each DTO carries a label, a fixed numeric code and the local file path. The list order
        // is the upload order.
        BenzReportSignUploadBean.PicDTO picDTO_1 = new BenzReportSignUploadBean.PicDTO("检查员签字", 180, signBean.getInspectorFilePath());
        BenzReportSignUploadBean.PicDTO picDTO_2 = new BenzReportSignUploadBean.PicDTO("客户签字", 181, signBean.getCustomFilePath());
        BenzReportSignUploadBean.PicDTO picDTO_3 = new BenzReportSignUploadBean.PicDTO("经销商签字", 182, signBean.getDistributorFilePath());

        picDTOList.add(picDTO_1);
        picDTOList.add(picDTO_2);
        picDTOList.add(picDTO_3);

        return picDTOList;
    }

    public void onResult(Object result, int requestCode) {
        if (requestCode == UPLOAD_TASK_CODE) {
            // 删除 签字信息
            BenzSignDBHelper.getInstance().deleteBenz(Master.getMasterId(), getTaskId(), getReportId());
            mBaseView.closePage();
        }
    }

    interface Callback<T> {
        void call(T t);
    }

    private void uploadSignFile(List<BenzReportSignUploadBean.PicDTO> PicDTOs, Callback<Boolean> callback) {

        // A null or empty list returns without calling the callback.
        if (PicDTOs == null || PicDTOs.isEmpty())
            return;

        // All files are uploaded one after another on a single background thread.
        ExecutorUtils.runInSubThred(() -> {

            for (int i = 0; i < PicDTOs.size(); i++) {

                // One-element array so the anonymous listener can change it; it is reset for every
                // file.
                int[] errorCount = {0};
                String localPath = PicDTOs.get(i).getLocalPath();

                // Captured index so the listener writes the URL into the DTO of the file it
                // uploaded.
                final int finalI = i;
                IUploadParameter parameter = new IUploadParameter() {
                    @Override
                    public String getUploadLocalPath(Object requestCode) {
                        return localPath;
                    }

                    @Override
                    public Object getUploadReq(Object requestCode) {
                        // Each upload request carries task_id and an empty moduleAlias.
                        Map<String, Object> map = new HashMap<>();
                        map.put("task_id", taskId);
                        map.put("moduleAlias", "");
                        return map;
                    }
                };

                IUploadListener uploadListener = new IUploadListener() {
                    @Override
                    public void onComplete(String url) {

                        // An empty URL counts as a failure, just like onError.
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showShortSafe("上传失败，请重试!");
                            mBaseView.dismissSignProgressDialog();
                            errorCount[0]++;
                            LogUtils.d("onComplete: 上传失败");
                        } else {
                            // Both the composition and the original path are set to the same
                            // returned URL.
                            PicDTOs.get(finalI).setCompositionfilepath(url);
                            PicDTOs.get(finalI).setOriginalfilepath(url);
                            LogUtils.d("onComplete: 上传成功" + url);
                        }
                    }

                    @Override
                    public void onProgress(long progress, long total) {

                    }

                    @Override
                    public void onError(String errorMessage, Exception exception) {
                        ToastUtils.showShortSafe("上传失败，请重试!");
                        mBaseView.dismissSignProgressDialog();
                        errorCount[0]++;
                        LogUtils.d("onError: 上传失败" + errorMessage);
                    }
                };

                FileUploader.get()
                        .engine(null)
                        .setUploadListener(uploadListener)
                        .init(parameter, null)
                        .start();

                // Once a failure is recorded after this file's start() returns, false is reported
                // and the remaining files are skipped.
                if (errorCount[0] > 0) {
                    ExecutorUtils.runInSubThred(() -> callback.call(false));
                    break;
                }

                // true is reported only when the last index is reached with no failure recorded.
                if (i == PicDTOs.size() - 1) {
                    ExecutorUtils.runInSubThred(() -> callback.call(true));
                }
            }
        });
    }

    /**
     * Returns the bean most recently loaded by initBenzSign or getSignStatus, or null if none was
     * loaded.
     */
    public BenzSignBean getSignBean() {
        return signBean;
    }

    @Override
    public int getCarId() {
        return car_id;
    }

    @Override
    public int getTFid() {
        return tfid;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    public int getReportId() {
        return reportId;
    }
}
