/*
 * Shows and edits a set of phone numbers kept in SharedPreferences: a province's traffic and
 * expressway numbers from the AlarmCall service, plus one picked insurance, rescue and brand
 * company with its phone number. initData sets the layout and calls initViews, which fills the
 * views from preferences and starts network requests that refresh those preferences. Tapping one
 * of four views starts a picker activity with a request code; onActivityResult reads the picked
 * values back, updates the views and preferences, and sets a matching flag on YingJiActivity. The
 * preference keys are the shared state: the callbacks and onActivityResult write them, and
 * initViews reads them on the next open.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.BrandBean;
import com.obbelio.qdzr.bean.InsuranceBean;
import com.obbelio.qdzr.bean.RescueBean;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YingJiSetActivity extends BaseActivity {
    /**
     * Province code used for the AlarmCall request. initViews takes it from the saved
     * "provinceCode" preference or, when that is empty, from the first two characters of
     * AppGlobals.areaCode.
     */
    String provinceCode;
    @InjectView(R.id.change_city)
    TextView changeCity;
    @InjectView(R.id.city_name)
    TextView cityName;
    @InjectView(R.id.tv_baoName)
    TextView tvBaoName;
    @InjectView(R.id.tv_baoXian)
    TextView tvBaoXian;
    @InjectView(R.id.tv_jiuName)
    TextView tvJiuName;
    @InjectView(R.id.tv_jiuYuan)
    TextView tvJiuYuan;
    @InjectView(R.id.tx_pinName)
    TextView txPinName;
    @InjectView(R.id.tv_pinNum)
    TextView tvPinNum;
    @InjectView(R.id.tv_trafficCall)
    TextView tvTrafficCall;
    @InjectView(R.id.expresswayCall)
    TextView expresswayCall;
    /**
     * Filled by the three list requests and only scanned to refresh the saved name and phone for a
     * stored id; no view here shows them.
     */
    private List<InsuranceBean> list = new ArrayList<InsuranceBean>();
    private List<RescueBean> rescueList = new ArrayList<>();
    private List<BrandBean> brandList = new ArrayList<>();

    /**
     * Fetches the calls for one province and, on success, shows and saves ProvinceName,
     * TrafficCall and ExpresswayCall from the response's Data object. optString yields an empty
     * string for a missing field, while a missing Data object throws, and the catch then leaves
     * the views and preferences as they were.
     */
    private void loadAlarmCall(String provinceCode) {
        String url = "http://api.service.example/api/AlarmCall/GetAlarmCallByCode?appKey=YOUR_APP_KEY&provinceCode=" + provinceCode;
        HttpUtil.get(url, new ResponseUtils() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }

            @Override
            public void success(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.getJSONObject("Data");
                    String ProvinceName = data.optString("ProvinceName");
                    String TrafficCall = data.optString("TrafficCall");
                    String ExpresswayCall = data.optString("ExpresswayCall");
                    cityName.setText(ProvinceName + "   ");
                    tvTrafficCall.setText(TrafficCall);
                    tvTrafficCall.setTextColor(Color.parseColor("#f3ae36"));
                    expresswayCall.setText(ExpresswayCall);
                    expresswayCall.setTextColor(Color.parseColor("#f3ae36"));
                    // These are the keys initViews reads at start-up and the city branch of
                    // onActivityResult writes, so the next open shows these values before any
                    // request returns.
                    SharePreferenceUtils.setString(YingJiSetActivity.this, "provinceName", ProvinceName);
                    SharePreferenceUtils.setString(YingJiSetActivity.this, "commonLu", TrafficCall);
                    SharePreferenceUtils.setString(YingJiSetActivity.this, "expressway", ExpresswayCall);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fills the views from saved preferences and starts up to four requests. The three list
     * callbacks write only preferences, so any name or number they refresh reaches the views only
     * the next time this method reads it.
     */
    private void initViews() {
         provinceCode= SharePreferenceUtils.getString(this, "provinceCode", "");
        // An empty saved code means no city has been picked yet. A code derived from the area code
        // here is not saved, so it is derived again on each open until a city is picked.
        if (provinceCode=="") {
            if (AppGlobals.areaCode == null) {
                ToastUtils.showToasts("定位失败...");
            } else {
                // The first two characters serve as the province code; for example, an area code
                // "123456" gives "12".
                provinceCode =  AppGlobals.areaCode.substring(0, 2);

                loadAlarmCall(provinceCode);
            }
        }else {
            loadAlarmCall(provinceCode);
        }
        String baxBanUrl = "http://api.service.example/api/InsuranceCompany/GetInsuranceCompanyList?appKey=YOUR_APP_KEY";
        HttpUtil.get(baxBanUrl, new ResponseUtils() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }

            @Override
            public void success(String response) {
                // Scans the fetched list for the entry whose id matches the saved "baoId" and
                // overwrites the saved name and phone with that entry's current values. A null or
                // empty list skips the loop and leaves the preferences as they were.
                list = JsonUtil.getJsonList(response, InsuranceBean.class, "Data");
                int size = list != null && !list.isEmpty() ? list.size() : 0;
                for (int i = 0; i < size; i++) {
                    InsuranceBean insuranceBean = list.get(i);
                    String Id = insuranceBean.getId();
                    String id = SharePreferenceUtils.getString(YingJiSetActivity.this, "baoId", "");
                    if (id.equals(Id)) {
                        SharePreferenceUtils.setString(YingJiSetActivity.this, "baoName", insuranceBean.getName());
                        SharePreferenceUtils.setString(YingJiSetActivity.this, "baoXian", insuranceBean.getPhoneNumber());
                    }

                }
            }
        });

        String url = "http://api.service.example/api/RescueCompany/GetRescueCompanyList?appKey=YOUR_APP_KEY";
        HttpUtil.get(url, new ResponseUtils() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }

            @Override
            public void success(String response) {
                // Same refresh as the insurance list, keyed by the saved "jiuId" and writing
                // "jiuName" and "jiuYuan".
                rescueList = JsonUtil.getJsonList(response, RescueBean.class, "Data");
                int size = rescueList != null && !rescueList.isEmpty() ? rescueList.size() : 0;
                for (int i = 0; i < size; i++) {
                    RescueBean rescueBean = rescueList.get(i);
                    String Id = rescueBean.getId();
                    String id = SharePreferenceUtils.getString(YingJiSetActivity.this, "jiuId", "");
                    if (id.equals(Id)) {
                        SharePreferenceUtils.setString(YingJiSetActivity.this, "jiuName", rescueBean.getName());
                        SharePreferenceUtils.setString(YingJiSetActivity.this, "jiuYuan", rescueBean.getPhoneNumber());
                    }

                }
            }
        });

        String brandBacnUrl = "http://api.service.example/api/BrandCompany/GetBrandCompanyList?appKey=YOUR_APP_KEY";
        // Same refresh for brand companies, keyed by "ShouId". Unlike the other requests, this one
        // overrides no error handler, so errors go to the default handling in ResponseUtils.
        HttpUtil.get(brandBacnUrl, new ResponseUtils() {

            @Override
            public void success(String response) {
                brandList = JsonUtil.getJsonList(response, BrandBean.class, "Data");
                int size = brandList != null && !brandList.isEmpty() ? brandList.size() : 0;
                for (int i = 0; i < size; i++) {
                    BrandBean brandBean = brandList.get(i);


                    String Id = brandBean.getId();
                    String id = SharePreferenceUtils.getString(YingJiSetActivity.this, "ShouId", "");
                    if (id.equals(Id)) {
                        SharePreferenceUtils.setString(YingJiSetActivity.this, "ShouName", brandBean.getName());
                        SharePreferenceUtils.setString(YingJiSetActivity.this, "ShouNumber", brandBean.getPhoneNumber());
                    }

                }
            }
        });
        txPinName.setText(SharePreferenceUtils.getString(YingJiSetActivity.this, "ShouName", ""));
        // When no number is saved, the default is the placeholder text, and the contains check
        // then keeps the default color; only a saved number gets the highlight color.
        tvPinNum.setText(SharePreferenceUtils.getString(this, "ShouNumber", "添加") + "   ");
        if (!tvPinNum.getText().toString().trim().contains("添加")) {
            tvPinNum.setTextColor(Color.parseColor("#f3ae36"));
        }
        // The insurance and rescue rows below follow the same placeholder-and-highlight rule as
        // the brand row.
        tvBaoName.setText(SharePreferenceUtils.getString(this, "baoName", ""));
        tvBaoXian.setText(SharePreferenceUtils.getString(this, "baoXian", "添加") + "   ");
        if (!tvBaoXian.getText().toString().trim().contains("添加")) {
            tvBaoXian.setTextColor(Color.parseColor("#f3ae36"));
        }
        tvJiuName.setText(SharePreferenceUtils.getString(this, "jiuName", ""));
        tvJiuYuan.setText(SharePreferenceUtils.getString(this, "jiuYuan", "添加") + "   ");
        if (!tvJiuYuan.getText().toString().trim().contains("添加")) {
            tvJiuYuan.setTextColor(Color.parseColor("#f3ae36"));
        }

        // Without a saved province, fall back to the located city name minus its last character
        if (AppGlobals.cityName != null && AppGlobals.cityName != "") {
            cityName.setText(SharePreferenceUtils.getString(this, "provinceName", AppGlobals.cityName.substring(0, AppGlobals.cityName.length() - 1)) + "   ");
        }
        // These two numbers stay empty until loadAlarmCall or a city pick has saved them.
        tvTrafficCall.setText(SharePreferenceUtils.getString(YingJiSetActivity.this, "commonLu", ""));
        expresswayCall.setText(SharePreferenceUtils.getString(YingJiSetActivity.this, "expressway", ""));
    }


    @Override
    protected void initData() {
        // initViews writes to the view fields, so the layout is set first.
        setContentLayout(R.layout.activity_ying_ji_set);
        titleText.setText("应急电话设置");
        initViews();
    }

    @OnClick({R.id.tv_baoXian, R.id.tv_jiuYuan, R.id.change_city, R.id.tv_pinNum})
    public void onClick(View view) {
        Intent intent = new Intent();
        int baoJiu = 0;
        switch (view.getId()) {
            case R.id.tv_baoXian:
                intent.setClass(YingJiSetActivity.this, JiuYuanCompanyActivity.class);
                baoJiu = 3;
                break;
            case R.id.tv_jiuYuan:
                intent.setClass(YingJiSetActivity.this, JiuYuanCompanyActivity.class);
                baoJiu = 4;
                break;
            case R.id.change_city:
                intent.setClass(YingJiSetActivity.this, YingJiCityActivity.class);
                startActivityForResult(intent, 2);
                return;
            case R.id.tv_pinNum:
                intent.setClass(YingJiSetActivity.this, SelectBrandActivity.class);
                startActivityForResult(intent, 5);
                return;
            default:
                return;
        }
        intent.putExtra("baoJiu", baoJiu);
        startActivityForResult(intent, baoJiu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {

            // The picker returns a serialized InsuranceBean under "baoxian". Branch 4 reads a
            // RescueBean under "jiuyuan", while branches 2 and 5 read plain string extras.
            InsuranceBean insuranceBean = (InsuranceBean) data.getSerializableExtra("baoxian");
            String id = insuranceBean.getId();
            String name = insuranceBean.getName();
            String phoneNumber = insuranceBean.getPhoneNumber();
            tvBaoName.setText(name);
            tvBaoXian.setText(phoneNumber + "   ");
            tvBaoXian.setTextColor(getResources().getColor(R.color.btn_yellow_normal));
            SharePreferenceUtils.setString(YingJiSetActivity.this, "baoId", id);
            SharePreferenceUtils.setString(YingJiSetActivity.this, "baoXian", phoneNumber);
            SharePreferenceUtils.setString(YingJiSetActivity.this, "baoName", name);
            YingJiActivity.insuranceSet=true;
            SharePreferenceUtils.setBoolean(this,"isBaoXian",true);
        }
        if (requestCode == 4 && resultCode == RESULT_OK) {
            RescueBean rescueBeanBean = (RescueBean) data.getSerializableExtra("jiuyuan");
            String id = rescueBeanBean.getId();
            String name = rescueBeanBean.getName();
            String phoneNumber = rescueBeanBean.getPhoneNumber();
            tvJiuName.setText(name);
            tvJiuYuan.setText(phoneNumber + "   ");
            tvJiuYuan.setTextColor(Color.parseColor("#f3ae36"));
            SharePreferenceUtils.setString(YingJiSetActivity.this, "jiuId", id);
            SharePreferenceUtils.setString(YingJiSetActivity.this, "jiuName", name);
            SharePreferenceUtils.setString(YingJiSetActivity.this, "jiuYuan", phoneNumber);
            YingJiActivity.rescueSet=true;
            SharePreferenceUtils.setBoolean(this,"isJiuyuan",true);

        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String provinceCode1 = data.getStringExtra("provinceCode");
            String ProvinceName = data.getStringExtra("ProvinceName");
            String TrafficCall = data.getStringExtra("TrafficCall");
            String ExpresswayCall = data.getStringExtra("ExpresswayCall");
            cityName.setText(ProvinceName + "   ");
            tvTrafficCall.setText(TrafficCall);
            expresswayCall.setText(ExpresswayCall);
            tvTrafficCall.setTextColor(Color.parseColor("#f3ae36"));
            expresswayCall.setTextColor(Color.parseColor("#f3ae36"));
            SharePreferenceUtils.setString(this, "provinceName", ProvinceName);
            SharePreferenceUtils.setString(this, "commonLu", TrafficCall);
            SharePreferenceUtils.setString(this, "expressway", ExpresswayCall);
            // Saving provinceCode here makes initViews use the picked province, not the area-code
            // fallback, on later opens.
            SharePreferenceUtils.setString(this, "provinceCode", provinceCode1);
            YingJiActivity.accidentSet=true;
            SharePreferenceUtils.setBoolean(this,"isShigu",true);
        }

        if (requestCode == 5 && resultCode == RESULT_OK) {

            String Id = data.getStringExtra("Id");
            String Name = data.getStringExtra("Name");
            String PhoneNumber = data.getStringExtra("PhoneNumber");
            txPinName.setText(Name);
            tvPinNum.setText(PhoneNumber + "   ");
            tvPinNum.setTextColor(Color.parseColor("#f3ae36"));
            SharePreferenceUtils.setString(this, "ShouId", Id);
            SharePreferenceUtils.setString(this, "ShouName", Name);
            SharePreferenceUtils.setString(this, "ShouNumber", PhoneNumber);
            YingJiActivity.afterSalesSet=true;
            SharePreferenceUtils.setBoolean(this,"isShouhou",true);
        }

    }
}
