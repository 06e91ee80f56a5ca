/*
 * Provides the ISID diagnostic check item of the BMW defect check as a normal/abnormal choice. The
 * inner view also registers itself with the controller through setISIDFunction, so the controller
 * can ask isNormal. recoverData binds a BMWCommonData and restores the button from the stored
 * bmwIsidCheck. The radio listener writes 0 or 1 back on each change. Both checkDataIntegrity,
 * through the controller's isFas, and isNormal read that stored data rather than the buttons.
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
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewFunction;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;

/**
 * ISID电脑检测模块
 */
public class ISIDView extends BaseDefectionView {

    /**
     * View from the most recent buildDefection; a new call replaces it.
     */
    private InnerISIDView mInnerISIDView;

    @Override
    public IDefectionView buildDefection(Context mContext, IDefectionViewController controller) {
        mInnerISIDView = new InnerISIDView(mContext, controller);
        return mInnerISIDView;
    }

    @Override
    public boolean hintTest(String hintContent, int id) {
        // Always false; no hint is matched by this item.
        return false;
    }

    @Override
    public void onPageChange(int position, String targetTitle) {

    }


    /**
     * Serves both as the form view and as the normal-check function the controller queries.
     */
    private static class InnerISIDView extends FrameLayout implements IDefectionView, IDefectionViewFunction.INormalCheckFunction {

        private TextView title_tv;
        private TextView tips_tv;
        private RadioButton normal_type_rb;
        private RadioButton abnormal_type_rb;
        private IDefectionViewController controller;
        private BMWCommonData mBmwCommonData;

        public InnerISIDView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            // Registers before initView runs and before any data is bound, so the controller holds
            // this object from construction onward.
            this.controller.setISIDFunction(this);
            initView(context);
        }

        /**
         * Inflates the shared two-button layout and fills in the ISID title, labels and tip in
         * code.
         */
        private void initView(Context context) {
            View view = View.inflate(context, R.layout.condition_act_b2b_bmw_defection_button_view, this);
            title_tv = view.findViewById(R.id.title_tv);
            tips_tv = view.findViewById(R.id.tips_tv);
            RadioGroup type_rg = view.findViewById(R.id.type_rg);
            normal_type_rb = view.findViewById(R.id.normal_type_rb);
            abnormal_type_rb = view.findViewById(R.id.abnormal_type_rb);
            title_tv.setText("ISID电脑检测");
            normal_type_rb.setText("正常");
            abnormal_type_rb.setText("异常");
            tips_tv.setText("提示：\n通过经销商电脑设备进行ISID检查，如有故障，请拍摄上传。");
            // The normal button stores 0 and the abnormal button stores 1, provided data with a
            // common part is bound.
            type_rg.setOnCheckedChangeListener((group, checkedId) -> {
                if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                    if (checkedId == R.id.normal_type_rb) {
                        mBmwCommonData.getCommon().setBmwIsidCheck(0);
                    } else if (checkedId == R.id.abnormal_type_rb) {
                        mBmwCommonData.getCommon().setBmwIsidCheck(1);
                    }
                }
            });
        }

        @Override
        public void recoverData(BMWCommonData mBmwCommonData) {
            // The field is assigned before setChecked, so the listener that setChecked fires
            // writes into this data. For example, a stored 2 checks the abnormal button and is
            // saved as 1.
            this.mBmwCommonData = mBmwCommonData;
            if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                if (mBmwCommonData.getCommon().getBmwIsidCheck() == 0) {
                    normal_type_rb.setChecked(true);
                } else {
                    abnormal_type_rb.setChecked(true);
                }
            }
        }

        @Override
        public boolean checkDataIntegrity() {
            // With a controller, null data fails and otherwise isFas gets the common part, which
            // may be null. With no controller the check passes.
            if (controller != null) {
                return mBmwCommonData != null && controller.isFas(mBmwCommonData.getCommon());
            } else {
                return true;
            }
        }

        @Override
        public boolean isNormal() {
            // Reads the stored code without null checks, so it expects recoverData to have bound
            // data with a common part. Example: a stored 0 gives true, and 1 gives false.
            return mBmwCommonData.getCommon().getBmwIsidCheck() == 0;
        }

        @Override
        public BMWCommonData getFormData() {
            // Returns null; the answer is carried by the shared BMWCommonData.
            return null;
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
