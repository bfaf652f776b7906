/*
 * Shows a violation order for payment and starts either an Alipay or a WeChat payment for it.
 * initData sets the layout and calls initViews, which reads the order data from the launching
 * Intent and fetches the order's detail rows over HTTP. It sums points, fines and service fees
 * into the summary text and, when more than two rows arrive, shows only two of them behind an
 * expandable footer. The two payment rows act as a radio pair on the check boxes. The pay button
 * posts the order to the endpoint that matches the checked box and hands the returned data to a
 * payment helper; Alipay outcomes come back through payHandler.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.OrderDetailsAdapter;
import com.obbelio.qdzr.alipay.AplipayBean;
import com.obbelio.qdzr.alipay.AlipayPayment;
import com.obbelio.qdzr.alipay.AlipayResult;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.OrderDetailsBean;
import com.obbelio.qdzr.simcpux.WeChatBean;
import com.obbelio.qdzr.simcpux.WxPayHelper;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.view.MyLvis;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViolateActivity  extends BaseActivity {

    @InjectView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @InjectView(R.id.tv_violate_dingdan)
    TextView tvViolateDingdan;
    @InjectView(R.id.tv_violate_username)
    TextView tvViolateUsername;
    @InjectView(R.id.check_violate_zhifu)
    CheckBox checkViolateZhifu;
    @InjectView(R.id.lin_violate_zhifubao)
    LinearLayout linViolateZhifubao;
    @InjectView(R.id.check_violate_wechat)
    CheckBox checkViolateWechat;
    @InjectView(R.id.lin_violate_wechat)
    LinearLayout linViolateWechat;
    @InjectView(R.id.listview_violate_weizhang)
    MyLvis mListView;
    @InjectView(R.id.tv_DaibanTiao)
    TextView tvDaibanTiao;
    @InjectView(R.id.tvRedheji)
    TextView tvRedheji;
    @InjectView(R.id.tv_violate_zhifu)
    TextView tvViolateZhifu;
    @InjectView(R.id.linLayoutCard)
    LinearLayout linLayoutCard;
    @InjectView(R.id.btn_WZCommits)
    Button btnWZCommits;

    /**
     * These order fields are filled from Intent extras in initViews. totalFee only feeds the
     * Alipay Body text, while the displayed total is recomputed from the fetched rows.
     */
    private String orderId, orderNumber, fineAmount, totalFee;
    private String ownerName, serviceFeeText, phone;
    private String userName;
    /**
     * totalPayable is totalMoney plus totalServiceFee. For example, money 200 and 100 with fees 20
     * and 20 gives 300 + 40 = 340.
     */
    private int totalPayable;
    private WeChatBean weChatBean;
    private AplipayBean alipayBean;
    private AlipayPayment alipayPayer;
    private WxPayHelper weChatPayer;
    private List<OrderDetailsBean> orderDetails = new ArrayList<>();
    private OrderDetailsAdapter orderAdapter;
    /**
     * These are running sums over the fetched rows. They start at zero and are only ever added to,
     * in the HTTP success callback.
     */
    private int totalScore = 0;
    private int totalMoney = 0;
    private int totalServiceFee = 0;
    /**
     * The list footer, inflated in initViews. It is attached only when more than two rows arrive.
     */
    private View footerView;
    TextView footerText;
    ImageView footerArrow;
    // 为 true 时列表只显示前两条
    private boolean expanded = false;


    /**
     * Called from initData after setContentLayout. It dereferences the injected views immediately,
     * so those fields must already be bound by then.
     */
    private void initViews() {
        // userName from shared preferences goes into the payment Body and Attach strings.
        userName = SharePreferenceUtils.getString(appContext, "userName");
        Intent intent = getIntent();
        orderId = intent.getStringExtra("dingdanId");
        orderNumber = intent.getStringExtra("dingdanHao");
        fineAmount = intent.getStringExtra("fakuanfei");
        totalFee = intent.getStringExtra("heji");
        ownerName = intent.getStringExtra("name");
        serviceFeeText = intent.getStringExtra("fuwufei");
        phone = intent.getStringExtra("phone");

        tvViolateDingdan.setText(orderNumber);
        tvViolateUsername.setText(ownerName);
        btnWZCommits.setEnabled(true);
        btnWZCommits.setBackgroundResource(R.mipmap.oil_blue);

        // The adapter starts with the empty orderDetails list, so the list stays blank until the
        // HTTP response arrives.
        orderAdapter = new OrderDetailsAdapter(getActivity(), orderDetails);
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_down_foot, null);
        footerArrow = (ImageView) footerView.findViewById(R.id.img_up_foot);
        footerText = (TextView) footerView.findViewById(R.id.tv_down_foot);
        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                switch (v.getId()) {
                    case R.id.tv_down_foot:
                        // When expanded is true, only two rows are showing: a tap shows all rows,
                        // sets the text to "收起" and points the arrow right. Otherwise the tap
                        // collapses the list back to two rows and shows "点击更多".
                        if (expanded) {
                            orderAdapter.setOrders(orderDetails);
                            orderAdapter.notifyDataSetChanged();

                            footerText.setText("收起");
                            footerArrow.setBackgroundResource(R.mipmap.icon_row_right);
                            expanded = false;
                        } else {

                            // subList(0, 2) is a view backed by orderDetails and needs at least
                            // two elements. This holds because the footer, and so this listener,
                            // is only attached once the success callback has received more than
                            // two rows.
                            orderAdapter.setOrders(orderDetails.subList(0, 2));
                            orderAdapter.notifyDataSetChanged();
                            expanded = true;

                            footerText.setText("点击更多");
                            footerArrow.setBackgroundResource(R.mipmap.icon_row_down);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        mListView.setAdapter(orderAdapter);
        // The request is asynchronous. success replaces orderDetails with the parsed Data array,
        // but the adapter keeps its old empty list until it gets setOrders or a new adapter
        // replaces it.
        HttpUtil.get("http://api.example/api/Violation/GetViolationOrderDetails?appKey=YOUR_API_APP_KEY&orderId=" + orderId, new ResponseUtils(ViolateActivity.this) {
            @Override
            public void success(String result) {

                orderDetails = JsonUtil.getJsonList(result, OrderDetailsBean.class, "Data");
                // getJsonList may yield null, so both the count and the loop bound fall back to 0.
                // The count is shown as the number of selected rows.
                int xuanZhongTiao = orderDetails != null ? orderDetails.size() : 0;
                // Each pass adds the row's points, fine and fee to the totals and rewrites every
                // summary text, so after the last row they show the grand totals. For example,
                // rows (3 points, 200, 20) and (6 points, 100, 20) end with 9 points, 340 payable
                // and 40 in service fees.
                for (int i = 0, size = orderDetails != null ? orderDetails.size() : 0; i < size; i++) {
                    OrderDetailsBean orderDetailsdata = orderDetails.get(i);
                    totalScore += orderDetailsdata.getViolationFen();
                    totalMoney += orderDetailsdata.getMoney();
                    totalServiceFee += orderDetailsdata.getFee();
                    totalPayable = totalMoney + totalServiceFee;

                    tvDaibanTiao.setText("已选" + xuanZhongTiao + "条,扣分总计" + totalScore + "分,合计");
                    tvRedheji.setText(totalPayable + "");
                    tvViolateZhifu.setText("元(含服务费" + totalServiceFee + "元)");
                    btnWZCommits.setText("确认支付￥" + totalPayable);

                }
                if (orderDetails != null && !orderDetails.isEmpty()) {
                    // With more than two rows, only the first two are shown, the footer is
                    // attached and expanded is set true, so the first footer tap reveals all rows.
                    if (orderDetails.size() > 2) {
                        orderAdapter.setOrders(orderDetails.subList(0, 2));
                        orderAdapter.notifyDataSetChanged();
                        mListView.addFooterView(footerView);
                        expanded = true;
                    } else {
                        // With one or two rows, the footer is removed and a fresh adapter over the
                        // full list replaces the old one, including the one the footer listener
                        // refers to.
                        mListView.removeFooterView(footerView);
                        orderAdapter = new OrderDetailsAdapter(getActivity(), orderDetails);
                        mListView.setAdapter(orderAdapter);
                    }
                } else {
                    showToast("暂无数据...");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Order matters: the content layout must be set before initViews touches the views.
        titleText.setText("订单支付");
        setContentLayout(R.layout.activity_violate);
        initViews();
    }


    @OnClick({R.id.lin_violate_zhifubao, R.id.lin_violate_wechat, R.id.btn_WZCommits})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.lin_violate_zhifubao:
                // Choosing one row checks its box and unchecks the other.
                checkViolateWechat.setChecked(false);
                checkViolateZhifu.setChecked(true);
                break;
            case R.id.lin_violate_wechat:
                checkViolateWechat.setChecked(true);
                checkViolateZhifu.setChecked(false);
                break;
            case R.id.btn_WZCommits:
                // Alipay is used only when its box is checked. Any other state, including neither
                // box checked, takes the WeChat branch.
                if (checkViolateZhifu.isChecked()) {
                    HashMap<String, String> header = new HashMap<String, String>();
                    header.put("appKey", "YOUR_MEMBER_CENTER_APP_KEY");
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("MemAppId", "YOUR_ALIPAY_MEM_APP_ID");
                    params.put("OrderId", orderId);
                    params.put("Subject", "违章支付");
                    // MemAppId is read back from params, so the id in Body always matches the one
                    // sent. For example, totalFee "340" gives "违章支付340元#@#" followed by the id,
                    // then "@", userName and "@0002".
                    params.put("Body", "违章支付" + totalFee + "元#@#" + params.get("MemAppId") + "@"+userName+"@0002");
                    params.put("NotifyUrl", "http://members.example/AlipayNotify/index");
                    params.put("Service", "mobile.securitypay.pay");
                    params.put("ShowUrl", "www.shop.example");
                    HttpUtil.postHeader("http://members.example//api/memebership/FuelCardOrder/GetPayByOrderId?", params, header, new ResponseUtils(this) {
                        @Override
                        public void failure(VolleyError error) {
                            super.failure(error);
                            ToastUtils.showToasts("支付失败");
                        }

                        @Override
                        public void success(String result) {
                            alipayBean  = JsonUtil.getJsonObject(result, AplipayBean.class, "Data");
                            // AlipayPayment is given payHandler, which receives its result as a
                            // message handled below.
                            alipayPayer = new AlipayPayment(alipayBean, getActivity(), payHandler);
                            alipayPayer.pay();
                        }
                    });
                } else {
                    HashMap<String, String> header = new HashMap<String, String>();
                    header.put("appKey", "YOUR_MEMBER_CENTER_APP_KEY");
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("MemAppId", "YOUR_WECHAT_MEM_APP_ID");
                    params.put("OrderId", orderId);
                    // Attach uses the same "@"-joined form as the Alipay Body, without the amount
                    // part.
                    params.put("Attach", params.get("MemAppId") + "@" + userName + "@0002");
                    params.put("NotifyUrl", "http://members.example/WechatpayNotify/Index");
                    HttpUtil.postHeader("http://members.example//api/memebership/FuelCardOrder/GetWechatPayByOrder?", params, header, new ResponseUtils(this) {
                        @Override
                        public void failure(VolleyError error) {
                            super.failure(error);
                            ToastUtils.showToasts("支付失败");
                        }

                        @Override
                        public void success(String result) {
                            weChatBean = JsonUtil.getJsonObject(result, WeChatBean.class, "Data");
                            // WxPayHelper gets no handler, so WeChat results never pass through
                            // payHandler.
                            weChatPayer = new WxPayHelper(weChatBean, getActivity());
                            weChatPayer.pay();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity. It treats what == 1 as an Alipay result string carried in msg.obj.
     */
    Handler payHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 跳转到成功页面
                        openActivity(PaySuccessActivity.class);

                    } else {
                        // "8000"代表支付结果还在确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToasts("支付结果确认中");
                        } else {// 其他值就可以判断为支付失败
                            ToastUtils.showToasts("支付失败");
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

}
