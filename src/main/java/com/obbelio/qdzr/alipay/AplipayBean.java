package com.obbelio.qdzr.alipay;

import java.io.Serializable;

/**
 * "Data" of the Alipay pay endpoints: the order info string the server has built and signed, ready for
 * PayTask.pay.
 */
public class AplipayBean implements Serializable {

    private String OrderInfo;

    public String getOrderInfo() {
        return OrderInfo;
    }
}
