/*
 * Shows a pull-to-refresh, auto-loading list of orders whose adapter and requests belong to
 * OrderHallPresenter, plus a header button that opens a filter popup. Business type and seller
 * come from the launching intent in initViews, and every list request, filtered or not, passes
 * them to the presenter. A reload runs on each resume and each swipe. Network results come back
 * through onResult and onError, which stop both loading indicators before the presenter handles
 * the data and calls back into this view. Picking an entry in the selection dialog tags it with
 * the business type and hands it to the presenter to start a check.
 */
package wba.checktask.b2b.orderhall;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import wba.checktask.b2b.R;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.widget.LoadMoreRecyclerView;
import wba.youxinpai.chake.library.widget.WrapContentLinearLayoutManager;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.dialog.CommonSelectionDialog;

public class OrderHallActivity extends BaseActivity implements View.OnClickListener, IOrderHallView {

    /**
     * Business type value that switches the title text and the filter popup's field labels.
     */
    public static final  String BUSINESS_SHANGQI = "SHANGQI";
    public static final String BUSINESS_SELLER = "SELLER";
    private LoadMoreRecyclerView mLmrv;

    private SwipeRefreshLayout mSrl;
    private LinearLayout mLlNoNet;
    private TextView mTv_empty;
    private TextView mBtn_find;
    private PopupWindow mPopWindow;
    private View mV_mask;
    private ConstraintLayout pop_ll_root;
    private OrderHallPresenter mPresenter;
    /**
     * Default business type, kept when the intent's business_type extra is empty or absent.
     */
    private String businessType = "B2B";
    /**
     * Stays null unless the intent carries a non-empty C2B extra, and is passed as it stands on
     * every list request.
     */
    private String businessSeller;


    @Override
    public void initPresenter() {
        mPresenter = new OrderHallPresenter(mContext, this, businessType);
    }

    @Override
    public void initViews() {
        // Only non-empty extras replace the defaults, so an empty string behaves like a missing
        // key.
        String businessTypeBundle = getIntent().getExtras().getString("business_type");
        String businessSellerBundle = getIntent().getExtras().getString("C2B");
        if (!TextUtils.isEmpty(businessTypeBundle)) {
            businessType = businessTypeBundle;
        }
        if (!TextUtils.isEmpty(businessSellerBundle)) {
            businessSeller = businessSellerBundle;
        }
        initView();
        hideProgress();
        setBackClick();
        initRecyclerView();
    }


    private void setTitle() {
        TextView base_headtop_tv = (TextView) findViewById(R.id.base_headtop_tv);
        // Only the SHANGQI type gets the fixed title; any other value, including the default B2B,
        // uses the resource string.
        if (BUSINESS_SHANGQI.equals(businessType)) {
            base_headtop_tv.setText("大众检测");
        } else {
            base_headtop_tv.setText(getString(R.string.order_hall_title));
        }
    }

    /*
     取消loading效果
     */
    private void hideProgress() {
        LinearLayout cp = (LinearLayout) findViewById(R.id.cp);
        cp.setVisibility(View.GONE);
    }

    /*
    返回按钮点击事件
     */
    private void setBackClick() {
        ImageView base_headback_btn = (ImageView) findViewById(R.id.base_headback_btn);
        base_headback_btn.setOnClickListener(this);
    }

    /*
     初始化控件
     */
    private void initView() {
        mSrl = (SwipeRefreshLayout) findViewById(R.id.srl);
        mLlNoNet = (LinearLayout) findViewById(R.id.llNoNet);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
        mBtn_find = (TextView) findViewById(R.id.base_headnext_btn);
        mBtn_find.setOnClickListener(this);
        mBtn_find.setVisibility(View.VISIBLE);
        mBtn_find.setText("查询");
        mV_mask = findViewById(R.id.v_mask);
        pop_ll_root = (ConstraintLayout) findViewById(R.id.pop_ll_root);

    }

