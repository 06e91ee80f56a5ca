/*
 * Offers two login choices. Each tap opens UiLoginAct with an int extra "loginType": the
 * tv_login_58 button passes 2 and the tv_login_youxinpai button passes 1. On creation it sets the
 * hand mode to the login value and delays DisplayUtil.init until the main thread's queue is idle.
 * The presenter is created, but all of its result callbacks are empty.
 */
package wba.youxinpai.checkauto.honor.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.login.presenter.LoginChoosePresenter;
import wba.youxinpai.checkauto.honor.login.view.ILoginChooseView;

public class LoginChooseActivity extends BaseActivity<ILoginChooseView, LoginChoosePresenter> implements ILoginChooseView, View.OnClickListener {

    private TextView tv_login_58;
    private TextView tv_login_youxinpai;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Master.setHandMode(Master.getHandModeLogin());
        // Returning false removes the idle handler after its first run, so DisplayUtil.init runs
        // once, after the work already queued for startup has finished.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                DisplayUtil.init(LoginChooseActivity.this);
                return false;
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter = new LoginChoosePresenter(this,this);
    }

    @Override
    public void initViews() {
        tv_login_58 = findViewById(R.id.tv_login_58);
        tv_login_youxinpai = findViewById(R.id.tv_login_youxinpai);

        tv_login_58.setOnClickListener(this);
        tv_login_youxinpai.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getResId() {
        return R.layout.login_login_choose_act;
    }

    @Override
    public void onResult(Object obj, int what) {

    }

    @Override
    public void onError(String msg, int what) {

    }


    @Override
    public void onTokenInvalid() {

    }


    @Override
    public void onComplete() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The intent is started whichever branch matches. Only the two login views register this
        // listener, so every start carries a loginType.
        Intent intent = new Intent(this,UiLoginAct.class);
        if (id == R.id.tv_login_58) {
            intent.putExtra("loginType",2);
        } else if (id == R.id.tv_login_youxinpai) {
            intent.putExtra("loginType",1);
        }
        startActivity(intent);
    }
}
