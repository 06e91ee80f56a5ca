/*
 * Builds a themed, title-less confirm dialog through the nested builder. createDialog must run
 * first: it creates the dialog, inflates the shared layout and keeps references to the title row,
 * message, both buttons and divider, which most setters then write to directly. Title and
 * cancel-button visibility are only recorded as flags, and build applies them and shows the
 * dialog, while buildNoShow applies them without showing. Once the dialog exists, its own
 * setContentMsg and setConfirmBtnEnabled look the same views up again by id.
 */
package wba.youxinpai.checkauto.honor.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.base.R;

public class CustomDialog extends Dialog {

    /**
     * The no-title feature is requested here because it has to come before setContentView, which
     * createDialog calls next.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Bulider {
        private Button mBtn_confirm;
        private Button mBtn_cancel;
        private TextView mTv_title;
        private TextView mTv_msg;
        private View view_line;
        private CustomDialog customerDialog;
        private LinearLayout mLl_title;
        /**
         * Defaults to true; read only by build and buildNoShow, which show or hide the cancel
         * button and divider.
         */
        boolean isShowBtn;
        /**
         * Defaults to false, so the title row stays hidden unless setTitle is called before build.
         */
        boolean isShowTitle;
        /**
         * Kept from createDialog so build can load the confirm button's background drawable.
         */
        private Context context;

        public Bulider() {
            isShowTitle = false;
            isShowBtn = true;
        }

        /**
         * Must be called before any setter that touches views, which here means every setter
         * except setCancelBtnVisblity. Those setters dereference the views found here and throw a
         * NullPointerException if this step was skipped. Calling it again replaces the dialog and
         * all view references with fresh ones.
         */
        public Bulider createDialog(Context context) {
            customerDialog = new CustomDialog(context, R.style.base_CustomDialog);
            this.context = context;
            View view;
            view = View.inflate(context, R.layout.base_custom_dialog_layout, null);
            mLl_title = (LinearLayout) view.findViewById(R.id.ll_title);
            mTv_title = (TextView) view.findViewById(R.id.tv_title);
            mTv_msg = (TextView) view.findViewById(R.id.tv_msg);
            mBtn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            mBtn_confirm = (Button) view.findViewById(R.id.btn_confirm);
            view_line = view.findViewById(R.id.view_line);
            customerDialog.setContentView(view);

            return this;
        }

