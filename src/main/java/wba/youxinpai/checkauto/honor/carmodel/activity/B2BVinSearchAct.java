/*
 * Shows the car models matched for a VIN and lets the user narrow them by ticking configuration
 * labels in a grid. The intent extras provide the VIN and the full model list. Ticking a label
 * rebuilds carInfoSelect, the list view's data, and the set of labels that stay clickable. Tapping
 * a model returns its name and ids to the caller. The compare button opens a compare screen with
 * the current models, and an OK result from that screen is passed straight back to the caller.
 */
package wba.youxinpai.checkauto.honor.carmodel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.carmodel.adapter.CarTypeAdapter;
import wba.youxinpai.checkauto.honor.carmodel.bean.VinDiscernResultBean;
import wba.youxinpai.checkauto.honor.carmodel.presenter.IVinSearchB2BPresenter;
import wba.youxinpai.checkauto.honor.carmodel.view.IVinSearchB2BView;
import wba.youxinpai.checkauto.honor.common.R;

public class B2BVinSearchAct extends BaseActivity implements View.OnClickListener, IVinSearchB2BView {
    private final static String TAG = "B2BVinSearchAct";
    private ImageView mVin_iv;
    private TextView mVin_headtop_tv;
    private TextView mVin_compare_tv;
    private ListView mLv_cartype;
    private GridView mGv_peizhi;
    private Boolean[] selected;  //每个checkbox对应的选中状态
    /**
     * Distinct configuration labels in HashSet iteration order, filled once in initData;
     * selected[i] is the tick state of differenceStr[i], so both arrays must stay the same length
     * and order.
     */
    private String[] differenceStr;
    private B2BDifferenceAdpater adpater;
    private CarTypeAdapter carTypeAdapter;
    /**
     * vin
     */
    private String vin;
    /**
     * 筛选后的车款
     */
    public List<VinDiscernResultBean> carInfoSelect = new ArrayList<>();

    /**
     * 获取过来的所有的车款
     */
    private List<VinDiscernResultBean> beanList = new ArrayList<>();

    /**
     * 所有车款的不同配置
     */
    private Set<String> set = new HashSet<>();

    /**
     * 用来返回根据条件筛选出来的不同配置
     */
    private Set<String> set_paichong = new HashSet<>();

    /**
     * 用来装点击的不同配置
     */
    private List<String> listDifSelect = new ArrayList<>();

    @Override
    public void initPresenter() {
        mPresenter = new IVinSearchB2BPresenter(this, this);
    }

