/*
 * Shows a fuel-card top-up summary taken from the launching intent and pays for it through Alipay
 * or WeChat Pay. initData reads the intent extras into fields, and initListeners, which needs
 * carNo already set, fills the views. onClick either toggles the two payment check boxes or, on
 * confirm, posts the order to the server and hands the returned Data object to a payment helper.
 * Each payment path chooses between creating an order from card details and paying an existing
 * one, depending on whether an order id came in. Alipay results come back through payHandler,
 * which reports the outcome and opens MyOrderActivity on success.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.alipay.AplipayBean;
import com.obbelio.qdzr.alipay.AlipayPayment;
import com.obbelio.qdzr.alipay.AlipayResult;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.simcpux.WeChatBean;
import com.obbelio.qdzr.simcpux.WxPayHelper;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

public class ConfirmOrderActivity extends BaseActivity {
    private String chinaName;//充值油号名称
    private String  carNo;
    private String money;//需要支付的金额
    private String moneyPrice;//充值面值
    private String chinaType;//充值油号类型
    private String fuelCardId;//充值油号id
    private String userName;
    /**
     * Holds the existing order id. initData overwrites it with the intent extra, so it is null
     * whenever that extra is absent, and onClick treats null as meaning a new order must be
     * created.
     */
    private String olderId="";
    private AplipayBean aplipayBean;
    private WeChatBean weChatBean;
    private AlipayPayment aliPayTask;
    private WxPayHelper weChatPayTask;
    @InjectView(R.id.tv_confirm_kahao)
    TextView tvConfirmKahao;
    @InjectView(R.id.tv_confirm_oiltype)
    TextView tvConfirmOiltype;
    @InjectView(R.id.tv_confirm_shifu)
    TextView tvConfirmShifu;
    @InjectView(R.id.tv_confirm_chongzhi)
    TextView tvConfirmChongzhi;
    @InjectView(R.id.check_confirm_zhifu)
    CheckBox checkConfirmZhifu;
    @InjectView(R.id.check_confirm_wechat)
    CheckBox checkConfirmWechat;
    @InjectView(R.id.tv_confirm_phone)
    TextView tv_confirm_phone;
    //处理支付宝返回结果集
    Handler payHandler = new Handler(new Handler.Callback() {
        // The handler is created during field initialization, so it is bound to the looper of the
        // thread that constructs the activity. AlipayPayment receives it and reports results
        // through it.
        @Override
        public boolean handleMessage(Message msg) {
            // Only what 1 is handled; any other message falls to default and is ignored.
            switch (msg.what) {
                case 1://支付宝支付结果
                    // msg.obj is cast to String, so whatever posts what 1 must put the raw result
                    // text in obj.
                    AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                    //返回的结果码
                    String resultStatus = alipayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToasts("支付成功");

                        //跳转到我的订单
                        SharePreferenceUtils.setBoolean(appContext, "isfresh", true);
                        // The isfresh flag is stored before the order list opens, so it is already
                        // readable there.
                        openActivity(MyOrderActivity.class);
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToasts("支付结果确认中");
                        } else {
                            // 其他值视为支付失败
                            ToastUtils.showToasts("支付失败");
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here because payHandler is a plain Handler.
            return false;
        }
    });


    @Override
    protected void initData() {
        titleText.setText("充值确认");
        // The check box and phone fields are used right after setContentLayout, so the views must
        // be bound by the time it returns.
        setContentLayout(R.layout.activity_confirmorder);
        // Alipay starts selected, the same state the lin_confirm_zhifubao row sets, so confirm
        // takes the Alipay path unless the WeChat row is tapped.
        checkConfirmWechat.setChecked(false);
        checkConfirmZhifu.setChecked(true);
        // Every extra is read as a String. money is the amount actually charged and moneyPrice the
        // face value; both are shown and sent exactly as received, with no parsing here.
        Intent intent= getIntent();
        chinaName= intent.getStringExtra("chinaName");
        carNo=intent.getStringExtra("carNo");
        money=intent.getStringExtra("money");
        userName=intent.getStringExtra("name");
        moneyPrice=intent.getStringExtra("moneyPrice");
        chinaType=intent.getStringExtra("chinaType");
        fuelCardId=intent.getStringExtra("fuelCardId");
        olderId=intent.getStringExtra("olderId");
        String phone=intent.getStringExtra("phone");
        tv_confirm_phone.setText(phone);
    }

    /**
     * Uses carNo, so initData must have run first. The first character of the card number picks
     * the logo drawn left of the oil type: "1" selects one mipmap image, "9" another, and any
     * other start leaves the text without an icon.
     */
    @Override
    protected void initListeners() {
        if (carNo.startsWith("1")) {
            Drawable drawable= ContextCompat.getDrawable(this,R.mipmap.sinopec);
            assert drawable != null;
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvConfirmOiltype.setCompoundDrawables(drawable, null, null, null);
        } else if (carNo.startsWith("9")) {
            Drawable drawable= ContextCompat.getDrawable(this,R.mipmap.petro);
            assert drawable != null;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvConfirmOiltype.setCompoundDrawables(drawable, null, null, null);
        }
        tvConfirmKahao.setText(carNo);
        // Example: moneyPrice "100" shows as "￥ 100", with no number formatting applied.
        tvConfirmChongzhi.setText("￥ " + moneyPrice);
        tvConfirmOiltype.setText(chinaName);
        tvConfirmShifu.setText("￥ " + money);


    }

    /**
     * One handler serves three views, routed by id. The two row clicks only flip the check boxes,
     * and the confirm click sends the payment request.
     */
    @OnClick({R.id.lin_confirm_zhifubao, R.id.lin_confirm_wechat, R.id.tv_confirm_queren})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_confirm_queren://确认
                // Spaces are stripped before sending, so a displayed "1000 1234 5678" goes out as
                // "100012345678"; the view still shows carNo unchanged.
                String cardNo=carNo.replace(" ","");
                // Only the Alipay box is tested here. When it is off, the WeChat path runs without
                // the WeChat box being checked, since the row clicks keep that box as its
                // opposite.
                if (checkConfirmZhifu.isChecked()){
                    // A null order id means no order exists yet, so the full card, amount and
                    // product details are sent. Otherwise the else branch sends the order id
                    // instead.
                    if (olderId==null){
                        Map<String,String> headers=new HashMap<>();
                        headers.put("appKey","YOUR_APP_KEY");
                        Map<String,String> parmas=new HashMap<>();
                        parmas.put("MemAppId", "YOUR_ALIPAY_MEM_APP_ID");
                        parmas.put("UserName",userName);
                        parmas.put("CardNo", cardNo);
                        parmas.put("OrderCash", moneyPrice);
                        parmas.put("Money", money);
                        parmas.put("FromWhere","App_android_zhifubao");
                        parmas.put("ProId",fuelCardId);
                        parmas.put("ChargeType",chinaType);
                        parmas.put("Subject",chinaName);
                        // Body joins the product text and account parts with separators. For
                        // example, chinaName "92#", moneyPrice "200" and userName "u1" give
                        // "92#200元#@#", then the MemAppId value, then "@u1@0001". It reads
                        // MemAppId and UserName back from parmas, so both must be put first.
                        parmas.put("Body",chinaName+moneyPrice+"元#@#"+parmas.get("MemAppId")+"@"+parmas.get("UserName")+"@0001");
                        parmas.put("NotifyUrl","http://membercenter.paycenter.example/AlipayNotify/index");
                        parmas.put("Service","mobile.securitypay.pay");
                        parmas.put("ShowUrl","www.vendor.example");

                        String url= "http://membercenter.paycenter.example/api/memebership/FuelCardOrder/GetFuelCardOrderPay?";
                        // Only success is overridden here, so no payment starts unless the request
                        // reaches that callback.
                        HttpUtil.postHeader(url, parmas, headers, new ResponseUtils(this) {
                            @Override
                            public void success(String s) {
                                // The Data member of the response is parsed into an AplipayBean
                                // and passed along with payHandler, so the Alipay outcome returns
                                // to handleMessage above.
                                aplipayBean= JsonUtil.getJsonObject(s,AplipayBean.class,"Data");
                                aliPayTask=new AlipayPayment(aplipayBean, ConfirmOrderActivity.this.getActivity(), payHandler);
                                aliPayTask.pay();
                            }
                        });
                    }else {
                        Map<String,String> headers=new HashMap<>();
                        headers.put("appKey","YOUR_APP_KEY");
                        Map<String,String> parmas=new HashMap<>();
                        parmas.put("MemAppId", "YOUR_ALIPAY_MEM_APP_ID");
                        // On this path no card, amount or product fields are sent, only the order
                        // id and the descriptive fields below.
                        parmas.put("FuelCardOrderId",olderId);//订单Id
                        parmas.put("Subject",chinaName);
                        // Body has the same layout as in the new-order case, but userName comes
                        // straight from the field, because UserName is not put in parmas here.
                        parmas.put("Body",chinaName+moneyPrice+"元#@#"+parmas.get("MemAppId")+"@"+userName+"@0001");
                        parmas.put("NotifyUrl","http://membercenter.paycenter.example/AlipayNotify/index");
                        parmas.put("Service","mobile.securitypay.pay");
                        parmas.put("ShowUrl","www.vendor.example");
                        String url="http://membercenter.paycenter.example/api/memebership/FuelCardOrder/GetFuelCardOrderPayByOrder?";
                        HttpUtil.postHeader(url, parmas, headers, new ResponseUtils(this) {
                            @Override
                            public void success(String s) {
                                aplipayBean= JsonUtil.getJsonObject(s,AplipayBean.class,"Data");
                                aliPayTask=new AlipayPayment(aplipayBean, ConfirmOrderActivity.this.getActivity(), payHandler);
                                aliPayTask.pay();
                            }
                        });
                    }
                }else {
                    // Same new-versus-existing split as the Alipay branch, but with WeChat field
                    // names, for example the charged amount goes as TotalFee instead of Money.
                    if (olderId==null){
                        Map<String,String> headers=new HashMap<>();
                        headers.put("appKey","YOUR_APP_KEY");
                        Map<String,String> parmas=new HashMap<>();
                        parmas.put("MemAppId", "YOUR_WECHAT_MEM_APP_ID");
                        parmas.put("UserName",userName);
                        parmas.put("CardNo", cardNo);
                        parmas.put("OrderCash", moneyPrice);
                        parmas.put("TotalFee", money);
                        parmas.put("ProId",fuelCardId);
                        parmas.put("ChargeType",chinaType);
                        parmas.put("Subject",chinaName);
                        parmas.put("FromWhere","App_android_weixin");
                        // Unlike the Alipay request, Body holds only the product text, for example
                        // "92#200元", and the account suffix is sent separately in Attach.
                        parmas.put("Body",chinaName+moneyPrice+"元");
                        parmas.put("Attach",parmas.get("MemAppId")+"@"+parmas.get("UserName")+"@0001");
                        parmas.put("NotifyUrl","http://membercenter.paycenter.example/WechatpayNotify/Index");
                        String url= "http://membercenter.paycenter.example/api/memebership/FuelCardOrder/GetFuelCardOrderWechatPay?";
                        HttpUtil.postHeader(url, parmas, headers, new ResponseUtils(this) {
                            @Override
                            public void success(String s) {
                                // isOilWeizhang is stored before the payment starts. WxPayHelper
                                // is given no handler, so no result comes back through this
                                // activity's handler.
                                SharePreferenceUtils.setBoolean(ConfirmOrderActivity.this, "isOilWeizhang", true);
                                weChatBean= JsonUtil.getJsonObject(s,WeChatBean.class,"Data");
                                weChatPayTask=new WxPayHelper(weChatBean,ConfirmOrderActivity.this.getActivity());
                                weChatPayTask.pay();
                            }
                        });
                    }else {
                        Map<String,String> headers=new HashMap<>();
                        headers.put("appKey","YOUR_APP_KEY");
                        Map<String,String> parmas=new HashMap<>();
                        parmas.put("MemAppId", "YOUR_WECHAT_MEM_APP_ID");
                        parmas.put("FuelCardOrderId",olderId);
                        // Attach has the same layout as in the new-order case, but is built from
                        // the userName field.
                        parmas.put("Attach",parmas.get("MemAppId")+"@"+userName+"@0001");
                        parmas.put("NotifyUrl","http://membercenter.paycenter.example/WechatpayNotify/Index");
                        String url="http://membercenter.paycenter.example/api/memebership/FuelCardOrder/GetFuelCardOrderWechatPayByOrder?";
                        HttpUtil.postHeader(url, parmas, headers, new ResponseUtils(this) {
                            @Override
                            public void success(String s) {
                                SharePreferenceUtils.setBoolean(ConfirmOrderActivity.this, "isOilWeizhang", true);
                                weChatBean= JsonUtil.getJsonObject(s,WeChatBean.class,"Data");
                                weChatPayTask=new WxPayHelper(weChatBean,ConfirmOrderActivity.this.getActivity());
                                weChatPayTask.pay();
                            }
                        });
                    }


                }

                break;
            // The two rows set both boxes together, so after either tap exactly one payment method
            // is checked.
            case R.id.lin_confirm_zhifubao://支付宝
                checkConfirmWechat.setChecked(false);
                checkConfirmZhifu.setChecked(true);
                break;
            case R.id.lin_confirm_wechat://微信
                checkConfirmWechat.setChecked(true);
                checkConfirmZhifu.setChecked(false);
                break;

        }
    }

}
