/*
 * Lists dealers with pending inspection tasks for the logged-in tester, ten per page, with
 * pull-to-refresh, load-more, a filter popup and a button that turns order taking on or off. Every
 * request goes out through DealerB2CPresenter, and each answer comes back to onResult under a
 * request code: 10005 for a first page, 10006 for a further page and 10008 for an order-state
 * change. mPage holds the next page to ask for. It is set to 1 before each first-page request and
 * only rises after a non-empty page arrives. The order-taking flag is kept in SPUtils under
 * "order_state" and read back in initData.
 */
package wba.youxinpai.checkauto.honor.checktask.dealer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.widget.LoadMoreRecyclerView;
import wba.youxinpai.chake.library.widget.WrapContentLinearLayoutManager;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.common.R;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class DealerB2CAct extends BaseActivity implements IDealerB2CView, View.OnClickListener {

    /**
     * Created lazily by FilterPopupWindowUtiles on the first open and passed back on later opens,
     * so one window is reused.
     */
    private PopupWindow mPopWindow;

    SwipeRefreshLayout swrefresh;
    LoadMoreRecyclerView lmrecyclerview;
    DealerB2CPresenter mPresenter;
    TextView tv_reload;
    /**
     * These four fields keep the last search so that reopening the popup fills its inputs with
     * them.
     */
    private String search_car_num;
    private String search_car_id;
    private String search_car_vin;
    private String search_car_dealer;
    View v_mask;
    /**
     * Sent as the "size" request parameter.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Page number of the next request; 1 means the list starts over.
     */
    private int mPage = 1;
    /**
     * Dealer filter of the first page currently shown, reused by load-more.
     */
    private String mListDealerName;
    DealerB2CAdapter mAdapter;
    /**
     * True when order taking is on (order_state 1). It sets the tvOrder text and style, and its
     * opposite is sent when toggling.
     */
    private boolean mOrderState;
    TextView tvOrder;
    LinearLayout cp;
    LinearLayout llNoNet;

    @Override
    public int getResId() {
        return R.layout.base_checktask_b2c_dealer_horizontal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        mTitleTv.setText("我的任务");
        mRightBtn.setText("查询");
        mRightBtn.setVisibility(View.GONE);
        v_mask = findViewById(R.id.v_mask);

        swrefresh = findViewById(R.id.swrefresh);
        lmrecyclerview = findViewById(R.id.lmrecyclerview);
        llNoNet = findViewById(R.id.llNoNet);
        tv_reload = findViewById(R.id.tv_reload);
        tvOrder = findViewById(R.id.tvOrder);
        cp = findViewById(R.id.cp);

        cp.setVisibility(View.INVISIBLE);

        showNormalView();
        lmrecyclerview.setHasFixedSize(true);

        lmrecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    public void initListener() {
        mRightBtn.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        tv_reload.setOnClickListener(this);

        swrefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh drops any dealer filter and reloads page 1.
                mPage = 1;
                getDealerList(null, "1", false);
            }
        });

        lmrecyclerview.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more reuses the dealer filter of the first page and asks for mPage. Once
                // page 1 has loaded, mPage is 2, so the next page is requested.
                getDealerList(mListDealerName, String.valueOf(mPage), true);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_headback_btn) {
            finish();
        } else if (id == R.id.base_headnext_btn) {
            // The right button toggles the popup: a tap while it is showing closes it.
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            } else {
                mPopWindow = FilterPopupWindowUtiles.showPopUpWindow(this, mPopWindow, mHeaderView, mRightBtn, v_mask, new String[]{search_car_num, search_car_id, search_car_vin, search_car_dealer}, true, new FilterPopupWindowUtiles.SearchCliCallBack() {
                    @Override
                    public void call(String[] params) {
                        search_car_num = params[0];
                        search_car_id = params[1];
                        search_car_vin = params[2];
                        search_car_dealer = params[3];
                        // An empty dealer field opens the pending-check route with the car number,
                        // id and VIN as filters. A dealer name instead reloads this list from page
                        // 1 filtered by that name.
                        if (TextUtils.isEmpty(params[3])) {
                            ARouter.getInstance().build("/checktask/pending_check").withString("carNum", params[0]).withString("carId", params[1]).withString("carVin", params[2]).navigation();
                        } else {
                            mPage = 1;
                            getDealerList(params[3], "1", false);
                        }
                    }
                });
            }
        } else if (id == R.id.tvOrder) {
            showProgressDialog();
            // Sends the current state; the presenter requests the opposite one. The progress
            // dialog is closed in onResult, onError or onComplete.
            mPresenter.troggleOrderState(mOrderState);
        }
    }

    private void showEmptyView(String msg) {
        llNoNet.setVisibility(View.VISIBLE);
        lmrecyclerview.setVisibility(View.GONE);
        TextView tv_empty = llNoNet.findViewById(R.id.tv_empty);
        tv_empty.setText(msg);
    }

    private void showNormalView() {
        llNoNet.setVisibility(View.GONE);
        lmrecyclerview.setVisibility(View.VISIBLE);
    }

    @Override
    public void initPresenter() {
        mPresenter = new DealerB2CPresenter(this, this);

    }

    @Override
    public void initData() {
        int order_state = SPUtils.getInstance().getInt("order_state");
        // A stored value of 1 means order taking is on; any other value is treated as off.
        mOrderState = order_state == 1;
        troggleOrderView(mOrderState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1 without a filter, including the first start after initData.
        // Coming back to this screen therefore always shows a fresh, unfiltered list.
        mPage = 1;
        getDealerList(null, "1", false);
    }

    private void troggleOrderView(boolean orderState) {
        if (orderState) {
            tvOrder.setText("暂停\n接单");
            tvOrder.setTextColor(getResources().getColor(R.color.base_2486d6_color));
            tvOrder.setBackgroundResource(R.drawable.base_checktask_stop_order);
        } else {
            tvOrder.setText("开始\n接单");
            tvOrder.setTextColor(getResources().getColor(R.color.white_ffffff));
            tvOrder.setBackgroundResource(R.drawable.base_checktask_start_order);
        }
    }


    @Override
    public void onResult(Object object, int requestCode) {
        if (object != null) {
            switch (requestCode) {
                // First page: the adapter is created once, together with its click handler that
                // opens the pending-check route for the tapped dealer's id and name. Later first
                // pages replace its rows. A non-empty page raises mPage, from 1 to 2 for example.
                // An empty list shows the empty view, and missing res_data changes nothing.
                case 10005: {//第一次加载
                    BaseResponseVo<DealersBean> vo = (BaseResponseVo<DealersBean>) object;
                    DealersBean data = vo.getRes_data();
                    if (data != null) {
                        List<DealersBean.DealerBean> list = data.list;
                        if (list != null && list.size() > 0) {
                            if (mAdapter == null) {
                                mAdapter = new DealerB2CAdapter(mContext, list);
                                lmrecyclerview.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        DealersBean.DealerBean dealer = mAdapter.getItem(i);
                                        ARouter.getInstance().build("/checktask/pending_check")
                                                .withString("dealerID", dealer.dealer_id)
                                                .withString("dealerName", dealer.dealer_name)
                                                .navigation();
                                    }
                                });
                            } else {
                                mAdapter.set(list);
                            }
                            showNormalView();
                            mPage++;
                        } else {
                            showEmptyView("没有新的任务,可下拉刷新");
                        }
                    }
                    break;
                }
                // Further page: an empty list ends load-more with false and shows a toast. A
                // non-empty one appends its rows and raises mPage.
                case 10006: {//加载更多
                    BaseResponseVo<DealersBean> vo = (BaseResponseVo<DealersBean>) object;
                    DealersBean data = vo.getRes_data();
                    if (data != null) {
                        List<DealersBean.DealerBean> list = data.list;
                        if (list == null || list.size() == 0) {
                            lmrecyclerview.notifyMoreFinish(false);
                            ToastUtils.showShort("没有更多数据!");
                        } else {
                            lmrecyclerview.notifyMoreFinish(true);
                            mAdapter.addAll(list);
                            mPage++;
                        }
                    }
                    break;
                }
                // A code of 1 means the switch succeeded. The new order_state is read from the
                // res_data JSON, shown, and stored so the next start reads it back.
                case 10008: {
                    dismissProgressDialog();
                    BaseResponseVo<Object> vo = (BaseResponseVo<Object>) object;
                    if (vo.getCode() == 1) {
                        try {
                            JSONObject object1 = new JSONObject(vo.getRes_data().toString());
                            int order_state = object1.optInt("order_state");
                            mOrderState = order_state == 1;
                            troggleOrderView(mOrderState);
                            SPUtils.getInstance().put("order_state", order_state);
                            // Turning order taking on reloads the list from page 1.
                            if (mOrderState) {
                                mPage = 1;
                                getDealerList(null, "1", false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }

    }

    @Override
    public void onTokenInvalid() {

    }


    @Override
    public void onError(String errerMsg, int requestCode) {
        dismissProgressDialog();
        swrefresh.setRefreshing(false);
        // A failed load-more still ends with true, so load-more stays available for another try.
        if (requestCode == 10006) {
            lmrecyclerview.notifyMoreFinish(true);
        }
        ToastUtils.showShort(errerMsg);
    }


    @Override
    public void onComplete() {
        dismissProgressDialog();
        swrefresh.setRefreshing(false);

    }

    /**
     * 获取待检任务列表
     *
     * @param dealer_name 经销商搜索条件
     */
    public void getDealerList(String dealer_name, String page, boolean more) {

        // Without a network this returns before sending anything, and the stored dealer filter
        // stays as it was.
        if (!checkNet()) return;
        // Only first-page requests record the filter, so load-more keeps the search the shown
        // first page was made with.
        if (!more) {
            mListDealerName = dealer_name;
        }
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        // A null or empty dealer name leaves the parameter out, so the server's unfiltered list is
        // requested.
        if (!TextUtils.isEmpty(dealer_name)) {
            params.put("dealer_name", dealer_name);
        }
        params.put("tester_name", Master.getLoginName());
        params.put("page", page);
        params.put("size", PAGE_SIZE);
        mPresenter.getDealerB2CList(params, more);
    }

}
