/*
 * Shared base activity for B2B checklist screens. It offers to turn a module whose pictures failed
 * to upload into a draft, updates a module row's status and progress from upload callbacks, and
 * shows loss dialogs built from server responses. changeWhenUploadError finds the failed picture
 * and works out the damaged area's display name, asynchronously through MUtils.getModuleList when
 * the picture has a defect position. It then calls showPicBrokenDialog, which runs the caller's
 * JumpCallBack only on confirm.
 */
package wba.youxinpai.checkauto.honor.checklist.ui;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import wba.youxinpai.checkauto.honor.b2bcredentials.B2BCredentialsUtils;
import wba.youxinpai.checkauto.honor.base.check.AreaBean;
import wba.youxinpai.checkauto.honor.base.check.ModuleBean;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.checklist.CommonAdapter2;
import wba.youxinpai.checkauto.honor.checklist.resp.BrokenVehiclebean;
import wba.youxinpai.checkauto.honor.checklist.resp.CheckModuleBean;
import wba.youxinpai.checkauto.honor.checklist.resp.TotalLossBean;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.dialog.BrokenTotalLossDialog;
import wba.youxinpai.checkauto.honor.dialog.BrokenVehicleDialog;

public abstract class UiChecklistB2BBaseActivity<V extends BaseView, T extends BasePresenter<V>> extends BaseActivity<V, T> {
    /**
     * Last dialog built by showPicBrokenDialog; each call replaces it, and both button handlers
     * read it back to dismiss it.
     */
    private CustomDialog mGlsDilaog;

    /**
     * Non-forced variant, so only status-3 modules outside the excluded aliases that have a failed
     * picture lead to a prompt.
     */
    public void changeWhenUploadError(int orderNo, int carInfoId, CheckModuleBean moduleBean, JumpCallBack jumpCallBack) {
      changeWhenUploadError(orderNo, carInfoId, moduleBean, jumpCallBack, false);
    }
    /**
     * With force true, the alias and status filters and the picture lookup are skipped, and the
     * dialog is shown with no area name.
     */
    public void changeWhenUploadError(int orderNo, int carInfoId, CheckModuleBean moduleBean, JumpCallBack jumpCallBack, boolean force) {
        String aliasName = moduleBean.getAlias_name();
        // Unless forced, return when the alias is one of the six listed ones or the status is
        // anything but 3; for example, status 2 returns here.
        if (!force && ("GKSPPS".equals(aliasName) || "maintenance_record".equals(aliasName) || "CKSM".equals(aliasName) || "BMWJC".equals(aliasName) || "BMWZT".equals(aliasName) || "BMWWXD".equals(aliasName) || moduleBean.getStatus() != 3)) {
            return;
        }
        // An empty or null alias returns even in forced mode.
        if (TextUtils.isEmpty(aliasName)) {
            return;
        }
        CarPictureBean picBrokenBean = null;
        if (!force) {
            // first picture of this module that failed to upload
            List<CarPictureBean> picBeans = CarPictureHelper.getInstance().queryAllCarConditionPic(orderNo, carInfoId, aliasName);
            // Any issuccess value other than 1 counts as failed; if no picture fails, the method
            // returns without a dialog.
            for (CarPictureBean bean : picBeans) {
                if (bean.getIssuccess() != 1) {
                    picBrokenBean = bean;
                    break;
                }
            }
            if (picBrokenBean == null) {
                return;
            }
        }

        final CarPictureBean finalPicBrokenBean = picBrokenBean;
        // mDefect is empty when forced, because no picture was looked up on that path.
        String mDefect = picBrokenBean==null ? "": finalPicBrokenBean.getDefectPositon();
        if (force){
            showPicBrokenDialog(null, moduleBean, jumpCallBack);
        }
        else if (!TextUtils.isEmpty(mDefect)) {
            // The car's whole-car membrane and fuel type are passed to MUtils.getModuleList along
            // with "B2B" and -1; the car info is queried once per field.
            int protect = CarInformationHelper.getInstance().queryCarInfo(orderNo, carInfoId).getWhole_car_membrane();
            int checkFuelType= CarInformationHelper.getInstance().queryCarInfo(orderNo, carInfoId).getCheckFuelType();
            MUtils.getModuleList(mContext,"B2B", -1, checkFuelType,protect, new MUtils.ModuleListCallback() {
                @Override
                public void onLoad(List<ModuleBean> moduleList) {
                    // The dialog is raised only from inside this callback, so a null list means
                    // the user gets no prompt at all.
                    if (moduleList == null) {
                        return;
                    }
                    boolean isHaveAreaName = false;
                    for (ModuleBean module : moduleList) {
                        // Match the module by key, then the area whose key equals the picture's
                        // defect position; the first match names the area in the message.
                        if (module.getModule_key().equals(moduleBean.getAlias_name())) {
                            List<AreaBean> areaBeans = module.getArea_list();
                            if (areaBeans == null) {
                                break;
                            }
                            for (AreaBean areaBean : areaBeans) {
                                if (areaBean.getArea_key().equals(mDefect)) {
                                    String areaName = areaBean.getArea_name();
                                    showPicBrokenDialog(areaName, moduleBean, jumpCallBack);
                                    isHaveAreaName = true;
                                    break;
                                }
                            }
                        }

                        // Stop scanning once an area has matched; if no module or area matched,
                        // the dialog still appears with an empty area name and gives the short
                        // message.
                        if (isHaveAreaName) {
                            break;
                        }
                    }
                    if (!isHaveAreaName) {
                        showPicBrokenDialog("", moduleBean, jumpCallBack);
                    }
                }
            });
        } else {
            // With no defect position, the area label comes from
            // B2BCredentialsUtils.credentialsMap, keyed by the picture's item module key; an empty
            // result leads to the short message.
            showPicBrokenDialog(B2BCredentialsUtils.credentialsMap.get(finalPicBrokenBean.getItem_module_key()), moduleBean, jumpCallBack);
        }
    }

