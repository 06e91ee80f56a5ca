/*
 * Shows two entries that each ask the presenter for a maintenance-record web address and open it
 * in the routed "/base/h5" page. The task code sent with each request, 1010 or 1011, tells the two
 * entries apart. The information_id extra, -1 when absent, is passed to the presenter first.
 * Results are forwarded to the presenter, and both errors and completion close the progress
 * dialog.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingViewPage;

@FloatingViewPage
public class B2bBMWWeiBaoActivity extends BaseActivity<B2bBMWWeiBaoPresenter.View,
        B2bBMWWeiBaoPresenter>
        implements B2bBMWWeiBaoPresenter.View {

    @Override
    public void initPresenter() {
        mPresenter = new B2bBMWWeiBaoPresenter(mContext, this);
        // Without an intent, the presenter keeps no information id.
        if (getIntent() == null) return;
        int instanceId = getIntent().getIntExtra("information_id", -1);
        mPresenter.setInfoId(instanceId);
    }

    @Override
    public void initViews() {
        TextView base_headtop_tv = findViewById(R.id.base_headtop_tv);
        base_headtop_tv.setText("维保记录");
        //退出
        View view = findViewById(R.id.base_headback_btn);
        view.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        //查看已完成订单
        findViewById(R.id.ll_complete_order).setOnClickListener(v -> {
            mPresenter.getWeiBaoUrl((B2bBMWWeiBaoPresenter.Callback<String>) url -> {
                // An empty or null address opens nothing.
                if (TextUtils.isEmpty(url)) return;
                ARouter.getInstance().build("/base/h5")
                        .withString("url", url).withString("title", "维保记录").navigation();
            }, 1010);
        });

        //查看未完成订单
        findViewById(R.id.ll_incomplete_order).setOnClickListener(v -> {
            mPresenter.getWeiBaoUrl((B2bBMWWeiBaoPresenter.Callback<String>) url -> {
                if (TextUtils.isEmpty(url)) return;
                ARouter.getInstance().build("/base/h5")
                        .withString("url", url).withString("title", "维保记录").navigation();
            }, 1011);
        });
    }

    @Override
    public int getResId() {
        return R.layout.condition_act_b2_bmw_weibao;
    }


    @Override
    public void onResult(Object result, int taskCode) {
        // Results go back to the presenter, which has the task code to tell the two requests
        // apart.
        mPresenter.onResult(result, taskCode);
    }

    @Override
    public void onError(String msg, int taskCode) {
        // Errors only close the progress dialog and show no message.
        dismissWeiBaoDialog();
    }

    @Override
    public void onComplete() {
        dismissWeiBaoDialog();
    }

    @Override
    public void showWeiBaoDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissWeiBaoDialog() {
        dismissProgressDialog();
    }

    @Override
    public void onTokenInvalid() {

    }
}
