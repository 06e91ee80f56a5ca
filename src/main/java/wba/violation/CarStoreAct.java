/*
 * City-picker screen: a list of all cities from ChakeCityHelper, grouped by letter through
 * AllCitiesAdapter, with a side bar that jumps to a letter, optionally preceded by a "hot cities"
 * heading and grid built from JSON cached in SPUtils. The "city" extra read in onCreate decides
 * what the result Intent is, and each kind of pick (list row, hot city or located city) puts the
 * city id, province id and name into it, calls setResult with RESULT_OK and finishes. loadLocation
 * starts a Baidu location client whose listener writes the found city into text_location, which
 * onClick then turns into a result.
 */
package wba.violation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wba.violation.resp.ChakeCityInfo;
import wba.violation.view.SideBar;
import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.checkauto.honor.base.db.helper.ChakeCityHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.ProvinceHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.ChakeCityBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;

public class CarStoreAct extends BaseActivity implements View.OnClickListener {

    @Override
    public void initPresenter() {

    }

    HashMap<String, ArrayList<ChakeCityInfo>> chakeCities;

    ListView public_allcity_list;
    SideBar sd_sidebar;
    TextView tv_dialog;
    private TextView text_location;

    String[] hotcity = { "北京", "上海", "广州", "深圳", "天津", "成都", "杭州" };
    private AllCitiesAdapter public_allcity_adapter;
    private HashMap<String, Integer> side_Bar;
    /**
     * Mode from the "city" extra, default 1: 1 makes results explicit Intents to
     * QueryViolationAct, 2 makes empty Intents; it is also handed to the adapter as its alter
     * value.
     */
    private int mCity = 1;

