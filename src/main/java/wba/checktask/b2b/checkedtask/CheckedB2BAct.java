/*
 * Shows the completed B2B inspection task list, with loading, paging and row handling delegated to
 * CheckedB2BPresenter. Tapping the title opens a popup of six task categories; the chosen label is
 * mapped to a numeric sourceType that every list request uses. The header button opens a
 * plate-number filter whose keyword is kept in a field and added to request parameters through
 * insertSearchParams. Presenter callbacks land in onResult, onError and onComplete, which stop the
 * refresh spinner and progress dialog before passing data back. initData dereferences mPresenter,
 * so initPresenter must have run before it.
 */
package wba.checktask.b2b.checkedtask;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

import wba.checktask.b2b.R;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.widget.LoadMoreRecyclerView;
import wba.youxinpai.chake.library.widget.WrapContentLinearLayoutManager;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.pop.BasePopView;
import wba.youxinpai.checkauto.honor.base.util.pop.IPopView;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;

/**
 * 已完成
 */
public class CheckedB2BAct extends BaseActivity implements View.OnClickListener, ICheckedB2BView {
    /**
     * Created in initPresenter; it owns the list adapter and handles every load request from this
     * screen.
     */
    public CheckedB2BPresenter mPresenter;//控制器
    /**
     * 数据源类型
     */
    private int sourceType = 200;

    private TextView mTv_title;//标题
    private TextView mTv_reload;//刷新
    private ImageView mIv_back;//返回
    private Button mBtn_find;//查询
    private SwipeRefreshLayout mSrl;
    private LoadMoreRecyclerView mLmrv;
    private LinearLayout mLlNoNet; // 无网络
    private TextView mTv_empty;
    private LinearLayout mCp;

    private CustomDialog mAlterAlertDialog;

    //POP
    private PopupWindow mPopWindow;
    private View mV_mask;

    private BasePopView<String> mPopWindowItem;//item
    /**
     * Order matters: popup positions index this array, and setSourceType compares the title
     * against these entries by index.
     */
    String[] data = new String[]{
      "已完成-全部任务",
      "已完成-到店任务",
      "已完成-现场任务",
      "已完成-新增任务",
      "已完成-复制报告",
      "已完成-接单大厅"
    };

    /**
     * Index into data of the highlighted category; it starts at 0, matching the initial title.
     */
    private int selectPosition;
    private List<String> itemList;

    private RecyclerView condition_detect_recyclerview;
    private CheckedItemB2BAdapter itemAdapter;
    @Override
    public void initPresenter() {
        mPresenter = new CheckedB2BPresenter(mContext, this);
    }

    /** 根据条件查车 */
    private String search_plate_number;
    @Override
    public void initViews() {
        mIv_back = (ImageView) findViewById(R.id.base_headback_btn);
        mTv_title = (TextView) findViewById(R.id.base_headtop_tv);
        // Starting on data[0] makes initData's setSourceType pick 200.
        mTv_title.setText("已完成-全部任务");
        mBtn_find = (Button) findViewById(R.id.base_headnext_btn);
        mBtn_find.setVisibility(View.VISIBLE);
        mBtn_find.setText("查询");
        mSrl = (SwipeRefreshLayout) findViewById(R.id.srl);
        mLmrv = (LoadMoreRecyclerView) findViewById(R.id.lmrv);
        mLlNoNet = (LinearLayout) findViewById(R.id.llNoNet);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
        mTv_reload = (TextView) findViewById(R.id.tv_reload);
        mV_mask=findViewById(R.id.v_mask);
        mCp = (LinearLayout) findViewById(R.id.cp);
        mCp.setVisibility(View.GONE);
        //事件
        mTv_title.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mBtn_find.setOnClickListener(this);


        showNormalView();
        mLmrv.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLmrv.setLayoutManager(linearLayoutManager);
        mLmrv.setAutoLoadMoreEnable(true);
        initPopUpWindow();
    }

