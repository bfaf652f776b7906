/*
 * Acts as a city picker for CarWuActivity. initialize asks UserInfoPresenter to load the cities
 * and shows the global current city. The presenter is expected to call back showCityList with
 * JSON, which fills the list. Tapping a row or the current-city label puts the city name under
 * "cName" in the result with RESULT_OK and finishes.
 */
package com.obbelio.qdzr.activity.carwu;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.CarWuCityAdapter;
import com.obbelio.qdzr.base.BasePresenter;
import com.obbelio.qdzr.base.MVPBaseActivity;
import com.obbelio.qdzr.bean.CarWuCityBean;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.presenter.UserInfoPresenter;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.contract.CarWuCityView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarWuCityActivity extends MVPBaseActivity implements CarWuCityView {

    @InjectView(R.id.id_recyclerview)
    RecyclerView mRecycleView;
    @InjectView(R.id.tv_carwuCity)
    TextView tvCity;
    private List<CarWuCityBean> cities = new ArrayList<>();
    /**
     * loadData is called on this instance; createPresenter returns a second, separate instance
     * built by initViews.
     */
    UserInfoPresenter presenter = new UserInfoPresenter(this);

    protected UserInfoPresenter initViews() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected void initialize() {

        setContentLayout(R.layout.activity_carwu_city);
        titleText.setText(R.string.selectCity);
        presenter.loadData();
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // With no global city, the label stays blank and gets no click listener, so only a list
        // row can make a choice.
        if (TextUtils.isEmpty(AppGlobals.city)){
            tvCity.setText("");
        }else {
            tvCity.setText(AppGlobals.city);
            tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // This path returns only "cName", not the "cId" that list rows add.
                    intent.putExtra("cName", AppGlobals.city);
                    intent.setClass(CarWuCityActivity.this, CarWuActivity.class);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return initViews();
    }

    @Override
    public void showCityList(String json) {
        // The field is reassigned here, and the click listener reads it, so positions match the
        // list given to the adapter.
        cities = JsonUtil.getJsonList(json, CarWuCityBean.class, "Data");
        BaseQuickAdapter<CarWuCityBean, BaseViewHolder> adapter;
        adapter = new CarWuCityAdapter(R.layout.item_carwu_city, cities);
        adapter.openLoadAnimation();
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("cName", cities.get(position).getCityname());
                // The shown CarWuActivity reads only "cName" from this result.
                intent.putExtra("cId", cities.get(position).getId());
                intent.setClass(CarWuCityActivity.this, CarWuActivity.class);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
