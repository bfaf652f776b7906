/*
 * Renders payment orders as cards whose colours, visible money blocks and action button depend on
 * the order's state text. For each row, getView binds the order number, the plate, either the
 * decision number or the plate block, a formatted total and the creation time. It then runs a
 * series of independent state checks, each of which sets the state colour and decides which money
 * and action layouts are shown. Clicking the right-hand view opens DingDanDetailsActivity with the
 * order. In the review-rejected and awaiting-payment states, the action text opens
 * UpdateFaDanActivity or ConfirmPaymentActivity with the order id.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.ConfirmPaymentActivity;
import com.obbelio.qdzr.activity.DingDanDetailsActivity;
import com.obbelio.qdzr.activity.UpdateFaDanActivity;
import com.obbelio.qdzr.bean.PaymentOrder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 处理进度Adapter
 */
public class PaymentStateAdapter extends BaseListAdapter {

	private List<PaymentOrder> paymentOrders;
	/**
	 * Shared by all rows and overwritten on each getView, so it holds whichever order was bound
	 * last; the click handlers read the list by position again rather than rely on it.
	 */
	private PaymentOrder paymentOrder;
	private Context context;
	/**
	 * Shared scratch value that the amount formatting writes during each bind before it is read.
	 */
	private String formattedTotal;

