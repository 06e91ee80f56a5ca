/*
 * Defines the view, presenter and model roles for the defect photo banner page in a
 * model-view-presenter split. The view shows a list of picture entries and toasts. The presenter
 * builds that list and tracks the selected page. The model reads defect spot pictures for one
 * master and info id pair.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.defectionview;

import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.banner.IEditPage;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.carcheck.base.BasePresenter;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

public class DefectEditPageContract {

    interface View extends IEditPage.IDefectPage{

        void refreshBanner(List<String> list);

        void showToast(String string);

    }

    public abstract static class Presenter extends BasePresenter<View,Model>{

        abstract void reloadData();

        abstract AreaDefectsBean getCurAreaDefectBean();

        abstract void setMasterIdAndInfoId(int masterId, int infoId);

        abstract void setBMWSectionItemBean(BMWSectionItemBean item);

        abstract List<String> getIntroducePic();

        abstract void setCurrentIndex(int index);
    }

    interface Model {

        /**
         * Returns the stored defect spot pictures for one detect item; the presenter turns their
         * pic ids into banner entries.
         */
        List<DefectspotBean> queryDefectspotCarPictures(String detectitemid);

        int getMasterId();

        int getInfoId();

        void setMasterIdAndInfoId(int masterId, int infoId);

    }
}
