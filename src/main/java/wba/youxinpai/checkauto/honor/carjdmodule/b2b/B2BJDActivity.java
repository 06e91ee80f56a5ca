/*
 * Runs a car check screen where the check can be recorded with or without video. initData reads
 * the car's has_video flag into videoState, shows or hides the video controls, starts a progress
 * dialog and asks the presenter to load the check config from assets. onDataCallBack later fills
 * the list with the current module's page items. The same videoState decides how back, finish and
 * the no-video dialogs behave, and the no-video dialogs can switch it to 0 and store that choice
 * through the presenter.
 */
package wba.youxinpai.checkauto.honor.carjdmodule.b2b;

import android.view.View;

import java.util.List;

import wba.checktask.bean.CheckConfigBean;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.resp.WeibaoListBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingViewPage;
import wba.youxinpai.checkauto.honor.carcheck.view.ControlDialog;
import wba.youxinpai.checkauto.honor.carjdmodule.CommonJDActivity;
import wba.youxinpai.checkauto.honor.carjdmodule.CommonJDOutAdapter;
import wba.youxinpai.checkauto.honor.carjdmodule.IJDView;

@FloatingViewPage
public class B2BJDActivity extends CommonJDActivity<B2BJDPresenter> implements IJDView, View.OnClickListener {


