/*
 * Two-choice page for the outside-repair status stored as bmwOutsideRepair, using the same
 * two-button layout as the battery page with the tips text hidden. buildDefection creates the
 * inner view. recoverData disables the controller's left button, keeps the BMWCommonData and
 * checks the matching button. The radio listener then writes 0 for "无" and 1 for "有" into that
 * object. Whether the page passes depends only on the controller, not on the choice made.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.form;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.b2bbmw.defection.BaseDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.IDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewController;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;

/**
 * 宝马外部维修情况
 */

public class BmwOutsideView extends BaseDefectionView {

    /**
     * Holds the last view built; each buildDefection call replaces it.
     */
    private InnerBmwOutsideView mInnerBmwOutsideView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerBmwOutsideView = new InnerBmwOutsideView(context, controller);
        return mInnerBmwOutsideView;
    }

    @Override
    public void onPageChange(int lastPage, String minorType) {
    }

    @Override
    public boolean hintTest(String msg, int majorType) {
        return false;
    }

    private static class InnerBmwOutsideView extends FrameLayout implements IDefectionView {

        private IDefectionViewController controller;
        private TextView title_tv;
        private TextView tips_tv;
        private RadioButton normal_type_rb;
        private RadioButton abnormal_type_rb;
        private BMWCommonData mBmwCommonData;

        public InnerBmwOutsideView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        private void initView(Context context) {
            View view = View.inflate(context, R.layout
                    .condition_act_b2b_bmw_defection_button_view, this);
            title_tv = view.findViewById(R.id.title_tv);
            tips_tv = view.findViewById(R.id.tips_tv);
            RadioGroup type_rg = view.findViewById(R.id.type_rg);
            normal_type_rb = view.findViewById(R.id.normal_type_rb);
            abnormal_type_rb = view.findViewById(R.id.abnormal_type_rb);

            title_tv.setText("宝马外维修情况");
            normal_type_rb.setText("无");
            abnormal_type_rb.setText("有");
            tips_tv.setVisibility(GONE);
            // Ignored until recoverData supplies data with a common section. It also fires when
            // recoverData checks a button that was not yet checked, so a stored value other than 0
            // can be rewritten as 1.
            type_rg.setOnCheckedChangeListener((group, checkedId) -> {
                if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                    return;
                }
                if (checkedId == R.id.normal_type_rb) {
                    mBmwCommonData.getCommon().setBmwOutsideRepair(0);
                } else if (checkedId == R.id.abnormal_type_rb) {
                    mBmwCommonData.getCommon().setBmwOutsideRepair(1);
                }
            });
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void recoverData(BMWCommonData bmwCommonData) {
            // This happens before the null guard, so the button is disabled even without data.
            if (controller != null) {
                controller.setLeftButtonEnabled(false);
            }
            mBmwCommonData = bmwCommonData;
            if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                return;
            }
            // Any nonzero value is shown as "有".
            if (mBmwCommonData.getCommon().getBmwOutsideRepair() == 0) {
                normal_type_rb.setChecked(true);
            } else {
                abnormal_type_rb.setChecked(true);
            }
        }

        @Override
        public boolean checkDataIntegrity() {
            // The selection is never consulted: with a controller the result is isFas, and without
            // one it is true.
            if (controller != null) {
                return controller.isFas();
            }
            return true;
        }

        /**
         * Returns null, because edits go straight into the object given to recoverData.
         */
        @Override
        public BMWCommonData getFormData() {
            return null;
        }
    }


}
