/*
 * Shows a pull-to-refresh car list that loads more rows automatically; a lazily created
 * ObdAllCarPresenter owns its adapter and its requests. A full reload clears the adapter, checks
 * connectivity, resets the load-more state, shows the host UiObdAct's progress dialog and asks the
 * presenter for the list; scrolling to the end asks the presenter for the next page instead.
 * Results and errors come back through onResult and onError and are passed on to the presenter,
 * while onError and onComplete stop the refresh spinner and dismiss the dialog. The host activity
 * must be a UiObdAct, because several callbacks cast getActivity() to it.
 */
package wba.youxinpai.checkauto.honor.obd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import wba.youxinpai.chake.library.utils.NetworkUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.widget.LoadMoreRecyclerView;
import wba.youxinpai.chake.library.widget.WrapContentLinearLayoutManager;
import wba.youxinpai.checkauto.honor.base.ui.BaseLazyFragment;
import wba.youxinpai.checkauto.honor.obd.presenter.ObdAllCarPresenter;
import wba.youxinpai.checkauto.honor.obd.view.IObdAllCarView;

public class AllCarFragment extends BaseLazyFragment implements View.OnClickListener,IObdAllCarView {
    SwipeRefreshLayout swrefresh;
    LoadMoreRecyclerView lmrecyclerview;
    LinearLayout llNoNet;
    RelativeLayout rlTitle;

    ObdAllCarPresenter mPresenter;
    TextView tv_reload;

    public static AllCarFragment newInstance() {
        AllCarFragment fragment = new AllCarFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Always passes true, so loading stays lazy whatever the caller asks for.
     */
    @Override
    public boolean prepareLoadData(boolean needLazy) {
        return super.prepareLoadData(true);
    }

    @Override
    protected void loadData() {
        getAllCarList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the lazy-load check on every resume, so returning to this screen can reload the
        // list under BaseLazyFragment's conditions.
        prepareLoadData(true);
    }

    /**
     * Creates the presenter on first use; onCreateView calls this before wiring the list, so the
     * adapter exists when it is set.
     */
    private ObdAllCarPresenter gotPresenter() {
        if (null == mPresenter) {
            mPresenter = new ObdAllCarPresenter(getContext(), this);
        }
        return mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDataInitiated = true;
        View view = inflater.inflate(R.layout.obd_all_car_list, container, false);
        swrefresh = view.findViewById(R.id.swrefresh);
        lmrecyclerview = view.findViewById(R.id.lmrecyclerview);
        llNoNet = view.findViewById(R.id.llNoNet);
        rlTitle = view.findViewById(R.id.rl_car_list);
        tv_reload = view.findViewById(R.id.tv_reload);
        tv_reload.setOnClickListener(this);
        llNoNet.setOnClickListener(this);
        lmrecyclerview.setAdapter(gotPresenter().gotAdapter());
        lmrecyclerview.setHasFixedSize(true);
        lmrecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), WrapContentLinearLayoutManager.VERTICAL, false));
        lmrecyclerview.setAutoLoadMoreEnable(true);
        // Load-more shows the dialog and requests the next page without clearing the adapter,
        // unlike a refresh.
        lmrecyclerview.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((UiObdAct)getActivity()).showProgressDialog();
                gotPresenter().loadMorePendingList();
            }
        });
        // A swipe runs the same full reload as the reload button.
        swrefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllCarList();
            }
        });
        return view;
    }

    @Override
    public void showNetWorkErrorView(String hint) {
        // Hides the title and the list and shows the no-network panel with the hint placed in its
        // tv_empty text.
        llNoNet.setVisibility(View.VISIBLE);
        rlTitle.setVisibility(View.GONE);
        swrefresh.setVisibility(View.GONE);
        ((TextView)llNoNet.findViewById(R.id.tv_empty)).setText(hint);
    }

    @Override
    public void showNormalView() {
        llNoNet.setVisibility(View.GONE);
        rlTitle.setVisibility(View.VISIBLE);
        swrefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void getAllCarList() {
        // Clearing runs before the connectivity check, so with no connection the list is left
        // empty and only a toast appears.
        gotPresenter().gotAdapter().clear();
        if(!checkNet()) return;
        // Passes true to the list's load-more state before requesting a fresh first page.
        notifyMoreFinish(true);
        ((UiObdAct)getActivity()).showProgressDialog();
        gotPresenter().getAllCarList();
    }

    /**
     * Unlike getAllCarList, this neither clears the adapter nor checks connectivity, so existing
     * rows remain until the presenter changes them.
     */
    public void searchAllCarList(){
        ((UiObdAct)getActivity()).showProgressDialog();
        gotPresenter().getAllCarList();
    }

    @Override
    public void onTokenInvalid() {
    }

    @Override
    public void notifyMoreFinish(boolean finish) {
        // Guarded so the call does nothing before onCreateView has created the list.
        if(lmrecyclerview != null){
            lmrecyclerview.notifyMoreFinish(finish);
        }
    }

    @Override
    public void onResult(Object result, int requestCode) {
        gotPresenter().proxyOnResult(result, requestCode);
    }

    @Override
    public void onError(String error, int requestCode) {
        ((UiObdAct)getActivity()).dismissProgressDialog();
        // The dialog and spinner stop first, then the presenter handles the error for this request
        // code.
        swrefresh.setRefreshing(false);
        gotPresenter().proxyOnError(error, requestCode);
    }

    @Override
    public void onComplete() {
        swrefresh.setRefreshing(false);
        ((UiObdAct)getActivity()).dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The reload text and the whole no-network panel both start a full reload.
        if(R.id.tv_reload == i){
            getAllCarList();
        }else if(R.id.llNoNet == i){
            getAllCarList();
        }
    }

    /**
     * When offline, shows a toast and returns false; it does not switch to the no-network panel.
     */
    public boolean checkNet() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.base_not_net));
            return false;
        } else {
            return true;
        }
    }
}
