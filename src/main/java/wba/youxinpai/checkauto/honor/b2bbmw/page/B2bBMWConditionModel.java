/*
 * Backs the condition-check presenter with database access for one vehicle record, keyed by the
 * master id and information id passed to setMasterAndInfoId. Section-picture and defect-spot
 * queries are filtered by the fixed key BMW_KEY. The BMW detection module is loaded once and
 * cached, so getBMWInformation, saveStep and saveBMWInformation all act on the same instance until
 * it is written back.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page;

import android.text.TextUtils;

import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWDetectDataHelper;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWDatabaseHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWDetectionModule;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;

public class B2bBMWConditionModel implements B2bBMWConditionContract.Model {
    /**
     * Set only through setMasterAndInfoId. Every query below reads these fields, so that call must
     * come first.
     */
    private int masterId;
    private int informationId;

    private final String BMW_KEY = "BMWJC";

    /**
     * Filled lazily by getBMWInformation. Until then saveStep does nothing and saveBMWInformation
     * passes whatever this field holds.
     */
    private BMWDetectionModule mBMWCommonData;

    @Override
    public CarInformationBean getCarInfo(int informationId, int masterId) {
        // Arguments arrive information id first, but the helper takes the master id first.
        return CarInformationHelper.getInstance().queryCarInfo(masterId, informationId);
    }

    @Override
    public void setMasterAndInfoId(int masterId, int informationId) {
        this.masterId = masterId;
        this.informationId = informationId;
    }

    @Override
    public int getMasterId() {
        return masterId;
    }

    @Override
    public int getInformationId() {
        return informationId;
    }

    @Override
    public void saveBMWInformation() {
        BMWDatabaseHelper.getInstance().saveBMWInfo(mBMWCommonData);
    }

    @Override
    public List<?> getIntroducePic(int type) {
        return null;
    }

    @Override
    public List<SectionPicBean> querySectionData() {
        return SectionPicHelper.getInstance().queryAllSectionPics(getMasterId(), getInformationId(), BMW_KEY);
    }

    @Override
    public List<DefectspotBean> queryDespotsData() {
        return DefectspotHelper.getInstance().queryAllDefectspots(getMasterId(), getInformationId(), BMW_KEY);
    }

    @Override
    public List<BMWSectionItemBean> getSelectionData(int type) {
        return BMWDetectDataHelper.get().getBMWDetect(type);
    }

    @Override
    public int deleteItemNoPartDefectspot(int masterId, int informationId, String currentPartId) {
        return DefectspotHelper.getInstance().deleteItemNoPartDefectspot(masterId, informationId, currentPartId);
    }

    @Override
    public List<DefectspotBean> getCarPictureBeanList(String picType) {
        return queryDefectspotCarPictures(picType);
    }

    @Override
    public void updateCarInfo(CarInformationBean carInfo) {
        CarInformationHelper.getInstance().updateCarInfo(carInfo);
    }

    @Override
    public BMWDetectionModule getBMWInformation() {
        // Tries the database first and falls back to an empty module for the same ids when nothing
        // is stored. Later calls return the cached instance without querying again.
        if(mBMWCommonData == null) {
            mBMWCommonData = BMWDatabaseHelper.getInstance().getBMWInfo(getMasterId(), getInformationId());
        }
        if(mBMWCommonData == null) {
            mBMWCommonData = BMWDetectionModule.createEmptyModule(getMasterId(), getInformationId());
        }
        return mBMWCommonData;
    }

    @Override
    public void saveStep(String s) {
        if(mBMWCommonData == null) return;
        // Overwrites the leading part of the stored step with s and keeps the remainder. For
        // example, stored "10110" with s "01" gives "01" + "110" = "01110". When nothing is
        // stored, or s is at least as long, s replaces it outright. s must not be null, since its
        // length is read.
        String originS = mBMWCommonData.getStep();
        int len = s.length();
        if(TextUtils.isEmpty(originS) || len >= originS.length()) {
            mBMWCommonData.setStep(s);
            return;
        }
        String result = s + originS.substring(len);
        mBMWCommonData.setStep(result);
    }

    private List<DefectspotBean> queryDefectspotCarPictures(String pictype) {
        return DefectspotHelper.getInstance().queryDefectspotBylist(masterId, informationId, pictype);
    }

    /**
     * Unlike querySectionData, this reads one model's pictures by the given key instead of
     * BMW_KEY. It is not part of the Model interface.
     */
    public List<SectionPicBean> querySectionDataByKey(String key){
        return SectionPicHelper.getInstance().queryOneModelPics(masterId, informationId, key);
    }
}
