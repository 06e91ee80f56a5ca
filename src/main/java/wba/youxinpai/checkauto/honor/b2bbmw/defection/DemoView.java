/*
 * Placeholder section view whose built page is a FrameLayout showing one fixed text label. The
 * page reports no data, fails its integrity check and ignores page changes and hints.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewController;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;

public class DemoView extends BaseDefectionView {

    /**
     * Holds the view from the latest buildDefection call; each call replaces it.
     */
    private InnerTestView mInnerTestView;

    /**
     * Ignores the controller and returns a fresh InnerTestView.
     */
    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerTestView = new InnerTestView(context);
        return mInnerTestView;
    }

    @Override
    public void onPageChange(int position, String from) {

    }

    /**
     * Always returns false, whatever value and position are given.
     */
    @Override
    public boolean hintTest(String value, int position) {
        return false;
    }

    /**
     * Frame layout that is its own IDefectionView. The two shorter constructors chain to the
     * three-argument one, which adds the single text child.
     */
    private static class InnerTestView extends FrameLayout implements IDefectionView {
        public InnerTestView(Context context) {
            this(context, null);
        }

        public InnerTestView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public InnerTestView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            TextView tv = new TextView(context);
            tv.setText("HelloWorld");
            addView(tv);
        }

        @Override
        public View getView() {
            return this;
        }

        /**
         * Always false, so this view never reports its data as complete.
         */
        @Override
        public boolean checkDataIntegrity() {
            return false;
        }

        @Override
        public BMWCommonData getFormData() {
            // Returns null because the view holds no form data; recoverData likewise ignores its
            // argument.
            return null;
        }

        @Override
        public void recoverData(BMWCommonData data) {

        }
    }
}
