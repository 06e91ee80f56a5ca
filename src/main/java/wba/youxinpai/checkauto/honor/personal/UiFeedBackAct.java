/*
 * Feedback screen whose shown actions are navigation. The header back button closes it, and the
 * header right button, labelled in setView, opens the log-upload route through ARouter. Tapping
 * the phone text opens a confirm dialog that leads to the dialer when a SIM operator is present.
 * The IFeedBackView callbacks at the end have empty bodies.
 */
package wba.youxinpai.checkauto.honor.personal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.widget.dialog.TwoBtnDialog;
import wba.youxinpai.checkauto.honor.personal.presenter.FeedBackPresenter;
import wba.youxinpai.checkauto.honor.personal.view.IFeedBackView;

/**
 * 意见反馈
 */
public class UiFeedBackAct extends BaseActivity<IFeedBackView, FeedBackPresenter> implements IFeedBackView, View.OnClickListener {
    private EditText personal_feedback_et;
    private Button personal_feedback_btn;
    private TextView personal_tv_phone;

    @Override
    public int getResId() {
        return R.layout.personal_feedback;
    }



    /**
     * One listener serves back, right, submit and phone. setView makes the header's right button
     * visible, since this screen reuses it as the log-upload entry.
     */
    @Override
    public void initViews() {
        personal_feedback_et = findViewById(R.id.personal_feedback_et);
        personal_feedback_btn = findViewById(R.id.personal_feedback_btn);
        personal_tv_phone = findViewById(R.id.personal_tv_phone);
        // 设置监听
        mBackIv.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        personal_feedback_btn.setOnClickListener(this);
        personal_tv_phone.setOnClickListener(this);
        // 更新界面元素
        setView();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initPresenter() {

    }

    private void setView() {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("上传日志");
        mTitleTv.setText("意见反馈");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.base_headback_btn) {
            finish();
        } else if (i == R.id.base_headnext_btn) { // 上传日志
            // Calling navigation() with no arguments opens the page registered under this ARouter
            // path.
            ARouter.getInstance().build("/personal/upload_log")
                    .navigation();
        } else if (i == R.id.personal_feedback_btn) {
            // 提交按钮不做处理
        } else if (i == R.id.personal_tv_phone) {
            showCallDialog();
        }
    }

    // 拨打电话
    private void showCallDialog() {
        // The cancel button gets a null listener; only confirm runs the SIM check and dialing
        // below.
        new TwoBtnDialog(this, getResources().getString(R.string.personal_call_dialog_tips),
                "取消", null,
                "确定", new TwoBtnDialog.BtnOnClickListener() {
            @Override
            public void onClick() {
                TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);// 获取tm的实例
                // getSimOperator returns an empty string when no operator is available, for
                // example with no SIM card. In that case a toast is shown instead of opening the
                // dialer.
                String simOpt = manager.getSimOperator();
                // 判断sim卡
                if (simOpt.equals("")) {
                    ToastUtils.showShort(getResources().getString(R.string.personal_call_tips));
                } else {
                    // ACTION_DIAL opens the dialer on the number and needs no permission. The
                    // number resource must therefore be a tel: URI.
                    Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(getResources().getString(R.string.personal_call_number)));
                    startActivity(it);
                    // Slides the dialer in from the left and this screen out to the right instead
                    // of using the default transition.
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            }
        }).show();
    }

    /**
     * This and the callbacks below have empty bodies, so results, errors or token expiry delivered
     * to this screen change nothing on it.
     */
    @Override
    public void doTaskFeedBack() {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void onResult(Object o, int code) {

    }

    @Override
    public void onError(String msg, int code) {

    }
}
