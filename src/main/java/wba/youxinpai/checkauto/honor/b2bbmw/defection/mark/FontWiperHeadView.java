/*
 * Offers two defect choices, 损坏 and 功能故障, for one inspection item. buildDefection creates a
 * FrameLayout that inflates the shared three-button mark layout, labels the first two buttons and
 * hides the third. Each visible button, when tapped, builds its own DefectSubItemBean with a fixed
 * key (BMWSH or BMWGNGZ), its label as the name and colour 1, and hands it to the controller given
 * at build time. No selection is stored in the view, so restoring and form data do nothing and the
 * integrity check always passes.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.mark;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.b2bbmw.defection.BaseDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.IDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewController;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.check.DefectSubItemBean;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;

/**
 * 前挡风喷水头
 */
public class FontWiperHeadView extends BaseDefectionView {

    /**
     * Holds the view from the most recent buildDefection call; building again overwrites it.
     */
    private InnerFontWiperHeadView mInnerFontWiperHeadView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        // The controller is captured by the new view, so defects picked in it go only to this
        // controller.
        mInnerFontWiperHeadView = new InnerFontWiperHeadView(context,controller);
        return mInnerFontWiperHeadView;
    }

    @Override
    public boolean hintTest(String imagePath,int imgTypeCode) {
        // Reports false for every image path and type code.
        return false;
    }

    @Override
    public void onPageChange(int position, String dataKey) {

    }

    /**
     * The same instance is the displayed FrameLayout and the IDefectionView returned to the
     * caller.
     */
    private static class InnerFontWiperHeadView extends FrameLayout implements IDefectionView{

        private IDefectionViewController controller;
        private TextView condition_check_tv1;
        private TextView condition_check_tv2;
        private TextView condition_check_tv3;
        public InnerFontWiperHeadView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        private void initView(Context context){
            // Passing this as root puts the inflated buttons inside this FrameLayout, where
            // findViewById can reach them.
            View mView = View.inflate(context, R.layout.condition_act_b2b_bmw_mark,this);
            condition_check_tv1 = (TextView) mView.findViewById(R.id.condition_check_tv1);
            condition_check_tv2 = (TextView) mView.findViewById(R.id.condition_check_tv2);
            condition_check_tv3 = (TextView) mView.findViewById(R.id.condition_check_tv3);
            condition_check_tv1.setText("损坏");
            condition_check_tv2.setText("功能故障");
            // Only the third button is removed; GONE drops it from layout as well as from sight.
            condition_check_tv3.setVisibility(GONE);

            condition_check_tv1.setOnClickListener(v->{
                // Key and name are fixed per button; the name matches the button label set above.
                DefectSubItemBean mDefectSubItemBean = new DefectSubItemBean();
                mDefectSubItemBean.setSub_defect_key("BMWSH");
                mDefectSubItemBean.setSub_defect_name("损坏");
                mDefectSubItemBean.setColor(1);
                controller.sendDefection(mDefectSubItemBean);
            });

            condition_check_tv2.setOnClickListener(v->{
                // Separate listener with its own key, so the controller can tell the two choices
                // apart by key alone.
                DefectSubItemBean mDefectSubItemBean = new DefectSubItemBean();
                mDefectSubItemBean.setSub_defect_key("BMWGNGZ");
                mDefectSubItemBean.setSub_defect_name("功能故障");
                mDefectSubItemBean.setColor(1);
                controller.sendDefection(mDefectSubItemBean);
            });
        }

        @Override
        public View getView() {
            return this;
        }
        @Override
        public void recoverData(BMWCommonData mBMWCommonData) {

        }
        @Override
        public BMWCommonData getFormData() {
            return null;
        }
        /**
         * True in every case, as the view collects no input that could be missing.
         */
        @Override
        public boolean checkDataIntegrity() {
            return true;
        }
    }
}
