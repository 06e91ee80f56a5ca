/*
 * Shows only a tip asking for a photo of the maintenance history on the central display. The radio
 * row is hidden and no value is written to the data. The inner view registers with the controller
 * as its maintenance-history function and always reports itself normal. Completeness is left to
 * controller.isFas, which receives the common part of the data bound by recoverData.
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

public class MaintenanceHistoryView extends BaseDefectionView {

    private InnerMaintenanceHistoryView mInnerHistoryView;
    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController defectionViewController) {
        mInnerHistoryView = new InnerMaintenanceHistoryView(context,defectionViewController);
        return mInnerHistoryView;
    }

    @Override
    public boolean hintTest(String promptText, int position) {
        // Always false; this form does no hint matching.
        return false;
    }

    @Override
    public void onPageChange(int i, String currentUrl) {

    }

    private static class InnerMaintenanceHistoryView extends FrameLayout implements IDefectionView,
            IDefectionViewFunction.INormalCheckFunction{

        private IDefectionViewController controller;
        private TextView tips_tv;
        private LinearLayout ll_container;
        private BMWCommonData mBmwCommonData;


        public InnerMaintenanceHistoryView(Context context, IDefectionViewController defectionViewController) {
            super(context);
            this.controller = defectionViewController;
            // The controller must be non-null here. Registering lets it query isNormal on this
            // view.
            controller.setMaintenanceHistoryFunction(this);
            initView(context);
        }

        private void initView(Context context) {
            View rootView = View.inflate(context, R.layout
                    .condition_act_b2b_bmw_defection_button_view, this);
            tips_tv = (TextView) rootView.findViewById(R.id.tips_tv);
            ll_container = (LinearLayout) rootView.findViewById(R.id.ll_container);
            // The shared layout's button container is hidden, so no title or radio buttons are set
            // up here.
            ll_container.setVisibility(GONE);
            tips_tv.setText("提示：\n请拍摄中控电脑的保养历史记录");
        }

        @Override
        public void recoverData(BMWCommonData bmwCommonData) {
            // Only keeps the reference for checkDataIntegrity; nothing on screen depends on it.
            mBmwCommonData = bmwCommonData;
        }

        @Override
        public BMWCommonData getFormData() {
            return null;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public boolean isNormal() {
            // Always true, because this form offers no abnormal choice.
            return true;
        }

        @Override
        public boolean checkDataIntegrity() {

            if (controller != null){
                // Missing bound data fails only when a controller exists. Otherwise the controller
                // decides from the common part, which may be null.
                if (mBmwCommonData == null || !controller.isFas(mBmwCommonData.getCommon())){
                    return false;
                }
            }
            return true;
        }
    }
}
