/*
 * Shows one fine-payment order, loaded with the id from the "oid" extra, and starts paying it
 * through Alipay or WeChat Pay. initListeners fetches the order, fills the summary views and
 * stores orderId, phoneNumber and totalAmount, which the confirm click later puts into the payment
 * request. The two rows work as a pair of radio buttons over the check boxes, with Alipay ticked
 * at the start. Confirm asks the member payment service for the order's payment data and passes it
 * to AlipayPayment or WxPayHelper. AlipayPayment also receives payHandler, which reads the Alipay
 * result status.
 */
package com.obbelio.qdzr.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.alipay.AplipayBean;
import com.obbelio.qdzr.alipay.AlipayPayment;
import com.obbelio.qdzr.alipay.AlipayResult;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.FaDanBean;
import com.obbelio.qdzr.simcpux.WeChatBean;
import com.obbelio.qdzr.simcpux.WxPayHelper;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetonePayActivity extends BaseActivity {

    @InjectView(R.id.tv_getone_money)
    TextView tvGetoneMoney;
    @InjectView(R.id.tv_getone_city)
    TextView tvGetoneCity;
    @InjectView(R.id.tv_getone_fakuan)
    TextView tvGetoneFakuan;
    @InjectView(R.id.tv_getone_time)
    TextView tvGetoneTime;
    @InjectView(R.id.tv_getone_phone)
    TextView tvGetonePhone;
    @InjectView(R.id.tv_getone_bianhao)
    TextView tvGetoneBianhao;
    @InjectView(R.id.tv_getone_zhina)
    TextView tvGetoneZhina;
    @InjectView(R.id.tv_getone_serivce)
    TextView tvGetoneSerivce;
    @InjectView(R.id.check_getone_zhifu)
    CheckBox checkGetoneZhifu;
    @InjectView(R.id.lin_getone_zhifubao)
    LinearLayout linGetoneZhifubao;
    @InjectView(R.id.check_getone_wechat)
    CheckBox checkGetoneWechat;
    @InjectView(R.id.lin_getone_wechat)
    LinearLayout linGetoneWechat;
    @InjectView(R.id.tv_getone_queren)
    TextView tvGetoneQueren;


    /**
     * The beans and payers are created anew on each confirm tap from that request's reply, and
     * these fields keep only the latest ones.
     */
    private AplipayBean alipayBean;
    private AlipayPayment alipayPayer;
    private WxPayHelper wechatPayer;
    private WeChatBean weChatBean;
    private String orderId;
    private FaDanBean fineBean;
    private String phoneNumber;
    private int totalAmount;

    @Override
    protected void initData() {
        titleText.setText("确认订单");
        setContentLayout(R.layout.activity_getone_pay);
        // Alipay is the default; onClick's row branches always tick one box and clear the other.
        checkGetoneWechat.setChecked(false);
        checkGetoneZhifu.setChecked(true);
    }

    @Override
    protected void initListeners() {
        // Until this reply arrives, orderId and phoneNumber stay null and totalAmount stays 0, and
        // those are the values a confirm tap would send.
        String url = "http://api.app-backend.example/api/Violation/GetOnePayment?appKey=YOUR_APP_KEY&Id=" + getIntent().getStringExtra("oid");
        HttpUtil.get(url, new ResponseUtils() {
            @Override
            public void success(String response) {
                fineBean = JsonUtil.getJsonObject(response, FaDanBean.class, "Data");
                orderId = fineBean.getId();
                phoneNumber = fineBean.getPhoneNumber();
                tvGetoneCity.setText(fineBean.getCityName());
                // The phone number on screen comes from the nested member record, while
                // phoneNumber, which is used for payment, comes from the order itself.
                tvGetonePhone.setText(fineBean.getMembership_User().getPhoneNumber());
                tvGetoneBianhao.setText(fineBean.getOrderNo());
                tvGetoneSerivce.setText(fineBean.getFee() + "元");
                tvGetoneFakuan.setText(fineBean.getMoney() + "元");
                tvGetoneZhina.setText(fineBean.getLateFee() + "元");
                // Only the part of PunishTime before the first 'T' is kept, so a value shaped like
                // YYYY-MM-DDThh:mm:ss is shown as YYYY-MM-DD.
                tvGetoneTime.setText(fineBean.getPunishTime().split("T")[0]);
                // The three amounts are ints and are added together; for example, a fine of 200, a
                // fee of 20 and a late fee of 10 show a total of 230 after the currency sign.
                totalAmount = fineBean.getMoney() + fineBean.getFee() + fineBean.getLateFee();
                tvGetoneMoney.setText("￥ " + totalAmount);
            }
        });
    }

    @OnClick({R.id.lin_getone_zhifubao, R.id.lin_getone_wechat, R.id.tv_getone_queren})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.lin_getone_zhifubao:
                // Each row ticks its own box and clears the other, so confirm finds exactly one
                // method selected.
                checkGetoneWechat.setChecked(false);
                checkGetoneZhifu.setChecked(true);
                break;
            case R.id.lin_getone_wechat:
                checkGetoneWechat.setChecked(true);
                checkGetoneZhifu.setChecked(false);
                break;
            case R.id.tv_getone_queren:
                ToastUtils.showToasts("去支付喽...");
                // The Alipay box decides the route: when it is not ticked, the payment goes to
                // WeChat Pay.
                if (checkGetoneZhifu.isChecked()) {
                    String urls = "http://members.pay-service.example//api/memebership/FuelCardOrder/GetAppPayByOrderId?";
                    HashMap<String, String> header = new HashMap<>();
                    // The member-service key is sent as a header, and the order fields go in the
                    // posted map.
                    header.put("appKey", "YOUR_MEMBER_CENTER_APP_KEY");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("MemAppId", "YOUR_ALIPAY_MEM_APP_ID");
                    map.put("OrderId", orderId);
                    map.put("Subject", "罚单处理");
                    // Body reads MemAppId back from the map, so MemAppId must be put in before
                    // this line; the order total and phone number are joined into the same string.
                    map.put("Body", "罚单代缴" + totalAmount + "元#@#" + map.get("MemAppId") + "@" + phoneNumber + "@0003");
                    map.put("NotifyUrl", "http://members.pay-service.example/AlipayNotify/index");
                    map.put("Service", "mobile.securitypay.pay");
                    map.put("ShowUrl", "www.shop-front.example");

                    HttpUtil.postHeader(urls, map, header, new ResponseUtils(this) {
                        @Override
                        public void success(String response) {
                            boolean success = JsonUtil.getJsonBoolean(response, "Success");
                            if (success) {
                                // On success, the Data object becomes an AplipayBean, and
                                // AlipayPayment gets payHandler so that it can report its result.
                                alipayBean = JsonUtil.getJsonObject(response, AplipayBean.class, "Data");
                                alipayPayer = new AlipayPayment(alipayBean, getActivity(), payHandler);
                                alipayPayer.pay();
                            } else {
                                // Message 7 is sent when the service refuses the order, but
                                // payHandler only acts on what == 1, so this message produces no
                                // toast or other visible effect.
                                payHandler.sendEmptyMessage(7);
                                Log.e("TAG", response);
                                String string = JsonUtil.getJsonCodeFromString(response, "AllMessages");
                                ToastUtils.showToasts(string);
                            }
                        }

                        @Override
                        public void failure(VolleyError error) {
                            // The base failure handling runs first, and then the payment-failed
                            // toast is shown.
                            super.failure(error);
                            ToastUtils.showToasts("支付失败");
                        }
                    });
                } else {
                    // The WeChat route makes a direct OkHttp call, and its blocking execute must
                    // not run on the main thread, so it runs on a new thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            OkHttpClient client = new OkHttpClient();
                            String urls = "http://members.pay-service.example//api/memebership/FuelCardOrder/GetAppWechatPayByOrder?";
                            // Attach puts the phone number after the WeChat app id and ends with
                            // the same trailing segment as the Alipay Body.
                            FormBody formBody = new FormBody.Builder()
                                    .add("MemAppId", "YOUR_WECHAT_MEM_APP_ID")
                                    .add("OrderId", orderId)
                                    .add("Attach", "YOUR_WECHAT_MEM_APP_ID@" + phoneNumber + "@0003")
                                    .add("NotifyUrl", "http://members.pay-service.example/WechatpayNotify/Index")
                                    .build();
                            Request request = new Request.Builder().url(urls)
                                    .addHeader("appKey", "YOUR_MEMBER_CENTER_APP_KEY")
                                    .post(formBody)
                                    .build();
                            Call call = client.newCall(request);
                            try {
                                // execute blocks this worker thread until the reply arrives, and
                                // then the whole body is read as one string.
                                String result = call.execute().body().string();
                                boolean title = JsonUtil.getJsonBoolean(result, "Success");
                                if (title) {
                                    // weChatBean and wechatPayer are assigned, and the WeChat
                                    // payment is started, from this worker thread rather than the
                                    // main thread.
                                    weChatBean = JsonUtil.getJsonObject(result, WeChatBean.class, "Data");
                                    wechatPayer = new WxPayHelper(weChatBean, getActivity());
                                    wechatPayer.pay();
                                } else {
                                    payHandler.sendEmptyMessage(7);
                                    Log.e("TAG", result);
                                    ToastUtils.showToasts(JsonUtil.getJsonCodeFromString(result, "AllMessages"));
                                }
                            } catch (IOException ex) {
                                // An I/O failure is only logged, and the user gets no message
                                // about it.
                                ex.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;
        }

    }

    /**
     * This handler is created with the activity on the main thread, so it runs its callback there.
     * It handles only what == 1, whose obj holds the raw Alipay result string.
     */
    Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                AlipayResult result = new AlipayResult((String) msg.obj);
                String resultStatus = result.getResultStatus();
                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showToasts("支付成功");
                } else {
                    // "8000"代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToasts("支付结果确认中");
                    } else {
                        ToastUtils.showToasts("支付失败");
                        // 其他值视为支付失败
                    }
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which is not
            // overridden here, so nothing more happens.
            return false;
        }
    });
}
