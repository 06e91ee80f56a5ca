/*
 * Lets the customer and the distributor each sign, then uploads the signatures. Each sign button
 * opens the signature page through ARouter with the report id, the task id and whose signature it
 * is. On every onResume, the presenter reloads the sign status, both images are reloaded from
 * file, and the presenter checks the data. The presenter drives the page back through
 * changeSignStatus, setSignatureName, showBackBtnView and closePage, and the right title button
 * starts the upload. Request callbacks close the progress dialog, and onResult also forwards the
 * result to the presenter.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.signature;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWSignBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.extension.ViewKt;

/**
 * 签字确认页面
 */
public class BMWSignatureConfirmActivity extends BaseActivity<BMWSignatureConfirmView, BMWSignatureConfirmPresenter> implements View.OnClickListener, BMWSignatureConfirmView {

    private Button btn_customer; //客户
    private Button btn_distributor; //经销商
    private EditText et_customer_signature; //客户签字框
    private EditText et_distributor_signature; //经销商签字框

    private ImageView iv_customer; //客户签字展示框
    private ImageView iv_distributor;  //经销商签字展示框

    private TextView right_btn; //上传按钮


    @Override
    public void initPresenter() {
        mPresenter = new BMWSignatureConfirmPresenter(mContext, this);
    }


    @Override
    public void initViews() {
        //标题
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("签字确认");

        //去掉头部下拉菜单样式
        title_tv.setCompoundDrawables(null, null, null, null);

        //上传按钮
        right_btn = findViewById(R.id.right_btn);
        // The title bar's right button is reused as the upload button.
        right_btn.setText("上传");

        //签字框
        et_customer_signature = findViewById(R.id.et_customer_signature);
        et_distributor_signature = findViewById(R.id.et_distributor_signature);

        //签字按钮
        btn_customer = findViewById(R.id.btn_customer);
        btn_distributor = findViewById(R.id.btn_distributor);

        iv_distributor = findViewById(R.id.iv_distributor);
        iv_customer = findViewById(R.id.iv_customer);

        //设置监听
        btn_customer.setOnClickListener(this);
        btn_distributor.setOnClickListener(this);
        right_btn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //初始化
        mPresenter.initIntent(getIntent());

        //初始化界面
        mPresenter.initBMWBean();

    }

    @Override
    public int getResId() {
        return R.layout.condition_act_b2b_bmw_signature;
    }

    @Override
    public void onResult(Object object, int requestCode) {
        // Each request callback closes the progress dialog first, so it is closed however the
        // request ends.
        dismissSignProgressDialog();
        mPresenter.onResult(object, requestCode);
    }

    @Override
    public void onError(String message, int errorType) {
        dismissSignProgressDialog();
        // A null or empty message closes the dialog without a toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShortSafe(message);
        }
    }

    @Override
    public void onComplete() {
        dismissSignProgressDialog();
    }

    @Override
    public void onTokenInvalid() {
        dismissSignProgressDialog();
    }

    @Override
    public void onClick(View v) {
        //客户签字按钮
        if (v.getId() == R.id.btn_customer) {
            toSignPage(BMWIntentCode.CUSTOMER);
            return;
        }

        //经销商按钮
        if (v.getId() == R.id.btn_distributor) {
            toSignPage(BMWIntentCode.DISTRIBUTOR);
            return;
        }

        //上传按钮
        if (v.getId() == R.id.right_btn) {
            //上传照片
            mPresenter.uploadSignPic();
            return;
        }
    }


    /**
     * 签名界面
     */
    private void toSignPage(String signaturePath) {

        //进签名界面
        ARouter.getInstance()
                .build("/b2bcondition/b2b_bmw_sign")
                .withInt(BMWIntentCode.REPORT_ID, mPresenter.getReportId())
                .withInt(BMWIntentCode.TASK_ID, mPresenter.getTaskId())
                .withString(BMWIntentCode.BMW_SIGN_PATH, signaturePath).navigation();

    }

    /**
     * 设置签字按钮状态
     *
     * @param isFinishSign 是否已签字
     */
    private void setBtnStatus(View view, boolean isFinishSign) {
        // The view must be a Button, or this cast throws. When signed, the button shows 已签字 in
        // black text, is disabled and gets base_A3A6A7_color. When unsigned, it shows 去签字 in white
        // text, is enabled and gets base_1B83D9_color. As a result, a finished signature cannot be
        // reopened from here.
        Button btn = (Button) view;
        //修改文字
        btn.setText(isFinishSign ? "已签字" : "去签字");

        //修改字体颜色
        btn.setTextColor(!isFinishSign ? Color.parseColor("#FFFFFF") : Color.parseColor("#000000"));

        //设置按钮是否可点击
        btn.setEnabled(!isFinishSign);

        //背景色
        if (!isFinishSign) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.base_1B83D9_color));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.base_A3A6A7_color));
        }

    }

    @Override
    protected void onResume() {
        // Runs on first display and again when the signature page finishes, so the status and
        // images reflect a signature just saved. The status is requested before the images and the
        // data check.
        super.onResume();

        //照片状态
        mPresenter.getSignStatus();

        //展示签字图片
        inflateSignPic();

        //检查签字数据
        mPresenter.checkSignData();
    }


    /**
     * 展示签字照片
     */
    private void inflateSignPic() {

        // Both caches are skipped so every resume decodes the file again. Otherwise, a signature
        // re-saved under the same path would show a cached image.
        Glide.with(mContext)
                .load(mPresenter.getSignBean().getCustomFilePath())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(iv_customer);//客户路径

        Glide.with(mContext)
                .load(mPresenter.getSignBean().getDistributorFilePath())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(iv_distributor);//经销商路径

    }


    @Override
    public void changeSignStatus(BMWSignBean bmwSignBean) {

        //是否具有客户签字照片
        setBtnStatus(btn_customer, bmwSignBean != null && !TextUtils.isEmpty(bmwSignBean.getCustomFilePath()));

        //是否具有经销商签字照片
        setBtnStatus(btn_distributor, bmwSignBean != null && !TextUtils.isEmpty(bmwSignBean.getDistributorFilePath()));

    }

    @Override
    public void showSignProgressDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissSignProgressDialog() {
        dismissProgressDialog();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showBackBtnView(boolean canBack) {
        // The listener is set again on every call, and canBack is passed to ViewKt.visibility for
        // this button.
        View view = findViewById(R.id.back_btn);
        view.setOnClickListener(v -> finish());
        ViewKt.visibility(view, canBack);
    }

    @Override
    public void setSignatureName(BMWSignBean bmwSignBean) {
        // Copies the current text of both boxes, empty text included, into the given bean; a null
        // bean throws here.
        bmwSignBean.setDistributorName(et_distributor_signature.getText().toString());
        bmwSignBean.setCustomerName(et_customer_signature.getText().toString());
    }

}
