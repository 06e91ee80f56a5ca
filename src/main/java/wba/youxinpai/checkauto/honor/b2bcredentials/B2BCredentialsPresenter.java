/*
 * Runs the credentials-and-paperwork step of a B2B vehicle inspection, moving through a sequence
 * of parts whose progress is kept as a comma-separated status string on the car record.
 * filterAreaDefectsList must run first: it resumes at the part marked "2", parses the stored
 * licence JSON into licenseInfoBean, and builds the model's configuration from it. After that,
 * mCruSectionBean, getIntroducePic and the pager callbacks work on the current part's photos.
 * Clicks lead to shooting, deleting, retaking or advancing, and gotoNextItem checks the required
 * photos and the view's data before it updates step statuses. Recognition results from the camera
 * come back through updateScanInfo into licenseInfoBean, and saveCarBaseInfo writes that bean back
 * to the record as JSON.
 */
package wba.youxinpai.checkauto.honor.b2bcredentials;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import wba.youxinpai.chake.library.utils.DateUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.carcheck.base.BasePresenter;
import wba.youxinpai.checkauto.honor.carcheck.bean.SectionBean;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

/**
 * <p>
 * B2B证件手续列表presenter
 */
public class B2BCredentialsPresenter extends B2BCredentialsContract.Presenter implements
        View.OnClickListener, ViewPager.OnPageChangeListener, ViewChangedCallback {

    /**
     * Section for the current part. It is replaced whenever the model's configuration or part
     * changes, and picIsFas, getIntroducePic and the camera launch all read it.
     */
    private SectionBean mCruSectionBean; // 当前的页面
    /**
     * Licence details edited by the view and by scan results. saveCarBaseInfo serializes them into
     * the car record's base info.
     */
    public LicenseInfoB2BBean licenseInfoBean;
    private static final String TAG = B2BLSCredentialsActivity.class.getSimpleName();
    /**
     * Number of photos found by the last getIntroducePic query. The pager shows one introduction
     * image in front of them.
     */
    public int defectpicSiz = 0;
    /**
     * Pager index. 0 is the introduction image, and n (n ≥ 1) is the photo at index n-1 of the
     * reversed list in sectionPicBeen.
     */
    public int currentPicPosition = 0;
    /**
     * Photo under the pager's current page. The delete dialog acts on it.
     */
    private SectionPicBean curSectionPicBean;
    /**
     * Photos from the last query, kept in the reversed order the pager shows.
     */
    private List<SectionPicBean> sectionPicBeen;
    /**
     * Copied from the record's is_new flag. The value 1 selects the new-car branches in onChanged
     * and checkCarRegisterDate.
     */
    public int isnew;
    /**
     * Engine number as loaded in filterAreaDefectsList and not updated afterwards. saveCarBaseInfo
     * compares against it.
     */
    private String mEngine_no;

    // 点击间隔超过500毫秒才当作一次新的点击
    public static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Time of the last accepted click. With clicks at 1000, 1400 and 1600 ms, the one at 1400 is
     * ignored (400 ≤ 500), and the one at 1600 is measured from 1000 and accepted (600 > 500).
     */
    private long lastClickTime = 0;

    // 传给 setResumefromwhere 的来源：默认（拍照）
    public static final int FROM_DEFAULT = 0;

    // 来源：删除图片
    public static final int FROM_DELETE = 1;

    // 来源：重拍
    public static final int FROM_RETRY = 2;

    /*
     * 判断当前选择的模块下的所有必拍细节项是否都已拍照
     */
    @Override
    public boolean picIsFas() {
        // Checks each item whose isFas flag is 1 for a stored photo in the current part. It stops
        // at the first missing one and shows a toast with its title, so later missing items are
        // not reported.
        ArrayList<AreaDefectsBean> list = mCruSectionBean.getAreaBeansList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsFas() == 1) {
                SectionPicBean sectionPic = mModel
                        .querySectionPic(Master.getMasterId(), mModel.getInformation_id(),
                                String.valueOf(list.get(i).getFileType()));

                // A null lookup means no photo is stored for that item's file type.
                if (sectionPic == null) {
                    ToastUtils.showLongSafe(list.get(i).getTitle() + "未拍摄完成");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 继续上传任务
     */
    @Override
    public void uploadData() {
        // Marks the current part as 1 before reading the record, so the bean handed to the
        // uploader already carries the updated step string.
        saveItemStepStatus(1);

        int masterId = Master.getMasterId();
        CarInformationBean bean = mModel.getCarInformationBean(masterId, mModel.getInformation_id());
        // The record goes to the B2B upload manager under the module key "ZJSX", and then the view
        // is asked to move on.
        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(mContext, bean, "ZJSX");
        mView.goNextView();
    }

    @Override
    public int getCurUploadStatus() {
        // Returns 1 whatever the state.
        return 1;
    }

    @Override
    public void filterAreaDefectsList() {
        CarInformationBean carInfoBean = mModel
                .getCarInformationBean(Master.getMasterId(), mModel.getInformation_id());

        // The step string holds one status per part, and the index of the first "2" becomes the
        // current part. For example, "1,1,2,0" selects part 2. If no entry is "2", the model's
        // part is left as it was.
        String check_cred_step = carInfoBean.getCheck_cred_step();
        String[] sp = check_cred_step.split(",");
        for (int i = 0; i < sp.length; i++) {
            if (sp[i].equals("2")) {
                mModel.setPart(i);
                break;
            }
        }

        // Empty base info yields a fresh bean, so later code can read licenseInfoBean without a
        // null check.
        String carInfo = carInfoBean.getCar_base_info();
        if (!TextUtils.isEmpty(carInfo)) {
            licenseInfoBean = GsonUtil.getGson().fromJson(carInfo, LicenseInfoB2BBean.class);
        } else {
            licenseInfoBean = new LicenseInfoB2BBean();
        }
        isnew = carInfoBean.getIs_new();

        mEngine_no = licenseInfoBean.getEngine_no();
        // The configuration depends on the licence flags and the new-car flag, so it is built only
        // after licenseInfoBean is set. getAreaDefectList then reads the current part from it.
        mModel.initConfigs(createB2BCredentialsReq(licenseInfoBean, isnew));
        mCruSectionBean = mModel.getAreaDefectList();
    }

    /**
     * 刷新data数据
     */
    @Override
    public void refreshCredData() {
        // Called after the model's part changes, so the section matches the new part.
        mCruSectionBean = mModel.getAreaDefectList();
    }

    /**
     * 保存当前项信息
     */
    @Override
    public void saveInfoStatus() {
        CarInformationBean bean = mModel.getCarInformationBean(Master.getMasterId(), mModel.getInformation_id());

        // Works like saveItemStepStatus(2), but also sets M15 to 4 and updates the module status.
        // For example, "1,1,1" with part 1 becomes "1,2,1".
        String check_item_step = bean.getCheck_cred_step();
        // M15 is set on the bean before updateCarInfoModuleStatus receives it.
        bean.setM15(4);

        String[] sp = check_item_step.split(",");
        sp[mModel.getPart()] = "2";
        StringBuilder sBuffer = new StringBuilder();
        for (int i = 0; i < sp.length; i++) {
            sBuffer.append(sp[i]);
            sBuffer.append(",");
        }
        // Drops the trailing comma left by the loop.
        check_item_step = sBuffer.substring(0, sBuffer.length() - 1);
        bean.setCheck_cred_step(check_item_step);
        //按照能力类修改M15状态
        mModel.updateCarInfoModuleStatus("ZJSX", bean);

        //修改证件手续步骤状态
        mModel.updateCarInfoCredCheckStep(bean);
    }

    /**
     * Writes the status into the current part's slot and persists only the step field. For
     * example, "2,0,0" with part 0 and status 1 becomes "1,0,0". The part index must be below the
     * number of entries, and String.split drops trailing empty entries when it counts them.
     */
    @Override
    public void saveItemStepStatus(int status) {
        CarInformationBean bean = mModel.getCarInformationBean(Master.getMasterId(), mModel.getInformation_id());

        String check_item_step = bean.getCheck_cred_step();
        String[] sp = check_item_step.split(",");
        sp[mModel.getPart()] = status + "";
        StringBuilder sBuffer = new StringBuilder();
        for (int i = 0; i < sp.length; i++) {
            sBuffer.append(sp[i]);
            sBuffer.append(",");
        }
        check_item_step = sBuffer.substring(0, sBuffer.length() - 1);
        bean.setCheck_cred_step(check_item_step);

        mModel.updateCarInfoCredCheckStep(bean);
    }

    /**
     * Writes the text through FileUtils, keyed by the record's task id.
     */
    @Override
    public void saveCarLog(String log) {
        CarInformationBean bean = mModel.getCarInformationBean(Master.getMasterId(), mModel.getInformation_id());
        FileUtils.saveCarLog(bean.getTask_id(), log);
    }

    /**
     * 保存车辆基本信息，发动机号变化时清空维保信息
     */
    @Override
    public void saveCarBaseInfo() {
        CarInformationBean bean = mModel.getCarInformationBean(Master.getMasterId(), mModel.getInformation_id());
        // The current licence bean is serialized before the comparison, so the saved JSON always
        // holds the latest edits.
        bean.setCar_base_info(GsonUtil.getGson().toJson(licenseInfoBean));
        // Maintenance info is cleared only when an engine number existed at load time and the
        // current one differs from it. For example, loaded "A1" and edited to "B2" clears it,
        // while loaded "" never does.
        if (!TextUtils.isEmpty(mEngine_no) && null != licenseInfoBean
                && !mEngine_no.equals(licenseInfoBean.getEngine_no())) {
            bean.setWeibao("");
            mModel.updateCarWeiBaoInfo(bean);
        }
        mModel.updateCarBaseInfo(bean);
    }

    /*
     * 进入下一个细节项,如果是最后一个，直接提示完成
     */
    @Override
    public boolean gotoNextItem() {
        // The checks run in order: required photos first, then the view's item data. The step is
        // marked only after both pass.
        if (!picIsFas()) {
            return false;
        }

        //保存当前细节项信息
        if (!mView.getOptionItemData()) {
            return false;
        }

        // Whatever comes next starts on the introduction page.
        currentPicPosition = 0;

        // The current part is marked 1 before branching, so the last part also ends marked 1.
        saveItemStepStatus(1);

        if (mModel.isLastPart()) {
            // The date check only shows a toast (factory and registration dates must be within
            // three years). The finish dialog appears either way.
            if (!checkCarRegisterDate()) {
                ToastUtils.showLongSafe("出厂日期与注册日期需在三年之内");
            }
            mView.showFinishDialog();
        } else {
            // The next part is marked 2, so filterAreaDefectsList resumes there when it runs
            // again.
            mModel.nextPart();
            saveItemStepStatus(2);
            refreshCredData();
            mView.showShowPage();
            mView.onOptionsViewChanged();
        }
        return true;
    }

    /**
     * Returns true for new cars. Otherwise it returns true only when first_register_date is later
     * than registration_date by at most 3 × 365 days. For example, 2018-01-01 and then 2020-06-01
     * is about 2.4 years, so true. If the dates are equal, or the first is earlier, it returns
     * false.
     */
    private boolean checkCarRegisterDate() {
        //如果是个新车，直接返回true
        CarInformationBean informationBean = mModel
                .getCarInformationBean(Master.getMasterId(), mModel.getInformation_id());
        if (informationBean != null && informationBean.getIs_new() == 1) {
            return true;
        }
        //首次注册日期需晚于出厂日期且在三年内
        String first_register_date = licenseInfoBean.getFirst_register_date();
        String current_register_date = licenseInfoBean.getRegistration_date();
        if (formatDate(first_register_date) - formatDate(current_register_date) > 0) {
            // Casting the first factor to long makes the whole product long. In int,
            // 1000×60×60×24×365 = 31,536,000,000 would overflow. The limit is 94,608,000,000 ms.
            if (formatDate(first_register_date) - formatDate(current_register_date) > (long) 1000 * 60 * 60 * 24 * 365
                    * 3) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses yyyy-MM-dd in the default time zone and returns epoch milliseconds. On a
     * ParseException it returns 0, so an unparseable first date makes the difference negative.
     */
    private long formatDate(String dateString) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        } else {
            return 0;
        }
    }

    @Override
    public List<String> getIntroducePic() {
        // The first entry is the introduction drawable id as text, so photo i sits at list index
        // i+1, which matches currentPicPosition.
        ArrayList<String> mCurrentIntroducePicList = new ArrayList<>();
        mCurrentIntroducePicList.add(mCruSectionBean.getDrawableId() + "");

        // On a null result only the introduction entry is returned, and defectpicSiz and
        // curSectionPicBean keep their earlier values.
        sectionPicBeen = mModel.querySectionData();
        if (sectionPicBeen == null) {
            return mCurrentIntroducePicList;
        }
        defectpicSiz = sectionPicBeen.size();
        if (sectionPicBeen.size() > 0) {
            // Reverses the list in place. sectionPicBeen keeps that order, and onPageSelected and
            // abnormal_click index into it.
            Collections.reverse(sectionPicBeen);
            for (SectionPicBean spb : sectionPicBeen) {
                // Without a composition path, the image is the local file named after the file
                // type under the master and information folders. Otherwise the remote path is
                // converted to a URL.
                if (TextUtils.isEmpty(spb.getCompositionfilepath())) {
                    String prefix = Config.PicPath + Master.getMasterId() + "/" + mModel.getInformation_id() + "/";
                    mCurrentIntroducePicList.add(prefix + spb.getFileType() + ".jpg");
                } else {
                    mCurrentIntroducePicList
                            .add(NetUrlTransformUtil.convertImageUrl(spb.getCompositionfilepath()));
                }
            }
            // For example, currentPicPosition 2 selects sectionPicBeen index 1, and the
            // introduction page selects index 0.
            if (currentPicPosition > 0) {
                curSectionPicBean = sectionPicBeen.get(currentPicPosition - 1);
            } else {
                curSectionPicBean = sectionPicBeen.get(0);
            }

            // The last argument is true here only when photos exist. onPageSelected always passes
            // false.
            mView.updateToolbarState(currentPicPosition, defectpicSiz, true);
        } else {
            mView.updateToolbarState(currentPicPosition, defectpicSiz, false);
        }

        return mCurrentIntroducePicList;
    }

    @Override
    public void onClick(View v) {

        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentClickTime;

            int vId = v.getId();
            if (vId == R.id.back_btn) {
                // Base info is saved before leaving, so edits made on this screen persist.
                saveCarBaseInfo();
                mView.onBack();
            } else if (vId == R.id.base_abnormal_ll) {
                // Records the default source before the permission request, which leads to the
                // camera.
                mView.setResumefromwhere(FROM_DEFAULT);
                mView.requestCameraPermission();
            } else if (vId == R.id.base_normal_ll) {
                // The result is not used here. Failures surface through picIsFas toasts or through
                // the view.
                gotoNextItem();
            } else if (vId == R.id.base_delete_ll) {
                showDeleteDialog(mContext, "您是否要删除该图片！", new BasePresenter.Callback() {

                    @Override
                    public void onConfirm() {
                        // Removes the photo row, the picture rows for the file type and its "_yt"
                        // variant, and then both local files.
                        mView.setResumefromwhere(FROM_DELETE);
                        mModel.deleteSectionPicByFileId(Master.getMasterId(), mModel.getInformation_id(),
                                String.valueOf(curSectionPicBean.getFileType()));
                        mModel.deleteCarPicture(Master.getMasterId(), mModel.getInformation_id(),
                                String.valueOf(curSectionPicBean.getFileType()));
                        mModel.deleteCarPicture(Master.getMasterId(), mModel.getInformation_id(),
                                String.valueOf(curSectionPicBean.getFileType() + "_yt"));
                        try {
                            File path = new File(Config.PicPath + Master.getMasterId() + "/" +
                                    mModel.getInformation_id() + "/" + curSectionPicBean.getFileType() + "_yt.jpg");
                            path.delete();
                            path = new File(Config.PicPath + Master.getMasterId() + "/" +
                                    mModel.getInformation_id() + "/" + curSectionPicBean.getFileType() + ".jpg");
                            path.delete();

                            // If the deleted photo was on the last page, the position steps back
                            // one so it stays inside the shorter list. For example, with 3 photos
                            // at position 3, it moves to 2.
                            if (currentPicPosition == defectpicSiz) {
                                --currentPicPosition;

                            }
                            // 更新界面状态
                            mView.showShowPage();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {}
                });
            } else if (vId == R.id.base_rephone_ll) {
                // A retake goes straight to the camera with FROM_RETRY recorded, and skips the
                // permission request.
                mView.setResumefromwhere(FROM_RETRY);
                abnormal_click();
            }

            else if (vId == R.id.pop_ll_root) {
                mView.dismissPop();

            } else if (vId == R.id.title_tv) {
                mView.showPop();
            }
        }
    }

    public void abnormal_click() {
        Intent intent = null;

        // LogisticsCenter.completion fills in the route's destination class, so an explicit Intent
        // can be built and started for a result.
        Postcard postcard = ARouter.getInstance().build("/camera/camera_act");
        LogisticsCenter.completion(postcard);
        Class<?> destination = postcard.getDestination(); // 获取相机页的目标类
        intent = new Intent(mContext, destination);

        intent.putExtra("camera_type", 2);
        // Sends the current photo's picmark minus one. For example, picmark 3 sends 2, and the
        // introduction page sends 0.
        if (currentPicPosition > 0) {
            intent.putExtra("position", (sectionPicBeen.get(currentPicPosition - 1).getPicmark()) - 1);
        } else {
            intent.putExtra("position", 0);
        }
        intent.putExtra("information_id", mModel.getInformation_id());

        // 传给相机页的细节项列表，带上当前模块key
        String curModel_key = mModel.getCurModel_key();
        // Each item in the section's own list is stamped with the current module key before being
        // sent. This changes those objects in place.
        ArrayList<AreaDefectsBean> masterDrawings = mCruSectionBean.getAreaBeansList();
        if (masterDrawings != null) {
            for (AreaDefectsBean areaDefectsBean : masterDrawings) {
                areaDefectsBean.setItem_module_key(curModel_key);
            }
        }
        // mContext must be a B2BLSCredentialsActivity, because the camera is started through it
        // with request code 10005.
        intent.putExtra("masterdrawings", masterDrawings);
        ((B2BLSCredentialsActivity) mContext).startActivityForResult(intent, 10005);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {

        // Position 0 is the introduction image and keeps the previous curSectionPicBean.
        currentPicPosition = position;
        if (position != 0) {
            curSectionPicBean = sectionPicBeen.get(position - 1);
        }
        // 刷新ToolbarTitle
        mView.updateToolbarState(currentPicPosition, defectpicSiz, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public SectionPicBean getCurSectionPicBean() {
        return curSectionPicBean;
    }

    /**
     * <p>
     * 条件变化时删除当前模块已拍摄的照片并重新加载配置
     */
    @Override
    public void onChanged(int status, int navtiveYear, int licensingYear) {

        // Resets the current module when conditions change. For new cars this happens only for
        // status 1 or 2 with navtiveYear 0. For other cars it happens for status 2 to 5 whatever
        // the years. licensingYear is not read. The reset returns to the introduction page,
        // deletes photo and picture rows for the module key, rebuilds the configuration from
        // licenseInfoBean, reloads the section and refreshes the view.
        if (isnew == 1) {
            if (status == 1 || status == 2) {
                if (navtiveYear == 0) {
                    currentPicPosition = 0;
                    mModel.deleteSectionPicByItemModuleKey(Master.getMasterId(), mModel.getInformation_id(),
                            String.valueOf(mCruSectionBean.getmModel_key()));
                    mModel.deleteCarPictureByitem_module_key(Master.getMasterId(), mModel.getInformation_id(),
                            String.valueOf(mCruSectionBean.getmModel_key()));

                    mModel.initConfigs(createB2BCredentialsReq(licenseInfoBean, isnew));
                    mCruSectionBean = mModel.getAreaDefectList();

                    mView.showShowPage();
                }
            }

        } else {
            // Same reset as the new-car branch, but without the year condition.
            if (status == 2 || status == 3 || status == 4 || status == 5) {
                currentPicPosition = 0;
                mModel.deleteSectionPicByItemModuleKey(Master.getMasterId(), mModel.getInformation_id(),
                        String.valueOf(mCruSectionBean.getmModel_key()));
                mModel.deleteCarPictureByitem_module_key(Master.getMasterId(), mModel.getInformation_id(),
                        String.valueOf(mCruSectionBean.getmModel_key()));

                mModel.initConfigs(createB2BCredentialsReq(licenseInfoBean, isnew));
                mCruSectionBean = mModel.getAreaDefectList();

                mView.showShowPage();
            }
        }

    }

    @Override
    public void updateScanInfo(Intent intent) {
        // Results for another module are ignored. The item_module_key extra must be present,
        // because equals is called on it.
        String item_module_key = intent.getStringExtra("item_module_key");
        if (item_module_key.equals(mModel.getCurModel_key())) {
            String carNo = intent.getStringExtra("car_no");
            String carVin = intent.getStringExtra("car_vin");
            String engineNo = intent.getStringExtra("engine_no");
            String registerDate = intent.getStringExtra("register_date");
            String uesCharacter = intent.getStringExtra("use_character");
            String vehicleType = intent.getStringExtra("vehicle_type");
            String carOriginalColor = intent.getStringExtra("car_original_color");
            String fuelType = intent.getStringExtra("fuel_type");
            String factoryDate = intent.getStringExtra("factory_date");

            // Reads the record through CarInformationHelper directly instead of through mModel.
            CarInformationBean carInformationBean = CarInformationHelper.getInstance()
                    .queryCarInfo(Master.getMasterId(), mModel.getInformation_id());

            // 1、车牌号码
            if (!TextUtils.isEmpty(carNo) && TextUtils.isEmpty(carInformationBean.getNo())) {
                carInformationBean.setNo(carNo);
                CarInformationHelper.getInstance().updateCarInfocarNo(carInformationBean);
            }

            // 2、车辆VIN
            if (!TextUtils.isEmpty(carVin) && TextUtils.isEmpty(carInformationBean.getVin())) {
                carInformationBean.setVin(carVin);
                CarInformationHelper.getInstance().updateCarInfocarVin(carInformationBean);
            }

            // 3、发动机号
            if (TextUtils.isEmpty(engineNo)) {
                if (null != licenseInfoBean && TextUtils.isEmpty(licenseInfoBean.getEngine_no())) {
                    licenseInfoBean.setEngine_no(engineNo);
                }
            } else {
                licenseInfoBean.setEngine_no(engineNo);
            }

            // 4、注册日期
            if (TextUtils.isEmpty(registerDate)) {
                if (null != licenseInfoBean && TextUtils.isEmpty(licenseInfoBean.getFirst_register_date())) {
                    licenseInfoBean.setFirst_register_date(DateUtils.cardSimpleFormat(registerDate));
                }
            } else {
                licenseInfoBean.setFirst_register_date(DateUtils.cardSimpleFormat(registerDate));
            }

            // 5、车辆使用特性（营运|非营运|营转非|租赁|租赁公司非营运|货运）
            /*
             * x: 0 非营运、1 营运、2 营转非、3 租赁、4 租赁公司非营运、5 货运；保存的值为 x + 1
             */
            if (!TextUtils.isEmpty(uesCharacter)
                    || (null != licenseInfoBean && 0 == licenseInfoBean.getCar_use_type())) {
                // Runs when the scan has text or car_use_type is still 0. The text maps to x and
                // the stored value is x + 1. For example, "营转非" gives x 2 and stores 3. Unmatched
                // text leaves x at -1 and the type unchanged.
                int x = -1;
                switch (uesCharacter) {
                case "非营运":
                    x = 0;
                    break;
                case "营运":
                    x = 1;
                    break;
                case "营转非":
                    x = 2;
                    break;
                case "租赁":
                    x = 3;
                    break;
                case "租赁公司非营运":
                    x = 4;
                    break;
                case "货运":
                    x = 5;
                    break;
                default:
                    break;
                }
                switch (x) {
                case 0:
                    licenseInfoBean.setCar_use_type(1);
                    break;
                case 1:
                    licenseInfoBean.setCar_use_type(2);
                    break;
                case 2:
                    licenseInfoBean.setCar_use_type(3);
                    break;
                case 3:
                    licenseInfoBean.setCar_use_type(4);
                    break;
                case 4:
                    licenseInfoBean.setCar_use_type(5);
                    break;
                case 5:
                    licenseInfoBean.setCar_use_type(6);
                    break;
                }
            }

            // 6、车身颜色
            if (TextUtils.isEmpty(carOriginalColor)) {
                if (null != licenseInfoBean && (licenseInfoBean.getCar_body_color() == -1)) {
                    licenseInfoBean.setOther_car_body_color(carOriginalColor);
                    switch (carOriginalColor) {

                    case "黑色":
                        licenseInfoBean.setCar_body_color(1);
                        break;
                    case "灰色":
                        licenseInfoBean.setCar_body_color(2);
                        break;
                    case "银灰色":
                        licenseInfoBean.setCar_body_color(3);
                        break;
                    case "白色":
                        licenseInfoBean.setCar_body_color(4);
                        break;
                    case "香槟色":
                        licenseInfoBean.setCar_body_color(5);
                        break;
                    case "黄色":
                        licenseInfoBean.setCar_body_color(6);
                        break;
                    case "橙色":
                        licenseInfoBean.setCar_body_color(7);
                        break;
                    case "红色":
                        licenseInfoBean.setCar_body_color(8);
                        break;
                    case "粉红色":
                        licenseInfoBean.setCar_body_color(9);
                        break;
                    case "紫色":
                        licenseInfoBean.setCar_body_color(10);
                        break;
                    case "蓝色":
                        licenseInfoBean.setCar_body_color(11);
                        break;
                    case "绿色":
                        licenseInfoBean.setCar_body_color(12);
                        break;
                    case "咖啡色":
                        licenseInfoBean.setCar_body_color(13);
                        break;
                    case "多彩色":
                        licenseInfoBean.setCar_body_color(14);
                        break;
                    case "棕色":
                        licenseInfoBean.setCar_body_color(16);
                        break;
                    case "其它":
                        licenseInfoBean.setCar_body_color(15);
                    default:
                        licenseInfoBean.setCar_body_color(15);
                        licenseInfoBean.setOther_car_body_color("其它");
                        break;
                    }
                }
            } else {

                // The scanned name is stored as the other-colour text before mapping. For example,
                // "香槟色" gives 5 and keeps its name, and an unknown name gives 15 and "其它".
                licenseInfoBean.setOther_car_body_color(carOriginalColor);
                switch (carOriginalColor) {
                case "黑色":
                    licenseInfoBean.setCar_body_color(1);
                    break;
                case "灰色":
                    licenseInfoBean.setCar_body_color(2);
                    break;
                case "银灰色":
                    licenseInfoBean.setCar_body_color(3);
                    break;
                case "白色":
                    licenseInfoBean.setCar_body_color(4);
                    break;
                case "香槟色":
                    licenseInfoBean.setCar_body_color(5);
                    break;
                case "黄色":
                    licenseInfoBean.setCar_body_color(6);
                    break;
                case "橙色":
                    licenseInfoBean.setCar_body_color(7);
                    break;
                case "红色":
                    licenseInfoBean.setCar_body_color(8);
                    break;
                case "粉红色":
                    licenseInfoBean.setCar_body_color(9);
                    break;
                case "紫色":
                    licenseInfoBean.setCar_body_color(10);
                    break;
                case "蓝色":
                    licenseInfoBean.setCar_body_color(11);
                    break;
                case "绿色":
                    licenseInfoBean.setCar_body_color(12);
                    break;
                case "咖啡色":
                    licenseInfoBean.setCar_body_color(13);
                    break;
                case "多彩色":
                    licenseInfoBean.setCar_body_color(14);
                    break;
                case "棕色":
                    licenseInfoBean.setCar_body_color(16);
                    break;
                case "其它":
                    licenseInfoBean.setCar_body_color(15);
                    break;
                default:
                    licenseInfoBean.setCar_body_color(15);
                    licenseInfoBean.setOther_car_body_color("其它");
                    break;
                }
            }

            // 8、出厂日期
            if (TextUtils.isEmpty(factoryDate)) {
                if (null != licenseInfoBean && TextUtils.isEmpty(licenseInfoBean.getRegistration_date())) {
                    licenseInfoBean.setRegistration_date(DateUtils.cardSimpleFormat(factoryDate));
                }
            } else {
                licenseInfoBean.setRegistration_date(DateUtils.cardSimpleFormat(factoryDate));
            }

            // Persists the bean, which can clear maintenance info, and then asks the view to
            // redraw its options.
            saveCarBaseInfo();
            mView.onOptionsViewChanged();

            // The same summary is written to the log and to the car log under the record's task
            // id.
            LogUtils.i("识别",
                    TextUtils.concat("证件手续拍照识别信息：carNo="
                            + carNo + ", vin=" + carVin + ", engineNo="
                            + engineNo + ", registerDate=" + registerDate + ", use_character="
                            + uesCharacter + ", vehicle_type=" + vehicleType
                            + ", car_original_color=" + carOriginalColor + ", fuel_type="
                            + fuelType + ", factory_date=" + factoryDate).toString());

            FileUtils.saveCarLog(carInformationBean.getTask_id(), TextUtils.concat("证件手续拍照识别信息：carNo="
                    + carNo + ", vin=" + carVin + ", engineNo="
                    + engineNo + ", registerDate=" + registerDate + ", use_character="
                    + uesCharacter + ", vehicle_type=" + vehicleType
                    + ", car_original_color=" + carOriginalColor + ", fuel_type="
                    + fuelType + ", factory_date=" + factoryDate).toString());

        }

    }

    /**
     * Builds the configuration request from five licence flags, the new-car flag, the record's
     * fuel type and the customer type.
     */
    private B2BCredentialsData.Req createB2BCredentialsReq(LicenseInfoB2BBean mLicenseInfoB2BBean, int isnew) {
        B2BCredentialsData.Req req = new B2BCredentialsData.Req();
        req.jqx_credtype = mLicenseInfoB2BBean.getIs_have_fo_assurance();
        req.sxx_credtype = mLicenseInfoB2BBean.getIs_business_risks();
        req.ccs_credtype = mLicenseInfoB2BBean.getIs_car_ship();
        req.hgz_credtype = mLicenseInfoB2BBean.getCertificate();
        req.pzd_credtype = mLicenseInfoB2BBean.getIs_configuring_list();
        req.isnew = isnew;

        //车辆类型
        CarInformationBean informationBean = mModel
                .getCarInformationBean(Master.getMasterId(), mModel.getInformation_id());
        req.vehicleType = informationBean.getCheckFuelType();

        // If reading the customer type from the record's JSON fails, customType keeps its default
        // and the request is still returned.
        try {
            CarInformationBean mCarInformationBean = mModel
                    .getCarInformationBean(Master.getMasterId(), mModel.getInformation_id());
            String checkCarInfoC2B = mCarInformationBean.getCheckCarInfoC2B();
            CheckCarInfoC2B checkCarInfoC2BBean = new Gson().fromJson(checkCarInfoC2B, CheckCarInfoC2B.class);

            int customer_type = checkCarInfoC2BBean.getCustomer_type();
            req.customType = customer_type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return req;
    }

}
