/*
 * Shows one captured inspection picture full screen and lets the user delete it or retake it.
 * initData reads the camera type, the capture items, the RN collection, a position and an
 * information id from the intent, then loads either the RN entry's file name (camera type 100) or
 * the path extra. It relies on vgBottomButton, which initViews binds, so initViews must have run
 * first. Delete asks for confirmation, then either clears the RN entry and broadcasts the
 * collection, or removes database rows and picture files; retake forwards the same extras to the
 * camera screen.
 */
package wba.youxinpai.checkauto.honor.carcheck.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import wba.youxinpai.chake.library.utils.BarUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.event.RnCameraOperationEvent;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.base.util.RNCameraCollective;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.base.widget.BigImageView;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.common.R;

public class BigImageAct extends BaseActivity<BaseView, BasePresenter<BaseView>> {
    private ImageView uiiv_back;
    private String mPath;
    private TextView uitv_delete_pic;
    private TextView uitv_rephoto_pic;
    private BigImageView bigImageView;
    private int mInformationId;
    /**
     * Kept in a field so the confirm and cancel callbacks, which are built before the dialog
     * exists, can dismiss it.
     */
    CustomDialog mGlsDilaog;

    /**
     * initData replaces this with the intent's list; outside RN mode the list must be present and
     * hold an entry at positionmaster, since delete and initData index into it without checks.
     */
    ArrayList<AreaDefectsBean> masterdrawings = new ArrayList<>();
    private int mCameraType;
    private int mImageType;
    /**
     * Both modes share this index: it points into masterdrawings normally and into the RN
     * collection when the camera type is 100. It defaults to 0.
     */
    private int positionmaster;
    private View vgBottomButton;
    /**
     * initData replaces this with the intent extra, so it can become null; deleteRnPic checks for
     * that before use.
     */
    RNCameraCollective rnCameraCollective = new RNCameraCollective();

    @Override
    public void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BarUtils.setColor(this, getResources().getColor(R.color.base_black_color), 0);
        bigImageView = (BigImageView) findViewById(R.id.uiiv_show);
        uitv_delete_pic = (TextView) findViewById(R.id.uitv_delete_pic);
        uitv_rephoto_pic = (TextView) findViewById(R.id.uitv_rephoto_pic);
        uiiv_back = (ImageView) findViewById(R.id.uiiv_back);
        vgBottomButton = findViewById(R.id.vgBottomButton);

