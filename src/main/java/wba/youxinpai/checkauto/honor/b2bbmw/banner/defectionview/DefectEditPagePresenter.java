/*
 * Builds the banner list for one area and maps the selected banner page back to a stored defect
 * picture. Entry 0 is the area's drawable id as text and entries 1 to n are the pic ids of its
 * defect spots, so page p corresponds to defect picture p - 1. The view's page listener keeps
 * currentIndex in step with the pager.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.defectionview;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

public class DefectEditPagePresenter extends DefectEditPageContract.Presenter {

    /**
     * Stays -1 until a page is selected; values below 1 mean the introductory image or nothing is
     * selected.
     */
    private int currentIndex = -1;

    private List<SectionPicBean> sectionPicBeen;
    private BMWSectionItemBean mCruSectionBean;
    private int defectpicSiz = 0;
    private BMWSectionItemBean mBMWSectionItemBean;


    @Override
    List<String> getIntroducePic() {
        List<String> stringList = new ArrayList<>();
        stringList.add(getCurAreaDefectBean().getDrawableId() + "");
        final String detectitemid = getCurAreaDefectBean().getDetectitemid();

        final List<DefectspotBean> mDefectspotBeanList = mModel.queryDefectspotCarPictures(detectitemid);
        // With no query result the list holds only the intro entry and defectpicSiz keeps its
        // previous value.
        if(mDefectspotBeanList==null) return stringList;
        for (DefectspotBean defectspotBean : mDefectspotBeanList) {
            stringList.add(defectspotBean.getPic_id());
        }
        // Counts defect pictures only: three spots give a list of four and a size of 3.
        defectpicSiz = stringList.size() - 1;
        return stringList;
    }

    @Override
    void reloadData() {
        // 刷新导视图
        mView.refreshBanner( getIntroducePic());

    }

    @Override
    void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public AreaDefectsBean getCurAreaDefectBean() {
        return mBMWSectionItemBean.getAreaDefectsBean();
    }

    @Override
    void setMasterIdAndInfoId(int masterId, int infoId) {
        mModel.setMasterIdAndInfoId(masterId,infoId);
    }

    @Override
    void setBMWSectionItemBean(BMWSectionItemBean bandarBannerAdapter) {
        this.mBMWSectionItemBean = bandarBannerAdapter;
    }




    public boolean isLogcalPic() {
        // Page 0 and the initial -1 are treated as having no local file, which also keeps
        // getCurrentFileName from being asked for index -1 or -2.
        final String currentFileName = currentIndex < 1 ? null : getCurrentFileName();
        if (currentFileName == null || !FileUtils.isFileExists(Config.PicPath+ Master.getMasterId()+"/"+mModel.getInfoId()+"/"+currentFileName+".jpg")) {
            mView.showToast("非本地图片资源，不能添加马赛克，请重新拍摄");
            return false;
        }
        return true;
    }
    public String getCurrentFileName() {
        // Queries the pictures again on each call; for example, currentIndex 2 returns the pic id
        // of the second stored spot.
        final DefectspotBean defectspotBean = getCarPictureBeanList().get(currentIndex - 1);
        return defectspotBean.getPic_id();
    }
    public int getCurrentIndex() {
        return currentIndex;
    }


    public List<DefectspotBean> getCarPictureBeanList() {
        final String detectitemid = getCurAreaDefectBean().getDetectitemid();
        return mModel.queryDefectspotCarPictures(detectitemid);
    }
}
