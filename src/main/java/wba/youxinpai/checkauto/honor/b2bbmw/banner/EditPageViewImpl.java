/*
 * Builds a plain FrameLayout as the edit page view. Every callback on it does nothing and hintTest
 * always returns false, so it holds no data of its own.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class EditPageViewImpl implements IEditPageBuildView {

    @Override
    public IEditPageView build(Context context) {
        return new InnerEditPageView(context);
    }

    /**
     * Static, so the view keeps no reference to the factory that built it.
     */
    private static class InnerEditPageView extends FrameLayout implements IEditPageView {

        public InnerEditPageView(Context context) {
            super(context);
        }

        @Override
        public void getData() {

        }

        @Override
        public void loadData(Object data) {

        }

        @Override
        public void onPageChange(int position, String high) {

        }

        @Override
        public boolean hintTest(String tag, int size) {
            return false;
        }

        @Override
        public void receiveDefection(Object defection) {

        }
    }

}
