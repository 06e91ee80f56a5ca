/*
 * Takes a plate number and a city, checks both, sends them to QueryViolationPresenter, and opens
 * IllegallyRecordAct with the returned ViolationBean when the reply succeeds. The city comes
 * either from the launching Intent or from CarStoreAct through startActivityForResult, and
 * readCity handles both. The progress dialog shown before each request is dismissed by onResult,
 * onError or onComplete, whichever comes.
 */
package wba.violation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import wba.violation.presenter.QueryViolationPresenter;
import wba.violation.resp.ViolationBean;
import wba.violation.view.IQueryViolationView;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * 违章查询：输入车牌号、选择城市后查询，有结果时打开违章记录页
 */
public class QueryViolationAct extends BaseActivity<IQueryViolationView, QueryViolationPresenter>
        implements IQueryViolationView, View.OnClickListener {

    /** 与 QueryViolationPresenter.doQueryViolation 的请求码一致 */
    private static final int TASK_QUERY_VIOLATION = 20000;
    /**
     * Checked in onActivityResult so that other results are ignored.
     */
    private static final int REQUEST_CITY = 1;

    /**
     * Looked up in initViews; readCity and doQueryViolation use them, so initViews must have run
     * before either.
     */
    EditText query_violation_carnum_et;
    TextView query_violation_city_tv;
    Button query_violation_query_btn;

    /**
     * -1 means no id was given; the query checks mCityName rather than these, so they can still be
     * -1 when an Intent carries a name without ids.
     */
    private int mCityId = -1;
    private int mProId = -1;
    private String mCityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleTv.setText("违章查询");
        mBackIv.setOnClickListener(this);
        // A caller can preselect a city by putting the same extras the picker returns on the
        // launching Intent.
        readCity(getIntent());
    }

    @Override
    public int getResId() {
        return R.layout.query_violation_act;
    }

    @Override
    public void initPresenter() {
        mPresenter = new QueryViolationPresenter(this, this);
    }

    @Override
    public void initViews() {
        query_violation_carnum_et = (EditText) findViewById(R.id.query_violation_carnum_et);
        query_violation_city_tv = (TextView) findViewById(R.id.query_violation_city_tv);
        query_violation_query_btn = (Button) findViewById(R.id.query_violation_query_btn);
        query_violation_city_tv.setOnClickListener(this);
        query_violation_query_btn.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.base_headback_btn) {
            finish();
        } else if (i == R.id.query_violation_city_tv) {
            Intent intent = new Intent(this, CarStoreAct.class);
            intent.putExtra("city", 1);
            startActivityForResult(intent, REQUEST_CITY);
        } else if (i == R.id.query_violation_query_btn) {
            doQueryViolation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier city in place.
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK) {
            readCity(data);
        }
    }

    /** 城市列表返回的城市 */
    private void readCity(Intent data) {
        // The "cityname" extra is the signal that a city was passed; an Intent carrying only ids
        // changes nothing.
        if (data == null || !data.hasExtra("cityname")) {
            return;
        }
        mCityId = data.getIntExtra("cityid", -1);
        mProId = data.getIntExtra("proid", -1);
        mCityName = data.getStringExtra("cityname");
        query_violation_city_tv.setText(mCityName);
    }

    @Override
    public void doQueryViolation() {
        // Trimmed and upper-cased, so " a12345 " is sent as "A12345"; onResult normalizes the
        // field the same way for the next screen.
        String carnum = query_violation_carnum_et.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(carnum)) {
            ToastUtils.showShort("请输入车牌号");
            return;
        }
        if (TextUtils.isEmpty(mCityName)) {
            ToastUtils.showShort("请选择查询城市");
            return;
        }
        // The city is sent both as ids and as a name.
        Map<String, Object> params = new HashMap<>();
        params.put("carnum", carnum);
        params.put("cityid", mCityId);
        params.put("proid", mProId);
        params.put("cityname", mCityName);
        // Every presenter callback below dismisses this dialog, so it comes down whether the
        // request succeeds, fails or only completes.
        showProgressDialog();
        mPresenter.doQueryViolation(params);
    }

    @Override
    public void onResult(Object data, int type) {
        dismissProgressDialog();
        // A result for any other request code only closes the dialog.
        if (type != TASK_QUERY_VIOLATION) {
            return;
        }
        // For this code, data must be a BaseResponseVo whose res_data is a ViolationBean.
        BaseResponseVo vo = (BaseResponseVo) data;
        if (vo.isSuccess()) {
            Intent intent = new Intent(this, IllegallyRecordAct.class);
            intent.putExtra("record", (ViolationBean) vo.getRes_data());
            intent.putExtra("carnum", query_violation_carnum_et.getText().toString().trim().toUpperCase());
            intent.putExtra("city", mCityName);
            startActivity(intent);
        } else {
            // The server's message is shown as is, and the screen stays open.
            ToastUtils.showShort(vo.getMsg());
        }
    }

    @Override
    public void onError(String error, int type) {
        // The type is not checked, so a failure of any request closes the dialog and shows the
        // error text.
        dismissProgressDialog();
        ToastUtils.showShort(error);
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    @Override
    public void onTokenInvalid() {

    }
}