    /**
     * 展示 异常
     *
     * @param areaName
     */
    private void showPicBrokenDialog(String areaName, CheckModuleBean moduleBean, JumpCallBack jumpCallBack) {
        // A non-empty areaName adds a request to check or retake that area's picture, while a null
        // or empty one gives only the draft question; a null moduleBean leaves the module name
        // blank.
        String message = "";
        String moduleName = moduleBean != null ? moduleBean.getName() : "";
        if (!TextUtils.isEmpty(areaName)) {
            message = "是否将当前模块：" + moduleName + " 变为草稿状态," + "\n请检查【" + areaName + "】模块图片是否有损,或重新拍摄该图片";
        } else {
            message = "是否将当前模块：" + moduleName + "\n变为草稿状态";
        }

        // The dialog is not cancelable, so it closes only through its buttons: confirm dismisses
        // it and then runs jumpCallBack, and cancel only dismisses it.
        mGlsDilaog = new CustomDialog.Bulider()
                .createDialog(mContext)
                .setTitle("提示")
                .setMsg(message)
                .setCancelable(false)
                .setConfirmbutton("确认", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        if (mGlsDilaog.isShowing() && mGlsDilaog != null) {
                            mGlsDilaog.dismiss();
                        }
                        if (jumpCallBack != null) {
                            jumpCallBack.jump();
                        }
                    }
                })
                .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        if (mGlsDilaog.isShowing() && mGlsDilaog != null) {
                            mGlsDilaog.dismiss();
                        }
                    }
                }).build();
    }

    /**
     * Action run after the user confirms the draft prompt; when it is null, confirm only dismisses
     * the dialog.
     */
    public interface JumpCallBack {
        void jump();
    }

    /**
     * Shows on the module at index (-1: none of the list) a state the upload manager reports
     * (IUploadDataListener.updateUpLoadState); a whole upload shows the module done.
     */
    protected void showUploadState(final CommonAdapter2<CheckModuleBean> adapter, final int index, final int state, final int uploadSize, final int totalSize) {
        // -1 means the module is not in the list, so nothing is updated.
        if (index == -1) {
            return;
        }
        // Adapter data changes and notifyItemChanged must run on the UI thread, so the update is
        // posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Indexes at or beyond the current list size are ignored.
                if (adapter.getDatas() != null && adapter.getDatas().size() > index) {
                    // Integer percentage: 3 of 8 gives 300/8 = 37, and a zero total gives 0
                    // instead of dividing by zero; at 100 or more the status becomes 2 and the
                    // percent is capped, so 9 of 8 gives 112, which becomes 100.
                    int percent = totalSize != 0 ? uploadSize * 100 / totalSize : 0;
                    int status = state;
                    if (percent >= 100) {
                        status = 2;
                        percent = 100;
                    }
                    adapter.getDatas().get(index).setStatus(status);
                    adapter.getDatas().get(index).setProgress(percent);
                    adapter.notifyItemChanged(index);
                }
            }
        });
    }

    /**
     * Expects a BaseResponseVo whose res_data is a TotalLossBean; a status of "0" with non-empty
     * content shows BrokenTotalLossDialog for that order, and a wrong type or null data throws and
     * is only printed.
     */
    public void checkBrokenTotalVehicle(Object args){
        try {
            BaseResponseVo vo = (BaseResponseVo) args;
            TotalLossBean res_data = (TotalLossBean) vo.getRes_data();
            String status = res_data.getStatus();
            if ("0".equals(status) && !TextUtils.isEmpty(res_data.getContent())) {
                BrokenTotalLossDialog.show(res_data.getOrderNo(),res_data.getContent());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Shows BrokenVehicleDialog for the task id when res_data reports is_quan_sun; the task id is
     * parsed with Gson from the string form of req_data, and any cast or parse failure is caught
     * and printed.
     */
    public void checkBrokenVehicle(Object args){
        try{
            BaseResponseVo vo = (BaseResponseVo) args;
            BrokenVehiclebean res_data = (BrokenVehiclebean) vo.getRes_data();
            BrokenVehiclebean.BrokenVehicleReqBean reqBean = new Gson().fromJson(String.valueOf(vo.getReq_data()), BrokenVehiclebean.BrokenVehicleReqBean.class);
            if (res_data.isIs_quan_sun()){
                BrokenVehicleDialog.show(reqBean.getTask_id());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
