/*
 * Hosts the B2B vehicle condition detection screen by placing one B2BDetectItemFragment in the
 * condition container. The back key is handed to that fragment, so leaving the screen is left to
 * the fragment's onBack. The presenter is wired to this view and its model in initPresenter.
 */
package wba.youxinpai.checkauto.honor.b2bcondition;

import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import wba.youxinpai.chake.library.utils.BarUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingViewPage;
import wba.youxinpai.checkauto.honor.carcheck.DetectContract;
import wba.youxinpai.checkauto.honor.carcheck.DetectModel;
import wba.youxinpai.checkauto.honor.carcheck.DetectPresenter;
import wba.youxinpai.checkauto.honor.carcheck.base.BaseActivity;

//车况检测界面
@FloatingViewPage
public class B2BDetectActivity extends BaseActivity<DetectPresenter, DetectModel> implements DetectContract.View {

    FrameLayout condition_container_fl;
    private B2BDetectItemFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.base_condition_act_landscapedetect;
    }

    @Override
    protected void initView() {
        // Sets the status bar colour to white.
        BarUtils.setColor(this, getResources().getColor(R.color.white_ffffff), 0);
        condition_container_fl = findViewById(R.id.condition_container_fl);
        //第一次加载检测项
        mFragment = new B2BDetectItemFragment();
        // replace swaps out anything already in the container, so calling initView again leaves
        // one fragment instead of stacking two.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.condition_container_fl, mFragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        // Links the presenter to this view and the model, both set up by the base class.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the base back-key handling here, so the
        // fragment's onBack alone decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mFragment.onBack();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showTitle(String title, String svn) {

    }
}
