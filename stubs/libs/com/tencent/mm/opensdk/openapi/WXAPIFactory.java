// Stand-in for the WeChat open SDK's WXAPIFactory (billing): sendReq accepts every request and no payment result ever comes back.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static volatile BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return true;
            }
        };
    }

    /** Test hook: the request the last sendReq was given. */
    public static BaseReq getLastReqForTest() {
        return lastReq;
    }
}
