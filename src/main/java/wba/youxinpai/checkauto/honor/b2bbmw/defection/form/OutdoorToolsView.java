/*
 * Provides a defect-form page that shows only a photo instruction and collects no input.
 * buildDefection creates the inner view and passes it the controller. The inner view then
 * registers a lock-check function that always returns true as the controller's onboard-tools
 * function. It fills the shared button layout, hides its choice area and sets a fixed tip asking
 * for all on-board tools to be laid out in the boot. Completeness depends only on the data passed
 * to recoverData and the controller's isFas check on its common part.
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
 * 户外工具，圖片取样
 */
public class OutdoorToolsView extends BaseDefectionView {

    /**
     * Holds the view built by the latest buildDefection call; each call replaces it with a new
     * instance.
     */
    private InnerOutdoorToolsView mInnerOutdoorToolsView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerOutdoorToolsView = new InnerOutdoorToolsView(context, controller);
        return mInnerOutdoorToolsView;
    }

    @Override
    public boolean hintTest(String page, int pageIndex) {
        // Returns false for every page and index, whatever the arguments.
        return false;
    }

    @Override
    public void onPageChange(int currentIndex, String currentPage) {
    }


    private static class InnerOutdoorToolsView extends FrameLayout implements IDefectionView {
        private TextView tips_tv;
        private LinearLayout ll_container;

        private BMWCommonData mBmwCommonData;
        private IDefectionViewController controller;

        public InnerOutdoorToolsView(Context context , IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            // This runs before initView, so the controller holds the check from construction on.
            // The lambda reads no state and reports true on every call.
            controller.setOnboardToolsFunction((IDefectionViewFunction.ILockCheckFunction) () -> true);
            initView(context);
        }

        private void initView(Context context) {
            View mView = View.inflate(context, R.layout.condition_act_b2b_bmw_defection_button_view, this);
            tips_tv = mView.findViewById(R.id.tips_tv);
            ll_container = mView.findViewById(R.id.ll_container);
            // Hides the radio choices that the shared layout contains, because this page only asks
            // for a photo.
            ll_container.setVisibility(View.GONE);

            tips_tv.setText("提示：\n请将所有随车工具摆放于后备箱拍照");
        }

        @Override
        public BMWCommonData getFormData() {
            return null;
        }

        @Override
        public void recoverData(BMWCommonData mBmwCommonData) {
            // Only keeps the reference for checkDataIntegrity; no widget on this page shows the
            // data.
            this.mBmwCommonData = mBmwCommonData;
        }

        @Override
        public boolean checkDataIntegrity() {
            // Fails when a controller exists and either no data was restored or isFas rejects the
            // common part. With a null controller it passes even if recoverData was never called.
            if (controller != null && (mBmwCommonData == null || !controller.isFas(mBmwCommonData.getCommon())))
                return false;
            return true;
        }

        @Override
        public View getView() {
            return this;
        }
    }

}
