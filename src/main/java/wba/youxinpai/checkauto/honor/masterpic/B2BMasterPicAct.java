/*
 * Activity for shooting a car's main body photos. It loads the car record by information_id,
 * deletes the pictures under the delete keys, and shows one grid cell per reference view, where a
 * tap opens a big-image viewer or the camera. Each resume rebuilds the cells from the
 * section-picture table, so new shots show up. Saving first stores the film selection, which may
 * strip two defect codes from defect spots, promote module statuses and rewrite the condition
 * remark. It then checks the required photos and the film status, queues an upload and returns the
 * module key.
 */
package wba.youxinpai.checkauto.honor.masterpic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wba.youxinpai.chake.library.utils.EmptyUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.function.Consumer;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CKSMB2BBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.base.widget.MyGridView;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.carcheck.util.MasterPicUtils;

/**
 * Description :车身主图界面
 */
public class B2BMasterPicAct extends BaseActivity<BaseView, BasePresenter<BaseView>> {

    private MyGridView gv_masterdrawing;//对照图Girdview

    private MasterPicListAdapter adapter;//对照图拍摄列表适配器

    /**
     * Rebuilt in onResume; entry i backs grid cell i and pairs with masterdrawings entry i.
     */
    private ArrayList<SectionPicBean> allSectionPicInfo = new ArrayList<>();//所有分段图片信息
    /**
     * Reference views chosen by the car's source type; also passed to the viewer and the camera
     * with the tapped position.
     */
    private ArrayList<AreaDefectsBean> masterdrawings;//对照图片列表

    private LinearLayout fl_film_layout;

    /**
     * Film selection widget; its chosen status is read on save.
     */
    private B2BMasterPicActFilmView filmView;
    /**
     * -1 when the intent carries no information_id.
     */
    private int mInformationId;

    /**
     * Loaded in initData, then re-read from the database by check() on each save attempt.
     */
    private CarInformationBean carInformationBean;

