/*
 * Screen with three repair actions, each behind a yes/no TwoBtnDialog. Confirming a dialog hands
 * the work to FixContract.Presenter. The presenter runs the work on a worker thread and calls
 * showPDialog and dismissPDialog around it. The click handlers read mPresenter, so initPresenter
 * must have assigned it before any confirm action runs.
 */
package wba.youxinpai.checkauto.honor.fix;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.checkauto.honor.base.R;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.widget.dialog.TwoBtnDialog;

/**
 * @Description: 修复工具
 */
public class FixActivity extends BaseActivity<FixContract.View, FixContract.Presenter> implements FixContract.View {
    private final String keyWord = "*#5858";

    @Override
    public void initPresenter() {
        mPresenter = new FixContract.Presenter(mContext, this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // The shared header layout has rotate and next buttons that this screen does not use, so
        // both are hidden. Only the back button and the title stay visible.
        findViewById(R.id.base_rorate_btn).setVisibility(View.GONE);
        findViewById(R.id.base_headnext_btn).setVisibility(View.GONE);
        findViewById(R.id.base_headback_btn).setOnClickListener(v -> finish());
        TextView textView = findViewById(R.id.base_headtop_tv);
        textView.setText("修复工具");
        // The listeners are wired last, after the header views are set up.
        initClickListener();
    }

    @Override
    public int getResId() {
        return R.layout.base_fix_activity;
    }

    @Override
    public void onResult(Object data, int tag) {

    }

    @Override
    public void onError(String msg, int tag) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }


    private void initClickListener() {
        findViewById(R.id.btn_clear_cache).setOnClickListener(v -> {
            new TwoBtnDialog(mContext, "是否清除本地缓存"
                    , "否", () -> {
            }, "是", () -> {
                mPresenter.clearCacheLog();
            }).show();
        });
        ((Button) findViewById(R.id.btn_clear_all)).setOnClickListener(v -> {
            new TwoBtnDialog(mContext, "【注意】该功能会清空本地所有数据，是否继续?"
                    , "否", () -> {
            }, "是", () -> {
                mPresenter.deleteMasterFolder();
            }).show();
        });
        findViewById(R.id.btn_clear_city).setOnClickListener(v -> {
            new TwoBtnDialog(mContext, "【注意】该功能会修复处理首页转圈问题?"
                    , "否", () -> {
                // Both answers write FIX_HOME: false when the user declines, and true just before
                // the cached cities are deleted. Whatever reads this flag therefore sees the
                // latest choice.
                SPUtils.getInstance().put("FIX_HOME", false);
            }, "是", () -> {
                SPUtils.getInstance().put("FIX_HOME", true);
                mPresenter.deleteLocalCitys();
            }).show();
        });
    }

    @Override
    public void showPDialog() {
        // The presenter calls this from its worker thread, so the progress dialog is posted to the
        // UI thread through ExecutorUtils.
        ExecutorUtils.runOnUI(this::showProgressDialog);
    }

    @Override
    public void dismissPDialog() {
        // This is also called from the worker thread once deletion finishes, so it is posted to
        // the UI thread.
        ExecutorUtils.runOnUI(this::dismissProgressDialog);
    }
}