    @Override
    public void initPresenter() {
        // The activity is passed both as context and as view, so presenter callbacks such as
        // onDataCallBack and showGlsDialog come back to this instance.
        this.mPresenter = new B2BJDPresenter(this, this);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initData() {
        super.initData();
        // videoState must be set before the visibility check below: 0 hides the screen title and
        // right button, and any other value shows them.
        videoState = mPresenter.getCarInformationBean().getHas_video();
        // The adapter starts with a null list; onDataCallBack fills it once the presenter has
        // loaded the config.
        outAdapter = new CommonJDOutAdapter(this, null, didShowKill);
        recyclerView.setAdapter(outAdapter);
        if (videoState == 0) {
            title_screen.setVisibility(View.GONE);
            mRightBtn.setVisibility(View.GONE);
        } else {
            title_screen.setVisibility(View.VISIBLE);
            mRightBtn.setVisibility(View.VISIBLE);
        }
        // This progress dialog stays up until onDataCallBack or a button in the dialog from
        // showGlsDialog dismisses it.
        showProgressDialog();
        mPresenter.getDataFromAssests();

        // With 3 entries, the label shows the count 3 and this activity handles its clicks; with a
        // null or empty list, the text and the listener are both cleared so that no earlier click
        // handler is left.
        List<WeibaoListBean.WeibaoBean> wb = mPresenter.getCurWeiBaoInfo();
        if (wb != null && !wb.isEmpty()) {
            title_fix.setText(String.format("维保(%d)!", wb.size()));
            title_fix.setOnClickListener(this);
        } else {
            title_fix.setText(null);
            title_fix.setOnClickListener(null);
        }

    }

    @Override
    public void showGlsDialog(final String msg) {
        // If the dialog is already showing, only its message is replaced, so repeated calls do not
        // stack dialogs; the message is the fixed content, a newline, then msg.
        if (mGlsDialog != null && mGlsDialog.isShowing()) {
            mGlsDialog.setContentMsg(getResources().getString(R.string.base_glxss_no_video_content) + "\n" + msg);
        } else {
            mGlsDialog = new CustomDialog.Bulider().createDialog(mContext)
                    .setTitle(getResources().getString(R.string.base_glxss_no_video_title))
                    .setMsg(mContext.getResources().getString(R.string.base_glxss_no_video_content) + "\n" + msg)
                    .setCancelable(false)
                    .setConfirmbuttonColor(R.color.base_e0142d_color)
                    .setConfirmbutton("无视频检测", new CustomDialog.OnConfirmbuttonClick() {
                        @Override
                        public void onClick() {
                            dismissProgressDialog();
                            mGlsDialog.dismiss();
                            // Choosing no-video does not switch modes here; it opens the second
                            // confirmation, which does the actual switch.
                            showSecondSubmitDialog();
                        }
                    })
                    .setCancelmbutton("返回", new CustomDialog.OnCancelbuttonClick() {
                        @Override
                        public void onClick() {
                            dismissProgressDialog();
                            mGlsDialog.dismiss();
                            // Presenter data is cleared before the screen finishes, so leaving
                            // here discards the check in progress.
                            mPresenter.clearData();
                            B2BJDActivity.this.finishAct();
                        }
                    }).build();
        }

    }

    @Override
    public void showSecondSubmitDialog() {
        // Returns while the dialog is visible so that a second copy is never stacked on top.
        if (mSecondSubmitDialog != null && mSecondSubmitDialog.isShowing()) {
            return;
        }
        mSecondSubmitDialog = new CustomDialog.Bulider().createDialog(mContext)
                .setTitle(getResources().getString(R.string.base_second_submit_title))
                .setMessage(getResources().getString(R.string.base_second_submit_content))
                .setCancelBtnVisblity(true)
                .setConfirmbuttonColor(R.color.base_e0142d_color)
                .setConfirmbutton(getResources().getString(R.string.base_back_confirm), new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // Confirming sets videoState to 0 and hides the video controls. It then
                        // stores the flag through saveVideoState, clears the video data of every
                        // module and writes the choice to the car log.
                        videoState = 0;
                        title_screen.setVisibility(View.GONE);
                        mRightBtn.setVisibility(View.GONE);
                        mPresenter.saveVideoState(videoState);
                        mPresenter.clearAllModelVideoData();
                        mSecondSubmitDialog.dismiss();
                        mPresenter.saveCarLog("机电检查选择无视频检测");
                    }
                })
                .setCancelmbutton(getResources().getString(R.string.base_back_cancel_btn), new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        mSecondSubmitDialog.dismiss();
                        mPresenter.clearData();
                        finishAct();
                    }
                }).build();
    }

    @Override
    protected void startTimers() {
        mPresenter.startTimers();
    }

    @Override
    public void onDataCallBack(List<CheckConfigBean> jdjcData) {
        dismissProgressDialog();
        // The progress dialog is dismissed first, so a null or empty result still leaves the
        // screen usable.
        if (jdjcData == null || jdjcData.isEmpty()) {
            return;
        }
        CheckConfigBean currntJDJCBean = mPresenter.getCurrntJDJCBean();
        // In video mode the current module is reset (video time, its item data by module key, and
        // the bean) before its page items are shown.
        if (videoState == 1) {
            mPresenter.resetVideoTime();
            mPresenter.clearItemData(currntJDJCBean.getModule_item_key());
            mPresenter.resetJDJCBean(currntJDJCBean);
        }
        List<CheckConfigBean.SubItemsBean> pageItems = currntJDJCBean.getPage_items();
        outAdapter.setList(pageItems);
        mTitleTv.setText(currntJDJCBean.getModule_item_name());
        // The same type value 4 is set again when the finish dialog is cancelled.
        currntJDJCBean.setType(4);
        // Scrolling to position 0 makes a newly loaded module start at its first item.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Adapter events go to helpers in the base activity; callFuse has an empty body, so fuse
        // clicks do nothing on this screen.
        outAdapter.setClickListener(new CommonJDOutAdapter.ClickCallBack() {
            @Override
            public void callNext() {
                clickNext();
            }

            @Override
            public void callShowSubItem(CheckConfigBean.SubItemsBean fish, CheckConfigBean.DefectItemsBean defectItem) {
                showDashBoardDialog(fish, defectItem);
            }

            @Override
            public void callNoPart(CheckConfigBean.SubItemsBean fish) {
                removeItemFromPage(fish);
            }

            @Override
            public void callFuse(CheckConfigBean.SubItemsBean fish, CheckConfigBean.DefectItemsBean defectItem) {
            }
        });
    }


    @Override
    public void showFinishDialog() {
        mFinishDialog = new ControlDialog.Bulider().createDialog(mContext)
                .setTitle("提示")
                .setMsg("请确认本部位已完成")
                .setCancelable(false)
                .setConfirmbutton("确认", new ControlDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // With video, this handler only shows the progress dialog; without video,
                        // it saves the data with 0L and moves straight to the next view.
                        if (videoState == 1) {
                            showProgressDialog();
                        } else {
                            saveData(0L);
                            goNextView();
                        }
                        mFinishDialog.dismiss();
                    }
                }).setCancelmbutton("取消", new ControlDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        // Cancelling sets type 4 again and steps maxIndex back by one.
                        mPresenter.getCurrntJDJCBean().setType(4);
                        maxIndex--;
                        mFinishDialog.dismiss();
                    }
                }).build();
    }

    @Override
    public boolean saveCurrentJDJCBean(boolean isAutoMute) {
        // The item video is saved even when the defect save returns false; the result reports only
        // the defect save.
        boolean isSave = mPresenter.saveDeFectsData(videoState);
        mPresenter.saveitemVideo(isAutoMute);
        return isSave;
    }

    @Override
    public void onBack() {
        // Only video mode asks for confirmation, and confirming clears presenter data before
        // finishing; without video the screen finishes at once without clearing.
        if (videoState == 1) {
            mBackDialog = new CustomDialog.Bulider().createDialog(mContext)
                    .setTitle("提示")
                    .setMessage(getResources().getString(R.string.base_back_content))
                    .setCancelable(false)
                    .setConfirmbuttonColor(R.color.base_e0142d_color)
                    .setConfirmbutton("确定", new CustomDialog.OnConfirmbuttonClick() {
                        @Override
                        public void onClick() {
                            mPresenter.clearData();
                            mBackDialog.dismiss();
                            B2BJDActivity.this.finishAct();
                        }
                    })
                    .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                        @Override
                        public void onClick() {
                            mBackDialog.dismiss();
                        }
                    }).build();
        } else {
            finishAct();
        }
    }
}
