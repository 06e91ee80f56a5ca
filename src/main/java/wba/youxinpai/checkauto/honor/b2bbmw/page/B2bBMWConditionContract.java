/*
 * Declares the view, presenter and model roles for the condition-check screen. The activity
 * implements View, and B2bBMWConditionModel implements Model. View methods let a presenter push
 * section lists, tab changes and the finish dialog to the screen, and hand back the activity and
 * the current edit page wrapper. Model methods read and write vehicle information, section
 * pictures, defect spots and the BMW detection module for one master id and information id pair.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page;

import android.app.Activity;

import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.banner.EditPageWrapper;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWDetectionModule;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.carcheck.base.BaseModel;
import wba.youxinpai.checkauto.honor.carcheck.base.BasePresenter;
import wba.youxinpai.checkauto.honor.carcheck.base.BaseView;

public class B2bBMWConditionContract {
    public interface View extends BaseView {
        void onChangeTab(int index);
        void initSelectionData(List<BMWSectionItemBean> list);
        void reloadData(List<String> pics, int type);
        void showFinishDialog();
        Activity getActivity();
        EditPageWrapper getEditPageWrapper();
    }

    /**
     * The abstract methods have package access, so only subclasses in this package can implement
     * them and only code in this package can call them.
     */
    public abstract static class Presenter extends BasePresenter<View, Model> {

        abstract boolean picIsFas();

        abstract void saveInfoStatus();

        abstract void saveBMWData();

        abstract BMWCommonData getBMWData();

        abstract void doInitSelectionData();

        abstract void initDefect();

        abstract int getCurrentSavedIndex();

        abstract BMWSectionItemBean getCurrentItem(int index);

        /**
         * Must be called before any presenter call that reads record data, as the activity does
         * first in initPresenter.
         */
        abstract void setMasterAndInfoId(int masterId, int informationId);

        abstract boolean isLast();

        abstract void switchTab(int index);

        abstract void changeStatus(int position, int subId, boolean b);

        abstract boolean checkAndSaveData();

        abstract void inflateBanner(int detectType);
    }

    public interface Model extends BaseModel {
        CarInformationBean getCarInfo(int infoId, int masterId);
        void setMasterAndInfoId(int masterId, int infoId);
        int getMasterId();
        int getInformationId();
        void saveBMWInformation();
        List<?> getIntroducePic(int type);
        List<SectionPicBean> querySectionData();
        List<DefectspotBean> queryDespotsData();
        List<BMWSectionItemBean> getSelectionData(int type);
        int deleteItemNoPartDefectspot(int masterId, int infoId, String currentPartId);
        List<DefectspotBean> getCarPictureBeanList(String picType);
        void updateCarInfo(CarInformationBean carInfo);
        BMWDetectionModule getBMWInformation();
        void saveStep(String s);
    }
}