	public PaymentStateAdapter(Context context,
			List<PaymentOrder> paymentOrders) {
		super(context, paymentOrders);
		this.context = context;
		this.paymentOrders = paymentOrders;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.activity_ticket_state);
		}
		TextView orderState = (TextView) findView(convertView, R.id.order_state);
		TextView orderNo = (TextView) findView(convertView, R.id.order_number);
		TextView decisionNum = (TextView) findView(convertView, R.id.decision_num);
		TextView carNo = (TextView) findView(convertView, R.id.car_number);
		TextView orderMoney = (TextView) findView(convertView, R.id.order_money);
		TextView orderDate = (TextView) findView(convertView, R.id.order_date);
		TextView tvHandle = (TextView) findView(convertView,
				R.id.handle_results);
		TextView tvLine1 = (TextView) findView(convertView, R.id.line1);
		TextView right = (TextView) findView(convertView, R.id.right);
		TextView orderMoney_2 = (TextView) findView(convertView,
				R.id.order_money_2);
		TextView orderLineMoney = (TextView) findView(convertView,
				R.id.line_money);
		RelativeLayout relativeLayout = (RelativeLayout) findView(convertView,
				R.id.rela_money_1);
		RelativeLayout relativeLayout2 = (RelativeLayout) findView(convertView,
				R.id.rela_money_2);
		RelativeLayout relativeLayout3 = (RelativeLayout) findView(convertView,
				R.id.rela);
		RelativeLayout decisionLayout = (RelativeLayout) findView(convertView,
				R.id.relative_decision);
		RelativeLayout noDecisionLayout = (RelativeLayout) findView(
				convertView, R.id.relative_plate);

		paymentOrder = paymentOrders.get(position);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paymentOrder = paymentOrders.get(position);
				startActivity(DingDanDetailsActivity.class, "dingdan",paymentOrder);
			}
		});
		
		// Concatenation turns the flag into text, so only a value whose text is exactly 1 shows
		// the decision-number block; anything else, including null (which becomes "null"), shows
		// the plate block.
		String haveDecision = paymentOrder.getHaveDecision() + "";
		if ("1".equals(haveDecision)) {
			decisionLayout.setVisibility(View.VISIBLE);
			noDecisionLayout.setVisibility(View.GONE);
			decisionNum.setText(paymentOrder.getDecisionNum());
		} else {
			decisionLayout.setVisibility(View.GONE);
			noDecisionLayout.setVisibility(View.VISIBLE);
		}

		final String In = paymentOrder.getStateValue();
		orderState.setText(In);
		orderNo.setText(paymentOrder.getOrderNo());
		carNo.setText(paymentOrder.getPlateNumber());

		/* 格式化金额 */
		float total = paymentOrder.getTotal();
		// Whole totals show without decimals and other totals show with two. The float's text,
		// such as 12.0 or 12.05, is split at the point and each fraction digit overwrites the
		// result, so only the last digit counts: 12.0 ends in 0 and gives 12, while 12.05 ends in
		// 5 and gives 12.05 through the 0.00 pattern.
		String string = total + "";
		int index = string.indexOf(".");
		char[] charArray = string.substring(index + 1, string.length())
				.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] != '0') {
				DecimalFormat format = new DecimalFormat("0.00");
				formattedTotal = format.format(total);
			} else {
				formattedTotal = string.substring(0, index);
			}

		}
		orderMoney.setText("¥" + formattedTotal);
		orderMoney_2.setText("¥" + formattedTotal);

		// 对日期的格式化
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date parse;
		try {
			// After T becomes a space, the text is parsed with minute precision; parse reads from
			// the start and ignores what follows the minutes, so formatting it back with the same
			// pattern drops the seconds. If parsing fails, the stack trace is printed and the date
			// text is not set.
			parse = inputFormat.parse(paymentOrder.getCreatedAt()
					.replace("T", " "));
			String format = inputFormat.format(parse);
			orderDate.setText(format);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 处理成功
		if ("处理成功".equals(In)) {
			orderState.setTextColor(Color.parseColor("#0aaab8"));
			relativeLayout3.setVisibility(View.GONE);
			tvLine1.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.GONE);
			orderLineMoney.setVisibility(View.GONE);
			relativeLayout2.setVisibility(View.VISIBLE);
		}
		// Refunded orders show the first money block and its line, and hide the second block and
		// the action row.
		if ("退款成功".equals(In)) {
			orderState.setTextColor(Color.parseColor("#0aaab8"));
			relativeLayout.setVisibility(View.VISIBLE);
			orderLineMoney.setVisibility(View.VISIBLE);
			relativeLayout2.setVisibility(View.GONE);
			relativeLayout3.setVisibility(View.GONE);
			tvLine1.setVisibility(View.GONE);
		}
		// 已取消
		if ("已取消".equals(In)) {
			orderState.setTextColor(Color.parseColor("#0aaab8"));
			relativeLayout3.setVisibility(View.GONE);
			tvLine1.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.GONE);
			orderLineMoney.setVisibility(View.GONE);
			relativeLayout2.setVisibility(View.VISIBLE);
		}
		// 未审核通过
		if ("未审核通过".equals(In)) {
			orderState.setTextColor(Color.parseColor("#eb736b"));
			tvHandle.setText("重新上传");
			relativeLayout.setVisibility(View.GONE);
			orderLineMoney.setVisibility(View.GONE);
			tvLine1.setVisibility(View.VISIBLE);
			relativeLayout2.setVisibility(View.VISIBLE);
			relativeLayout3.setVisibility(View.VISIBLE);
			tvHandle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					paymentOrder = paymentOrders.get(position);
					Intent intent = new Intent(context,
							UpdateFaDanActivity.class);
					intent.putExtra("oid", paymentOrder.getId());
					context.startActivity(intent);
				}
			});
		}
		// 状态：待审核
		if (In.endsWith("待审核")) {
			orderState.setTextColor(Color.parseColor("#f3ae36"));
			relativeLayout3.setVisibility(View.GONE);
			tvLine1.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.GONE);
			orderLineMoney.setVisibility(View.GONE);
			relativeLayout2.setVisibility(View.VISIBLE);
		}
		// 处理中
		if ("处理中".equals(In)) {
			orderState.setTextColor(Color.parseColor("#f3ae36"));
			relativeLayout3.setVisibility(View.GONE);
			tvLine1.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.GONE);
			orderLineMoney.setVisibility(View.GONE);
			relativeLayout2.setVisibility(View.VISIBLE);
		}
		// 待付款
		if ("待付款".equals(In)) {
			tvHandle.setText("付款");
			orderState.setTextColor(Color.parseColor("#f3ae36"));
			relativeLayout.setVisibility(View.GONE);
			orderLineMoney.setVisibility(View.GONE);
			relativeLayout2.setVisibility(View.VISIBLE);
			tvLine1.setVisibility(View.VISIBLE);
			relativeLayout3.setVisibility(View.VISIBLE);
			tvHandle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					paymentOrder = paymentOrders.get(position);
					Intent intent = new Intent(context,
							ConfirmPaymentActivity.class);
					intent.putExtra("oid", paymentOrder.getId());
					context.startActivity(intent);

				}
			});
		}
		return convertView;
	}

}
