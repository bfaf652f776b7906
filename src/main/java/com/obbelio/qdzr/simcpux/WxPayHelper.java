package com.obbelio.qdzr.simcpux;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a server-signed prepay order to the WeChat app. WeChat reports the outcome to the app later, not here.
 * pay() may be called off the main thread.
 */
public class WxPayHelper {

    private final WeChatBean bean;
    private final IWXAPI api;

    public WxPayHelper(WeChatBean bean, Activity activity) {
        this.bean = bean;
        api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
    }

    public void pay() {
        if (bean == null) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = bean.getAppId() != null ? bean.getAppId() : Constants.APP_ID;
        req.partnerId = bean.getPartnerId() != null ? bean.getPartnerId() : Constants.MCH_ID;
        req.prepayId = bean.getPrepayId();
        req.packageValue = bean.getPackage();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimeStamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }
}