    /*
     初始化recycleview
     */
    private void initRecyclerView() {
        mLmrv = (LoadMoreRecyclerView) findViewById(R.id.lmrv);
        mLmrv.setHasFixedSize(true);
        mLmrv.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mLmrv.setAutoLoadMoreEnable(true);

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
    public void showFuelTypeSelectionDialog(List<CheckCarInfoC2B> data, List<String> nickName, String selected) {
        CommonSelectionDialog<CheckCarInfoC2B> dialog = new CommonSelectionDialog<>();
        // The selected string is shown as the dialog title and is not used to preselect an item.
        dialog.setContent(data, nickName).setTitle(selected).show(mContext, new CommonSelectionDialog.ItemClickListener<CheckCarInfoC2B>() {
            @Override
            public void onClick(CheckCarInfoC2B item) {
                // The tapped item is tagged with this screen's business type before the presenter
                // starts the check with it.
                item.setBusiness_type(businessType);
                mPresenter.handleItem_beginCheck(item);
            }
        });
    }

    @Override
    public void initData() {
        //设置标题
        setTitle();
        //数据
        mLmrv.setAdapter(mPresenter.gotAdapter());
        // Each automatic load-more shows the progress dialog, which onResult, onError or
        // onComplete later dismiss.
        mLmrv.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                showProgressDialog();
                mPresenter.loadMoreStorePendingList(businessType, businessSeller);
            }
        });

        //下拉刷新
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderHallList();
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.checktask_pendingtask_b2b_order_hall_activity;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the unfiltered list from an empty adapter every time the screen comes back to
        // the foreground.
        getOrderHallList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_headback_btn) {//返回按钮
            finish();
        } else if (id == R.id.base_headnext_btn) {//查询按钮
            // The header button toggles the popup: a second tap dismisses it, and the dismiss
            // listener then restores the label and hides the mask.
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            } else {
                showPopUpWindow();
            }
        }
    }

    @Override
    public void onTokenInvalid() {

    }

    //请求订单数据
    public void getOrderHallList() {
        // The adapter is cleared before the network check, so with no connection the list stays
        // empty instead of keeping old rows.
        mPresenter.gotAdapter().clear();
        if (!checkNet()) {
            return;
        }
        // Re-enables load-more, which the presenter can switch off through notifyMoreFinish,
        // before asking for the list with three empty filters.
        notifyMoreFinish(true);
        showProgressDialog();
        mPresenter.getOrderHallList("", "", "", businessType, businessSeller);
    }


    @Override
    public void onResult(Object result, int method) {
        // Both indicators are stopped first for every method id, so they end even when the
        // presenter's handling does not touch them.
        mSrl.setRefreshing(false);
        dismissProgressDialog();
        mPresenter.proxyOnResult(result, method);
    }

    @Override
    public void onError(String error, int method) {
        mSrl.setRefreshing(false);
        dismissProgressDialog();
        mPresenter.proxyOnError(error, method);
    }

    @Override
    public void onComplete() {
        mSrl.setRefreshing(false);
        dismissProgressDialog();
    }

    /*
    通知加载是否完成
     */
    @Override
    public void notifyMoreFinish(boolean enable) {
        // Guards against calls that arrive before initRecyclerView has assigned the list; such
        // calls are dropped.
        if (mLmrv != null) {
            mLmrv.notifyMoreFinish(enable);
        }
    }

    @Override
    public void showNetWorkErrorView(String errorMsg) {
        // Swaps the list area for the no-network layout and puts the message in its text view;
        // showNormalView reverses both visibility changes.
        mLlNoNet.setVisibility(View.VISIBLE);
        mSrl.setVisibility(View.GONE);
        mTv_empty.setText(errorMsg);
    }

    private void showPopUpWindow() {
        if (mBtn_find != null) {
            mBtn_find.setText("收起");
        }
        View popUpView = LayoutInflater.from(this).inflate(R.layout.checktask_pendingtask_b2b_order_hall_filter_pop, null);
        // A new popup and layout are built on every open, so typed filters are not kept from one
        // opening to the next.
        mPopWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // Runs on any dismissal: the header toggle, an outside touch, or a search tap.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mBtn_find != null) {
                    mBtn_find.setText("查询");
                }
                if (mV_mask != null) {
                    mV_mask.setVisibility(View.GONE);
                }
            }
        });
        EditText et_vin = popUpView.findViewById(R.id.pop_et_vin);
        EditText et_address = popUpView.findViewById(R.id.pop_et_address);
        EditText pop_et_plate_number = popUpView.findViewById(R.id.pop_et_plate_number);
        TextView clearButton = popUpView.findViewById(R.id.pop_btn_clear);
        TextView searchButton = popUpView.findViewById(R.id.pop_btn_search);
        // For SHANGQI the second and third fields only get new labels and a hint, and their values
        // still go to the presenter in the address and plate-number positions.
        if (BUSINESS_SHANGQI.equals(businessType)) {
            TextView pop_tv_plate_number_title = popUpView.findViewById(R.id.pop_tv_plate_number_title);
            TextView pop_tv_address_title = popUpView.findViewById(R.id.pop_tv_address_title);
            pop_tv_plate_number_title.setText("场地名称");
            pop_tv_address_title.setText("检测地址");
            pop_et_plate_number.setHint("场地名称(支持模糊搜索)");
        }
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_vin.setText("");
                et_address.setText("");
                pop_et_plate_number.setText("");
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vin = et_vin.getText().toString();
                String address = et_address.getText().toString();
                String plate_number = pop_et_plate_number.getText().toString();
                // The popup closes before the input is checked, so an empty search also dismisses
                // it and only shows a toast.
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                boolean hasCondition = !TextUtils.isEmpty(vin) || !TextUtils.isEmpty(address) || !TextUtils.isEmpty(plate_number);
                if (hasCondition) {
                    // Unlike getOrderHallList, a filtered request does not clear the adapter,
                    // check the network, re-enable load-more or show the progress dialog here.
                    mPresenter.getOrderHallList(vin, address, plate_number, businessType, businessSeller);
                } else {
                    ToastUtils.showShort("请输入查询条件");
                }
            }
        });
        // Anchors the popup below the header view, then darkens the page with the mask until the
        // popup is dismissed.
        mPopWindow.showAsDropDown(mHeaderView);
        if (mV_mask != null) {
            mV_mask.setBackgroundColor(mContext.getResources().getColor(R.color.base_70000000_color));
            mV_mask.setVisibility(View.VISIBLE);
        }
    }
}
