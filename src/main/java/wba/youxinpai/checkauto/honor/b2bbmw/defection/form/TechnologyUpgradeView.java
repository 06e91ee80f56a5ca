/*
 * Builds the technology-upgrade-or-recall question as a two-choice radio form. The inner view
 * reuses the shared button layout, sets the title and the 已完成/未完成 labels, and hides the tip. The
 * choice is written straight into the common part of the object given to recoverData, so
 * recoverData must run before user input is stored. getFormData returns null, so the data leaves
 * this view only through that shared object. Completeness checks the stored value, and uses the
 * controller's no-argument isFas only when the value is non-zero.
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
 * 技术升级或召回
 */
public class TechnologyUpgradeView extends BaseDefectionView {

    /**
     * Holds the inner view from the latest buildDefection call; each call replaces it.
     */
    private InnerTechnologyUpgradeView mInnerTechnologyUpgradeView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerTechnologyUpgradeView = new InnerTechnologyUpgradeView(context, controller);
        return mInnerTechnologyUpgradeView;
    }

    @Override
    public boolean hintTest(String page, int pageIndex) {
        return false;
    }

    @Override
    public void onPageChange(int currentIndex, String currentPage) {
    }


    private static class InnerTechnologyUpgradeView extends FrameLayout implements IDefectionView {
        private TextView title_tv;
        private TextView tips_tv;
        private RadioButton normal_type_rb;
        private RadioButton abnormal_type_rb;

        private BMWCommonData mBmwCommonData;
        private IDefectionViewController controller;

        public InnerTechnologyUpgradeView(Context context ,  IDefectionViewController controller) {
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
            title_tv.setText("技术升级或召回");
            normal_type_rb.setText("已完成");
            abnormal_type_rb.setText("未完成");
            tips_tv.setVisibility(GONE);
            // 已完成 stores 0 and 未完成 stores 1. A check made while no data or no common part is
            // present changes only the buttons and is not saved.
            type_rg.setOnCheckedChangeListener(( radioGroup,  id) -> {
                if(null != mBmwCommonData && null != mBmwCommonData.getCommon() ) {
                    if (id == R.id.normal_type_rb) {
                        mBmwCommonData.getCommon().setBmwUpgradeRecall(0);
                    } else if (id == R.id.abnormal_type_rb) {
                        mBmwCommonData.getCommon().setBmwUpgradeRecall(1);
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

            // The field is assigned before the buttons are set, so the listener above can write
            // back the restored choice.
            this.mBmwCommonData = mBmwCommonData;
            if(null != mBmwCommonData && null != mBmwCommonData.getCommon() ){
                // Only 0 checks 已完成; every other value checks 未完成. That setChecked fires the group
                // listener when the state changes, so a stored 2 is rewritten as 1.
                if (mBmwCommonData.getCommon().getBmwUpgradeRecall() == 0) {
                    normal_type_rb.setChecked(true);
                } else  {
                    abnormal_type_rb.setChecked(true);
                }
            }
        }

        @Override
        public boolean checkDataIntegrity() {
            // No restored data, or data without a common part, is always incomplete, whether or
            // not there is a controller.
            if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                return false;
            }
            // A stored 0 passes at once. Any other value, for example 1 from 未完成, passes only when
            // the controller is null or its no-argument isFas returns true.
            if ( mBmwCommonData.getCommon().getBmwUpgradeRecall() != 0){
                if(controller != null && !controller.isFas())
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
