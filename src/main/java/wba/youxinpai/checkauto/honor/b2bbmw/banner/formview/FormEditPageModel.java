/*
 * Holds the ids and the marked section bean for one banner page, and forwards picture queries and
 * deletes to the car-picture and section-picture helper singletons. The presenter copies the bean
 * on reloadData, so replacing it here changes nothing in the presenter until reloadData runs
 * again.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.formview;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;

public class FormEditPageModel implements FormEditPageContract.Model {
    private final ArrayList<BMWSectionItemBean> configs = new ArrayList<>();
    private final int masterId;
    private final int infoId;
    private BMWSectionItemBean mBMWSectionItemBean;

    public FormEditPageModel(int masterId, int infoId,BMWSectionItemBean markedBean) {
        this.masterId=masterId;
        this.infoId=infoId;
        mBMWSectionItemBean=markedBean;
    }

    @Override
    public BMWSectionItemBean getAreaDefectList() {
        return mBMWSectionItemBean;
    }

    @Override
    public int getInfoId() {
        return infoId;
    }

    @Override
    public int getMasterId() {
        return masterId;
    }

    @Override
    public List<SectionPicBean> querySectionData(String s) {
        // The master id comes from the global Master.getMasterId(), not from the constructor
        // argument, while the info id is this model's own.
        return SectionPicHelper.getInstance().queryOneModelPics(Master.getMasterId(), getInfoId(), s);
    }

    @Override
    public void deleteCarPicture(int masterId, int infoId, String fileType) {
        CarPictureHelper.getInstance().deleteCarPicture(masterId, infoId, fileType);
    }

    @Override
    public void deleteCarPictureByItemModuleKey(int masterId, int infoId, String s) {
        // Deletes car pictures by module key rather than by file type.
        CarPictureHelper.getInstance().deleteCarPictureByitem_module_key(masterId, infoId, s);
    }

    @Override
    public void deleteSectionPicByFileId(int masterId, int infoId, String s) {
        SectionPicHelper.getInstance().deleteSectionPicByFileId(masterId, infoId, s);
    }

    @Override
    public void deleteSectionPicByItemModuleKey(int masterId, int infoId, String s) {
        // This is the section-picture counterpart of the module-key delete above; the presenter
        // calls both to clear a whole section.
        SectionPicHelper.getInstance().deleteSectionPicByItemModuleKey(masterId, infoId, s);
    }

    @Override
    public void setAreaDefectList(BMWSectionItemBean mBMWSectionItemBean) {
        this.mBMWSectionItemBean = mBMWSectionItemBean;
    }
}
