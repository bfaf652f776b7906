/*
 * Shows a list of brands sorted by BrandComparator, and returns the tapped brand to the calling
 * screen. On start the list is filled from the cached "selectBrand" JSON when that entry exists,
 * and otherwise from the network. A pull-to-refresh always refetches and re-caches. parseBrands
 * creates the adapter that the side bar's letter handler depends on, so letter touches do nothing
 * until a list has loaded. A click puts the brand's Id, Name and PhoneNumber into a result intent
 * and closes the screen.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.BrandIndexAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.BrandBean;
import com.obbelio.qdzr.dao.RegulationCache;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.view.BrandComparator;
import com.obbelio.qdzr.view.CharacterParser;
import com.obbelio.qdzr.view.SideBar;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择品牌的时候
 */
public class SelectBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

    @InjectView(R.id.lv_brand)
    ListView lvBrand;
    @InjectView(R.id.sidrbar)
    SideBar sidrbar;
    @InjectView(R.id.brand_swipe)
    SwipeRefreshLayout brandSwipe;
    private CharacterParser characterParser;
    /**
     * Stays null until parseBrands succeeds, and is replaced by a new adapter on each successful
     * parse.
     */
    BrandIndexAdapter adapter;

    /**
     * Fetches the brand list from the server. Only the success callback is handled: it stops the
     * refresh spinner, parses the raw JSON, and caches it under "selectBrand" only if it holds a
     * Data array.
     */
    private void loadBrands() {
        HttpUtil
                .get("http://api.example/api/BrandCompany/GetBrandCompanyList?appKey=YOUR_APP_KEY",
                        new ResponseUtils() {

                            @Override
                            public void success(String data) {
                                brandSwipe.setRefreshing(false);
                                parseBrands(data);
                                try {
                                    // The returned array is discarded. The call acts only as a
                                    // check, and a JSONException here jumps past saveData, so a
                                    // response without Data is shown-attempted but never cached.
                                    new JSONObject(data).getJSONArray("Data");
                                    RegulationCache.getInstance(appContext).saveData("selectBrand", data);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
    }

    /**
     * Converts the response's Data array into BrandBean objects, sorts them and rebinds the list.
     * optString turns a missing field into an empty string instead of failing. If the JSON cannot
     * be parsed or has no Data array, the exception is caught before the adapter is touched, so
     * the list keeps whatever it showed before.
     */
    private void parseBrands(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONArray jsonArr = json.getJSONArray("Data");
            List<BrandBean> temp = new ArrayList<>();
            for (int i = 0; i < jsonArr.length(); i++) {
                // The outer json variable is reused to hold each array element in turn.
                json = jsonArr.getJSONObject(i);
                BrandBean brand = new BrandBean();
                brand.setId(json.optString("Id"));
                brand.setName(json.optString("Name"));
                brand.setPhoneNumber(json.optString("PhoneNumber"));
                brand.setCode(json.optString("Code"));
                temp.add(brand);
            }
            // The sort happens before the adapter is built, so the list shows brands in comparator
            // order rather than server order.
            Collections.sort(temp, new BrandComparator());
            adapter = new BrandIndexAdapter(getActivity(), temp);
            lvBrand.setAdapter(adapter);
            lvBrand.setOnItemClickListener(this);
            lvBrand.setTextFilterEnabled(true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        this.setContentLayout(R.layout.activity_select_brand);
        titleText.setText("选择品牌");
        characterParser = new CharacterParser();
        // A cached entry skips the network fetch completely, so fresh data arrives only through
        // pull-to-refresh. findByType is called twice: once to test for the entry and once to read
        // it.
        if (RegulationCache.getInstance(appContext).findByType("selectBrand") != null) {
            parseBrands(RegulationCache.getInstance(appContext).findByType("selectBrand").getData());
        } else {
            loadBrands();
        }
        // Letter touches that arrive before any list has loaded reach onTouchingLetterChanged
        // while adapter is still null, and are ignored there.
        sidrbar.setOnTouchingLetterChangedListener(this);
        swipeMove();
    }

    /**
     * 刷新功能
     */
    private void swipeMove() {
        brandSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                brandSwipe.setRefreshing(true);

                loadBrands();
            }
        });
        brandSwipe.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The spinner travels from 0 to 30 pixels below the top, with no scaling applied to the
        // 30.
        brandSwipe.setProgressViewOffset(false, 0, 30);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The list may not be loaded yet
        if (adapter == null) {
            return;
        }
        // Only the first character of the touched letter string is used. A result of -1 means no
        // section starts with it, and the list then stays where it is.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            lvBrand.setSelection(position);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The brand is read from the parent's adapter at the clicked position rather than from the
        // adapter field.
        BrandBean bean = (BrandBean) parent.getAdapter().getItem(position);
        String PhoneNumber = bean.getPhoneNumber();
        String Name = bean.getName();
        String Id = bean.getId();
        Intent intent;
        // A static flag on YingJiActivity decides which class the intent names. The intent is
        // never started; it only carries the result back through setResult.
        if (YingJiActivity.afterSalesSet == true) {
            intent = new Intent(this, YingJiSetActivity.class);
        } else {
            intent = new Intent(this, YingJiActivity.class);
        }
        intent.putExtra("PhoneNumber", PhoneNumber);
        intent.putExtra("Name", Name);
        intent.putExtra("Id", Id);
        // The caller receives RESULT_OK together with the extras "PhoneNumber", "Name" and "Id".
        setResult(RESULT_OK,intent);
        finish();
    }
}
