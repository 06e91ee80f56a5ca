/*
 * Lets the user pick a car brand, then a series of that brand, then a model, loading each list in
 * turn through the presenter and showing it as a list with group header rows. initData asks for
 * brands, a brand click asks for its series, and a series click asks for its models. Each reply
 * comes back through onResult, which sorts the rows, inserts headers and binds an adapter. The
 * chosen brand and series names and ids are kept in fields so that a later model click or compare
 * request can put all of them into its result. Tapping one model returns it to the caller with
 * RESULT_OK, while selecting several in compare mode opens a compare screen whose OK result is
 * passed straight back.
 */
package wba.youxinpai.checkauto.honor.carmodel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.Base64;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.carcheck.view.SideBar;
import wba.youxinpai.checkauto.honor.carmodel.adapter.MyB2BAdapter;
import wba.youxinpai.checkauto.honor.carmodel.adapter.MyModelB2BAdapter;
import wba.youxinpai.checkauto.honor.carmodel.adapter.SideBarB2BAdapter;
import wba.youxinpai.checkauto.honor.carmodel.bean.CarBrandAllBean;
import wba.youxinpai.checkauto.honor.carmodel.bean.CarModeAllBean;
import wba.youxinpai.checkauto.honor.carmodel.bean.CarSeriesAllBean;
import wba.youxinpai.checkauto.honor.carmodel.presenter.CarModelSelectB2BPresenter;
import wba.youxinpai.checkauto.honor.carmodel.view.ICarModelSelectB2BView;
import wba.youxinpai.checkauto.honor.common.R;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class B2BCarModelSelectAct extends BaseActivity implements View.OnClickListener, ICarModelSelectB2BView {
    private static final String TAG = "B2BCarModelSelectAct";

    private ImageView mModel_headback_iv;//返回
    private TextView mModel_headtop_tv;//标题
    private TextView mModel_error_tv;//添加车型

    private LinearLayout mLin_index;//右侧字母索引

    private LinearLayout mLin_carseries;//车系
    private ListView mLv_carseries;
    private ListView mLv_carbrand;//品牌
    private SideBar mSidrbar;//A－>Z
    private MyB2BAdapter demioAdapter;//车系
    private SideBarB2BAdapter brandAdapter;//品牌
    /**
     * Grouped series rows, maker headers included, so positions match the series ListView.
     */
    private ArrayList<CarSeriesAllBean.CarSeriesBean> seriesLists;
    /**
     * Grouped brand rows, letter headers included, so positions match the brand ListView and the
     * side bar jump targets.
     */
    private ArrayList<CarBrandAllBean.CarBrandBean> brandLists;


    private LinearLayout mLin_carmodel;//车型
    private ListView mLv_carType;
    private MyModelB2BAdapter typeAdapter;
    /**
     * Grouped model rows, year headers included; the compare button reads the adapter's selection
     * map using these same positions.
     */
    private ArrayList<CarModeAllBean.CarModeBean> typeLists;
    private TextView mModel_compare_tv;//对比车型
    private TextView mTv_carType_compare;//编辑对比
    /**
     * While true, tapping a model row does not return it; the adapter is in edit mode and the rows
     * are selected for comparison instead.
     */
    private boolean isCompare = false;//对比编辑标记

    private CarModelSelectB2BPresenter mPresenter;

    /**
     * Letters handed to the side bar; touching one scrolls the brand list to the first row with
     * that letter.
     */
    String[] indexStrs = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * brand_name, series_name, brand_id and series_id are set by the brand and series clicks and
     * are read when either result is built.
     */
    private String brand_name;
    private String series_name;
    private int brand_id;
    private int series_id;

    private String modele_name;
    private int modele_id;

    @Override
    public void initPresenter() {
        mPresenter = new CarModelSelectB2BPresenter(this, this);
    }

    @Override
    public void initViews() {
        mModel_headback_iv = findViewById(R.id.model_headback_iv);
        mModel_headtop_tv = findViewById(R.id.model_headtop_tv);
        mModel_headtop_tv.setText("选择车型车系");
        mModel_error_tv = findViewById(R.id.model_error_tv);

        mLv_carbrand = findViewById(R.id.lv_carbrand);
        mLin_index = findViewById(R.id.lin_index);
        mLin_carseries = findViewById(R.id.lin_carseries);
        mLv_carseries = findViewById(R.id.lv_carseries);

        mLin_carmodel = findViewById(R.id.lin_carmodel);
        mLv_carType = findViewById(R.id.lv_carType);
        mModel_compare_tv = findViewById(R.id.model_compare_tv);
        mTv_carType_compare = findViewById(R.id.tv_carType_compare);

        mSidrbar = findViewById(R.id.sidrbar);

        mModel_headback_iv.setOnClickListener(this);
        mModel_error_tv.setOnClickListener(this);
        mModel_compare_tv.setOnClickListener(this);
        mTv_carType_compare.setOnClickListener(this);
    }

    @Override
    public void initData() {
        doBrandList();
    }

    @Override
    public int getResId() {
        return R.layout.base_condition_carmodelselect_activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.model_headback_iv) {
            finish();
        } else if (id == R.id.model_error_tv) {
            // Opens the add-model screen through the ARouter path; nothing is read back from it
            // here.
            ARouter.getInstance().build("/common/b2b_addcarmodel").navigation();
        } else if (id == R.id.model_compare_tv) {
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer stringBuffer_name = new StringBuffer();
            // Walks every model row and collects the id and name of each selected one, each
            // followed by a comma.
            for (int i = 0; i < typeLists.size(); i++) {
                if (MyModelB2BAdapter.getIsSelected().get(i)) {
                    int mode_id = typeLists.get(i).getMode_id();
                    String mode_name = typeLists.get(i).getMode_name();
                    stringBuffer.append(mode_id + ",");
                    stringBuffer_name.append(mode_name + ",");
                }
            }
            // An empty buffer means nothing was selected, so a toast is shown and no screen opens.
            if (stringBuffer.length() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("carname", brand_name + "/" + series_name);
                bundle.putString("branid", brand_id + "");
                bundle.putString("serieid", series_id + "");
                // Drops the trailing comma, for example "12,34," becomes "12,34"; the names are
                // trimmed the same way.
                bundle.putString("producerids", stringBuffer.toString().substring(0, stringBuffer.length() - 1));
                bundle.putString("sbtype_name", stringBuffer_name.toString().substring(0, stringBuffer_name.length() - 1));
                FileUtils.saveCarLog(1, "B2B 选择车型车系-跳转到车型对比\n" + bundle);
                // Starts the compare screen with request code 2; its OK result is forwarded and
                // this screen is closed in onActivityResult.
                ARouter.getInstance().build("/common/b2b_carcompare").with(bundle).navigation(mContext, 2);
                //activity跳转动画
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            } else {
                ToastUtils.showShort("请先选择车型！");
            }

        } else if (id == R.id.tv_carType_compare) {
            // Flips compare mode on each tap; the button label then shows the action the next tap
            // will take.
            if (isCompare) {
                isCompare = false;
            } else {
                isCompare = true;
            }
            // The model adapter exists only after a model list has loaded, so before that the
            // toggle only shows a toast.
            if (typeAdapter != null) {
                if (isCompare) {
                    mTv_carType_compare.setText("取消\n选择");
                    typeAdapter.setEdit(true);
                } else {
                    mTv_carType_compare.setText("对比\n车型");
                    typeAdapter.setEdit(false);
                }
            } else {
                ToastUtils.showShort("没有车型");
            }
        }
    }

    @Override
    public void onResult(Object data, int sourceCode) {
        Log.e("lzn", "onResult" + data + "code" + sourceCode);
        // Every reply closes the progress dialog, including null data, which then leaves all lists
        // as they are.
        dismissProgressDialog();
        if (data == null) {
            return;
        }

        // The branch for code 60002 treats data as the brand list response; any other code in a
        // reply is ignored.
        if (sourceCode == 60002) {
            FileUtils.saveCarLog(1, "选择车型车系--获取车辆品牌列表" + data);
            BaseResponseVo vo = (BaseResponseVo) data;
            if (null != vo && vo.getRes_data() != null && vo.getCode() == 1) {
                ArrayList<CarBrandAllBean.CarBrandBean> brand_list = ((CarBrandAllBean) vo.getRes_data()).getData();
                // Sorting by pinyin keeps brands with the same first letter next to each other,
                // which carBrandChange needs so that each letter gets a single header.
                Collections.sort(brand_list, new Comparator<CarBrandAllBean.CarBrandBean>() {
                    public int compare(CarBrandAllBean.CarBrandBean arg0, CarBrandAllBean.CarBrandBean arg1) {
                        return arg0.getPinyin().compareTo(arg1.getPinyin());
                    }
                });
                brandLists = carBrandChange(brand_list);
                setCarBrandData(brandLists);
            } else {
                ToastUtils.showShort(vo.getMsg());
            }
        } else if (sourceCode == 60003) {
            FileUtils.saveCarLog(2, "选择车型车系--获取车系列表" + data);
            BaseResponseVo vo = (BaseResponseVo) data;
            if (null != vo && vo.getRes_data() != null && vo.getCode() == 1) {
                //车系列表
                ArrayList<CarSeriesAllBean.CarSeriesBean> series_list = ((CarSeriesAllBean) vo.getRes_data()).getData();
                // Ascending maker id, for example ids 7 and 3 give 7 - 3 > 0, so 3 comes first;
                // this keeps each maker's series together for carSeriesChange.
                Collections.sort(series_list, new Comparator<CarSeriesAllBean.CarSeriesBean>() {
                    public int compare(CarSeriesAllBean.CarSeriesBean arg0, CarSeriesAllBean.CarSeriesBean arg1) {
                        return arg0.getMake_id() - arg1.getMake_id();
                    }
                });
                seriesLists = carSeriesChange(series_list);
                setCarSeriesData(seriesLists);
            } else {
                ToastUtils.showShort(vo.getMsg());
            }
        } else if (sourceCode == 60004) {
            FileUtils.saveCarLog(3, "选择车型车系--获取车型列表" + data);
            BaseResponseVo vo = (BaseResponseVo) data;
            if (null != vo && vo.getRes_data() != null && vo.getCode() == 1) {
                //车型列表
                ArrayList<CarModeAllBean.CarModeBean> type_list = ((CarModeAllBean) vo.getRes_data()).getData();
                // Models are not sorted, so year headers follow the order of the reply; a year
                // that appears again after another year gets a second header.
                typeLists = carModeChange(type_list);
                setCarModelData(typeLists);
            } else {
                ToastUtils.showShort(vo.getMsg());
            }
        }
    }

    //品牌列表按首字母加入分组标题
    private ArrayList<CarBrandAllBean.CarBrandBean> carBrandChange(ArrayList<CarBrandAllBean.CarBrandBean> brand_list) {
        ArrayList<CarBrandAllBean.CarBrandBean> alldata = new ArrayList<>();
        String mode_year = brand_list.get(0).getLetter();
        CarBrandAllBean.CarBrandBean headBean = new CarBrandAllBean.CarBrandBean();
        headBean.setLetter(mode_year);
        headBean.setBrand_name(mode_year);
        headBean.setPinyin(mode_year.toLowerCase());
        alldata.add(headBean);
        for (int i = 0; i < brand_list.size(); i++) {
            // The header is created before the loop, so the first brand never triggers a new one;
            // each later change of letter adds a header.
            if (!brand_list.get(i).getLetter().equals(mode_year)) {
                mode_year = brand_list.get(i).getLetter();
                CarBrandAllBean.CarBrandBean headbean = new CarBrandAllBean.CarBrandBean();
                headbean.setLetter(mode_year);
                headbean.setBrand_name(mode_year);
                headbean.setPinyin(mode_year.toLowerCase());
                alldata.add(headbean);
            }
            alldata.add(brand_list.get(i));
        }
        return alldata;
    }

    //车系列表按厂商加入分组标题
    private ArrayList<CarSeriesAllBean.CarSeriesBean> carSeriesChange(ArrayList<CarSeriesAllBean.CarSeriesBean> series_list) {
        ArrayList<CarSeriesAllBean.CarSeriesBean> alldata = new ArrayList<>();
        // The first maker name is read before the loop, so an empty series_list returns no rows.
        if (series_list.isEmpty()) {
            return alldata;
        }
        String series_head_name = series_list.get(0).getMake_name();
        CarSeriesAllBean.CarSeriesBean headBean = new CarSeriesAllBean.CarSeriesBean();
        headBean.setMake_name(series_head_name);
        headBean.setMake_id(series_list.get(0).getMake_id());
        alldata.add(headBean);
        for (int i = 0; i < series_list.size(); i++) {
            if (!series_list.get(i).getMake_name().equals(series_head_name)) {
                series_head_name = series_list.get(i).getMake_name();
                CarSeriesAllBean.CarSeriesBean headbean = new CarSeriesAllBean.CarSeriesBean();
                headbean.setMake_name(series_head_name);
                headbean.setMake_id(series_list.get(i).getMake_id());
                alldata.add(headbean);
            }
            alldata.add(series_list.get(i));
        }
        return alldata;
    }

    //获取选择车型加入年份标题
    private ArrayList<CarModeAllBean.CarModeBean> carModeChange(ArrayList<CarModeAllBean.CarModeBean> type_list) {
        ArrayList<CarModeAllBean.CarModeBean> alldata = new ArrayList<>();
        // The first year is read before the loop, so an empty type_list returns no rows.
        if (type_list.isEmpty()) {
            return alldata;
        }
        String mode_year = type_list.get(0).getMode_year();
        CarModeAllBean.CarModeBean headBean = new CarModeAllBean.CarModeBean();
        headBean.setMode_year(mode_year);
        headBean.setMode_name(mode_year + " 款");
        alldata.add(headBean);
        for (int i = 0; i < type_list.size(); i++) {
            if (!type_list.get(i).getMode_year().equals(mode_year)) {
                mode_year = type_list.get(i).getMode_year();
                CarModeAllBean.CarModeBean headbean = new CarModeAllBean.CarModeBean();
                headbean.setMode_year(mode_year);
                headbean.setMode_name(mode_year + " 款");
                alldata.add(headbean);
            }
            alldata.add(type_list.get(i));
        }
        return alldata;
    }

    /**
     * 车型列表
     */
    private void setCarModelData(ArrayList<CarModeAllBean.CarModeBean> type_list) {
        // A fresh adapter is built for each model list, replacing the one that held the previous
        // series' models and selections.
        typeAdapter = new MyModelB2BAdapter(this, type_list, -1);
        mLv_carType.setAdapter(typeAdapter);
        // The model panel slides in from the left each time a list is bound.
        mLin_carmodel.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.base_condition_push_left_in);
        mLin_carmodel.setAnimation(animation);
        mLv_carType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In compare mode taps belong to selection, and rows with mode id 0, such as the
                // year headers, are ignored.
                if (!isCompare) {
                    final CarModeAllBean.CarModeBean carModeBean = type_list.get(position);
                    if (carModeBean.getMode_id() != 0) {
                        modele_name = carModeBean.getMode_name();
                        modele_id = carModeBean.getMode_id();
                        typeAdapter.setSelectItem(position);
                        typeAdapter.notifyDataSetInvalidated();
                        Intent intent = new Intent();
                        // The caller gets the names joined as brand/series/model and every id as a
                        // string.
                        intent.putExtra("name", brand_name + "/" + series_name + "/" + modele_name);
                        intent.putExtra("brand_id", brand_id + "");
                        intent.putExtra("series_id", series_id + "");
                        intent.putExtra("modele_id", modele_id + "");
                        // Ends this screen at once with the chosen model, so the single-pick path
                        // never reaches the compare screen.
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            }
        });
        // Each new model list starts out of compare mode with both compare buttons hidden,
        // matching the new adapter.
        mTv_carType_compare.setText("对比\n车型");
        mTv_carType_compare.setVisibility(View.GONE);
        mModel_compare_tv.setVisibility(View.GONE);
        isCompare = false;
    }

    /**
     * 品牌列表
     */
    private void setCarBrandData(final ArrayList<CarBrandAllBean.CarBrandBean> brand_list) {
        mSidrbar.setVisibility(View.VISIBLE);
        // Hands the letter table to the side bar before its touch listener is attached.
        mSidrbar.setB(indexStrs);
        brandAdapter = new SideBarB2BAdapter(mContext, brand_list, -1);
        mLv_carbrand.setAdapter(brandAdapter);
        mSidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = brandAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mLv_carbrand.setSelection(position);
                }
            }
        });

        mLv_carbrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CarBrandAllBean.CarBrandBean carBrandBean = brand_list.get(position);
                // Letter headers are skipped by this id check, so only real brands trigger a
                // series request.
                if (carBrandBean.getBrand_id() != 0) {
                    //品牌切换--清空车型列表数据
                    if (typeAdapter != null && typeLists.size() >= 0) {
                        typeLists.clear();
                        typeAdapter.notifyDataSetChanged();
                    }
                    // Marks the tapped brand and redraws the rows before storing its name and id
                    // for the results.
                    brandAdapter.setSelectItem(position);
                    brandAdapter.notifyDataSetInvalidated();
                    brand_name = carBrandBean.getBrand_name();
                    brand_id = carBrandBean.getBrand_id();
                    doSeriesList(brand_id);
                    // Both panels stay hidden until the new series reply arrives, at which point
                    // setCarSeriesData shows the series panel again.
                    mLin_carmodel.setVisibility(View.GONE);
                    mLin_carseries.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 车系列表
     */
    private void setCarSeriesData(final ArrayList<CarSeriesAllBean.CarSeriesBean> series_list) {
        // A new series adapter replaces the old one, so a previous series selection is not carried
        // over.
        demioAdapter = new MyB2BAdapter(this, series_list, -1);
        mLv_carseries.setAdapter(demioAdapter);
        mLin_carseries.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.base_condition_push_left_in);
        mLin_carseries.setAnimation(animation);
        mLv_carseries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CarSeriesAllBean.CarSeriesBean carSeriesBean = series_list.get(position);
                // Maker headers are skipped; a real series stores its name and id and requests its
                // models, whose reply shows the model panel.
                if (carSeriesBean.getSeries_id() != 0) {
                    demioAdapter.setSelectItem(position);
                    demioAdapter.notifyDataSetInvalidated();
                    series_name = carSeriesBean.getSeries_name();
                    series_id = carSeriesBean.getSeries_id();
                    doModelList(series_id);
                }
            }
        });
    }

    @Override
    public void onError(String msg, int sorceCode) {
        Log.e("lzn", "onError" + msg + "code" + sorceCode);
        dismissProgressDialog();
    }

    @Override
    public void onComplete() {
        Log.e("lzn", "onComplete");
    }

    /**
     * 品牌
     */
    @Override
    public void doBrandList() {
        // Every request sends one parameter, reqUrl, which holds the full endpoint address passed
        // through Base64.getBase64.
        Map<String, String> params = new HashMap<>();
        String brandUrl = C.taskUrl.CAR_BRAND_TASK_B2B_URL;
        params.put("reqUrl", Base64.getBase64(brandUrl));
        mPresenter.doBrandList(params);
    }

    /**
     * @param brand_id 品牌id
     */
    @Override
    public void doSeriesList(int brand_id) {
        Map<String, String> params = new HashMap<>();
        // The brand id is appended directly to the series address, for example id 15 gives the
        // base address followed by 15.
        String seriesUrl = C.taskUrl.CAR_SERIES_TASK_B2B_URL + brand_id;
        params.put("reqUrl", Base64.getBase64(seriesUrl));
        mPresenter.doSeriesList(params);
    }


    /**
     * @param series_id 车系id
     */
    @Override
    public void doModelList(int series_id) {
        Map<String, String> params = new HashMap<>();
        // The series id is appended to the model address in the same way, and the reply arrives
        // through onResult.
        String modelUrl = C.taskUrl.CAR_MODEL_TASK_B2B_URL + series_id;
        params.put("reqUrl", Base64.getBase64(modelUrl));
        mPresenter.doModelList(params);
    }

    @Override
    public void onTokenInvalid() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the presenter reference when the screen is destroyed.
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回选择的车品牌系列车型
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
