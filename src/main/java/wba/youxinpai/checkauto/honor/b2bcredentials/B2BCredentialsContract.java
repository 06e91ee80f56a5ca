/*
 * Declares the view, model and presenter roles of the credential-check screen. Presenter is bound
 * to a View and a Model through BasePresenter, reads and writes data through Model, and drives the
 * screen through View. Model keeps a cursor, the current part, over an ordered list of SectionBean
 * items, along with the record id used for database queries. Its getters assume that initConfigs
 * has already run. The enclosing class is package-private, so code outside this package cannot
 * name these types through it.
 */
package wba.youxinpai.checkauto.honor.b2bcredentials;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.carcheck.base.BaseModel;
import wba.youxinpai.checkauto.honor.carcheck.base.BasePresenter;
import wba.youxinpai.checkauto.honor.carcheck.base.BaseView;
import wba.youxinpai.checkauto.honor.carcheck.bean.SectionBean;

class B2BCredentialsContract {

    public interface View extends BaseView {
        void onOptionsViewChanged();

        void setResumefromwhere(int resumefromwhere);

        void onBack();

        void showShowPage();

        void showPop();

        void dismissPop();

        boolean getOptionItemData();

        void showFinishDialog();

        void updateToolbarState(int part_state, int chescklistsize, boolean RequestLocationPermission);

        void goNextView();

        void requestCameraPermission();

    }

    public interface Model extends BaseModel {
        /**
         * Must run first, because it builds the section list that getPart, nextPart, isLastPart,
         * getItemState and getChecklistsize all index into.
         */
        void initConfigs(B2BCredentialsData.Req req);

        int getPart();

        void setPart(int part);

        String getTitle();

        /**
         * Selects the section at the current part and stores it as current; getTitle and the
         * section-picture queries depend on this, so call it again after every part change.
         */
        SectionBean getAreaDefectList();

        /**
         * Moves the part cursor forward by one and stops at the last index instead of passing it.
         */
        void nextPart();

        boolean isLastPart();

        /**
         * Returns the same section list with each entry's display state set from the stored step
         * string. As a side effect, it records the value that getMaxSubItemIndex later returns.
         */
        ArrayList<SectionBean> getItemState();

        int getInformation_id();

        void setInformation_id(int information_id);

        int getChecklistsize();

        CarInformationBean getCarInformationBean(int masterID, int informationID);

        void updateCarBaseInfo(CarInformationBean carInfo);

        void updateCarWeiBaoInfo(CarInformationBean carInfo);

        void updateCarInfoModuleStatus(String test, CarInformationBean carInfo);

        void updateCarInfoCredCheckStep(CarInformationBean carInfo);

        void deleteCarPicture(int masterID, int masterinfoId, String model_keys);

        void deleteCarPictureByitem_module_key(int masterID, int masterinfoId, String model_keys);

        SectionPicBean querySectionPic(int masterID, int masterinfoId, String model_keys);

        void deleteSectionPicByFileId(int masterID, int masterinfoId, String showpagesign);

        void deleteSectionPicByItemModuleKey(int masterID, int masterinfoId, String showpagesign);

        int getMaxSubItemIndex();

        List<CarPictureBean> queryDefectspotCarPictures();

        List<SectionPicBean> querySectionData();

        String getCurModel_key();
    }

    /**
     * Concrete presenters supply the screen logic; the View and Model type arguments fix which
     * contract pieces BasePresenter holds.
     */
    public abstract static class Presenter extends BasePresenter<View, Model> {

        public abstract int getCurUploadStatus();

        public abstract void saveCarBaseInfo();

        public abstract void saveInfoStatus();

        public abstract void saveItemStepStatus(int i);

        public abstract boolean gotoNextItem();

        public abstract void uploadData();

        public abstract void updateScanInfo(Intent intent);

        public abstract SectionPicBean getCurSectionPicBean();

        public abstract void filterAreaDefectsList();

        public abstract void saveCarLog(String log);

        public abstract boolean picIsFas();

        public abstract void refreshCredData();

        public abstract List<String> getIntroducePic();
    }

}
