/*
 * Shows a list of insurance companies (type 3) or rescue companies (type 4), picked by the int
 * extra "baoJiu". The list JSON comes from RegulationCache under "baoXian" or "jiuYuan" when
 * present, otherwise from an HTTP call whose body is then cached; pull-to-refresh always goes to
 * the network. Tapping an item hands the chosen bean back to the calling activity with setResult
 * and finishes.
 */
package com.obbelio.qdzr.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.InsuranceRescueAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.InsuranceBean;
import com.obbelio.qdzr.bean.RescueBean;
import com.obbelio.qdzr.dao.RegulationCache;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class JiuYuanCompanyActivity extends BaseActivity {

    /**
     * Replaced with a new adapter each time a load yields a non-empty list.
     */
    private InsuranceRescueAdapter adapter;
    @InjectView(R.id.lv_jiuBao)
    ListView lvJiuBao;
    @InjectView(R.id.baojiu_swipe)
    SwipeRefreshLayout baojiuSwipe;

    private List<InsuranceBean> insuranceList = new ArrayList<>();
    private List<RescueBean> rescueList = new ArrayList<>();

    /**
     * Values other than 3 or 4 load nothing, since loadByType and fetchCompanies test only those
     * two.
     */
    private int companyType;

    private void showInsuranceList(String json,int type) {
         insuranceList = JsonUtil.getJsonList(json, InsuranceBean.class, "Data");
         // An empty or null parse result leaves whatever adapter the list already had.
         if (insuranceList != null && !insuranceList.isEmpty()) {
            adapter = new InsuranceRescueAdapter(getActivity(), insuranceList,type);
            lvJiuBao.setAdapter(adapter);
            // Type 3 makes the click listener cast items to InsuranceBean.
            lvJiuBao.setOnItemClickListener(new CompanyItemClickListener(3));
        }

    }

    private void loadByType(int type) {
        if (type==3) {
            titleText.setText("保险公司");
            // A cached body is preferred; the network is used only when the cache has no entry for
            // the key.
            if (RegulationCache.getInstance(appContext).findByType("baoXian") != null) {
                showInsuranceList(RegulationCache.getInstance(appContext).findByType("baoXian").getData(),type);
            } else {
                fetchCompanies(type);
            }
        }
        if (type==4) {
            titleText.setText("救援公司");
            if (RegulationCache.getInstance(appContext).findByType("jiuYuan") != null){
                showRescueList(RegulationCache.getInstance(appContext).findByType("jiuYuan").getData(),type);
            } else {
                fetchCompanies(type);
            }
        }
    }

    private void showRescueList(String json,int type) {
        rescueList = JsonUtil.getJsonList(json, RescueBean.class, "Data");
        if (rescueList != null && !rescueList.isEmpty()) {
            adapter = new InsuranceRescueAdapter(getActivity(), rescueList,type);
            lvJiuBao.setAdapter(adapter);
            lvJiuBao.setOnItemClickListener(new CompanyItemClickListener(4));
        }
    }

    /**
     * The raw body is saved to the cache once it parses to a non-empty list, so a pull-to-refresh
     * overwrites the cached copy that loadByType reads next time.
     */
    private void fetchCompanies(final int type) {
        if (type==3) {
            HttpUtil.get("http://api.example/api/InsuranceCompany/GetInsuranceCompanyList?appKey=YOUR_APP_KEY", new ResponseUtils() {
                @Override
                public void success(String body) {
                    // The spinner is stopped before parsing, so it stops even when the body yields
                    // no items.
                    baojiuSwipe.setRefreshing(false);
                    showInsuranceList(body,type);
                    if (insuranceList != null && !insuranceList.isEmpty()) {
                        // Because saving depends on the parsed list, a response that yields no
                        // items never overwrites a good cached copy.
                        RegulationCache.getInstance(appContext).saveData("baoXian",body);
                    }

                }

            });
        }

        if (type==4) {
            HttpUtil.get("http://api.example/api/RescueCompany/GetRescueCompanyList?appKey=YOUR_APP_KEY", new ResponseUtils() {
                @Override
                public void success(String body) {
                    baojiuSwipe.setRefreshing(false);
                    showRescueList(body,type);
                    if (rescueList != null && !rescueList.isEmpty()) {
                        RegulationCache.getInstance(appContext).saveData("jiuYuan",body);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_jiu_yuan_company);
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the key is absent, which loadByType treats as an unknown type.
        companyType = extras.getInt("baoJiu");
        SwipeRefreshLayout.OnRefreshListener onRefreshListener=
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        baojiuSwipe.setRefreshing(true);
                        // Calls fetchCompanies directly, skipping the cache check in loadByType.
                        fetchCompanies(companyType);
                    }
                };
        baojiuSwipe.setOnRefreshListener(onRefreshListener);
        baojiuSwipe.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner starts at offset 0 and settles at 30 px from the top.
        baojiuSwipe.setProgressViewOffset(false, 0, 30);
        // Runs after the refresh listener is set, so a pull during the first load already triggers
        // a fetch.
        loadByType(companyType);
    }
    public class CompanyItemClickListener implements AdapterView.OnItemClickListener{
        /**
         * Set at construction; decides which bean class the tapped item is cast to.
         */
        private int type;

        public CompanyItemClickListener(int type) {
            this.type = type;
        }

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            Intent intent=new Intent();
            if (type==3) {
                InsuranceBean baoxian = (InsuranceBean) parent.getAdapter().getItem(position);
                // The static flag on YingJiActivity stays set after this activity finishes.
                YingJiActivity.insuranceDirect=true;
                intent.setClass(JiuYuanCompanyActivity.this,YingJiActivity.class);
                intent.putExtra("baoxian",baoxian);
                // The intent goes back to the caller through setResult, so its component starts
                // nothing; the caller reads the "baoxian" extra.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
            if (type==4) {
                RescueBean jiuyuan = (RescueBean) parent.getAdapter().getItem(position);
                YingJiActivity.rescueDirect=true;
                intent.setClass(JiuYuanCompanyActivity.this,YingJiActivity.class);
                intent.setClass(JiuYuanCompanyActivity.this, YingJiSetActivity.class);
                // The rescue choice travels under the "jiuyuan" extra.
                intent.putExtra("jiuyuan",jiuyuan);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }


    }
}
