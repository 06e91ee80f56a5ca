/*
 * A city picker that loads the city list through CityListPresenter and shows it in a six-column
 * indexed grid. initData shows a progress dialog and asks the presenter for cities with an empty
 * parameter map. The presenter answers through the ICityListView callbacks: onResult fills the
 * adapter, and onError or onComplete closes the dialog. Tapping a city returns its id and name to
 * the calling activity as the activity result.
 */
package wba.youxinpai.checkauto.honor.login;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.login.adapter.CityListAdapter;
import wba.youxinpai.checkauto.honor.login.presenter.CityListPresenter;
import wba.youxinpai.checkauto.honor.login.resp.RespCityBean;
import wba.youxinpai.checkauto.honor.login.view.ICityListView;

public class UiCityListAct extends BaseActivity<ICityListView, CityListPresenter> implements ICityListView, View.OnClickListener {
    private IndexableLayout mIndexableLayout;
    private List<RespCityBean> mCityList;
    private CityListAdapter mAdapter;
    private String mSelectCityId;
    private String mSelectCityName;

    @Override
    public void initPresenter() {
        mPresenter = new CityListPresenter(this, this);
    }


    @Override
    public void initViews() {
        mTitleTv.setText("选择城市");
        mIndexableLayout = (IndexableLayout) findViewById(R.id.indexablelayout);
        mIndexableLayout.setLayoutManager(new GridLayoutManager(mContext, 6));
        mIndexableLayout.setCompareMode(1);
        mAdapter = new CityListAdapter(mContext);
        mIndexableLayout.setAdapter(mAdapter);
        mIndexableLayout.setStickyEnable(false);
        mIndexableLayout.setOverlayStyle_Center();
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<RespCityBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, RespCityBean entity) {
                // A negative originalPosition is treated as a header item and only shows a toast
                // with its name and current position.
                if (originalPosition >= 0) {
                    mSelectCityId = entity.getCityid();
                    mSelectCityName = entity.getCityname();

                    Intent intent = new Intent();
                    intent.putExtra("city_id", mSelectCityId);
                    intent.putExtra("city_name", mSelectCityName);
                    // The caller reads the choice from the city_id and city_name extras of this
                    // RESULT_OK intent.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showShort("选中Header:" + entity.getCityname() + "  当前位置:" + currentPosition);
                }
            }
        });

    }

    private List<RespCityBean> initDatas() {
        List<RespCityBean> bannerInfos = new ArrayList<>();
        String[] list = this.getResources().getStringArray(R.array.login_city_array);
        List<String> asList = Arrays.asList(list);
        for (String item : asList) {
            RespCityBean bannerBean = new RespCityBean();
            bannerBean.setCityname(item);
            bannerInfos.add(bannerBean);
        }
        return bannerInfos;
    }


    @Override
    public void initData() {
        // onResult does not close this dialog; only onError and onComplete do.
        showProgressDialog();

        HashMap<String, Object> dataMap = new HashMap<>();
        mPresenter.doTaskGetWeatherCities(dataMap);
    }

    @Override
    public int getResId() {
        return R.layout.login_citylist_act;
    }


    @Override
    public void onResult(Object obj, int tag) {
        // 20001: city list request
        if (tag == 20001) {
            BaseResponseVo respItemBean = (BaseResponseVo) obj;
            mCityList = (List<RespCityBean>) respItemBean.getRes_data();
            mAdapter.setDatas(mCityList);
        }
    }

    @Override
    public void onTokenInvalid() {
        // 不作处理
    }

    @Override
    public void onError(String msg, int tag) {
        dismissProgressDialog();
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }


    @Override
    public void onClick(View v) {
        // The back button's listener is set in initListener. Finishing without setResult hands the
        // caller RESULT_CANCELED.
        if (v.getId() == R.id.base_headback_btn) {
            finish();
        }
    }
}
