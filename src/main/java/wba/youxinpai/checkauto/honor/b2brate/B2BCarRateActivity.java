/*
 * Shows the rating options for one car and lets the user pick and save a rating. initData loads
 * the car's stored record from the local database, then asks the presenter for the option list.
 * onResult fills the adapter and pre-selects the stored rating. Each tap in the adapter writes the
 * chosen rating to the database at once. Saving re-reads that record, starts an upload, and
 * returns the module key to the caller.
 */
package wba.youxinpai.checkauto.honor.b2brate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import wba.youxinpai.chake.library.utils.BarUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.b2brate.adapter.B2BCarRateAdapter;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class B2BCarRateActivity extends BaseActivity<BaseView, B2BCarRatePresenter> implements BaseView,
        View.OnClickListener {
    private RecyclerView mRvCarRate;
    private ImageView back_btn;
    private TextView title_tv;
    private TextView right_btn;
    B2BCarRateAdapter mAdapter;
    /**
     * Stays -1 until initData reads the "information_id" extra; -1 is also what getIntExtra
     * returns when that extra is missing.
     */
    private int informationId = -1;

    CarInformationBean mCarInformationBean;

    @Override
    public void initViews() {
        BarUtils.setColor(this, getResources().getColor(R.color.white_ffffff), 0);
        back_btn = findViewById(R.id.back_btn);
        title_tv = findViewById(R.id.title_tv);
        right_btn = findViewById(R.id.right_btn);
        right_btn.setText("保存");
        title_tv.setText("车辆评级");
        // Clears any left, top, right and bottom drawables the shared title layout may carry, so
        // only the text shows.
        title_tv.setCompoundDrawables(null, null, null, null);
        mRvCarRate = findViewById(R.id.rv_car_rate);

        LinearLayoutManager mManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvCarRate.setLayoutManager(mManager);
        mAdapter = new B2BCarRateAdapter();
        mRvCarRate.setAdapter(mAdapter);

    }

    @Override
    public void initListener() {
        back_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new B2BCarRatePresenter(this, this);
    }

    @Override
    public void initData() {
        // Order matters here: the adapter needs the car record before any row can be tapped, and
        // the request uses that record's task id.
        informationId = getIntent().getIntExtra("information_id", -1);
        mCarInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        mAdapter.setCarInformationBean(mCarInformationBean);
        ArrayMap<String, String> params = new ArrayMap<>();
        // Concatenating with "" turns the task id into the String the map expects.
        params.put("task_id", "" + mCarInformationBean.getTask_id());
        showProgressDialog();
        mPresenter.loadRateData(params);

    }

    @Override
    public int getResId() {
        return R.layout.condition_car_rate_activity;
    }


    /**
     * Only result code 60022 is handled, the code loadRateData uses; other results only close the
     * dialog.
     */
    @Override
    public void onResult(Object result, int taskId) {
        dismissProgressDialog();
        BaseResponseVo baseResponseVo = (BaseResponseVo) result;
        if (taskId == 60022) {
            List<CarRateData> datas = (List<CarRateData>) baseResponseVo.getRes_data();
            mAdapter.setNewData(datas);
            // Pre-selects the first option whose level equals the stored rating; with no stored
            // rating nothing is selected and the adapter keeps -1.
            if (!TextUtils.isEmpty(mCarInformationBean.getCar_rating())) {
                for (int i = 0; i < datas.size(); i++) {
                    if (mCarInformationBean.getCar_rating().equals(datas.get(i).level)) {
                        mAdapter.setSelectedPos(i);
                        break;
                    }
                }
            }

        }
    }

    @Override
    public void onError(String msg, int taskId) {
        dismissProgressDialog();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onTokenInvalid() {
        
    }

    @Override
    public void onComplete() {
       
    }

    /**
     * The back button finishes without a result; the right button saves and returns a result.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            // Saving is blocked while no row is selected (-1).
            if (mAdapter != null) {
                if (mAdapter.getSelectedPos() == -1) {
                    ToastUtils.showShort("请选择车辆评级");
                    return;
                }
            }
            // Re-reads the record because the adapter's row clicks wrote car_rating to the
            // database, so the copy loaded in initData may hold an older rating.
            mCarInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
            Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(B2BCarRateActivity.this, mCarInformationBean, "CLPJ");
            Intent result = new Intent();
            result.putExtra("module_key", "CLPJ");
            setResult(RESULT_OK, result);
            finish();
        }
    }


}
