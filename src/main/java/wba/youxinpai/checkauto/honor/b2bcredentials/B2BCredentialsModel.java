/*
 * Keeps the credential-check sequence in memory and connects it to the database helpers.
 * initConfigs builds the ordered section list, and itemIndex is a cursor into it that setPart and
 * nextPart move. getAreaDefectList turns the cursor into the current section, whose key and bean
 * later calls reuse. getItemState reads the record's comma-separated check_cred_step string, one
 * status per section, to set each section's state. The other methods forward to helper singletons,
 * using Master.getMasterId() and information_id where no ids are passed.
 */
package wba.youxinpai.checkauto.honor.b2bcredentials;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.carcheck.bean.SectionBean;

public class B2BCredentialsModel implements B2BCredentialsContract.Model {
    /**
     * getItemState stores these into each SectionBean's type, from the step codes 0, 1 and 2
     * respectively.
     */
    public static final int DETECT_NOCHECK = 1; //灰色
    public static final int DETECT_ABNORMAL = 2; //黑色
    public static final int DETECT_ONNORMAL = 3; //蓝色

    /**
     * Zero-based index of the current part; setPart stores any value without checking it, while
     * nextPart clamps the index to the last position.
     */
    private int itemIndex = 0;

    ArrayList<SectionBean> configs;
    /**
     * Stays null until getAreaDefectList runs, and getTitle, queryDefectspotCarPictures and
     * querySectionData all dereference it.
     */
    private SectionBean mCruSectionBean;

    int information_id;

    private String mModel_key;
    /**
     * Stays 0 until getItemState runs.
     */
    private int maxSubItemIndex = 0;

    @Override
    public void initConfigs(B2BCredentialsData.Req req) {
        this.configs = B2BCredentialsUtils.getInstance().inintCredentData(req);
    }

    @Override
    public void setPart(int part) {
        itemIndex = part;
    }

    @Override
    public void nextPart() {
        // With 5 sections, index 3 moves to 4, while index 4 goes to 5 and is clamped back to 4,
        // so repeated calls stay on the last part.
        itemIndex += 1;
        int size = configs.size();
        int i = size - 1;
        if (itemIndex > i) {
            itemIndex = i;
        }
    }

    @Override
    public boolean isLastPart() {
        int i = configs.size() - 1;
        return itemIndex == i;
    }

    @Override
    public int getPart() {
        return itemIndex;
    }

    @Override
    public String getTitle() {
        return mCruSectionBean.getmModel_name();
    }

    @Override
    public SectionBean getAreaDefectList() {
        mModel_key = configs.get(itemIndex).getmModel_key();
        mCruSectionBean = configs.get(itemIndex);
        return mCruSectionBean;
    }

    @Override
    public ArrayList<SectionBean> getItemState() {
        CarInformationBean carInfoBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), getInformation_id());
        String check_cred_step = carInfoBean.getCheck_cred_step();
        // Entry i gives the state of section i, so the string must have at least as many entries
        // as configs, or the loop below reads past the array.
        String[] steps = check_cred_step.split(",");

        for (int i = 0; i < configs.size(); i++) {
            // An entry other than 0, 1 or 2 leaves that section's type unchanged.
            if (steps[i].equals("0")) {
                configs.get(i).setType(DETECT_NOCHECK);
            } else if (steps[i].equals("1")) {
                configs.get(i).setType(DETECT_ABNORMAL);
            } else if (steps[i].equals("2")) {
                configs.get(i).setType(DETECT_ONNORMAL);
            }
        }
        // The loop stops at the first "0" entry, or at the last index if there is none: for
        // "1,2,0,0" it stops at 2, and for "1,1" it ends at 1.
        for (int i = 0; i < steps.length; i++) {
            maxSubItemIndex = i;
            if (steps[i].equals("0")) {
                break;
            }
        }
        return configs;
    }

    @Override
    public CarInformationBean getCarInformationBean(int masterID, int informationID) {
        CarInformationBean carInfoBean = CarInformationHelper.getInstance().queryCarInfo(masterID, informationID);
        return carInfoBean;
    }

    @Override
    public void updateCarBaseInfo(CarInformationBean carInfo) {
        CarInformationHelper.getInstance().updateCarInfocarCar_base_info(carInfo);
    }

    @Override
    public void updateCarWeiBaoInfo(CarInformationBean carInfo) {
        CarInformationHelper.getInstance().updateCarInfocarWeibao(carInfo);
    }

    @Override
    public void updateCarInfoModuleStatus(String test, CarInformationBean carInfo) {
        CarInformationHelper.getInstance().updateCarInfoModuleStatus(test, carInfo);
    }

    @Override
    public void updateCarInfoCredCheckStep(CarInformationBean carInfo) {
        CarInformationHelper.getInstance().updateCarInfoCredCheckStep(carInfo);
    }

    @Override
    public void deleteCarPicture(int masterID, int masterinfoId, String model_keys) {
        CarPictureHelper.getInstance().deleteCarPicture(masterID, masterinfoId, model_keys);
    }

    @Override
    public void deleteCarPictureByitem_module_key(int masterID, int masterinfoId, String showpagesign) {
        CarPictureHelper.getInstance().deleteCarPictureByitem_module_key(masterID, masterinfoId, showpagesign);
    }

    @Override
    public SectionPicBean querySectionPic(int masterID, int masterinfoId, String model_keys) {
        SectionPicBean sectionPicBean = SectionPicHelper.getInstance().querySectionPic(masterID, masterinfoId, model_keys);
        return sectionPicBean;
    }

    @Override
    public void deleteSectionPicByFileId(int masterID, int masterinfoId, String model_keys) {
        SectionPicHelper.getInstance().deleteSectionPicByFileId(masterID, masterinfoId, model_keys);
    }

    @Override
    public void deleteSectionPicByItemModuleKey(int masterID, int masterinfoId, String showpagesign) {
        SectionPicHelper.getInstance().deleteSectionPicByItemModuleKey(masterID, masterinfoId, showpagesign);
    }

    @Override
    public List<CarPictureBean> queryDefectspotCarPictures() {
        List<CarPictureBean> archiveDetails = CarPictureHelper.getInstance().queryCreaModuleCarPictures(Master.getMasterId(), getInformation_id(),
                mCruSectionBean.getmModel_key());
        return archiveDetails;
    }

    @Override
    public List<SectionPicBean> querySectionData() {
        List<SectionPicBean> archiveDetails = SectionPicHelper.getInstance().queryOneModelPics(Master.getMasterId(), getInformation_id(),
                mCruSectionBean.getmModel_key());
        return archiveDetails;
    }

    @Override
    public int getInformation_id() {
        return information_id;
    }

    @Override
    public void setInformation_id(int information_id) {
        this.information_id = information_id;
    }

    @Override
    public int getChecklistsize() {
        return configs.size();
    }

    @Override
    public int getMaxSubItemIndex() {
        return maxSubItemIndex;
    }

    @Override
    public String getCurModel_key() {
        return mModel_key;
    }
}
