/*
 * Drives the home screen: it posts the check-count and login requests, stores a login response
 * locally, recovers interrupted uploads, and downloads the city list, check configurations and
 * defect table. Network results come back through the BaseView callbacks, and only onResult acts
 * on them. Upload recovery runs on a worker thread. It first turns any car field stuck at 1 into
 * 3, then resets unfinished videos and starts the upload processer. The configuration download
 * takes one of two paths, chosen by the FIX_HOME flag, and both paths show the download dialog
 * and, on failure, the task error dialog.
 */
package wba.youxinpai.checkauto.honor.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.ModuleConfigure;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.data.ModuleCheckConfigBean;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.data.ModuleDefectsConfigBean;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleCommonConfig;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.ModuleAllDefectsTask;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.ModuleConfigureTask;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.util.DeviceInfo;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.login.resp.RespHomeNumBean;
import wba.youxinpai.checkauto.honor.login.resp.RespLoginBean;
import wba.youxinpai.checkauto.honor.login.task.ChangeCreditStepStartTask;
import wba.youxinpai.checkauto.honor.login.task.DownloadCityStartTask;
import wba.youxinpai.checkauto.honor.login.task.ModuleConfigureStartTask;
import wba.youxinpai.checkauto.honor.login.view.IHomeView;
import wba.youxinpai.checkauto.honor.mock.ApiRxWrapper;
import wba.youxinpai.checkauto.honor.task.IStartTask;
import wba.youxinpai.checkauto.honor.task.StartTaskManager;
import wba.youxinpai.checkauto.honor.upload.uploadchakevideo.UploadProcesser;

/**
 * mContext and mBaseView, used throughout, are inherited from BasePresenter and set by the
 * constructor through super.
 */
public class HomePresenter extends BasePresenter<IHomeView> implements BaseView {
    public HomePresenter(Context ctx, IHomeView homeActivity) {
        super(ctx, homeActivity);
    }

    /**
     * Posts params to HOME_TASK_URL with 30000 as executePost's second argument. The reply is
     * parsed as BaseResponseVo<RespHomeNumBean>, and the anonymous TypeToken subclass keeps that
     * generic type available to Gson at runtime.
     */
    public void doTaskGetCheckNum(Map<String, Object> params) {
        String url = C.taskUrl.HOME_TASK_URL;
        executePost(url, 30000, params, new TypeToken<BaseResponseVo<RespHomeNumBean>>() {
        });
    }

    /**
     * Same request as LoginPresenter.doTaskLogin, but the map takes Object values. It uses 10000
     * as the second argument and expects BaseResponseVo<RespLoginBean>.
     */
    public void doTaskLogin(Map<String, Object> map) {
        TypeToken<BaseResponseVo<RespLoginBean>> respType = new TypeToken<BaseResponseVo<RespLoginBean>>() {
        };
        executePost(C.taskUrl.LOGIN_TASK_URL, 10000, map, respType);
    }

    public void doTaskGetWeatherInfo(Map<String, Object> params) {
    }

    /**
     * reqId is not read: every result delivered here is cast to RespLoginBean and stored. Unlike
     * LoginPresenter, no navigation follows.
     */
    @Override
    public void onResult(Object data, int reqId) {
        RespLoginBean loginBean = (RespLoginBean) data;
        localizedData(loginBean);
    }

