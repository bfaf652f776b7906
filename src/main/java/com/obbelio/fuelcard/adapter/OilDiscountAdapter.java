/*
 * Shows fuel discount options as rows of price and discount, and highlights one of them in blue
 * with white text as the selected row. The selected index lives in selectedPosition, which
 * setSelectedPosition sets, and getView compares every row against it. setSelectedPosition does
 * not notify the list, so the highlight moves only after the caller asks the adapter to redraw.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.OilDiscountBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 加油优惠
 */
public class OilDiscountAdapter extends BaseListAdapter {

	/**
	 * Starts at 0, so the first row is highlighted until a caller sets another index; -1 means no
	 * row is selected.
	 */
	private int selectedPosition;

	public OilDiscountAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflate(R.layout.item_oil);
		}
		LinearLayout ll = findView(view, R.id.item_oil_layout);
		TextView tvOilPrice = findView(view, R.id.item_oilPrice);
		TextView tvOilZhe = findView(view, R.id.item_oilZhe);
		TextView tvOilDiscount = findView(view, R.id.item_oilDiscount);
		OilDiscountBean bean = (OilDiscountBean) getItems().get(i);
		tvOilPrice.setText("¥" + bean.getPrice());
		// The discount is divided by ten and shown to one decimal place, so a value of 95 displays
		// as 9.5.
		float discount = bean.getDiscount() / 10.0f;
		DecimalFormat dis = new DecimalFormat("0.0");
		tvOilDiscount.setText(dis.format(discount)+"");
		// With -1 no row index can match, so the else branch below also paints every row white.
		if (selectedPosition == -1) {
			ll.setBackgroundColor(getResources().getColor(
					R.color.bkg_oil_white));
		}
		if (i == selectedPosition) {
			tvOilPrice.setTextColor(Color.parseColor("#ffffff"));
			tvOilDiscount.setTextColor(Color.parseColor("#ffffff"));
			tvOilZhe.setTextColor(Color.parseColor("#ffffff"));
			ll.setBackgroundColor(getResources().getColor(
					R.color.bkg_oil_blue));
		} else {
			ll.setBackgroundColor(getResources()
					.getColor(R.color.bkg_oil_white));
			tvOilPrice.setTextColor(Color.parseColor("#000000"));
			tvOilDiscount.setTextColor(Color.parseColor("#eb736b"));
			tvOilZhe.setTextColor(Color.parseColor("#000000"));
		}
		return view;
	}

}
