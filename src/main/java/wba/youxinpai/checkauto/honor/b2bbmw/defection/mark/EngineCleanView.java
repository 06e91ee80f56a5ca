/*
 * Supplies a defect-marking panel with a single entry. buildDefection builds an
 * InnerEngineCleanView holding the controller, and tapping the first label reports one defect item
 * to it. No form values are held, so getFormData is null, recoverData is a no-op and
 * checkDataIntegrity is true.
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

public class EngineCleanView extends BaseDefectionView {
     /**
      * Replaced on every buildDefection call; only the latest view is kept.
      */
     private  InnerEngineCleanView mInnerEngineCleanView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerEngineCleanView  = new InnerEngineCleanView(context, controller);
        return  mInnerEngineCleanView ;
    }

    @Override
    public void onPageChange(int getCurrent, String title) {

    }

    @Override
    public boolean hintTest(String hintMsg, int color) {
        return false;
    }


    /**
     * Shows only the first label of the shared layout, as "污渍". The other two are hidden with GONE
     * and have no listeners.
     */
    private static class InnerEngineCleanView extends FrameLayout implements IDefectionView{


        private TextView condition_check_tv1;
        private TextView condition_check_tv2;
        private TextView condition_check_tv3;
        private IDefectionViewController controller;

        public InnerEngineCleanView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            initView(context);
        }

        private void initView(Context context) {
            // With this as the root, the layout's children are attached to the frame and inflate
            // returns the frame, so the lookups find them.
            View view = inflate(context, R.layout.condition_act_b2b_bmw_mark, this);
            condition_check_tv1 = view.findViewById(R.id.condition_check_tv1);
            condition_check_tv2 = view.findViewById(R.id.condition_check_tv2);
            condition_check_tv3 = view.findViewById(R.id.condition_check_tv3);

            condition_check_tv1.setText("污渍");
            condition_check_tv2.setVisibility(GONE);
            condition_check_tv3.setVisibility(GONE);


            // Creates a fresh bean per tap with key "BMWWZ", the label text as its name and color
            // 1, and passes it to the controller. A second tap sends a second bean.
            condition_check_tv1.setOnClickListener((v)->{
                DefectSubItemBean defectSubItemBean = new DefectSubItemBean();
                defectSubItemBean.setSub_defect_key("BMWWZ");
                defectSubItemBean.setSub_defect_name("污渍");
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