    /**
     * Copies the login profile into Master and SPUtils. Business type is fixed at 3 whatever the
     * response holds. MUtils.moduleList is set to null, so a module list cached earlier is
     * dropped. The last step logs the device id under a key built from masterid followed by
     * user_name.
     */
    private void localizedData(RespLoginBean respLoginData) {
        Master.setName(mContext, respLoginData.getUser_name());
        Master.setEmail(mContext, respLoginData.getEmail());
        Master.setBussinessType(mContext, 3);
        Master.setBusinessTypeConfig(mContext, respLoginData.getBusiness_type_config());

        Master.setUserId(mContext, respLoginData.getMasterid());
        Master.setCityId(mContext, respLoginData.getCityid());

        Master.setToken(mContext, respLoginData.getChake_app_token());
        Master.setFunctionList(mContext, respLoginData.getFunctions());
        Master.setMobile(mContext, respLoginData.getMobile());
        Master.setModuleList(mContext, respLoginData.getModules());
        Master.setUserAvater(mContext, respLoginData.getUser_pic());
        Master.setGroupId(mContext, respLoginData.getGroup_id());
        Master.setClassId(mContext, respLoginData.getClass_id());
        Master.setMasterName(mContext, respLoginData.getMastername());
        Master.setCoach(mContext, respLoginData.getCoach());
        Master.setNewsIsView(mContext, true);

        SPUtils.getInstance().put("obd_id", respLoginData.getSerial_number());
        SPUtils.getInstance().put("order_state", respLoginData.getOrder_status());
        MUtils.moduleList = null;
        FileUtils.saveDeviceInfoLog(respLoginData.getMasterid() + respLoginData.getUser_name(), DeviceInfo.getInstance().getUniqueId(), "登录成功");
    }

    /**
     * Failures, completion and token expiry have no handling here, so a failed home request leaves
     * the view as it is.
     */
    @Override
    public void onError(String errorMsg, int errorCode) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {
    }

    /**
     * Runs on a worker thread because both steps touch the database and the second one sleeps 2 s.
     * Order matters: car fields at 1 are moved to 3 before video statuses are reset and the upload
     * processer is started, so no car is left at 1 when uploading restarts.
     */
    public void retryUpload() {
        ExecutorUtils.runInSubThred(new Runnable() {
            @Override
            public void run() {
                resetUploadingToFail();
                reuploadUnCompletedVideos();
            }
        });
    }

    /**
     * Loads every car of the current master. In M1–M25, gps_state and M27–M31, a value of 1
     * becomes 3, and all other values stay unchanged. Each car is written back with updateCarInfo
     * even when nothing changed. Example: M1=1, M2=2, gps_state=1 becomes M1=3, M2=2, gps_state=3.
     */
    private void resetUploadingToFail() {
        List<CarInformationBean> allUploadingCars = CarInformationHelper.getInstance().queryAllCarInfos(Master.getMasterId());

        // state 1 (uploading) is reset to 3 (failed)
        for (CarInformationBean carInformationBean : allUploadingCars) {
            if (carInformationBean.getM1() == 1) {
                carInformationBean.setM1(3);
            }

            if (carInformationBean.getM2() == 1) {
                carInformationBean.setM2(3);
            }

            if (carInformationBean.getM3() == 1) {
                carInformationBean.setM3(3);
            }

            if (carInformationBean.getM4() == 1) {
                carInformationBean.setM4(3);
            }
            if (carInformationBean.getM5() == 1) {
                carInformationBean.setM5(3);
            }
            if (carInformationBean.getM6() == 1) {
                carInformationBean.setM6(3);
            }
            if (carInformationBean.getM7() == 1) {
                carInformationBean.setM7(3);
            }
            if (carInformationBean.getM8() == 1) {
                carInformationBean.setM8(3);
            }
            if (carInformationBean.getM9() == 1) {
                carInformationBean.setM9(3);
            }
            if (carInformationBean.getM10() == 1) {
                carInformationBean.setM10(3);
            }
            if (carInformationBean.getM11() == 1) {
                carInformationBean.setM11(3);
            }
            if (carInformationBean.getM12() == 1) {
                carInformationBean.setM12(3);
            }
            if (carInformationBean.getM13() == 1) {
                carInformationBean.setM13(3);
            }
            if (carInformationBean.getM14() == 1) {
                carInformationBean.setM14(3);
            }
            if (carInformationBean.getM15() == 1) {
                carInformationBean.setM15(3);
            }
            if (carInformationBean.getM16() == 1) {
                carInformationBean.setM16(3);
            }
            if (carInformationBean.getM17() == 1) {
                carInformationBean.setM17(3);
            }
            if (carInformationBean.getM18() == 1) {
                carInformationBean.setM18(3);
            }
            if (carInformationBean.getM19() == 1) {
                carInformationBean.setM19(3);
            }
            if (carInformationBean.getM20() == 1) {
                carInformationBean.setM20(3);
            }
            if (carInformationBean.getGps_state() == 1) {
                carInformationBean.setGps_state(3);
            }
            if (carInformationBean.getM21() == 1) {
                carInformationBean.setM21(3);
            }
            if (carInformationBean.getM22() == 1) {
                carInformationBean.setM22(3);
            }
            if (carInformationBean.getM23() == 1) {
                carInformationBean.setM23(3);
            }
            if (carInformationBean.getM24() == 1) {
                carInformationBean.setM24(3);
            }
            if (carInformationBean.getM25() == 1) {
                carInformationBean.setM25(3);
            }
            if (carInformationBean.getM27() == 1) {
                carInformationBean.setM27(3);
            }
            if (carInformationBean.getM28() == 1) {
                carInformationBean.setM28(3);
            }
            if (carInformationBean.getM29() == 1) {
                carInformationBean.setM29(3);
            }
            if (carInformationBean.getM30() == 1) {
                carInformationBean.setM30(3);
            }
            if (carInformationBean.getM31() == 1) {
                carInformationBean.setM31(3);
            }
            CarInformationHelper.getInstance().updateCarInfo(carInformationBean);
        }
    }

