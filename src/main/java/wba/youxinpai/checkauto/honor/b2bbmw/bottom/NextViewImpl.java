/*
 * Binds two text buttons and their wrapping layouts from an inflated view, then lets callers set
 * each side's label, enabled state and click handler. The layouts, not the text views, receive
 * clicks, and enabling always updates both so they stay in step.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.bottom;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;

public class NextViewImpl implements INextView {

    private TextView leftBtn;
    private TextView rightBtn;

    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    /**
     * The parent is ignored, so every field stays null until init runs.
     */
    public NextViewImpl(View parent) {

    }

    public void init(View view) {
        leftBtn = (TextView) view.findViewById(R.id.condition_abnormal_tv);
        rightBtn = (TextView) view.findViewById(R.id.condition_normal_tv);

        leftLayout = (LinearLayout) view.findViewById(R.id.condition_abnormal_ll);
        rightLayout = (LinearLayout) view.findViewById(R.id.condition_normal_ll);
    }

    //button
    public void leftEnabled(boolean value) {
        leftBtn.setEnabled(value);
        leftLayout.setEnabled(value);
    }

    public void left(String text, boolean enable, View.OnClickListener listener, boolean isBeforeAnimate) {
        // An empty or null text keeps the label already shown.
        if (!TextUtils.isEmpty(text))
            leftBtn.setText(text);
        leftBtn.setEnabled(enable);
        leftLayout.setEnabled(enable);
        // The click goes to the layout, and a null listener makes the click do nothing instead of
        // failing.
        leftLayout.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onClick(view);
            }
        });
    }

    public void right(String text, boolean enable, View.OnClickListener listener, boolean isBeforeAnimate) {
        if (!TextUtils.isEmpty(text))
            rightBtn.setText(text);
        rightBtn.setEnabled(enable);
        rightLayout.setEnabled(enable);
        rightLayout.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onClick(view);
            }
        });
    }

    @Override
    public boolean hintTest(String cmd, int position) {
        // Returning false means this view never claims a command.
        return false;
    }

    @Override
    public void onPageChange(int position, String cmd) {

    }
}
