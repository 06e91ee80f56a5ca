/*
 * Supplies a defect-marking panel with two selectable entries. buildDefection creates an
 * InnerBackWiperHeadView bound to the controller, and each visible label sends its own defect item
 * to that controller when tapped. The third label of the shared layout is hidden. No form data is
 * kept, so getFormData returns null, recoverData ignores its argument and checkDataIntegrity
 * returns true.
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

public class BackWiperHeadView extends BaseDefectionView {
     /**
      * Replaced by a new instance on every buildDefection call and keeps only the latest one.
      */
     private  InnerBackWiperHeadView mInnerBackWiperHeadView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerBackWiperHeadView  = new InnerBackWiperHeadView(context, controller);
        return  mInnerBackWiperHeadView ;
    }

    @Override
    public void onPageChange(int getCurrent, String title) {

    }

    @Override
    public boolean hintTest(String hintMsg, int color) {
        return false;
    }


    /**
     * Labels are filled in by position. The first becomes "损坏", the second "功能故障", and the third
     * is set GONE with no listener attached.
     */
    private static class InnerBackWiperHeadView extends FrameLayout implements IDefectionView{


        private TextView condition_check_tv1;
        private TextView condition_check_tv2;
        private TextView condition_check_tv3;
        private IDefectionViewController controller;

        public InnerBackWiperHeadView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        private void initView(Context context) {
            // Inflating with this as the root adds the layout's children to the frame and returns
            // the frame, so findViewById here finds the three labels.
            View view = inflate(context, R.layout.condition_act_b2b_bmw_mark, this);
            condition_check_tv1 = view.findViewById(R.id.condition_check_tv1);
            condition_check_tv2 = view.findViewById(R.id.condition_check_tv2);
            condition_check_tv3 = view.findViewById(R.id.condition_check_tv3);

            condition_check_tv1.setText("损坏");
            condition_check_tv2.setText("功能故障");
            condition_check_tv3.setVisibility(GONE);

            // The bean name is the same text as the label, the key is "BMWSH" and the color is 1.
            // A new bean is built on every tap, so repeated taps send repeated items.
            condition_check_tv1.setOnClickListener((v)->{
                DefectSubItemBean defectSubItemBean = new DefectSubItemBean();
                defectSubItemBean.setSub_defect_key("BMWSH");
                defectSubItemBean.setSub_defect_name("损坏");
                defectSubItemBean.setColor(1);
                controller.sendDefection(defectSubItemBean);
            });

            // Follows the same pattern with key "BMWGNGZ". ChargeView sends this same key and name
            // from its third label.
            condition_check_tv2.setOnClickListener((v)->{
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
