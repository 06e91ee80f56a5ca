/*
 * Builds a dialog that cannot be cancelled and lists WeibaoBean items in a grid under an optional
 * title, with up to two buttons. Callers set the title, data, button names and listeners on the
 * Builder, then call create. create inflates the layout, attaches a WeibaoDialogAdapter, and shows
 * or hides each piece according to what was set. A button appears only when its name is non-null,
 * and the divider between the buttons only when both names are. Each visible button dismisses the
 * dialog, and a supplied listener is also called with the dialog and its DialogInterface button
 * constant.
 */
package wba.youxinpai.checkauto.honor.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.R;
import wba.youxinpai.checkauto.honor.base.resp.WeibaoListBean;
import wba.youxinpai.checkauto.honor.base.widget.WeibaoDialogAdapter;

public class WeibaoInfoDialog extends Dialog {

    public WeibaoInfoDialog(Context context, int theme) {
        super(context, theme);
    }

    public WeibaoInfoDialog(Context context) {
        super(context);
    }

    /**
     * Holds settings until create; no view is touched before then.
     */
    public static class Builder {
        private String title;
        private boolean isTwoButtons = false;
        private android.content.DialogInterface.OnClickListener positiveButtonClickListener;
        private android.content.DialogInterface.OnClickListener negativeButtonClickListener;
        private Context context;
        private java.lang.String nagativeBtnName = null;
        private java.lang.String positiveBtnName = null;
        private WeibaoDialogAdapter adapter;
        /**
         * Passed unchanged to the adapter when create builds it.
         */
        private List<WeibaoListBean.WeibaoBean> mList ;

        private GridView lv;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNegativeListener(java.lang.String nagativeBtnName,
                                           android.content.DialogInterface.OnClickListener listener) {
            this.nagativeBtnName = nagativeBtnName;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveListener(java.lang.String positiveBtnName,
                                           android.content.DialogInterface.OnClickListener listener) {
            this.positiveBtnName = positiveBtnName;
            this.positiveButtonClickListener = listener;
            return this;
        }
        public Builder setData(List<WeibaoListBean.WeibaoBean> list) {
            this.mList = list;
            return this;
        }

        /**
         * Resolves the string resource through the Context and stores it as a String.
         */
        public Builder setTitle(int titleId) {
            this.title = (String) context.getText(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public WeibaoInfoDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final WeibaoInfoDialog dialog = new WeibaoInfoDialog(context, R.style.base_CustomDialog);
            View layout = inflater.inflate(R.layout.base_dialog_list, null);
            lv = layout.findViewById(R.id.lv_dialog);
            // The adapter is built from mList only when this Builder has none yet, so it reflects
            // the list that was set before the first create call.
            if (adapter == null) {
                adapter = new WeibaoDialogAdapter(context,mList);
                lv.setAdapter(adapter);
            }
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            if (TextUtils.isEmpty(title)) {
                // A null or empty title hides the title view instead of showing blank text.
                layout.findViewById(R.id.tv_title).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            }
            // set the cancel button
            Button negativeBtn = (Button) layout.findViewById(R.id.btn_cancel);
            // Only a null name hides the button; any name passed through setNegativeListener makes
            // it visible.
            negativeBtn.setVisibility(nagativeBtnName == null ? View.GONE
                    : View.VISIBLE);
            negativeBtn.setText(nagativeBtnName);
            if (negativeButtonClickListener != null) {
                negativeBtn
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The listener runs while the dialog is still showing, and dismiss
                                // follows it, which is the reverse of the confirm button's order.
                                negativeButtonClickListener.onClick(
                                        dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                                dialog.dismiss();
                            }
                        });
            } else {
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // set the confirm button
            Button positiveBtn = (Button) layout.findViewById(R.id.btn_confirm);
            View lines = layout.findViewById(R.id.view_line);
            positiveBtn.setVisibility(positiveBtnName == null ? View.GONE
                    : View.VISIBLE);
            positiveBtn.setText(positiveBtnName);
            if (positiveButtonClickListener != null) {
                positiveBtn
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Here the dialog is dismissed before the listener runs, so the
                                // listener receives a dialog that is already dismissed.
                                dialog.dismiss();
                                positiveButtonClickListener.onClick(
                                        dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            } else {
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            // Example: if only setPositiveListener was called, positiveBtnName is non-null and
            // nagativeBtnName is null, so the cancel button and the divider are hidden and the
            // confirm button stands alone.
            lines.setVisibility(nagativeBtnName != null && positiveBtnName != null ? View.VISIBLE: View.GONE );
            // Back presses do not close the dialog; it closes through the buttons' dismiss calls.
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            return dialog;
        }
    }


}