        /**
         * 标题
         *
         * @param title
         * @return
         */
        public Bulider setTitle(String title) {
            // Marks the title as shown. This flag, not the text, decides the title row's
            // visibility in build.
            titleStatus(true);
            Spanned spanned = null;
            // API 24 and above take the mode flag, while older releases only have the one-argument
            // overload. The title is parsed as HTML, so "<b>Note</b>" renders bold and a bare "<"
            // must be escaped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(title);
            }
            mTv_title.setText(spanned);
            return this;
        }

        /**
         * 消息对齐方式
         *
         * @param gravity
         * @return
         */
        public Bulider setGravity(int gravity) {
            mTv_msg.setGravity(gravity);
            return this;
        }

        /**
         * 消息
         *
         * @param msg
         * @return
         */
        public Bulider setMsg(String msg) {
            // Shown exactly as given; unlike setMessage, no HTML is parsed.
            mTv_msg.setText(msg);
            return this;
        }

        /**
         * 消息
         *
         * @param msg
         * @return
         */
        public Bulider setMsg(SpannableString msg) {
            mTv_msg.setText(msg);
            return this;
        }

        /**
         * 消息
         *
         * @param msg
         * @return
         */
        public Bulider setMsg(Spanned msg) {
            mTv_msg.setText(msg);
            return this;
        }

        /**
         * 消息
         *
         * @param message
         * @return
         */
        public Bulider setMessage(String message) {
            // Same HTML parsing as setTitle, but the title flag is left alone.
            Spanned spanned = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(message);
            }
            mTv_msg.setText(spanned);
            return this;
        }

        /**
         * 确定按钮
         *
         * @param confirmbutton
         * @param onConfirmbuttonClick
         * @return
         */
        public Bulider setConfirmbutton(String confirmbutton, final OnConfirmbuttonClick onConfirmbuttonClick) {
            mBtn_confirm.setText(confirmbutton);
            // The callback is invoked without a null check, so it must be non-null. The click does
            // not dismiss the dialog, so the callback has to do that itself.
            mBtn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmbuttonClick.onClick();
                }
            });
            return this;
        }

        /**
         * 取消按钮
         *
         * @param cancelmbutton
         * @param onCancelbuttonClick
         * @return
         */
        public Bulider setCancelmbutton(String cancelmbutton, final OnCancelbuttonClick onCancelbuttonClick) {
            mBtn_cancel.setText(cancelmbutton);
            // Same contract as the confirm button: the callback must be non-null, and nothing
            // dismisses automatically.
            mBtn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelbuttonClick.onClick();
                }
            });
            return this;
        }

        public Bulider setCancelBtnVisblity(boolean isShowBtn) {
            // Only stored here; it takes effect when build or buildNoShow runs.
            this.isShowBtn = isShowBtn;
            return this;
        }

        /**
         * true：点击返回键和外界消失,false：点击返回键和外界不消失
         *
         * @param cancelable
         * @return
         */
        public Bulider setCancelable(boolean cancelable) {
            // Applied to the dialog at once, so createDialog must already have run.
            customerDialog.setCancelable(cancelable);
            return this;
        }


        /**
         * 确定按钮色值设置（暂未生效）
         *
         * @param confirmbuttonColor
         * @return
         */
        public Bulider setConfirmbuttonColor(int confirmbuttonColor) {
            return this;
        }

        /**
         * Re-applies the title flag, then picks the confirm background: the right-side drawable
         * when the cancel button is shown, the centered one when confirm stands alone. The dialog
         * is shown before it is returned.
         */
        public CustomDialog build() {
            if (isShowTitle) {
                mLl_title.setVisibility(View.VISIBLE);
            } else {
                mLl_title.setVisibility(View.GONE);
            }
            if (isShowBtn) {
                view_line.setVisibility(View.VISIBLE);
                mBtn_cancel.setVisibility(View.VISIBLE);
                mBtn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_right_btn));
            } else {
                view_line.setVisibility(View.GONE);
                mBtn_cancel.setVisibility(View.GONE);
                mBtn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_middle_btn));
            }
            customerDialog.show();
            return customerDialog;
        }

        /**
         * Same configuration as build, but showing is left to the caller.
         */
        public CustomDialog buildNoShow() {
            if (isShowTitle) {
                mLl_title.setVisibility(View.VISIBLE);
            } else {
                mLl_title.setVisibility(View.GONE);
            }
            if (isShowBtn) {
                view_line.setVisibility(View.VISIBLE);
                mBtn_cancel.setVisibility(View.VISIBLE);
                mBtn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_right_btn));
            } else {
                view_line.setVisibility(View.GONE);
                mBtn_cancel.setVisibility(View.GONE);
                mBtn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_middle_btn));
            }
            return customerDialog;
        }

        void titleStatus(boolean isShowTitle) {
            this.isShowTitle = isShowTitle;
            if (isShowTitle) {
                mLl_title.setVisibility(View.VISIBLE);
            } else {
                mLl_title.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Finds the message view in the dialog's content, so it works only after createDialog set that
     * content. Use it to change the text of a dialog that is already built.
     */
    public void setContentMsg(String msg) {
        TextView tv = (TextView) findViewById(R.id.tv_msg);
        tv.setText(msg);
    }

    public void setContentMsg(SpannableString msg) {
        // Goes through toString, so any spans are dropped and only the plain text appears.
        setContentMsg(msg.toString());
    }

    public void setContentMsg(Spanned msg) {
        setContentMsg(msg.toString());
    }

    public void setConfirmBtnEnabled(boolean enabled) {
        // Cast to TextView, which Button extends. Both flags are set so the button stops reacting
        // to taps and also draws its disabled state.
        TextView btnConfirm = (TextView) findViewById(R.id.btn_confirm);
        btnConfirm.setClickable(enabled);
        btnConfirm.setEnabled(enabled);
    }


    /**
     * 按下确定按钮时
     */
    public interface OnConfirmbuttonClick {
        void onClick();
    }

    /**
     * 按下取消按钮
     */
    public interface OnCancelbuttonClick {
        void onClick();
    }

}
