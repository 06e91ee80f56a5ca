/*
 * Shows the BMW body main-picture grid for one inspection record and routes each tap to viewing or
 * taking that picture. initData has the presenter read the record id, writes the module status and
 * builds the adapter over the presenter's picture list. onResume asks the presenter to rebuild
 * that list, which comes back through showMasterPicList. A tap opens the big-image page when the
 * slot has a remote composition path or a local picture id, otherwise the camera. The title-bar
 * button saves through the presenter, which ends the page via closePage.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page.master_pic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

import wba.youxinpai.chake.library.utils.EmptyUtils;
import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.function.Consumer;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingViewPage;

/**
 * 车身主图页面
 */
// 自动悬浮按钮显示
@FloatingViewPage
public class B2bBMWMasterPicActivity extends BaseActivity<B2bBMWMasterPicContract.View, B2bBMWMasterPicContract.Presenter> implements B2bBMWMasterPicContract.View {

    private GridView gv_masterdrawing;
    private B2bBMWMasterPicListAdapter adapter;

    @Override
    public void initPresenter() {
        mPresenter = new B2bBMWMasterPicContract.Presenter(mContext, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the slot list on every resume, so a picture taken on the camera page shows up
        // when the user returns here.
        mPresenter.loadPicData();
    }

    @Override
    public void initViews() {
        gv_masterdrawing = (GridView) findViewById(R.id.gv_masterdrawing);

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("保存");
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.saveMasterPic();
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.initIntentData(getIntent());

        mTitleTv.setText("宝马车身主图");
        // Stores 4 in the record's M40 field and writes the record back under module key BMWZT.
        mPresenter.updateStatus(4);
        // The adapter gets the presenter's own list instance, so the grid and the click handler
        // below index the same slots.
        adapter = new B2bBMWMasterPicListAdapter(this, mPresenter.getAllSectionPicInfo(), mPresenter.getMasterPics(), mPresenter.getInfoId());
        gv_masterdrawing.setAdapter(adapter);
        gv_masterdrawing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView, final int position, long id) {
                // Grid positions map one-to-one onto the presenter's list.
                SectionPicBean sectionPicInfo = mPresenter.getAllSectionPicInfo().get(position);
                // The composition path is checked before pic_id, so a slot with both opens the
                // converted remote image.
                if (sectionPicInfo != null && EmptyUtils.isNotEmpty(sectionPicInfo.getCompositionfilepath())) {
                    ARouter.getInstance().build("/common/big_image")
                            .withInt("camera_type", 3)
                            .withSerializable("masterdrawings", mPresenter.getMasterPics())
                            .withInt("position", position)
                            .withInt("information_id", mPresenter.getInfoId())
                            .withString("path", NetUrlTransformUtil.convertImageUrl(sectionPicInfo.getCompositionfilepath()))
                            .withInt("type", 2)
                            .navigation();
                } else if (sectionPicInfo != null && EmptyUtils.isNotEmpty(sectionPicInfo.getPic_id())) {
                    // Local file of the picture: e.g. master id 7, information id 12 and pic id
                    // "a1" give Config.PicPath + "7/12/a1.jpg".
                    String url = Config.PicPath
                            + Master.getMasterId()
                            + "/" + sectionPicInfo.getInformation_id() + "/"
                            + sectionPicInfo.getPic_id()
                            + ".jpg";
                    ARouter.getInstance().build("/common/big_image")
                            .withInt("camera_type", 3)
                            .withSerializable("masterdrawings", mPresenter.getMasterPics())
                            .withInt("position", position)
                            .withInt("information_id", mPresenter.getInfoId())
                            .withString("path", url)
                            .withInt("type", 2)
                            .navigation();
                } else {
                    // Empty slots reach the camera only inside the permission callback; the camera
                    // page gets the whole drawing list and the tapped position so it knows which
                    // slot to fill.
                    requestCameraPermission(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            ARouter.getInstance().build("/camera/camera_act")
                                    .withInt("camera_type", 3)
                                    .withSerializable("masterdrawings", mPresenter.getMasterPics())
                                    .withInt("position", position)
                                    .withInt("information_id", mPresenter.getInfoId())
                                    .navigation();
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.condition_act_bmw_master_pic;
    }

    @Override
    public void showMasterPicList(ArrayList<SectionPicBean> log) {
        // Receives the same list instance the adapter already holds; setData swaps the reference
        // and redraws the grid.
        adapter.setData(log);
    }

    @Override
    public void closePage(Intent intent, int type) {
        // A null intent finishes without setting a result, as when the record id is missing;
        // saving passes -1, which equals Activity.RESULT_OK.
        if (intent != null) {
            setResult(type, intent);
        }
        finish();
    }

    /**
     * These BaseView callbacks are not acted on by this page.
     */
    @Override
    public void onResult(Object resultData, int requestId) {

    }

    @Override
    public void onError(String msg, int requestId) {

    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void onComplete() {

    }
}
