/*
 * Shows the three signature slots (inspector, customer, distributor). Each slot's button opens the
 * signing screen through ARouter, passing the report id, task id and a role tag. On every resume
 * the presenter reloads the local sign record, which recolours the buttons and shows or hides the
 * back button. About 500 ms later the saved images are loaded with Glide, with no caching. The
 * top-right "上传" button starts the presenter's upload. The network callbacks close the progress
 * dialog, and results go to the presenter, which closes the page once the submission succeeds.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.sign;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzSignBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.extension.ViewKt;

/**
 * 奔驰签字确定界面
 */
public class B2BBenzSignConfirmActivity extends BaseActivity<B2BBenzSignConfirmView, B2BBenzSignConfirmPresenter> implements B2BBenzSignConfirmView {

    private Button btn_inspector, btn_custom, btn_distributor;
    private ImageView iv_inspector, iv_custom, iv_distributor;

    @Override
    public void initPresenter() {
        mPresenter = new B2BBenzSignConfirmPresenter(mContext, this);
    }

    @Override
    public void initViews() {
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("签字确认");
        title_tv.setCompoundDrawables(null, null, null, null);
        btn_inspector = findViewById(R.id.btn_inspector);
        btn_custom = findViewById(R.id.btn_custom);
        btn_distributor = findViewById(R.id.btn_distributor);

        iv_inspector = findViewById(R.id.iv_inspector);
        iv_custom = findViewById(R.id.iv_custom);
        iv_distributor = findViewById(R.id.iv_distributor);

        // Each tag is sent as the BENZ_SIGN_PATH extra and marks which signer the signing screen
        // is opened for.
        btn_inspector.setOnClickListener(view -> toSignPage("INSPECTOR"));
        btn_custom.setOnClickListener(view -> toSignPage("CUSTOMER"));
        btn_distributor.setOnClickListener(view -> toSignPage("DISTRIBUTOR"));

        TextView right_btn = findViewById(R.id.right_btn);
        // The presenter uploads only when all three signatures exist; otherwise it shows a toast
        // naming the first missing signer.
        right_btn.setOnClickListener(view -> mPresenter.uploadSignPic());
        right_btn.setText("上传");
    }

    /**
     * 去签字页面
     *
     * @param whereFrom 从哪去签字页面
     */
    private void toSignPage(String whereFrom) {

        // The ids come from the presenter, which read them from this activity's intent in
        // initData. The route string must match the one registered for the signing screen.
        ARouter.getInstance()
                .build("/b2bcondition/b2b_benz_sign")
                .withInt("report_id", mPresenter.getReportId())
                .withInt("task_id", mPresenter.getTaskId())
                .withString("BENZ_SIGN_PATH", whereFrom)
                .navigation();
    }

    /**
     * 按钮状态
     *
     * @param view       view
     * @param whetherSig view 是否为已签字状态
     */
    private void setBtnStatus(View view, boolean whetherSig) {
        // Callers must pass a Button; any other View fails this cast with ClassCastException.
        Button button = (Button) view;

        // Signed gives "已签字" in black text on a grey background; unsigned gives "去签字" in white
        // text on a blue background. Both states stay clickable, so a signer can sign again.
        button.setText(whetherSig ? "已签字" : "去签字");
        button.setTextColor(whetherSig ? Color.parseColor("#000000") : Color.parseColor("#FFFFFF"));

        if (!whetherSig) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.base_1B83D9_color));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.base_A3A6A7_color));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: getSignStatus first reloads signBean from the database, then
        // checkSignData judges completeness on that fresh bean. A signature saved on the signing
        // screen is picked up here when the user comes back.
        mPresenter.getSignStatus();
        mPresenter.checkSignData();

        refresh();
    }

    /**
     * 刷新
     */
    private void refresh() {
        // The images load about 500 ms after resume, plus one more pass through the message queue
        // of the thread that created the Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        inflateSignPic();
                    }
                });
            }
        }, 500);
    }

    /**
     * 填充图片
     */
    private void inflateSignPic() {

        // The three stored paths are read from the bean the presenter last loaded.
        String inspector = mPresenter.getSignBean().getInspectorFilePath();
        String custom = mPresenter.getSignBean().getCustomFilePath();
        String distributor = mPresenter.getSignBean().getDistributorFilePath();

        Log.d("benz_sign", " inspectorFilePath = " + inspector);
        Log.d("benz_sign", " customFilePath = " + custom);
        Log.d("benz_sign", " distributorFilePath = " + distributor);

        String inspector_url = NetUrlTransformUtil.convertImageUrl(inspector);
        String custom_url = NetUrlTransformUtil.convertImageUrl(custom);
        String distributor_url = NetUrlTransformUtil.convertImageUrl(distributor);

        // Memory and disk caching are both off, so a signature redrawn under the same path shows
        // its new content, not a cached old image.
        Glide.with(mContext)
                .load(inspector_url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .crossFade()
                .into(iv_inspector);

        Glide.with(mContext)
                .load(custom_url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .crossFade()
                .into(iv_custom);

        Glide.with(mContext)
                .load(distributor_url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .crossFade()
                .into(iv_distributor);
    }

    @Override
    public void initData() {
        // The ids must be read first, because initBenzSign queries the database by taskId and
        // reportId.
        mPresenter.initIntent(getIntent());
        mPresenter.initBenzSign();
    }

    @Override
    public int getResId() {
        return R.layout.condition_act_b2b_benz_sign_confirm;
    }

    @Override
    public void changeSignStatus(BenzSignBean benzSignBean) {
        // A slot counts as signed only if its file path is non-empty. A null bean marks all three
        // as unsigned.
        setBtnStatus(btn_inspector, benzSignBean != null && !TextUtils.isEmpty(benzSignBean.getInspectorFilePath()));
        setBtnStatus(btn_custom, benzSignBean != null && !TextUtils.isEmpty(benzSignBean.getCustomFilePath()));
        setBtnStatus(btn_distributor, benzSignBean != null && !TextUtils.isEmpty(benzSignBean.getDistributorFilePath()));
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
    public void showBackBtnView(boolean show) {
        // The presenter shows the back button only when all three signatures exist. The listener
        // is set again on each call, which only replaces the old one.
        View back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(view -> finish());

        ViewKt.visibility(back_btn, show);
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // The dialog is closed first; the presenter then acts on the upload task code and closes
        // the page.
        dismissSignProgressDialog();
        mPresenter.onResult(result, requestCode);
    }

    @Override
    public void onError(String errorMsg, int requestCode) {
        dismissSignProgressDialog();

        // An empty or null message shows no toast, but the dialog is still closed.
        if (!TextUtils.isEmpty(errorMsg))
            ToastUtils.showShortSafe(errorMsg);
    }

    @Override
    public void onComplete() {
        dismissSignProgressDialog();
    }

    @Override
    public void onTokenInvalid() {
        dismissSignProgressDialog();
    }
}
