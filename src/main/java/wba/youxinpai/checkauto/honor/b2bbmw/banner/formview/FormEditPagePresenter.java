/*
 * Turns the cached section bean and its stored pictures into the banner list, and performs deletes
 * and camera launches for the page the ViewPager shows. getIntroducePic must run before
 * deleteCurrentPic or takePic. It fills sectionPicBeen in reversed order, and those methods index
 * that list with currentIndex - 1 because banner position 0 is the cover. Each delete refreshes
 * the view, which queries the model again.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.formview;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.b2bbmw.page.B2bBMWConditionActivity;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

public class FormEditPagePresenter extends FormEditPageContract.Presenter {
    /**
     * The banner position reported by the view. It stays -1 until a page is selected, and 0 means
     * the cover.
     */
    private int currentIndex = -1;
    private BMWSectionItemBean mCruSectionBean;
    private List<SectionPicBean> sectionPicBeen;
    private int defectpicSiz = 0;

    public FormEditPagePresenter() {
    }


    @Override
    void deleteCurrentPic() {
        // This needs a selected non-cover page: position 1 deletes entry 0 of the reversed list.
        SectionPicBean sectionPicBean = sectionPicBeen.get(currentIndex - 1);
        mModel.deleteSectionPicByFileId(mModel.getMasterId(), mModel.getInfoId(), String.valueOf(sectionPicBean.getFileType()));
        mModel.deleteCarPicture(mModel.getMasterId(), mModel.getInfoId(), String.valueOf(sectionPicBean.getFileType()));
        // Both the plain and the "_yt" records are removed, and the matching .jpg files under
        // PicPath/masterId/infoId/ follow below.
        mModel.deleteCarPicture(mModel.getMasterId(), mModel.getInfoId(), sectionPicBean.getFileType() + "_yt");
        try {
            File file_yt = new File(Config.PicPath + mModel.getMasterId() + "/" + mModel.getInfoId() + "/" + sectionPicBean.getFileType() + "_yt" + ".jpg");
            file_yt.delete();
            File file = new File(Config.PicPath + mModel.getMasterId() + "/" + mModel.getInfoId() + "/" + sectionPicBean.getFileType() + ".jpg");
            file.delete();
            mView.refreshBanner(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void deleteAllPic() {
        // Clears the section by its module key; unlike deleteCurrentPic, this removes no image
        // files.
        mModel.deleteSectionPicByItemModuleKey(mModel.getMasterId(), mModel.getInfoId(), String.valueOf(mCruSectionBean.getmModel_key()));
        mModel.deleteCarPictureByItemModuleKey(mModel.getMasterId(), mModel.getInfoId(), String.valueOf(mCruSectionBean.getmModel_key()));
        mView.refreshBanner(null);
    }

    @Override
    void reloadData() {
        mCruSectionBean =  mModel.getAreaDefectList();
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    @Override
    List<String>  getIntroducePic() {
        List<String> list = new ArrayList<>();
        // Entry 0 is the cover, the drawable id as text, so a section with no stored pictures
        // still shows one page.
        list.add(mCruSectionBean.getDrawableId() + "");
        sectionPicBeen = mModel.querySectionData(mCruSectionBean.getmModel_key());
        if (sectionPicBeen != null) {
            defectpicSiz = sectionPicBeen.size();
            if (sectionPicBeen.size() > 0) {
                // The list is reversed in place and kept, so the order in the pager matches the
                // indices that delete and camera use.
                Collections.reverse(sectionPicBeen);
                for (SectionPicBean sectionPic : sectionPicBeen) {
                    if (TextUtils.isEmpty(sectionPic.getCompositionfilepath())) {//如果没有上传位置之前的存储的局部放大图.
                        String upLoadPath = Config.PicPath + mModel.getMasterId() + "/" + mModel.getInfoId() + "/";
                        // The local path takes the form PicPath + masterId/infoId/fileType.jpg.
                        list.add(upLoadPath + sectionPic.getFileType() +".jpg");
                    } else {//如果已经上传,优先拿上传后的图
                        list.add(NetUrlTransformUtil.convertImageUrl(sectionPic.getCompositionfilepath()));
                    }

                }
            }

        }
        return list;
    }

    @Override
    void takePic() {
        Postcard card = ARouter.getInstance().build("/camera/camera_act");
        // completion resolves the route's destination class, so a plain Intent can start it for a
        // result.
        LogisticsCenter.completion(card);
        Class<?> destination = card.getDestination();
        Intent intent = new Intent(mContext, destination);
        intent.putExtra("camera_type", 2);
        if (currentIndex > 0) {
            // Picmark minus 1 becomes the start position, capped at the last index; for example,
            // picmark 5 with 3 pictures gives 4, which is clamped to 2.
            int index = sectionPicBeen.get(currentIndex - 1).getPicmark() - 1;
            if (index >= sectionPicBeen.size()) {//大于缩略图数量,取最远处
                index = sectionPicBeen.size() - 1;
            }
            intent.putExtra("position", index);
        } else {//如果为封面,从0开始
            intent.putExtra("position", 0);
        }
        intent.putExtra("information_id", mModel.getInfoId());
        String item_module_key = mModel.getAreaDefectList().getmModel_key();
        ArrayList<AreaDefectsBean> areaBeansList = this.mCruSectionBean.getAreaBeansList();
        if (areaBeansList != null) {
            for (AreaDefectsBean Bean : areaBeansList) {
                // Each area bean is stamped with the section's module key before the list goes to
                // the camera as masterdrawings.
                Bean.setItem_module_key(item_module_key);
            }
        }
        // The launch casts mContext to B2bBMWConditionActivity, so that activity must be the
        // context; the result returns under request code 10005.
        intent.putExtra("masterdrawings", areaBeansList);
        ((B2bBMWConditionActivity)mContext).startActivityForResult(intent, 10005);
    }
}
