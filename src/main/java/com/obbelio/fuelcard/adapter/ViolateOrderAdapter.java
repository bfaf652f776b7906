/*
 * Lists violation-handling orders, each row showing plate, order number, count, amount, creation
 * time and a state-dependent label, colour, icon and buttons. The pay button opens
 * LoadCardsActivity for states 1 and 5, or ViolateActivity for state 2, with the order's fields as
 * extras. The cancel button asks for confirmation and then sends a GET request asking for state 8.
 * On a response whose "Success" is true, it marks the row and the local order as state 8 and
 * refreshes. The state field is shared: each bind writes the bound order's state into it, and the
 * cancel confirmation overwrites it with 8.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.LoadCardsActivity;
import com.obbelio.qdzr.activity.ViolateActivity;
import com.obbelio.qdzr.bean.OrlderViolateBean;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ViolateOrderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<OrlderViolateBean> orders;
	/**
	 * Holds the state of the most recently bound row until a cancel confirmation sets it to 8.
	 * That value is then sent in the request.
	 */
	private int state;

	public ViolateOrderAdapter(Context context, List<OrlderViolateBean> orders) {
		super();
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * Sets the order at position to state 8 and calls notifyDataSetChanged. The rebind then shows
	 * the case-8 layout: buttons and detail hidden, and the other icon. In the only call, the list
	 * passed in is this adapter's own list.
	 */
	private void updateOrder(List<OrlderViolateBean> orders, int position) {
		this.orders = orders;
		this.orders.get(position).setState(8);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Assumes orders is non-null.
		return orders.size();
	}

	@Override
	public Object getItem(int i) {
		return orders.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Caches a row's child views in the row's tag so that rebinding skips findViewById.
	 */
	final class ViewHolder {

		public TextView remarkView;
		public TextView orderNoView;
		public TextView moneyView;
		public ImageView logoView;
		public TextView detailView;
		public TextView createdAtView;
		public Button payButton;
		public Button cancelButton;
		public TextView stateView;
		public TextView countView;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViolateOrderAdapter.ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag.
		if (view != null) {
			// Only rows inflated below are recycled into this adapter, so the tag is always a
			// ViewHolder.
			holder = (ViewHolder) view.getTag();
		} else {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_staffs, null);
			holder.remarkView = (TextView) view
					.findViewById(R.id.tvItemRemark);
			holder.orderNoView = (TextView) view
					.findViewById(R.id.tvItemOrderNo);
			holder.logoView = (ImageView) view.findViewById(R.id.imageview99);
			holder.detailView = (TextView) view.findViewById(R.id.textView191);

			holder.moneyView = (TextView) view
					.findViewById(R.id.tvItemMoneys);
			holder.createdAtView = (TextView) view
					.findViewById(R.id.tvItemCreatedAt);
			holder.countView = (TextView) view.findViewById(R.id.tiaoshu);
			holder.stateView = (TextView) view
					.findViewById(R.id.tvItemStateValue);

			holder.cancelButton = (Button) view.findViewById(R.id.btnQxiao);
			holder.payButton = (Button) view.findViewById(R.id.btnItemStaffPay);
			view.setTag(holder);
		}
		final OrlderViolateBean order = orders.get(position);

		holder.remarkView.setText(order.getPlateNumber());
		holder.orderNoView.setText(order.getOrderNo());
		holder.countView.setText(order.getViolationCount() + "");
		String txt = order.getTotal() + "";
		// Trailing zeros are stripped and then a bare trailing dot is removed. For example,
		// "12.50" shows as ¥12.5 and "100.0" as ¥100. Text with no dot after its first char leaves
		// moneyView unchanged.
		if (txt.indexOf(".") > 0) {
			txt = txt.replaceAll("0+?$", "");// 去掉多余的0
			txt = txt.replaceAll("[.]$", "");// 如最后一位是.则去掉
			holder.moneyView.setText("¥"
					+ txt);
		}

		String d = order.getCreatedAt().replaceAll("T", "  ");
		// Searching from the first colon finds that same colon, so the text is cut three chars
		// after it, which drops the seconds. For example, text ending in "T10:25:40" ends up as "
		// 10:25".
		String d1 = d.substring(0, d.indexOf(":", d.indexOf(":")) + 3);
		holder.createdAtView.setText(d1);

		this.state = order.getState();
		// Reset for each bind because states 6 and 8 hide the detail view on what may be a
		// recycled row.
		holder.detailView.setVisibility(View.VISIBLE);
		switch (order.getState()) {
		// States 1 and 2 both show pay and cancel. They differ in the label text and in which
		// activity the pay button opens.
		case 1: {
			holder.stateView.setTextColor(Color.parseColor("#f3ae36"));
			holder.stateView.setText(R.string.daiMoney);
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.logoView.setBackgroundResource(R.mipmap.icon_payment_copy_2);
			holder.payButton.setVisibility(View.VISIBLE);
			holder.payButton.setText(R.string.chuliUpload);
		}
			break;

		case 2: {
			holder.stateView.setTextColor(Color.parseColor("#f3ae36"));
			holder.stateView.setText(R.string.waitPay);
			holder.logoView.setBackgroundResource(R.mipmap.icon_payment_copy_2);
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.payButton.setVisibility(View.VISIBLE);			
			holder.payButton.setText(R.string.chuliUpPay);

		}
			break;
		case 3: {
			holder.stateView.setText(R.string.inghe);
			holder.cancelButton.setVisibility(View.GONE);
			holder.payButton.setVisibility(View.GONE);
			holder.logoView.setBackgroundResource(R.mipmap.icon_payment_copy_2);
			holder.stateView.setTextColor(Color.parseColor("#0aaab8"));
			
		}
			break;
		case 4: {
			holder.stateView.setText(R.string.clz);
			holder.cancelButton.setVisibility(View.GONE);
			holder.payButton.setVisibility(View.GONE);
			holder.logoView.setBackgroundResource(R.mipmap.icon_payment_copy_2);
			holder.stateView.setTextColor(Color.parseColor("#f3ae36"));
			
			
			
		}
			break;
		case 5: {// 审核未通过，重新上传

			holder.stateView.setText(R.string.unhego);
			
			// State 5 shows only the pay button, which opens LoadCardsActivity like state 1.
			holder.payButton.setVisibility(View.VISIBLE);
			holder.cancelButton.setVisibility(View.GONE);
			holder.stateView.setTextColor(Color.parseColor("#f3ae36"));
			holder.logoView.setBackgroundResource(R.mipmap.icon_payment_copy_2);
			holder.payButton.setText(R.string.chongxinUpload);
			

		}
			break;
		case 6: {
			holder.stateView.setText(R.string.orderclose);// 订单关闭
			holder.cancelButton.setVisibility(View.GONE);
			holder.payButton.setVisibility(View.GONE);
			holder.logoView.setBackgroundResource(R.mipmap.icon_payment_copy);
			holder.stateView.setTextColor(Color.parseColor("#0aaab8"));
			holder.detailView.setVisibility(View.GONE);
			
		}
			break;
		case 7: {

			holder.stateView.setText(R.string.paysuccess);// 缴费成功

			holder.payButton.setVisibility(View.GONE);
			holder.cancelButton.setVisibility(View.GONE);
			holder.logoView.setBackgroundResource(R.mipmap.icon_payment_copy);
			holder.stateView.setTextColor(Color.parseColor("#0aaab8"));
			
		}
			break;
		// 8 is the value the cancel flow requests and then stores locally. Its label is a literal
		// string rather than a resource.
		case 8: {			
			holder.detailView.setVisibility(View.GONE);
			holder.payButton.setVisibility(View.GONE);
			holder.cancelButton.setVisibility(View.GONE);
			holder.logoView.setBackgroundResource(R.mipmap.icon_payment_copy);
			
			holder.stateView.setText("已取消");
				holder.stateView.setTextColor(Color.parseColor("#0aaab8"));
			

		}
			break;
		default:
			break;

		}
		// A new listener is set on each bind and replaces the one from the row's earlier position.
		// It captures this bind's order and position.
		holder.payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);

				// The flag is set on every click, even for states that open nothing.
				SharePreferenceUtils.setBoolean(context, "isPayOrder", true);
				if ((order.getState() == 1) || (order.getState() == 5)) {

					// This re-reads the order from the current list, shadowing the captured one,
					// so the extras come from the list as it is at click time.
					OrlderViolateBean order = ViolateOrderAdapter.this.orders
							.get(position);
					Intent intent = new Intent(context, LoadCardsActivity.class);
					intent.putExtra("dingdanHao", order.getOrderNo());
					intent.putExtra("heji", order.getTotal() + "");
					intent.putExtra("fakuanfei", order.getMoney() + "");
					intent.putExtra("zongji", order.getFen() + "");
					intent.putExtra("fuwufei", order.getFee() + "");
					intent.putExtra("phone", order.getPhoneNumber());
					intent.putExtra("dingdanId", order.getId());
					intent.putExtra("name", order.getFullName());
					intent.putExtra("tiaoshu", order.getViolationCount() + "");
					// All extras are strings except dingdanId, which is passed as getId() returns
					// it.
					intent.putExtra("state", order.getState() + "");

					Context localContext = context;
					if (!(localContext instanceof Context)) {
						localContext.startActivity(intent);
					} else {
						VdsAgent.startActivity(localContext, intent);
					}

				}
				// State 2 sends fewer extras: there is no fen, violation count or state.
				if (order.getState() == 2) {
					OrlderViolateBean order = ViolateOrderAdapter.this.orders
							.get(position);
					Intent intent = new Intent(context, ViolateActivity.class);
					intent.putExtra("dingdanHao", order.getOrderNo());
					intent.putExtra("fakuanfei", "" + order.getMoney());
					intent.putExtra("heji", order.getTotal() + "");
					intent.putExtra("fuwufei", "" + order.getFee());
					intent.putExtra("phone", order.getPhoneNumber());
					intent.putExtra("dingdanId", order.getId());
					intent.putExtra("name", order.getFullName());
					Context localContext = context;
					if (!(localContext instanceof Context)) {
						localContext.startActivity(intent);
						return;
					}
					VdsAgent.startActivity(localContext, intent);
				}
			}
		});
		// The listener keeps the position and holder from this bind for use after the dialog
		// closes.
		holder.cancelButton.setOnClickListener(new CancelClickListener(
				position, holder));
		return view;
	}

	class CancelClickListener implements View.OnClickListener {
		ViewHolder holder;
		int position;

		public CancelClickListener(int position, ViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);

			// AlertDialog.Builder needs a themed Activity context, so the adapter must be built
			// with one.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("取消订单");
			builder.setMessage("请确定是否取消订单！");
			// A null listener just dismisses the dialog.
			builder.setNegativeButton("否", null);
			builder.setPositiveButton("是",
					new DialogInterface.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							// The shared field is set before the URL is built, because the request
							// sends this value as the new state.
							state = 8;

							// The order is looked up by position again when the user confirms.
							// declinedDetailsId is sent with an empty value.
							HttpUtil.get(
									"https://api.service.example/api/Violation/ModifyViolationOrderState?"
											+ "appKey=YOUR_APP_KEY&" + "id="
											+ orders.get(position).getId()
											+ "&state=" + state
											+ "&declinedDetailsId=",
									new ResponseUtils(context) {

										@Override
										public void success(String response) {
											// Only a true "Success" in the response changes
											// anything. On false, the row and the list stay as
											// they were.
											boolean success = JsonUtil
													.getJsonBoolean(response,
															"Success");
											if (success) {

												// The label is set directly for immediate feedback.
												// updateOrder then stores state 8 and refreshes the
												// list, so every row rebinds.
												holder.stateView.setText("已取消");
												holder.stateView
														.setTextColor(Color
																.parseColor("#0aaab8"));
												updateOrder(orders, position);

											}
										}

									});
						}
					});
			builder.show();
		}
	}

}
