/*
 * Lists fuel card top-up orders, showing amount, card name, creation time and a state label whose
 * text, color and action buttons depend on the order's state code. Rows in state "2" offer pay,
 * which opens ConfirmOrderActivity with the order's details. They also offer cancel, which asks
 * for confirmation and sends the state change through HttpUtil; when the JSON reply reports
 * Success, markCancelled marks the row closed. The orders list is shared by reference with the
 * caller, and state is changed on its elements in place.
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
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.ConfirmOrderActivity;
import com.obbelio.qdzr.bean.OrlderCarBean;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends BaseAdapter {

    private List<OrlderCarBean> orders;
    private LayoutInflater      inflater;
    private Context             context;
    private String holderPhone;
    /**
     * Written by getView for each bound row and set to "9" before the cancel request, so it holds
     * whichever value was written last, not the state of any one row.
     */
    private String orderState;

    public OrderAdapter(Context context, List<OrlderCarBean> orders){
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);

    }



    /**
     * Swaps in the given list, sets the row at position to state "9" and redraws, so getView shows
     * it as closed with both buttons hidden; position must be a valid index into orders.
     */
    public void markCancelled(List<OrlderCarBean> orders, int position) {
        this.orders=orders;
        this.orders.get(position).setState("9");
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // Recycled rows keep their holder in the view tag, which saves the six view lookups on
        // reuse.
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.item_staff, null);
            holder.remarkView = (TextView) convertView.findViewById(R.id.tvItemRemark);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tvItemMoney);
            holder.createdView = (TextView) convertView.findViewById(R.id.tvItemCreatedAt);
            holder.stateView = (TextView) convertView.findViewById(R.id.tvItemStateValue);
            holder.cancelButton = (Button) convertView.findViewById(R.id.btnItemStaffCancle);
            holder.payButton = (Button) convertView.findViewById(R.id.btnItemStaffPay);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        OrlderCarBean orderCarBean = orders.get(position);
        holderPhone = orderCarBean.getHolderPhone();
        holder.remarkView.setText(orderCarBean.getOrderCash() + "元" + orderCarBean.getFuelCardName() + "充值");
        holder.moneyView.setText(orderCarBean.getMoney());
        // The timestamp has its T replaced by two spaces. The second indexOf starts at the first
        // colon and so finds that same colon, and the substring keeps two characters past it: a
        // time part 08:15:42 ends up as 08:15. With no colon both searches return -1 and only the
        // first two characters remain.
        String string = orderCarBean.getCreatedAt().replaceAll("T", "  ");
        int firstsub = string.indexOf(":");
        int secondsub = string.indexOf(":", firstsub);
        String createdView = string.substring(0, secondsub + 3);
        holder.createdView.setText(createdView);
        // 状态值
        orderState = orderCarBean.getState();
        // There is no default branch, so a state outside these six codes leaves the text, color
        // and button visibility the recycled row had before; the buttons are made visible only for
        // "2".
        switch (orderState) {
            case "2":
                holder.stateView.setTextColor(Color.parseColor("#f3ae36"));
                holder.stateView.setText("待付款");
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.VISIBLE);
                break;

            case "1":
                holder.stateView.setText("充值成功");
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.stateView.setTextColor(Color.parseColor("#0aaab8"));
                break;
            case "0":
                holder.stateView.setText("充值中");
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.stateView.setTextColor(Color.parseColor("#c4e9ed"));
                break;

            case "9":
                holder.stateView.setText("已关闭");
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.stateView.setTextColor(Color.parseColor("#0aaab8"));
                break;

            case "3":
                holder.stateView.setText("充值失败退款中");
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.stateView.setTextColor(Color.parseColor("#0aaab8"));
                break;
            case "4":
                holder.stateView.setText("退款成功");
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.stateView.setTextColor(Color.parseColor("#0aaab8"));
                break;
        }

        /*
        确认订单
         */
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The order is read again at click time by the bound position, and its fields are
                // passed to ConfirmOrderActivity as extras under these keys.
                OrlderCarBean orderCar = orders.get(position);
                Intent payIntent = new Intent(context, ConfirmOrderActivity.class);

                    payIntent.putExtra("chinaName", orderCar.getFuelCardName());
                    payIntent.putExtra("carNo", orderCar.getCardNo());
                    payIntent.putExtra("money", orderCar.getMoney());
                    payIntent.putExtra("moneyPrice", orderCar.getOrderCash());
                    payIntent.putExtra("name", orderCar.getUserName());
                    payIntent.putExtra("chinaType", orderCar.getChargeType());
                    payIntent.putExtra("fuelCardId", orderCar.getProId());
                    payIntent.putExtra("olderId", orderCar.getId());
                    payIntent.putExtra("phone", orderCar.getHolderPhone());
                    Context startContext = context;
                    if (!(startContext instanceof Context)) {
                        startContext.startActivity(payIntent);
                        return;
                    }
                    VdsAgent.startActivity(startContext, payIntent);
                }
        });

        /*
        * 取消订单
        * */
        holder.cancelButton.setOnClickListener(new CancelOrderListener(position));

        return convertView;
    }


    /**
     * Caches the six child views of one order row.
     */
    class OrderViewHolder {
        public TextView remarkView;
        public TextView moneyView;
        public TextView createdView;
        public TextView stateView;
        public Button cancelButton;
        public Button payButton;
    }

    /**
     * Holds the row index fixed at bind time, so the confirmation and request act on the order at
     * that index when the click happens.
     */
    class CancelOrderListener implements View.OnClickListener {

        int index;

        public CancelOrderListener(int position) {
            this.index = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("取消订单");
            dialog.setMessage("请确定是否取消订单！");
            dialog.setNegativeButton("否", null);
            // Only the positive button acts; the negative one has no listener and just closes the
            // dialog.
            dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    orderState = "9";
                    // Sends a GET with the order id and state 9; the row is updated only after the
                    // reply arrives, not beforehand.
                    HttpUtil.get("http://api.example/api/FuelCard/ModifyFuelCardOrderState?appKey=YOUR_APP_KEY&orderId=" + orders.get(index).getId() + "&state=" + orderState, new ResponseUtils(context) {
                        @Override
                        public void success(String response) {
                            try {
                                JSONObject result = new JSONObject(response);
                                // optBoolean yields false when Success is missing or not a
                                // boolean, so such replies leave the row unchanged; malformed JSON
                                // is only logged.
                                if (result.optBoolean("Success")) {
                                    markCancelled(orders, index);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });
            dialog.show();
        }
    }
}
