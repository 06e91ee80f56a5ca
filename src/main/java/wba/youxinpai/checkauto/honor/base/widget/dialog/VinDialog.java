/*
 * Shows a dialog that cannot be cancelled, with a VIN text field prefilled from the constructor, a
 * scan control and two buttons whose labels and actions come from the caller. The constructor only
 * stores values. onCreate, which runs when the dialog is first shown, inflates the layout, fills
 * the views and then points all three controls at one onClick. That handler picks the action by
 * view id: it runs the supplied callback if there is one, and otherwise dismisses the dialog.
 */
package wba.youxinpai.checkauto.honor.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import wba.youxinpai.checkauto.honor.base.R;

public class VinDialog extends Dialog implements View.OnClickListener {
    private String mVin;
    private EditText mVinEt;
    private View mVinScanning;
    private Button mBtnLeft;
    private Button mBtnRight;

    private ViewOnClickListener mVinScanningListener;

    private BtnOnClickListener mLeftListener;
    private BtnOnClickListener mRightListener;

    private String mLeftBtnText;
    private String mRightBtnText;

    public VinDialog(Context context,
                     String vin,
                     ViewOnClickListener vinScanningListener,
                     String leftBtnText,
                     BtnOnClickListener leftListener,
                     String rightBtnText,
                     BtnOnClickListener rightListener) {
        super(context, R.style.base_two_btn_dialog);
        mVin = vin;
        mVinScanningListener = vinScanningListener;

        mLeftBtnText = leftBtnText;
        mLeftListener = leftListener;

        mRightBtnText = rightBtnText;
        mRightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_vin);
        // Back presses do not close the dialog, so it closes only through a dismiss call, such as
        // the fallback in onClick.
        setCancelable(false);
        initView();
        // initListener uses the view fields that initView fills, so it must run second.
        initListener();
    }

    private void initView() {
        mVinEt = findViewById(R.id.upload_vin_et);
        mVinEt.setText(mVin);
        mVinScanning = findViewById(R.id.upload_vin_scanning_btn);

        mBtnLeft = findViewById(R.id.btn_cancel);
        mBtnLeft.setText(mLeftBtnText);
        mBtnRight = findViewById(R.id.btn_confirm);
        mBtnRight.setText(mRightBtnText);
    }

    private void initListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mVinScanning.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When a callback is set, the dialog stays open; the callback gets no arguments and must
        // dismiss the dialog itself if it should close.
        if (v.getId() == R.id.btn_cancel) {
            if (mLeftListener != null) {
                mLeftListener.onClick();
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.btn_confirm) {
            if (mRightListener != null) {
                mRightListener.onClick();
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.upload_vin_scanning_btn) {
            if (mVinScanningListener != null) {
                mVinScanningListener.onClick();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Both callback types take no arguments, so they learn nothing about the field's current text
     * from this class.
     */
    public interface BtnOnClickListener {
        void onClick();
    }

    public interface ViewOnClickListener {
        void onClick();
    }
}
