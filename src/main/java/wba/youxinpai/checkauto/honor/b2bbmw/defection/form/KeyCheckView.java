/*
 * Shows the key check as normal or lost/damaged and stores 0 or 1 in the bmwKeyCheck field of the
 * shared BMWCommonData's common part. Construction registers the inner view with the controller as
 * its key-check function, so the controller can call isNormal on it later. recoverData then binds
 * the data and selects a button, and the radio listener keeps the field in step with later clicks.
 * checkDataIntegrity does not judge the value itself; it hands the whole common part to the
 * controller.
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

public class KeyCheckView extends BaseDefectionView {

    /**
     * Holds the most recently built inner view; each buildDefection call replaces it.
     */
    private InnerKeyCheckView mInnerKeyCheckView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController
            defectionViewController) {
        mInnerKeyCheckView = new InnerKeyCheckView(context, defectionViewController);
        return mInnerKeyCheckView;
    }

    @Override
    public boolean hintTest(String promptText, int position) {
        // Always false; this form does no hint matching.
        return false;
    }

    @Override
    public void onPageChange(int i, String currentUrl) {
    }

    private static class InnerKeyCheckView extends FrameLayout implements IDefectionView,
            IDefectionViewFunction.IKeyCheckFunction {

        private IDefectionViewController controller;
        private TextView title_tv;
        private TextView tips_tv;
        private RadioButton normal_type_rb;
        private RadioButton abnormal_type_rb;
        private BMWCommonData mBmwCommonData;

        public InnerKeyCheckView(Context context, IDefectionViewController defectionViewController) {
            super(context);
            this.controller = defectionViewController;
            // The controller is dereferenced here without a check, so it must be non-null.
            // Registering hands the controller this view for its isNormal queries.
            controller.setIKeyCheckFunction(this);
            initView(context);
        }

        private void initView(Context context) {
            View rootView = View.inflate(context, R.layout
                    .condition_act_b2b_bmw_defection_button_view, this);
            title_tv = (TextView) rootView.findViewById(R.id.title_tv);
            tips_tv = (TextView) rootView.findViewById(R.id.tips_tv);
            RadioGroup type_rg = (RadioGroup) rootView.findViewById(R.id.type_rg);
            normal_type_rb = (RadioButton) rootView.findViewById(R.id.normal_type_rb);
            abnormal_type_rb = (RadioButton) rootView.findViewById(R.id.abnormal_type_rb);
            title_tv.setText("钥匙");
            normal_type_rb.setText("正常");
            abnormal_type_rb.setText("丢失或损坏");
            // The tip says fewer than two keys counts as lost. Unlike the internet driving form,
            // this tip row stays visible.
            tips_tv.setText("提示：\n钥匙不足2把时，属于丢失");
            type_rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                // Until recoverData has bound data with a common part, clicks are not stored.
                if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                    if (checkedId == R.id.normal_type_rb) {
                        mBmwCommonData.getCommon().setBmwKeyCheck(0);
                    } else if (checkedId == R.id.abnormal_type_rb) {
                        mBmwCommonData.getCommon().setBmwKeyCheck(1);
                    }
                }
            });
        }

        @Override
        public void recoverData(BMWCommonData bmwCommonData) {
            // The field is assigned before the buttons are set, so a check change fired here lands
            // in the new data. If the selection changes, any stored value other than 0 is
            // rewritten as 1.
            mBmwCommonData = bmwCommonData;
            if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                if (mBmwCommonData.getCommon().getBmwKeyCheck() == 0) {
                    normal_type_rb.setChecked(true);
                } else {
                    abnormal_type_rb.setChecked(true);
                }
            }
        }

        @Override
        public BMWCommonData getFormData() {
            // Returns null; the choice already lives in the bound object.
            return null;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public boolean checkDataIntegrity() {

            if (controller != null) {
                // The common part, which may be null, goes to controller.isFas whatever
                // bmwKeyCheck holds. Missing bound data gives false only when a controller exists;
                // with no controller the check always passes.
                if (mBmwCommonData == null || !controller.isFas(mBmwCommonData.getCommon())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean isNormal() {
            // Reads the stored field rather than the buttons, so recoverData must first have bound
            // data with a non-null common part. A value of 0 gives true; any other value gives
            // false.
            return mBmwCommonData.getCommon().getBmwKeyCheck() == 0;
        }
    }
}
