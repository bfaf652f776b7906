/*
 * Renders each car model row in a list by filling a reused or newly inflated item view with the
 * model's name, year and displacement, using the inflate and findView helpers of BaseListAdapter.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.ChildCarBean;

import java.util.List;

public class CarModelAdapter extends BaseListAdapter {

	public CarModelAdapter(Context context, List<? extends Object> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_third_child);
		}
		TextView modeName = (TextView) findView(convertView, R.id.tv_third_child_name);
		TextView tvLitre = (TextView) findView(convertView, R.id.tv_third_disp);
		TextView tvCarYear = (TextView) findView(convertView, R.id.tv_third_year);
		// Every item is cast to ChildCarBean, so the list passed to the constructor must hold only
		// that type.
		modeName.setText(((ChildCarBean) getItems().get(position)).getName());
		tvCarYear.setText("年款: " + ((ChildCarBean) getItems().get(position)).getYear());
		tvLitre.setText("排量: " + ((ChildCarBean) getItems().get(position)).getDisplacement());
		return convertView;
	}

}
