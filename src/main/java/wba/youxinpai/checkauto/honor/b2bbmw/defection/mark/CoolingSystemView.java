/*
 * Supplies a defect-marking panel with a single entry. buildDefection creates an
 * InnerCoolingSystemView tied to the controller, and tapping its first label sends one defect item
 * to that controller. The panel stores no form data, so getFormData returns null, recoverData does
 * nothing and checkDataIntegrity returns true.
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

public class CoolingSystemView extends BaseDefectionView {
     /**
      * Holds the view from the most recent buildDefection call; each call creates and stores a new
      * one.
      */
     private  InnerCoolingSystemView mInnerCoolingSystemView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerCoolingSystemView  = new InnerCoolingSystemView(context, controller);
        return  mInnerCoolingSystemView ;
    }

    @Override
    public void onPageChange(int getCurrent, String title) {

    }

    @Override
    public boolean hintTest(String hintMsg, int color) {
        return false;
    }

    /**
     * Keeps only the first label of the shared three-label layout. The second and third are set
     * GONE and never receive listeners.
     */
    private static class InnerCoolingSystemView extends FrameLayout implements IDefectionView{


        private TextView condition_check_tv1;
        private TextView condition_check_tv2;
        private TextView condition_check_tv3;
        private IDefectionViewController controller;


        public InnerCoolingSystemView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        private void initView(Context context) {
            // Using this as the root attaches the layout to the frame, so the returned view is the
            // frame and findViewById searches its children.
            View view = inflate(context, R.layout.condition_act_b2b_bmw_mark, this);
            condition_check_tv1 = view.findViewById(R.id.condition_check_tv1);
            condition_check_tv2 = view.findViewById(R.id.condition_check_tv2);
            condition_check_tv3 = view.findViewById(R.id.condition_check_tv3);

            condition_check_tv1.setText("渗漏");
            condition_check_tv2.setVisibility(GONE);
            condition_check_tv3.setVisibility(GONE);

            // On each tap a new bean is built with key "BMWSL", the label's text "渗漏" as its name
            // and color 1, then handed to the controller. Repeated taps send repeated beans.
            condition_check_tv1.setOnClickListener((v)->{
                DefectSubItemBean defectSubItemBean = new DefectSubItemBean();
                defectSubItemBean.setSub_defect_key("BMWSL");
                defectSubItemBean.setSub_defect_name("渗漏");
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
