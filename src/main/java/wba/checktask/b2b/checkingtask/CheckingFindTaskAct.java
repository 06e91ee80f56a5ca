/*
 * Shows a list of tasks handed to it through the launching intent and lets the user act on one
 * task at a time. initData needs mPresenter, which is set in initPresenter, because it reads the
 * list from the presenter's adapter. If the list is empty, the no-network panel shows instead of
 * the list; otherwise the list is loaded into the adapter. A tap on a row's button reaches
 * onFindTask, which asks the presenter to make a request. onResult and onError close the progress
 * dialog and hand the reply to the presenter's proxy methods, along with the request id.
 */
package wba.checktask.b2b.checkingtask;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Collections;
import java.util.List;

import wba.checktask.b2b.R;
import wba.checktask.bean.CheckingFindTaskBean;
import wba.youxinpai.chake.library.widget.LoadMoreRecyclerView;
import wba.youxinpai.chake.library.widget.WrapContentLinearLayoutManager;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;

public class CheckingFindTaskAct extends BaseActivity implements View.OnClickListener, ICheckingFindTaskView {
  /**
   * Holds the adapter used by initData and by the sort button, so it must be set before either
   * runs.
   */
  public CheckingFindTaskPresenter mPresenter;
  private Button mBtn_find;
  private SwipeRefreshLayout mSwrefresh;
  private ImageView mIv_back;
  private TextView mTv_title;
  private LoadMoreRecyclerView mLmrecyclerview;
  private LinearLayout mLlNoNet;
  private TextView mTv_empty;
  private TextView mTv_reload;

  @Override public void initPresenter() {
    mPresenter = new CheckingFindTaskPresenter(mContext, this);
  }

  @Override public void initViews() {
    mIv_back = findViewById(R.id.base_headback_btn);
    mTv_title = findViewById(R.id.base_headtop_tv);
    mTv_title.setText("找回任务");
    mBtn_find = findViewById(R.id.base_headnext_btn);
    mSwrefresh = findViewById(R.id.swrefresh);
    mLmrecyclerview = findViewById(R.id.lmrecyclerview);
    mLlNoNet = findViewById(R.id.llNoNet);
    mTv_empty = findViewById(R.id.tv_empty);
    mTv_reload = findViewById(R.id.tv_reload);

    mIv_back.setOnClickListener(this);

    mLmrecyclerview.setHasFixedSize(true);
    // The wrap-content manager sizes the list to its rows inside the swipe container.
    WrapContentLinearLayoutManager linearLayoutManager =
        new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mLmrecyclerview.setLayoutManager(linearLayoutManager);
    //不自动加载
    mLmrecyclerview.setAutoLoadMoreEnable(false);
    //不需要下拉刷新
    mSwrefresh.setEnabled(false);
    // The header's right button is used here as a sort button and not for a next step.
    mBtn_find.setVisibility(View.VISIBLE);
    mBtn_find.setText("排序");
    mBtn_find.setOnClickListener(this);
  }

  @Override
  public void initData() {
    Bundle bundle = getIntent().getExtras();
    // The launching intent must carry extras with a CheckingFindTaskBean under "data", and its
    // list must not be null, because size() is called on it.
    CheckingFindTaskBean checkingFindTaskBean = (CheckingFindTaskBean) bundle.getSerializable("data");
    CheckingFindTaskAdapter adapter = mPresenter.getAdapter();
    int size = checkingFindTaskBean.getList().size();
    // An empty list reuses the no-network panel to show a message and returns before the list gets
    // an adapter.
    if (size == 0) {
      showNetWorkErrorView("没有需要找回的数据");
      return;
    }
    showNormalView();
    adapter.setNewData(checkingFindTaskBean.getList());
    mLmrecyclerview.setAdapter(adapter);
    // Only the FIND_TASK type is acted on, and any other type code is ignored.
    adapter.setOnClickTypeListener(new CheckingFindTaskAdapter.OnClickTypeListener() {
      @Override public void onClickType(CheckCarInfo carInfo, int type) {
        if (type == CheckingFindTaskAdapter.FIND_TASK) {
          onFindTask(carInfo);
        }
      }
    });
  }

  @Override
  public int getResId() {
    return R.layout.checktask_checking_findtask_activity;
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.base_headback_btn) {
      finish();
      return;
    }
    if (id == R.id.base_headnext_btn) {
      // 排序：倒置当前列表顺序
      try {
        CheckingFindTaskAdapter adapter = mPresenter.getAdapter();
        if (adapter == null) {
          return;
        }
        List<CheckCarInfo> list = adapter.getList();
        if (list == null) {
          return;
        }
        // The adapter's own list is reversed in place, so a second tap brings back the first
        // order; for example, [A,B,C] becomes [C,B,A] and then [A,B,C] again. notifyDataSetChanged
        // redraws every row.
        Collections.reverse(list);
        adapter.notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override public void proxyShowProgressDialog() {
    showProgressDialog();
  }

  @Override public void proxyDisProgressDialog() {
    dismissProgressDialog();
  }

  @Override
  public void showNetWorkErrorView(String s) {
    // Serves both empty data and errors, and hides the swipe container that holds the list.
    mLlNoNet.setVisibility(View.VISIBLE);
    mSwrefresh.setVisibility(View.GONE);
    mTv_empty.setText(s);
  }

  @Override
  public void showNormalView() {
    mLlNoNet.setVisibility(View.GONE);
    mSwrefresh.setVisibility(View.VISIBLE);
  }

  /**
   * 找回任务
   */
  @Override
  public void onFindTask(CheckCarInfo carInfo) {
    // Closes any open dialog before the presenter starts the request for this task.
    dismissProgressDialog();
    mPresenter.getFindTaskList(carInfo);
  }

  @Override
  public void notifyMoreFinish(boolean isSucess) {
    if (mLmrecyclerview != null) {
      mLmrecyclerview.notifyMoreFinish(isSucess);
    }
  }

  @Override
  public void onResult(Object result, int id) {
    dismissProgressDialog();
    // The presenter tells replies apart by the request id.
    mPresenter.proxyOnResult(result, id);
  }

  @Override
  public void onError(String message, int id) {
    // Stops the refresh spinner even though pull-to-refresh is turned off in initViews.
    mSwrefresh.setRefreshing(false);
    dismissProgressDialog();
    mPresenter.proxyOnError(message, id);
  }

  @Override
  public void onComplete() {
    mSwrefresh.setRefreshing(false);
    dismissProgressDialog();
  }

  @Override
  public void closeActivity() {
    finish();
  }

  @Override
  public void onTokenInvalid() {

  }
}