    /**
     * Cars come from the helper's confirmed-with-video query, filtered by the current master id
     * and business type. For each car, every video whose status is not 4 is set to 2, and the
     * whole list is saved back. Example: statuses [4, 1, 3] become [4, 2, 2].
     */
    private void reuploadUnCompletedVideos() {
        // 遍历已确认且有视频的车辆，将未完成的视频状态重置
        List allCars = CarInformationHelper.getInstance().queryAllCarInfosHasConfirmedAndHasVideo(Master.getMasterId(),
                Master.getBussinessType());

        // Collects one task id per line for the single summary log written after the loop; each
        // car also gets its own car log entry.
        StringBuilder sb = new StringBuilder();
        for (CarInformationBean carInfo : (List<CarInformationBean>) allCars) {
            List<VideoItemBean> videos = VideoInfoHelper.getInstance().getAllVideoInfos(Master.getMasterId(), carInfo.getId());
            for (VideoItemBean item : videos) {
                if (item.getStatus() != 4)
                    item.setStatus(2);
            }
            VideoInfoHelper.getInstance().updateVideoListStatus(videos);
            if (videos != null) {
                sb.append(carInfo.getTask_id()).append("\n");
            }
            FileUtils.saveCarLog(carInfo.getTask_id(), "UiHome-->重置视频状态未上传完成-->【上传中】");
        }
        LogUtils.i("UiHome", TextUtils.concat("读取视频未上传完的车辆列表: 数量=" + allCars.size() + "\n" + sb.toString()).toString());
        // The 2 s pause comes before the processer is installed and started. If the thread is
        // interrupted during the pause, the stack trace is printed and the upload is not started.
        try {
            Thread.sleep(2000);
            // The singleton must be set on the call manager first, because initAndStartUpload is
            // reached through getUploadProcesser().
            Master.getCallManager().setUploadProcesser(UploadProcesser.getInstance());
            Master.getCallManager().getUploadProcesser().initAndStartUpload(Master.getMasterId(),
                    Master.getBussinessType());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用RxJava的方式下载配置文件
     */
    private void loadModuleDataByRxJava() {
        // The stored city version ("0" when none was saved) is sent as version. The key is
        // rewritten only inside apply, after all four responses report success.
        String cityVersion = SPUtils.getInstance().getString("CKCityVersion", "0");
        Map<String, Object> params = new HashMap<>();
        params.put("version", cityVersion);
        Observable<BaseResponseVo<DownloadCityStartTask.CityUpdateData>> cityObservable = ApiRxWrapper
                .getInstances()
                .excutePost("sys/city_list", params, new TypeToken<BaseResponseVo<DownloadCityStartTask.CityUpdateData>>() {
                });


        // Only getFuelType of reqFuel and reqElec is read below, as check_fuel_type 1 and 2.
        ModuleConfigurePar.Req reqFuel = new ModuleConfigurePar.Req();
        reqFuel.setModuleType(1);
        reqFuel.setFuelType(1);
        ModuleConfigurePar.Req reqElec = new ModuleConfigurePar.Req();
        reqElec.setModuleType(1);
        reqElec.setFuelType(2);
        ModuleConfigurePar.Req reqServer = new ModuleConfigurePar.Req();
        reqServer.setModuleType(2);

        ModuleConfigure.get().clearModuleTask();
        ModuleConfigure.get().registerModuleTask(new ModuleAllDefectsTask(),new ModuleConfigureTask());

        // Both configuration requests post to COMMON_CHECK_CONFIG_FILE. They differ only in
        // check_fuel_type and in the stored version key they send, and every value is sent as a
        // string.
        Map<String, Object> paramFuel = new HashMap<>();
        paramFuel.put("check_fuel_type", String.valueOf(reqFuel.getFuelType()));
        paramFuel.put("version", String.valueOf(SPUtils.getInstance().getInt("module_fuel_vehicle")));
        Observable<BaseResponseVo<ModuleCheckConfigBean>> fuelObservable = ApiRxWrapper
                .getInstances()
                .excutePost(C.taskUrl.COMMON_CHECK_CONFIG_FILE, paramFuel,
                        new TypeToken<BaseResponseVo<ModuleCheckConfigBean>>() {
                        });

        Map<String, Object> paramEle = new HashMap<>();
        paramEle.put("check_fuel_type", String.valueOf(reqElec.getFuelType()));
        paramEle.put("version", String.valueOf(SPUtils.getInstance().getInt("module_electric_vehicle")));
        Observable<BaseResponseVo<ModuleCheckConfigBean>> eleObservable = ApiRxWrapper
                .getInstances()
                .excutePost(C.taskUrl.COMMON_CHECK_CONFIG_FILE, paramEle,
                        new TypeToken<BaseResponseVo<ModuleCheckConfigBean>>() {
                        });

        // The defect-table request carries only its stored version, read from the all_defects key.
        Map<String, Object> paramAllDefect = new HashMap<>();
        paramAllDefect.put("version", String.valueOf(SPUtils.getInstance().getInt("all_defects")));
        Observable<BaseResponseVo<ModuleDefectsConfigBean>> allDefectsObservable = ApiRxWrapper
                .getInstances()
                .excutePost(C.taskUrl.COMMON_ALL_DEFECTS_CONFIG_FILE, paramAllDefect,
                        new TypeToken<BaseResponseVo<ModuleDefectsConfigBean>>() {
                        });

        // combineLatest calls apply once each of the four sources has emitted, and an error from
        // any source goes to onError instead. apply returns false with nothing saved when any
        // response reports failure. In that case the stored versions stay the same, and the next
        // run asks with the same versions.
        Observable.combineLatest(cityObservable, fuelObservable, eleObservable, allDefectsObservable, new Function4<BaseResponseVo<DownloadCityStartTask.CityUpdateData>, BaseResponseVo<ModuleCheckConfigBean>, BaseResponseVo<ModuleCheckConfigBean>, BaseResponseVo<ModuleDefectsConfigBean>, Boolean>() {
            @Override
            public Boolean apply(BaseResponseVo<DownloadCityStartTask.CityUpdateData> cityVo, BaseResponseVo<ModuleCheckConfigBean> fuelVo, BaseResponseVo<ModuleCheckConfigBean> eleVo, BaseResponseVo<ModuleDefectsConfigBean> allDefectsVo) throws Exception {
                boolean errorOccurred = !cityVo.isSuccess() || !fuelVo.isSuccess() || !eleVo.isSuccess() || !allDefectsVo.isSuccess();
                FileUtils.saveCarLog(0, "combineLatest1 " + errorOccurred);
                Log.e("-------", "combineLatest1 " + errorOccurred);
                if (errorOccurred) {
                    return false;
                }

                // 1.save city list
                boolean citySucc = new DownloadCityStartTask().saveDB(cityVo.getRes_data());
                SPUtils.getInstance().put("CKCityVersion", cityVo.getRes_data().getVersion());

                // 2.save filename:module_configure_fuel.txt
                boolean obdFuelSucc = ModuleCommonConfig.save(GsonUtil.GsonString(fuelVo),
                        ModuleCommonConfig.MODULE_CONFIGURE_TABLE_DIR, "module_configure_fuel.txt");
                SPUtils.getInstance().put("module_fuel_vehicle", fuelVo.getRes_data().getVersion());
                // 3.save filename: module_configure_electric.txt
                boolean obdEleSucc = ModuleCommonConfig.save(GsonUtil.GsonString(eleVo),
                        ModuleCommonConfig.MODULE_CONFIGURE_TABLE_DIR, "module_configure_electric.txt");
                SPUtils.getInstance().put("module_electric_vehicle", eleVo.getRes_data().getVersion());
                // 4.save filename: all_defects_table.txt
                boolean allDefectSucc = ModuleCommonConfig.save(GsonUtil.GsonString(allDefectsVo),
                        ModuleCommonConfig.MODULE_CONFIGURE_TABLE_DIR, "all_defects_table.txt");
                SPUtils.getInstance().put("all_defects", allDefectsVo.getRes_data().getVersion());

                // Runs only after all files are saved; its result is part of the final success
                // check.
                ChangeCreditStepStartTask changeCreditStepStartTask = new ChangeCreditStepStartTask();
                boolean is2b0Succ = changeCreditStepStartTask.updateCarInfoCredCheckStep();

                FileUtils.saveCarLog(0, "combineLatest2 " + citySucc + " " + obdFuelSucc + " " + obdEleSucc + " " + allDefectSucc + " " + is2b0Succ);
                Log.e("-------", "combineLatest2 " + citySucc + " " + obdFuelSucc + " " + obdEleSucc + " " + allDefectSucc + " " + is2b0Succ);
                // True only when the city list, both configuration files, the defect table and the
                // credit-step update all succeed. A single false, for example obdFuelSucc, yields
                // false, and onNext then shows the error dialog.
                if (!citySucc || !obdFuelSucc || !obdEleSucc || !obdEleSucc || !allDefectSucc || !is2b0Succ) {
                    return false;
                }
                return true;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog opens at subscription time, before any response arrives.
                        mBaseView.showDownloadDialog();
                    }

                    @Override
                    public void onNext(Boolean returnFlag) {
                        mBaseView.dismissDownloadDialog();
                        // The dialog is dismissed on every emission; only a false result also
                        // shows the error dialog.
                        if (Boolean.FALSE.equals(returnFlag)) {
                            mBaseView.showTaskErrorDialog(false);
                        }
                    }

                    // Reached by a failed request or by an exception thrown inside apply; the
                    // dialog is closed and the error dialog shown.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("-------", "combineLatest " + e.getMessage());
                        mBaseView.dismissDownloadDialog();
                        mBaseView.showTaskErrorDialog(false);
                    }

                    @Override
                    public void onComplete() {
                        // Dismissed again on completion; onNext has usually closed it already.
                        mBaseView.dismissDownloadDialog();
                    }
                });
    }

    /**
     * 下载城市列表、模块配置及缺陷配置文件
     */
    public void loadModuleTask() {
        // FIX_HOME, false when unset, selects the RxJava path and returns early. Otherwise the
        // three start tasks are queued by class name in StartTaskManager.
        if (SPUtils.getInstance().getBoolean("FIX_HOME", false)) {
            loadModuleDataByRxJava();
            return;
        }
        // The manager is obtained through get() on every call, so it is reset before this call's
        // tasks and listener are added.
        StartTaskManager.get().reset();
        StartTaskManager.get().add(DownloadCityStartTask.class.getName());
        StartTaskManager.get().add(ModuleConfigureStartTask.class.getName());
        StartTaskManager.get().add(ChangeCreditStepStartTask.class.getName());
        // Shows the download dialog on start and ignores per-task progress. The dialog is
        // dismissed on completion or error, and only an error also shows the task error dialog.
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
            }

            @Override
            public void onError(Exception e) {
                mBaseView.dismissDownloadDialog();
                mBaseView.showTaskErrorDialog(false);
            }
        });
        StartTaskManager.get().start(null);
    }

}
