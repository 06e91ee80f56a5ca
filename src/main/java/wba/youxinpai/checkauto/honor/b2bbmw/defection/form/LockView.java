/*
 * Shows the combined lock check for doors, fuel flap, boot, bonnet and central locking as normal
 * or abnormal, and stores 0 or 1 in bmwLock of the shared BMWCommonData's common part. Like the
 * key form, the inner view registers itself with the controller as its lock-check function at
 * construction. Unlike the other forms here, checkDataIntegrity and isNormal read the radio button
 * state rather than the stored value. They therefore reflect the on-screen selection even when no
 * data is bound.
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

public class LockView extends BaseDefectionView {

    /**
     * Holds the most recently built inner view; each buildDefection call replaces it.
     */
    private InnerLockView mInnerLockView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController
            defectionViewController) {
        mInnerLockView = new InnerLockView(context, defectionViewController);
        return mInnerLockView;
    }

    @Override
    public boolean hintTest(String promptText, int position) {
        // Always false; this form does no hint matching.
        return false;
    }

    @Override
    public void onPageChange(int i, String currentUrl) {
    }

    private static class InnerLockView extends FrameLayout implements IDefectionView,
            IDefectionViewFunction.ILockCheckFunction {

        private IDefectionViewController controller;
        private TextView title_tv;
        private TextView tips_tv;
        private RadioButton normal_type_rb;
        private RadioButton abnormal_type_rb;
        private BMWCommonData mBmwCommonData;

        public InnerLockView(Context context, IDefectionViewController defectionViewController) {
            super(context);
            this.controller = defectionViewController;
            // The controller must be non-null here. Registering lets the controller query isNormal
            // on this view.
            controller.setILockCheckFunction(this);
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
            title_tv.setText("车门、油箱、后备箱、前机盖锁、中控锁");
            normal_type_rb.setText("正常");
            abnormal_type_rb.setText("异常");
            // The tip asks for photos of the affected part when a door, fuel, boot or bonnet lock
            // is abnormal.
            tips_tv.setText("提示：\n车门锁、油箱锁、后备箱锁、前机盖锁有异常时，需按对部位拍照");
            type_rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                // Until recoverData has bound data with a common part, clicks change only the
                // buttons, and the checks below still see them.
                if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                    if (checkedId == R.id.normal_type_rb) {
                        mBmwCommonData.getCommon().setBmwLock(0);
                    } else if (checkedId == R.id.abnormal_type_rb) {
                        mBmwCommonData.getCommon().setBmwLock(1);
                    }
                }
            });
        }

        @Override
        public void recoverData(BMWCommonData bmwCommonData) {
            // Assigned before the buttons are set, so a check change fired here writes into the
            // new data. A stored nonzero value becomes 1 if the selection changes.
            mBmwCommonData = bmwCommonData;

            if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                if (mBmwCommonData.getCommon().getBmwLock() == 0) {
                    normal_type_rb.setChecked(true);
                } else {
                    abnormal_type_rb.setChecked(true);
                }
            }
        }

        @Override
        public BMWCommonData getFormData() {
            // Returns null; the choice is stored in the bound object by the listener.
            return null;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public boolean checkDataIntegrity() {

            // Example: with neither button checked, or with abnormal checked, the controller
            // decides through isFas(null). With normal checked the check passes without the
            // controller.
            if (!normal_type_rb.isChecked()) {
                if (controller != null) {
                    if (!controller.isFas(null)) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public boolean isNormal() {
            // Reports the button state, so it returns false before any selection is made.
            return normal_type_rb.isChecked();
        }
    }
}
