/*
 * Drives a four-button toolbar (mosaic, undo or retake, delete, finish) under an image pager as a
 * small state machine. changeEditBarType takes a state number from 1 to 8, and inflateEditBar
 * rewrites each button's visibility, enabled flag, label, colour, icon and click listener. States
 * 1 and 2 send clicks to the form page and states 3 to 8 to the defect page; several handlers move
 * the bar to a new state once the page reports success. The starting state comes from
 * onChangeDetectionType, and a page-change listener added in setEditPage picks a state from the
 * selected page and whether detectionType is 18. The constructor resolves the views before any
 * state is applied, and setEditPage must run before a button is tapped.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.pagebar;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import wba.youxinpai.checkauto.honor.b2bbmw.banner.BaseEditPage;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.IEditPage;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.defectionview.DefectEditPageImplHelper;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.carcheck.base.BasePresenter;
import wba.youxinpai.checkauto.honor.extension.ViewKt;

/**
 * 图片编辑工具图 的实现
 */
public class EditPageBarImpl extends BaseEditPage
        implements IEditPageBar {

    /**
     * Root view that holds the bar's buttons; the views are looked up in it and getContext returns
     * its context.
     */
    private final View parent;

    /**
     * Set by setEditPage and null until then; while it is null no page-change listener is
     * registered.
     */
    private IEditPage editPage;

    /**
     * Form and defect pages taken from editPage in setEditPage; click handlers call into them
     * directly, so setEditPage must run before any button is tapped.
     */
    IEditPage.IFormPage mIFormPage;
    IEditPage.IDefectPage mIDefectPage;

    /**
     * Each button is a LinearLayout that is shown, enabled and given the click listener, paired
     * with a TextView that carries its label, colour and top icon.
     */
    private LinearLayout condition_edit_mosaic_ll;
    private TextView condition_edit_mosaic_tv;
    private LinearLayout condition_edit_repeal_ll;
    private TextView condition_edit_repeal_tv;
    private LinearLayout condition_edit_delete_ll;
    private TextView condition_edit_delete_tv;
    private LinearLayout condition_edit_finish_ll;
    private TextView condition_edit_finish_tv;

    /**
     * Stays 0 until onChangeDetectionType runs, so until then every mapping takes the branch for
     * types other than 18.
     */
    private int detectionType; //稽核类型

    /**
     * Resolves the button views right away so that a state can be applied as soon as the object
     * exists.
     */
    public EditPageBarImpl(View parent, int index, int length) {
        this.parent = parent;
        initView();
    }

    @Override
    public void setEditPage(IEditPage editPage) {
        this.editPage = editPage;
        // Both sub-pages are read before the listener is added, because addOnPageChangeListener
        // checks mIDefectPage.
        this.mIDefectPage = editPage.getIDefectPage();
        this.mIFormPage = editPage.getIFormPage();
        addOnPageChangeListener();
    }

    @Override
    public void onChangeDetectionType(int detectionType) {
        // Kept in a field because the page-change listener reads it again at each callback, so a
        // later type change affects later page selections.
        this.detectionType = detectionType;

        // Resets the bar to the page-0 state for the new type, whichever page is currently shown.
        initEditPageBar();
    }


    private void initEditPageBar() {
        // Example: detectionType 18 gives state 3, with all four defect buttons shown but
        // disabled; any other value, including the default 0, gives state 1, with retake and
        // delete shown but disabled.
        if (this.detectionType == 18) {
            changeEditBarType(3);
        } else {
            changeEditBarType(1);
        }
    }

    /**
     * viewpager 页面切换监听
     */
    private void addOnPageChangeListener() {
        // Without a defect page nothing is registered, and the bar changes only through explicit
        // calls to changeEditBarType.
        if (editPage != null && mIDefectPage != null) {
            // One listener instance serves both pagers, so a selection in either one maps to the
            // same states.
            ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    Log.d("onPageSelected", "onPageSelected: " + i);
                    // Page 0 gets the all-disabled state (3 or 1); any other page gets the active
                    // state (4 or 2). Example: with detectionType 18, selecting page 2 applies
                    // state 4; with type 5 it applies state 2.
                    if (i == 0) {
                        if (detectionType == 18) {
                            changeEditBarType(3);
                        } else {
                            changeEditBarType(1);
                        }
                    } else {
                        if (detectionType == 18) {
                            changeEditBarType(4);
                        } else {
                            changeEditBarType(2);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            };
            editPage.getIFormPage().addOnPageChangeListener(onPageChangeListener);
            editPage.getIDefectPage().addOnPageChangeListener(onPageChangeListener);
        }
    }


    private void initView() {
        // findViewById searches the parent's subtree; the state methods call setText on these
        // TextViews directly, so each ID must be present there.
        condition_edit_mosaic_ll = parent.findViewById(R.id.condition_edit_mosaic_ll);
        condition_edit_mosaic_tv = parent.findViewById(R.id.condition_edit_mosaic_tv);

        condition_edit_repeal_ll = parent.findViewById(R.id.condition_edit_repeal_ll);
        condition_edit_repeal_tv = parent.findViewById(R.id.condition_edit_repeal_tv);

        condition_edit_delete_ll = parent.findViewById(R.id.condition_edit_delete_ll);
        condition_edit_delete_tv = parent.findViewById(R.id.condition_edit_delete_tv);

        condition_edit_finish_ll = parent.findViewById(R.id.condition_edit_finish_ll);
        condition_edit_finish_tv = parent.findViewById(R.id.condition_edit_finish_tv);

    }


    /**
     * @param type 切换不同的显示状态
     */
    @Override
    public void changeEditBarType(int type) {
        // Values outside 1 to 8 reach the default branch and leave the bar as it was.
        inflateEditBar(type);
    }


    /**
     * @param type 实现不同的功能
     */
    final void inflateEditBar(int type) {
        // Each state method sets visibility, enabled flag and label on all four buttons, so those
        // do not depend on the previous state; click listeners differ, since a state leaves any
        // button it does not assign with its earlier listener.
        switch (type) {
            case 1:
                formRemakeDDeleteD();
                break;
            case 2:
                formRemakeEDeleteE();
                break;
            case 3:
                defectMosaicDCancelDDeleteDEditD();
                break;
            case 4:
                defectMosaicECancelDDeleteEEditE();
                break;
            case 5:
                defectCompleteECancelEDeleteEEditD();
                break;
            case 6:
                defectMosaicECancelEDeleteEEditE();
                break;
            case 7:
                defectCompleteECancelEDeleteESaveD();
                break;
            case 8:
                defectMosaicDCancelEDeleteDSaveE();
                break;
            default:
                break;
        }
    }


    /**
     * State 8: mosaic disabled, undo enabled, delete hidden, save enabled. No transition in this
     * class leads here or to state 7, so both are entered only from outside the class.
     */
    private void defectMosaicDCancelEDeleteDSaveE() {
        ViewKt.visibility(condition_edit_mosaic_ll, true);
        ViewKt.enable(condition_edit_mosaic_ll, false);
        condition_edit_mosaic_tv.setText("打码");
        condition_edit_mosaic_tv.setTextColor(getColor(R.color.base_ffa3a6a7_color));
        condition_edit_mosaic_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_msk_un), null, null);

        ViewKt.visibility(condition_edit_repeal_ll, true);
        ViewKt.enable(condition_edit_repeal_ll, true);
        condition_edit_repeal_tv.setText("撤销");
        condition_edit_repeal_tv.setTextColor(getResources().getColor(R.color.base_ffa3a6a7_color));
        condition_edit_repeal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_retry_d), null, null);
        // Undo calls revokeLabel and leaves the bar in this state.
        onClick(condition_edit_repeal_ll, view -> {
            mIDefectPage.revokeLabel();
        });

        // Delete is hidden here and gets no new listener.
        ViewKt.visibility(condition_edit_delete_ll, false);
        ViewKt.enable(condition_edit_delete_ll, false);
        condition_edit_delete_tv.setText("删除");
        condition_edit_delete_tv.setTextColor(getResources().getColor(R.color.base_ffa3a6a7_color));
        condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.base_ic_delete_d), null, null);


        ViewKt.visibility(condition_edit_finish_ll, true);
        ViewKt.enable(condition_edit_finish_ll, true);
        condition_edit_finish_tv.setText("保存");
        condition_edit_finish_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_finish), null, null);

        onClick(condition_edit_finish_ll, view -> {
            // If saveCurrentPic reports failure, the handler stops and the bar keeps this state.
            boolean result = mIDefectPage.saveCurrentPic();
            if (!result)
                return;
            // After a save the page reloads; if it then sits at index 0 the bar drops to state 3,
            // otherwise it stays in state 8. Example: index 0 gives state 3, index 2 keeps state
            // 8.
            mIDefectPage.reloadData(null, -1);

            if (mIDefectPage.getCurrentIndex() > 0)
                return;
            inflateEditBar(3);
        });

    }

    /**
     * State 7: mosaic relabelled 完成 and enabled, undo and delete enabled, save shown but disabled.
     */
    private void defectCompleteECancelEDeleteESaveD() {
        ViewKt.visibility(condition_edit_mosaic_ll, true);
        ViewKt.enable(condition_edit_mosaic_ll, true);
        condition_edit_mosaic_tv.setText("完成");
        condition_edit_mosaic_tv.setTextColor(getColor(R.color.base_ffa3a6a7_color));
        condition_edit_mosaic_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_msk_d), null, null);

        onClick(condition_edit_mosaic_ll, view -> {
            // Finishing the mosaic passes a listener to saveMosaicLayer; whether the layer is
            // saved or deleted, the page reloads and the bar returns to state 4, while onStart and
            // onEnd do nothing.
            mIDefectPage.saveMosaicLayer(new DefectEditPageImplHelper.MosaicViewListener() {
                @Override
                public void onSaveCallback(boolean flag, String path) {
                    mIDefectPage.reloadData(null, -1);

                    inflateEditBar(4);
                }

                @Override
                public void onDeleteCallback() {
                    mIDefectPage.reloadData(null, -1);

                    inflateEditBar(4);
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onEnd() {
                }
            });
        });

        ViewKt.visibility(condition_edit_repeal_ll, true);
        ViewKt.enable(condition_edit_repeal_ll, true);
        condition_edit_repeal_tv.setText("撤销");
        condition_edit_repeal_tv.setTextColor(getResources().getColor(R.color.base_ffa3a6a7_color));
        condition_edit_repeal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_retry_d), null, null);
        onClick(condition_edit_repeal_ll, view -> {
            mIDefectPage.revokeLabel();
        });

        ViewKt.visibility(condition_edit_delete_ll, true);
        ViewKt.enable(condition_edit_delete_ll, true);
        condition_edit_delete_tv.setText("删除");
        condition_edit_delete_tv.setTextColor(getResources().getColor(R.color.base_ffa3a6a7_color));
        condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.base_ic_delete_d), null, null);
        // Delete goes through the confirm dialog; only onConfirm deletes the picture and reloads,
        // and cancel does nothing.
        onClick(condition_edit_delete_ll,
                view -> showDeleteDialog("您是否要删除该图片！", new BasePresenter.Callback() {
                    @Override
                    public void onConfirm() {
                        mIDefectPage.deleteCurrentPic();
                        mIDefectPage.reloadData(null, -1);
                    }

                    @Override
                    public void onCancel() {
                    }
                }));

        ViewKt.visibility(condition_edit_finish_ll, true);
        // Save is shown but disabled here, drawn with the unavailable edit icon.
        ViewKt.enable(condition_edit_finish_ll, false);
        condition_edit_finish_tv.setText("保存");
        condition_edit_finish_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_edit_un), null, null);

    }


    /**
     * State 6, entered from state 4's edit button: mosaic, undo, delete and save are all enabled.
     */
    private void defectMosaicECancelEDeleteEEditE() {
        ViewKt.visibility(condition_edit_mosaic_ll, true);
        ViewKt.enable(condition_edit_mosaic_ll, true);
        condition_edit_mosaic_tv.setText("打码");
        condition_edit_mosaic_tv.setTextColor(getColor(R.color.base_ffa3a6a7_color));
        condition_edit_mosaic_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_msk_d), null, null);
        onClick(condition_edit_mosaic_ll, view -> {
            // The mosaic layer may fail to open; only a true result moves the bar to state 5.
            boolean result = mIDefectPage.showMosaicEditLayer();
            if (!result)
                return;
            inflateEditBar(5);
        });

        ViewKt.visibility(condition_edit_repeal_ll, true);
        ViewKt.enable(condition_edit_repeal_ll, true);
        condition_edit_repeal_tv.setText("撤销");
        condition_edit_repeal_tv.setTextColor(getResources().getColor(R.color.base_ffa3a6a7_color));
        condition_edit_repeal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_retry_d), null, null);
        onClick(condition_edit_repeal_ll, view -> {
            mIDefectPage.revokeLabel();
        });

        ViewKt.visibility(condition_edit_delete_ll, true);
        ViewKt.enable(condition_edit_delete_ll, true);
        condition_edit_delete_tv.setText("删除");
        condition_edit_delete_tv.setTextColor(getResources().getColor(R.color.base_ffa3a6a7_color));
        condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.base_ic_delete_d), null, null);

        onClick(condition_edit_delete_ll,
                view -> showDeleteDialog("您是否要删除该图片！", new BasePresenter.Callback() {
                    @Override
                    public void onConfirm() {
                        mIDefectPage.deleteCurrentPic();
                        mIDefectPage.reloadData(null, -1);
                    }

                    @Override
                    public void onCancel() {
                    }
                }));

        ViewKt.visibility(condition_edit_finish_ll, true);
        ViewKt.enable(condition_edit_finish_ll, true);
        condition_edit_finish_tv.setText("保存");
        condition_edit_finish_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_finish), null, null);

        // Save reloads the page and returns to state 4 only when saveCurrentPic returns true;
        // unlike state 8 it does not look at the current index.
        onClick(condition_edit_finish_ll, view -> {
            boolean flag = mIDefectPage.saveCurrentPic();
            if (!flag)
                return;
            mIDefectPage.reloadData(null, -1);
            inflateEditBar(4);
        });

    }


    /**
     * State 5, entered from states 4 and 6 once the mosaic layer opens: mosaic becomes 完成, undo
     * clears the mosaic layer, delete is enabled and edit is disabled.
     */
    private void defectCompleteECancelEDeleteEEditD() {
        ViewKt.visibility(condition_edit_mosaic_ll, true);
        ViewKt.enable(condition_edit_mosaic_ll, true);
        condition_edit_mosaic_tv.setText("完成");
        condition_edit_mosaic_tv.setTextColor(getColor(R.color.base_ffa3a6a7_color));
        condition_edit_mosaic_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_msk_d), null, null);

        // Same completion handling as state 7: either callback reloads the page and returns the
        // bar to state 4.
        onClick(condition_edit_mosaic_ll, view -> {
            mIDefectPage.saveMosaicLayer(new DefectEditPageImplHelper.MosaicViewListener() {
                @Override
                public void onSaveCallback(boolean flag, String path) {
                    mIDefectPage.reloadData(null, -1);

                    inflateEditBar(4);
                }

                @Override
                public void onDeleteCallback() {
                    mIDefectPage.reloadData(null, -1);

                    inflateEditBar(4);
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onEnd() {
                }
            });
        });


        ViewKt.visibility(condition_edit_repeal_ll, true);
        ViewKt.enable(condition_edit_repeal_ll, true);
        condition_edit_repeal_tv.setText("撤销");
        condition_edit_repeal_tv.setTextColor(getResources().getColor(R.color.base_ffa3a6a7_color));
        condition_edit_repeal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_retry_d), null, null);
        onClick(condition_edit_repeal_ll, view -> {
            // In this state undo calls clearMosaicLayer rather than revokeLabel.
            mIDefectPage.clearMosaicLayer();
        });

        ViewKt.visibility(condition_edit_delete_ll, true);
        ViewKt.enable(condition_edit_delete_ll, true);
        condition_edit_delete_tv.setText("删除");
        condition_edit_delete_tv.setTextColor(getResources().getColor(R.color.base_ffa3a6a7_color));
        condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.base_ic_delete_d), null, null);
        // Delete here acts at once, without the confirm dialog, then reloads the page; the bar
        // stays in state 5.
        onClick(condition_edit_delete_ll, view -> {
            mIDefectPage.deleteCurrentPic();
            mIDefectPage.reloadData(null, -1);
        });

        ViewKt.visibility(condition_edit_finish_ll, true);
        ViewKt.enable(condition_edit_finish_ll, false);
        condition_edit_finish_tv.setText("编辑");
        condition_edit_finish_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_edit_un), null, null);

    }


    /**
     * State 4: the non-zero-page state when detectionType is 18, and the state that states 5, 6
     * and 7 return to after a save. Undo is disabled; mosaic, delete and edit are enabled.
     */
    private void defectMosaicECancelDDeleteEEditE() {
        ViewKt.visibility(condition_edit_mosaic_ll, true);
        ViewKt.enable(condition_edit_mosaic_ll, true);
        condition_edit_mosaic_tv.setText("打码");
        condition_edit_mosaic_tv.setTextColor(getColor(R.color.base_ffa3a6a7_color));
        condition_edit_mosaic_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_msk_d), null, null);

        onClick(condition_edit_mosaic_ll, view -> {
            boolean flag = mIDefectPage.showMosaicEditLayer();
            if (!flag)
                return;

            inflateEditBar(5);
        });

        ViewKt.visibility(condition_edit_repeal_ll, true);
        // Undo is disabled and gets no listener here, so it keeps whatever listener an earlier
        // state attached.
        ViewKt.enable(condition_edit_repeal_ll, false);
        condition_edit_repeal_tv.setText("撤销");
        condition_edit_repeal_tv.setTextColor(getResources().getColor(R.color.base_ffa3a6a7_color));
        condition_edit_repeal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_retry_un), null, null);

        ViewKt.visibility(condition_edit_delete_ll, true);
        ViewKt.enable(condition_edit_delete_ll, true);
        condition_edit_delete_tv.setText("删除");
        condition_edit_delete_tv.setTextColor(getResources().getColor(R.color.base_ffa3a6a7_color));
        condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.base_ic_delete_d), null, null);
        // Confirmed delete removes the current picture and reloads the page, leaving the bar in
        // state 4.
        onClick(condition_edit_delete_ll,
                view -> showDeleteDialog("您是否要删除该图片！", new BasePresenter.Callback() {
                    @Override
                    public void onConfirm() {
                        mIDefectPage.deleteCurrentPic();
                        mIDefectPage.reloadData(null, -1);
                    }

                    @Override
                    public void onCancel() {
                    }
                }));

        ViewKt.visibility(condition_edit_finish_ll, true);
        ViewKt.enable(condition_edit_finish_ll, true);
        condition_edit_finish_tv.setText("编辑");
        condition_edit_finish_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_edit_d), null, null);

        // Edit opens the defect edit layer without checking a result and always moves to state 6.
        onClick(condition_edit_finish_ll, view -> {
            // 创建编辑图层
            mIDefectPage.showDefectionEditLayer();
            inflateEditBar(6);
        });

    }


    /**
     * State 3, the page-0 state for detectionType 18: all four buttons visible, disabled and drawn
     * with unavailable icons, and no listener is replaced.
     */
    private void defectMosaicDCancelDDeleteDEditD() {
        ViewKt.visibility(condition_edit_mosaic_ll, true);
        ViewKt.enable(condition_edit_mosaic_ll, false);
        condition_edit_mosaic_tv.setText("打码");
        condition_edit_mosaic_tv.setTextColor(getColor(R.color.base_ffa3a6a7_color));
        condition_edit_mosaic_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_msk_un), null, null);

        ViewKt.visibility(condition_edit_repeal_ll, true);
        ViewKt.enable(condition_edit_repeal_ll, false);
        condition_edit_repeal_tv.setText("撤销");
        condition_edit_repeal_tv.setTextColor(getResources().getColor(R.color.base_ffa3a6a7_color));
        condition_edit_repeal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_retry_un), null, null);

        ViewKt.visibility(condition_edit_delete_ll, true);
        ViewKt.enable(condition_edit_delete_ll, false);
        condition_edit_delete_tv.setText("删除");
        condition_edit_delete_tv.setTextColor(getResources().getColor(R.color.base_ffa3a6a7_color));
        condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.base_ic_delete_un), null, null);

        ViewKt.visibility(condition_edit_finish_ll, true);
        ViewKt.enable(condition_edit_finish_ll, false);
        condition_edit_finish_tv.setText("编辑");
        condition_edit_finish_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getDrawable(R.drawable.base_condition_ic_edit_un), null, null);
    }

    /**
     * State 2, for non-zero pages when detectionType is not 18: mosaic and finish hidden with
     * empty labels, while retake and delete are enabled and routed to the form page.
     */
    private void formRemakeEDeleteE() {
        ViewKt.visibility(condition_edit_mosaic_ll, false);
        ViewKt.enable(condition_edit_mosaic_ll, false);
        condition_edit_mosaic_tv.setText("");

        ViewKt.visibility(condition_edit_repeal_ll, true);
        ViewKt.enable(condition_edit_repeal_ll, true);
        condition_edit_repeal_tv.setText("重拍");
        condition_edit_repeal_tv.setTextColor(getColor(R.color.base_2486d6_color));
        condition_edit_repeal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.base_ic_rephone_d), null, null);
        // Retake hands off to the form page's takePicture and leaves the bar state unchanged.
        onClick(condition_edit_repeal_ll, view -> mIFormPage.takePicture());

        ViewKt.visibility(condition_edit_delete_ll, true);
        ViewKt.enable(condition_edit_delete_ll, true);
        condition_edit_delete_tv.setText("删除");
        condition_edit_delete_tv.setTextColor(getColor(R.color.base_ffa3a6a7_color));
        condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.base_ic_delete_d), null, null);

        onClick(condition_edit_delete_ll,
                view -> showDeleteDialog("您是否要删除该图片！", new BasePresenter.Callback() {
                    @Override
                    public void onConfirm() {
                        // Form-page delete calls only deleteCurrentPic; this class does no reload
                        // and no state change for it.
                        mIFormPage.deleteCurrentPic();
                    }

                    @Override
                    public void onCancel() {
                    }
                }));

        ViewKt.visibility(condition_edit_finish_ll, false);
        ViewKt.enable(condition_edit_finish_ll, false);
        condition_edit_finish_tv.setText("");
    }


    /**
     * State 1, the page-0 state when detectionType is not 18 and the default before any type is
     * set: retake and delete shown but disabled in grey, mosaic and finish hidden, and no listener
     * is replaced.
     */
    private void formRemakeDDeleteD() {
        ViewKt.visibility(condition_edit_mosaic_ll, false);
        ViewKt.enable(condition_edit_mosaic_ll, false);
        condition_edit_mosaic_tv.setText("");

        ViewKt.visibility(condition_edit_repeal_ll, true);
        ViewKt.enable(condition_edit_repeal_ll, false);
        condition_edit_repeal_tv.setText("重拍");
        condition_edit_repeal_tv.setTextColor(getColor(R.color.base_9b9b9b_color));
        condition_edit_repeal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.base_ic_rephone_un), null, null);

        ViewKt.visibility(condition_edit_delete_ll, true);
        ViewKt.enable(condition_edit_delete_ll, false);
        condition_edit_delete_tv.setText("删除");
        condition_edit_delete_tv.setTextColor(getColor(R.color.base_9b9b9b_color));
        condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.base_ic_delete_un), null, null);

        ViewKt.visibility(condition_edit_finish_ll, false);
        ViewKt.enable(condition_edit_finish_ll, false);
        condition_edit_finish_tv.setText("");
    }


    /**
     * Supplies the parent view's context; the delete dialog is built on it.
     */
    @Override
    protected Context getContext() {
        return parent.getContext();
    }

    private void onClick(View view, View.OnClickListener listener) {
        // A null view or listener is skipped silently; otherwise the new listener replaces any
        // earlier one on that view.
        if (view == null || listener == null) return;
        view.setOnClickListener(listener);
    }

    public void showDeleteDialog(String tip, BasePresenter.Callback callback) {
        // A one-element array lets the button lambdas reach the dialog, which is assigned only
        // after build() returns.
        CustomDialog[] customDialog = new CustomDialog[1];
        // The dialog is not cancelable, so only its two buttons close it; each button runs the
        // callback first and then dismisses.
        customDialog[0] = new CustomDialog.Bulider().createDialog(getContext())
                .setTitle("提示")
                .setMsg(tip)
                .setCancelable(false)
                .setConfirmbutton("确认", () -> {
                    // With a null callback, either button just dismisses the dialog.
                    if (callback != null)
                        callback.onConfirm();
                    customDialog[0].dismiss();

                }).setCancelmbutton("取消", () -> {
                    if (callback != null)
                        callback.onCancel();
                    customDialog[0].dismiss();
                }).build();
    }
}
