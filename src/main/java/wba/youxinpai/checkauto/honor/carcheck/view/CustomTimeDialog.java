/*
 * Builds a two-button dialog whose cancel button also leads into a date step: pressing it reveals
 * a date row, and a chosen date is passed to the cancel callback. createDialog must come first,
 * because every other Bulider method uses the dialog and views it creates. Both button listeners
 * relabel the buttons, and the confirm listener reads its own label, so that label decides whether
 * confirm finishes or goes back. build sets the window to half the screen width and shows it,
 * while buildNoShow applies only the visibility rules.
 */
package wba.youxinpai.checkauto.honor.carcheck.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.R;

public class CustomTimeDialog extends Dialog
{

    public CustomTimeDialog(Context cxt, int iStyle)
    {
        super(cxt, iStyle);
        //去掉标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The lookup searches the content view set by the Bulider's createDialog, so it has to run
     * after that call.
     */
    public void setContentMsg(String msg) {
        TextView tv_msg = ((TextView) findViewById(R.id.tv_msg));
        tv_msg.setText(msg);
    }

    /**
     * Both Spanned overloads hand on msg.toString(), which is the characters without their spans.
     */
    public void setContentMsg(SpannableString msg) {
        setContentMsg(msg.toString());
    }

    public void setContentMsg(Spanned msg) {
        setContentMsg(msg.toString());
    }

    /**
     * Clearing both clickable and enabled stops the listener from firing and shows the button as
     * inactive.
     */
    public void setConfirmBtnEnabled(boolean enabled) {
        TextView mBtn_confirm = ((TextView) findViewById(R.id.btn_confirm));
        mBtn_confirm.setClickable(enabled);
        mBtn_confirm.setEnabled(enabled);
    }


    /**
     * The date row's visibility, its text and the two button labels form the state that the click
     * listeners switch between.
     */
    public static class Bulider{
        private Context context;
        private CustomTimeDialog customerDialog;
        private Button mBtn_confirm;
        private Button mBtn_cancel;
        private TextView mTv_title;
        private TextView mTv_msg;
        private RelativeLayout selectDateParent;
        private TextView tv_select_date;
        boolean isShowTitle = false;
        boolean isShowBtn = true;
        private LinearLayout mLl_title;
        private View view_line;
        //生成Dialog和相关数据
        public Bulider createDialog(final Context ctx){
            customerDialog = new CustomTimeDialog(ctx, R.style.base_CustomDialog);
            this.context = ctx;
            View view = View.inflate(ctx, R.layout.base_custom_time_dialog_layout, null);
            //获取相关组件
            mLl_title = (LinearLayout) view.findViewById(R.id.ll_title);
            mTv_title = (TextView) view.findViewById(R.id.tv_title);
            mTv_msg = (TextView) view.findViewById(R.id.tv_msg);
            mBtn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            mBtn_confirm = (Button) view.findViewById(R.id.btn_confirm);
            view_line = view.findViewById(R.id.view_line);

            // The cancel listener shows this row and the back path of the confirm listener hides
            // it, while its starting visibility comes from the layout.
            selectDateParent = view.findViewById(R.id.selectDateParent);
            tv_select_date = view.findViewById(R.id.tv_select_date);
            tv_select_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens with the row's current text as its default, and the picked
                    // date is written back into the row, where the cancel listener reads it.
                    showDateTimeDialog(tv_select_date.getText().toString(), new FixedHoloDatePickerDialog.OnDateChooseListener() {
                        @Override
                        public void onChoose(String date) {
                            tv_select_date.setText(date);
                        }
                    });
                }
            });
            customerDialog.setContentView(view);
            return this;
        }


        //设置标题（支持HTML）
        public Bulider setTitle(String title){
            titleStatus(true);

            Spanned text;
            // From API 24 the flags overload is used and older releases take the one-argument
            // form, so the title is parsed as HTML either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY);
            } else {
                text = Html.fromHtml(title);
            }
            mTv_title.setText(text);
            return this;
        }

        //设置msg对齐方式
        public Bulider setGravity(int gravity){
            mTv_msg.setGravity(gravity);
            return this;
        }
        void titleStatus(boolean b) {
            isShowTitle = b;
            if (isShowTitle) {
                mLl_title.setVisibility(View.VISIBLE);
            } else {
                mLl_title.setVisibility(View.GONE);
            }
        }

        public Bulider setMsg(SpannableString msg) {
            mTv_msg.setText(msg);
            return this;
        }

        public Bulider setMsg(Spanned msg) {
            mTv_msg.setText(msg);
            return this;
        }

        public Bulider setMsg(String msg) {
            mTv_msg.setText(msg);
            return this;
        }

        public Bulider setConfirmbuttonColor(int color) {
            return this;
        }

        /**
         * Unlike the setMsg overloads, the message is parsed as HTML in the same way setTitle
         * parses the title.
         */
        public Bulider setMessage(String message) {
            Spanned text;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
            } else {
                text = Html.fromHtml(message);
            }
            mTv_msg.setText(text);
            return this;
        }


        //设置确定按钮点击和显示的内容
        public Bulider setConfirmbutton(final String text, final OnConfirmbuttonClick onCancelbuttonClick){
            mBtn_confirm.setText(text);
            mBtn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the label reads 返回, which the cancel listener sets, confirm goes back:
                    // it hides the date row, relabels the buttons 是 and 否 and clears the date.
                    // With any other label, such as 否 after going back, it calls the callback and
                    // dismisses.
                    if ("返回".equals(mBtn_confirm.getText().toString())) {
                        selectDateParent.setVisibility(View.GONE);
                        mBtn_cancel.setText("是");
                        mBtn_confirm.setText("否");
                        tv_select_date.setText("");
                    } else {
                        onCancelbuttonClick.onClick();
                        customerDialog.dismiss();
                    }
                }
            });
            return this;
        }
        //设置取消按钮和需要显示的文本块
        public Bulider setCancelmbutton(final String text, final OnCancelbuttonClick onCancelbuttonClick){
            mBtn_cancel.setText(text);
            mBtn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every press first shows the date row and relabels the buttons 确定 and 返回.
                    // Example: a first press with no date shows the row and a toast prompt and
                    // leaves the dialog open; after a date is picked, a second press passes that
                    // text to the callback and dismisses.
                    selectDateParent.setVisibility(View.VISIBLE);
                    mBtn_cancel.setText("确定");
                    mBtn_confirm.setText("返回");
                    if (TextUtils.isEmpty(tv_select_date.getText().toString())) {
                        ToastUtils.showShort("请选择上次过户日期");
                    } else {
                        onCancelbuttonClick.onClick(tv_select_date.getText().toString());
                        customerDialog.dismiss();
                    }
                }
            });
            return this;
        }

        public Bulider setCancelBtnVisblity(boolean isShowBtn) {
            this.isShowBtn = isShowBtn;
            return this;
        }

        public Bulider setCancelable(boolean flag) {
            customerDialog.setCancelable(flag);
            return this;
        }

        //构建并显示Dialog，宽度为屏幕宽度的一半
        public CustomTimeDialog build(){
            // When getWindow returns null, the width is left unchanged. Example: a 1080-pixel-wide
            // display gives lp.width 540, and the int cast drops the fraction, so 1081 also gives
            // 540.
            Window w = customerDialog.getWindow();
            if(w != null){
                WindowManager.LayoutParams lp = w.getAttributes();
                double screenWidth = mLl_title.getResources().getDisplayMetrics().widthPixels;
                lp.width = (int) (screenWidth * 0.50);
                w.setAttributes(lp);
            }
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
            // Shows without checking the state of the context.
            customerDialog.show();
            return customerDialog;
        }

        /**
         * Also skips build's width change, so the window keeps the width it already has.
         */
        public CustomTimeDialog buildNoShow(){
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

        /**
         * The picker needs an Activity; with any other context only a toast appears and the
         * listener is never called.
         */
        protected void showDateTimeDialog(String defaultTime, FixedHoloDatePickerDialog.OnDateChooseListener listener){
            if(this.context instanceof Activity){
                FixedHoloDatePickerDialog.showDialog((Activity)this.context, "请选择上次过户日期", defaultTime, true, 0L, 0L, listener);
            }else {
                ToastUtils.showShortSafe("context must be instance of Activity");
            }
        }
    }

    //确定按钮点击事件
    public interface OnConfirmbuttonClick{
        void onClick();
    }
    //取消按钮点击事件，回传所选日期
    public interface OnCancelbuttonClick{
        /**
         * The cancel listener calls this only after its emptiness check, so month carries the date
         * row's non-empty text.
         */
        void onClick(String month);
    }

}