        uitv_delete_pic.setOnClickListener(new View.OnClickListener() {//删除图片
            @Override
            public void onClick(View v) {
                //判断检测是否为rn检测项  拿到下标更新rnBean数据
                mGlsDilaog = new CustomDialog.Bulider()
                        .createDialog(mContext)
                        .setTitle("提示")
                        .setMsg("确认要删除吗")
                        .setCancelable(false)
                        .setConfirmbutton("确认", new CustomDialog.OnConfirmbuttonClick() {
                            @Override
                            public void onClick() {
                                mGlsDilaog.dismiss();
                                // Camera type 100 marks pictures from the RN collection, which are
                                // deleted by editing the collection rather than by touching
                                // database rows and files.
                                if (mCameraType == 100) {
                                    deleteRnPic();
                                } else
                                    deletePic();
                            }
                        })
                        .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                            @Override
                            public void onClick() {
                                mGlsDilaog.dismiss();
                            }
                        })
                        .build();

            }
        });
        uitv_rephoto_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same camera type, item list, RN collection, position and information
                // id on to the camera screen, then finishes so that returning from the camera does
                // not land on this possibly outdated picture.
                ARouter.getInstance().build("/camera/camera_act")
                        .withInt("camera_type", mCameraType)
                        .withSerializable("masterdrawings", masterdrawings)
                        .withSerializable("rnCameraRouter", rnCameraCollective)
                        .withInt("position", positionmaster)
                        .withInt("information_id", mInformationId).navigation();
                BigImageAct.this.finish();
            }
        });
        uiiv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigImageAct.this.finish();
            }
        });
    }

    private void deleteRnPic() {
        // Without a collection there is no entry to clear, so it only shows a toast and the screen
        // stays open.
        if (rnCameraCollective == null || rnCameraCollective.getCollective() == null) {
            ToastUtils.showShort("删除失败请重启后再试：rnCameraCollective==null");
            return;
        }
        // positionmaster must be a valid index into the collection, or get throws
        // IndexOutOfBoundsException.
        RNCameraCollective.CollectiveBean bean = rnCameraCollective.getCollective().get(positionmaster);
        // Only the background and original image fields are blanked; the entry and its file name
        // stay in the list.
        bean.setBgImg("");
        bean.setOriginImg("");
        // Posts the whole collection as JSON with operation code 100, so the receiver gets the
        // full updated state, not just the changed entry.
        EventBusUtils.post(new RnCameraOperationEvent(100, GsonUtil.getGson().toJson(rnCameraCollective)));
        finish();
    }

    private void deletePic() {
        AreaDefectsBean bean = masterdrawings.get(positionmaster);
        int fileType = bean.getFileType();
        // With visibleType 1 or more, the slot record is deleted and written again holding just
        // user id, information id, title and pic id, so the slot stays listed without its picture;
        // below 1 the record is removed by file id.
        if (bean.getVisibleType() >= 1) {
            SectionPicHelper.getInstance().deleteSectionPic(Master.getMasterId(),
                    mInformationId,
                    bean.getFileType());

            SectionPicBean sectionPicBean = new SectionPicBean();
            sectionPicBean.setUserId(Master.getMasterId());
            sectionPicBean.setInformation_id(mInformationId);
            sectionPicBean.setFileName(bean.getTitle());
            sectionPicBean.setPic_id("" + bean.getFileType());
            SectionPicHelper.getInstance().addOrUpdateSectionPic(sectionPicBean);

        } else {
            SectionPicHelper.getInstance().deleteSectionPicByFileId(
                    Master.getMasterId(),
                    mInformationId,
                    "" + fileType);
        }
        // Each slot has two picture rows, the plain file type and the same with "_yt" appended, so
        // both are removed.
        CarPictureHelper.getInstance().deleteCarPicture(
                Master.getMasterId(),
                mInformationId,
                "" + fileType);
        CarPictureHelper.getInstance().deleteCarPicture(
                Master.getMasterId(),
                mInformationId,
                "" + fileType + "_yt");

        try {
            // Files sit under Config.PicPath by user id, information id and file type; with user
            // 5, information 30 and file type 12 this deletes 5/30/12.jpg and 5/30/12_yt.jpg. A
            // missing file is skipped and an exception is only printed, so the activity still
            // finishes.
            String path = Config.PicPath + Master.getMasterId() + "/" + mInformationId
                    + "/" + fileType;
            String filename = path + ".jpg";
            String filenameYt = path + "_yt.jpg";
            File mFile = new File(filename);
            if (mFile.exists()) {
                mFile.delete();
            }
            File mFile2 = new File(filenameYt);
            if (mFile2.exists()) {
                mFile2.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void initData() {
        // Missing extras fall back to -1 for camera type and information id, 0 for position and 2
        // for type.
        mCameraType = getIntent().getIntExtra("camera_type", -1);
        masterdrawings = (ArrayList<AreaDefectsBean>) getIntent()
                .getSerializableExtra("masterdrawings");
        rnCameraCollective = (RNCameraCollective) getIntent()
                .getSerializableExtra("rnCameraRouter");
        positionmaster = getIntent().getIntExtra("position", 0);
        mInformationId = getIntent().getIntExtra("information_id", -1);
        mImageType = getIntent().getIntExtra("type", 2);
        mPath = getIntent().getStringExtra("path");
        if (mCameraType == 100) {
            if (rnCameraCollective != null && rnCameraCollective.getCollective() != null) {
                RNCameraCollective.CollectiveBean collectiveBean = rnCameraCollective.getCollective().get(positionmaster);
                mPath = collectiveBean.getFilename();
                // Memory and disk caching are both off, so a picture retaken to the same path is
                // loaded afresh instead of showing the old bitmap.
                Glide.with(mContext)
                        .load(NetUrlTransformUtil.convertImageUrl(mPath))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.base_condition_default_img_bg)
                        .error(R.drawable.base_error_img_bg)
                        .crossFade()
                        .into(bigImageView);
            }
            // In RN mode the buttons hide even when no collection arrived.
            vgBottomButton.setVisibility(View.GONE);
        } else {
            Glide.with(mContext)
                    .load(NetUrlTransformUtil.convertImageUrl(mPath))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.base_condition_default_img_bg)
                    .error(R.drawable.base_error_img_bg)
                    .crossFade()
                    .into(bigImageView);
            // With visibleType 2 the delete and retake buttons hide; any other value leaves them
            // as laid out.
            AreaDefectsBean bean = masterdrawings.get(positionmaster);
            if (bean.getVisibleType() == 2) {
                vgBottomButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getResId() {
        return R.layout.base_condition_big_image_act;
    }

    @Override
    public void initPresenter() {

    }
}
