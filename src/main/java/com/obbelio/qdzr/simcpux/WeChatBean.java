package com.obbelio.qdzr.simcpux;

import java.io.Serializable;

/**
 * "Data" of the WeChat pay endpoints: the prepay order the server has placed with WeChat Pay and signed for the
 * app (Package is "Sign=WXPay", TimeStamp is seconds).
 */
public class WeChatBean implements Serializable {

    private String AppId;
    private String PartnerId;
    private String PrepayId;
    private String Package;
    private String NonceStr;
    private String TimeStamp;
    private String Sign;

    public String getAppId() {
        return AppId;
    }

    public String getPartnerId() {
        return PartnerId;
    }

    public String getPrepayId() {
        return PrepayId;
    }

    public String getPackage() {
        return Package;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public String getSign() {
        return Sign;
    }
}
