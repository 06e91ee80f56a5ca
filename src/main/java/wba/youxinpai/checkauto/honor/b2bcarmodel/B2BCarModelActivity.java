/*
 * Shows and edits the vehicle model section of one inspection record, then hands the result back
 * to the screen that opened it. initData reads the stored car record by master id and the
 * "information_id" extra, has the presenter prepare its model bean, and hosts either a
 * NewModelView or a ModelView on that bean. Clicks go to the presenter, and network answers return
 * through onResult keyed by an integer type. That is how the VIN check runs in steps:
 * verification, then for 17-character VINs an accident check, then upload via goNextView. The
 * presenter's modelInfoBean is shared state: the hosted view, the scan and picker results and the
 * presenter all read or replace it.
 */
package wba.youxinpai.checkauto.honor.b2bcarmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gcssloop.widget.RCImageView;

import java.io.File;

import wba.checktask.bean.CheckTaskB2BReportDataBean;
import wba.youxinpai.chake.library.utils.BarUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.function.Consumer;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.custom.b2b.BaseLicenseView;
import wba.youxinpai.checkauto.honor.custom.b2b.ModelView;
import wba.youxinpai.checkauto.honor.custom.b2b.NewModelView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * The presenter is registered as the click listener for every button, so click handling lives
 * there and this class mostly reacts through the IB2BCarModelView callbacks.
 */
public class B2BCarModelActivity extends BaseActivity<IB2BCarModelView, B2BCarModelPresenter> implements IB2BCarModelView{
    private ImageView back_btn;
    private TextView title_tv;
    private TextView right_btn;
    private TextView base_botitle_tv,base_abnormal_tv,base_normal_tv;
    private LinearLayout conditioni_scan_ll,condition_abnormal_ll,condition_normal_ll;
    private LinearLayout base_edit_tools_ll,cred_options_rel;
    private RCImageView show_image_iv;
    /**
     * Created in initData, so refreshOptionsData, nextItem and onActivityResult all rely on
     * initData having run before they are called.
     */
    private BaseLicenseView newModelView;
    /**
     * Defaults to 0 when the extra is missing. Together with Master.getMasterId() it is the key
     * used each time the car record is read again from the database, so every read sees the latest
     * stored copy.
     */
    private int information_id;
    private int taskId;
    /**
     * Replaced on every showVinVerifyDialog call; onResult dismisses whichever instance was built
     * last.
     */
    private CustomDialog vinVerifyDialog;
    private String Tag = "B2BCarModelActivity";
    /**
     * Only built when the stored fuel type is neither 1 nor 2; the 60017 handler closes the screen
     * only while this dialog is showing.
     */
    private CustomDialog mSecondConfirmDialog;
    private static final int NEW_CAR_TYPE = 1;
    @Override
    public void initPresenter() {
        mPresenter = new B2BCarModelPresenter(this,this);
    }

