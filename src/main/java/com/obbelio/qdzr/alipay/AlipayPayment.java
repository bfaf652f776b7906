package com.obbelio.qdzr.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays an order with Alipay. PayTask.pay blocks, so it runs on a worker thread; its raw result string goes to the
 * handler as what = 1, obj = the result (read it with AlipayResult).
 */
public class AlipayPayment {

    private static final int SDK_PAY_FLAG = 1;

    private final AplipayBean bean;
    private final Activity activity;
    private final Handler handler;

    public AlipayPayment(AplipayBean bean, Activity activity, Handler handler) {
        this.bean = bean;
        this.activity = activity;
        this.handler = handler;
    }

    public void pay() {
        final String orderInfo = bean == null ? "" : bean.getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                String result = payTask.pay(orderInfo, true);
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
