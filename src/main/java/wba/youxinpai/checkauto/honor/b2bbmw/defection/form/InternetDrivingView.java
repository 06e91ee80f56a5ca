/*
 * Shows one normal/abnormal choice for the internet driving system and stores it as 0 or 1 in the
 * bmwWebDriver field of the common part of a shared BMWCommonData. The outer class only builds the
 * inner FrameLayout through buildDefection. recoverData binds the data and selects a button, and
 * the radio listener then writes each later click straight back into that same object.
 * checkDataIntegrity reads the stored value: a normal value passes outright and an abnormal one is
 * left to the controller.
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

public class InternetDrivingView extends BaseDefectionView {

    /**
     * Holds the most recently built inner view; each buildDefection call replaces it.
     */
    private InnerInternetDrivingView mInnerInternetDrivingView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController
            defectionViewController) {
        mInnerInternetDrivingView = new InnerInternetDrivingView(context, defectionViewController);
        return mInnerInternetDrivingView;
    }

    @Override
    public boolean hintTest(String promptText, int position) {
        // Always false; this form does no hint matching.
        return false;
    }

    @Override
    public void onPageChange(int i, String currentUrl) {
    }

    private static class InnerInternetDrivingView extends FrameLayout implements IDefectionView {

        private IDefectionViewController controller;
        private TextView title_tv;
        private TextView tips_tv;
        private RadioButton normal_type_rb;
        private RadioButton abnormal_type_rb;
        private BMWCommonData mBmwCommonData;

        public InnerInternetDrivingView(Context context, IDefectionViewController
                defectionViewController) {
            super(context);
            this.controller = defectionViewController;
            initView(context);
        }

        private void initView(Context context) {
            // Passing this as the root attaches the inflated layout to the FrameLayout, so
            // rootView is this view and the lookups below search its children.
            View rootView = View.inflate(context, R.layout
                    .condition_act_b2b_bmw_defection_button_view, this);
            title_tv = (TextView) rootView.findViewById(R.id.title_tv);
            tips_tv = (TextView) rootView.findViewById(R.id.tips_tv);
            RadioGroup type_rg = (RadioGroup) rootView.findViewById(R.id.type_rg);
            normal_type_rb = (RadioButton) rootView.findViewById(R.id.normal_type_rb);
            abnormal_type_rb = (RadioButton) rootView.findViewById(R.id.abnormal_type_rb);
            title_tv.setText("互联网驾驶系统");
            normal_type_rb.setText("正常");
            abnormal_type_rb.setText("异常");
            // This item has no tip text, so the tip row is hidden.
            tips_tv.setVisibility(View.GONE);
            type_rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                // Until recoverData has bound data with a common part, a click only changes the
                // buttons and nothing is stored.
                if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                    if (checkedId == R.id.normal_type_rb) {
                        mBmwCommonData.getCommon().setBmwWebDriver(0);
                    } else if (checkedId == R.id.abnormal_type_rb) {
                        mBmwCommonData.getCommon().setBmwWebDriver(1);
                    }
                }
            });
        }

        @Override
        public void recoverData(BMWCommonData bmwCommonData) {
            // The field is assigned before the buttons are set, so a check change fired here is
            // written into the new data. For example, a stored 2 checks the abnormal button and,
            // if that changes the selection, is rewritten as 1. With null data the buttons keep
            // their previous state.
            mBmwCommonData = bmwCommonData;
            if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                if (mBmwCommonData.getCommon().getBmwWebDriver() == 0) {
                    normal_type_rb.setChecked(true);
                } else {
                    abnormal_type_rb.setChecked(true);
                }
            }
        }

        @Override
        public BMWCommonData getFormData() {
            // Returns null; the choice is already held in the bound object through the listener.
            return null;
        }

        @Override
        public View getView() {
            return this;
        }


        @Override
        public boolean checkDataIntegrity() {
            if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                return false;
            }
            // Example: a bmwWebDriver of 0 returns true without asking the controller; a 1 returns
            // controller.isFas(), or true when there is no controller.
            if (mBmwCommonData.getCommon().getBmwWebDriver() == 0) {
                return true;
            }
            if (controller != null) {
                if (!controller.isFas()) {
                    return false;
                }
            }
            return true;
        }
    }
}
