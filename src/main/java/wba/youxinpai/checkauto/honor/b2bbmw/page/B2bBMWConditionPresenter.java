/*
 * Drives a tabbed BMW inspection screen whose sections come from the model, filtered by the
 * customer type parsed from the car record. Each section carries a numeric status that is restored
 * from, and saved back to, a comma-separated step string. Moving to another tab is allowed only
 * when the shared defect view reports complete data, and the step string is saved after every
 * switch attempt. The bottom bar is set up through the command executor according to the section's
 * detect type, and defect photos are taken by starting the routed camera activity with a numbered
 * picture name. initDefect must run before the other section methods, because they read the list
 * it loads.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page;

import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.net.exception.APIException;
import wba.youxinpai.chake.library.net.exception.JsonFormatException;
import wba.youxinpai.chake.library.net.exception.NetException;
import wba.youxinpai.chake.library.net.exception.UnkownException;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bbmw.BMWViewManager;
import wba.youxinpai.checkauto.honor.b2bbmw.command.CommandParameters;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWTireListBean;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewController;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWDetectionModule;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.mock.ApiRxWrapper;

public class B2bBMWConditionPresenter extends B2bBMWConditionContract.Presenter {
    /**
     * Section list loaded by initDefect. Its order defines the tab indices, and each item's type
     * is the status code that saveBMWData persists.
     */
    private List<BMWSectionItemBean> bmwDetect;
    private final int INIT_INDEX = -1;
    /**
     * Stays at INIT_INDEX (-1) until the first switchTab call. getCurrentItem returns null for
     * that value.
     */
    private int currentIndex = INIT_INDEX;
    /**
     * Holds the "<detectitemid>_<index>" name most recently passed to the camera as pic_name.
     */
    public String currentEditDetectPicName;
    /**
     * Once filled by a successful request, getTireList answers from this field without going to
     * the network again.
     */
    private BMWTireListBean mBMWTireListBean = null;

    @Override
    void setMasterAndInfoId(int masterId, int infoId) {
        mModel.setMasterAndInfoId(masterId, infoId);
    }

    @Override
    void doInitSelectionData() {
        mView.initSelectionData(bmwDetect);
    }

    @Override
    void switchTab(int index) {
        // The first call only shows the tab. It runs no integrity check, changes no status and
        // saves nothing.
        if (currentIndex == INIT_INDEX) {
            mView.onChangeTab(index);
            currentIndex = index;
            return;
        }

        // Selecting the tab that is already open does nothing, not even a save.
        if (currentIndex == index) {
            return;
        }

        //当前页数据完整时才允许切换
        if (BMWViewManager.get().getDefectionView().checkDataIntegrity()) {
            // The old tab gets status 2 without a redraw, then the new tab gets 3 and the list
            // redraws once. If the integrity check fails, the tab does not change.
            changeStatus(currentIndex, 2, false);
            changeStatus(index, 3, true);
            mView.onChangeTab(index);
            currentIndex = index;
        }

        //保存各分页步骤状态和检测数据
        saveBMWData();
    }

    @Override
    void inflateBanner(int index) {
        mView.reloadData(null, index);
    }

    @Override
    void initDefect() {
        // getCustomerType yields -1 when the stored JSON cannot be read.
        bmwDetect = mModel.getSelectionData(getCustomerType());
        initCheckStep(bmwDetect);
        Log.d("initCheckStep", "bmwDetect ");
    }

    /**
     * Restores each section's status from the saved step string. Example: with four sections and
     * step "2,2,3,1", the types become 2, 2, 3 and 1.
     */
    private void initCheckStep(List<BMWSectionItemBean> list) {
        BMWDetectionModule bmwInformation = mModel.getBMWInformation();
        if (bmwInformation == null) {
            // With no saved module, items keep the types the model gave them.
            return;
        }

        String step = bmwInformation.getStep();
        String[] split = step.split(",");
        //split列表的长度小于bmwSectionItemBeans,则没有相对应的已完成等数据
        if (split.length < list.size()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            BMWSectionItemBean itemBean = list.get(i);
            String deStep = split[i];
            int desInt = 1;
            // An entry that is not a number falls back to status 1 for that section.
            try {
                desInt = Integer.parseInt(deStep);
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemBean.setType(desInt);
        }
    }

    @Override
    BMWSectionItemBean getCurrentItem(int currentIndex) {
        // Negative indices, including INIT_INDEX, give null. An index at or past the list size
        // throws.
        if (currentIndex < 0) return null;
        return bmwDetect.get(currentIndex);
    }

    @Override
    BMWCommonData getBMWData() {
        return mModel.getBMWInformation().getInfo();
    }

    @Override
    void saveBMWData() {
        // Produces the format initCheckStep reads: the types joined by commas with no trailing
        // comma. For example, three sections with types 2, 3 and 1 give "2,3,1".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bmwDetect.size(); i++) {
            BMWSectionItemBean itemBean = bmwDetect.get(i);
            builder.append(itemBean.getType());
            if (bmwDetect.size() != i + 1) {
                builder.append(",");
            }
        }

        mModel.saveStep(builder.toString());
        mModel.saveBMWInformation();
    }

    @Override
    boolean isLast() {
        // True when the open tab is the last position. For example, with 5 sections and
        // currentIndex 4, 5 == 4 + 1.
        return bmwDetect.size() == currentIndex + 1;
    }

    @Override
    void saveInfoStatus() {
        int informationId = mModel.getInformationId();
        CarInformationBean carInfo = mModel.getCarInfo(informationId, Master.getMasterId());
        // Writes m29 = 4 onto the current car record and stores the record through
        // CarInformationHelper.
        carInfo.setM29(4);
        CarInformationHelper.getInstance().updateCarInfo(carInfo);
    }

    @Override
    boolean checkAndSaveData() {
        // The save happens even when the data is incomplete. Only the return value reflects
        // integrity.
        saveBMWData();
        return isIntegrity();
    }

    @Override
    void changeStatus(int page, int type, boolean boo) {
        // A negative page is ignored, while a page past the end throws. boo only decides whether
        // the selection list is redrawn.
        BMWSectionItemBean currentItem = getCurrentItem(page);
        if (currentItem == null) return;
        currentItem.setType(type);
        if (!boo) return;
        mView.initSelectionData(bmwDetect);
    }

    @Override
    boolean picIsFas() {
        return false;
    }

    @Override
    int getCurrentSavedIndex() {
        // An empty or null list gives 0. Otherwise the result is the first section with status 3,
        // or 0 when there is none.
        if (bmwDetect == null || bmwDetect.size() <= 0) {
            return 0;
        }

        for (int i = 0; i < bmwDetect.size(); i++) {
            if (bmwDetect.get(i).getType() == 3)
                return i;
        }

        return 0;
    }

    //判断是否符合切换条件
    private boolean isIntegrity() {
        return BMWViewManager.get().getDefectionView().checkDataIntegrity();
    }

    //改变底部点击事件，正常or摄像头or异常
    public void changeBottom(int currentIndex) {
        BMWSectionItemBean currentItem = getCurrentItem(currentIndex);
        // Detect type 17 gets a capture button plus next, and 18 gets a defect-photo button plus
        // next. Any other type sends no instruction.
        int detectType = currentItem.getDetectType();
        if (detectType == 17) {
            BMWViewManager.get().getCommandExecutor().sendInstructions
                    (new CommandParameters
                            ("BOTTOM_L_CAPTURE_ENABLE_R_NEXT_ENABLE", null, v -> {
                                mView.getEditPageWrapper().getIEditPage().getIFormPage()
                                        .takePicture();
                            }, v1 -> {
                                // On the last tab, the finish dialog opens only if the data is
                                // complete after saving. Otherwise switchTab moves on, and it
                                // makes its own integrity check.
                                if (isLast()) {
                                    //保存各分页的状态至本地
                                    if (!checkAndSaveData()) return;
                                    mView.showFinishDialog();
                                } else {
                                    // this.currentIndex is needed because the method parameter
                                    // shadows the field.
                                    switchTab(this.currentIndex + 1);
                                }
                            }));
        } else if (detectType == 18) {
            BMWViewManager.get().getCommandExecutor().sendInstructions
                    (new CommandParameters
                            ("BOTTOM_L_DEFECT_ENABLE_R_NEXT_ENABLE", null, v -> {
                                abnormal_click();
                            }, v -> {
                                normal();
                            }));
        }
    }

    private void abnormal_click() {
        // Reads the field currentIndex, which is the open tab, not the argument passed to
        // changeBottom.
        BMWSectionItemBean currentItem = getCurrentItem(currentIndex);
        AreaDefectsBean areaDefectsBean = currentItem.getAreaDefectsBean();
        String detectitemid = areaDefectsBean.getDetectitemid();
        //删除无部件时的缺陷点
        mModel.deleteItemNoPartDefectspot(mModel.getMasterId(), mModel.getInformationId(),
                areaDefectsBean.getDetectitemid());
        List<DefectspotBean> carPictureDaoBeans = mModel.getCarPictureBeanList
                (areaDefectsBean.getDetectitemid());
        int size = carPictureDaoBeans.size();
        // Each item allows at most six pictures. With six or more, a toast is shown and the camera
        // is not opened.
        if (size >= 6) {
            ToastUtils.showShort(R.string.base_condition_morephoto);
            return;
        }
        int index = 0;
        if (size > 0) {
            try {
                // The next number comes from the suffix of the last picture's pic_id. For example,
                // "X_2" gives 3. If the id has no parsable suffix, the index stays 0.
                index = Integer.parseInt(carPictureDaoBeans.get(size - 1).getPic_id().split("_")[1]) + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Postcard postcard = ARouter.getInstance().build("/camera/camera_act");
        // completion fills in the routed destination class, so the activity can be started with
        // startActivityForResult and request code 10001 instead of through ARouter navigation.
        LogisticsCenter.completion(postcard);
        Class<?> destination = postcard.getDestination();
        currentEditDetectPicName = detectitemid + "_" + index;
        Intent intent = new Intent(mView.getActivity(), destination);
        intent.putExtra("camera_type", 1);
        // Pictures go under Config.PicPath followed by "<masterId>/<informationId>/".
        intent.putExtra("pic_path", Config.PicPath + mModel.getMasterId() + "/" + mModel.getInformationId
                () + "/");
        intent.putExtra("pic_name", areaDefectsBean.getDetectitemid() + "_" + index);
        intent.putExtra("pic_key", areaDefectsBean.getDetectitemid());
        mView.getActivity().startActivityForResult(intent, 10001);
    }

    //底部点击正常 切换页面
    private void normal() {
        // Same flow as the right-hand button for detect type 17.
        if (isLast()) {
            //保存各分页的状态至本地
            if (!checkAndSaveData()) return;
            mView.showFinishDialog();
        } else {
            switchTab(currentIndex + 1);
        }
    }

    public int getCustomerType() {
        int informationId = mModel.getInformationId();
        int masterId = mModel.getMasterId();
        CarInformationBean carInfo = mModel.getCarInfo(informationId, masterId);
        String checkCarInfoC2B = carInfo.getCheckCarInfoC2B();
        int customer_type = -1;
        // Any exception while parsing or reading the CheckCarInfoC2B JSON leaves the result at -1.
        try {
            CheckCarInfoC2B checkCarInfoC2B1 = new Gson().fromJson(checkCarInfoC2B,
                    CheckCarInfoC2B.class);
            customer_type = checkCarInfoC2B1.getCustomer_type();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return customer_type;
    }

    public void uploadBMWData() {
        CarInformationBean carInfo = mModel.getCarInfo(mModel.getInformationId(), mModel.getMasterId());
        // Hands the whole car record to the B2B upload manager under the tag "BMWJC".
        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(mContext, carInfo, "BMWJC");
    }

    /**
     * 获取宝马轮胎列表，已有缓存时直接回调
     */
    public void getTireList(final IDefectionViewController.Callback call) {
        if (mBMWTireListBean != null) {
            call.onCall(mBMWTireListBean);
            return;
        }

        String path = "sys/bmw_detect_info";
        HashMap<String, Integer> params = new HashMap<>();
        // Sends a GET with task code 10 and no parameters. Only success stores the result and
        // invokes call.
        executeGet(path, 10, params, new TypeToken<BaseResponseVo<BMWTireListBean>>() {
        }, new NetCallback<BMWTireListBean>() {
            @Override
            public void onSuccess(BMWTireListBean mBMWTireBean) {
                mBMWTireListBean = mBMWTireBean;
                call.onCall(mBMWTireListBean);
            }
        });
    }

    interface NetCallback<T> {
        void onSuccess(T resp);
    }

    /**
     * Unlike executeGet, this binds the request to the activity lifecycle until DESTROY and passes
     * the raw emitted object to the callback.
     */
    private <T> void executePost(String path, int taskCode, Map params, TypeToken<T>
            type, final NetCallback callback) {
        ApiRxWrapper.getInstances().excutePost(path, params, type)
                .compose(getActivityLifecycleProvider()
                .bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object baseResponseVo) {
                        callback.onSuccess(baseResponseVo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.d(t.getMessage());
                        Log.e("token", "onError" + t);
                        // NetException, UnkownException and JsonFormatException each lead to a
                        // toast through dealErrorMsg. APIException shows no message here.
                        if (t instanceof APIException) {
                            APIException apiException = (APIException) t;
                            if (apiException.code != 402) {
                                int code = apiException.code;
                            }
                        } else if (t instanceof NetException) {
                            NetException netException = (NetException) t;
                            dealErrorMsg(netException.code, taskCode, t.getMessage());
                        } else if (t instanceof UnkownException) {
                            UnkownException exception = (UnkownException) t;
                            dealErrorMsg(exception.code, taskCode, t.getMessage());
                        } else if (t instanceof JsonFormatException) {
                            JsonFormatException exception = (JsonFormatException) t;
                            dealErrorMsg(exception.code, taskCode, t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public <T> void executeGet(String path, int taskCode, Map params, TypeToken<T>
            type, final NetCallback callback) {
        ApiRxWrapper.getInstances().excuteGet(path, params, type).subscribe(new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object baseResponseVo) {
                // Unwraps the BaseResponseVo and passes only res_data on. Its runtime type follows
                // the TypeToken the caller supplied.
                BaseResponseVo responseVo = (BaseResponseVo) baseResponseVo;
                callback.onSuccess(responseVo.getRes_data());
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.d(t.getMessage());
                if (t instanceof APIException) {
                    APIException apiException = (APIException) t;
                    if (apiException.code != 402) {
                        int code = apiException.code;
                    }
                } else if (t instanceof NetException) {
                    NetException netException = (NetException) t;
                    dealErrorMsg(netException.code, taskCode, t.getMessage());
                } else if (t instanceof UnkownException) {
                    UnkownException exception = (UnkownException) t;
                    dealErrorMsg(exception.code, taskCode, t.getMessage());
                } else if (t instanceof JsonFormatException) {
                    JsonFormatException exception = (JsonFormatException) t;
                    dealErrorMsg(exception.code, taskCode, t.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void dealErrorMsg(int code, int taskCode, String msg) {
        // Codes 1006 and 1007 pick the timeout toast, and every other code gets the generic
        // network-error toast.
        if (code == 1006 || code == 1007) {
            ToastUtils.showShort("请求超时，请检查网络");
        } else {
            ToastUtils.showShort("网络请求异常,请检查网络");
        }
    }

    private LifecycleProvider getActivityLifecycleProvider() {
        // Returns null when mContext is null or is not a LifecycleProvider.
        return mContext != null && mContext instanceof LifecycleProvider ? (LifecycleProvider)
                mContext : null;
    }
}
