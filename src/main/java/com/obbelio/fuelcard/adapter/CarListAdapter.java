/*
 * Shows a car list of CarInfoBean items, each row with a name, a logo image and a letter header. A
 * row's section is the character code of the first char of its sort letters. A header is shown
 * only on the first row whose uppercased first letter matches that code, which assumes the items
 * are already ordered by sort letters.
 */
package com.obbelio.fuelcard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.CarInfoBean;
import com.obbelio.qdzr.utils.ImageLoaderUtils;

import java.util.List;

/*
 *车辆适配器 
 */
public class CarListAdapter extends BaseListAdapter implements SectionIndexer {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Every item must be a CarInfoBean, or this cast throws.
		CarInfoBean car = (CarInfoBean) this.getItems2().get(position);
		if (null == convertView) {
			convertView = inflate(R.layout.item_carlist);
		}
		TextView tv = this.findView(convertView, R.id.tv_carName);
		tv.setText(car.getName());
		ImageView car_logo = this.findView(convertView, R.id.item_car_logo);
		// The stored image URL is appended to "http:". The same mipmap serves as both the loading
		// image and the error image.
		ImageLoaderUtils.showImage(car_logo, "http:" + car.getImageUrl(), R.mipmap.car_select_icon_1,
				R.mipmap.car_select_icon_1);

		TextView brand_catalog = this.findView(convertView, R.id.tv_selectBrand_catalog);

		// For sort letters "B", the section is 66, the char code of 'B'.
		int section = getSectionForPosition(position);

		// the first item of each letter group shows the catalog header
		if (position == getPositionForSection(section)) {
			brand_catalog.setVisibility(View.VISIBLE);
			brand_catalog.setText(car.getSortLetters());

		} else {
			brand_catalog.setVisibility(View.GONE);
		}

		return convertView;
	}

	public CarListAdapter(Context context, List<? extends Object> items) {
		super(context, items);

	}

	@SuppressLint("DefaultLocale")
	@Override
	public int getPositionForSection(int section) {
		// Linear scan on each call, so each getView does O(n) work. Items "A","A","B" give section
		// 66 position 2, so row 2 shows the "B" header and row 1 does not. An empty sort string
		// throws at charAt(0).
		for (int i = 0; i < getCount(); i++) {
			String sortStr = ((CarInfoBean) getItems2().get(i)).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// -1 means no row starts with that letter.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return ((CarInfoBean)getItems2().get(position)).getSortLetters().charAt(0);

	}

	@Override
	public Object[] getSections() {
		// No section labels are offered.
		return null;
	}

}
