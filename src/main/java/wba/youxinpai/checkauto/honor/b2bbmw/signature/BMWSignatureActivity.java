/*
 * Captures one handwritten signature on a WhiteboardView and passes it to BMWSignaturePresenter.
 * The presenter reads the launching intent in initData and sets the title through showTitle.
 * Saving goes through the presenter, which calls saveSuccess to close the page.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.signature;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.view.WhiteboardView;

public class BMWSignatureActivity extends BaseActivity<BMWSignatureView, BMWSignaturePresenter> implements BMWSignatureView {

    private Button btn_rewrite;
    private Button btn_save;
    private TextView title_tv;
    private WhiteboardView sign_view;

    @Override
    public void initPresenter() {
        mPresenter = new BMWSignaturePresenter(mContext,this);
    }

    @Override
    public void initViews() {
        title_tv = findViewById(R.id.title_tv);

        //去掉头部下拉菜单样式
        title_tv.setCompoundDrawables(null,null,null,null);

        //去掉右按钮
        findViewById(R.id.right_btn).setVisibility(View.GONE);

        //重写按钮.
        btn_rewrite = findViewById(R.id.btn_rewrite);

        //保存按钮.
        btn_save = findViewById(R.id.btn_save);

        //签名板.
        sign_view = findViewById(R.id.sign_view);
        sign_view.setPaintColor(Color.parseColor("#000000"));
        // Black ink with a 3 dp stroke, converted to pixels for the current screen.
        sign_view.setStrokeWidth(DisplayUtil.dp2px(3.0F));

        //返回按钮
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        //重写监听
        btn_rewrite.setOnClickListener(v -> sign_view.clearAllPath());

        //保存监听
        btn_save.setOnClickListener(v -> {
            // Both arguments are evaluated before the call, so save() runs even when
            // haveSignPath() is false. Handling an empty board is left to the presenter.
            mPresenter.saveSignPic(sign_view.haveSignPath(), sign_view.save());
        });

    }

    @Override
    public void initData() {
        mPresenter.initIntent(getIntent());
    }

    @Override
    public int getResId() {
        return R.layout.condition_act_b2b_bmw_sign;
    }

    @Override
    public void showTitle(String title) {
        title_tv.setText(title);
    }

    /**
     * This and the next three BaseView callbacks do nothing on this screen.
     */
    @Override
    public void onResult(Object object, int requestCode) {

    }

    @Override
    public void onError(String message, int errorType) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void saveSuccess() {
        // Finishing returns to the confirmation page, whose onResume then reloads the signature
        // status and images.
        finish();
    }
}
