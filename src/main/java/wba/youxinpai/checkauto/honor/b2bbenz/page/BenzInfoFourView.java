/*
 * Page that inflates the fourth Benz information layout. Its inner view ignores both the
 * controller and the recovered data, and isFas always shows the "please complete" toast and
 * returns false.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.selection.MultipleSelectionBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.selection.MultipleSelectionDialog;

/**
 * 类说明 查询奔驰信息4
 */
public class BenzInfoFourView extends AbstractBenzView {

    /**
     * The superclass constructor builds InnerView and then calls its init, which does nothing
     * here.
     */
    public BenzInfoFourView(@NonNull Context context, IBenzController iBaseConditionController) {
        super(context, iBaseConditionController);
    }

    @Override
    public IBenzDetectionView build(Context context) {
        return new InnerView(context);
    }

    /**
     * The view behind this page. Because it is a static nested class, it holds no reference to the
     * outer page.
     */
    private static class InnerView extends FrameLayout implements IBenzDetectionView {
        private MultipleSelectionDialog dialog;
        /**
         * create fills this list, adding one unselected selection bean per string in the
         * benz_bumper array.
         */
        private final List<MultipleSelectionBean<Object>> benzBumper =new ArrayList<>();

        /**
         * The one-argument and two-argument constructors both pass through to the three-argument
         * one, which inflates the layout.
         */
        public InnerView(@NonNull Context context) {
            this(context, null);
        }

        public InnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public InnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        private void initView(Context context) {
            // Passing this as the root attaches the inflated layout as a child of this
            // FrameLayout.
            inflate(context, R.layout.condition_act_b2b_benz_info_4, this);
        }

        /**
         * Each call appends to benzBumper without clearing it, so a second call adds every entry
         * again.
         */
        private void create(){
            String[] benz_bumper = getResources().getStringArray(R.array.benz_bumper);
           for (String benz_buer :benz_bumper) {
                MultipleSelectionBean<Object>  bean = new MultipleSelectionBean<>(null,benz_buer,false);
                benzBumper.add(bean);
            }
        }
        @Override
        public boolean isFas() {
            // This always returns false after the toast, so any check that relies on isFas never
            // passes for this page.
            ToastUtils.showShort("请完成信息填写");
            return false;
        }

        @Override
        public View getDecorView() {
            // The view returns itself because it is the decor view that gets placed on screen.
            return this;
        }

        @Override
        public void recoverData(BenzDataBean benzInfo) {

        }

        @Override
        public void init(IBenzController iBaseConditionController) {

        }

    }

}
