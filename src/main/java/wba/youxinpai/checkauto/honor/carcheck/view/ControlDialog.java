/*
 * Builds and shows a confirm/cancel dialog from an inflated layout holding a title row, a message,
 * a confirm button, an optional cancel button and a divider. Callers create a Bulider and call
 * createDialog first, because every other Bulider method uses the dialog and views it sets up.
 * They then set texts and listeners and finish with build or buildNoShow, which apply the title
 * and cancel-button visibility. Once shown, the dialog screens each key event before normal
 * dispatch, so releasing F7 clicks the confirm button.
 */
package wba.youxinpai.checkauto.honor.carcheck.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.base.R;

public class ControlDialog extends Dialog
{
    private TextView tv_title;
    private TextView tv_msg;
    private Button btn_cancel;
    private Button btn_confirm;
    private LinearLayout ll_title;

    /**
     * 构造函数
     */
    public ControlDialog(Context cxt, int iStyle)
    {
        super(cxt, iStyle);
        //去掉标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The filter runs first, and a true result stops the event before Dialog's own dispatch,
        // so focused views never see it.
        return filteGlxssBluetoothEvent(event.getKeyCode(), event) || super.dispatchKeyEvent(event);
    }

    /**
     * On key-up, Enter, F6, F7, F8 and F9 are consumed, but only F7 acts; every other event passes
     * through. Example: pressing F7 sends ACTION_DOWN, which returns false and goes on to super,
     * then ACTION_UP, which clicks confirm and returns true.
     */
    private boolean filteGlxssBluetoothEvent(int keyCode, KeyEvent event) {
        Log.e("CustomDialog","filteGlxssBluetoothEvent" + keyCode);
        boolean flag = true;
        int down = event.getAction();
        // Any action other than ACTION_UP returns false, as does a key outside the five listed on
        // the following lines.
        if (down != KeyEvent.ACTION_UP) {
            return false;
        } else if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_F6 &&
                keyCode != KeyEvent.KEYCODE_F7 &&
                keyCode != KeyEvent.KEYCODE_F8 &&
                keyCode != KeyEvent.KEYCODE_F9 ) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_F7: { //"确认"
                // The button is looked up in the dialog's content view on each press, and
                // performClick runs the listener set by setConfirmbutton, if any.
                btn_confirm = (Button) findViewById(R.id.btn_confirm);
                btn_confirm.performClick();
                break;
            }
        }
        return flag;
    }


    /**
     * A second createDialog call replaces the dialog and every view field, so the setters and
     * build act on the latest dialog.
     */
    public static class Bulider{
        private Context context;
        private ControlDialog customerDialog;
        private Button btn_confirm;
        private Button btn_cancel;
        private TextView tv_title;
        private TextView tv_msg;
        /**
         * setTitle sets this through titleStatus, and build and buildNoShow read it again, so the
         * title row stays hidden unless setTitle was called.
         */
        boolean isShowTitle = false;
        /**
         * setCancelBtnVisblity only records this flag; the cancel button, divider and confirm
         * background change in build or buildNoShow.
         */
        boolean isShowBtn = true;
        private LinearLayout ll_title;
        private View view_line;
        //生成Dialog和相关数据
        public Bulider createDialog(final Context ctx){
            customerDialog = new ControlDialog(ctx, R.style.base_CustomDialog);
            this.context = ctx;
            View view = View.inflate(ctx, R.layout.base_custom_dialog_layout, null);
            //获取相关组件
            ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
            // Asks for focus 100 ms after posting, so the confirm button becomes the focused
            // control after this method has set the content view.
            btn_confirm.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn_confirm.requestFocus();
                }
            }, 100);
            view_line = view.findViewById(R.id.view_line);
            customerDialog.setContentView(view);
            return this;
        }


        //设置标题
        public Bulider setTitle(String title){
            // Any call, even with an empty string, makes the title row visible.
            titleStatus(true);
            tv_title.setText(title);
            return this;
        }
        void titleStatus(boolean isShow) {
            isShowTitle = isShow;
            if (isShowTitle) {
                ll_title.setVisibility(View.VISIBLE);
            } else {
                ll_title.setVisibility(View.GONE);
            }
        }


        //设置msg对齐方式
        public Bulider setGravity(int gravity){
            tv_msg.setGravity(gravity);
            return this;
        }

        //设置msg内容
        public Bulider setMsg(String msg){
            tv_msg.setText(msg);
            return this;
        }

        //设置msg内容
        public Bulider setMsg(SpannableString msg){
            tv_msg.setText(msg);
            return this;
        }



        //设置确定按钮点击和显示的内容
        public Bulider setConfirmbutton(String text, final OnConfirmbuttonClick onConfirmbuttonClick){
            // The listener only forwards the click and does not dismiss the dialog, so the
            // callback must do that if needed.
            btn_confirm.setText(text);
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmbuttonClick.onClick();
                }
            });
            return this;
        }
        //设置取消按钮和需要显示的文本块
        public Bulider setCancelmbutton(String text, final OnCancelbuttonClick onCancelbuttonClick){
            btn_cancel.setText(text);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelbuttonClick.onClick();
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


        //构建并显示Dialog
        public ControlDialog build(){
            if (isShowTitle) {
                ll_title.setVisibility(View.VISIBLE);
            } else {
                ll_title.setVisibility(View.GONE);
            }
            if (isShowBtn) {
                view_line.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);
                // Beside a visible cancel button, confirm takes the right-hand background; alone,
                // it takes the middle one.
                btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_right_btn));
            } else {
                view_line.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_middle_btn));
            }
            // The dialog is returned whether or not it was shown.
            if (!isActivityFinishingOrDestroyed()) {
                customerDialog.show();
            }
            return customerDialog;
        }

        /**
         * Activity是否结束或死亡
         * 结束或死亡，则不显示dialog
         */
        private boolean isActivityFinishingOrDestroyed() {
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            // A context that is not an Activity counts as finished, so build never shows a dialog
            // created from such a context.
            return activity == null || activity.isFinishing() || activity.isDestroyed();
        }

        /**
         * Applies the same visibility and background rules as build, but leaves showing to the
         * caller and skips the Activity check.
         */
        public ControlDialog buildNoShow(){
            if (isShowTitle) {
                ll_title.setVisibility(View.VISIBLE);
            } else {
                ll_title.setVisibility(View.GONE);
            }
            if (isShowBtn) {
                view_line.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);
                btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_right_btn));
            } else {
                view_line.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_middle_btn));
            }
            return customerDialog;
        }
    }

    //确定按钮点击事件
    public interface OnConfirmbuttonClick{
        public void onClick();
    }
    //取消按钮点击事件
    public interface OnCancelbuttonClick{
        public void onClick();
    }

}
