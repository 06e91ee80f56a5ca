/*
 * Shows a paged list of notices fetched through NoticesListPresenter and opens a tapped notice in
 * an H5 page. A single counter, mPage, drives paging. Pull-to-refresh resets it to 1, load-more
 * and reload requests reuse its current value, and setData advances it after each response that
 * carries a body. onResult and onError switch the screen between the list, an empty view and a
 * reload view. They also tell the adapter whether more pages remain. Results update views created
 * in initViews, so those views must exist before initData starts the first request.
 */
package wba.youxinpai.checkauto.honor.personal;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.personal.adapter.NoticeListAdapter;
import wba.youxinpai.checkauto.honor.personal.presenter.NoticesListPresenter;
import wba.youxinpai.checkauto.honor.personal.resp.NoticeBean;
import wba.youxinpai.checkauto.honor.personal.resp.NoticesListBean;
import wba.youxinpai.checkauto.honor.personal.view.INoticesListView;

public class UiNoticesListAct extends BaseActivity<INoticesListView, NoticesListPresenter> implements INoticesListView, View.OnClickListener {
    private static final String TAG = UiNoticesListAct.class.getSimpleName();
    /**
     * Holds every notice loaded so far across pages, and item clicks read the tapped notice
     * straight from its data list.
     */
    NoticeListAdapter mAdapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout llNoNet;
    TextView tv_reload, tv_empty;
    private TextView title_tv;
    private ImageView back_iv;
    /**
     * The next page to request, starting at 1; setData increments it and refresh sets it back to
     * 1.
     */
    private int mPage = 1;
    /**
     * Sent as the page size, and any page shorter than this ends load-more.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    public void initPresenter() {
        mPresenter = new NoticesListPresenter(this, this);
    }

    @Override
    public void initViews() {
        back_iv = (ImageView) findViewById(R.id.base_headback_btn);
        title_tv = (TextView) findViewById(R.id.base_headtop_tv);
        title_tv.setText("新闻通告");
        back_iv.setOnClickListener(this);
        llNoNet = (LinearLayout) findViewById(R.id.llNoNet);
        tv_reload = findViewById(R.id.tv_reload);
        tv_empty = findViewById(R.id.tv_empty);
        tv_reload.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable with the module's notice divider.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.personal_notice_divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Starts with no data; the first page installs its list through setNewData.
        mAdapter = new NoticeListAdapter(null);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mPage has already been advanced by the previous setData, so this fetches the
                // following page.
                getNoticesList();
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeBean noticeBean = mAdapter.getData().get(position);

                // The notice's URL and title travel in a Bundle to the "/base/h5" route.
                Bundle mBundle = new Bundle();
                mBundle.putString("url", noticeBean.getNews_url());
                mBundle.putString("title", noticeBean == null ? "" : noticeBean.getNews_title());
                ARouter.getInstance()
                        .build("/base/h5")
                        .with(mBundle)
                        .navigation();

            }
        });

        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request makes the server return page 1 and makes onResult
                // treat the reply as a refresh.
                mPage = 1;
                getNoticesList();
            }
        });
        // Shows the spinner for the first load, which initData starts; onResult or onError clears
        // it.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void initData() {
        getNoticesList();
    }

    @Override
    public int getResId() {
        return R.layout.personal_notices_list;
    }


    @Override
    public void getNoticesList() {
        Map map = new ArrayMap();
        map.put("page", "" + mPage);
        map.put("size", "" + PAGE_SIZE);
        // The business type comes from Master and is sent as a string like the other parameters.
        map.put("business_type", "" + Master.getBussinessType());

        mPresenter.getNoticesList(map);
    }

    /**
     * 数据加载成功返回的数据
     */
    @Override
    public void onResult(Object obj, int type) {
        // Only results of type 40001 are handled; any other type leaves the screen unchanged.
        if (type == 40001) {
            // Makes the list visible again in case an earlier error or empty result hid it.
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            BaseResponseVo baseResponseVo = (BaseResponseVo) obj;
            NoticesListBean responseDataBean = (NoticesListBean) baseResponseVo.getRes_data();
            // A response without a body shows the empty view and leaves mPage unchanged, so the
            // same page is asked for next time.
            if (responseDataBean == null) {
                swipeRefreshLayout.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                tv_reload.setVisibility(View.GONE);
                mAdapter.loadMoreComplete();
                return;
            }
            List<NoticeBean> dataBeans = responseDataBean.getList();
            // mPage is 1 only for the first or a refreshed request, so that reply replaces the
            // list; any later page is appended.
            setData(mPage == 1 ? true : false, dataBeans);
        }
    }

    /**
     * 获取数据失败返回的数据
     */
    @Override
    public void onError(String errMsg, int type) {
        // mPage is not advanced here, so a reload or load-more retry asks for the same page again.
        swipeRefreshLayout.setVisibility(View.GONE);
        tv_empty.setVisibility(View.GONE);
        tv_reload.setVisibility(View.VISIBLE);
        mAdapter.loadMoreFail();
        mAdapter.setEnableLoadMore(true);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onComplete() {

    }

    /**
     * token失效
     */
    @Override
    public void onTokenInvalid() {

    }

    /**
     * 设置数据
     *
     * @param isRefresh 是否是刷新
     * @param data      数据
     */
    public void setData(boolean isRefresh, List<NoticeBean> data) {
        // Counted before the items are handled: a reply to page 1 sets mPage to 2, so the next
        // load-more asks for page 2.
        mPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // An empty first page swaps the list for the empty view.
            if (size == 0) {
                swipeRefreshLayout.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                tv_reload.setVisibility(View.GONE);
            }
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                // Later pages are appended only when they contain items.
                mAdapter.addData(data);
            }
        }

        // For example, 7 items is fewer than 10, so paging ends; exactly 10 items keeps load-more
        // on, so one more request follows.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_headback_btn) {
            finish();
        } else if (id == R.id.tv_reload) {
            // Reload re-requests the current mPage without resetting it to page 1.
            getNoticesList();
        }
    }

}
