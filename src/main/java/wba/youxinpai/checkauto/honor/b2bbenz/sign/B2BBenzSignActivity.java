/*
 * Lets one signer draw a signature and hands it to the presenter. The rewrite button clears the
 * drawn paths. The save button passes whether any path exists, together with the result of the
 * board's save(), to B2BBenzSignPresenter. initData gives the launching intent to the presenter,
 * which can set the title through showTitle. A successful save closes the screen, returning to the
 * page that opened it.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.sign;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.view.WhiteboardView;

/**
 * 奔驰报告签字页面
 */
public class B2BBenzSignActivity extends BaseActivity<B2BBenzSignView, B2BBenzSignPresenter> implements B2BBenzSignView {

    private TextView title_tv;
    private WhiteboardView sign_view;
    private Button btn_rewrite, btn_save;

    @Override
    public void initPresenter() {
        mPresenter = new B2BBenzSignPresenter(mContext, this);
    }

    @Override
    public void initViews() {
        title_tv = findViewById(R.id.title_tv);
        // Clears the title's compound drawables so no icon shows beside the text.
        title_tv.setCompoundDrawables(null, null, null, null);

        View right_btn = findViewById(R.id.right_btn);
        // This screen has no top-right action, so the shared header button is hidden.
        right_btn.setVisibility(View.GONE);

        btn_rewrite = findViewById(R.id.btn_rewrite);
        btn_save = findViewById(R.id.btn_save);
        sign_view = findViewById(R.id.sign_view);
        // Ink is black with a 3 dp stroke converted to pixels, so it looks the same on screens of
        // any density.
        sign_view.setPaintColor(Color.parseColor("#000000"));
        sign_view.setStrokeWidth(DisplayUtil.dp2px(3.0f));

        findViewById(R.id.back_btn).setOnClickListener(view -> finish());
        btn_rewrite.setOnClickListener(view -> {
            sign_view.clearAllPath();
        });
        // Arguments are evaluated left to right, so haveSignPath() is read before save() runs.
        // Both are called on every tap, and the presenter decides what to do when nothing was
        // drawn.
        btn_save.setOnClickListener(view -> mPresenter.saveSignPic(sign_view.haveSignPath(), sign_view.save()));
    }

    @Override
    public void initData() {
        mPresenter.initIntent(getIntent());
    }

    @Override
    public int getResId() {
        return R.layout.condition_act_b2b_benz_sign;
    }

    @Override
    public void showTitle(String title) {
        title_tv.setText(title);
    }

    @Override
    public void saveSuccess() {
        // Closing returns to the confirm screen, whose onResume reloads the sign record and its
        // images.
        finish();
    }

    /**
     * The result, error, completion and token-expiry callbacks do nothing on this screen.
     */
    @Override
    public void onResult(Object result, int requestCode) {

    }

    @Override
    public void onError(String errorMsg, int requestCode) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }
}
