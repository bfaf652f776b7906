/*
 * Feeds a two-level list of provinces and their cities, taking groups from the list given to
 * BaseExpandableListAdapter2 and children from each Province's getChildCarList. Group rows show
 * the province name and child rows the city name, and each inflates its layout only when no view
 * is recycled.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.CityBean;
import com.obbelio.qdzr.bean.Province;

import java.util.List;

public class ProvinceCityAdapter extends
		BaseExpandableListAdapter2 {

	public ProvinceCityAdapter(List<Province> groups, Context context) {
		super(groups, context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// getChild and getChildrenCount read the same child list, so childPosition ranges from 0
		// to that list's size minus one.
		return ((Province) getGroups().get(groupPosition)).getChildCarList()
				.get(childPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_head_second_child);
		}
		// Elements of the child list must be CityBean instances for this cast.
		CityBean city = (CityBean) getChild(groupPosition, childPosition);
		TextView cityName = (TextView) findView(convertView, R.id.tv_city_child_name);
		cityName.setText(city.getCity_Name());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((Province) getGroups().get(groupPosition)).getChildCarList()
				.size();
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_province_city_headname);
		}
		TextView provinceName = (TextView) findView(convertView, R.id.tv_headNameProvince);
		provinceName.setText(((Province) getGroup(groupPosition)).getProvince());
		return convertView;
	}

}
