/*
 * Binds UnLodingRegulation items into the item_unviolation row layout, one field per TextView.
 * ViolationAdapter binds ViolationBean items into the same layout.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.UnLodingRegulation;

import java.util.List;

public class RegulationAdapter extends BaseListAdapter {


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			// A recycled row is reused as is, and every field below is overwritten on each bind.
			convertView = inflate(R.layout.item_unviolation);
		}
		TextView reason = findView(convertView, R.id.tv_unbiolation_info);
		TextView location = findView(convertView, R.id.tv_unbiolation_address);
		TextView time = findView(convertView, R.id.tv_unbiolation_time);
		TextView fen = findView(convertView, R.id.tv_itemweizhang_fen);
		TextView money = findView(convertView, R.id.tv_itemweizhang_money);

		reason.setText(((UnLodingRegulation) getItems2().get(position))
				.getReason());
		location.setText(((UnLodingRegulation) getItems2().get(position))
				.getLocation());
		time.setText(((UnLodingRegulation) getItems2().get(position)).getTime()
				.replace(".0", " "));
		fen.setText(((UnLodingRegulation) getItems2().get(position)).getDegree()
				+ "");
		money.setText(((UnLodingRegulation) getItems2().get(position))
				.getCount() + "");
		return convertView;
	}

	public RegulationAdapter(Context context, List<? extends Object> items) {
		super(context, items);

	}

}