    @Override
    public void initData() {
        // The title text is the single source for sourceType, so it is derived here from the label
        // set in initViews.
        setSourceType(mTv_title.getText().toString());
        mLmrv.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                showProgressDialog();
                // Paging reuses the current sourceType, so pages after a category change stay in
                // that category.
                mPresenter.loadMoreCheckedList(sourceType);
            }
        });
        //适配器绑定
        mLmrv.setAdapter(mPresenter.gotAdapter());
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the current category with whatever keyword is stored.
                getCheckedList(sourceType);
            }
        });
    }

    /**
     * Maps a title label to its request code; for "已完成-现场任务" (data[2]) this gives 15. A label
     * matching no entry leaves sourceType unchanged.
     */
    private void setSourceType(String data) {
        if(TextUtils.equals(data,this.data[0])){
            sourceType = 200;
        }else if(TextUtils.equals(data,this.data[1])){
            sourceType = 14;
        }else if(TextUtils.equals(data,this.data[2])){
            sourceType = 15;
        }else if(TextUtils.equals(data,this.data[3])){
            sourceType = 16;
        }else if(TextUtils.equals(data,this.data[4])){
            sourceType = 17;
        }else if(TextUtils.equals(data,this.data[5])){
            sourceType = 23;
        }
    }

    @Override
    public int getResId() {
        return R.layout.checktask_b2b_checked_activity;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every return to the screen; on the first resume it uses the code set
        // in initData.
        getCheckedList(sourceType);
    }
    /**
     * 任务类型的POP
     */
    private void initPopUpWindow() {
        // Fixed-size list view of data, so the popup shows the same six labels in the same order.
        itemList=Arrays.asList(data);
        // selectPosition is passed as the initial highlight; later changes are picked up through
        // convertView.
        mPopWindowItem = new BasePopView<String>(this, selectPosition, itemList,
                                                 new IPopView.OnPopItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Order is needed: position first for highlighting, then the title, then
                // sourceType derived from that title. Choosing position 5 sets "已完成-接单大厅", giving
                // 23 before the fetch.
                selectPosition = position;
                mTv_title.setText(data[position]);
                setSourceType(mTv_title.getText().toString());
                getCheckedList(sourceType);
                //刷新适配器
                mPopWindowItem.notifyDataSetChanged();
            }
        }) {
            @Override
            protected void convertView(BaseViewHolder holder, String bean) {
                holder.setText(R.id.tv_pop_task, bean);
                //  选中项高亮
                if (holder.getLayoutPosition() == CheckedB2BAct.this.selectPosition) {
                    holder.setTextColor(R.id.tv_pop_task, CheckedB2BAct.this.getResources().getColor(R.color.base_2486d6_color));
                } else {
                    holder.setTextColor(R.id.tv_pop_task, CheckedB2BAct.this.getResources().getColor(R.color.base_222222_color));
                }
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.checktask_checked_pop_item_checked_b2b;
            }
        };
        PopupWindow popUpWindow = mPopWindowItem.getPopupWindow();
        // When the popup window is unavailable, no dismiss listener is attached.
        if (popUpWindow == null) return;
        popUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal by any route, including outside touches, goes through dismissPop,
                // which also hides the mask; its isShowing check stops a second dismiss.
                dismissPop();
            }
        });
    }

    /**
     * 关闭切换类型的POP
     */
    @Override
    public void dismissPop() {
        if (null != mPopWindowItem && mPopWindowItem.isShowing()) {
            mPopWindowItem.dismiss();
        }

        if (mV_mask != null) mV_mask.setVisibility(View.GONE);

    }


    @Override
    public void showPop() {
        // Builds the popup if it is absent; otherwise shows it under the title unless it is
        // already showing.
        if (mPopWindowItem == null) {
            initPopUpWindow();
        } else if (!mPopWindowItem.isShowing()) {
            mPopWindowItem.showPopUpWindow(mTv_title);
        }

        if (mV_mask != null) {
            mV_mask.setBackgroundColor(mContext.getResources().getColor(R.color.base_10000000_color));
            mV_mask.setVisibility(View.VISIBLE);
        }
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_headback_btn) {
            finish();
        } else if (id == R.id.base_headnext_btn) {
            // The header button toggles the filter popup: a second tap while it is open closes it.
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            } else {
                showPopUpWindow();
            }
        } else if (id == R.id.base_headtop_tv) {
            showPop();
        } else if (id == R.id.pop_ll_root) {
            dismissPop();
        }
    }

    /**
     * 显示查询
     */
    private void showPopUpWindow() {
        // The button reads "收起" while the filter is open; the dismiss listener restores "查询".
        if (mBtn_find != null) mBtn_find.setText("收起");
        View popView = null;
        popView = LayoutInflater.from(this).inflate(R.layout.checktask_b2b_storependingcheck_filter_pop, null);
        // A fresh window and view are inflated on each opening, so the field is refilled from
        // search_plate_number each time.
        mPopWindow = new PopupWindow(popView,
                                     ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the text field take input, and with outside-touchable a tap outside
        // closes the window and runs the dismiss listener.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mBtn_find != null) mBtn_find.setText("查询");
                if (mV_mask != null) mV_mask.setVisibility(View.GONE);
            }
        });
        ConstraintLayout pop_ll_root = (ConstraintLayout) popView.findViewById(R.id.pop_ll_root);
        TextView pop_tv_platenumber_title = (TextView) popView.findViewById(R.id.pop_tv_platenumber_title);
        final EditText mPop_et_platenumber = (EditText) popView.findViewById(R.id.pop_et_platenumber);
        final TextView mPop_btn_clear = (TextView) popView.findViewById(R.id.pop_btn_clear);
        final TextView mPop_btn_search = (TextView) popView.findViewById(R.id.pop_btn_search);

        // Opening the filter shows the current keyword, which later list requests keep carrying
        // until a new search or 清空 changes it.
        if (!TextUtils.isEmpty(search_plate_number)) {
            mPop_et_platenumber.setText(String.valueOf(search_plate_number));
        }
        mPop_btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop_et_platenumber.setText("");
                // Clearing only resets the stored keyword; the list is not reloaded until the next
                // request, which then omits keywords.
                search_plate_number = "";
            }
        });
        mPop_btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mPop_et_platenumber.getText().toString();
                // The popup closes on every search tap, including an empty one.
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }

                // Empty input keeps the previous keyword and only shows a toast; a non-empty entry
                // replaces it and reloads the current category.
                if (!TextUtils.isEmpty(s)) {
                    search_plate_number = s;
                    getCheckedList(sourceType);
                } else {
                    ToastUtils.showShort("请输入查询条件");
                }
            }
        });

        // The filter drops down below the header view, with the mask shown behind it.
        mPopWindow.showAsDropDown(mHeaderView);

        if (mV_mask != null) {
            mV_mask.setBackgroundColor(mContext.getResources().getColor(R.color.base_70000000_color));
            mV_mask.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 以下所有为：ICheckedB2BView回调
     */
    /** 成功回调 */
    @Override
    public void onResult(Object result, int requestCode) {
        // Each callback stops the spinner and progress dialog before the presenter handles the
        // outcome, so neither stays visible after a response.
        mSrl.setRefreshing(false);
        dismissProgressDialog();
        mPresenter.proxyOnResult(result, requestCode);
    }

    @Override
    public void onError(String errorMsg, int code) {
        mSrl.setRefreshing(false);
        dismissProgressDialog();
        mPresenter.proxyOnError(errorMsg, code);
    }

    @Override
    public void onComplete() {
        mSrl.setRefreshing(false);
        dismissProgressDialog();
    }

    /** 获取检测列表 */
    @Override
    public void getCheckedList(int tabIndex) {
        // Despite the parameter name, callers pass the sourceType code, such as 200 or 14.
        mPresenter.getCheckedList(tabIndex);
    }

    @Override
    public void notifyMoreFinish(boolean enable) {
        // Forwards whether more pages remain so the list can end its load-more state.
        if (mLmrv != null) mLmrv.notifyMoreFinish(enable);
    }


    @Override
    public ArrayMap<String, String> insertSearchParams(ArrayMap<String, String> params) {
        // A null map is replaced with a new one; the keywords entry is added only for a non-empty
        // keyword, so after 清空 no key is sent. With "A123" stored, the map gains keywords=A123.
        if (params == null) params = new ArrayMap<>();
        if (!TextUtils.isEmpty(search_plate_number)) {
            params.put("keywords", search_plate_number);
        }
        return params;
    }


    //无网络页面
    @Override
    public void showNetWorkErrorView(String tips) {
        // Swaps the list for the no-network layout and shows the given tip text in it.
        mLlNoNet.setVisibility(View.VISIBLE);
        mSrl.setVisibility(View.GONE);
        mTv_empty.setText(tips);
    }
    /**
     * 无视频确认弹框
     */
    @Override
    public void showNoVideoConfirmDialog(CheckCarInfoC2B infoBean) {
        // The dialog is not cancelable, so it closes only through 是 or 否; 是 sends requestNoVideo
        // for this task before dismissing.
        mAlterAlertDialog = new CustomDialog.Bulider().createDialog(mContext)
                .setTitle("修改数据提醒")
                .setMessage(getResources().getString(R.string.base_edit_no_video))
                .setCancelable(false)
                .setConfirmbuttonColor(R.color.base_e0142d_color)
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        mPresenter.requestNoVideo(infoBean);
                        mAlterAlertDialog.dismiss();
                    }
                })
                .setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        mAlterAlertDialog.dismiss();
                    }
                })
                .build();
    }

    @Override
    public void onTokenInvalid() {
    }
}
