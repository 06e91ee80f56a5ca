/*
 * Shows a car's violation summary: onCreate reads the serialized ViolationBean "record", the plate
 * "carnum" and "city" from the launch extras, fills the count, total points and total fine lines,
 * and hands the record's list to IllegallyRecordAdapter. When there is no record, or its list is
 * null or empty, the ListView shows the "empty" layout instead of rows.
 */
package wba.violation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import wba.violation.resp.ViolationBean;
import wba.violation.resp.ViolationListBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;

public class IllegallyRecordAct extends BaseActivity implements View.OnClickListener{

    TextView voilation_illegal_carnum_tv;
    TextView voilation_illegal_weiznum_tv;
    TextView voilation_deduct_score_tv;
    TextView voilation_deduct_money_tv;
    ListView voilation_report_lv;
    LinearLayout empty;
    TextView voilation_noorderhint_tv;
    private ViolationBean info;
    /**
     * Stays an empty list when no record is passed, so the adapter then reports zero rows.
     */
    private ArrayList<ViolationListBean> list = new ArrayList<>();



    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.base_headback_btn){
            finish();
        }

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews() {

        voilation_illegal_carnum_tv = (TextView) findViewById(R.id.voilation_illegal_carnum_tv);
        voilation_illegal_weiznum_tv = (TextView) findViewById(R.id.voilation_illegal_weiznum_tv);
        voilation_deduct_score_tv = (TextView) findViewById(R.id.voilation_deduct_score_tv);
        voilation_deduct_money_tv = (TextView) findViewById(R.id.voilation_deduct_money_tv);
        voilation_report_lv = (ListView) findViewById(R.id.voilation_report_lv);
        empty = (LinearLayout) findViewById(R.id.empty);
        voilation_noorderhint_tv = (TextView) findViewById(R.id.voilation_noorderhint_tv);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleTv.setText("违章查询");
        mBackIv.setOnClickListener(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        info = (ViolationBean) extras.getSerializable("record");
        String carnum = extras.getString("carnum");
        String city = extras.getString("city");
        voilation_illegal_carnum_tv.setText(carnum);
        // Without a record only the plate is shown; with count 3, score 6 and fine 200 the lines
        // read "您有3条未处理的违章记录", "共扣6分" and "共罚款200元".
        if (info != null) {
            voilation_illegal_weiznum_tv.setText("您有" + String.valueOf(info.getCount()) + "条未处理的违章记录");
            voilation_deduct_score_tv.setText("共扣" + String.valueOf(info.getScore()) + "分");
            voilation_deduct_money_tv.setText("共罚款" + String.valueOf(info.getFine()) + "元");
            list = info.getList();
        }
        IllegallyRecordAdapter adapter = new IllegallyRecordAdapter(IllegallyRecordAct.this, list, city);
        voilation_report_lv.setAdapter(adapter);
        // setEmptyView swaps in the empty layout whenever the adapter reports zero rows, including
        // when getList returned null.
        voilation_report_lv.setEmptyView(empty);
    }

    @Override
    public int getResId() {
        return R.layout.query_violation_illegallyrecord_act;
    }

    @Override
    public void initData() {

    }
}
