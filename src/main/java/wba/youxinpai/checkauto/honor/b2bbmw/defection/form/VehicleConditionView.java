/*
 * Provides a defect-form page that shows only a fixed photo tip about the car and its centre
 * console and takes no input. buildDefection creates the inner view and passes it the controller.
 * The inner view then registers a lock-check function that always returns true as the controller's
 * vehicle-condition function. It fills the shared button layout and hides its choice area.
 * Completeness depends only on the data given to recoverData and the controller's isFas check on
 * its common part.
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
 * 车况
 */
public class VehicleConditionView extends BaseDefectionView {

    /**
     * Holds the view from the latest buildDefection call; each call replaces it.
     */
    private InnerVehicleConditionView mInnerVehicleConditionView;

    @Override
    public IDefectionView buildDefection(Context context , IDefectionViewController controller) {
        mInnerVehicleConditionView = new InnerVehicleConditionView(context, controller);
        return mInnerVehicleConditionView;
    }


    @Override
    public boolean hintTest(String page, int pageIndex) {
        return false;
    }

    @Override
    public void onPageChange(int currentIndex, String currentPage) {
    }

    private static class InnerVehicleConditionView extends FrameLayout implements IDefectionView {
        private TextView tips_tv;
        private LinearLayout ll_container;

        private BMWCommonData mBmwCommonData;
        private IDefectionViewController controller;

        public InnerVehicleConditionView(Context context , IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            // This is registered in the constructor before the layout is inflated; the lambda
            // reads no state and reports true on every call.
            this.controller.setVehicleConditionFunction((IDefectionViewFunction.ILockCheckFunction) () -> true);
            initView(context);
        }

        private void initView(Context context) {
            View mView = View.inflate(context, R.layout.condition_act_b2b_bmw_defection_button_view, this);
            tips_tv = mView.findViewById(R.id.tips_tv);
            ll_container = mView.findViewById(R.id.ll_container);
            // Hides the radio choices of the shared layout, because this page asks only for a
            // photo.
            ll_container.setVisibility(View.GONE);

            tips_tv.setText("提示：\n请拍摄车及中控中，车款检测系统");
        }

        @Override
        public BMWCommonData getFormData() {
            return null;
        }

        @Override
        public void recoverData(BMWCommonData mBmwCommonData) {
            // Keeps the reference for checkDataIntegrity; no widget here displays it.
            this.mBmwCommonData = mBmwCommonData;
        }

        @Override
        public boolean checkDataIntegrity() {
            // Fails when a controller exists and either no data was restored or isFas rejects its
            // common part. A null controller lets the check pass.
            if(controller != null && (mBmwCommonData == null || !controller.isFas(mBmwCommonData.getCommon())))
                return false;
            return true;
        }

        @Override
        public View getView() {
            return this;
        }
    }

}
