/*
 * Placeholder page whose view inflates nothing. Its view ignores init and recoverData, isFas
 * always returns false, and getDecorView returns the empty FrameLayout itself.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;

/**
 * Wrapper that hands AbstractBenzView an empty InnerView.
 */
public class DemoView extends AbstractBenzView {
    public DemoView(Context context, IBenzController controller) {
        super(context, controller);
    }

    @Override
    public IBenzDetectionView build(Context context) {
        return new InnerView(context);
    }

    private static class InnerView extends FrameLayout implements IBenzDetectionView {
        public InnerView(Context context) {
            this(context, null);
        }

        public InnerView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public InnerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void init(IBenzController controller) {

        }

        @Override
        public boolean isFas() {
            // Always false, so this page never reports itself as complete.
            return false;
        }

        @Override
        public void recoverData(BenzDataBean benzDataBean) {
        }

        @Override
        public View getDecorView() {
            return this;
        }
    }
}
