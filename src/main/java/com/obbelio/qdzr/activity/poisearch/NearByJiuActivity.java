/*
 * Lists the LocationBean results passed in the "key" extra using NearbyStopAdapter, and shows the
 * empty view when there are none.
 */
package com.obbelio.qdzr.activity.poisearch;

import android.widget.ListView;

import com.obbelio.fuelcard.adapter.NearbyStopAdapter;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.LocationBean;

import java.util.ArrayList;

/**
 * 附近停车场/加油站列表：PoiAroundSearchActivity 以 "key" 传入的搜索结果，可拨打电话、导航
 */
public class NearByJiuActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        setContentLayout(R.layout.activity_nearby_jiu);
        titleText.setText("附近列表");
        // An extra that is not an ArrayList would throw ClassCastException here.
        ArrayList<LocationBean> locationBeans =
                (ArrayList<LocationBean>) getIntent().getSerializableExtra("key");
        if (locationBeans == null) {
            // A missing extra becomes an empty list, so the adapter gets a non-null list and the
            // empty view appears.
            locationBeans = new ArrayList<LocationBean>();
        }
        ListView listView = (ListView) findViewById(R.id.lv_nearby_jiu);
        listView.setEmptyView(findViewById(R.id.tv_nearby_empty));
        listView.setAdapter(new NearbyStopAdapter(this, locationBeans));
    }
}
