/*
 * Lets the user pick a city from a province-grouped expandable list and returns it as the activity
 * result. initListeners first shows any cached city JSON, then fetches a fresh list whose response
 * is cached and parsed again, replacing the adapter. While parsing, a city whose name appears
 * inside the located city name, with its last character dropped, is remembered so the header row
 * can return it directly. The "carwucity" extra chooses the result form: only the city name
 * addressed to CarWuActivity, or the whole CityBean addressed to AddCarActivity.
 */
package com.obbelio.qdzr.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.carwu.CarWuActivity;
import com.obbelio.fuelcard.adapter.ProvinceCityAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.CityBean;
import com.obbelio.qdzr.bean.Province;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.dao.RegulationCache;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在添加车辆界面选择所在城市
 *
 */

public class CarCityActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {

    /**
     * Rebuilt on every parse; onGroupExpand reads its group count.
     */
    public ProvinceCityAdapter provinceAdapter;// 适配器
    @InjectView(R.id.mListView)
    ExpandableListView mListView;
    @InjectView(R.id.tv_CarCity)// 定位的城市
            TextView tv_CarCity;

    /**
     * Located city minus its last character; parsing matches list entries against it.
     */
    private String cityName;
    /**
     * These three are set during parsing to the last matching city, so a later match overwrites an
     * earlier one; they stay null when nothing matches.
     */
    private String selectedCityName;
    private String selectedCityCode;
    private String selectedCityAbbr;
    /**
     * Non-null when the caller passed "carwucity", which switches list picks to the CarWuActivity
     * result form.
     */
    private String carwuCity;


    /**
     * The raw text is cached under "carcity" before parsing, so the next start shows this response
     * first.
     */
    private void parseCityList(String food) {
        try {
            RegulationCache.getInstance(appContext).saveData("carcity", food);
            JSONObject result = new JSONObject(food);
            List<Province> provincesList = new ArrayList<Province>();
            JSONArray datas = result.getJSONArray("Data");
            for (int i = 0; i < datas.length(); i++) {
                JSONObject data = datas.getJSONObject(i);
                Province item = new Province();
                item.setProvince(data.optString("Province"));
                JSONArray citysArr = data.getJSONArray("Citys");
                List<CityBean> carList = new ArrayList<CityBean>();
                for (int j = 0; j < citysArr.length(); j++) {
                    JSONObject obj = citysArr.getJSONObject(j);
                    CityBean car = new CityBean();
                    car.setCity_Code(obj.optString("City_Code"));
                    car.setCity_Name(obj.optString("City_Name"));
                    car.setAbbr(obj.optString("Abbr"));
                    // A city matches when its name is a substring of cityName, so with a
                    // three-character cityName a two-character city equal to its first two
                    // characters matches; when cityName is null nothing is selected.
                    if (cityName != null && cityName.contains(car.getCity_Name())) {
                        Log.e("TAG", "名字是：" + car.getCity_Name());
                        Log.e("TAG", "城市CODE是：" + car.getCity_Code());
                        Log.e("TAG", "Abbr：" + car.getAbbr());

                        selectedCityName = car.getCity_Name();
                        selectedCityCode = car.getCity_Code();
                        selectedCityAbbr = car.getAbbr();
                    }

                    carList.add(car);
                }
                item.setChildCarList(carList);
                provincesList.add(item);
            }
            // A parse that throws never reaches this line, so the adapter from the previous
            // successful parse stays in place.
            provinceAdapter = new ProvinceCityAdapter(provincesList, this);
            // 为ListView列表设置Adapter
            mListView.setAdapter(provinceAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadCities() {
        // 先加载城市列表，保存数据到数据库
        String url = "http://api.example/api/MemberCenter/Condition/GetCityConditions?appKey=YOUR_APP_KEY";
        HttpUtil.get(url, new ResponseUtils(this) {
            @Override
            public void success(String response) {
                parseCityList(response);
            }
        });
    }

    /**
     * 初始化页面布局
     */
    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_car_city);
        titleText.setText(R.string.selectCity);

        rightText.setVisibility(View.INVISIBLE);

        final LinearLayout ll_cityTop = (LinearLayout) findViewById(R.id.ll_cityTop);
        mListView.setOnGroupExpandListener(this);
        mListView.setOnChildClickListener(this);
        // 去掉默认带的箭头
        mListView.setGroupIndicator(null);

        // 取出当前存储的城市
        String city = AppGlobals.locationCity;
        Intent intent = getIntent();
        carwuCity = intent.getStringExtra("carwucity");
        // Without a located city the header shows nothing and gets no click listener, so only list
        // picks return a result.
        if (TextUtils.isEmpty(city)) {
            tv_CarCity.setText("");
            ll_cityTop.setFocusable(false);
        } else {
            if (carwuCity != null) {
                // 去掉名称的最后一个字
                cityName = city.substring(0, city.length() - 1);
                tv_CarCity.setText(cityName);
                ll_cityTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("cName", selectedCityName);
                        intent.putExtra("cCode", selectedCityCode);
                        intent.putExtra("cAbbr", selectedCityAbbr);
                        intent.setClass(CarCityActivity.this, CarWuActivity.class);
                        // 设置result，携带数据
                        setResult(Activity.RESULT_OK, intent);
                        // 销毁本页面
                        finish();
                    }
                });
            }
            cityName = city.substring(0, city.length() - 1);
            tv_CarCity.setText(cityName);
            // The header returns the city remembered during parsing; its extras are null if no
            // list entry matched.
            ll_cityTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("cName", selectedCityName);
                    intent.putExtra("cCode", selectedCityCode);
                    intent.putExtra("cAbbr", selectedCityAbbr);
                    intent.setClass(CarCityActivity.this, AddCarActivity.class);
                    // 设置result，携带数据
                    setResult(Activity.RESULT_OK, intent);
                    // 销毁本页面
                    finish();
                }
            });
        }
    }

    @Override
    protected void initListeners() {
        // Parsing the cached JSON before the network fetch fills the list without waiting; the
        // fetch's response then replaces it.
        if (RegulationCache.getInstance(appContext).findByType("carcity") != null) {
            parseCityList(RegulationCache.getInstance(appContext).findByType("carcity").getData());
        }
        loadCities();
    }


    /**
     * 在配置完成Adapter之后，使用根据ExpandableListView中的child项来获取获取到所用数据
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The adapter's children are the CityBean objects built in parseCityList, so the cast
        // matches what was stored.
        CityBean city = (CityBean) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);

        Intent intent;

        // For the "carwucity" caller only the name goes back; otherwise the whole serializable
        // CityBean is returned under "city".
        if (carwuCity != null) {
            intent = new Intent();
            intent.putExtra("cName", city.getCity_Name());
            intent.setClass(CarCityActivity.this, CarWuActivity.class);
        } else {
            intent = new Intent();
            intent.putExtra("city", city);
            intent.setClass(CarCityActivity.this, AddCarActivity.class);
        }
        // 设置result，携带数据
        setResult(Activity.RESULT_OK, intent);
        // 销毁本页面
        finish();
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * 保证ExpandableListView中只有一个项目打开
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapsing every other group keeps at most one province open: expanding group 2 of five
        // collapses groups 0, 1, 3 and 4.
        for (int i = 0; i < provinceAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                mListView.collapseGroup(i); // 关闭其他分组
            }
        }
    }

}
