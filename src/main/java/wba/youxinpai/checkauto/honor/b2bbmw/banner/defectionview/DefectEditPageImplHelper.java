/*
 * Owns the widgets of an inflated defect page layout and switches between three modes by
 * visibility. Show mode has a photo ViewPager, edit mode has the defect label editor, and mosaic
 * mode has a drawing view over a photo. isEdit gates whether new labels reach the editor, and
 * isMosaic reports whether the mosaic layer is in use. Photos are found by file name under the
 * config picture root, the master id from Master and this helper's info id. Saving a mosaic writes
 * the file on an IO thread and reports back on the main thread through a listener.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.defectionview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.apkfuns.logutils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.B2BBMWPicAdapter;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.check.DefectSubItemBean;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.util.LocalPhotoUtiles;
import wba.youxinpai.checkauto.honor.carcheck.editdetect.EditDefectsView;
import wba.youxinpai.checkauto.honor.carcheck.mosaic.DrawMosaicView;
import wba.youxinpai.checkauto.honor.carcheck.mosaic.MosaicUtil;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

public class DefectEditPageImplHelper {


    public View parent;
    public RelativeLayout edit_rcrel;
    public EditDefectsView edit_rel;
    public RelativeLayout show_rel;
    public TextView condition_pagenum_tv;
    public ViewPager condition_detectpic_viewpager;

    private boolean isEdit = false;
    private boolean isMosaic = false;
    public DrawMosaicView mDmsMosaic;
    /**
     * Ids handed to the picture adapter; file paths use infoId but take the master id from Master
     * rather than from this field.
     */
    public int masterId;
    public int infoId;
    public B2BBMWPicAdapter mB2BBMWPicAdapter;

    public DefectEditPageImplHelper(View parent, int masterId, int infoId) {
        this.parent = parent;
        this.masterId = masterId;
        this.infoId = infoId;
        initView();
    }

    private void initView(){
        edit_rcrel = parent.findViewById(R.id.edit_rcrel);
        edit_rel = (EditDefectsView) parent.findViewById(R.id.edit_rel);
        mDmsMosaic = (DrawMosaicView) parent.findViewById(R.id.mDmsMosaic);
        show_rel = parent.findViewById(R.id.show_rel);
        condition_pagenum_tv = parent.findViewById(R.id.condition_pagenum_tv);
        condition_detectpic_viewpager = (ViewPager) parent.findViewById(R.id.condition_detectpic_viewpager);
        initViewPager();
    }

    private void initViewPager() {
        mB2BBMWPicAdapter = new B2BBMWPicAdapter(getContext(), masterId, infoId);
        mB2BBMWPicAdapter.setBannerType(18);
        condition_detectpic_viewpager.setAdapter(mB2BBMWPicAdapter);
        condition_detectpic_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected Context getContext() {
        return parent.getContext();
    }


    /**
     * Enters edit mode: the editor is loaded with the picture id and area defects, and isEdit lets
     * subLVItemDataListener pass labels through.
     */
    public void showEditPage(String carpictureitemid,AreaDefectsBean areaDefectsBean) {
        isEdit = true;
        edit_rcrel.setVisibility(View.VISIBLE);
        edit_rel.setVisibility(View.VISIBLE);
        show_rel.setVisibility(View.INVISIBLE);
        mDmsMosaic.setVisibility(View.INVISIBLE);
        edit_rel.initData(carpictureitemid, areaDefectsBean,infoId);

    }
    /**
     * Replaces only the adapter data; the visible mode and the selected page stay as they were.
     */
    public void showOtherPage(List<String> picList) {
        mB2BBMWPicAdapter.setNewData(picList);
    }

    /**
     * Enters show mode and returns to the first page, which the presenter fills with the area's
     * introductory image.
     */
    public void showShowPage(List<String> picList) {
        edit_rcrel.setVisibility(View.INVISIBLE);
        edit_rel.setVisibility(View.INVISIBLE);
        show_rel.setVisibility(View.VISIBLE);
        mDmsMosaic.setVisibility(View.INVISIBLE);
        mB2BBMWPicAdapter.setNewData(picList);
        condition_detectpic_viewpager.setCurrentItem(0);
    }

    /**
     * Hides only the editor layers; the show and mosaic layers keep their current visibility.
     */
    public void initOptionsView() {
        edit_rcrel.setVisibility(View.INVISIBLE);
        edit_rel.setVisibility(View.INVISIBLE);
    }

    public boolean isFileExist(String picid, int position) {
        return edit_rel.isFileExist(picid, position);
    }

    /**
     * Reloads the editor with the given picture before deleting, so the delete acts on that
     * picture instead of the editor's previous one.
     */
    public void deleteEditPage(String picid, AreaDefectsBean areaDefectsBean) {
        edit_rel.initData(picid, areaDefectsBean,infoId);
        edit_rel.deleteEditPage();
    }

    public void deleteEditPage() {
        edit_rel.deleteEditPage();
    }

    public void repealOption() {
        edit_rel.repealOption();
    }

    public void subLVItemDataListener(DefectSubItemBean defectSubItemBean) {
        // Labels added outside edit mode are dropped, so showEditPage must be called first.
        if (!isEdit) {
            return;
        }
        edit_rel.subLVItemDataListener(defectSubItemBean);
    }

    public void chageButtonText() {
    }

    public void initShowView() {
        condition_detectpic_viewpager.setAdapter(mB2BBMWPicAdapter);
    }

    public boolean finishEditOptions() {
        boolean ret = edit_rel.finishOptions();
        // A successful finish leaves edit mode; a refusal keeps isEdit true, so further labels
        // still reach the editor.
        isEdit = !ret;
        return ret;
    }
    public void showMosaicView(String currentFileName) {
        // Example: file name abc with info id 7 gives the config root, then the master id from
        // Master, then /7/abc.jpg.
        String currentFilePath = Config.PicPath + Master.getMasterId() + "/" + infoId + "/" + currentFileName + ".jpg";
        isMosaic = true;
        // The photo is loaded with orientation correction and used as the background, and a mosaic
        // version built from it by MosaicUtil is set as the mosaic resource.
        Bitmap bitmap = LocalPhotoUtiles.fixDegree(currentFilePath);
        edit_rcrel.setVisibility(View.INVISIBLE);
        edit_rel.setVisibility(View.INVISIBLE);
        show_rel.setVisibility(View.INVISIBLE);
        mDmsMosaic.setVisibility(View.VISIBLE);
        mDmsMosaic.setMosaicBackgroundResource(bitmap);
        Bitmap bitmap1 = MosaicUtil.getMosaic(bitmap);
        mDmsMosaic.setMosaicResource(bitmap1);
        mDmsMosaic.setMosaicBrushWidth(40);
        mDmsMosaic.setMosaicType(MosaicUtil.MosaicType.MOSAIC);

    }

    /**
     * Clears the drawn strokes but leaves the mosaic view visible and isMosaic unchanged.
     */
    public void cancelMosaicView() {
        mDmsMosaic.clear();
    }

    public void saveMosaicView(String currentFileName, MosaicViewListener mosaicViewListener) {
        String currentFilePath = Config.PicPath + Master.getMasterId() + "/" + infoId + "/" + currentFileName + ".jpg";
        Bitmap mosaicBitmap = mDmsMosaic.getMosaicBitmap();
        // With no bitmap from the mosaic view no file is written: the layer closes and
        // onDeleteCallback runs instead of the start, save and end callbacks.
        if (mosaicBitmap == null) {
            isMosaic = false;
            mDmsMosaic.setVisibility(View.GONE);
            if (mosaicViewListener != null) {
                mosaicViewListener.onDeleteCallback();
            }
            return;
        }

        if (mosaicViewListener != null) {
            mosaicViewListener.onStart();
        }
        // The write runs on an IO thread and the result is handled on the main thread, where the
        // views are touched; onStart has already run on the caller's thread.
        Observable.fromCallable(() -> FileUtils.savePhotoThread(currentFilePath, mosaicBitmap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aBoolean -> {
                    LogUtils.e("saveMosaicView1:" + aBoolean);
                    File file = new File(currentFilePath);
                    // A save counts only if the writer returned true and the file holds more than
                    // one byte; on failure the mosaic layer stays open and isMosaic stays true.
                    if (aBoolean && file.length() > 1) {
                        isMosaic = false;
                        mDmsMosaic.setVisibility(View.GONE);
                        if (mosaicViewListener != null) {
                            mosaicViewListener.onSaveCallback(true, currentFilePath);
                        }

                    } else {
                        if (mosaicViewListener != null) {
                            mosaicViewListener.onSaveCallback(false, "");
                        }
                    }
                    // onEnd follows every save result, success or not, so listeners can pair it
                    // with onStart.
                    if (mosaicViewListener != null) {
                        mosaicViewListener.onEnd();
                    }

                }, throwable -> {
                    if (mosaicViewListener != null) {
                        mosaicViewListener.onSaveCallback(false, "");
                        mosaicViewListener.onEnd();
                    }
                });
    }



    public int isFuse() {
        return edit_rel.isFuse();
    }

    public boolean getisMosaic() {
        return isMosaic;
    }

    public void updateToolbarState(boolean containsPath, boolean wrappedVideo) {
        // The page number text is white when there is a path and grey otherwise.
        if (containsPath) {
            condition_pagenum_tv.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            condition_pagenum_tv.setTextColor(getContext().getResources().getColor(R.color.base_9b9b9b_color));
        }

    }

    public void setDefectpicNum(String string) {
        condition_pagenum_tv.setText(string);

    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        condition_detectpic_viewpager.addOnPageChangeListener(onPageChangeListener);
    }

    public void setCurrentItem(int currentIndex) {

        condition_detectpic_viewpager.setCurrentItem(currentIndex);
    }


    /**
     * Runs after 200 ms on the pager's message queue: type 0 goes to page 1, type 1 goes to page 0
     * with grey page text, and types 2 and 3 go to the given position. Any other type does nothing
     * and the listener is not called.
     */
    public void postView(int type, final int position, PostViewListener listener) {
        condition_detectpic_viewpager.postDelayed(() -> {
            switch (type) {
                case 0:
                    condition_detectpic_viewpager.setCurrentItem(1);
                    if (listener != null) {
                        listener.onPost();
                    }
                    break;
                case 1:
                    condition_detectpic_viewpager.setCurrentItem(0);
                    condition_pagenum_tv.setTextColor(getContext().getResources().getColor(R.color.base_9b9b9b_color));
                    if (listener != null) {
                        listener.onPost();
                    }
                    break;
                case 2:
                    condition_detectpic_viewpager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onPost();
                    }
                    break;
                case 3:
                    condition_detectpic_viewpager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onPost();
                    }
                    break;

            }
        }, 200);
    }

    public int getSize() {
        // Reports 1 when no adapter exists; the adapter is created in the constructor, so this is
        // normally the adapter's page count.
        return mB2BBMWPicAdapter == null?1:mB2BBMWPicAdapter.getCount();
    }

    public int getCurrentIndex() {
        return condition_detectpic_viewpager.getCurrentItem();
    }

    public interface MosaicViewListener {
        void onStart();

        void onSaveCallback(boolean status, String filepath);

        void onEnd();

        void onDeleteCallback();
    }


    public interface PostViewListener {
        void onPost();
    }
}
