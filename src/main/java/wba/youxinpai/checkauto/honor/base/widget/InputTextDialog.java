/*
 * A modal dialog with a title, a single-line text field, confirm and cancel buttons and an
 * optional progress row, configured through chained setters before show. Confirm hands the trimmed
 * input to a ConfirmClickCallback. That callback's default body dismisses the dialog, so an
 * override that skips it keeps the dialog open, for example while setProgressBar shows work in
 * progress. Cancel always dismisses first and then calls the optional plain click listener.
 */
package wba.youxinpai.checkauto.honor.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.base.R;

public class InputTextDialog extends Dialog {

    private Context mContext;
    private Button btn_nega;
    private Button btn_posi;
    private TextView tv_title;
    private View divider;
    private EditText tv_message;
    private View.OnClickListener nega;
    private ConfirmClickCallback posi;
    private View progressLayout;
    private TextView tvProgress;

    public InputTextDialog(Context context) {
        super(context, R.style.base_CustomDialog);

        mContext = context;
        View dialog = LayoutInflater.from(mContext)
                .inflate(R.layout.base_dialog_input_one_line, null);

        tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_message = (EditText) dialog.findViewById(R.id.tv_msg);
        btn_nega = (Button) dialog.findViewById(R.id.btn_cancel);
        divider = dialog.findViewById(R.id.view_line);
        btn_posi = (Button) dialog.findViewById(R.id.btn_confirm);
        progressLayout = dialog.findViewById(R.id.progressLayout);
        tvProgress = (TextView) dialog.findViewById(R.id.tvProgress);

        // Default callback that only dismisses. Passing null to setPosiClickListener makes confirm
        // do nothing.
        posi = new ConfirmClickCallback() {
        };

        btn_posi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (posi != null) {
                    // The input is trimmed before delivery, so input made only of spaces arrives
                    // as an empty string.
                    posi.onClick(InputTextDialog.this, view, tv_message.getText().toString().trim());
                }
            }
        });

        btn_nega.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (nega != null) {
                    nega.onClick(view);
                }
            }
        });

        this.setContentView(dialog);
    }

    /**
     * With the cancel button hidden, confirm switches to a drawable for a lone centred button;
     * with it shown, to a right-hand button drawable.
     */
    public InputTextDialog setShowNegaButton(boolean isShowNegaButton) {
        if (isShowNegaButton) {
            btn_nega.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            btn_posi.setBackground(mContext.getResources().getDrawable(R.drawable.base_dialog_right_btn));
        } else {
            btn_nega.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            btn_posi.setBackground(mContext.getResources().getDrawable(R.drawable.base_dialog_middle_btn));
        }
        return this;
    }

    public InputTextDialog setNegaClickListener(View.OnClickListener nega) {
        this.nega = nega;
        return this;
    }

    public InputTextDialog setPosiClickListener(ConfirmClickCallback posi) {
        this.posi = posi;
        return this;
    }

    /**
     * Because this takes a String, String arguments bind here instead of
     * Dialog.setTitle(CharSequence), so the layout's title view is set, not the window title.
     */
    public InputTextDialog setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    public InputTextDialog setEditText(String text) {
        tv_message.setText(text);
        // Moves the cursor to the end of the newly set text.
        tv_message.setSelection(tv_message.getText().length());
        return this;
    }


    public InputTextDialog setEditInputType(int inputType) {
        tv_message.setInputType(inputType);
        return this;
    }

    public InputTextDialog setPosiText(String confirmText) {
        btn_posi.setText(confirmText);
        return this;
    }

    public InputTextDialog setNegaText(String cancleText) {
        btn_nega.setText(cancleText);
        return this;
    }

    public InputTextDialog setEditHint(String editHint) {
        tv_message.setHint(editHint);
        return this;
    }

    /**
     * Replaces any filters already on the field with this one length limit.
     */
    public InputTextDialog setMaxLength(int maxLength) {
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        tv_message.setFilters(filters);
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained; it is meant for a
     * dialog that is already showing.
     */
    public void setProgressBar(boolean isShow, String progressMessage) {
        if (isShow) {
            progressLayout.setVisibility(View.VISIBLE);
            tvProgress.setText(progressMessage);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Controls both back-key cancelling and cancelling by a touch outside the dialog.
     */
    public InputTextDialog setCanCancle(boolean canCancle) {
        this.setCancelable(canCancle);
        this.setCanceledOnTouchOutside(canCancle);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Abstract only so that callers subclass it. A subclass that does not call super.onClick keeps
     * the dialog open.
     */
    public static abstract class ConfirmClickCallback {
        public void onClick(InputTextDialog dialog, View view, String message) {
            dialog.dismiss();
        }
    }
}
