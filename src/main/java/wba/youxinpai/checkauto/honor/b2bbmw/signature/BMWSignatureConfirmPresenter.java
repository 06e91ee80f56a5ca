/*
 * Drives the screen that confirms the customer and dealer signatures and sends them to the server.
 * initIntent fills the task, report, car and tfid ids, and initBMWBean loads or creates the local
 * sign record for the current user, task and report. The view status methods read that same
 * record. uploadSignPic checks both signature images and both names, uploads the two image files
 * on a worker thread, then posts a JSON module built from the returned remote paths. When onResult
 * receives UPLOAD_TASK_CODE, it deletes the local record and closes the page.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.signature;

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

import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWSignDBHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWSignBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.upload.task.FileUploader;
import wba.youxinpai.checkauto.honor.upload.task.IUploadListener;
import wba.youxinpai.checkauto.honor.upload.task.IUploadParameter;

@SuppressWarnings({"unchecked", "WeakerAccess"})
public class BMWSignatureConfirmPresenter extends BasePresenter<BMWSignatureConfirmView> {

    // Request code passed to executePost for the module upload; onResult matches on it to know the
    // signature data was accepted.
    private final int UPLOAD_TASK_CODE = 1019;
    // Local sign record for the current user, task and report, holding the two signature file
    // paths and the two names; replaced on each query.
    private BMWSignBean signBean;
    private int car_id = -1;
    private int tfid = -1;
    // Unlike car_id and tfid, taskId and reportId start at 0, not -1, if initIntent gets a null
    // intent.
    private int reportId;
    int taskId;

    protected BMWSignatureConfirmPresenter(Context context, BMWSignatureConfirmView view) {
        super(context, view);
    }

    // Must run before initBMWBean, because the record lookup is keyed by taskId and reportId; a
    // missing extra leaves the id at -1.
    public void initIntent(Intent intent) {
        if (intent == null){
            return;
        }
        taskId = intent.getIntExtra("task_id", -1);
        reportId = intent.getIntExtra("report_id", -1);
        car_id = intent.getIntExtra("CAR_ID", -1);
        tfid = intent.getIntExtra("TF_ID", -1);
    }

    // Builds the form for the module upload and shows the progress dialog after the post is
    // queued; typeToken only tells executePost how to parse the reply.
    public <T1> void uploadSignModule(String json, String moduleAlias, int taskCode, TypeToken<T1> typeToken) {
        Map<String, Object> map = new HashMap<>();
        int car_id = getCarId();
        // car_id and tfid are sent only when positive, so the -1 default from a missing intent
        // extra leaves the key out of the request entirely.
        if (car_id > 0) {
            map.put("car_id", car_id);
        }
        int tfid = getTFid();
        if (tfid > 0) {
            map.put("tfid", tfid);
        }
        map.put("tester_id", Master.getMasterId() + "");
        map.put("tester_name", Master.getName());
        map.put("PHPSESSID", Master.getToken());
        map.put("version_code", DeviceUtils.getVersionCode(null));
        map.put("module_name", moduleAlias);
        map.put("task_id", getTaskId());
        map.put("detectinfo", json);

        executePost(C.taskUrl.UPLOAD_MODULE, taskCode, map, typeToken);
        mBaseView.showSignProgressDialog();
    }

    // Ensures signBean is never null after this call by creating an empty record when the lookup
    // finds none.
    public void initBMWBean(){
        signBean = BMWSignDBHelper.getInstance().queryBMWInfo(Master.getMasterId(), taskId, reportId);
        if (signBean == null){
            signBean = BMWSignDBHelper.getInstance().initEmptyBMWInfo(Master.getMasterId(), taskId, reportId);
        }
    }

    //修改签字状态---
    public void getSignStatus() {
        // The fresh query can return null if no record exists, and that null is passed straight to
        // the view.
        signBean = BMWSignDBHelper.getInstance().queryBMWInfo(Master.getMasterId(), taskId, reportId);
        mBaseView.changeSignStatus(signBean);
    }

    // Validates, uploads the two images, then posts the module; the module post only happens when
    // the upload callback reports success.
    public void uploadSignPic() {

        List<BMWSignatureBean.PicBean> signUploadBeans = initSignUploadBean();
        // The view receives signBean before the name checks below read getCustomerName and
        // getDistributorName.
        mBaseView.setSignatureName(signBean);
        int code = signDataIntegrity();
        // A null list means signDataIntegrity found a missing image, so code picks which one to
        // ask for: 1 for customer, 2 for dealer.
        if (signUploadBeans == null) {
            String msg;
            switch (code) {
                case 1:
                    msg = "请完成客户签字确认";
                    break;
                case 2:
                    msg = "请完成经销商签字确认";
                    break;
                default:
                    msg = "请您先签完字";
                    break;
            }
            ToastUtils.showShortSafe(msg);
        } else {// 签字图片必须上传完才能上传数据
            if (TextUtils.isEmpty(signBean.getCustomerName())) {
                ToastUtils.showShortSafe("客户名称不能为空");
                return;
            } else if (TextUtils.isEmpty(signBean.getDistributorName())) {
                ToastUtils.showShortSafe("经销商名称不能为空");
                return;
            }
            mBaseView.showSignProgressDialog();
            // The callback runs off the main thread; it closes the dialog either way and only
            // builds and posts the JSON when every file upload succeeded.
            uploadSignFile(signUploadBeans, success -> {
                mBaseView.dismissSignProgressDialog();
                if (!success) return;
                BMWSignatureBean bean = new BMWSignatureBean();
                bean.setPic(signUploadBeans);
                bean.setBmw_sign_customer_name(signBean.getCustomerName());
                bean.setBmw_sign_dealer_name(signBean.getDistributorName());
                String json = new Gson().toJson(bean);
                uploadSignModule(json, "BMWQZXX", UPLOAD_TASK_CODE, new TypeToken<Object>() {
                });
            });
        }

    }

    // Returns 1 if the customer image path is empty, 2 if only the dealer path is empty, and -1
    // when both are set; the customer check wins when both are empty.
    private int signDataIntegrity() {
        if (TextUtils.isEmpty(signBean.getCustomFilePath())) {
            return 1;
        } else if (TextUtils.isEmpty(signBean.getDistributorFilePath())) {
            return 2;
        } else {
            return -1;
        }

    }

    public void checkSignData() {
        // Because complete data yields -1, the back button is shown only when both signature
        // images exist.
        mBaseView.showBackBtnView(signDataIntegrity() <= 0);

    }

    //获取签字图片的bean，可用于直接上传---
    private List<BMWSignatureBean.PicBean> initSignUploadBean() {
        // Returns null when either image is missing; otherwise the list always holds exactly two
        // entries, customer first and dealer second.
        if (signDataIntegrity() > 0) return null;
        List<BMWSignatureBean.PicBean> picBeans = new ArrayList<>();
        BMWSignatureBean.PicBean picBean = new BMWSignatureBean.PicBean(
                "客户签字",
                Integer.valueOf(311),
                signBean.getCustomFilePath());

        BMWSignatureBean.PicBean picBean1 = new BMWSignatureBean.PicBean(
                "经销商签字",
                Integer.valueOf(312),
                signBean.getDistributorFilePath());

        picBeans.add(picBean);
        picBeans.add(picBean1);
        return picBeans;
    }

    // Any other task code is ignored; on a match the local record is removed, so reopening the
    // screen starts from an empty record.
    public void onResult(Object obj, int task) {
        if (task == UPLOAD_TASK_CODE) {
            BMWSignDBHelper.getInstance().deleteBMW(Master.getMasterId(), getTaskId(), getReportId());
            mBaseView.closePage();
        }
    }


    //上传至线上---
    private void uploadSignFile(List<BMWSignatureBean.PicBean> signUploadBeans, Callback<Boolean> callback) {
        // Returns without ever invoking the callback when the list is null or empty.
        if (signUploadBeans == null || signUploadBeans.isEmpty()) {
            return;
        }
        ExecutorUtils.runInSubThred(() -> {
            for (int i = 0; i < signUploadBeans.size(); i++) {
                // A one-element array is used so the anonymous listener can increment a counter
                // that the loop then reads; it is reset for every file.
                int[] failCount = {0};
                String mLocalPath = signUploadBeans.get(i).getLocalPath();
                IUploadParameter parameter = new IUploadParameter() {
                    @Override
                    public String getUploadLocalPath(Object o) {
                        return mLocalPath;
                    }

                    @Override
                    public Object getUploadReq(Object o) {
                        // Each file upload carries the task id and an empty moduleAlias.
                        Map<String, Object> map = new HashMap<>();
                        map.put("task_id", taskId);
                        map.put("moduleAlias", "");
                        return map;
                    }
                };
                // The loop variable is copied into a final local so the listener can write the
                // remote path back into the right entry.
                final int index = i;
                IUploadListener listener = new IUploadListener() {
                    @Override
                    public void onComplete(String path) {
                        // An empty returned path counts as a failure just like onError; a real
                        // path is stored as both the composition and original path that end up in
                        // the JSON.
                        if (TextUtils.isEmpty(path)) {
                            ToastUtils.showShortSafe("上传失败，请重试!");
                            mBaseView.dismissSignProgressDialog();
                            failCount[0]++;
                            LogUtils.d("onComplete: 上传失败");
                        } else {
                            signUploadBeans.get(index).setCompositionfilepath(path);
                            signUploadBeans.get(index).setOriginalfilepath(path);
                            LogUtils.d("onComplete: 上传成功" + path);
                        }
                    }

                    @Override
                    public void onProgress(long progress, long total) {

                    }

                    @Override
                    public void onError(String err, Exception e) {
                        ToastUtils.showShortSafe("上传失败，请重试!");
                        mBaseView.dismissSignProgressDialog();
                        failCount[0]++;
                        LogUtils.d("onError: 上传失败" + err);

                    }
                };
                // After starting this file's upload, the loop reads failCount: any failure stops
                // the loop and reports false, otherwise the last index reports true.
                FileUploader.get().engine(null).setUploadListener(listener).init(parameter, null).start();

                if (failCount[0] > 0) {
                    // The result is handed to the callback on another worker thread rather than on
                    // the loop's own thread.
                    ExecutorUtils.runInSubThred(() -> {
                        callback.call(false);
                    });
                    break;
                } else {
                    if (i == signUploadBeans.size() - 1) {
                        ExecutorUtils.runInSubThred(() -> {
                            callback.call(true);//上传完成
                        });
                    }
                }

            }
        });
    }

    public BMWSignBean getSignBean() {
        return signBean;
    }

    public int getCarId() {
        return car_id;
    }

    public int getTFid() {
        return tfid;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getReportId() {
        return reportId;
    }

    // Single-method callback used to return the overall upload result from uploadSignFile.
    interface Callback<T> {
        void call(T data);
    }


}
