/*
 * One page of the new-task screen, for the pager index it was created with. It shows a dealer list
 * with pull-to-refresh, automatic load-more and a no-network panel. A lazily created
 * NewAddCheckB2BPresenter owns the list adapter and the requests. The fragment starts loads, adds
 * the activity's filter through gotSearchParams, and hands results and errors back to the
 * presenter. Progress goes through the hosting NewAddCheckB2BAct, which each cast here assumes is
 * the host.
 */
package wba.checktask.b2b.newadd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import wba.checktask.b2b.R;
import wba.checktask.bean.NewAddDealerBean;
import wba.youxinpai.chake.library.utils.NetworkUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.widget.LoadMoreRecyclerView;
import wba.youxinpai.chake.library.widget.WrapContentLinearLayoutManager;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;
import wba.youxinpai.checkauto.honor.base.ui.BaseLazyFragment;

public class NewAddCheckB2BFragment extends BaseLazyFragment implements INewAddCheckB2BView, View.OnClickListener{

    LinearLayout cp;
    LinearLayout llNoNet;
    SwipeRefreshLayout swrefresh;
    LoadMoreRecyclerView lmrecyclerview;
    TextView tv_reload;
    private ProgressDialog mDialog;
    private CheckCarInfo mBeginTask;
    int mPagerIndex;
    NewAddCheckB2BPresenter mPresenter;

