/*
 * Provides the dashboard item of the BMW defect check as a photo-only step. The view hides the
 * button row and shows only a tip. On construction it registers, with the controller, a lock check
 * that always reports true. recoverData only keeps the data reference, and checkDataIntegrity
 * passes the data's common part to the controller's isFas.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.form;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.b2bbmw.defection.BaseDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.IDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewController;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewFunction;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;

/**
 * 仪表盘
 */
public class DashboardView extends BaseDefectionView {
    /**
     * View from the latest buildDefection call.
     */
    private InnerDashboardView mInnerDashBoardView;

    @Override
    public IDefectionView buildDefection(Context mContext, IDefectionViewController controller) {
        mInnerDashBoardView = new InnerDashboardView(mContext, controller);
        return mInnerDashBoardView;
    }

    @Override
    public boolean hintTest(String hintContent, int id) {
        // Always false; no hint is handled here.
        return false;
    }

    @Override
    public void onPageChange(int position, String targetTitle) {

    }

    private static class InnerDashboardView extends FrameLayout implements IDefectionView {

        private LinearLayout ll_container;
        private TextView tips_tv;
        private BMWCommonData mBmwCommonData;
        private IDefectionViewController controller;

        public InnerDashboardView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            // Registers the lock check during construction, so the controller must be non-null at
            // this point. The lambda returns true regardless of any state.
            controller.setDashboardFunction((IDefectionViewFunction.ILockCheckFunction) () -> {
                //没有锁
                return true;
            });
            initView(context);
        }

        private void initView(Context context) {
            View view = View.inflate(context, R.layout.condition_act_b2b_bmw_defection_button_view, this);
            tips_tv = view.findViewById(R.id.tips_tv);
            ll_container = view.findViewById(R.id.ll_container);
            // Hiding the container removes the radio row, so this item collects no answer on
            // screen.
            ll_container.setVisibility(GONE);
            tips_tv.setText("提示：\n请着车后进行仪表盘拍摄");
        }

        @Override
        public void recoverData(BMWCommonData mBmwCommonData) {
            // Only stores the reference; nothing on screen reads this data.
            this.mBmwCommonData = mBmwCommonData;
        }

        @Override
        public boolean checkDataIntegrity() {
            // With a controller, null data fails at once; otherwise isFas receives the common
            // part, which may itself be null. Without a controller the check always passes.
            if (controller != null) {
                return mBmwCommonData != null && controller.isFas(mBmwCommonData.getCommon());
            } else {
                return true;
            }
        }

        @Override
        public BMWCommonData getFormData() {
            // Returns null; the item adds nothing to the form data.
            return null;
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
