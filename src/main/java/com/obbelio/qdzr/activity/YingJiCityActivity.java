/*
 * Lets the user choose a province and hands that province's emergency call numbers back to the
 * calling screen. initData builds the screen and fills the list from the cached "yingJiSelectCity"
 * response, or fetches it through loadProvinces, and parseProvinces turns either source into the
 * list. Tapping a province, or the location row, calls loadAlarmCall, which caches its response
 * under "yingJiShiGu" and passes it to returnSelectedCity. returnSelectedCity sets RESULT_OK with
 * an Intent carrying the name, code and both call numbers, then finishes.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.ProvinceAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.Province;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.dao.RegulationCache;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YingJiCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Static, so the code of the last tapped province stays readable after this activity finishes;
     * only onItemClick sets it.
     */
    public static String selectedProvinceCode;
    /**
     * These four fields are filled by returnSelectedCity from the Data object and are then copied
     * into the result Intent.
     */
    String trafficCall;
    String expresswayCall;
    String provinceName;
    String provinceCode;

    private ProvinceAdapter adapter;
    private List<Province> provinces;

    TextView locationText;
    LinearLayout locationLayout;

    @InjectView(R.id.lv_YingJiCarList)
    ListView lvYingJiCarList;
    @InjectView(R.id.city_swipe)
    SwipeRefreshLayout citySwipe;

    /**
     * Builds a new adapter on every call, so each parse, whether from cache or from a refresh,
     * replaces what the list shows. It must run after provinces has been rebuilt.
     */
    private void initViews() {
        adapter = new ProvinceAdapter(getActivity(), provinces);
        lvYingJiCarList.setAdapter(adapter);
        lvYingJiCarList.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The content layout has to be set before the findViewById lookups below.
        setContentLayout(R.layout.activity_ying_ji_city);
        titleText.setText("选择省份");

        locationText = (TextView) findViewById(R.id.tv_LocYingJiCity);
        locationLayout = (LinearLayout) findViewById(R.id.line_loc);

        // Drops the last character of the located city name for display, for example "ABCD"
        // becomes "ABC". This is skipped when the name is empty.
        if(!AppGlobals.locationCity.equals("")) {
            locationText.setText(AppGlobals.locationCity.substring(0, AppGlobals.locationCity.length() - 1));
        }

        SwipeRefreshLayout.OnRefreshListener ol = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always refetches from the server and ignores the cache; both
                // callbacks in loadProvinces stop the spinner.
                citySwipe.setRefreshing(true);
                loadProvinces();
            }
        };
        citySwipe.setOnRefreshListener(ol);
        citySwipe.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Places the refresh spinner between offsets 0 and 30 from the top.
        citySwipe.setProgressViewOffset(false, 0, 30);

        // use the cached province list if present, else load it
        if(RegulationCache.getInstance(appContext).findByType("yingJiSelectCity")!=null){
            parseProvinces(RegulationCache.getInstance(appContext).findByType("yingJiSelectCity").getData());
        }else {
            loadProvinces();
        }

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The first two characters of the location code serve as the province code, for
                // example "123456" gives "12".
                if(AppGlobals.locationCode!=null)
                    loadAlarmCall(AppGlobals.locationCode.substring(0,2));
            }
        });
    }

    private void loadProvinces() {
        HttpUtil.get("http://api.roadhelp.example/api/MemberCenter/Condition/GetCityConditions?appKey=YOUR_APP_KEY", new ResponseUtils(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                citySwipe.setRefreshing(false);
            }

            @Override
            public void success(String response) {
                citySwipe.setRefreshing(false);
                // Saved under the key read in initData, only when it holds a Data array.
                try {
                    // The result is discarded because this call is only a check. A missing Data
                    // array throws and skips the save, but parseProvinces still runs and reports
                    // the failure.
                    new JSONObject(response).getJSONArray("Data");
                    RegulationCache.getInstance(appContext).saveData("yingJiSelectCity", response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                parseProvinces(response);
            }
        });
    }

    /**
     * Values missing from an entry become empty strings through optString. A malformed response or
     * a missing Data array shows the failure toast and skips initViews, so the adapter built
     * earlier stays in place.
     */
    private void parseProvinces(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            provinces = new ArrayList<>();
            JSONArray dataJsonArray = jsonObject.getJSONArray("Data");
            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject object = dataJsonArray.getJSONObject(i);
                Province province = new Province();
                province.setProvince_Code(object.optString("Province_Code"));
                province.setProvince(object.optString("Province"));
                provinces.add(province);

            }
            initViews();
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("加载失败");
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Reads the Province from the adapter at the tapped position rather than from provinces.
        Province item = (Province) parent.getAdapter().getItem(position);
        selectedProvinceCode = item.getProvince_Code();
        loadAlarmCall(selectedProvinceCode);
    }

    private void loadAlarmCall(String selectedProvinceCode) {
        HttpUtil.get("http://api.roadhelp.example/api/AlarmCall/GetAlarmCallByCode?appKey=YOUR_APP_KEY&provinceCode=" + selectedProvinceCode, new ResponseUtils() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
            }

            @Override
            public void success(String response) {
                // The raw response is cached before it is parsed, so it is saved even when it
                // lacks a Data object.
                RegulationCache.getInstance(appContext).saveData("yingJiShiGu", response);
                returnSelectedCity(response);
            }

        });
    }

    /**
     * Needs Data to be a JSON object. If it is not, the exception is only printed and the activity
     * stays open with no result set.
     */
    private void returnSelectedCity(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject dataObject = object.getJSONObject("Data");

            provinceName = dataObject.optString("ProvinceName");
            trafficCall = dataObject.optString("TrafficCall");
            expresswayCall = dataObject.optString("ExpresswayCall");
            provinceCode = dataObject.optString("ProvinceCode");

            Intent intent;
            // YingJiActivity.accidentSet decides which component the result Intent names; both
            // branches carry the same extras.
            if(YingJiActivity.accidentSet==true){
                intent = new Intent(YingJiCityActivity.this,YingJiSetActivity.class);
            }else {
                intent = new Intent(YingJiCityActivity.this,YingJiActivity.class);
            }
            intent.putExtra("provinceCode",provinceCode);
            intent.putExtra("ProvinceName",provinceName);
            intent.putExtra("TrafficCall",trafficCall);
            intent.putExtra("ExpresswayCall",expresswayCall);
            setResult(RESULT_OK, intent);
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
