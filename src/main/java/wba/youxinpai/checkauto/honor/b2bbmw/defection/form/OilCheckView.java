/*
 * Shows whether the next oil service is at least 6 months and 6,000 km away as normal or abnormal,
 * storing 0 or 1 in bmwOilMaintenance of the shared BMWCommonData's common part. The nested
 * InnerKeyCheckView is private to this class and distinct from the one in KeyCheckView. It is not
 * registered with the controller. recoverData binds the data and sets a button, and the radio
 * listener writes later clicks into the same object, which checkDataIntegrity then reads.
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

public class OilCheckView extends BaseDefectionView {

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

    private static class InnerKeyCheckView extends FrameLayout implements IDefectionView {

        private IDefectionViewController controller;
        private TextView title_tv;
        private TextView tips_tv;
        private RadioButton normal_type_rb;
        private RadioButton abnormal_type_rb;
        private BMWCommonData mBmwCommonData;

        public InnerKeyCheckView(Context context, IDefectionViewController defectionViewController) {
            super(context);
            this.controller = defectionViewController;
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
            title_tv.setText("距下一次机油保养不少于6个月，且不少于6,000公里");
            normal_type_rb.setText("正常");
            abnormal_type_rb.setText("异常");
            // The tip directs the user to the on-board computer's reading.
            tips_tv.setText("提示：\n请查看车载电脑提示");
            type_rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                // Until recoverData binds data with a common part, clicks are not stored.
                if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                    if (checkedId == R.id.normal_type_rb) {
                        mBmwCommonData.getCommon().setBmwOilMaintenance(0);
                    } else if (checkedId == R.id.abnormal_type_rb) {
                        mBmwCommonData.getCommon().setBmwOilMaintenance(1);
                    }
                }
            });
        }

        @Override
        public void recoverData(BMWCommonData bmwCommonData) {
            // Assigned before the buttons are set, so a check change fired here writes into the
            // new data. If the selection changes, a nonzero stored value is rewritten as 1. With
            // null data the buttons keep their previous state.
            mBmwCommonData = bmwCommonData;
            if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                if (mBmwCommonData.getCommon().getBmwOilMaintenance() == 0) {
                    normal_type_rb.setChecked(true);
                } else {
                    abnormal_type_rb.setChecked(true);
                }
            }
        }

        @Override
        public BMWCommonData getFormData() {
            // Returns null; the choice is already held in the bound object.
            return null;
        }

        @Override
        public View getView() {
            return this;
        }


        @Override
        public boolean checkDataIntegrity() {
            // Returns false without bound data with a non-null common part. A value of 0 passes at
            // once; any other value needs controller.isFas() to be true unless there is no controller.
            if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                return false;
            }
            if (mBmwCommonData.getCommon().getBmwOilMaintenance() == 0) {
                return true;
            }

            // Example: bmwOilMaintenance 1 with isFas() false returns false, while the same value
            // with a null controller returns true.
            if (controller != null) {
                if (!controller.isFas()) {
                    return false;
                }
            }
            return true;
        }
    }
}
