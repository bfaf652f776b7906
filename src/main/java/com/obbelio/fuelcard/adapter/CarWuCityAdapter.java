/*
 * Binds a list of CarWuCityBean items into BaseQuickAdapter rows, showing each item's city name.
 */
package com.obbelio.fuelcard.adapter;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.CarWuCityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarWuCityAdapter extends BaseQuickAdapter<CarWuCityBean, BaseViewHolder> {

    public CarWuCityAdapter(int layoutResId, List<CarWuCityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarWuCityBean item) {
        // BaseQuickAdapter calls this for each row. The layout id passed to the constructor must
        // contain item_tv_carwu_city, since only that text view is filled.
        helper.setText(R.id.item_tv_carwu_city, item.getCityname());
    }
}
