/*
 * Declares an edit page that shows one view, is set up with a banner type, and gives out two
 * handles. The defect handle covers mosaic, label and picture editing. The form handle covers
 * taking and refreshing pictures. Both handles accept ViewPager page change listeners, so callers
 * can follow which picture is shown.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import wba.youxinpai.checkauto.honor.b2bbmw.banner.defectionview.DefectEditPageImplHelper;
import wba.youxinpai.checkauto.honor.base.check.DefectSubItemBean;

public interface IEditPage {

    View getView();

    void init(int bannerType);

    IDefectPage getIDefectPage();

    IFormPage getIFormPage();

    /**
     * 获取定损界面
     */
    interface IDefectPage {
        /**
         * 获取打马赛克的状态
         */
        boolean getMosaicStatus();

        /**
         * 保存当前图片
         */
        boolean saveCurrentPic();

        /**
         * 保存马赛克图层
         */
        void saveMosaicLayer(final DefectEditPageImplHelper.MosaicViewListener listener);

        /**
         * 关闭当前马赛克图层
         */
        void clearMosaicLayer();

        /**
         * 显示定损界面
         */
        void showDefectionEditLayer();

        /**
         * Give the defect pager's shown position and its picture count.
         */
        int getCurrentIndex();

        int getCurrentSize();

        void addOnPageChangeListener(ViewPager.OnPageChangeListener listener);

        boolean isFileExist(String file, int type);

        void revokeLabel();

        void reloadData(Object t, int infoId);

        void deleteCurrentPic();

        void addDefectLabel(DefectSubItemBean spotsBean);

        void showDefectionEditLayer(String file);

        boolean showMosaicEditLayer();

        void finishEditOptions();
    }

    interface IFormPage {
        void takePicture();
        void refreshData();
        void deleteCurrentPic();
        void addOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    }

}
