/*
 * Switches one screen among three panels by toggling visibility on views from a
 * B2BDetectItemBinding: a ViewPager display of defect photos, an edit panel backed by
 * EditDefectsView, and a mosaic panel backed by DrawMosaicView. bind must come first, and
 * initShowView must run before showDisplayPage, showOtherPage or changeBtnText, because those use
 * the photo adapter it creates. The isMosaic flag turns true when the mosaic panel opens. It
 * clears when a save succeeds or when there is no mosaic bitmap to save. Both mosaic methods build
 * the same photo path, so a save writes back to the file the editor was loaded from.
 */
package wba.youxinpai.checkauto.honor.b2bcondition.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.apkfuns.logutils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.b2bcondition.B2BDetectItemPresenter;
import wba.youxinpai.checkauto.honor.b2bcondition.adapter.B2BDetectPicAdapter;
import wba.youxinpai.checkauto.honor.base.check.DefectSubItemBean;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.util.LocalPhotoUtiles;
import wba.youxinpai.checkauto.honor.carcheck.mosaic.MosaicUtil;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

//管理缺陷图片的展示、编辑和马赛克页面
public class B2BDetectItemViewPager {

    private final Context mContext;
    /**
     * Every method except the constructor and bind dereferences this, so it must be set first.
     */
    private B2BDetectItemBinding binding;


    /**
     * Null until initShowView, which binds it to the ViewPager.
     */
    private B2BDetectPicAdapter mDetectPicAdapter;


    public B2BDetectItemViewPager(Context context) {
        this.mContext = context;
    }

    private boolean isMosaic = false;

    public void bind(B2BDetectItemBinding binding) {
        this.binding = binding;
    }

    /*
     * 显示图片编辑页面
     * */
    public void showEditPage(String keyName, AreaDefectsBean bean, int index) {
        // Panels are switched before initData so the edit view is already visible when it loads
        // its data.
        binding.edit_rcrel.setVisibility(View.VISIBLE);
        binding.edit_rel.setVisibility(View.VISIBLE);
        binding.show_rel.setVisibility(View.INVISIBLE);
        binding.mDmsMosaic.setVisibility(View.INVISIBLE);
        binding.edit_rel.initData(keyName, bean, index);
    }

    //显示马赛克编辑页面
    public void showMosaicView(int position, String keyName) {
        // The path is PicPath, master id, position and key name joined with slashes: master id 7,
        // position 2, key front gives PicPath followed by 7/2/front.jpg.
        String filepath1 = TextUtils.concat(Config.PicPath, String.valueOf(Master.getMasterId()), "/", String.valueOf(position), "/",
                keyName, ".jpg").toString();
        // The flag is raised before the bitmap is decoded, so isMosaicStatus reports true even if
        // loading this photo goes wrong.
        setMosaicStatus(true);
        Bitmap bitmap = LocalPhotoUtiles.fixDegree(filepath1);
        binding.edit_rcrel.setVisibility(View.INVISIBLE);
        binding.edit_rel.setVisibility(View.INVISIBLE);
        binding.show_rel.setVisibility(View.INVISIBLE);
        binding.mDmsMosaic.setVisibility(View.VISIBLE);
        // The mosaic view gets the decoded photo as its background and MosaicUtil's mosaic version
        // of that same bitmap as its mosaic resource.
        binding.mDmsMosaic.setMosaicBackgroundResource(bitmap);
        Bitmap bitmap1 = MosaicUtil.getMosaic(bitmap);
        binding.mDmsMosaic.setMosaicResource(bitmap1);
        binding.mDmsMosaic.setMosaicBrushWidth(40);//设置画笔宽度
        binding.mDmsMosaic.setMosaicType(MosaicUtil.MosaicType.MOSAIC);
    }


    /*
     * 重新设置ViewPager内容，以及显示图片展示页面
     * */
    public void showDisplayPage(List<String> picPathList) {
        binding.edit_rcrel.setVisibility(View.INVISIBLE);
        binding.edit_rel.setVisibility(View.INVISIBLE);
        binding.show_rel.setVisibility(View.VISIBLE);
        binding.mDmsMosaic.setVisibility(View.INVISIBLE);
        // Shows the display panel and then replaces the ViewPager's photo list.
        mDetectPicAdapter.setNewData(picPathList);
    }

    /*
     * 加载外部数据
     * */
    public void showOtherPage(List<String> picPathList) {
        // Replaces the photo list without touching visibility, so whichever panel is showing stays
        // as it is.
        mDetectPicAdapter.setNewData(picPathList);
    }

    /*
     * 隐藏图片编辑页面
     * */
    public void initOptionsView() {
        // Hides only the edit panels; the display and mosaic panels keep their current visibility.
        binding.edit_rcrel.setVisibility(View.INVISIBLE);
        binding.edit_rel.setVisibility(View.INVISIBLE);
    }

    /**
     * 编辑页面对应的图片文件是否存在
     */
    public boolean isFileExist(String picName, int pos) {
        return binding.edit_rel.isFileExist(picName, pos);
    }

    public void deleteEditPage() {
        binding.edit_rel.deleteEditPage();
    }

    public void repealOption() {
        binding.edit_rel.repealOption();
    }


    public interface PostViewListener {
        void onPost();
    }

