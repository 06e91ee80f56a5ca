/*
 * Provides the carbon fiber material item of the BMW defect check as a two-button form.
 * buildDefection creates the inner view. recoverData binds that view to a BMWCommonData, and the
 * radio listener then writes every choice into its common part as bmwCarbonFiberMaterial: 0 for
 * the first button and 1 for the second. checkDataIntegrity passes outright when the first button
 * is checked and otherwise defers to the controller. getFormData returns null, so the answer
 * travels only through the shared data object.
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
 * 碳纤维材质
 */
public class CarbonFiberView extends BaseDefectionView {
    /**
     * Holds the view made by the latest buildDefection call; each call builds a new view and
     * replaces this one.
     */
    private InnerCoolantLevelView mInnerCoolantLevelView;

    @Override public IDefectionView buildDefection(Context mContext, IDefectionViewController controller) {
        mInnerCoolantLevelView = new InnerCoolantLevelView(mContext, controller);
        return mInnerCoolantLevelView;
    }

    /**
     * Always false, so this item never claims a hint lookup.
     */
    @Override public boolean hintTest(String hintContent, int id) {
        return false;
    }

    @Override public void onPageChange(int position, String targetTitle) {

    }

    /**
     * Inner view that holds the buttons and the bound data for the carbon fiber item.
     */
    private static class InnerCoolantLevelView extends FrameLayout implements IDefectionView {

        private TextView title_tv;
        private TextView tips_tv;
        private RadioButton normal_type_rb;
        private RadioButton abnormal_type_rb;
        private IDefectionViewController controller;
        private BMWCommonData mBmwCommonData;

        public InnerCoolantLevelView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        /**
         * Inflates the shared two-button layout into this FrameLayout, then sets the title, labels
         * and tips in code, so one layout serves several items.
         */
        private void initView(Context context) {
            View view = View.inflate(context, R.layout.condition_act_b2b_bmw_defection_button_view, this);
            title_tv = view.findViewById(R.id.title_tv);
            tips_tv = view.findViewById(R.id.tips_tv);
            RadioGroup type_rg = view.findViewById(R.id.type_rg);
            normal_type_rb = view.findViewById(R.id.normal_type_rb);
            abnormal_type_rb = view.findViewById(R.id.abnormal_type_rb);
            title_tv.setText("碳纤维材质");
            normal_type_rb.setText("无");
            abnormal_type_rb.setText("有");
            tips_tv.setText("提示：\n1、车辆无碳纤维材质，无需检测\n2、有碳纤维材质部分，需拍照");
            type_rg.setOnCheckedChangeListener((group, checkedId) -> {
                // Until recoverData supplies data with a non-null common part, a click only moves
                // the buttons and nothing is stored.
                if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                    if (checkedId == R.id.normal_type_rb) {
                        mBmwCommonData.getCommon().setBmwCarbonFiberMaterial(0);
                    } else if (checkedId == R.id.abnormal_type_rb) {
                        mBmwCommonData.getCommon().setBmwCarbonFiberMaterial(1);
                    }
                }
            });
        }

        /**
         * The field is set before setChecked, so the group listener fired by setChecked writes the
         * code straight back into the same data. For example, a stored 2 checks the second button
         * and is rewritten as 1. With null data or a null common part, the buttons keep whatever
         * state they had.
         */
        @Override public void recoverData(BMWCommonData mBmwCommonData) {
            this.mBmwCommonData = mBmwCommonData;
            if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                if (mBmwCommonData.getCommon().getBmwCarbonFiberMaterial() == 0) {
                    normal_type_rb.setChecked(true);
                } else {
                    abnormal_type_rb.setChecked(true);
                }
            }
        }

        /**
         * Reads the buttons, not the stored value. With the first button checked it passes. With
         * the second button checked, or with neither (no data recovered yet), it passes only when
         * there is no controller or controller.isFas() returns true.
         */
        @Override public boolean checkDataIntegrity() {
            if (normal_type_rb.isChecked()) {
                return true;
            } else {
                return controller == null || controller.isFas();
            }
        }

        @Override public BMWCommonData getFormData() {
            return null;
        }

        @Override public View getView() {
            return this;
        }
    }
}