    @Override
    public void initViews() {
        BarUtils.setColor(this, getResources().getColor(R.color.white_ffffff), 0);
        back_btn = findViewById(R.id.back_btn);
        title_tv = findViewById(R.id.title_tv);
        right_btn = findViewById(R.id.right_btn);
        // The button is hidden, yet initListener still registers a listener on it.
        right_btn.setVisibility(View.GONE);
        title_tv.setText("车型信息");
        // Must run after title_tv is found above, because it attaches the long-press handler to
        // that view.
        forceChaneFuelType();
        title_tv.setCompoundDrawables(null,null,null,null);


        base_edit_tools_ll = findViewById(R.id.base_edit_tools_ll);
        conditioni_scan_ll = findViewById(R.id.base_botitle_ll);
        // The edit toolbar is hidden and the scan bar is shown instead; its three parts get clicks
        // in initListener.
        base_edit_tools_ll.setVisibility(View.GONE);
        conditioni_scan_ll.setVisibility(View.VISIBLE);

        base_botitle_tv = findViewById(R.id.base_botitle_tv);
        base_abnormal_tv = findViewById(R.id.base_abnormal_tv);
        base_normal_tv = findViewById(R.id.base_normal_tv);
        base_botitle_tv.setText("识别车型");
        base_abnormal_tv.setText("扫码VIN");
        base_abnormal_tv.setCompoundDrawables(null,null,null,null);
        base_normal_tv.setCompoundDrawables(null,null,null,null);
        title_tv.setCompoundDrawables(null,null,null,null);

        cred_options_rel = findViewById(R.id.cred_options_rel);

        condition_abnormal_ll = findViewById(R.id.base_abnormal_ll);
        condition_normal_ll = findViewById(R.id.base_normal_ll);
        show_image_iv = findViewById(R.id.show_image_iv);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        information_id = intent.getIntExtra("information_id",0);
        // Runs before modelInfoBean and isnew are read below, so the presenter's state is prepared
        // first.
        mPresenter.initCarModelData(information_id);
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
        // Kept for the VIN camera route in scanVin.
        taskId = carInfo.getTask_id();
        showFuelTypeDialog(carInfo);
        ModelInfoB2BBean bean = mPresenter.modelInfoBean;
        // Copies the fuel type from the stored record into the bean, so the hosted view and the
        // bean agree on it.
        bean.setCheck_fuel_type(carInfo.getCheckFuelType());
        BaseLicenseView.ModelViewReq req = new BaseLicenseView.ModelViewReq();
            req.context = this;
            req.bean = bean;
            req.sourceType = carInfo.getSource_type();
            req.isModify = carInfo.getIsmodify();
            req.viewChangedCallback = null;
            req.isNeedRemark = false;
            req.checkFuelType = carInfo.getCheckFuelType();
            // True only when the detect report type equals 1.
            req.isDrafts = carInfo.getDetectReportType() == 1;
            req.mCarInformationBean = carInfo;

        // Both classes are BaseLicenseView, so the rest of the activity calls one common API
        // whichever one is chosen.
        if (mPresenter.isnew == 1) {
            //新车
            newModelView = new NewModelView(req);
        } else {
            //二手车
            newModelView = new ModelView(req);
        }
        cred_options_rel.addView(newModelView);
        show_image_iv.setImageResource(R.drawable.condition_cx_cxxx);
    }

    @Override
    public int getResId() {
        return R.layout.condition_act_b2bcarmodel;
    }

