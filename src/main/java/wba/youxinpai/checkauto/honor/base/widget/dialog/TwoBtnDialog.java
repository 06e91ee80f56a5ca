/*
 * Shows a message with left and right buttons. The constructors only store texts, listeners and
 * gravity; onCreate, which Dialog runs when the dialog is first created or shown, inflates the
 * layout and fills the views. Both buttons route to one onClick, which calls the matching listener
 * when one is set and then always dismisses.
 */
package wba.youxinpai.checkauto.honor.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.base.R;

/**
 * FunL: 带两个button的通用dialog
 */
public class TwoBtnDialog extends Dialog implements View.OnClickListener {
    private TextView mTvMessage;
    private Button mBtnLeft;
    private Button mBtnRight;

    /**
     * Set only by the third constructor. The others leave it at 0, which TextView treats as
     * top-start alignment.
     */
    private int mGravity;

    private String mLeftBtnText;
    private String mRightBtnText;
    private String mMessage;
    /**
     * Set only by the second constructor; when non-null, it is appended to the message in a
     * colored font.
     */
    private String mMessage2;
    private BtnOnClickListener mLeftListener;
    private BtnOnClickListener mRightListener;

    public TwoBtnDialog(Context context, String message, String leftBtnText, BtnOnClickListener leftClickListener, String rightBtnText, BtnOnClickListener rightClickListener) {
        super(context, R.style.base_two_btn_dialog);
        mMessage = message;
        mLeftBtnText = leftBtnText;
        mLeftListener = leftClickListener;
        mRightBtnText = rightBtnText;
        mRightListener = rightClickListener;
    }

    public TwoBtnDialog(Context context, String message, String message2, String leftBtnText, BtnOnClickListener leftClickListener, String rightBtnText, BtnOnClickListener rightClickListener) {
        super(context, R.style.base_two_btn_dialog);
        mMessage = message;
        mMessage2 = message2;
        mLeftBtnText = leftBtnText;
        mLeftListener = leftClickListener;
        mRightBtnText = rightBtnText;
        mRightListener = rightClickListener;
    }

    public TwoBtnDialog(Context context, int gravity, String message, String leftBtnText, BtnOnClickListener leftClickListener, String rightBtnText, BtnOnClickListener rightClickListener) {
        super(context, R.style.base_two_btn_dialog);
        mGravity = gravity;
        mMessage = message;
        mLeftBtnText = leftBtnText;
        mLeftListener = leftClickListener;
        mRightBtnText = rightBtnText;
        mRightListener = rightClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_custom_dialog_two_btn);
        // Without this, the back key or an outside touch could close the dialog without either
        // listener running.
        setCancelable(false);

        initView();
        initListener();
    }

    private void initView() {
        mTvMessage = (TextView) findViewById(R.id.base_custom_dialog_two_btn_tv_message);
        mTvMessage.setGravity(mGravity);
        if (mMessage2 == null) {
            mTvMessage.setText(mMessage);
        } else {
            // Both strings go into the HTML unescaped, so any markup inside them is interpreted.
            // For example, message "Delete " and message2 "3 items" give "Delete 3 items" with the
            // second part colored.
            mTvMessage.setText(Html.fromHtml(mMessage + "<font color='#f76249'>" + mMessage2 + "</font>"));
        }

        mBtnLeft = (Button) findViewById(R.id.btn_cancel);
        mBtnLeft.setText(mLeftBtnText);

        mBtnRight = (Button) findViewById(R.id.btn_confirm);
        mBtnRight.setText(mRightBtnText);
    }

    private void initListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (mLeftListener != null)
                mLeftListener.onClick();
        } else if (id == R.id.btn_confirm) {
            if (mRightListener != null)
                mRightListener.onClick();
        }

        // Runs for both buttons after the listener, so a listener cannot keep the dialog open.
        dismiss();
    }

    public interface BtnOnClickListener {
        void onClick();
    }
}
