/*
 * Holds references to three views of a BMW page layout, looked up once from the given root, plus a
 * helper that swaps a container's content. A field is null when the root has no view with that id.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;

public class BMWViewBinding {
    public View rootParent;
    public FrameLayout fl_defect_container;
    public TextView title_tv;
    public FrameLayout condition_fragment_b2c_detectitem_leftid;

    public BMWViewBinding(View rootParent){
        this.rootParent = rootParent;
        fl_defect_container = (FrameLayout) rootParent.findViewById(R.id.fl_defect_container);
        title_tv = (TextView) rootParent.findViewById(R.id.title_tv);
        condition_fragment_b2c_detectitem_leftid = (FrameLayout) rootParent.findViewById(R.id.condition_fragment_b2c_detectitem_leftid);

    }

    /**
     * Removes every existing child first, so the container ends up showing only childView, sized
     * to fill it in both directions.
     */
    public void addView(ViewGroup viewGroup, View childView){
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.removeAllViews();
        viewGroup.addView(childView, layoutParams);
    }
}
