/*
 * Binds a list of Province items to rows that show each province's name, reusing recycled row
 * views.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.Province;

import java.util.List;

/**
 * 省份列表Adapter，每行显示省份名称
 */
public class ProvinceAdapter extends BaseListAdapter {

	public ProvinceAdapter(Context context, List<Province> provinces) {
		super(context, provinces);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when the ListView offers no recycled row.
			convertView = inflate(R.layout.item_province_city_headname);
		}
		TextView provinceName = findView(convertView, R.id.tv_headNameProvince);
		// The cast assumes every item from getItems2 is a Province.
		provinceName.setText(((Province) getItems2().get(position)).getProvince());
		return convertView;
	}

}
