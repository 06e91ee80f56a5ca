/*
 * Defines the view and presenter of the BMW body main-picture page and keeps the presenter's
 * picture state in step with the local database. initIntentData must run first: it reads the
 * record id, parses the stored inspection JSON for the customer type and loads the drawing
 * definitions for that type. loadPicData then rebuilds, in place, one SectionPicBean per
 * main-picture key, using stored pictures where they exist and placeholders elsewhere, and hands
 * the list to the view. saveMasterPic uploads only once every drawing marked required has a stored
 * picture.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page.master_pic;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.ArrayList;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.carcheck.util.B2BMasterPicDelege;
import wba.youxinpai.checkauto.honor.carcheck.util.MasterPicUtils;

public interface B2bBMWMasterPicContract {
    interface View extends BaseView {
        void showMasterPicList(ArrayList<SectionPicBean> masterPicList);

        void closePage(Intent intent, int type);


    }

    class Presenter extends BasePresenter<B2bBMWMasterPicContract.View> {
        // 车身主图
        private ArrayList<AreaDefectsBean> masterdrawings;
        private int userId;
        private int infoId;
        // 获取车身主图
        private final ArrayList<SectionPicBean> allSectionPicInfo = new ArrayList<>();
        /**
         * Stays -1 until initIntentData parses a customer type.
         */
        private int customSourceType = -1;

        protected Presenter(Context context, B2bBMWMasterPicContract.View view) {
            super(context, view);
        }

        private void initPicSettings(int sourceType) {
            MasterPicUtils masterPicDelegate = B2BMasterPicDelege.getMasterPicDelegate(sourceType);
            if (masterPicDelegate == null) {
                return;
            }
            masterdrawings = masterPicDelegate.getMasterDDrawing(mContext);
        }

        // 初始化
        public void initIntentData(Intent intent) {
            // -1 means the intent carried no id; the page then closes without a result.
            infoId = intent.getIntExtra("information_id", -1);
            userId = Master.getMasterId();
            if (infoId == -1) {
                mBaseView.closePage(null, -1);
                return;
            }
            CarInformationBean carInformationBean =
                    CarInformationHelper.getInstance().queryCarInfo(userId, infoId);
            // Any failure here, such as a missing record or unparseable JSON, is only printed,
            // leaving customSourceType at -1 and masterdrawings null.
            try {
                String checkCarInfoJson = carInformationBean.getCheckCarInfoC2B();
                CheckCarInfoC2B checkCarInfoC2B = new Gson().fromJson(checkCarInfoJson,
                        CheckCarInfoC2B.class);
                customSourceType = checkCarInfoC2B.getCustomer_type();
                initPicSettings(customSourceType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads the record fresh, sets M40 and writes it back under module key BMWZT.
         */
        public void updateStatus(int status) {
            CarInformationBean carInformationBean =
                    CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), infoId);
            carInformationBean.setM40(status);
            CarInformationHelper.getInstance().updateCarInfoModuleStatus("BMWZT",
                    carInformationBean);
        }

        public void loadPicData() {
            initMasterDrawingInfo();
            mBaseView.showMasterPicList(allSectionPicInfo);
        }

        /**
         * The upload starts before the page closes; the result intent carries module_key BMWZT
         * with result code -1 so the caller can tell which module finished.
         */
        public void saveMasterPic() {
            if(!check()){
                return;
            }
            Intent intent = new Intent();
            Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(mContext, getCarInformation(), "BMWZT");
            intent.putExtra("module_key", "BMWZT");
            mBaseView.closePage(intent, -1);
        }
        /**
         * Returns false without a message when no drawings were loaded. Otherwise it walks the
         * drawings in order and stops at the first with isFas 1 whose fileType has no stored
         * picture, e.g. a required drawing titled X shows 请拍摄X.
         */
        private boolean check(){
            if (masterdrawings == null) {
                return false;
            }
            for (int i = 0; i < masterdrawings.size(); i++) {
                AreaDefectsBean areaDefectsBean = masterdrawings.get(i);
                if(areaDefectsBean.getIsFas()==1) {
                    SectionPicBean sectionPicBean = SectionPicHelper.getInstance().querySectionPic(
                            Master.getMasterId(),
                            infoId, areaDefectsBean.getFileType() + "");
                    if (sectionPicBean == null) {
                        ToastUtils.showShortSafe(String.format("请拍摄%s", areaDefectsBean.getTitle()));
                        return false;
                    }
                }
            }
            return true;
        }

        public ArrayList<AreaDefectsBean> getMasterPics() {
            return masterdrawings;
        }

        public int getInfoId() {
            return infoId;
        }

        private CarInformationBean getCarInformation() {
            return CarInformationHelper.getInstance().queryCarInfo(userId, infoId);
        }

        // 初始化车身主图、拍摄信息
        private void initMasterDrawingInfo() {
            allSectionPicInfo.clear();
            // Slot keys come from MasterPicUtils, while initPicSettings takes the drawings from
            // B2BMasterPicDelege; both use the same customer type.
            MasterPicUtils masterPicDelegate = MasterPicUtils.getMasterPicDelegate(customSourceType);
            if (masterPicDelegate == null) {
                return;
            }
            int[] mainPicKey = masterPicDelegate.getMainPicKey();
            // Slot i takes its placeholder fileType from masterdrawings.get(i), so masterdrawings
            // needs at least as many entries as mainPicKey.
            for (int i = 0; i < mainPicKey.length; i++) {
                SectionPicBean sectionPic = SectionPicHelper
                        .getInstance()
                        .querySectionPic(Master.getMasterId(),
                                infoId, mainPicKey[i] + "");
                if (sectionPic == null) {
                    // Placeholder for an untaken picture: its null pic_id makes the adapter show
                    // the camera icon and the sample image, and makes a tap open the camera.
                    sectionPic = new SectionPicBean();
                    sectionPic.setFileType(masterdrawings.get(i).getFileType());
                    sectionPic.setInformation_id(infoId);
                    sectionPic.setPic_id(null);
                    sectionPic.setUserId(Master.getMasterId());
                }
                allSectionPicInfo.add(sectionPic);
            }
        }

        public ArrayList<SectionPicBean> getAllSectionPicInfo() {
            return allSectionPicInfo;
        }
    }
}
