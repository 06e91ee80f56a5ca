/*
 * Battery inspection page: buildDefection creates the inner view that does the work and returns it
 * to the controller. The inner view inflates a shared two-button layout and labels it for battery
 * operation. It writes the choice straight into the common section of the BMWCommonData handed to
 * recoverData, 0 for normal and 1 for abnormal, and nothing is stored until recoverData has
 * supplied that object. checkDataIntegrity accepts a normal battery, and accepts an abnormal one
 * only when the controller reports isFas or is absent.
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
 * 电瓶工作页面
 */

public class BatteryWorkView extends BaseDefectionView {
    /**
     * Holds the last view built; each buildDefection call replaces it.
     */
    private InnerBatteryWorkView mInnerBatteryWorkView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerBatteryWorkView = new InnerBatteryWorkView(context, controller);
        return mInnerBatteryWorkView;
    }

    @Override
    public void onPageChange(int lastPage, String minorType) {

    }

    @Override
    public boolean hintTest(String msg, int majorType) {
        return false;
    }

    private static class InnerBatteryWorkView extends FrameLayout implements IDefectionView {

        private IDefectionViewController controller;
        private TextView title_tv;
        private TextView tips_tv;
        private RadioButton normal_type_rb;
        private RadioButton abnormal_type_rb;
        private BMWCommonData mBmwCommonData;

        public InnerBatteryWorkView(Context context, IDefectionViewController controller) {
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

            title_tv.setText("电瓶工作");
            normal_type_rb.setText("正常");
            abnormal_type_rb.setText("异常");
            tips_tv.setText("提示：\n车辆正常启动且电压不低于12.1");

            // This listener also fires when recoverData checks a button that was not yet checked,
            // so restoring data writes the value back. For example, a stored 2 is shown as
            // abnormal and rewritten as 1.
            type_rg.setOnCheckedChangeListener((group, checkedId) -> {
                if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                    return;
                }
                if (checkedId == R.id.normal_type_rb) {
                    mBmwCommonData.getCommon().setBmwBattery(0);
                } else if (checkedId == R.id.abnormal_type_rb) {
                    mBmwCommonData.getCommon().setBmwBattery(1);
                }
            });
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void recoverData(BMWCommonData bmwCommonData) {
            // The reference is kept before the guard so that the radio listener can write into
            // this object once the buttons below are checked.
            mBmwCommonData = bmwCommonData;
            if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                return;
            }
            // Any value other than 0 is shown as abnormal.
            if (mBmwCommonData.getCommon().getBmwBattery() == 0) {
                normal_type_rb.setChecked(true);
            } else {
                abnormal_type_rb.setChecked(true);
            }
        }

        @Override
        public boolean checkDataIntegrity() {
            // Returns false until recoverData has supplied data whose common is non-null.
            if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                return false;
            }
            int result = mBmwCommonData.getCommon().getBmwBattery();
            if (result == 0) {
                return true;
            }
            // A null controller lets an abnormal result pass.
            if (controller != null && !controller.isFas()) {
                return false;
            }
            return true;
        }

        /**
         * Returns null, because edits go directly into the object given to recoverData.
         */
        @Override
        public BMWCommonData getFormData() {
            return null;
        }
    }
}
