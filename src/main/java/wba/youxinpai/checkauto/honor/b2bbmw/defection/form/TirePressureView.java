/*
 * Builds the tire-pressure question as a two-choice radio form, 正常 or 异常, on the shared button
 * layout with the tip hidden. The inner view copies the user's choice into the common part of the
 * object handed to recoverData, and recoverData checks the matching button when data is restored.
 * Unlike the upgrade form, completeness reads the button state rather than the stored value. Any
 * state other than 正常 checked falls back to the controller's no-argument isFas.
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
 * 轮胎气压
 */
public class TirePressureView extends BaseDefectionView {

    /**
     * Holds the inner view from the latest buildDefection call; each call replaces it.
     */
    private InnerTirePressureView mInnerTirePressureView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerTirePressureView = new InnerTirePressureView(context, controller);
        return mInnerTirePressureView;
    }

    @Override
    public boolean hintTest(String page, int pageIndex) {
        return false;
    }

    @Override
    public void onPageChange(int currentIndex, String currentPage) {
    }

    private static class InnerTirePressureView extends FrameLayout implements IDefectionView {
        private TextView title_tv;
        private TextView tips_tv;
        private RadioButton normal_type_rb;
        private RadioButton abnormal_type_rb;

        private BMWCommonData mBmwCommonData;
        private IDefectionViewController controller;

        public InnerTirePressureView(Context context , IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        private void initView(Context context) {
            View mView = View.inflate(context, R.layout.condition_act_b2b_bmw_defection_button_view, this);
            title_tv = mView.findViewById(R.id.title_tv);
            tips_tv = mView.findViewById(R.id.tips_tv);
            RadioGroup type_rg = mView.findViewById(R.id.type_rg);
            normal_type_rb = mView.findViewById(R.id.normal_type_rb);
            abnormal_type_rb = mView.findViewById(R.id.abnormal_type_rb);
            title_tv.setText("轮胎气压");
            normal_type_rb.setText("正常");
            abnormal_type_rb.setText("异常");
            tips_tv.setVisibility(GONE);

            // 正常 stores 0 and 异常 stores 1. A choice made before recoverData supplies data with a
            // common part is shown but not saved.
            type_rg.setOnCheckedChangeListener(( radioGroup, id) -> {
                if(null != mBmwCommonData && null != mBmwCommonData.getCommon() ) {
                    if (id == R.id.normal_type_rb) {
                        mBmwCommonData.getCommon().setBmwTireBarometricPressure(0);
                    } else if (id == R.id.abnormal_type_rb) {
                        mBmwCommonData.getCommon().setBmwTireBarometricPressure(1);
                    }
                }
            });
        }

        @Override
        public BMWCommonData getFormData() {
            return null;
        }

        @Override
        public void recoverData(BMWCommonData mBmwCommonData) {
            // The field is assigned before setChecked so that the listener, fired when a button's
            // state changes, writes into the restored object.
            this.mBmwCommonData = mBmwCommonData;
            if(null != mBmwCommonData && null != mBmwCommonData.getCommon() ){
                // Only 0 maps to 正常; any other value checks 异常, and through the listener the
                // stored value becomes 1 if it was some other non-zero number.
                if (mBmwCommonData.getCommon().getBmwTireBarometricPressure() == 0) {
                    normal_type_rb.setChecked(true);
                } else {
                    abnormal_type_rb.setChecked(true);
                }
            }
        }

        @Override
        public boolean checkDataIntegrity() {
            // This passes when 正常 is checked. It also covers the case where neither button is
            // checked, for example when no data with a common part was restored. Then it passes
            // only if the controller is null or its no-argument isFas returns true.
            if(!normal_type_rb.isChecked()) {
                if (controller != null && !controller.isFas())
                    return false;
            }
            return true;
        }

        @Override
        public View getView() {
            return this;
        }
    }

}
