/*
 * Lists on-site tasks waiting for inspection, with pull-to-refresh, automatic load-more paging and
 * a button that switches whether the inspector takes new orders. The presenter owns the list
 * adapter and paging. The activity wires the listeners, and each network reply first stops the
 * refresh spinner and progress dialog and then goes to the presenter. The list is reloaded from
 * scratch on every onResume and every pull-to-refresh. The order state is restored from SPUtils at
 * start and drawn by troggleOrderView, which is part of the view contract so the presenter can
 * redraw the button after a toggle.
 */
package wba.checktask.b2b.pendingtask;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import wba.checktask.b2b.R;
import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.chake.library.widget.LoadMoreRecyclerView;
import wba.youxinpai.chake.library.widget.WrapContentLinearLayoutManager;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.dialog.CommonSelectionDialog;

/**
 * 检测任务 现场待检测
 */
public class SitePendingDetectionAct extends BaseActivity implements View.OnClickListener, ISitePendingDetectionView {

    private SitePendingDetectionPresenter mPresenter;

    private ImageView mIv_back;
    private TextView mTv_title;
    private Button mBtn_find;
    private LinearLayout mLlNoNet;
    private TextView mTv_empty;
    private TextView mTv_reload;
    private SwipeRefreshLayout mSrl;
    private LoadMoreRecyclerView mLmrv;
    private TextView mTv_Order;
    private View mV_mask;
    private LinearLayout mCp;

    @Override
    public void initPresenter() {
        mPresenter = new SitePendingDetectionPresenter(mContext, this);
    }

    @Override
    public void initViews() {
        mIv_back = findViewById(R.id.base_headback_btn);
        mTv_title = findViewById(R.id.base_headtop_tv);
        mTv_title.setText("现场待检测");
        mBtn_find = findViewById(R.id.base_headnext_btn);
        mSrl = findViewById(R.id.srl);
        mLmrv = findViewById(R.id.lmrv);
        mLlNoNet = findViewById(R.id.llNoNet);
        mTv_empty = findViewById(R.id.tv_empty);
        mTv_reload = findViewById(R.id.tv_reload);
        mV_mask = findViewById(R.id.v_mask);
        mCp = findViewById(R.id.cp);
        mCp.setVisibility(View.GONE);
        mTv_Order = findViewById(R.id.tvOrder);

        mIv_back.setOnClickListener(this);
        mTv_Order.setOnClickListener(this);

        // The list is visible and the error panel hidden until a failure calls
        // showNetWorkErrorView.
        showNormalView();
        mLmrv.setHasFixedSize(true);
        mLmrv.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Scrolling to the end of the list fires the onLoadMore listener set in initData.
        mLmrv.setAutoLoadMoreEnable(true);
    }

    @Override
    public void initData() {
        // Load-more asks the presenter with true, while a fresh load in
        // getSitePendingDetectionList asks with false.
        mLmrv.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                showProgressDialog();
                mPresenter.getSitePendingDetection(true);
            }
        });
        // The adapter instance lives in the presenter, and getSitePendingDetectionList clears this
        // same instance before each reload.
        mLmrv.setAdapter(mPresenter.gotAdapter());
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSitePendingDetectionList();
            }
        });

        // The saved order state is read from the "order_state" key and stored in the presenter,
        // then drawn from the presenter's value.
        mPresenter.setOrderState(SPUtils.getInstance().getInt("order_state"));
        troggleOrderView(mPresenter.getOrderState());
    }

    @Override
    public int getResId() {
        return R.layout.checktask_pendingtask_b2b_sitependingdetection_activity;
    }

    @Override
    public void onResult(Object object, int what) {
        // Every callback stops the refresh spinner, so a failed or empty request does not leave it
        // running.
        mSrl.setRefreshing(false);
        dismissProgressDialog();
        mPresenter.proxyOnResult(object, what);
    }

    @Override
    public void onError(String msg, int type) {
        mSrl.setRefreshing(false);
        dismissProgressDialog();
        mPresenter.proxyOnError(msg, type);
    }

    @Override
    public void onComplete() {
        mSrl.setRefreshing(false);
        dismissProgressDialog();
    }

    @Override
    public void onClick(View view) {
        //1, 返回
        if (view.getId() == R.id.base_headback_btn) {
            finish();
        }
        //2, 接单
        if (view.getId() == R.id.tvOrder) {
            // The progress dialog stays up until one of the network callbacks dismisses it.
            showProgressDialog();
            // Receives the current state, and the presenter chooses the new one.
            mPresenter.troggleOrderState(mPresenter.getOrderState());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first show after initData, so returning from another
        // screen reloads the list.
        getSitePendingDetectionList();
    }

    @Override
    public void getSitePendingDetectionList() {
        // The list is cleared before the network check, so when checkNet fails the method returns
        // with the list already empty.
        mPresenter.gotAdapter().clear();
        if (!checkNet()) {
            return;
        }
        notifyMoreFinish(true);
        showProgressDialog();
        mPresenter.getSitePendingDetection(false);
    }

    @Override
    public void troggleOrderView(int state) {
        // State 1 means orders are being taken, so the button offers to pause. Any other value
        // shows the start label in white on the start background.
        if (state == 1) {
            mTv_Order.setText("暂停\n接单");
            mTv_Order.setTextColor(getResources().getColor(R.color.base_2486d6_color));
            mTv_Order.setBackgroundResource(R.drawable.base_checktask_stop_order);
        } else {
            mTv_Order.setText("开始\n接单");
            mTv_Order.setTextColor(getResources().getColor(R.color.base_ffffff_color));
            mTv_Order.setBackgroundResource(R.drawable.base_checktask_start_order);
        }
    }

    @Override
    public void onTokenInvalid() {
    }

    @Override
    public void notifyMoreFinish(boolean flag) {
        // Guarded because the presenter may call this before initViews has set mLmrv.
        if (mLmrv != null) {
            mLmrv.notifyMoreFinish(flag);
        }
    }

    @Override
    public void showNetWorkErrorView(String msg) {
        // The error panel replaces the whole refresh area, and the message goes into its
        // empty-state text.
        mLlNoNet.setVisibility(View.VISIBLE);
        mSrl.setVisibility(View.GONE);
        mTv_empty.setText(msg);
    }

    @Override
    public void showNormalView() {
        mLlNoNet.setVisibility(View.GONE);
        mSrl.setVisibility(View.VISIBLE);
    }

    @Override
    public void proxyShowProgressDialog() {
        showProgressDialog();
    }

    @Override
    public void showFuelTypeSelectionDialog(List<CheckCarInfoC2B> list, List<String> stringList, String title) {
        // The dialog is built from the records and their label strings, and the record the user
        // taps is handed to the presenter's handleItem_beginCheck.
        new CommonSelectionDialog<CheckCarInfoC2B>().setContent(list, stringList).setTitle(title).show(mContext,
                new CommonSelectionDialog.ItemClickListener<CheckCarInfoC2B>() {
                    @Override
                    public void onClick(CheckCarInfoC2B item) {
                        mPresenter.handleItem_beginCheck(item);
                    }
                });
    }

}
