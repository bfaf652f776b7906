// Stand-in for the Alipay SDK's PayTask (billing): every payment answers "user cancelled" (6001) unless a test calls setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static volatile String resultForTest;
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Returns the raw result string, in the form resultStatus={...};memo={...};result={...}. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        String result = resultForTest;
        return result != null ? result : CANCELLED;
    }

    /** Test hook: the raw result every later pay() returns; null restores "user cancelled". */
    public static void setResultForTest(String rawResult) {
        resultForTest = rawResult;
    }

    /** Test hook: the order info the last pay() was given. */
    public static String getLastOrderInfoForTest() {
        return lastOrderInfo;
    }
}
