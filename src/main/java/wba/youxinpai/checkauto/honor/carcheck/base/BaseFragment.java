/*
 * Base for fragments that pair a presenter and a model, using the same TUtils lookup and
 * request-code callback map as BaseActivity. It tracks attachment, keeps the inflated root view
 * across onCreateView calls, and turns resume, pause, user-visible-hint and hidden changes into
 * onVisible and onInvisible calls. onVisible reports the class name as the screenshot tag.
 */
package wba.youxinpai.checkauto.honor.carcheck.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.carcheck.util.TUtils;

public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {

    protected View mRootView;
    protected Context mContext;
    protected Activity mActivity;

    /**
     * True between onAttach(Context) and onDetach.
     */
    protected boolean isAttaching = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttaching = true;
        onAttachToContext(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttaching = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the context is also saved from this older callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) onAttachToContext(activity);
    }

    /**
     * 保存上下文和所属 Activity，6.0 以下由 onAttach(Activity) 调用
     */
    protected void onAttachToContext(Context context) {
        this.mContext = context;
        mActivity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once and reused when the view is recreated, but the presenter and
        // model are fetched again and every init hook runs again on each call.
        if (mRootView == null) mRootView = inflater.inflate(getLayoutResource(), container, false);
        mPresenter = (T) TUtils.getT(this, 0);
        mModel = (E) TUtils.getT(this, 1);
        if (mPresenter != null) this.mPresenter.mContext = getActivity();
        // initPresenter runs before initView here, so a presenter set up there cannot yet rely on
        // views found in initView.
        initPresenter();
        initView(mRootView);
        initAdapter();
        initListener();
        return mRootView;
    }

    protected abstract int getLayoutResource();

    protected abstract void initPresenter();

    protected abstract void initView(View rootView);

    protected void initAdapter() {

    }

    protected void initListener() {

    }

    protected T mPresenter;
    protected E mModel;


   @Override
    public void onResume() {
        super.onResume();
        // Visibility needs both the user-visible hint and not being hidden, which covers ViewPager
        // pages and show/hide transactions alike.
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // invoke is computed before super changes the hint. Callbacks fire only when the fragment
        // is resumed and the hint actually changed: false to true while resumed gives one
        // onVisible, the same value twice gives none, and a change before resume is left to
        // onResume.
        boolean invoke = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (!isResumed()) return;
        if (!invoke) return;
        if (isVisibleToUser) onVisible();
        else onInvisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike setUserVisibleHint, this does not check the resumed state or the user-visible
        // hint.
        if (hidden) onInvisible();
        else onVisible();
    }


    public void onVisible() {
        setScreenTag();
    }

    public void onInvisible() {

    }


    private void setScreenTag() {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("tag", this.getClass().getSimpleName());
        Master.getCallManager().getiScreenShotInterface().setTag(this.getClass().getSimpleName(), null);
    }

    public void onRefresh() {

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public interface ActivityResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private Map<Integer, ActivityResult> resultList = new HashMap<>();

    public void startForResult(Intent intent, ActivityResult activityResult) {
        // Uses the same hashCode-to-request-code rule as BaseActivity.startForResult.
        startForResult(intent, activityResult == null ? -1 : activityResult.hashCode() & 0xFFFF, activityResult);
    }

    public void startForResult(Intent intent, int requestCode, ActivityResult activityResult) {
        startActivityForResult(intent, requestCode);
        resultList.put(requestCode, activityResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResult activityResult = resultList.get(requestCode);
        if (activityResult != null) activityResult.onActivityResult(requestCode, resultCode, data);
    }
}