    /**
     * The pager index travels in the arguments and is read back in onCreateView.
     */
    public static NewAddCheckB2BFragment newInstance(int pagerIndex) {
        NewAddCheckB2BFragment fragment = new NewAddCheckB2BFragment();
        Bundle args = new Bundle();
        args.putInt("index", pagerIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ignores the caller's flag and always passes true to the base class.
     */
    @Override
    public boolean prepareLoadData(boolean forceUpdate) {
        return super.prepareLoadData(true);
    }

    @Override
    protected void loadData() {
        getNewAddCheckList(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a forced load on every resume.
        prepareLoadData(true);
    }

    /**
     * Created once and then cached. mPagerIndex must already be read from the arguments.
     * detectReportType falls back to 0 when there is no activity or no extra.
     */
    private NewAddCheckB2BPresenter gotPresenter() {
        if (mPresenter == null) {
            FragmentActivity activity = getActivity();
            int detectReportType =0;
            if(activity != null){
                detectReportType = activity.getIntent().getIntExtra("detectReportType",0);
            }

            mPresenter = new NewAddCheckB2BPresenter(getContext(), this,mPagerIndex,detectReportType);
        }
        return mPresenter;
    }


    @Override
    public void onTokenInvalid() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDataInitiated = true;
        // Read before gotPresenter below, which passes it to the presenter.
        mPagerIndex = getArguments().getInt("index", 0);
        View view = inflater.inflate(R.layout.checktask_b2_checked_frag, container, false);
        swrefresh = (SwipeRefreshLayout) view.findViewById(R.id.swrefresh);
        lmrecyclerview = (LoadMoreRecyclerView) view.findViewById(R.id.lmrecyclerview);
        llNoNet = (LinearLayout) view.findViewById(R.id.llNoNet);
        tv_reload = (TextView) view.findViewById(R.id.tv_reload);
        cp = (LinearLayout) view.findViewById(R.id.cp);

        cp.setVisibility(View.INVISIBLE);
        tv_reload.setOnClickListener(this);

        lmrecyclerview.setAdapter(gotPresenter().gotAdapter());
        lmrecyclerview.setHasFixedSize(true);  //适配器定高之后添加此方法可优化 RecyclerView
        lmrecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        lmrecyclerview.setAutoLoadMoreEnable(true);
        // Load-more keeps the current rows and asks the presenter for the next page with the
        // current filter. Unlike getNewAddCheckList, it does not clear the adapter.
        lmrecyclerview.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((NewAddCheckB2BAct)getActivity()).showProgressDialog();
                gotPresenter().getNewAddCheckList(true, gotSearchParams(null));
            }
        });
        // Pull-to-refresh goes through getNewAddCheckList, which clears the rows and requests the
        // first page again.
        swrefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNewAddCheckList(false);
            }
        });
        return view;
    }



    @Override
    public void proxyShowProgressDialog() {
        // The dialog is built once and reused. The isShowing check keeps repeated calls from
        // showing it twice.
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity(), R.style.base_CustomDialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
            mDialog.setContentView(R.layout.base_dialog_loading);
        }

    }

    @Override
    public void proxyCancelProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showNetWorkErrorView(String emptyMsg) {
        // Swaps the list area for the error panel and writes the message into its text view.
        // showNormalView swaps them back.
        llNoNet.setVisibility(View.VISIBLE);
        swrefresh.setVisibility(View.GONE);
        TextView tv_empty = ((TextView) (llNoNet.findViewById(R.id.tv_empty)));
        tv_empty.setText(emptyMsg);
    }

    @Override
    public void showNormalView() {
        llNoNet.setVisibility(View.GONE);
        swrefresh.setVisibility(View.VISIBLE);

    }



    @Override
    public void createCheckCar(NewAddDealerBean dealerBean) {
        gotPresenter().createCheckCar(dealerBean);
    }

    @Override
    public void getNewAddCheckList(boolean isLoadMore) {
        // Rows are cleared before the network check. When offline, the list stays empty while the
        // toast shows and the refresh spinner stops.
        gotPresenter().gotAdapter().clear();
        if (!checkNet()) {
            if (swrefresh != null) {
                swrefresh.setRefreshing(false);
            }
            return;
        }
        // Load-more is re-enabled before the first page is requested.
        notifyMoreFinish(true);
        ((NewAddCheckB2BAct)getActivity()).showProgressDialog();
        gotPresenter().getNewAddCheckList(isLoadMore, gotSearchParams(null));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_reload) {
            // The reload button asks for the first page again, since the rows are cleared in
            // getNewAddCheckList.
            getNewAddCheckList(false);
        }
    }

    /**
     * Reload after a filter change. It shows progress and asks for the first page with the new
     * filter, without clearing rows or checking the network first.
     */
    public void searchPendingList() {
        ((NewAddCheckB2BAct)getActivity()).showProgressDialog();
        gotPresenter().getNewAddCheckList(false, gotSearchParams(null));
    }

    @Override
    public void onResult(Object data, int reqId) {
        // Results that arrive after the page has detached are dropped, so neither views nor the
        // activity are touched.
        if (isAttaching == false) return;
        ((NewAddCheckB2BAct)getActivity()).dismissProgressDialog();
        gotPresenter().proxyOnResult(data, reqId);
    }

    @Override
    public void onError(String msg, int reqId) {
        if (isAttaching == false) return;
        ((NewAddCheckB2BAct)getActivity()).dismissProgressDialog();
        // Stops the pull-to-refresh spinner as well, since a failed request would otherwise leave
        // it running.
        swrefresh.setRefreshing(false);
        gotPresenter().proxyOnError(msg, reqId);
    }

    @Override
    public void onComplete() {
        if (isAttaching == false ) return;

            // Runs after a request finishes and clears both the spinner and the activity's
            // progress dialog.
            swrefresh.setRefreshing(false);
            ((NewAddCheckB2BAct) getActivity()).dismissProgressDialog();
    }

    @Override
    public void notifyMoreFinish(boolean enable) {
        // lmrecyclerview is only assigned in onCreateView, so calls made before that do nothing.
        if (lmrecyclerview != null) {
            lmrecyclerview.notifyMoreFinish(enable);
        }
    }




    public boolean checkNet() {
        // Shows a toast and returns false when there is no connection.
        if (NetworkUtils.isConnected() == false) {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.base_not_net));
            return false;
        }
        return true;
    }


    @Override
    public ArrayMap<String, String> gotSearchParams(ArrayMap<String, String> params) {
        // The filter is held by the activity, so both pages send the same name.
        return ((NewAddCheckB2BAct) getActivity()).gotSearchParams(params);
    }

    @Override
    public void showSelectCarPopWindow(NewAddDealerBean item,int type) {
        ((NewAddCheckB2BAct)getActivity()).showSelectCarPopWindow(item,type);
    }


}
