/*
 * Grading page with six independent checkboxes, each mirrored to one 0/1 flag in the common
 * section of BMWCommonData. The flags cover engine, transmission, canopy, power battery, electric
 * motor and personal accident records. buildDefection creates the inner view. recoverData disables
 * the controller's left button, keeps the data object and ticks the boxes whose flags are 1, and
 * later clicks write the new state back into that same object. The page never blocks progress,
 * because its integrity check always passes.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.form;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import wba.youxinpai.checkauto.honor.b2bbmw.defection.BaseDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.IDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewController;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;

/**
 * 分级页面
 */
public class BmwLevelView extends BaseDefectionView {
    /**
     * Holds the last view built; each buildDefection call replaces it.
     */
    private InnerBmwLevelView mInnerBmwLevelView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerBmwLevelView = new InnerBmwLevelView(context, controller);
        return mInnerBmwLevelView;
    }

    @Override
    public void onPageChange(int lastPage, String minorType) {

    }

    @Override
    public boolean hintTest(String msg, int majorType) {
        return false;
    }

    private static class InnerBmwLevelView extends FrameLayout implements IDefectionView {
        private IDefectionViewController controller;
        private LinearLayout lever_mrg;
        private CheckBox level_1_rb;
        private CheckBox level_2_rb;
        private CheckBox level_3_rb;
        private CheckBox level_4_rb;
        private CheckBox level_5_rb;
        private CheckBox level_6_rb;
        /**
         * Set by recoverData and written to by every click listener.
         */
        private BMWCommonData mBmwCommonData;

        public InnerBmwLevelView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        private void initView(Context context) {
            View view = View.inflate(context, R.layout
                    .condition_act_b2b_bmw_level, this);
            lever_mrg = view.findViewById(R.id.lever_mrg);
            level_1_rb = view.findViewById(R.id.level_1_rb);
            level_2_rb = view.findViewById(R.id.level_2_rb);
            level_3_rb = view.findViewById(R.id.level_3_rb);
            level_4_rb = view.findViewById(R.id.level_4_rb);
            level_5_rb = view.findViewById(R.id.level_5_rb);
            level_6_rb = view.findViewById(R.id.level_6_rb);

            // Unlike checked-change listeners, click listeners run only on user taps, so the
            // setChecked calls in recoverData write nothing back. Each listener dereferences
            // mBmwCommonData and its common section, so recoverData must have supplied both before
            // any box is tapped.
            level_1_rb.setOnClickListener((v) -> {
                mBmwCommonData.getCommon().setBmw_engine_gh(level_1_rb.isChecked() ? 1 : 0);
            });
            level_2_rb.setOnClickListener((v) -> {
                mBmwCommonData.getCommon().setBmw_transmission_gh(level_2_rb.isChecked() ? 1 : 0);
            });
            level_3_rb.setOnClickListener((v) -> {
                mBmwCommonData.getCommon().setBmw_canopy_gh(level_3_rb.isChecked() ? 1 : 0);
            });
            level_4_rb.setOnClickListener((v) -> {
                mBmwCommonData.getCommon().setBmw_power_battery_gh(level_4_rb.isChecked() ? 1 : 0);
            });
            level_5_rb.setOnClickListener((v) -> {
                mBmwCommonData.getCommon().setBmw_electric_motor_gh(level_5_rb.isChecked() ? 1 : 0);
            });
            level_6_rb.setOnClickListener((v) -> {
                mBmwCommonData.getCommon().setBmw_personal_accidents_records(level_6_rb
                        .isChecked() ? 1 : 0);
            });
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void recoverData(BMWCommonData bmwCommonData) {
            // This runs first, so the left button is disabled even when the data or its common
            // section is null.
            if (controller != null) {
                controller.setLeftButtonEnabled(false);
            }
            mBmwCommonData = bmwCommonData;
            if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                return;
            }

            // Only a flag equal to 1 ticks a box, and no box is ever unticked here, so any other
            // value leaves the box as it already was.
            if (mBmwCommonData.getCommon().getBmw_engine_gh() == 1) {
                level_1_rb.setChecked(true);
            }
            if (mBmwCommonData.getCommon().getBmw_transmission_gh() == 1) {
                level_2_rb.setChecked(true);
            }
            if (mBmwCommonData.getCommon().getBmw_canopy_gh() == 1) {
                level_3_rb.setChecked(true);
            }
            if (mBmwCommonData.getCommon().getBmw_power_battery_gh() == 1) {
                level_4_rb.setChecked(true);
            }
            if (mBmwCommonData.getCommon().getBmw_electric_motor_gh() == 1) {
                level_5_rb.setChecked(true);
            }
            if (mBmwCommonData.getCommon().getBmw_personal_accidents_records() == 1) {
                level_6_rb.setChecked(true);
            }
        }

        /**
         * Always true, so this page accepts any combination of ticked boxes.
         */
        @Override
        public boolean checkDataIntegrity() {
            return true;
        }

        /**
         * Returns null, because changes are made directly in the object given to recoverData.
         */
        @Override
        public BMWCommonData getFormData() {
            return null;
        }
    }
}
