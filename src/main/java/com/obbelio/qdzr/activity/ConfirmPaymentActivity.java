/*
 * Shows one traffic-fine payment order and lets the user pay it through Alipay or WeChat. onResume
 * takes the order id from the intent, fetches the order and fills the amount, city, fine, time,
 * phone, late fee and service fee views, plus either the ticket-number row or the plate row; it
 * also stores orderId and totalFee, which the confirm click sends later. Tapping the Alipay or
 * WeChat row toggles the two checkboxes like radio buttons. The confirm button asks the pay centre
 * for payment data for the checked method and hands it to AlipayPayment or WxPayHelper; Alipay
 * outcomes come back through handler. A "refresh" intent extra makes back navigation open
 * TicketPaymentActivity.
 */
package com.obbelio.qdzr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.alipay.AlipayPayment;
import com.obbelio.qdzr.alipay.AlipayResult;
import com.obbelio.qdzr.alipay.AplipayBean;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.PaymentOrder;
import com.obbelio.qdzr.simcpux.WeChatBean;
import com.obbelio.qdzr.simcpux.WxPayHelper;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.utils.UploadUtils;
import com.obbelio.qdzr.view.CustomDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ConfirmPaymentActivity extends BaseActivity {

    /**
     * The handler callback treats only this what value as an Alipay result; other values, such as
     * the 7 sent after a rejected order request, match no case.
     */
    private static final int SDK_PAY_FLAG = 1;
    @InjectView(R.id.chepai)
    RelativeLayout chepai;
    private AplipayBean aliPayBean;
    private WeChatBean weChatBean;
    private AlipayPayment aliPayer;
    private WxPayHelper weChatPayer;
    //用户姓名
    private String userName;
    //订单id
    private String orderId;
    /**
     * Filled by string concatenation once the order fetch in onResume succeeds, and null until
     * then; it goes into the Alipay body text.
     */
    private String totalFee;
    @InjectView(R.id.fukuan_money)
    TextView fukuanMoney;
    //所在城市
    @InjectView(R.id.payment_city)
    TextView paymentCity;
    //获取罚款金额
    private String moneyText;
    @InjectView(R.id.payment_money)
    TextView paymentMoney;
    //罚款时间
    @InjectView(R.id.payment_time)
    TextView paymentTime;
    @InjectView(R.id.payment_phone)
    TextView paymentPhone;
    //车牌号
    @InjectView(R.id.payment_platenumber)
    TextView paymentPlatenumber;
    //罚单编号
    @InjectView(R.id.payment_ticketnumber)
    TextView paymentTicketnumber;
    //滞纳金
    private String lateFeeText;
    @InjectView(R.id.zhina_fee)
    TextView zhinaFee;
    //服务费
    @InjectView(R.id.fuwu_fee)
    TextView fuwuFee;
    private String feeText;
    @InjectView(R.id.check_confirm_zhifu)
    CheckBox checkConfirmZhifu;
    @InjectView(R.id.lin_confirm_zhifubao)
    LinearLayout linConfirmZhifubao;
    @InjectView(R.id.check_confirm_wechat)
    CheckBox checkConfirmWechat;
    @InjectView(R.id.lin_confirm_wechat)
    LinearLayout linConfirmWechat;
    @InjectView(R.id.tv_confirm_queren)
    TextView tvConfirmQueren;
    /**
     * Copied from the "refresh" intent extra on every resume; only the exact value "refresh" makes
     * back navigation open TicketPaymentActivity.
     */
    private String refreshFlag;
    @InjectView(R.id.bianhao)
    RelativeLayout bianhao;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be the raw Alipay result string; AlipayResult parses it, and
                    // its resultStatus alone decides the outcome.
                    AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                    // 判断resultStatus 为9000则代表支付成功
                    String resultInfo = alipayResult.getResultStatus();
                    String resultStatus = resultInfo;
                    // Only status 9000 shows the success dialog, and the dialog's button opens
                    // TicketPaymentActivity.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        new CustomDialog.Builder(ConfirmPaymentActivity.this)
                                .setTitle("支付成功")
                                .setMessage("  您的资料正在审核，请耐心等待审核通过后，我们会在1个工作日内完成处理")
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        openActivity(TicketPaymentActivity.class);
                                    }
                                }).create().show();
                    } else {
                        // Status 8000 shows a result-being-confirmed toast, and any other status
                        // shows a payment-failed toast.
                        ToastUtils.showToasts(TextUtils.equals(resultStatus, "8000") ? "支付结果确认中" : "支付失败");
                    }
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well; for a plain
            // Handler that does nothing.
            return false;
        }
    });

    /**
     * Sets the title and content layout and reads userName, which both payment requests later
     * embed. It also makes the title's left image act as back: in refresh mode it opens
     * TicketPaymentActivity, otherwise it finishes.
     */
    @Override
    protected void initData() {
        titleText.setText("确认订单");
        setContentLayout(R.layout.activity_confirm_payment);
        userName = SharePreferenceUtils.getString(UploadUtils.context, "userName");
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if ("refresh".equals(refreshFlag)) {
                    openActivity(TicketPaymentActivity.class);
                } else {
                    finish();
                }
            }
        });
    }
    //监听回退键
    @Override
    public void onBackPressed() {
        // super finishes this activity first; in refresh mode a TicketPaymentActivity is then
        // started, so back lands there rather than on the screen beneath.
        super.onBackPressed();
        if ("refresh".equals(refreshFlag)) {
            openActivity(TicketPaymentActivity.class);
        }
    }
    /**
     * Shared by the three click-bound views and told apart by id. The two rows keep exactly one
     * checkbox checked, and the confirm button pays with that method.
     */
    @OnClick({ R.id.lin_confirm_zhifubao, R.id.lin_confirm_wechat, R.id.tv_confirm_queren })
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.lin_confirm_zhifubao://支付宝支付
                checkConfirmWechat.setChecked(false);
                checkConfirmZhifu.setChecked(true);
                break;
            case R.id.lin_confirm_wechat://微信支付
                checkConfirmWechat.setChecked(true);
                checkConfirmZhifu.setChecked(false);
                break;
            case R.id.tv_confirm_queren:
                // The method is decided by the Alipay checkbox alone, so the WeChat branch runs
                // whenever that box is unchecked, even if neither box is checked.
                if (checkConfirmZhifu.isChecked()) {//支付宝支付
                    HashMap<String, String> head = new HashMap<>();
                    head.put("appKey", "YOUR_APP_KEY");
                    HashMap<String, String> body = new HashMap<>();
                    body.put("MemAppId", "YOUR_ALIPAY_MEM_APP_ID");//会员应用id
                    body.put("OrderId", orderId);//订单编号
                    body.put("Subject", "罚单处理");//支付宝订单标题
                    //附加数据
                    String appointStr = "罚单代缴" + totalFee + "元#@#" + body.get("MemAppId") + "@" + userName + "@0003";
                    body.put("Body", appointStr);
                    body.put("NotifyUrl", "http://pay-center.example/AlipayNotify/index");//接收支付宝返回url
                    body.put("Service", "mobile.securitypay.pay");//调用的接口名称
                    body.put("ShowUrl", "www.shop.example");//商品url
                    HttpUtil.postHeader("http://pay-center.example/api/memebership/FuelCardOrder/GetAppPayByOrderId?", body, head, new ResponseUtils(ConfirmPaymentActivity.this) {
                        @Override
                        public void success(String response) {
                            // On Success the Data object becomes the AplipayBean, and
                            // AlipayPayment is given handler, whose callback decodes SDK_PAY_FLAG
                            // results.
                            if (JsonUtil.getJsonBoolean(response, "Success")) {
                                aliPayBean = JsonUtil.getJsonObject(response, AplipayBean.class, "Data");
                                //实例化支付宝支付
                                aliPayer = new AlipayPayment(aliPayBean, getActivity(), handler);
                                aliPayer.pay();
                            } else {
                                // what 7 matches no case in the handler callback, so it only
                                // queues a message; the user sees the server's AllMessages text.
                                handler.sendEmptyMessage(7);
                                ToastUtils.showToasts(JsonUtil.getJsonCodeFromString(response, "AllMessages"));
                            }
                        }
                        @Override
                        public void failure(VolleyError error) {
                            super.failure(error);
                            ToastUtils.showToasts("支付失败");
                        }
                    });
                } else {// 微信支付
                    // OkHttp's execute blocks until the reply arrives, so the WeChat request runs
                    // on a new thread; Android forbids network calls on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            OkHttpClient okHttpClient = new OkHttpClient();
                            FormBody formBody = new FormBody.Builder().add("MemAppId", "YOUR_WECHAT_MEM_APP_ID")
                                    .add("OrderId", orderId)
                                    .add("Attach", "YOUR_WECHAT_MEM_APP_ID@" + userName + "@0003")
                                    .add("NotifyUrl", "http://pay-center.example/WechatpayNotify/Index")
                                    .build();
                            final Request request = new Request.Builder().url("http://pay-center.example/api/memebership/FuelCardOrder/GetAppWechatPayByOrder?").addHeader("appKey", "YOUR_APP_KEY")
                                    .post(formBody)
                                    .build();
                            Call call = okHttpClient.newCall(request);
                            try {
                                // body().string() reads the whole reply into memory, and a network
                                // failure surfaces as the IOException caught below.
                                String response = call.execute().body().string();
                                Boolean success = JsonUtil.getJsonBoolean(response, "Success");
                                if (success) {
                                   // The isFaDanDaiJiao flag is saved before WxPayHelper starts,
                                   // so it is set whenever the server accepts the order, whatever
                                   // the later WeChat outcome.
                                   SharePreferenceUtils.setBoolean(ConfirmPaymentActivity.this, "isFaDanDaiJiao", true);
                                    weChatBean = JsonUtil.getJsonObject(response, WeChatBean.class, "Data");
                                    weChatPayer = new WxPayHelper(weChatBean, getActivity());
                                    weChatPayer.pay();
                                } else {
                                    handler.sendEmptyMessage(7);
                                    Log.e("TAG", response);
                                    ToastUtils.showToasts(JsonUtil.getJsonCodeFromString(response, "AllMessages"));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                // The failure toast is posted to handler, which was created on the
                                // main thread, so the toast runs on the UI thread rather than this
                                // worker.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToasts("支付失败");
                                    }
                                });
                            }
                        }
                    }).start();
                }
                break;
        }
    }
    /**
     * Runs on every resume, so the intent extras are read again and every view is refetched and
     * refilled each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        orderId = intent.getStringExtra("oid");
        refreshFlag = intent.getStringExtra("refresh");
        // A missing extra becomes a value other than "refresh", so back navigation then only
        // finishes.
        if(refreshFlag ==null){
            refreshFlag = "wer";
        }
        //获取罚单信息
        String url = "http://api.example/api/Violation/GetOnePayment?appKey=YOUR_API_APP_KEY&id=" + orderId;
        HttpUtil.get(url, new ResponseUtils() {
            @Override
            public void success(String response) {
                // A null response, or a reply without a Data object, leaves the views as they
                // were.
                if (response != null) {
                    //解析json数据
                    PaymentOrder curUnPaydVioLation = JsonUtil.getJsonObject(response, PaymentOrder.class, "Data");
                    if (curUnPaydVioLation == null) {
                        return;
                    }
                    // totalFee keeps the raw concatenated form for the Alipay text, while the
                    // header shows two decimals; a total of 150.5 prints as ¥150.50.
                    totalFee = curUnPaydVioLation.getTotal() + "";
                    float total = curUnPaydVioLation.getTotal();
                    DecimalFormat df = new DecimalFormat("0.00");
                    String strtotal = df.format(total);
                    fukuanMoney.setText("¥" + strtotal);
                    paymentCity.setText(curUnPaydVioLation.getCityName());
                    //判断罚款金额是否有效数字
                    String money = curUnPaydVioLation.getMoney() + "";
                    String rawMoney = money;
                    //提取小数点
                    int id = money.indexOf(".");
                    String value = money.substring(id + 1, money.length());
                    //把字符串转换成数组
                    char[] mc = value.toCharArray();
                    for (int i = 0; i < mc.length; i++) {
                        if (mc[i] != '0') {
                            DecimalFormat df1 = new DecimalFormat("0.00");
                            String mMoney = df1.format(curUnPaydVioLation.getMoney());
                            moneyText = mMoney.toString();
                        } else {
                            moneyText = rawMoney.substring(0, id);
                        }
                    }
                    paymentMoney.setText(moneyText + "元");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = null;
                    try {
                        // The server's T separator becomes a space before parsing. The pattern
                        // stops at minutes, and parse ignores any trailing seconds; if parsing
                        // fails, the time view keeps its old text.
                        date = sdf.parse(curUnPaydVioLation.getPunishTime().replace("T", " "));
                        paymentTime.setText(sdf.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    paymentPhone.setText(curUnPaydVioLation.getPhoneNumber());
                    //判断滞纳金是否有效数字
                    String getLateFee = curUnPaydVioLation.getLateFee() + "";
                    String getFee = getLateFee;
                    //提取小数点
                    int id1 = getLateFee.indexOf(".");
                    String value1 = getLateFee.substring(id1 + 1, getLateFee.length());
                    //把字符串转换成数组
                    char[] mc1 = value1.toCharArray();
                    for (int i = 0; i < mc1.length; i++) {
                        if (mc1[i] != '0') {
                            DecimalFormat df11 = new DecimalFormat("0.00");
                            String mLateFee = df11.format(curUnPaydVioLation.getLateFee());
                            lateFeeText = mLateFee.toString();
                        } else {
                            lateFeeText = getFee.substring(0, id1);
                        }
                    }
                    zhinaFee.setText(lateFeeText + "元");
                    // Same trimming rule again, for the service fee shown in fuwuFee.
                    String fee = curUnPaydVioLation.getFee() + "";
                    String rawFee = fee;
                    //提取小数点
                    int id2 = fee.indexOf(".");
                    String value2 = fee.substring(id2 + 1, fee.length());
                    //把字符串转换成数组
                    char[] mc2 = value2.toCharArray();

                    for (int i = 0; i < mc2.length; i++) {
                        if (mc2[i] != '0') {
                            DecimalFormat df2 = new DecimalFormat("0.00");
                            String mfee = df2.format(curUnPaydVioLation.getFee());
                            feeText = mfee.toString();
                        } else {
                            feeText = rawFee.substring(0, id2);
                        }
                    }
                    fuwuFee.setText(feeText + "元");
                    // HaveDecision equal to 1 shows the ticket-number row and hides the plate row;
                    // any other value, null included, shows the plate number instead.
                    if ("1".equals(curUnPaydVioLation.getHaveDecision()+"")) {//有罚单编号
                        bianhao.setVisibility(View.VISIBLE);
                        chepai.setVisibility(View.GONE);
                        paymentTicketnumber.setText(curUnPaydVioLation.getDecisionNum());
                    } else { //隐藏罚单编号
                        bianhao.setVisibility(View.GONE);
                        chepai.setVisibility(View.VISIBLE);
                        paymentPlatenumber.setText(curUnPaydVioLation.getPlateNumber());
                    }


                }
            }
        });
    }
}