    @Override
    public void initViews() {
        gv_masterdrawing = (MyGridView) findViewById(R.id.gv_masterdrawing);
        fl_film_layout = findViewById(R.id.ll_film_container);

        filmView = new B2BMasterPicActFilmView(mContext);

        // 返回按钮
        mBackIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // 保存按钮
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("保存");

        mRightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Must run before check(): check() re-reads the car row and validates the film
                // status that this call has just written.
                saveCarMembraneStatus();
                if (check()) {
                    Intent intent = new Intent();
                    // Only B2B types and source types 181 and 191 queue an upload and set
                    // module_key; any other type still finishes with RESULT_OK and an empty
                    // intent.
                    int source_type = carInformationBean.getSource_type();
                    if (MUtils.isB2BType(source_type)) {//车源类型为B2B
                        //更新当前模块个数
                        Master.getCallManager().getUploadDataManagerB2B()
                                .uploadTaskB2B(mContext, carInformationBean, "CSZT");
                        intent.putExtra("module_key", "CSZT");
                    } else if (source_type == 181 ||
                            source_type == 191) {
                        //更新当前模块个数
                        Master.getCallManager().getUploadDataManagerB2C()
                                .uploadTask(mContext, carInformationBean, "ZPCJ", 0);
                        intent.putExtra("module_key", "ZPCJ");
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        mInformationId = getIntent().getIntExtra("information_id", -1);
        if (mInformationId != -1) {
            carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), mInformationId);
            // Source types other than 181 and 191 get the main-picture title, M17 set to 4 and the
            // film widget primed with the stored film status; 181 and 191 get the photo-collection
            // title and M25 set to 4.
            if (carInformationBean.getSource_type() != 181 &&
                    carInformationBean.getSource_type() != 191) {
                mTitleTv.setText("车身主图");
                carInformationBean.setM17(4);
                filmView.initFilmStatus(carInformationBean.getWhole_car_membrane());
                CarInformationHelper.getInstance().updateCarInfoModuleStatus("CSZT", carInformationBean);
            } else {
                mTitleTv.setText("照片采集");
                carInformationBean.setM25(4);
                CarInformationHelper.getInstance().updateCarInfoModuleStatus("ZPCJ", carInformationBean);
            }
        }
        // Requires carInformationBean, which is loaded only when information_id is present.
        masterdrawings = MasterPicUtils.
                getMasterPicDelege(carInformationBean.getSource_type())
                .getMasterDDrawing(this);
        // Runs once per activity creation, before the grid gets its adapter.
        deleteSectionPic();
        adapter = new MasterPicListAdapter(this, allSectionPicInfo, masterdrawings, mInformationId);
        // Mileage is hidden for source types 181 and 191.
        adapter.setNotShowMileage(carInformationBean.getSource_type() == 181 ||
                carInformationBean.getSource_type() == 191);
        gv_masterdrawing.setAdapter(adapter);

        // A width and height of -1 mean MATCH_PARENT; the film view is attached 300 ms later
        // through the grid's message queue.
        gv_masterdrawing.postDelayed(() -> fl_film_layout.addView(filmView, -1, -1), 300);


        gv_masterdrawing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A cell with a composition path opens that image, a cell with only a pic_id opens
                // the local file, and a placeholder from initMasterDrawingInfo (pic_id null) opens
                // the camera.
                SectionPicBean sectionPicBean = allSectionPicInfo.get(position);
                if (sectionPicBean != null && EmptyUtils.isNotEmpty(sectionPicBean.getCompositionfilepath())) {
                    ARouter.getInstance().build("/common/big_image")
                            .withInt("camera_type", 3)
                            .withSerializable("masterdrawings", masterdrawings)
                            .withInt("position", position)
                            .withInt("information_id", mInformationId)
                            .withString("path", NetUrlTransformUtil.convertImageUrl(sectionPicBean.getCompositionfilepath()))
                            .withInt("type", 2)
                            .navigation();
                } else if (sectionPicBean != null && EmptyUtils.isNotEmpty(sectionPicBean.getPic_id())) {

                    // Example: for information 12 and pic 5 the path is Config.PicPath followed by
                    // the master id, then /12/5.jpg.
                    String path = Config.PicPath + Master.getMasterId() + "/" + sectionPicBean.getInformation_id() + "/" + sectionPicBean.getPic_id() + ".jpg";
                    ARouter.getInstance().build("/common/big_image")
                            .withInt("camera_type", 3)
                            .withSerializable("masterdrawings", masterdrawings)
                            .withInt("position", position)
                            .withInt("information_id", mInformationId)
                            .withString("path", path)
                            .withInt("type", 2)
                            .navigation();
                } else {
                    // The camera screen opens only from the permission callback.
                    requestCameraPermission(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            ARouter.getInstance().build("/camera/camera_act")
                                    .withInt("camera_type", 3)
                                    .withSerializable("masterdrawings", masterdrawings)
                                    .withInt("position", position)
                                    .withInt("information_id", mInformationId)
                                    .navigation();
                        }
                    });
                }
            }

        });

    }


    /**
     * Builds one entry per main-picture key, pairing key[i] with masterdrawings entry i, so
     * masterdrawings must hold at least as many items as there are keys. When no row exists, a
     * placeholder is made with that view's file type and a null pic_id, which the click handler
     * treats as not yet shot.
     */
    private void initMasterDrawingInfo() {
        // Cleared first because onResume calls this again on every return to the screen.
        allSectionPicInfo.clear();
        int[] key = MasterPicUtils.getMasterPicDelege(carInformationBean
                .getSource_type()).getMainPicKey();
        for (int i = 0; i < key.length; i++) {
            SectionPicBean sectionPicBean = SectionPicHelper.
                    getInstance()
                    .querySectionPic(Master.getMasterId(), mInformationId, key[i] + "");
            if (sectionPicBean == null) {
                sectionPicBean = new SectionPicBean();
                sectionPicBean.setFileType(masterdrawings.get(i).getFileType());
                sectionPicBean.setInformation_id(mInformationId);
                sectionPicBean.setPic_id(null);
                sectionPicBean.setUserId(Master.getMasterId());
            }
            allSectionPicInfo.add(sectionPicBean);
        }
    }

    /**
     * For each delete key, removes both the car-picture row and the section-picture row of this
     * car; the keys come from the same source-type delegate as the main keys.
     */
    private void deleteSectionPic() {
        int[] key = MasterPicUtils.getMasterPicDelege(carInformationBean.getSource_type()).getDeleteKey();
        for (int i : key) {
            CarPictureHelper
                    .getInstance()
                    .deleteCarPictureBypic_id(Master.getMasterId(), mInformationId, i + "");
            SectionPicHelper
                    .getInstance()
                    .deleteSectionPic(Master.getMasterId(), mInformationId, i);
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int getResId() {
        return R.layout.base_condition_master_pic_act;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter must already exist, so initData has to have run before the first resume.
        initMasterDrawingInfo();
        adapter.setData(allSectionPicInfo);
    }


    /**
     * 检验图片是否已经上传完毕
     */
    private boolean check() {
        // Only views with isFas == 1 are required; the first one with no stored section picture,
        // looked up by its file type, stops the save with a toast naming its title.
        for (int i = 0; i < masterdrawings.size(); i++) {
            SectionPicBean sectionPic = null;
            AreaDefectsBean manAreaDefect = masterdrawings.get(i);
            if (manAreaDefect.getIsFas() == 1) {
                sectionPic = SectionPicHelper.getInstance().querySectionPic(Master.getMasterId(), mInformationId, manAreaDefect.getFileType() + "");
                if (sectionPic == null) {
                    ToastUtils.showShortSafe(String.format("请拍摄%s", manAreaDefect.getTitle()));
                    return false;
                }
            }
        }

        if (mInformationId != -1) {
            // Re-read so that the film status written by saveCarMembraneStatus is the one
            // validated.
            carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), mInformationId);

            if (carInformationBean != null) {
                //b2c添加判断里面和0的逻辑；
                if (carInformationBean.getSource_type() != 181 &&
                        carInformationBean.getSource_type() == 191 &&
                        "".equals(carInformationBean.getMileage())) {
                    ToastUtils.showShortSafe("表显里程不能为0!");
                    return false;
                }

                // The film status must lie in 1 to 3; for example 0 or 4 fails.
                if (carInformationBean.getWhole_car_membrane() > 3 || carInformationBean.getWhole_car_membrane() < 1) {
                    ToastUtils.showShortSafe("请选择车辆贴膜情况！");
                    return false;
                }

                return true;
            } else {
                ToastUtils.showShortSafe("车辆数据有误!");
                return false;
            }
        } else {
            ToastUtils.showShortSafe("车辆数据有误!");
            return false;
        }
    }

    /**
     * 保存车辆贴膜状态
     */
    private void saveCarMembraneStatus() {
        // Falls back to the database when initData loaded no record.
        if (carInformationBean == null) {
            carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), mInformationId);
        }
        // The old value comes from the cached bean, which check() refreshes after each save
        // attempt.
        int oldStatus = carInformationBean.getWhole_car_membrane();
        int nowStatus = filmView.getFilmSelectionStatus();

        // Example: old 1, new 3 strips the codes, promotes module statuses, appends the
        // protective-film remark and writes 3; old 3, new 3 only writes 3 again.
        if (oldStatus != nowStatus && (nowStatus == 2 || nowStatus == 3)) {
            clearModulesStatue();
        }
        // Each helper reloads the car row before saving it, so the module update and the remark
        // update do not overwrite each other.
        if (oldStatus != nowStatus) {
            changeMembraneModulesStatus();
            saveCarRemark(nowStatus);
        }
        // Written on every save, changed or not, as a single column, so the rows saved above are
        // kept.
        CarInformationHelper
                .getInstance()
                .updateCarInfoSingleValue(mInformationId, "whole_car_membrane", String.valueOf(nowStatus));
    }

    /**
     * 清理硬膜、改色模块数据。
     */
    private void clearModulesStatue() {
        // Each defect spot holds six parallel lists in strings, split by commas or pipes, where
        // position i of every list describes one defect.
        List<DefectspotBean> defectspotBeans = DefectspotHelper.getInstance().queryAllDefectspotsByUserIdAndInformationID(Master.getMasterId(), mInformationId);
        for (DefectspotBean bean : defectspotBeans) {
            if (!TextUtils.isEmpty(bean.getDetectdefectid())) {
                // Spots whose id string contains neither code are left untouched.
                if (!bean.getDetectdefectid().contains("3GSM") && !bean.getDetectdefectid().contains("3BHM")) {
                    continue;
                }
                List<String> detectdefectid;
                List<String> detectitemmapid;
                List<String> point;
                List<String> detectdefectname;
                List<String> detectdefectlevel;
                List<String> detectdefecttype;
                // If any of the six fields is null, split throws; that spot is skipped and stays
                // unchanged.
                try {
                    detectdefectid = Arrays.asList(bean.getDetectdefectid().split(","));
                    detectitemmapid = Arrays.asList(bean.getDetectitemmapid().split("\\|"));
                    point = Arrays.asList(bean.getPoint().split(","));
                    detectdefectname = Arrays.asList(bean.getDetectdefectname().split("\\|"));
                    detectdefectlevel = Arrays.asList(bean.getDetectdefectlevel().split(","));
                    detectdefecttype = Arrays.asList(bean.getDetectdefecttype().split(","));
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                boolean isContainsGasket = false;
                // True only when every id is one of the two codes; the first other id ends the
                // loop with false.
                for (String idString : detectdefectid) {
                    if (idString.equals("3GSM") || idString.equals("3BHM")) {
                        isContainsGasket = true;
                    } else {
                        isContainsGasket = false;
                        break;
                    }
                }
                if (isContainsGasket) {
                    // A spot made up only of those codes is deleted as a whole.
                    DefectspotHelper.getInstance().deleteDefectspot(bean);
                } else {
                    StringBuilder s0 = new StringBuilder();
                    StringBuilder s1 = new StringBuilder();
                    StringBuilder s2 = new StringBuilder();
                    StringBuilder s3 = new StringBuilder();
                    StringBuilder s4 = new StringBuilder();
                    StringBuilder s5 = new StringBuilder();
                    int listLength = detectdefectid.size();
                    // Keeps each position whose id is some other code and copies that same index
                    // from all six lists; for example, ids 3GSM,A12 with points p1,p2 become A12
                    // and p2.
                    for (int i = 0; i < listLength; i++) {
                        if (detectdefectid.get(i).equals("3GSM") || detectdefectid.get(i).equals("3BHM")) {
                            continue;
                        }
                        s0.append(detectdefectid.get(i)).append(",");
                        s1.append(detectitemmapid.get(i)).append("|");
                        s2.append(point.get(i)).append(",");
                        s3.append(detectdefectname.get(i)).append("|");
                        s4.append(detectdefectlevel.get(i)).append(",");
                        s5.append(detectdefecttype.get(i)).append(",");
                    }
                    // Drops the trailing separator; an empty builder gives an empty string.
                    bean.setDetectdefectid(s0.substring(0, s0.length() > 0 ? s0.length() - 1 : 0));
                    bean.setDetectitemmapid(s1.substring(0, s1.length() > 0 ? s1.length() - 1 : 0));
                    bean.setPoint(s2.substring(0, s2.length() > 0 ? s2.length() - 1 : 0));
                    bean.setDetectdefectname(s3.substring(0, s3.length() > 0 ? s3.length() - 1 : 0));
                    bean.setDetectdefectlevel(s4.substring(0, s4.length() > 0 ? s4.length() - 1 : 0));
                    bean.setDetectdefecttype(s5.substring(0, s5.length() > 0 ? s5.length() - 1 : 0));
                    DefectspotHelper.getInstance().addOrUpdateDefectspot(bean);
                }

            }
        }
    }

    /**
     * 改变改色、硬膜、等模块状态
     */
    private void changeMembraneModulesStatus() {
        // Reloaded so the save carries the current row rather than the cached bean.
        CarInformationBean bean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), mInformationId);
        if (bean == null) {
            return;
        }
        // Each listed module with status 2, 3 or 4 is set to 4; any other value is kept.
        bean.setM1(checkAndChangeModuleStatus(bean.getM1()));
        bean.setM3(checkAndChangeModuleStatus(bean.getM3()));
        bean.setM5(checkAndChangeModuleStatus(bean.getM5()));
        bean.setM7(checkAndChangeModuleStatus(bean.getM7()));
        bean.setM8(checkAndChangeModuleStatus(bean.getM8()));
        bean.setM9(checkAndChangeModuleStatus(bean.getM9()));
        bean.setM11(checkAndChangeModuleStatus(bean.getM11()));

        CarInformationHelper.getInstance().updateCarInfo(bean);
    }

    /**
     * 设置备注信息
     */
    private void saveCarRemark(int status) {
        // Reloads the row from the database, so the module statuses saved just before are kept.
        CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), this.mInformationId);
        String cksmString = carInformationBean.getModel_cksm();
        CKSMB2BBean cksmBean = GsonUtil.fromJsonObject(cksmString, CKSMB2BBean.class);

        // A null parse result is replaced by an empty bean.
        if (cksmBean == null) {
            cksmBean = new CKSMB2BBean();
        }
        String oldString = cksmBean.getCar_condition_remark();
        if (oldString == null) {
            oldString = "";
        }
        // A remark of 120 characters or more is left as it is, and M28 is not changed.
        if (oldString.length() >= 120) return;
        // Both film sentences are removed first, so a new status never leaves the old sentence
        // behind.
        oldString = oldString.replaceAll("此车全车贴保护膜，漆面状况无法检测，不做争议", "").replaceAll("此车全车贴改色膜，漆面状况无法检测，不做争议", "");

        // Status 3 appends the protective-film sentence and status 2 the colour-change sentence;
        // any other status, such as 1, only removes them. Example: remark "abc" with status 3
        // becomes "abc" followed by the protective-film sentence.
        if (status == 3) {
            oldString = oldString + "此车全车贴保护膜，漆面状况无法检测，不做争议";
        } else if (status == 2) {
            oldString = oldString + "此车全车贴改色膜，漆面状况无法检测，不做争议";
        }

        // The result is cut to 120 characters, so an appended sentence can end up truncated.
        oldString = oldString.length() > 120 ? oldString.substring(0, 120) : oldString;
        cksmBean.setCar_condition_remark(oldString);

        Gson gson = new Gson();
        String modelCksmString = gson.toJson(cksmBean);

        carInformationBean.setModel_cksm(modelCksmString);
        // M28 is set to 4 whenever the remark is rewritten.
        carInformationBean.setM28(4);

        CarInformationHelper.getInstance().updateCarInfo(carInformationBean);

    }


    /**
     * 检查并更改模块状态
     */
    private int checkAndChangeModuleStatus(int status) {
        // Example: 0 stays 0, 1 stays 1, and 3 becomes 4.
        if (status == 2 || status == 3 || status == 4) {
            return 4;
        } else {
            return status;
        }
    }
}