    public void subLVItemDataListener(DefectSubItemBean defectsBean) {
        binding.edit_rel.subLVItemDataListener(defectsBean);
    }

    public void initShowView(B2BDetectItemPresenter detectItempresenter) {
        mDetectPicAdapter = new B2BDetectPicAdapter(mContext, detectItempresenter);
        binding.condition_detectpic_viewpager.setAdapter(mDetectPicAdapter);
    }

    /**
     * Clears the mosaic drawing but leaves the panel visible and the isMosaic flag unchanged.
     */
    public void cancelMosaicView() {
        binding.mDmsMosaic.clear();
    }

    public boolean finishEditOptions() {
        return binding.edit_rel.finishOptions();
    }

    public int isFuse() {
        return binding.edit_rel.isFuse();
    }

    public boolean isMosaicStatus() {
        return isMosaic;
    }

    /**
     * Shows the page-number text in white when isNormal is true, and in grey otherwise.
     */
    public void updateToolbarState(boolean isNormal, boolean isViewDelete) {

        if (isNormal) {
            binding.condition_pagenum_tv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            binding.condition_pagenum_tv.setTextColor(mContext.getResources().getColor(R.color.base_9b9b9b_color));
        }
    }

    public void setDefectpicNum(String textContent) {
        binding.condition_pagenum_tv.setText(textContent);
    }

    public void changeBtnText() {
        mDetectPicAdapter.chageButtonText();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener mOnPageChangeListener) {
        binding.condition_detectpic_viewpager.addOnPageChangeListener(mOnPageChangeListener);
    }

    private void setMosaicStatus(boolean status) {
        isMosaic = status;
    }

    public interface MosaicViewListener {
        void onStart();

        void onEnd();

        void onSaveCallback(boolean isSave);

        void onDeleteCallback();
    }

    // 保存马赛克图片
    public void saveMosaicView(String keyName, int position, MosaicViewListener listener) {
        // Same path formula as showMosaicView, so matching keyName and position overwrite the
        // photo that was opened for mosaic.
        String filepath = TextUtils.concat(Config.PicPath, String.valueOf(Master.getMasterId()), "/", String.valueOf(position), "/",
                keyName, ".jpg").toString();
        Bitmap bitmap = binding.mDmsMosaic.getMosaicBitmap();
        // With no mosaic bitmap, this counts as a delete: the flag clears, the panel is hidden,
        // only onDeleteCallback fires, and onStart and onEnd are skipped.
        if (bitmap == null) {
            setMosaicStatus(false);
            binding.mDmsMosaic.setVisibility(View.GONE);
            if (listener != null) {
                listener.onDeleteCallback();
            }
            return;
        }
        if (listener != null) {
            // onStart runs on the calling thread before the file write is scheduled.
            listener.onStart();
        }
        // subscribeOn(io) runs the file write on a background thread, and observeOn(mainThread)
        // delivers the result. Listener callbacks and view changes therefore run on the main
        // thread.
        Observable.fromCallable(() -> FileUtils.savePhotoThread(filepath, bitmap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                            LogUtils.e("saveMosaicView1:" + String.valueOf(result));
                            File file = new File(filepath);
                            // Success needs both a true result and a file longer than one byte.
                            // Otherwise the panel stays visible, isMosaic stays true, and the save
                            // is reported as failed.
                            if (result && file.length() > 1) {
                                setMosaicStatus(false);
                                binding.mDmsMosaic.setVisibility(View.GONE);
                                if (listener != null) {
                                    listener.onSaveCallback(true);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSaveCallback(false);
                                }
                            }
                            // onEnd follows onSaveCallback on both result branches. The error
                            // branch calls onSaveCallback(false) and then onEnd.
                            if (listener != null) {
                                listener.onEnd();
                            }
                        },
                        throwable -> {
                            // An error in the write reports failure and then onEnd, matching the
                            // order of the false-result path.
                            if (listener != null) {
                                listener.onSaveCallback(false);
                                listener.onEnd();
                            }
                        });
    }

    public void setCurrentItem(int index) {
        binding.condition_detectpic_viewpager.setCurrentItem(index);
    }

    /**
     * Runs after 200 ms on the ViewPager's message queue. Type 0 goes to page 1, type 1 goes to
     * page 0 and greys the page number, and types 2 and 3 go to pos. Any other type changes
     * nothing and skips onPost.
     */
    public void postView(int type, int pos, PostViewListener listener) {
        binding.condition_detectpic_viewpager.postDelayed(() ->{
            switch (type) {
                case 0:
                    binding.condition_detectpic_viewpager.setCurrentItem(1);
                    if (listener != null) {
                        listener.onPost();
                    }
                    break;
                case 1:
                /*
                 * 第1页
                 * */
                    binding.condition_detectpic_viewpager.setCurrentItem(0);
                    binding.condition_pagenum_tv.setTextColor(mContext.getResources().getColor(R.color.base_9b9b9b_color));
                    if (listener != null) {
                        listener.onPost();
                    }
                    break;
                case 2:
                case 3:
                    binding.condition_detectpic_viewpager.setCurrentItem(pos);
                    if (listener != null) {
                        listener.onPost();
                    }
                    break;
            }
        },200);

    }
}
