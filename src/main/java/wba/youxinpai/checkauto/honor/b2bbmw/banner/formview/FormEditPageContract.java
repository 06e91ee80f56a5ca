/*
 * Groups the view, presenter and model contracts for a banner page that shows a section's cover
 * image followed by its stored pictures. The view only redraws the banner. The presenter drives
 * deletes, reloads and camera launches through the mView and mModel it inherits. The model reads
 * and deletes picture records keyed by master id and info id.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.formview;

import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.carcheck.base.BasePresenter;

public class FormEditPageContract {
    interface View {
        /**
         * 刷新banner图
         *
         * @param bitmapList
         */
        void refreshBanner(List<String> bitmapList);
    }


    public abstract static class Presenter extends BasePresenter<View, Model> {
        /**
         * 删除当前的banner图
         */
        abstract void deleteCurrentPic();

        /**
         * 删除当前模块的banner图
         */
        abstract void deleteAllPic();

        /**
         * 重新加载数据
         */
        abstract void reloadData();

        /**
         * 拍摄页面的图片
         */
        abstract void takePic();

        /**
         * 获取页面图片列表
         */
        abstract List<String> getIntroducePic();


    }

    interface Model {

        /**
         * Returns the section bean the page works on; setAreaDefectList replaces it.
         */
        BMWSectionItemBean getAreaDefectList();

        int getInfoId();

        int getMasterId();

        /**
         * The presenter passes the section's module key here.
         */
        List<SectionPicBean> querySectionData(String s);

        void deleteCarPicture(int masterId, int infoId, String s);

        void deleteCarPictureByItemModuleKey(int masterId, int infoId, String s);

        void deleteSectionPicByFileId(int masterId, int infoId, String s);

        void deleteSectionPicByItemModuleKey(int masterId, int infoId, String s);

        void setAreaDefectList(BMWSectionItemBean mBMWSectionItemBean);
    }


}
