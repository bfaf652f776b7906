/*
 * Shows one fuel-card order and lets the user pay or close it. initData reads the order passed in
 * the intent for its id, state and holder phone, then loadOrder fetches the full order by id and
 * fills the text views from it. The pay button forwards that fetched order to
 * ConfirmOrderActivity, and the cancel button opens a confirmation dialog that asks the server to
 * set the state to 9 and finishes the screen when that succeeds.
 */
package com.obbelio.qdzr.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.OrlderCarBean;
import com.obbelio.qdzr.fragment.CarServiceFragment;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.view.CustomDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDetilesActivity extends com.obbelio.qdzr.base.BaseActivity{
    private String orderId;
    /**
     * Set only when loadOrder's response arrives; the pay branch of OnClick reads it, so paying
     * depends on that request having completed.
     */
    private OrlderCarBean orderBean;
    @InjectView(R.id.tvDetileRemark)
    TextView tvRemark;
    @InjectView(R.id.tvDetileState)
    TextView tvState;
    @InjectView(R.id.tvDetileMoney)
    TextView tvMoney;
    @InjectView(R.id.tvDetileCardNo)
    TextView tvCarNo;
    @InjectView(R.id.tvDetileUOrderId)
    TextView tvUOrderId;
    @InjectView(R.id.tvDetileOrderCash)
    TextView tvOrderCash;
    @InjectView(R.id.tvDetileCreatedAt)
    TextView tvCreatedAt;
    @InjectView(R.id.btnDetitalCancle)
    Button btnDetitalCancle;
    @InjectView(R.id.myorder_down)
    LinearLayout myorder_down;
    @InjectView(R.id.tvOrlderPhone)
    TextView tvOrlderPhone;
    private String orderState;
    /**
     * holderPhone comes from the intent's order and is shown as soon as initData runs, before
     * loadOrder returns.
     */
    private String holderPhone;

    private void loadOrder(){
        HttpUtil.get("http://api.example/api/FuelCard/GetFuelCardOrderById?appKey=YOUR_APP_KEY&id="+orderId,new ResponseUtils(this) {
            @Override
            public void success(String s) {
                orderBean = (OrlderCarBean) JsonUtil.getDataIfTrue(s,OrlderCarBean.class,"Success");
                tvRemark.setText(orderBean.getFuelCardName());
                tvState.setText(orderBean.getStateValue());
                tvMoney.setText("¥"+orderBean.getMoney());
                tvOrderCash.setText("¥"+orderBean.getOrderCash());
                tvUOrderId.setText(orderBean.getUOrderId());
                String time = orderBean.getCreatedAt();
                String time1 = time.replaceAll("T", "  ");
                // 截到第一个冒号后两位，即日期和时分
                String time2 = time1.substring(0, time1.indexOf(":", time1.indexOf(":")) + 3);
                tvCreatedAt.setText(time2);
                String cardNo = orderBean.getCardNo();
                // Appends a space after every complete four-digit group, so '123456789' becomes
                // '1234 5678 9'.
                String cardNo1 = cardNo.replaceAll("(\\d{4})", "$0 ");
                tvCarNo.setText(cardNo1);

                // States '1' and '9' hide the action area; '9' is the closed state set by
                // showCancelDialog.
                if ("1".equals(orderBean.getState()) || "9".equals(orderBean.getState())) {
                    myorder_down.setVisibility(View.GONE);
                } else {
                    myorder_down.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_myorder_detiles);
        titleText.setText(R.string.myorder_detiles);
        Intent intent = getIntent();
        // The extra key is 'orlder'; without it orderId stays null and the request URL ends in the
        // text 'null'.
        OrlderCarBean orlderCarBean = (OrlderCarBean) intent.getSerializableExtra("orlder");
        if (orlderCarBean != null) {
            orderId = orlderCarBean.getId();

            orderState = orlderCarBean.getState();
            holderPhone = orlderCarBean.getHolderPhone();
            tvOrlderPhone.setText(holderPhone);
            // A closed order shows its state text on the disabled cancel button, so it cannot be
            // closed again.
            if ("9".equals(orderState)) {
                btnDetitalCancle.setText(orlderCarBean.getStateValue());
                btnDetitalCancle.setEnabled(false);
            }
        }
        loadOrder();
    }


    @OnClick({R.id.btnDetitalCancle, R.id.btnDetitalPay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnDetitalPay:
                // Every extra comes from orderBean, the fetched order, not the intent copy;
                // 'olderId' carries the order id and 'fuelCardId' the product id.
                Intent intent = new Intent(MyOrderDetilesActivity.this, ConfirmOrderActivity.class);
                intent.putExtra("chinaName",orderBean.getFuelCardName());
                intent.putExtra("carNo",orderBean.getCardNo());
                intent.putExtra("money",orderBean.getMoney());
                intent.putExtra("moneyPrice",orderBean.getOrderCash());
                intent.putExtra("name",orderBean.getUserName());
                intent.putExtra("chinaType",orderBean.getChargeType());

                intent.putExtra("fuelCardId",orderBean.getProId());
                intent.putExtra("olderId",orderBean.getId());
                intent.putExtra("phone", orderBean.getHolderPhone());

                // An activity is always a Context, so the else branch runs and the launch goes
                // through VdsAgent.startActivity.
                if (!(this instanceof Context)) {
                    startActivity(intent);
                } else {
                    VdsAgent.startActivity((Context) this, intent);
                }
                break;
            case R.id.btnDetitalCancle:
                // 点击取消
                showCancelDialog();
                break;
        }
    }

    private void showCancelDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("是否关闭订单").setMessage(null)
          .setPositiveButton("是", new DialogInterface.OnClickListener() {
              @Override
              @Instrumented
              public void onClick(DialogInterface dialog, int which) {
                  VdsAgent.onClick(this, dialog, which);
                  /**
                   * 修改订单状态为9，即关闭订单
                   */
                  HttpUtil.get("http://api.example/api/FuelCard/ModifyFuelCardOrderState?appKey=YOUR_APP_KEY&orderId="+orderId+"&state=9",new ResponseUtils(){
                      @Override
                      public void success(String s) {
                          try {
                              JSONObject jsonObject = new JSONObject(s);
                              // optBoolean yields false when Success is missing, so only an
                              // explicit true closes the screen; otherwise, and on unparseable
                              // JSON, it stays open.
                              boolean success = jsonObject.optBoolean("Success");
                              if (success) {
                                  CarServiceFragment.refreshState = 2;
                                  MyOrderDetilesActivity.this.finish();
                              }
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                      }
                  });
              }
          }).setNegativeButton("取消", null).create()
          .show();
    }
}
