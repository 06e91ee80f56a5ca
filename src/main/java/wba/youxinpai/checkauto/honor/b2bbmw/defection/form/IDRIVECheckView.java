/*
 * Provides the iDrive function item of the BMW defect check as a normal/abnormal choice with no
 * tip text. buildDefection creates the inner view, and recoverData binds it to a BMWCommonData and
 * restores the button from the stored bmwIdriver. The radio listener writes 0 or 1 into the same
 * common part whenever the choice changes. checkDataIntegrity judges that stored value, not the
 * buttons, and getFormData returns null, so the shared data object carries the answer.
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
 * I-DRIVE工作
 */
public class IDRIVECheckView extends BaseDefectionView {
    /**
     * Reference to the view from the latest buildDefection call; replaced on each call.
     */
    private InnerIDRIVECheckView mInnerIDRIVECheckView;

    @Override public IDefectionView buildDefection(Context mContext, IDefectionViewController controller) {
        mInnerIDRIVECheckView = new InnerIDRIVECheckView(mContext, controller);
        return mInnerIDRIVECheckView;
    }

    /**
     * Always false; the item handles no hint.
     */
    @Override public boolean hintTest(String hintContent, int id) {
        return false;
    }

    @Override public void onPageChange(int position, String targetTitle) {

    }

    /**
     * Inner view for the iDrive item, bound to the data that recoverData supplies.
     */
    private static class InnerIDRIVECheckView extends FrameLayout implements IDefectionView {

        private TextView title_tv;
        private TextView tips_tv;
        private RadioButton normal_type_rb;
        private RadioButton abnormal_type_rb;
        private IDefectionViewController controller;
        private BMWCommonData mBmwCommonData;

        public InnerIDRIVECheckView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        /**
         * Uses the shared two-button layout, sets the title and labels in code, and hides the tip
         * view since this item has no tip.
         */
        private void initView(Context context) {
            View view = View.inflate(context, R.layout.condition_act_b2b_bmw_defection_button_view, this);
            title_tv = view.findViewById(R.id.title_tv);
            tips_tv = view.findViewById(R.id.tips_tv);
            RadioGroup type_rg = view.findViewById(R.id.type_rg);
            normal_type_rb = view.findViewById(R.id.normal_type_rb);
            abnormal_type_rb = view.findViewById(R.id.abnormal_type_rb);
            title_tv.setText("IDRIVE工作");
            normal_type_rb.setText("正常");
            abnormal_type_rb.setText("异常");
            tips_tv.setVisibility(GONE);
            // Writes 0 for the normal button and 1 for the abnormal one, but only once data with a
            // common part is bound.
            type_rg.setOnCheckedChangeListener((group, checkedId) -> {
                if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                    if (checkedId == R.id.normal_type_rb) {
                        mBmwCommonData.getCommon().setBmwIdriver(0);
                    } else if (checkedId == R.id.abnormal_type_rb) {
                        mBmwCommonData.getCommon().setBmwIdriver(1);
                    }
                }
            });
        }

        /**
         * Setting the field before setChecked lets the triggered listener store the code right
         * away. For example, a stored 4 checks the abnormal button and is rewritten as 1.
         */
        @Override public void recoverData(BMWCommonData mBmwCommonData) {
            this.mBmwCommonData = mBmwCommonData;
            if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                if (mBmwCommonData.getCommon().getBmwIdriver() == 0) {
                    normal_type_rb.setChecked(true);
                } else {
                    abnormal_type_rb.setChecked(true);
                }
            }
        }

        /**
         * Reads the stored value, not the buttons. A value of 0 passes. Anything else, including
         * missing data or a missing common part, defers to the controller's isFas and passes
         * when there is no controller.
         */
        @Override public boolean checkDataIntegrity() {
            // Example: with no data recovered yet and a controller present, the result is whatever
            // isFas() returns.
            if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                return controller == null || controller.isFas();
            }
            int bmwIdriver = mBmwCommonData.getCommon().getBmwIdriver();
            // Example: choosing the abnormal button stores 1, which skips this branch and leaves
            // the verdict to the controller.
            if (bmwIdriver == 0){
                return true;
            } else {
                return controller == null || controller.isFas();
            }
        }

        /**
         * Returns null; the shared BMWCommonData holds the answer.
         */
        @Override public BMWCommonData getFormData() {
            return null;
        }

        @Override public View getView() {
            return this;
        }
    }
}