    @Override
    public void initViews() {
        mVin_iv = (ImageView) findViewById(R.id.vin_iv);
        mVin_headtop_tv = (TextView) findViewById(R.id.vin_headtop_tv);
        mVin_headtop_tv.setText("选择车型");
        mVin_compare_tv = (TextView) findViewById(R.id.vin_compare_tv);
        mLv_cartype = findViewById(R.id.lv_cartype);
        mGv_peizhi = findViewById(R.id.gv_peizhi);
        mVin_iv.setOnClickListener(this);
        mVin_compare_tv.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // The "vin" and "result_list" extras are read here; beanList stays the full list and is
        // never filtered.
        Bundle bundle = getIntent().getExtras();
        vin = bundle.getString("vin");
        beanList = (List<VinDiscernResultBean>) bundle.getSerializable("result_list");
        // carInfoSelect starts as a copy of beanList, so list positions match it before any filter
        // has run.
        carInfoSelect.addAll(beanList);

        carTypeAdapter = new CarTypeAdapter(mContext);
        carTypeAdapter.setData(beanList);
        mLv_cartype.setAdapter(carTypeAdapter);

        // Each model's diffConfigName is split on commas and every piece goes into the set, so
        // repeats collapse; "ABS,天窗" and "ABS" give two labels.
        for (int i = 0; i < beanList.size(); i++) {
            if (!(TextUtils.isEmpty(beanList.get(i).getDiffConfigName())))
                for (int j = 0; j < beanList.get(i).getDiffConfigName().split(",").length; j++) {
                    set.add(beanList.get(i).getDiffConfigName().split(",")[j]);
                }
        }

        // A Boolean[] starts as all nulls, and setChecked(selected[position]) would fail unboxing
        // null, so every slot is set to false first.
        selected = new Boolean[set.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;   //i为设定的position类型
        }

        differenceStr = new String[set.size()];
        // From here set_paichong and set are the same object, so clearing and refilling
        // set_paichong in the click handler also changes set.
        set_paichong = set;
        set.toArray(differenceStr);

        adpater = new B2BDifferenceAdpater();
        mGv_peizhi.setAdapter(adpater);
        mLv_cartype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The position indexes carInfoSelect, the list the adapter shows after each
                // filter, so the tapped row and the returned model agree.
                int brand_id = 0;
                if (carInfoSelect.get(position).getBrandId() != 0) {
                    brand_id = carInfoSelect.get(position).getBrandId();
                }

                int series_id = 0;
                if (carInfoSelect.get(position).getSeriesId() != 0) {
                    series_id = carInfoSelect.get(position).getSeriesId();
                }

                int modele_id = 0;
                if (carInfoSelect.get(position).getModelId() != 0) {
                    modele_id = carInfoSelect.get(position).getModelId();
                }

                Intent intent = new Intent();
                intent.putExtra("name", carInfoSelect.get(position).getBrandName() + "/" +
                        carInfoSelect.get(position).getSeriesName() + "/" + carInfoSelect.get(position).getModelName());
                intent.putExtra("brand_id", "" + brand_id);
                intent.putExtra("series_id", "" + series_id);
                intent.putExtra("modele_id", "" + modele_id);

                // The result carries "name" as "brand/series/model" and the three ids as decimal
                // strings; the activity closes before the log line is written.
                B2BVinSearchAct.this.setResult(Activity.RESULT_OK, intent);
                B2BVinSearchAct.this.finish();
                FileUtils.saveUploadLog(Config.LogPath, "vin 匹配返回的车型车型车型车型-type "
                        + carInfoSelect.get(position).getBrandName() + "/" +
                        carInfoSelect.get(position).getSeriesName() + "/" + carInfoSelect.get(position).getModelName()
                        + "carBrandID" + carInfoSelect.get(position).getBrandId()
                        + "series_id" + carInfoSelect.get(position).getSeriesId()
                        + "modele_id" + carInfoSelect.get(position).getModelId());
            }
        });

    }

    @Override
    public int getResId() {
        return R.layout.base_condition_vinselect_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(String url, int errorCode) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onTokenInvalid() {
    }

    @Override
    public void onResult(Object result, int requestId) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vin_iv) {//返回
            finish();
        } else if (id == R.id.vin_compare_tv) {//车款比较
            // Brand and series come from the first filtered model, on the assumption that all
            // matched models share them.
            int brand_id = 0;
            if (carInfoSelect.get(0).getBrandId() != 0) {
                brand_id = carInfoSelect.get(0).getBrandId();
            }

            int series_id = 0;
            if (carInfoSelect.get(0).getSeriesId() != 0) {
                series_id = carInfoSelect.get(0).getSeriesId();
            }
            StringBuffer sbId = new StringBuffer();//用来装type
            StringBuffer sbName = new StringBuffer();//用来装name
            // Every filtered model adds its id and name followed by a comma, for example
            // "101,102,"; the substring calls below drop the last comma to give "101,102".
            for (int i = 0; i < carInfoSelect.size(); i++) {
                sbId.append(carInfoSelect.get(i).getModelId() + ",");
                sbName.append(carInfoSelect.get(i).getModelName() + ",");
            }

            Bundle bundle = new Bundle();
            // The car name comes from beanList's first entry, but the ids come from carInfoSelect.
            bundle.putString("carname", beanList.get(0).getBrandName() + "/" + beanList.get(0).getSeriesName());
            bundle.putString("branid", brand_id + "");
            bundle.putString("serieid", series_id + "");
            bundle.putString("producerids", sbId.toString().substring(0, sbId.length() - 1));
            bundle.putString("sbtype_name", sbName.toString().substring(0, sbName.length() - 1));
            bundle.putString("vin", vin);
            bundle.putString("currentList", GsonUtil.GsonString(carInfoSelect));
            // Request code 2 opens the compare screen, and onActivityResult handles what it sends
            // back.
            ARouter.getInstance().build("/common/b2b_carcompare").with(bundle)
                    .navigation(mContext, 2);

            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its request code, is passed unchanged to this activity's caller,
        // which then finishes, so a model chosen on the compare screen reaches the caller as if it
        // were chosen here.
        if (Activity.RESULT_OK == resultCode) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * The grid adapter shows one checkbox per entry of differenceStr, with the tick state from
     * selected and the enabled state from set_paichong.
     */
    class B2BDifferenceAdpater extends BaseAdapter {

        @Override
        public int getCount() {
            return differenceStr.length;
        }

        @Override
        public Object getItem(int arg0) {
            return differenceStr[arg0];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.base_condition_item_grid, null);
                holder = new ViewHolder();
                holder.cb_diff = convertView.findViewById(R.id.cb_diff);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Null or empty labels hide their cell instead of showing a blank checkbox.
            if (differenceStr[position] != null && !(differenceStr[position].equals(""))) {
                holder.cb_diff.setText(differenceStr[position]);
                holder.cb_diff.setChecked(selected[position]);
                holder.cb_diff.setTextColor(mContext.getResources().getColorStateList(R.color.base_condition_checkbox_text_color_selector));

                // Only labels that still occur in some remaining model can be clicked; the others
                // are shown disabled.
                if (set_paichong.contains(differenceStr[position])) {
                    holder.cb_diff.setEnabled(true);
                } else {
                    holder.cb_diff.setEnabled(false);
                }

                final ViewHolder vh = holder;
                holder.cb_diff.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The list is emptied first and refilled below, and carTypeAdapter already
                        // holds this same list object, so setData only has to trigger a redraw.
                        carInfoSelect.clear();   //筛选之前先把carInfoSelect清空在往里面装数
                        if (!(vh.cb_diff.isChecked())) {
                            selected[position] = false;
                            listDifSelect.remove(vh.cb_diff.getText().toString());
                        } else {
                            selected[position] = true;
                            listDifSelect.add(vh.cb_diff.getText().toString());
                        }

                        //没有选中的配置时显示全部车款
                        if (listDifSelect.size() == 0) {
                            carInfoSelect.addAll(beanList);
                        }

                        // A model is kept only when every ticked label matches: with ticks
                        // ["ABS","天窗"], the model "ABS,天窗,GPS" passes at i=1 and is added, while
                        // "ABS,GPS" breaks at i=1 and is skipped.
                        for (int j = 0; j < beanList.size(); j++) {
                            //没有不同配置的车款不可能满足选中的条件
                            if (TextUtils.isEmpty(beanList.get(j).getDiffConfigName())) {
                                continue;
                            }
                            for (int i = 0; i < listDifSelect.size(); i++) {
                                //用contains来模糊的搜索哪些符合条件的车款
                                if (beanList.get(j).getDiffConfigName().contains(listDifSelect.get(i))) {
                                    if (i == (listDifSelect.size() - 1)) {
                                        carInfoSelect.add(beanList.get(j));
                                    }
                                } else {
                                    break;
                                }
                            }
                        }

                        //车款适配器的数据改变
                        carTypeAdapter.setData(carInfoSelect);


                        // The clickable labels are rebuilt from the remaining models, so a label
                        // with no remaining model becomes disabled on redraw.
                        set_paichong.clear();       //清空再添加
                        //根据添加的车款列表排除可以点击的
                        for (int j = 0; j < carInfoSelect.size(); j++) {
                            if (TextUtils.isEmpty(carInfoSelect.get(j).getDiffConfigName())) {
                                continue;
                            }

                            for (int ij = 0; ij < carInfoSelect.get(j).getDiffConfigName()
                                    .split(",").length; ij++) {
                                set_paichong.add(carInfoSelect.get(j).getDiffConfigName()
                                        .split(",")[ij]);
                            }
                        }

                        // The grid redraw applies the new enabled states and the selected array
                        // together.
                        adpater.notifyDataSetChanged();          //gridview的数据通知改变
                    }

                });
            } else {
                holder.cb_diff.setVisibility(View.GONE);
            }


            return convertView;
        }

        private class ViewHolder {
            CheckBox cb_diff;
        }
    }
}