    public List<ChakeCityBean> getHotCities() {
        // Reads the cached "hot_cities" JSON array; returns null when nothing is stored or when
        // lenient Gson fails to parse it, and onCreate then adds no hot-city headers.
        String value = SPUtils.getInstance().getString("hot_cities");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            Gson gson = new GsonBuilder().setLenient().create();
            return gson.fromJson(value, new TypeToken<List<ChakeCityBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.text) {
            // Only a real city name is accepted: empty text or the "定位中" placeholder shows a toast
            // instead of returning a result.
            if (text_location.getText().length() > 0 && !text_location.getText().toString().equals("定位中")) {
                // Drops the last character of the located name before the lookup by name, so "北京市"
                // becomes "北京"; the same trimmed name is sent as cityname.
                String city_name = text_location.getText().toString()
                    .substring(0, text_location.getText().toString().length() - 1);
                int city_id = ChakeCityHelper.getInstance().getCity_Id(city_name);
                int proid = ProvinceHelper.getInstance().ProId(city_id);
                Intent intent = null;
                if (mCity == 1) {
                    intent = new Intent(getApplicationContext(), QueryViolationAct.class);
                } else if (mCity == 2) {
                    intent = new Intent();
                }
                intent.putExtra("cityid", city_id);
                intent.putExtra("proid", proid);
                intent.putExtra("cityname", text_location.getText().toString()
                    .substring(0, text_location.getText().toString().length() - 1));
                intent.putExtra("proname", ProvinceHelper.getInstance().getProvinceInfo(proid).getPvc_Name());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, "定位中", Toast.LENGTH_LONG).show();
            }
        } else if (i == R.id.base_headback_btn) {
            finish();
        }

    }

    @Override
    public void initViews() {
        public_allcity_list = (ListView) findViewById(R.id.public_allcity_list);
        sd_sidebar = (SideBar) findViewById(R.id.sd_sidebar);
        tv_dialog = (TextView) findViewById(R.id.tv_dialog);
        // The back button routes to onClick, which finishes without setting a result.
        mBackIv.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleTv.setText("选择城市");
        mCity = getIntent().getIntExtra("city", 1);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<ChakeCityBean> allCities = ChakeCityHelper.getInstance().getAllCities();
        // -1 starts the list with no highlighted row.
        public_allcity_adapter = new AllCitiesAdapter(this, allCities, -1, mCity);
        side_Bar = new HashMap<String, Integer>();
        sd_sidebar.setVisibility(View.VISIBLE);
        sd_sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The letter's char is widened to an int section code; -1 means no city starts
                // with that letter, so the list is left where it is.
                int position = public_allcity_adapter.getPositionForSection(s.charAt(0));

                if (position != -1) {
                    public_allcity_list.setSelection(position);
                }
            }
        });

        sd_sidebar.setTextView(tv_dialog);

        public_allcity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Only moves the highlight; the result itself is sent by the adapter's click
                // handler on the city name.
                public_allcity_adapter.setSelectItem(position);
                public_allcity_adapter.notifyDataSetChanged();
            }
        });

        List<ChakeCityBean> hotCities = getHotCities();
        // Both headers are added only when cached hot cities exist, and before setAdapter further
        // down, which older Android versions require for header views.
        if (hotCities != null && !hotCities.isEmpty()) {

            View allcity_listitme = layoutInflater.inflate(R.layout.query_violation_cartype_list_item, null);
            TextView tv_title = (TextView) allcity_listitme.findViewById(R.id.alpha);
            TextView item_name = (TextView) allcity_listitme.findViewById(R.id.text);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("热门城市");
            tv_title.setTextSize(14);
            item_name.setVisibility(View.GONE);
            // Passing false for isSelectable keeps the heading row from reacting to clicks.
            public_allcity_list.addHeaderView(allcity_listitme, null, false);

            // Inflating with the list as parent and attachToRoot false gives the grid's root list
            // layout params without attaching it twice.
            View hot_gridview = layoutInflater
                .inflate(R.layout.query_violation_public_cityhot_allcity, public_allcity_list, false);

            GridView public_hotcity_list = (GridView) hot_gridview.findViewById(R.id.public_hotcity_list);
            public_allcity_list.addHeaderView(hot_gridview);

            public_hotcity_list.setAdapter(new HotCityGridAdapter(this, hotCities));
            // Hot-city picks use the ids stored in the cached bean instead of database lookups,
            // and put no "proname" extra.
            public_hotcity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                private Intent intent;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HotCityGridAdapter adapter0 = (HotCityGridAdapter) parent.getAdapter();
                    final ChakeCityBean item = adapter0.getItem(position);
                    if (item == null) {
                        return;
                    }

                    final String name = item.getCity_Name();
                    final int id1 = item.getCity_Id();
                    final int pvcId = item.getPvc_Id();
                    if (mCity == 1) {
                        intent = new Intent(getApplicationContext(), QueryViolationAct.class);
                    } else if (mCity == 2) {
                        intent = new Intent();
                    }
                    intent.putExtra("cityid", id1);
                    intent.putExtra("proid", pvcId);
                    intent.putExtra("cityname", name);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
        public_allcity_list.setAdapter(public_allcity_adapter);
    }

    @Override
    public int getResId() {
        return R.layout.query_violation_act_carstore;
    }

    @Override
    public void initData() {

    }

    private LocationClient locationClient = null;

    public void loadLocation() {
        text_location.setText("定位中");
        // 定位当前城市
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(new LocationListenner());
            LocationClientOption option = new LocationClientOption();
            option.setAddrType("all");// 返回的定位结果包含地址信息
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
            // A 2000 ms span makes the client keep reporting until the listener stops it.
            option.setScanSpan(2000);// 设置发起定位请求的间隔时间为2000ms,多长时间定位一次
            locationClient.setLocOption(option);
        }
        locationClient.start();
        locationClient.requestLocation();
    }

    private class LocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // The client is stopped only after a non-empty city arrives; until then each
                // report without a city sets "定位失败" and reporting continues every 2000 ms.
                if (location.getCity() != null && !location.getCity().equals("")) {
                    locationClient.stop();
                    text_location.setText(location.getCity());
                } else {
                    text_location.setText("定位失败");
                }
            } else {
                text_location.setText("定位失败");
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}
