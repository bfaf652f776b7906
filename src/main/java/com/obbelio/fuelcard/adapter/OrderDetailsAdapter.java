/*
 * Lists violation order lines, and each row shows the area, the act, the points, the fine, the
 * service fee and a trimmed violation time. Rows use the holder pattern. The first inflate of a
 * row looks up its TextViews once into an OrderViewHolder that is stored as the view's tag, and
 * later reuses of that view read the holder back instead of searching again.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.OrderDetailsBean;

import java.util.List;

/**
 * 订单明细Adapter
 */
public class OrderDetailsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<OrderDetailsBean> orders;

	public OrderDetailsAdapter(Context context, List<OrderDetailsBean> orders) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.orders = orders;
	}

	/**
	 * Only swaps the list reference; the rows change after the caller calls notifyDataSetChanged.
	 */
	public void setOrders(List<OrderDetailsBean> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id does not stay with its order when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder orderViewHolder;
		if (convertView == null) {
			orderViewHolder = new OrderViewHolder();
			convertView = inflater.inflate(R.layout.item_order_details_dingdan,
					null);
			orderViewHolder.roadLabel = (TextView) convertView
					.findViewById(R.id.item_RoadLabel);
			orderViewHolder.lightLabel = (TextView) convertView
					.findViewById(R.id.item_LightLabel);
			orderViewHolder.koufenLabel = (TextView) convertView
					.findViewById(R.id.item_OrderKoufenLabel);
			orderViewHolder.fakuanLabel = (TextView) convertView
					.findViewById(R.id.item_OrderFakuanLabel);
			orderViewHolder.fuwufeiLabel = (TextView) convertView
					.findViewById(R.id.item_OrderFuwufeiLabel);
			orderViewHolder.time1 = (TextView) convertView
					.findViewById(R.id.item_time1);
			orderViewHolder.time2 = (TextView) convertView
					.findViewById(R.id.item_time2);
			convertView.setTag(orderViewHolder);
		} else {
			orderViewHolder = (OrderViewHolder) convertView.getTag();
		}
		OrderDetailsBean orderDetailsBean = orders.get(position);
		orderViewHolder.roadLabel.setText(orderDetailsBean.getViolationArea());
		orderViewHolder.lightLabel.setText(orderDetailsBean.getViolationAct());
		orderViewHolder.koufenLabel
				.setText("" + orderDetailsBean.getViolationFen());
		orderViewHolder.fakuanLabel.setText("" + orderDetailsBean.getMoney());
		orderViewHolder.fuwufeiLabel.setText("" + orderDetailsBean.getFee());
		// The T between date and time becomes two spaces. The text is then cut two characters past
		// the first colon, which keeps hours and minutes, so yyyy-MM-ddTHH:mm:ss becomes
		// "yyyy-MM-dd  HH:mm". Text without any colon keeps only its first two characters.
		String sd = orderDetailsBean.getViolationDate().replaceAll("T", "  ");
		String s = sd.substring(0, sd.indexOf(":", sd.indexOf(":")) + 3);
		orderViewHolder.time1.setText(s);
		return convertView;
	}

	class OrderViewHolder {
		TextView roadLabel, lightLabel, koufenLabel, fakuanLabel, fuwufeiLabel,
				time1, time2;
	}

}
