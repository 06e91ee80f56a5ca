/*
 * Supplies a defect-marking panel with one selectable entry. buildDefection creates an
 * InnerExhaustPipeView bound to the given controller, and tapping its only visible label sends a
 * defect item to that controller. The panel keeps no form data, so getFormData returns null,
 * recoverData does nothing and checkDataIntegrity returns true.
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

public class AirConditionerView extends BaseDefectionView {
     /**
      * Holds the view from the most recent buildDefection call; each call replaces it with a new
      * instance.
      */
     private  InnerExhaustPipeView mInnerExhaustPipeView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerExhaustPipeView  = new InnerExhaustPipeView(context, controller);
        return  mInnerExhaustPipeView ;
    }

    @Override
    public void onPageChange(int getCurrent, String title) {

    }

    @Override
    public boolean hintTest(String hintMsg, int color) {
        return false;
    }



    /**
     * Reuses the shared three-label mark layout but keeps only the first label. The other two are
     * set GONE and get no listener, so they take no space and cannot send anything.
     */
    private static class InnerExhaustPipeView extends FrameLayout implements IDefectionView{


        private TextView condition_check_tv1;
        private TextView condition_check_tv2;
        private TextView condition_check_tv3;
        private IDefectionViewController controller;

        public InnerExhaustPipeView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        private void initView(Context context) {
            // With this as the root, the layout is attached to the frame and inflate returns the
            // frame itself, so the lookups below search its children.
            View view = inflate(context, R.layout.condition_act_b2b_bmw_mark, this);
            condition_check_tv1 = view.findViewById(R.id.condition_check_tv1);
            condition_check_tv2 = view.findViewById(R.id.condition_check_tv2);
            condition_check_tv3 = view.findViewById(R.id.condition_check_tv3);

            condition_check_tv1.setText("异味");
            condition_check_tv2.setVisibility(GONE);
            condition_check_tv3.setVisibility(GONE);

            // Each tap builds a fresh DefectSubItemBean with key "BMWYW", the label's own text and
            // color 1, then passes it to the controller. Two taps send two separate beans.
            condition_check_tv1.setOnClickListener((v)->{
                DefectSubItemBean defectSubItemBean = new DefectSubItemBean();
                defectSubItemBean.setSub_defect_key("BMWYW");
                defectSubItemBean.setSub_defect_name("异味");
                defectSubItemBean.setColor(1);
                controller.sendDefection(defectSubItemBean);
            });
        }


        @Override
        public View getView() {
            return this;
        }

        @Override
        public BMWCommonData getFormData() {
            return null;
        }

        @Override
        public void recoverData(BMWCommonData data) {

        }

        @Override
        public boolean checkDataIntegrity() {
            return true;
        }
    }
}
