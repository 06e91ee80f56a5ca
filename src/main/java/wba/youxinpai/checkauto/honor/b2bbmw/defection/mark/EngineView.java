/*
 * Supplies a defect-marking panel with two entries. buildDefection creates an InnerEngineView
 * bound to the controller, and tapping either of the two visible labels sends a matching
 * DefectSubItemBean to that controller. The third label is hidden. The panel keeps no form data,
 * so getFormData returns null, recoverData does nothing and checkDataIntegrity returns true.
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

public class EngineView extends BaseDefectionView {
     /**
      * Stores the view returned by the latest buildDefection call; each call creates a new one.
      */
     private  InnerEngineView mInnerEngineView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerEngineView  = new InnerEngineView(context, controller);
        return  mInnerEngineView ;
    }

    @Override
    public void onPageChange(int getCurrent, String title) {

    }

    @Override
    public boolean hintTest(String hintMsg, int color) {
        return false;
    }


    /**
     * Fills the first two labels as "异响" and "抖动" and hides the third with GONE, leaving that
     * label without a listener.
     */
    private static class InnerEngineView extends FrameLayout implements IDefectionView{


        private TextView condition_check_tv1;
        private TextView condition_check_tv2;
        private TextView condition_check_tv3;
        private IDefectionViewController controller;

        public InnerEngineView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        private void initView(Context context) {
            // Inflating into this attaches the children to the frame and returns it, so the three
            // findViewById calls resolve against the frame.
            View view = inflate(context, R.layout.condition_act_b2b_bmw_mark, this);
            condition_check_tv1 = view.findViewById(R.id.condition_check_tv1);
            condition_check_tv2 = view.findViewById(R.id.condition_check_tv2);
            condition_check_tv3 = view.findViewById(R.id.condition_check_tv3);

            condition_check_tv1.setText("异响");
            condition_check_tv2.setText("抖动");
            condition_check_tv3.setVisibility(GONE);

            // Each tap sends a new bean with key "BMWYX", the label's text as its name and color
            // 1. Tapping again sends another bean with the same contents.
            condition_check_tv1.setOnClickListener((v)->{
                DefectSubItemBean defectSubItemBean = new DefectSubItemBean();
                defectSubItemBean.setSub_defect_key("BMWYX");
                defectSubItemBean.setSub_defect_name("异响");
                defectSubItemBean.setColor(1);
                controller.sendDefection(defectSubItemBean);
            });
            // Second entry, built the same way with key "BMWDD" and name "抖动".
            condition_check_tv2.setOnClickListener((v)->{
                DefectSubItemBean defectSubItemBean = new DefectSubItemBean();
                defectSubItemBean.setSub_defect_key("BMWDD");
                defectSubItemBean.setSub_defect_name("抖动");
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
