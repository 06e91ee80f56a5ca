/*
 * Defers loadData until the fragment's view is ready and the fragment is visible to the user,
 * whichever happens second, and by default runs it only once. It also turns resume/pause,
 * visibility-hint changes and hide/show into onVisible and onInvisible calls, and onVisible
 * updates the screenshot tag.
 */
package wba.youxinpai.checkauto.honor.base.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.Master;

public abstract class BaseLazyFragment extends Fragment {

    protected boolean isVisibleToUser;

    protected boolean isDataInitiated;

    protected boolean isViewInitiated;


    protected boolean isAttaching = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.isAttaching = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.isAttaching = false;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        if (!isDataInitiated) {
            prepareLoadData(false);
        }
    }

    public boolean prepareLoadData(boolean forceUpdate) {
        // All three conditions must hold; forceUpdate only lifts the already-loaded check, so it
        // cannot load while the view is unready or hidden.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            loadData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume counts as becoming visible only when the fragment is both user-visible and not
        // hidden.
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
        // This is computed before super updates the hint, so it compares the old hint with the new
        // one.
        boolean visibleChange = (isVisibleToUser != getUserVisibleHint());
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareLoadData(false);
        // Visibility callbacks fire here only while resumed, because onResume and onPause handle
        // the other cases.
        if (isResumed() && visibleChange) {
            if (getUserVisibleHint()) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    public void onVisible() {
        // Tags the screenshot with this fragment's runtime class name whenever it becomes visible.
        setScreenTag();
    }


    public void onInvisible() {

    }

    public void onSomeEvent() {

    }

    public void onSomeEvent(int event) {

    }

    protected abstract void loadData();

    /**
     * 给iScreenShot设置tag
     */
    private void setScreenTag() {
        Map<String, Object> projectMap = new ArrayMap<>(1);
        String tagName = getClass().getSimpleName();
        projectMap.put("tag", tagName);
        Master.getCallManager().getiScreenShotInterface().setTag(tagName, null);
    }
}
