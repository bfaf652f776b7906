/*
 * Binds ViolationBean items into the shared item_unviolation row, filling the act, area, date,
 * points and money fields.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.ViolationBean;

import java.util.List;

public class ViolationAdapter extends BaseListAdapter{
	public ViolationAdapter(Context context, List<? extends Object> items) {
		super(context, items);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null==convertView){
			// Recycled rows are reused, and all five fields are overwritten on each bind.
			convertView = inflate(R.layout.item_unviolation);
			}
		TextView act = findView(convertView, R.id.tv_unbiolation_info);		
		TextView area = findView(convertView, R.id.tv_unbiolation_address);
		TextView date = findView(convertView, R.id.tv_unbiolation_time);
		TextView fen = findView(convertView, R.id.tv_itemweizhang_fen);
		TextView money = findView(convertView, R.id.tv_itemweizhang_money);
		
		act.setText(((ViolationBean)getItems2().get(position)).getAct());
		area.setText(((ViolationBean)getItems2().get(position)).getArea());
		// Every "T" becomes two spaces, so text of the form dateT10:25:40 shows the date and time
		// two spaces apart.
		date.setText(((ViolationBean)getItems2().get(position)).getDate().replaceAll("T", "  "));		
		// Appending "" passes text to setText, so an int is never read as a string resource id.
		fen.setText(((ViolationBean)getItems2().get(position)).getFen()+"");
		money.setText(((ViolationBean)getItems2().get(position)).getMoney()+"");
		return convertView;
	}

}