    @Override
    public void initListener() {
        title_tv.setOnClickListener(mPresenter);
        back_btn.setOnClickListener(mPresenter);
        right_btn.setOnClickListener(mPresenter);
        conditioni_scan_ll.setOnClickListener(mPresenter);
        condition_abnormal_ll.setOnClickListener(mPresenter);
        condition_normal_ll.setOnClickListener(mPresenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves without the integrity check and closes with no explicit result, so the caller
        // receives the default canceled result.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            nextItem(0);
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResult(Object bean, int type) {
        // The presenter sees every result first; the progress dialog is then closed before the
        // type-specific handling below.
        mPresenter.onResult(bean,type);
        dismissProgressDialog();
        switch (type) {
            // A null answer returns early and leaves the VIN dialog open.
            case 60009:
              if(bean == null){
                  return;
              }
                vinVerifyDialog.dismiss();
              mPresenter.CancleTaskResult(bean);
                break;
            case 60020:
                mPresenter.parseHistoryReport(bean);
                break;
            case 60012:
                mPresenter.VinDentifyResult(bean);
                break;
            case 60008:
                vinVerifyDialog.dismiss();
                BaseResponseVo cancelVinBaseResponseVo = (BaseResponseVo) bean;
                // Success needs a non-null answer, non-null data and code 1; it then clears module
                // data and routes home. A non-null failure only shows its message.
                if (cancelVinBaseResponseVo != null && cancelVinBaseResponseVo.getRes_data() != null && cancelVinBaseResponseVo.getCode() == 1) {
                    CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                    FileUtils.saveCarLog(carInformationBean.getTask_id(),"事故车取消检测 请求成功");
                    //清除所有模块数据
                    MUtils.clearAllModuleData(carInformationBean);
                    // 返回首页
                    ARouter.getInstance().build("/login/home").navigation();
                } else if (cancelVinBaseResponseVo != null) {
                    ToastUtils.showShort(cancelVinBaseResponseVo.getMsg());
                }
                break;
            case 60013:
                // res_code -1 blocks the VIN; any other value continues the check.
                VinVerifyBean verifyBean = ((BaseResponseVo<VinVerifyBean>) bean).getRes_data();
                if(verifyBean.getRes_code() == -1){
                    showVinVerifyDialog(getResources().getString(R.string.base_vin_verify_content),VIN_FORBID);
                }else{
                    showProDialog();
                    // VINs shorter than 17 characters skip the accident check. For example, a
                    // 10-character VIN goes straight to goNextView, while a 17-character one calls
                    // VinVerifyShiGu and its answer returns as type 60021.
                    if(mPresenter.modelInfoBean != null && mPresenter.modelInfoBean.getVin().length() < 17){
                       goNextView();
                    }else {
                        mPresenter.VinVerifyShiGu();
                    }
                }
                break;
            case 60021:
                VinShiGuVerifyBean shiGuBean = ((BaseResponseVo<VinShiGuVerifyBean>) bean).getRes_data();
                // Status 1 opens the accident dialog; any other status continues to upload.
                if(shiGuBean.getStatus() == 1){
                    showVinVerifyDialog(getResources().getString(R.string.base_vin_sg_content),VIN_SHIGU);
                }else {
                    goNextView();
                }
                break;

            case 60017:
                BaseResponseVo<CheckTaskB2BReportDataBean> response = (BaseResponseVo<CheckTaskB2BReportDataBean>) bean;
                // Null, non-1 code or missing data all give the same retry toast and leave the
                // screen as it is.
                if(response == null || response.getCode() != 1 || response.getRes_data() == null){
                    ToastUtils.showLong("获取失败请重试");
                    return;
                }
                int fuelCode = response.getRes_data().getCheck_fuel_type();
                // A code of 0 or below is rejected; only a positive code is stored through
                // updateFuelType.
                if(fuelCode <= 0){
                    ToastUtils.showLong("获取燃油code失败请重试");
                    return;
                }
                CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                mPresenter.updateFuelType(carInfo,fuelCode);
                ToastUtils.showLong("获取燃油类型成功，请继续检查");
                // The screen closes only when the fuel-type dialog is still showing. A long-press
                // retry whose dialog was already dismissed just stores the value and stays.
                if(mSecondConfirmDialog != null && mSecondConfirmDialog.isShowing()){
                    mSecondConfirmDialog.dismiss();
                    finish();
                }
                break;
        }

    }

    private static final int VIN_FORBID = 1;
    private static final int VIN_SHIGU = 2;

    /**
     * The two variants share title, message and cancel button; they differ only in the confirm
     * label and its action.
     */
    private void showVinVerifyDialog(String message,int type) {
        //Vin展示逻辑
        if(type == VIN_FORBID){
            vinVerifyDialog = new CustomDialog.Bulider().createDialog(mContext)
                    .setTitle("提示")
                    .setMessage(message)
                    .setCancelBtnVisblity(true)
                    .setConfirmbutton(getResources().getString(R.string.base_vin_confirm), new CustomDialog.OnConfirmbuttonClick() {
                        @Override
                        public void onClick() {
                           showProgressDialog();
                           mPresenter.CancleTask();
                        }
                    }).setCancelmbutton(getResources().getString(R.string.base_vin_cancel_btn), new CustomDialog.OnCancelbuttonClick() {
                        @Override
                        public void onClick() {
                            vinVerifyDialog.dismiss();
                        }
                    }).build();
        }else{
            vinVerifyDialog = new CustomDialog.Bulider().createDialog(mContext)
                    .setTitle("提示")
                    .setMessage(message)
                    .setCancelBtnVisblity(true)
                    .setConfirmbutton(getResources().getString(R.string.base_apply_refund_car), new CustomDialog.OnConfirmbuttonClick() {
                        @Override
                        public void onClick() {
                            // The progress dialog stays up until onResult or onError closes it.
                            showProgressDialog();
                            // 车源类型 16、30、35、36 直接取消任务，其余取消检测
                            if (mPresenter.sourceType != 16 && mPresenter.sourceType != 30
                                    && mPresenter.sourceType != 35 && mPresenter.sourceType != 36) {
                                mPresenter.cancelCheck("此车为事故车，请取消检测");
                            } else {
                                mPresenter.CancleTask();
                            }
                        }
                    }).setCancelmbutton(getResources().getString(R.string.base_vin_cancel_btn), new CustomDialog.OnCancelbuttonClick() {
                        @Override
                        public void onClick() {
                            vinVerifyDialog.dismiss();
                        }
                    }).build();
        }
    }

    @Override
    public void onError(String message, int type) {
        // Errors of every type only close the progress dialog and show the message; any open VIN
        // or fuel dialog stays up.
        dismissProgressDialog();
        ToastUtils.showLongSafe(message);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void scanVin() {
        // The scanner starts only from the permission callback and saves the model data first. It
        // is launched with request code 3, which onActivityResult handles.
        requestCameraPermission(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                nextItem(0);
                ARouter.getInstance().build("/smart/vin_camera").withInt("taskId", taskId).navigation(mContext, 3);
            }
        });
    }

    @Override
    public boolean nextItem(int status) {
        // Always saves first. Status 1 also asks the hosted view to validate modelInfoBean and
        // returns its answer; every other status returns true.
        mPresenter.saveCarModelInfo();
        if(status == 1){
            return newModelView.checkDataIntegrity(mPresenter.modelInfoBean);
        }
        return true;
    }

    @Override
    public void identifyVin() {
        // Saves before the empty-VIN test; the progress dialog is shown before the camera
        // permission request, and the answer returns as type 60012.
        nextItem(0);
        if (!TextUtils.isEmpty(mPresenter.modelInfoBean.getVin())) {
            showProgressDialog();
            requestCameraPermission(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    mPresenter.VinDentify();
                }
            });
        } else {
            ToastUtils.showLongSafe("VIN不能为空");
        }
    }

    @Override
    public void showProDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissDialog() {
        dismissProgressDialog();
    }

    @Override
    public void refreshOptionsData() {
            // Redraws the hosted view from the bean it currently holds.
            newModelView.refreshData();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void goNextView() {
        // Upload starts before closing. The "CXXX" module_key tells the caller which section
        // finished, together with RESULT_OK.
        mPresenter.uploadData();
        Intent intent = new Intent();
        intent.putExtra("module_key","CXXX");
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void getHistoryReport() {
        showProgressDialog();
        mPresenter.getHistoryReport();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调回来
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String modele_title = data.getStringExtra("name");
            String brand_master = data.getStringExtra("brand_id");
            String brand_slave = data.getStringExtra("series_id");
            String producer_code = data.getStringExtra("modele_id");

            mPresenter.modelInfoBean.setProducer_serie(modele_title);
            mPresenter.modelInfoBean.setBrand_id(brand_master);
            mPresenter.modelInfoBean.setSerie_id(brand_slave);
            mPresenter.modelInfoBean.setProducer_id(producer_code);

            newModelView.refreshData();
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            //VIN码扫描后重置数据
            String vin = data.getStringExtra("vin");
            String savePath = data.getStringExtra("savePath");
            LogUtils.e(Tag, savePath);
            // A missing or empty VIN ignores the scan. Otherwise the photo at savePath is loaded
            // with memory and disk caching off, so a new scan saved to the same path still shows
            // the new image.
            if (!TextUtils.isEmpty(vin)) {
                mPresenter.modelInfoBean.setVin(vin);
                newModelView.refreshData();
                Glide.with(mContext).load(new File(savePath))
                        .skipMemoryCache(true)//跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不进行磁盘缓存
                        .placeholder(R.drawable.base_condition_default_img_bg)  //占位图
                        .error(R.drawable.base_error_img_bg) //错误显示图
                        .crossFade()
                        .fitCenter()//设置显示样式
                        .into(show_image_iv);
            }

        }else if(requestCode ==4 && resultCode ==RESULT_OK){
            // Request 4 replaces the presenter's bean with the JSON stored in the record.
            // updateBean runs before refreshData so the view draws the new instance and not the
            // old one.
            CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
            String model_info = carInfo.getModel_info();
            ModelInfoB2BBean bean = GsonUtil.getGson().fromJson(model_info, ModelInfoB2BBean.class);
            mPresenter.modelInfoBean=bean;
            newModelView.updateBean(bean);
            newModelView.refreshData();

        }
    }

    /**
     * 燃油类型不是 1 或 2 时，弹窗询问是否重新获取燃油类型
     */
    private void showFuelTypeDialog(CarInformationBean carInfo){
         // Only values 1 and 2 are accepted; any other value, 0 included, builds the dialog.
         int fuelType = carInfo.getCheckFuelType();
         if(fuelType == 1 || fuelType == 2){
             return;
         }
         // setCancelable(false) means only the buttons close it. "是" calls checkFuelType, whose
         // answer returns to onResult as type 60017.
         mSecondConfirmDialog =  new CustomDialog.Bulider().createDialog(mContext)
                    .setTitle("提示")
                    .setMessage("获取燃油类型有误，是否重新获取？")
                    .setCancelable(false)
                    .setConfirmbutton("是", ()-> mPresenter.checkFuelType(carInfo))
                    .setCancelmbutton("否", ()-> mSecondConfirmDialog.dismiss()).build();
    }

    /**
     * 强制更新燃油类型
     */
    private void forceChaneFuelType(){
        title_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reads the record again on each long press, so a fuel type already fixed to 1 or
                // 2 makes the press do nothing.
                showFuelTypeDialog(CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id));
                return true;
            }
        });
    }
}
