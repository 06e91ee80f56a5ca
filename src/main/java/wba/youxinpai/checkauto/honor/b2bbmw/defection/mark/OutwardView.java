/*
 * Offers a single defect choice, 污渍, for one inspection item. buildDefection creates a FrameLayout
 * named InnerSoundStickerView that inflates the shared three-button mark layout, shows the first
 * button and hides the other two. Tapping that button sends a DefectSubItemBean with key BMWWZ,
 * the label as name and colour 1 to the controller passed in at build time. The view stores no
 * selection, so restoring and form data do nothing and the integrity check always passes.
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
 * 外观选项
 */
public class OutwardView extends BaseDefectionView {

    /**
     * Keeps the view created by the latest buildDefection call; a later call overwrites it.
     */
    private InnerSoundStickerView mInnerSoundStickerView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        // The controller passed here is the only receiver of this view's taps.
        mInnerSoundStickerView = new InnerSoundStickerView(context,controller);
        return mInnerSoundStickerView;
    }

    @Override
    public boolean hintTest(String imagePath,int imgTypeCode) {
        // Returns false regardless of image path and type code.
        return false;
    }

    @Override
    public void onPageChange(int position, String dataKey) {

    }

    /**
     * One instance is both the FrameLayout on screen and the IDefectionView given to the caller.
     */
    private static class InnerSoundStickerView extends FrameLayout implements IDefectionView{

        private IDefectionViewController controller;
        private TextView condition_check_tv1;
        private TextView condition_check_tv2;
        private TextView condition_check_tv3;
        public InnerSoundStickerView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        private void initView(Context context){
            // Inflating into this attaches the three buttons to this FrameLayout so they can be
            // looked up below.
            View mView = View.inflate(context, R.layout.condition_act_b2b_bmw_mark,this);
            condition_check_tv1 = (TextView) mView.findViewById(R.id.condition_check_tv1);
            condition_check_tv2 = (TextView) mView.findViewById(R.id.condition_check_tv2);
            condition_check_tv3 = (TextView) mView.findViewById(R.id.condition_check_tv3);
            condition_check_tv1.setText("污渍");
            // Hiding with GONE removes the two spare buttons from layout, leaving the single
            // choice.
            condition_check_tv2.setVisibility(GONE);
            condition_check_tv3.setVisibility(GONE);

            condition_check_tv1.setOnClickListener(v->{
                // Built anew on each tap, so every tap yields its own bean with the same key, name
                // and colour.
                DefectSubItemBean mDefectSubItemBean = new DefectSubItemBean();
                mDefectSubItemBean.setSub_defect_key("BMWWZ");
                mDefectSubItemBean.setSub_defect_name("污渍");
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
         * Always true since nothing is typed or chosen here that could be missing.
         */
        @Override
        public boolean checkDataIntegrity() {
            return true;
        }
    }
}
