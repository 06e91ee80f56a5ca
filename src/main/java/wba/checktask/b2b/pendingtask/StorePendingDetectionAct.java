/*
 * Shows a pull-to-refresh, auto-paging list of store-pending detection tasks and acts as the view
 * for StorePendingDetectionPresenter. The presenter owns the list adapter and runs the requests.
 * This activity starts loads from onResume, swipe refresh, load-more and the filter popup. Every
 * onResult and onError first stops the refresh spinner and progress dialog, then goes back to the
 * presenter. A plate-number or VIN keyword typed in the popup is kept in search_plate_number and
 * handed to the presenter through insertSearchParams.
 */
package wba.checktask.b2b.pendingtask;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import wba.checktask.b2b.R;
import wba.youxinpai.chake.library.widget.LoadMoreRecyclerView;
import wba.youxinpai.chake.library.widget.WrapContentLinearLayoutManager;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.dialog.CommonSelectionDialog;

public class StorePendingDetectionAct extends BaseActivity implements View.OnClickListener,
								IStorePendingDetectionView {
	private ImageView mIv_back;
	private TextView mTv_title;
	private Button mBtn_find;
	private SwipeRefreshLayout mSrl;
	private LoadMoreRecyclerView mLmrv;
	private StorePendingDetectionPresenter mPresenter;
	/**
	 * Keyword last submitted from the filter popup; null or empty means no keyword filter. It
	 * outlives the popup, so the field is pre-filled the next time the popup opens.
	 */
	private String search_plate_number;
	private LinearLayout mLlNoNet;
	private TextView mTv_empty;
	private TextView mTv_reload;
	/**
	 * Dim layer shown while the filter popup is open and hidden again by the popup's dismiss
	 * listener.
	 */
	private View mV_mask;
	private LinearLayout mCp;
	/**
	 * Filter popup currently in use; a new one is built each time it opens, and the header button
	 * uses isShowing to toggle it.
	 */
	private PopupWindow mPopWindow;

	@Override
	public void onTokenInvalid() {

	}

	@Override
	public void initPresenter() {
		mPresenter = new StorePendingDetectionPresenter(mContext, this);
	}

	@Override
	public void initViews() {
		mIv_back = findViewById(R.id.base_headback_btn);
		mTv_title = findViewById(R.id.base_headtop_tv);
		mTv_title.setText("到店待检测");
		//筛选
		mBtn_find = findViewById(R.id.base_headnext_btn);
		mBtn_find.setVisibility(View.VISIBLE);
		mBtn_find.setText("查询");
		
		mSrl = findViewById(R.id.srl);
		mLmrv = findViewById(R.id.lmrv);
		mLlNoNet = findViewById(R.id.llNoNet);
		mTv_empty = findViewById(R.id.tv_empty);
		mTv_reload = findViewById(R.id.tv_reload);
		mV_mask = findViewById(R.id.v_mask);
		mCp = (LinearLayout) findViewById(R.id.cp);
		mCp.setVisibility(View.GONE);
		
		mIv_back.setOnClickListener(this);
		mBtn_find.setOnClickListener(this);
		
		// Starts with the list visible and the no-network panel hidden; showNetWorkErrorView does
		// the reverse.
		showNormalView();
		
		//设置上拉加载更多
		mLmrv.setHasFixedSize(true);
		mLmrv.setLayoutManager(new WrapContentLinearLayoutManager(StorePendingDetectionAct.this, RecyclerView.VERTICAL
				, false));
		// Turns on the load-more callback that initData attaches, which fetches the next page when
		// the list reaches its end.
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
	public void showFuelTypeSelectionDialog(List<CheckCarInfoC2B> list, List<String> name_list,
	                                        String carfuel_type) {
		new CommonSelectionDialog<CheckCarInfoC2B>()
				.setContent(list, name_list)
				.setTitle(carfuel_type)
				.show(mContext, new CommonSelectionDialog.ItemClickListener<CheckCarInfoC2B>() {
					@Override
					public void onClick(CheckCarInfoC2B checkCarInfoC2B) {
						// The chosen entry goes to the presenter, which starts the check for it.
						mPresenter.handleItem_beginCheck(checkCarInfoC2B);
					}
				});
	}

	@Override
	public void initData() {
		//上拉加载
		mLmrv.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The progress dialog opened here is closed in onResult, onError or onComplete.
				showProgressDialog();
				mPresenter.loadMoreStorePendingList();
			}
		});
		// The adapter belongs to the presenter, so initPresenter must have set mPresenter before
		// this runs.
		mLmrv.setAdapter(mPresenter.gotAdapter());
		mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getStorePendingDetectionList();
			}
		});
	}

	@Override
	public int getResId() {
		return R.layout.checktask_pendingtask_b2b_storependingdetection_activity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloads the first page on every resume, so the list is fetched again after returning
		// from any other screen.
		getStorePendingDetectionList();
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.base_headback_btn) {          //后退按钮
			finish();
		} else if (id == R.id.base_headnext_btn) {   //筛选按钮
			// The header button toggles the popup: a tap while it is open dismisses it, otherwise
			// a fresh popup is built and shown.
			if (mPopWindow != null && mPopWindow.isShowing()) {
				mPopWindow.dismiss();
			} else {
				showPopUpWindow();
			}
		}
	}
	
	private void showPopUpWindow() {
		//改状态
		if (mBtn_find != null) {
			mBtn_find.setText("收起");
		}

		//加载弹出框的布局
		View view = LayoutInflater.from(this).inflate(R.layout.checktask_b2b_storependingcheck_filter_pop, null);
		
		mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the EditText take keyboard input. Outside-touchable lets a tap outside
		// close the popup, which runs the dismiss listener that restores the button text and hides
		// the mask.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				//改状态
				if (mBtn_find != null) {
					mBtn_find.setText("查询");
				}
				if (mV_mask != null) {
					mV_mask.setVisibility(View.GONE);
				}
			}
		});
		
		/**控件的初始化*/
		ConstraintLayout pop_ll_root = view.findViewById(R.id.pop_ll_root);
		TextView pop_tv_platenumber_title = view.findViewById(R.id.pop_tv_platenumber_title);
		final EditText mPop_et_platenumber = view.findViewById(R.id.pop_et_platenumber);
		TextView mPop_btn_clear = view.findViewById(R.id.pop_btn_clear);
		TextView mPop_btn_search = view.findViewById(R.id.pop_btn_search);
		
		
		//内容初始化
		if (!TextUtils.isEmpty(search_plate_number)) {
			// Pre-fills the field with the keyword from the last search.
			mPop_et_platenumber.setText(String.valueOf(search_plate_number));
		}
		
		//控件的 初始化 AND 点击事件
		TextView mPop_btn_clear_ref = view.findViewById(R.id.pop_btn_clear);
		final TextView mPop_btn_search_ref = view.findViewById(R.id.pop_btn_search);
		
		mPop_btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPop_et_platenumber.setText("");
				// Clear empties both the field and the stored keyword but does not reload; the
				// list changes only on the next search, refresh or resume.
				search_plate_number = "";
			}
		});
		
		mPop_btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String short_desc = mPop_et_platenumber.getText().toString();
				
				if (mPopWindow != null && mPopWindow.isShowing()) {
					mPopWindow.dismiss();
				}
				
				// The popup is dismissed first, which resets the button and mask. The typed text
				// then becomes the keyword, where an empty string removes the filter, and the list
				// reloads from the first page.
				search_plate_number = short_desc;
				StorePendingDetectionAct.this.getStorePendingDetectionList();
			}
		});
		
		// mHeaderView comes from BaseActivity, so the popup drops down just below the title bar.
		mPopWindow.showAsDropDown(mHeaderView);
		if (mV_mask != null) {
			mV_mask.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public ArrayMap<String, String> insertSearchParams(ArrayMap<String, String> aMap) {
		// A null map is replaced by a new one. "keywords" is added only for a non-empty search,
		// e.g. "AB123" gives keywords=AB123; otherwise the map comes back unchanged.
		if (null == aMap) {
			aMap = new ArrayMap<>();
		}
		//车牌号或vin
		if (!TextUtils.isEmpty(search_plate_number)) {
			aMap.put("keywords", search_plate_number);
		}
		return aMap;
	}
	
	@Override
	public void getStorePendingDetectionList() {
		// The adapter is cleared before the network check, so with no network the list is emptied
		// and no request is made.
		mPresenter.gotAdapter().clear();
		
		if (!checkNet()) {
			return;
		}
		// Resets the list's load-more state before the first-page request is sent.
		notifyMoreFinish(true);
		showProgressDialog();
		
		mPresenter.getStorePendingDetectionList();
		
	}

	@Override
	public void onResult(Object obj, int requestCode) {
		// Each response first stops the swipe spinner and the dialog, whatever its content, then
		// the presenter parses it.
		mSrl.setRefreshing(false);
		dismissProgressDialog();

		//交给Presenter解析数据
		mPresenter.proxyOnResult(obj, requestCode);
	}

	@Override
	public void onError(String msg, int requestCode) {
		mSrl.setRefreshing(false);
		dismissProgressDialog();
		
		mPresenter.proxyOnError(msg, requestCode);
	}

	@Override
	public void onComplete() {
		mSrl.setRefreshing(false);
		dismissProgressDialog();
	}

	@Override
	public void notifyMoreFinish(boolean isBoolen) {
		//通知mLmrv 更新数据
		if (mLmrv != null) {
			mLmrv.notifyMoreFinish(isBoolen);
		}
	}

	@Override
	public void showNetWorkErrorView(String msg) {
		// The no-network panel replaces the list and shows msg; showNormalView switches back.
		mLlNoNet.setVisibility(View.VISIBLE);
		mSrl.setVisibility(View.GONE);
		mTv_empty.setText(msg);
	}
	
}
