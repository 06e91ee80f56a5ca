/*
 * Supplies a defect-marking panel with two selectable entries. buildDefection creates an
 * InnerBrakeHoseView that holds the controller, and each visible label sends a DefectSubItemBean
 * to that controller on tap. The panel gathers no form values, so getFormData yields null,
 * recoverData is empty and checkDataIntegrity is always true.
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

public class BrakeHoseView extends BaseDefectionView {
     /**
      * Points to the view made by the last buildDefection call; an earlier instance is dropped
      * when a new one is built.
      */
     private  InnerBrakeHoseView mInnerBrakeHoseView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerBrakeHoseView  = new InnerBrakeHoseView(context, controller);
        return  mInnerBrakeHoseView ;
    }

    @Override
    public void onPageChange(int getCurrent, String title) {

    }

    @Override
    public boolean hintTest(String hintMsg, int color) {
        return false;
    }

    /**
     * Uses the first two labels of the shared mark layout as "漏油" and "变形". The third is set GONE
     * and has no listener.
     */
    private static class InnerBrakeHoseView extends FrameLayout implements IDefectionView{


        private TextView condition_check_tv1;
        private TextView condition_check_tv2;
        private TextView condition_check_tv3;
        private IDefectionViewController controller;

        public InnerBrakeHoseView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        private void initView(Context context) {
            // Passing this as the root attaches the inflated children to the frame, and inflate
            // returns the frame, so the lookups work on it.
            View view = inflate(context, R.layout.condition_act_b2b_bmw_mark, this);
            condition_check_tv1 = view.findViewById(R.id.condition_check_tv1);
            condition_check_tv2 = view.findViewById(R.id.condition_check_tv2);
            condition_check_tv3 = view.findViewById(R.id.condition_check_tv3);

            condition_check_tv1.setText("漏油");
            condition_check_tv2.setText("变形");
            condition_check_tv3.setVisibility(GONE);

            // Sends a new bean with key "BMWLY", name equal to the label text and color 1. Each
            // tap creates its own bean, so duplicates reach the controller if the label is tapped
            // again.
            condition_check_tv1.setOnClickListener((v)->{
                DefectSubItemBean defectSubItemBean = new DefectSubItemBean();
                defectSubItemBean.setSub_defect_key("BMWLY");
                defectSubItemBean.setSub_defect_name("漏油");
                defectSubItemBean.setColor(1);
                controller.sendDefection(defectSubItemBean);
            });
            // Second entry, with key "BMWBX" and the "变形" label text as its name.
            condition_check_tv2.setOnClickListener((v)->{
                DefectSubItemBean defectSubItemBean = new DefectSubItemBean();
                defectSubItemBean.setSub_defect_key("BMWBX");
                defectSubItemBean.setSub_defect_name("变形");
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
