/*
 * Builds a list-picker dialog in code. Callers set a title and parallel lists of values and
 * labels, then show creates an AlertDialog 40% of the screen wide with one row per value. Tapping
 * a row dismisses the dialog and passes that row's value to the listener. setContent must run
 * before show, because show reads the stored lists.
 */
package wba.youxinpai.checkauto.honor.dialog;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.chake.library.utils.ConvertUtils;
import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.checkauto.honor.common.R;

public class CommonSelectionDialog<T> {
    /**
     * total and titles are parallel lists, where titles at index i is the label for total at index
     * i. setContent copies both, so later changes to the caller's lists do not reach the dialog.
     */
    private final List<T> total = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Replaced on every show call. Row click handlers read this field when clicked rather than
     * capturing a dialog, so they act on the newest dialog.
     */
    AlertDialog alertDialog;
    private CharSequence title;

    public CommonSelectionDialog<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonSelectionDialog<T> setTitle(Spanned title) {
        this.title = title;
        return this;
    }

    public CommonSelectionDialog<T> setContent(List<T> total, List<String> titles) {
        this.total.clear();
        this.total.addAll(total);
        this.titles.clear();
        this.titles.addAll(titles);
        return this;
    }

    public void show(Context context, ItemClickListener<T> listener) {
        show(context, listener, true);
    }

    public void show(Context context, ItemClickListener<T> listener, boolean cancelable) {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(cancelable);
        alertDialog.setCanceledOnTouchOutside(cancelable);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is 40% of DisplayUtil.SCREEN_WIDTH_PIXELS, so a 1920 px screen gives 768 px. The
        // dialog is shown before this and before its layout is set, and the views below are then
        // looked up in that layout.
        attributes.width = (int) (DisplayUtil.SCREEN_WIDTH_PIXELS * 0.4);
        window.setAttributes(attributes);
        alertDialog.setContentView(R.layout.base_common_selection_dialog);
        TextView textView = alertDialog.findViewById(R.id.tv_title);
        textView.setText(title);
        LinearLayout llRoot = alertDialog.findViewById(R.id.ll_root);
        // The loop runs over total, so titles must hold at least total.size() entries or
        // titles.get throws. An empty total leaves only the title. Each row is 36.67 dp high with
        // a 6.67 dp bottom margin, converted to pixels by ConvertUtils.dp2px.
        for (int i = 0; i < total.size(); i++) {
            T t = total.get(i);
            String title = titles.get(i);
            LinearLayout.MarginLayoutParams params = new LinearLayout.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(36.67f));
            params.setMargins(0, 0, 0, ConvertUtils.dp2px(6.67f));
            llRoot.addView(createItemView(context, title, t, listener), params);
        }
    }

    private View createItemView(Context context, String title, T t, ItemClickListener<T> listener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.base_common_selection_dialog_item, null);
        TextView textView = inflate.findViewById(R.id.tv_item);
        textView.setText(title);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is told, so a null listener still
                // closes it.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (listener == null) {
                    return;
                }
                listener.onClick(t);
            }
        });
        return inflate;
    }

    //子项点击事件
    public interface ItemClickListener<T> {
        void onClick(T t);
    }


}
