/*
 * Supplies a defect-marking panel that uses all three labels of the shared mark layout.
 * buildDefection creates an InnerChargeView bound to the controller. Each label, when tapped,
 * sends its own DefectSubItemBean to that controller. The panel holds no form data, so getFormData
 * returns null, recoverData ignores its input and checkDataIntegrity returns true.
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

public class ChargeView extends BaseDefectionView {
     /**
      * Refers to the view from the latest buildDefection call, which builds a new instance each
      * time.
      */
     private  InnerChargeView mInnerChargeView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerChargeView  = new InnerChargeView(context, controller);
        return  mInnerChargeView ;
    }

    @Override
    public void onPageChange(int getCurrent, String title) {

    }

    @Override
    public boolean hintTest(String hintMsg, int color) {
        return false;
    }


    /**
     * The only panel among these that keeps every label visible: none is set GONE, so all three
     * labels get text and a click listener.
     */
    private static class InnerChargeView extends FrameLayout implements IDefectionView{


        private TextView condition_check_tv1;
        private TextView condition_check_tv2;
        private TextView condition_check_tv3;
        private IDefectionViewController controller;

        public InnerChargeView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        private void initView(Context context) {
            // Inflated with this as the root, so the labels become children of the frame and the
            // returned view is the frame itself.
            View view = inflate(context, R.layout.condition_act_b2b_bmw_mark, this);
            condition_check_tv1 = view.findViewById(R.id.condition_check_tv1);
            condition_check_tv2 = view.findViewById(R.id.condition_check_tv2);
            condition_check_tv3 = view.findViewById(R.id.condition_check_tv3);

            condition_check_tv1.setText("充电口盖损坏");
            condition_check_tv2.setText("充电口损坏");
            condition_check_tv3.setText("功能故障");


            // Builds a bean with key "BMWCDKGSH", the label text as its name and color 1, and
            // passes it to the controller. A new bean is made on each tap.
            condition_check_tv1.setOnClickListener((v)->{
                DefectSubItemBean defectSubItemBean = new DefectSubItemBean();
                defectSubItemBean.setSub_defect_key("BMWCDKGSH");
                defectSubItemBean.setSub_defect_name("充电口盖损坏");
                defectSubItemBean.setColor(1);
                controller.sendDefection(defectSubItemBean);
            });
            // Same flow with key "BMWCDKSH". Its name differs from the first entry only by a
            // character, so the key is what tells the two entries apart.
            condition_check_tv2.setOnClickListener((v)->{
                DefectSubItemBean defectSubItemBean = new DefectSubItemBean();
                defectSubItemBean.setSub_defect_key("BMWCDKSH");
                defectSubItemBean.setSub_defect_name("充电口损坏");
                defectSubItemBean.setColor(1);
                controller.sendDefection(defectSubItemBean);
            });

            // Reuses key "BMWGNGZ" and the name "功能故障", the same pair BackWiperHeadView sends, so
            // both panels report this entry identically.
            condition_check_tv3.setOnClickListener((v)->{
                DefectSubItemBean defectSubItemBean = new DefectSubItemBean();
                defectSubItemBean.setSub_defect_key("BMWGNGZ");
                defectSubItemBean.setSub_defect_name("功能故障");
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
