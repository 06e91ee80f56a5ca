/*
 * Shows a confirm dialog whose builder only records settings. The constructor inflates the shared
 * layout and applies those settings in one pass, so each dialog reflects the builder's state at
 * build time. Confirm runs the caller's callback when one was given. Otherwise it replaces the
 * message with a waiting notice and posts a request through a lazily created UpdatePresenter, with
 * the dialog itself registered as the BaseView that receives onResult and onError. Neither button
 * dismisses the dialog.
 */
package wba.youxinpai.checkauto.honor.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.R;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.UpdatePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class CustomDialog2 extends Dialog implements BaseView {
    private Button mBtn_confirm;
    private Button mBtn_cancel;
    private TextView mTv_title;
    private TextView mTv_msg;
    private View view_line;
    private LinearLayout mLl_title;
    private UpdatePresenter mUpdatePresenter;
    private Context mContext;



    public CustomDialog2(Bulider builder) {
        // The theme comes from the builder, and the no-title feature must be requested before
        // setContentView below.
        super(builder.context, builder.theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = builder.context;
        View view = View.inflate(builder.context, R.layout.base_custom_dialog_layout, null);
        mLl_title =  (LinearLayout) view.findViewById(R.id.ll_title);
        mTv_title =  (TextView) view.findViewById(R.id.tv_title);
        mTv_msg =  (TextView) view.findViewById(R.id.tv_msg);
        mBtn_cancel =  (Button) view.findViewById(R.id.btn_cancel);
        mBtn_confirm =  (Button) view.findViewById(R.id.btn_confirm);
        view_line =  view.findViewById(R.id.view_line);
        setContentView(view);

        mTv_msg.setText(builder.str_msg);
        mBtn_confirm.setText("确定");
        // isCancelable defaults to false, so the back key and outside touches leave the dialog
        // open unless the builder called setCancelable(true).
        setCancelable(builder.isCancelable);

        if(builder.isShowTitle){
            mLl_title.setVisibility(View.VISIBLE);
        }else {
            mLl_title.setVisibility(View.GONE);
        }
        // With the cancel button shown, confirm takes the right-side background; with it hidden,
        // confirm is centered alone.
        if(builder.isShowBtn){
            view_line.setVisibility(View.VISIBLE);
            mBtn_cancel.setVisibility(View.VISIBLE);
            mBtn_confirm.setBackgroundDrawable(builder.context.getResources().getDrawable(R.drawable.base_dialog_right_btn));
        }else {
            view_line.setVisibility(View.GONE);
            mBtn_cancel.setVisibility(View.GONE);
            mBtn_confirm.setBackgroundDrawable(builder.context.getResources().getDrawable(R.drawable.base_dialog_middle_btn));
        }

        // The builder's confirm text, when set, replaces the default label set above.
        if (builder.btn_confirm_content != null) {
            mBtn_confirm.setText(builder.btn_confirm_content);
        }
        // The callbacks are copied into final locals, so the listeners keep the values captured at
        // construction even if the builder is later changed and reused.
        final OnConfirmbuttonClick onConfirmbuttonClick = builder.onConfirmbuttonClick;
        mBtn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmbuttonClick != null) {
                    onConfirmbuttonClick.onClick();
                } else {
                    // With no caller callback, confirm falls back to the built-in request. Each
                    // such click sends another request through the same presenter.
                    doOnClick();
                }
            }
        });
        if (builder.btn_cancel_content != null) {
            mBtn_cancel.setText(builder.btn_cancel_content);
        }
        final OnCancelbuttonClick onCancelbuttonClick = builder.onCancelbuttonClick;
        mBtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cancel callback the click does nothing, and the dialog stays open.
                if (onCancelbuttonClick != null) {
                    onCancelbuttonClick.onClick();
                }
            }
        });


    }

    /**
     * Created lazily on the first confirm click without a caller's callback, one per dialog. This dialog is passed as the
     * view, so results arrive in onResult.
     */
    private UpdatePresenter gotUpdatePresenter() {
        if (mUpdatePresenter == null) {
            mUpdatePresenter = new UpdatePresenter(getContext(), this);
        }
        return mUpdatePresenter;
    }

    private void doOnClick()
    {
        // The waiting text stays after the reply arrives, because onResult does not change the
        // message.
        mTv_msg.setText("正在退回检测中的任务，请稍等...");
        HashMap<String,Object> map = new HashMap<>();
        map.put("task_ids", "");
        // The anonymous TypeToken subclass is needed because its constructor is protected; it
        // tells the presenter to parse the reply as BaseResponseVo. 80003 is the flag code that
        // onResult checks to recognise this reply.
        gotUpdatePresenter().executePost(C.taskUrl.RETURN_TASK_URL, 80003,map,new TypeToken<BaseResponseVo>() {        });

        ToastUtils.showShortSafe("按下了 确定");
    }




    static public class Bulider {
        boolean isShowBtn;
        boolean isShowTitle;
        private Context context;
        private int theme;
        private String str_title;
        private String str_msg;
        private String btn_confirm_content;
        private String btn_cancel_content;
        private Button btn_confirm;
        private Button btn_cancel;
        private View view_line;
        private OnCancelbuttonClick onCancelbuttonClick;
        private OnConfirmbuttonClick onConfirmbuttonClick;
        /**
         * Defaults to false, so dialogs are not cancelable unless this is changed.
         */
        boolean isCancelable = false;



        public Bulider(Context context,int theme) {
            isShowTitle = false;
            isShowBtn = true;
            this.context = context;
            this.theme = theme;
        }


        public Bulider setTitle(String str_title) {
            this.str_title = str_title;
            return this;
        }
        public Bulider setMsg(String str_msg) {
            this.str_msg = str_msg;
            return this;
        }


        /**
         * Stores only the callback. The label is set separately through setConfirmContent; without
         * it the button keeps the default label.
         */
        public Bulider setConfirmbutton(final OnConfirmbuttonClick onConfirmbuttonClick) {
            this.onConfirmbuttonClick = onConfirmbuttonClick;
            return this;
        }

        /**
         * 取消按钮
         * @param cancelmbutton
         * @param onCancelbuttonClick
         * @return
         */
        public Bulider setCancelmbutton(String cancelmbutton, final OnCancelbuttonClick onCancelbuttonClick) {
            // A null label keeps the layout's text, and a null callback makes the cancel button do
            // nothing.
            this.btn_cancel_content = cancelmbutton;
            this.onCancelbuttonClick = onCancelbuttonClick;
            return this;
        }
        public Bulider setConfirmContent(String btn_confirm_content) {
            this.btn_confirm_content = btn_confirm_content;
            return this;
        }

        public Bulider setCancelBtnVisblity(boolean isShowBtn) {
            this.isShowBtn = isShowBtn;
            return this;
        }

        /**
         * 记录是否可取消
         * @param cancelable
         * @return
         */
        public Bulider setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }


        /**
         * Each call constructs a new dialog from the current settings without showing it, so the
         * caller must call show().
         */
        public CustomDialog2 build() {
            return new CustomDialog2(this);
        }


    }



    @Override
    public void onResult(Object o, int flagCode) {
        // Only replies tagged with the code passed in doOnClick are handled; all others are
        // ignored.
        if (flagCode == 80003) {
            BaseResponseVo baseResponseVo = (BaseResponseVo) o;
            baseResponseVo.getCode();
        }
    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void onError(String s, int i) {
        // The message is shown as a toast, and the numeric code is ignored.
        ToastUtils.showShortSafe(s);
    }

    @Override
    public void onComplete() {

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
